package com.alnoVo.Utils;

import android.view.View;

/**
 * Builds a VideoStateController from an inline video's state views and its retry action.
 */
public class VideoStateBuilder {

    private final VideoStateController controller = new VideoStateController();

    public VideoStateBuilder withBlockView(View view) {
        controller.blockView = view;
        return this;
    }

    public VideoStateBuilder withNoDataView(View view) {
        controller.noDataView = view;
        return this;
    }

    public VideoStateBuilder withNoNetView(View view) {
        controller.noNetView = view;
        return this;
    }

    public VideoStateBuilder withRetryAction(Runnable action) {
        controller.retryAction = action;
        return this;
    }

    public VideoStateController build() {
        controller.bind();
        return controller;
    }
}
