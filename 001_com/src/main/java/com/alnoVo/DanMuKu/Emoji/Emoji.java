package com.alnoVo.DanMuKu.Emoji;

/**
 * One face of the face panel: its picture and the text it stands for ("[emoji_1f600]"); the
 * delete key has an empty text.
 */
public class Emoji {
    private final int resId;
    private final String character;

    public Emoji(int resId, String character) {
        this.resId = resId;
        this.character = character;
    }

    public int getResId() {
        return resId;
    }

    public String getCharacter() {
        return character;
    }
}
