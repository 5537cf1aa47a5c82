/*
 * Adds pull-to-refresh and load-more to one scrollable child by moving it into a PtrFrameLayout
 * from the inflated layout. onFinishInflate relocates that child, attaches the shared footer and
 * installs a scroll listener that fits the child's type; those listeners call triggerLoadMore or a
 * recycler-specific check, which calls PullCallback.onLoadMore and sets loadingMore. The caller
 * ends each cycle with refreshComplete, finishLoadMore, setNoMoreData, hideFooter or showFooter,
 * which all post their work to the main looper. loadingMore and footerDisabled together gate every
 * scroll-triggered load-more, and no callback fires until setGPPullCallback has been called.
 */
package com.alnoVo.common.widget.list;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.cube.PtrFrameLayout;
import com.alnoVo.common.widget.list.cube.PtrHandler;
import com.alnoVo.common.widget.list.cube.PtrUtils;
import com.alnoVo.common.widget.recycler.RecyclerScrollListener;
import com.alnoVo.common.widget.recycler.XXRecyclerView;
import com.xxlib.utils.DisplayUtils;
import com.alnoVo.log.Logger;

/**
 * 刷新、加载的封装（结合CubeSDK）
 */
public class XXPullView extends FrameLayout {

    /**
     * One footer instance, attached to whichever content type onFinishInflate finds.
     */
    XXPullFooter footer;

    private XXPullHeader header;

    PullCallback pullCallback; // 监听器接口

    /**
     * Assigned only by setGPPullCallback, when the pull callback also implements ScrollCallback.
     */
    ScrollCallback scrollCallback; // 滚动监听

    PtrFrameLayout ptrLayout; // 刷新控件

    private Context context;

    /**
     * Container inside the inflated layout that receives the relocated content child.
     */
    private ViewGroup contentRoot;

    /**
     * Display height in pixels, used as the reference for the footer-position threshold in
     * triggerLoadMore.
     */
    private int screenHeight;

    /**
     * 一个普通的View，用于显示刷新、加载的内容
     */
    View contentView;

    /**
     * 上一次滚动值
     */
    int lastScrollDelta;
    /**
     * 标志是否已经触发“加载更多”
     */
    boolean loadingMore;

    /**
     * On idle, the check passes when the last visible position is within three of the count: with
     * a count of 20, a last visible position of 17 or more calls triggerLoadMore, which still
     * checks the footer's position.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    if (absListView.getLastVisiblePosition() >= absListView.getCount() - 3) {
                        triggerLoadMore();
                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        }
    };


    /**
     * Routes XXScrollView changes into scrollChangeListener, so scroll views share the delta-based
     * load-more logic.
     */
    private ScrollViewListener scrollViewListener = new ScrollViewListener() {
        @Override
        public void onScrollChanged(XXScrollView scrollView, int x, int y, int oldx, int oldy) {
            scrollChangeListener.onScrollChange(x, y, oldx, oldy);
        }
    };

    /**
     * Only forwards the offsets; for recycler content, load-more is started by the
     * onScrollStateChanged listener added in onFinishInflate.
     */
    private RecyclerScrollListener recyclerScrollListener = new RecyclerScrollListener() {
        @Override
        public void onRecyclerScroll(int x, int y, int oldx, int oldy) {
            if (scrollCallback != null) {
                scrollCallback.onScroll(null, x, y, oldx, oldy);
            }
        }
    };

    /**
     * Every change is forwarded to scrollCallback first. lastScrollDelta only changes when the
     * direction repeats or the new step is larger than the last one. A positive step also checks
     * the footer position.
     */
    ScrollChangeListener scrollChangeListener = new ScrollChangeListener() {
        @Override
        public void onScrollChange(int x, int y, int oldx, int oldy) {
            // Example: after a step of -5, a step of +3 changes nothing and does not call
            // triggerLoadMore because 3 is not larger than 5, while +8 calls it and stores 8.
            int delta = y - oldy;
            if (scrollCallback != null) {
                scrollCallback.onScroll(null, x, y, oldx, oldy);
            }
            if (delta > 0) {
                if (lastScrollDelta > 0 || Math.abs(lastScrollDelta) < Math.abs(delta)) {
                    triggerLoadMore();
                    lastScrollDelta = delta;
                }
            } else if (delta < 0) {
                if (lastScrollDelta < 0 || Math.abs(lastScrollDelta) < Math.abs(delta)) {
                    lastScrollDelta = delta;
                }
            }
        }
    };

    /**
     * Set by hideFooter and setNoMoreData, and cleared only by showFooter.
     */
    boolean footerDisabled = false;

    /**
     * Installed by setFooterClickListener(null); it shows loading and calls onLoadMore directly,
     * without checking or setting loadingMore.
     */
    public View.OnClickListener footerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (pullCallback != null) {
                startLoadMore();
                pullCallback.onLoadMore(XXPullView.this);
            }
        }
    };

    public XXPullView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public XXPullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XXPullView(Context context) {
        super(context);
        initView(context);
    }


    /**
     * The layout is inflated without a parent and then added, so the PtrFrameLayout and the
     * content root exist before onFinishInflate moves the XML child into them.
     */
    private void initView(Context context) {
        this.context = context;
        addView(LayoutInflater.from(this.context).inflate(R.layout.xx_widget_pull_view, null));
        footer = new XXPullFooter(context);
        header = new XXPullHeader(context);
        contentRoot = (ViewGroup) findViewById(R.id.gp_widget_pull_view_root);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;

        ptrLayout = (PtrFrameLayout) findViewById(R.id.gp_widget_pull_view_ptr);
        ptrLayout.setLoadingMinTime(500);
        ptrLayout.setDurationToCloseHeader(500);
        ptrLayout.setHeaderView(header);
        ptrLayout.addPtrUIHandler(header);

        ptrLayout.setKeepHeaderWhenRefresh(true);
        // Both the kept-header offset and the refresh offset are 50 dp: with a density of 3 that
        // is 150 px.
        ptrLayout.getPtrIndicator().setOffsetToKeepHeaderWhileLoading((int) (DisplayUtils.getDensity() * 50));
        ptrLayout.setOffsetToRefresh((int) (DisplayUtils.getDensity() * 50));
        ptrLayout.setRatioOfHeaderHeightToRefresh(1);
        Logger.debug("GPPullView", "OffsetToRefresh：" + ptrLayout.getOffsetToRefresh() + ", " + ptrLayout.getRatioOfHeaderToHeightRefresh() + ", " + ptrLayout.getHeaderHeight());
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header, int y) {
                if (scrollCallback != null) {
                    scrollCallback.onCheckRefresh(y);
                }
                return contentView != null ?
                        PtrUtils.canPullDown(frame, contentView, header) :
                        PtrUtils.canPullDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (pullCallback != null) {
                    pullCallback.onRefresh(XXPullView.this);
                }
            }

            @Override
            public boolean onPtrScroll(int y) {
                if (scrollCallback != null) {
                    scrollCallback.onPullScroll(y);
                }
                return false;
            }

            @Override
            public boolean onPtrTouchEvent(MotionEvent event) {
                // Non-move events are passed with zero offsets and a non-null event, while scroll
                // changes elsewhere pass a null event.
                if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    if (scrollCallback != null) {
                        scrollCallback.onScroll(event, 0, 0, 0, 0);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Only the first child that is not a PtrFrameLayout is moved; the break ends the loop after
     * it, which also avoids the index shift caused by removeView.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PtrFrameLayout) {
                // 刷新控件
                continue;
            } else {
                // 可滚动的控件
                removeView(child);
                contentRoot.addView(child);
                contentView = child;
                if (child instanceof XXGridView) {
                    ((XXGridView) contentView).addFooterView(footer);
                    ((XXGridView) contentView).setOnScrollListener(scrollListener);
                    ((XXGridView) contentView).setOnScrollChangeListener(scrollChangeListener);
                } else if (child instanceof ListView) {// 底部的加载View
                    ((ListView) contentView).addFooterView(footer);
                    ((ListView) contentView).setOnScrollListener(scrollListener);
                    if (contentView instanceof XXListView) {
                    }
                } else if (child instanceof ScrollView) {
                    // For a ScrollView, the footer goes at the end of its first child, but only
                    // when that child is a LinearLayout.
                    ViewGroup sclContentRoot = (ViewGroup) ((ViewGroup) child).getChildAt(0);
                    if (sclContentRoot instanceof LinearLayout) {
                        // 滚动控件的底部，添加到LinearLayout最下面
                        final ViewGroup scrollChild = sclContentRoot;
                        scrollChild.addView(footer);
                        // Each added child would land after the footer, so the footer is removed
                        // and appended again; the listener is detached meanwhile so that re-adding
                        // the footer does not re-enter this callback.
                        scrollChild.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
                            @Override
                            public void onChildViewAdded(View view, View view1) {
                                scrollChild.setOnHierarchyChangeListener(null);
                                scrollChild.removeView(footer);
                                ((LinearLayout) scrollChild).addView(footer);
                                scrollChild.setOnHierarchyChangeListener(this);
                            }

                            @Override
                            public void onChildViewRemoved(View view, View view1) {

                            }
                        });
                    }
                } else if (child instanceof XXRecyclerView) {
                    XXRecyclerView recyclerView = (XXRecyclerView) child;
                    recyclerView.addFooterView(footer);
                    recyclerView.setOnScrollChangeListener(recyclerScrollListener);
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            int pos = -1;
                            switch (newState) {
                                // State 0 is RecyclerView's idle state, so the check runs only
                                // when scrolling stops.
                                case 0:
                                    RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                                    if (lm instanceof GridLayoutManager) {
                                        pos = ((GridLayoutManager) lm).findLastVisibleItemPosition();
                                    } else if (lm instanceof LinearLayoutManager) {
                                        pos = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                                    } else if (lm instanceof StaggeredGridLayoutManager) {
                                        int[] arrPos = new int[((StaggeredGridLayoutManager) lm).getSpanCount()];
                                        ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(arrPos);
                                        // For staggered grids only the first span's last visible
                                        // position is used, for example 9 out of [9, 10].
                                        pos = arrPos[0];
                                    }
                                    // Unlike the list and scroll paths, this requires the last
                                    // item to be visible and does not check the footer's position
                                    // on screen.
                                    if (pos == recyclerView.getLayoutManager().getItemCount() - 1 && !loadingMore && !footerDisabled) {
                                        if (pullCallback != null) {
                                            pullCallback.onLoadMore(XXPullView.this);
                                        }
                                        footer.showLoading();
                                        loadingMore = true;
                                    }
                                    break;
                            }
                        }
                    });
                }
                // Checked outside the type chain so that an XXScrollView, being a ScrollView, gets
                // both the footer setup and the scroll listener.
                if (child instanceof XXScrollView) {
                    ((XXScrollView) child).setScrollViewListener(scrollViewListener);
                }
                break;
            }
        }
    }

    /**
     * Fires only when the footer's top in window coordinates is at most 1.1 screen heights: with a
     * 1920 px screen the limit is 2112, so a footer at 2000 passes.
     */
    final void triggerLoadMore() {
        int[] loc = new int[2];
        footer.getLocationInWindow(loc);
        if (loc[1] - screenHeight * 1.1 <= 0) {
            // loadingMore is set after the callback, so it stays set until finishLoadMore or
            // showFooter clears it.
            if (!loadingMore && !footerDisabled) {
                if (pullCallback != null) {
                    pullCallback.onLoadMore(XXPullView.this);
                }
                footer.showLoading();
                loadingMore = true;
            }
        }
    }

    /**
     * Passing a plain PullCallback clears any earlier scroll callback.
     */
    public void setGPPullCallback(PullCallback callback) {
        this.pullCallback = callback;
        if (callback instanceof ScrollCallback) {
            scrollCallback = (ScrollCallback) callback;
        } else {
            scrollCallback = null;
        }
    }

    public void refreshComplete() {
        // Each of these methods posts to the main looper with a new Handler, so they can be called
        // from any thread, but their state changes take effect only after the posted task runs.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ptrLayout.refreshComplete();
            }
        });
    }

    public void finishLoadMore() {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                footer.finishLoading();
                // Clearing the flag lets the next scroll trigger another load-more.
                loadingMore = false;
            }
        });
    }

    public void hideFooter() {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                footer.hideContent();
                footerDisabled = true;
                // Collapsing to zero height happens only when the footer already has layout
                // params.
                if (footer.getLayoutParams() != null) {
                    footer.getLayoutParams().height = 0;
                    footer.requestLayout();
                }
            }
        });
    }

    public void setNoMoreData() {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Like hideFooter, but the footer shows the no-more state before it collapses.
                footerDisabled = true;
                footer.showNoMore();
                if (footer.getLayoutParams() != null) {
                    footer.getLayoutParams().height = 0;
                    footer.requestLayout();
                }
            }
        });
    }

    public void showFooter() {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Clears both gating flags; with a density of 2 the footer height is restored to
                // 100 px.
                footerDisabled = false;
                loadingMore = false;
                footer.showContent();
                if (footer.getLayoutParams() != null) {
                    footer.getLayoutParams().height = (int) ((50) * DisplayUtils.getDensity());
                    footer.resetState();
                    footer.requestLayout();
                }
            }
        });
    }

    /**
     * Same effect as showFooter.
     */
    public void resetFooter() {
        showFooter();
    }

    /**
     * Passing null does not remove click handling: the footer still enters the retry state and
     * gets footerClickListener.
     */
    public void clearFooterClick() {
        setFooterClickListener(null);
    }

    public void setFooterClickListener(final View.OnClickListener listener) {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                footer.showRetry();
                if (listener != null) {
                    footer.setOnClickListener(listener);
                } else {
                    footer.setOnClickListener(footerClickListener);
                }
                if (footer.getLayoutParams() != null) {
                    footer.getLayoutParams().height = (int) ((50) * DisplayUtils.getDensity());
                    footer.requestLayout();
                }
            }
        });
    }

    /**
     * Only changes what the footer displays; loadingMore is not touched.
     */
    public void startLoadMore() {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                footer.showLoading();
            }
        });
    }

    /**
     * Nothing here enables refresh again.
     */
    public void disableRefresh() {
        ptrLayout.setEnabled(false);
    }

    public void setFooterColor(int color) {
        footer.setBgColor(color);
    }
}
