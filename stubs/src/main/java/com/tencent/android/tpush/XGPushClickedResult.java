package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent XG push SDK's XGPushClickedResult (not served by any registry): keeps the title,
 * content and custom content it was made with.
 */
public class XGPushClickedResult {

    private final String title;
    private final String content;
    private final String customContent;

    public XGPushClickedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
