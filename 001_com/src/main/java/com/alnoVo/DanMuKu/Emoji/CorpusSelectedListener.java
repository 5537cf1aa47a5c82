package com.alnoVo.DanMuKu.Emoji;

/**
 * Hears each face picked on the face panel, before it is added to the input.
 */
public interface CorpusSelectedListener {
    void onCorpusSelected(Emoji emoji);
}
