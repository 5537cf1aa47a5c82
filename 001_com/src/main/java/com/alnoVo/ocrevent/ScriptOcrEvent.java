package com.alnoVo.ocrevent;

/**
 * Posted on the EventBus as an OCR library downloads: its progress.
 */
public class ScriptOcrEvent {
    private final OcrLibState.Progress data;

    public ScriptOcrEvent(OcrLibState.Progress data) {
        this.data = data;
    }

    public OcrLibState.Progress getData() {
        return data;
    }
}
