package com.alnoVo.common.widget.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that can show full-width footer rows below its cells and reports its scroll position to
 * a ScrollChangeListener.
 */
public class XXGridView extends GridView {

    private final List<View> footerViews = new ArrayList<>();

    private FooterAdapter footerAdapter;

    private OnScrollListener outerScrollListener;

    private ScrollChangeListener scrollChangeListener;

    private int lastScrollY;

    private final OnScrollListener innerScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (outerScrollListener != null) {
                outerScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (outerScrollListener != null) {
                outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            if (scrollChangeListener != null && getChildCount() > 0) {
                // Rows above the first visible one are taken to be as high as it is.
                View first = getChildAt(0);
                int columns = Math.max(1, getNumColumns());
                int y = (firstVisibleItem / columns) * (first.getHeight() + getVerticalSpacing()) - first.getTop() + getPaddingTop();
                if (y != lastScrollY) {
                    int oldY = lastScrollY;
                    lastScrollY = y;
                    scrollChangeListener.onScrollChange(0, y, 0, oldY);
                }
            }
        }
    };

    public XXGridView(Context context) {
        super(context);
        super.setOnScrollListener(innerScrollListener);
    }

    public XXGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(innerScrollListener);
    }

    public XXGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(innerScrollListener);
    }

    public void addFooterView(View footer) {
        footerViews.add(footer);
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (footerAdapter != null) {
            footerAdapter.release();
            footerAdapter = null;
        }
        if (adapter != null) {
            footerAdapter = new FooterAdapter(adapter);
        }
        super.setAdapter(footerAdapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        outerScrollListener = listener;
    }

    public void setOnScrollChangeListener(ScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    /**
     * Cell that spans the grid's whole width though the grid places it in the first column.
     */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = XXGridView.this.getMeasuredWidth() - XXGridView.this.getPaddingLeft() - XXGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * The given adapter's cells, blank cells to finish the last row, then one row per footer: the
     * footer in the first column and blank cells after it.
     */
    private class FooterAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        private final List<FullWidthLayout> footerCells = new ArrayList<>();

        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        FooterAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        private int columns() {
            return Math.max(1, getNumColumns());
        }

        private int cellRows() {
            int columns = columns();
            return (adapter.getCount() + columns - 1) / columns;
        }

        @Override
        public int getCount() {
            return (cellRows() + footerViews.size()) * columns();
        }

        @Override
        public Object getItem(int position) {
            return position < adapter.getCount() ? adapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < adapter.getCount() ? adapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position < adapter.getCount() && adapter.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Blank and footer cells are never recycled.
            return position < adapter.getCount() ? adapter.getItemViewType(position) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < adapter.getCount()) {
                return adapter.getView(position, convertView, parent);
            }
            int footerPosition = position - cellRows() * columns();
            if (footerPosition < 0 || footerPosition % columns() != 0) {
                View blank = new View(parent.getContext());
                blank.setVisibility(View.INVISIBLE);
                return blank;
            }
            int index = footerPosition / columns();
            while (footerCells.size() <= index) {
                footerCells.add(new FullWidthLayout(parent.getContext()));
            }
            FullWidthLayout cell = footerCells.get(index);
            View footer = footerViews.get(index);
            if (footer.getParent() != cell) {
                if (footer.getParent() != null) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                cell.addView(footer);
            }
            return cell;
        }
    }
}
