package com.alnoVo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.item.RecordItem;
import com.alnoVo.list.ListConfig;
import com.alnoVo.module.base.view.EmptyView;
import com.alnoVo.paging.DataCallback;
import com.alnoVo.paging.PageInfo;
import com.alnoVo.paging.PageLoadListener;
import com.alnoVo.paging.PagedDataLoader;

/**
 * The paged rows (RecordItem) of the "my scripts" lists: bought, added and local scripts. Pages
 * are asked of the PageLoadListener; an empty list shows the config's empty text, a failed one
 * a tap to retry: the config's listener hears the tap with the page's state and loads again.
 */
public class RecordAdapter extends BaseRecyclerAdapter {
    private boolean multiSelectEnabled = true;
    private boolean swipeEnabled = true;

    public void setListConfig(final ListConfig config) {
        EmptyView emptyView = new EmptyView().setContext(config.getContext());
        if (config.getEmptyText() != null) {
            emptyView.setEmptyText(config.getEmptyText());
        }
        setEmptyView(emptyView);
        if (config.getOnStateChangeListener() != null) {
            emptyView.setPageChangeListener(new EmptyView.PageChangeListener() {
                @Override
                public void onPageChanged(int state) {
                    config.getOnStateChangeListener().onStateChanged(state);
                }
            });
        }
    }

    public void setPageLoadListener(final PageLoadListener listener) {
        setLoadMoreEnabled(true);
        setDataLoader(new PagedDataLoader() {
            @Override
            public void loadData(int fetchedPages, int pageSize, DataCallback callback) {
                listener.onPageLoad(fetchedPages * pageSize, pageSize, new PageInfo(callback));
            }
        });
    }

    /** Loads the rows again from the first page. */
    public void refresh() {
        reload();
    }

    /** Whether rows can be ticked (for removal); on by default. */
    public void setMultiSelectEnabled(boolean enabled) {
        multiSelectEnabled = enabled;
    }

    /** Whether a row can be swiped away; on by default. */
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(inflate(R.layout.item_script_record, parent));
    }

    private static class RecordHolder extends BaseViewHolder {
        private final TextView title;
        private final TextView info;

        RecordHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text_record_title);
            info = (TextView) itemView.findViewById(R.id.text_record_info);
        }

        @Override
        public void bind(BaseItemModel item) {
            super.bind(item);
            title.setText(((RecordItem) item).title);
            info.setText(((RecordItem) item).info);
        }
    }
}
