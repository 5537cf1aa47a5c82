package com.alnoVo.common.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that shows footer views after the adapter's rows and reports its scroll offset to a
 * RecyclerScrollListener.
 */
public class XXRecyclerView extends RecyclerView {

    /**
     * Footer i uses view type FOOTER_VIEW_TYPE - i, far below any type an adapter uses.
     */
    private static final int FOOTER_VIEW_TYPE = Integer.MIN_VALUE / 2;

    private final List<View> footerViews = new ArrayList<>();

    private FooterAdapter footerAdapter;

    private RecyclerScrollListener scrollChangeListener;

    private int lastScrollX;

    private int lastScrollY;

    public XXRecyclerView(Context context) {
        super(context);
        init();
    }

    public XXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XXRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int x = computeHorizontalScrollOffset();
                int y = computeVerticalScrollOffset();
                if (scrollChangeListener != null) {
                    scrollChangeListener.onRecyclerScroll(x, y, lastScrollX, lastScrollY);
                }
                lastScrollX = x;
                lastScrollY = y;
            }
        });
    }

    public void addFooterView(View footer) {
        if (footer.getLayoutParams() == null) {
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerViews.add(footer);
        if (footerAdapter != null) {
            footerAdapter.notifyItemInserted(footerAdapter.getItemCount() - 1);
        }
    }

    public void setOnScrollChangeListener(RecyclerScrollListener listener) {
        scrollChangeListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (footerAdapter != null) {
            footerAdapter.release();
            footerAdapter = null;
        }
        if (adapter != null) {
            footerAdapter = new FooterAdapter(adapter);
        }
        super.setAdapter(footerAdapter);
    }

    private static class FooterHolder extends ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The given adapter's rows followed by the footer views; changes of the given adapter are
     * passed on.
     */
    @SuppressWarnings("unchecked")
    private class FooterAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        };

        FooterAdapter(Adapter adapter) {
            this.adapter = adapter;
            setHasStableIds(adapter.hasStableIds());
            adapter.registerAdapterDataObserver(observer);
        }

        void release() {
            adapter.unregisterAdapterDataObserver(observer);
        }

        private boolean isFooterType(int viewType) {
            return viewType <= FOOTER_VIEW_TYPE && viewType > FOOTER_VIEW_TYPE - footerViews.size();
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + footerViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            int count = adapter.getItemCount();
            return position < count ? adapter.getItemViewType(position) : FOOTER_VIEW_TYPE - (position - count);
        }

        @Override
        public long getItemId(int position) {
            return position < adapter.getItemCount() ? adapter.getItemId(position) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (isFooterType(viewType)) {
                View footer = footerViews.get(FOOTER_VIEW_TYPE - viewType);
                if (footer.getParent() != null) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                return new FooterHolder(footer);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof FooterHolder)) {
                adapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
