package com.alnoVo.common.widget.list.cube;

/**
 * Position book-keeping of a PtrFrameLayout: header height, current offset and the offsets that
 * start and keep a refresh.
 */
public class PtrIndicator {

    private int headerHeight;
    private int currentPos;
    private int offsetToRefresh;
    private int offsetToKeepHeaderWhileLoading = -1;
    private float ratioOfHeaderHeightToRefresh = 1.2f;

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
        offsetToRefresh = (int) (headerHeight * ratioOfHeaderHeightToRefresh);
    }

    public int getCurrentPosY() {
        return currentPos;
    }

    void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    public void setOffsetToRefresh(int offsetToRefresh) {
        if (headerHeight > 0) {
            ratioOfHeaderHeightToRefresh = offsetToRefresh * 1f / headerHeight;
        }
        this.offsetToRefresh = offsetToRefresh;
    }

    public float getRatioOfHeaderToHeightRefresh() {
        return ratioOfHeaderHeightToRefresh;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
        offsetToRefresh = (int) (headerHeight * ratio);
    }

    /**
     * Offset the header keeps while refreshing; until set, the header's own height.
     */
    public int getOffsetToKeepHeaderWhileLoading() {
        return offsetToKeepHeaderWhileLoading >= 0 ? offsetToKeepHeaderWhileLoading : headerHeight;
    }

    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        offsetToKeepHeaderWhileLoading = offset;
    }

    /**
     * How far the header is out, as a part of its height: 0 when hidden, 1 when fully shown.
     */
    public float getCurrentPercent() {
        return headerHeight == 0 ? 0 : currentPos * 1f / headerHeight;
    }

    public boolean isOverOffsetToRefresh() {
        return currentPos >= offsetToRefresh;
    }
}
