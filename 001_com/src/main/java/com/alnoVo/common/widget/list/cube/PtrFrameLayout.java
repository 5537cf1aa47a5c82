package com.alnoVo.common.widget.list.cube;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh frame: a header above one content view; pulling the content down past the
 * refresh offset starts a refresh, refreshComplete closes the header again.
 */
public class PtrFrameLayout extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * A finger move of 1.7 px moves the header by 1 px.
     */
    private static final float RESISTANCE = 1.7f;

    private View headerView;
    private View content;
    private PtrHandler ptrHandler;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final PtrIndicator ptrIndicator = new PtrIndicator();
    private byte status = PTR_STATUS_INIT;

    private int durationToClose = 200;
    private int durationToCloseHeader = 1000;
    private int loadingMinTime = 500;
    private long loadingStartTime;
    private boolean keepHeaderWhenRefresh = false;

    private final int touchSlop;
    private final ScrollChecker scrollChecker;
    private boolean underTouch;
    private boolean dragging;
    private boolean sentCancel;
    private float downY;
    private float lastY;
    /** The part of a pull below a whole pixel, kept for the next move. */
    private float posFraction;

    private final Runnable performRefreshComplete = new Runnable() {
        @Override
        public void run() {
            performRefreshComplete();
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scrollChecker = new ScrollChecker(context);
    }

    public void setHeaderView(View header) {
        if (headerView != null && header != null && headerView != header) {
            removeView(headerView);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headerView = header;
        addView(header);
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (!uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public PtrIndicator getPtrIndicator() {
        return ptrIndicator;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        keepHeaderWhenRefresh = keep;
    }

    public void setLoadingMinTime(int time) {
        loadingMinTime = time;
    }

    public void setDurationToCloseHeader(int duration) {
        durationToCloseHeader = duration;
    }

    public int getHeaderHeight() {
        return ptrIndicator.getHeaderHeight();
    }

    public int getOffsetToRefresh() {
        return ptrIndicator.getOffsetToRefresh();
    }

    public void setOffsetToRefresh(int offset) {
        ptrIndicator.setOffsetToRefresh(offset);
    }

    public float getRatioOfHeaderToHeightRefresh() {
        return ptrIndicator.getRatioOfHeaderToHeightRefresh();
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ptrIndicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    /**
     * Shows the header in its refreshing state without a pull. The PtrHandler is not called: the
     * caller is the one refreshing.
     */
    public void autoRefresh() {
        if (status != PTR_STATUS_INIT) {
            return;
        }
        status = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshPrepare(this);
        }
        startLoading(false);
        scrollChecker.tryToScrollTo(ptrIndicator.getOffsetToKeepHeaderWhileLoading(), durationToClose);
    }

    /**
     * Ends a refresh; the header stays at least loadingMinTime ms in the refreshing state, then
     * closes.
     */
    public void refreshComplete() {
        long delay = loadingMinTime - (System.currentTimeMillis() - loadingStartTime);
        removeCallbacks(performRefreshComplete);
        if (status == PTR_STATUS_LOADING && delay > 0) {
            postDelayed(performRefreshComplete, delay);
        } else {
            performRefreshComplete();
        }
    }

    private void performRefreshComplete() {
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshComplete(this);
        }
        if (!underTouch) {
            if (ptrIndicator.getCurrentPosY() == 0) {
                tryToNotifyReset();
            } else {
                scrollChecker.tryToScrollTo(0, durationToCloseHeader);
            }
        }
    }

    private void startLoading(boolean notifyHandler) {
        status = PTR_STATUS_LOADING;
        loadingStartTime = System.currentTimeMillis();
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (notifyHandler && ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void tryToNotifyReset() {
        if ((status == PTR_STATUS_COMPLETE || status == PTR_STATUS_PREPARE) && ptrIndicator.getCurrentPosY() == 0) {
            status = PTR_STATUS_INIT;
            for (PtrUIHandler handler : uiHandlers) {
                handler.onUIReset(this);
            }
        }
    }

    private void onRelease() {
        if (status == PTR_STATUS_PREPARE && ptrIndicator.isOverOffsetToRefresh()) {
            startLoading(true);
        }
        int pos = ptrIndicator.getCurrentPosY();
        if (status == PTR_STATUS_LOADING) {
            if (!keepHeaderWhenRefresh) {
                scrollChecker.tryToScrollTo(0, durationToClose);
            } else if (pos > ptrIndicator.getOffsetToKeepHeaderWhileLoading()) {
                scrollChecker.tryToScrollTo(ptrIndicator.getOffsetToKeepHeaderWhileLoading(), durationToClose);
            }
        } else if (pos == 0) {
            tryToNotifyReset();
        } else {
            scrollChecker.tryToScrollTo(0, status == PTR_STATUS_COMPLETE ? durationToCloseHeader : durationToClose);
        }
    }

    private void movePos(float delta) {
        float exact = ptrIndicator.getCurrentPosY() + posFraction + delta;
        int to = (int) exact;
        if (to < 0) {
            to = 0;
        }
        posFraction = exact > 0 ? exact - to : 0;
        updatePos(to);
    }

    private void updatePos(int to) {
        int from = ptrIndicator.getCurrentPosY();
        if (to == from) {
            return;
        }
        if (ptrHandler != null && ptrHandler.onPtrScroll(to)) {
            return;
        }
        ptrIndicator.setCurrentPos(to);
        if (from == 0 && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : uiHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        if (headerView != null) {
            headerView.offsetTopAndBottom(to - from);
        }
        if (content != null) {
            content.offsetTopAndBottom(to - from);
        }
        invalidate();
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIPositionChange(this, underTouch, status, ptrIndicator);
        }
        if (to == 0 && !underTouch) {
            tryToNotifyReset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || content == null || headerView == null) {
            return super.dispatchTouchEvent(e);
        }
        if (ptrHandler != null && ptrHandler.onPtrTouchEvent(e)) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                underTouch = true;
                dragging = false;
                sentCancel = false;
                scrollChecker.abort();
                downY = e.getY();
                lastY = downY;
                posFraction = 0;
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - lastY;
                lastY = e.getY();
                int pos = ptrIndicator.getCurrentPosY();
                if (!dragging) {
                    if (Math.abs(e.getY() - downY) < touchSlop) {
                        return super.dispatchTouchEvent(e);
                    }
                    dragging = true;
                }
                boolean moveDown = dy > 0;
                if (moveDown && pos == 0 && (ptrHandler == null || !ptrHandler.checkCanDoRefresh(this, content, headerView, pos))) {
                    return super.dispatchTouchEvent(e);
                }
                if (moveDown || pos > 0) {
                    movePos(dy / RESISTANCE);
                    if (ptrIndicator.getCurrentPosY() > 0) {
                        if (!sentCancel) {
                            sendEvent(e, MotionEvent.ACTION_CANCEL);
                            sentCancel = true;
                        }
                    } else if (sentCancel) {
                        // Back at the top while still dragging: the content scrolls again from here.
                        sendEvent(e, MotionEvent.ACTION_DOWN);
                        sentCancel = false;
                    }
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                underTouch = false;
                onRelease();
                if (sentCancel) {
                    return true;
                }
                return super.dispatchTouchEvent(e);
        }
        return super.dispatchTouchEvent(e);
    }

    private void sendEvent(MotionEvent last, int action) {
        MotionEvent event = MotionEvent.obtain(last.getDownTime(), last.getEventTime(), action, last.getX(), last.getY(), last.getMetaState());
        super.dispatchTouchEvent(event);
        event.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != headerView) {
                    content = getChildAt(i);
                    break;
                }
            }
        }
        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int headerHeight = headerView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (headerHeight != ptrIndicator.getHeaderHeight()) {
                ptrIndicator.setHeaderHeight(headerHeight);
            }
        }
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin;
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin;
            content.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = ptrIndicator.getCurrentPosY();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        if (headerView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin + offset - ptrIndicator.getHeaderHeight();
            headerView.layout(left, top, left + headerView.getMeasuredWidth(), top + headerView.getMeasuredHeight());
        }
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin + offset;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollChecker.abort();
        removeCallbacks(performRefreshComplete);
    }

    /**
     * Moves the header to a target offset over a given time, one frame at a time.
     */
    private class ScrollChecker implements Runnable {

        private final Scroller scroller;

        ScrollChecker(Context context) {
            scroller = new Scroller(context);
        }

        @Override
        public void run() {
            boolean finished = !scroller.computeScrollOffset() || scroller.isFinished();
            updatePos(scroller.getCurrY());
            if (!finished) {
                postOnAnimation(this);
            }
        }

        void tryToScrollTo(int to, int duration) {
            int from = ptrIndicator.getCurrentPosY();
            abort();
            if (from == to) {
                return;
            }
            scroller.startScroll(0, from, 0, to - from, duration);
            postOnAnimation(this);
        }

        void abort() {
            removeCallbacks(this);
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }
        }
    }
}
