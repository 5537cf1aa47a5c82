package com.alnoVo.model;

import com.alnoVo.proto.ScriptInfo;
import com.alnoVo.proto.ScriptMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * A script's detail as the floating detail page reads it: the server's ScriptDetail, with its
 * introduction as the info text, its try type and its screen sizes.
 */
public class ScriptModel {

    /** A screen size the script was made for. */
    public static class ScreenRatio {
        private final int width;
        private final int height;

        public ScreenRatio(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final ScriptInfo.ScriptDetail detail;

    public ScriptModel(ScriptInfo.ScriptDetail detail) {
        this.detail = detail;
    }

    public ScriptInfo.ScriptDetail.Icon getIcon() {
        return detail.getIcon();
    }

    public String getTitle() {
        return detail.getTitle();
    }

    public String getDescription() {
        return detail.getDescription();
    }

    public String getGameName() {
        return detail.getGameName();
    }

    public ScriptInfo.ScriptDetail.Author getAuthor() {
        return detail.getAuthor();
    }

    public String getVersion() {
        return detail.getVersion();
    }

    public boolean hasRating() {
        return detail.hasRating();
    }

    public ScriptInfo.ScriptDetail.Rating getRating() {
        return detail.getRating();
    }

    public String getInfo() {
        return detail.getIntroduction();
    }

    /** 1: a trial that counts down once started. */
    public int getTrialType() {
        return detail.getTryType();
    }

    /** Seconds since 1970. */
    public long getUpdateTime() {
        return detail.getUpdateTime();
    }

    public String getUpdateInfo() {
        return detail.getUpdateInfo();
    }

    public List<ScreenRatio> getScreenRatios() {
        List<ScreenRatio> ratios = new ArrayList<>();
        for (ScriptMessages.ScreenRatio ratio : detail.getScreenRatioList()) {
            ratios.add(new ScreenRatio(ratio.getWidth(), ratio.getHeight()));
        }
        return ratios;
    }
}
