package com.alnoVo.common.widget.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alnoVo.R;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list with pull-to-refresh and load-more: rows come a page at a time from the owner's
 * GPListBaseInter, each row bound by its holder. The first page loads when the list is first
 * attached.
 */
public abstract class BaseListView extends FrameLayout implements ListPullListener {
    /** The paging info of the last page, as the server gave it. */
    protected Object pageInfo;

    private final PullRefreshLayout pullView;
    private final ListBaseAdapter adapter;
    private GPListBaseInter listInter;

    public BaseListView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.xx_view_base_list, this, true);
        pullView = (PullRefreshLayout) findViewById(R.id.xx_base_list_pull_view);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.xx_base_list_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ListBaseAdapter();
        recyclerView.setAdapter(adapter);
        pullView.setGPPullCallback(this);
    }

    protected abstract GPListBaseInter getGPListBaseInter();

    public ListBaseAdapter getListBaseAdapter() {
        return adapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listInter == null) {
            listInter = getGPListBaseInter();
            adapter.refresh();
        }
    }

    @Override
    public void onRefresh(PullRefreshLayout pullRefreshLayout) {
        if (listInter != null && listInter.canRefresh()) {
            adapter.refresh();
        } else {
            pullView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
        if (listInter != null && listInter.canLoadMore()) {
            adapter.load(adapter.data.size());
        } else {
            pullView.stopLoadMore();
        }
    }

    /** The rows of the list; refresh loads them again from the first page. */
    public class ListBaseAdapter extends RecyclerView.Adapter<BaseHolder> {
        private final List<Object> data = new ArrayList<Object>();

        public void refresh() {
            load(0);
        }

        void load(final int startIndex) {
            if (listInter == null) {
                return;
            }
            boolean sent = listInter.loadData(startIndex, new RequestCallback() {
                @Override
                public void onSuccess(RequestResult result) {
                    List<?> page = (List<?>) result.data;
                    if (startIndex == 0) {
                        data.clear();
                    }
                    data.addAll(page);
                    notifyDataSetChanged();
                    pullView.finishPull();
                    if (page.isEmpty()) {
                        pullView.setNoMoreData();
                    }
                }

                @Override
                public void onFailure(RequestResult result) {
                    pullView.finishPull();
                }
            });
            if (!sent) {
                pullView.finishPull();
            }
        }

        @Override
        public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return listInter.createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(BaseHolder holder, int position) {
            holder.bind(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
