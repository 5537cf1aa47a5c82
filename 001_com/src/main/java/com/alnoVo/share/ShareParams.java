package com.alnoVo.share;

import java.io.Serializable;

/**
 * What a share carries: its type, title, text, link, a description (text with the link) and the
 * text for Weibo. Serializable, so a page can be opened with it (extra "shareParams").
 */
public class ShareParams implements Serializable {

    public enum ShareType {
        ST_WEBPAGE
    }

    private ShareType type;
    private String title;
    private String content;
    private String url;
    private String description;
    private String weiboContent;

    public ShareType getType() {
        return type;
    }

    public void setType(ShareType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWeiboContent() {
        return weiboContent;
    }

    public void setWeiboContent(String weiboContent) {
        this.weiboContent = weiboContent;
    }
}
