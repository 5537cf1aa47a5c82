package com.alnoVo.floatwindow.task;

/**
 * A step the script loading view runs while it shows its spinner.
 */
public interface LoadingTask {
    void start();
}
