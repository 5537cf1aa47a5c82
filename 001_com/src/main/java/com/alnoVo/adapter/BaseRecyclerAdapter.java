package com.alnoVo.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alnoVo.common.widget.list.XXPullFooter;
import com.alnoVo.common.widget.list.XXPullHeader;
import com.alnoVo.common.widget.list.cube.PtrFrameLayout;
import com.alnoVo.common.widget.list.cube.PtrHandler;
import com.alnoVo.common.widget.list.cube.PtrUtils;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.module.base.view.EmptyView;
import com.alnoVo.paging.DataCallback;
import com.alnoVo.paging.PagedDataLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter that pages its items in through a PagedDataLoader: header views first, then the
 * items (or the empty view while there are none), then a load-more footer. Holders are made by
 * item view type in onCreateItemViewHolder.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Items asked for per page; a shorter page is the last one.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Header i uses TYPE_HEADER - i. These types stay clear of the item models' own types.
     */
    private static final int TYPE_HEADER = -10000;
    private static final int TYPE_EMPTY = -20000;
    private static final int TYPE_FOOTER = -20001;

    private final List<BaseItemModel> dataList = new ArrayList<>();
    private final List<View> headerViews = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PagedDataLoader dataLoader;
    private EmptyView emptyView;
    private PtrFrameLayout pullLayout;

    private boolean loadMoreEnabled = false;
    private boolean pullRefreshEnabled = false;
    private boolean autoLoadEnabled = true;

    private boolean loading;
    /**
     * Set once a load has answered, so the empty view and footer are not shown before that.
     */
    private boolean loaded;
    private boolean loadFailed;
    private boolean hasMore;
    private int nextPage;
    private int failedPage;
    /**
     * Raised by every reload and clear, so answers to older requests are dropped.
     */
    private int generation;

    private final Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };

    private final Runnable loadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            if (hasMore && !loading && !loadFailed) {
                loadPage(nextPage);
            }
        }
    };

    protected abstract BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public void setDataLoader(PagedDataLoader dataLoader) {
        this.dataLoader = dataLoader;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (pullLayout != null) {
            pullLayout.setEnabled(enabled);
        }
    }

    /**
     * With auto load on (the default), the first page is loaded when the adapter is set on a list.
     */
    public void setAutoLoadEnabled(boolean enabled) {
        autoLoadEnabled = enabled;
    }

    /**
     * Shown in place of the items while the first page loads, when it comes back empty (tip
     * state) or fails (tap to retry).
     */
    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        emptyView.setPageChangeListener(new EmptyView.PageChangeListener() {
            @Override
            public void onPageChanged(int state) {
                reload();
            }
        });
    }

    public void addHeaderView(View header) {
        headerViews.add(header);
        notifyDataSetChanged();
    }

    /**
     * Loads the list again from page 0; the items are replaced when the page arrives.
     */
    public void reload() {
        handler.removeCallbacks(reloadRunnable);
        generation++;
        hasMore = false;
        nextPage = 0;
        loadPage(0);
    }

    public void reloadDelayed(long delayMillis) {
        handler.removeCallbacks(reloadRunnable);
        handler.postDelayed(reloadRunnable, delayMillis);
    }

    /**
     * Drops all items and any page still on its way.
     */
    public void clearData() {
        generation++;
        dataList.clear();
        loading = false;
        loaded = false;
        loadFailed = false;
        hasMore = false;
        nextPage = 0;
        notifyDataSetChanged();
    }

    public List<BaseItemModel> getDataList() {
        return dataList;
    }

    /**
     * Appends items after the loaded ones.
     */
    public void addAll(Collection<? extends BaseItemModel> items) {
        addItems(items);
        notifyDataSetChanged();
    }

    /**
     * The item at an adapter position, or null where a header, the empty view or the footer is.
     */
    public BaseItemModel getItem(int position) {
        int index = position - headerViews.size();
        if (index < 0 || index >= dataList.size()) {
            return null;
        }
        return dataList.get(index);
    }

    private void addItems(Collection<? extends BaseItemModel> items) {
        for (BaseItemModel item : items) {
            item.setPosition(dataList.size());
            dataList.add(item);
        }
    }

    private void loadPage(final int page) {
        if (dataLoader == null) {
            return;
        }
        loading = true;
        loadFailed = false;
        final int requestGeneration = generation;
        notifyDataSetChanged();
        dataLoader.loadData(page, PAGE_SIZE, new DataCallback() {
            @Override
            public void onDataLoaded(final List<? extends BaseItemModel> data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPageLoaded(requestGeneration, page, data);
                    }
                });
            }

            @Override
            public void onLoadFailed() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPageFailed(requestGeneration, page);
                    }
                });
            }
        });
    }

    private void onPageLoaded(int requestGeneration, int page, List<? extends BaseItemModel> data) {
        if (requestGeneration != generation) {
            return;
        }
        if (page == 0) {
            dataList.clear();
        }
        addItems(data);
        loading = false;
        loaded = true;
        nextPage = page + 1;
        hasMore = loadMoreEnabled && data.size() >= PAGE_SIZE;
        stopPullRefresh();
        notifyDataSetChanged();
    }

    private void onPageFailed(int requestGeneration, int page) {
        if (requestGeneration != generation) {
            return;
        }
        loading = false;
        loaded = true;
        loadFailed = true;
        failedPage = page;
        stopPullRefresh();
        notifyDataSetChanged();
    }

    private void stopPullRefresh() {
        if (pullLayout != null) {
            pullLayout.refreshComplete();
        }
    }

    private boolean showEmptyView() {
        return emptyView != null && dataList.isEmpty() && (loading || loaded);
    }

    private boolean showFooter() {
        return loadMoreEnabled && loaded && !dataList.isEmpty();
    }

    @Override
    public int getItemCount() {
        int count = headerViews.size();
        if (dataList.isEmpty()) {
            return count + (showEmptyView() ? 1 : 0);
        }
        return count + dataList.size() + (showFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER - position;
        }
        int index = position - headerViews.size();
        if (dataList.isEmpty()) {
            return TYPE_EMPTY;
        }
        if (index < dataList.size()) {
            return dataList.get(index).getViewType();
        }
        return TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            XXPullFooter footer = new XXPullFooter(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(footer);
        }
        if (viewType == TYPE_EMPTY) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BaseViewHolder(container);
        }
        if (viewType <= TYPE_HEADER && viewType > TYPE_HEADER - headerViews.size()) {
            View header = headerViews.get(TYPE_HEADER - viewType);
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new BaseViewHolder(header);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_FOOTER) {
            bindFooter((XXPullFooter) holder.itemView);
        } else if (viewType == TYPE_EMPTY) {
            bindEmptyView((FrameLayout) holder.itemView);
        } else if (position >= headerViews.size()) {
            holder.bind(getItem(position));
        }
    }

    private void bindEmptyView(FrameLayout container) {
        View view = emptyView.getView();
        if (view.getParent() != container) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // 1: loading, 2: no items (tip), 3: failed, tap to retry
        emptyView.setState(loading ? 1 : (loadFailed ? 3 : 2));
    }

    private void bindFooter(XXPullFooter footer) {
        footer.resetState();
        if (loading) {
            footer.showLoading();
        } else if (loadFailed) {
            footer.showRetry();
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPage(failedPage);
                }
            });
        } else if (hasMore) {
            // The footer came into view: the next page is asked for once this layout pass is over.
            handler.post(loadMoreRunnable);
        } else {
            footer.showNoMore();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (pullRefreshEnabled && pullLayout == null && recyclerView.getParent() instanceof ViewGroup) {
            addPullLayout(recyclerView);
        }
        if (autoLoadEnabled && !loaded && !loading) {
            reload();
        }
    }

    /**
     * Puts the list into a pull-to-refresh frame, in the list's place in its parent. Pulling it
     * reloads from page 0.
     */
    private void addPullLayout(RecyclerView recyclerView) {
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        int index = parent.indexOfChild(recyclerView);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        pullLayout = new PtrFrameLayout(recyclerView.getContext());
        XXPullHeader header = new XXPullHeader(recyclerView.getContext());
        pullLayout.setHeaderView(header);
        pullLayout.addPtrUIHandler(header);
        pullLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header, int y) {
                return PtrUtils.canPullDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reload();
            }

            @Override
            public boolean onPtrScroll(int y) {
                return false;
            }

            @Override
            public boolean onPtrTouchEvent(MotionEvent event) {
                return false;
            }
        });
        parent.removeViewAt(index);
        pullLayout.addView(recyclerView, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (params != null) {
            parent.addView(pullLayout, index, params);
        } else {
            parent.addView(pullLayout, index);
        }
    }
}
