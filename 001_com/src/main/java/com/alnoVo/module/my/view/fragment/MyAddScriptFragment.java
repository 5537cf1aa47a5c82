/*
 * Lists the scripts the user has added to the platform in a paged RecyclerView backed by a
 * presenter. onCreateView binds the view and registers the fragment on the EventBus;
 * onActivityCreated creates the presenter and then the list, with an empty-list message set on the
 * ListConfig. Loads come from state changes, which request offset 0 with 15 items, or from adapter
 * page requests, which first store their PageInfo for the presenter. A RemoveScriptEvent refreshes
 * the list, and onDestroyView unbinds and unregisters.
 */
package com.alnoVo.module.my.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alnoVo.R;
import com.alnoVo.paging.PageInfo;
import com.alnoVo.paging.PageLoadListener;
import com.alnoVo.list.ListConfig;
import com.alnoVo.script.ScriptEvents.RemoveScriptEvent;
import com.alnoVo.fragment.BaseFragment;
import com.alnoVo.adapter.RecordAdapter;
import com.alnoVo.presenter.MyAddScriptContract;
import com.alnoVo.presenter.MyAddScriptPresenterImpl;
import com.alnoVo.util.AppContext;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Des:成功添加到平台的脚本
 */
public class MyAddScriptFragment extends BaseFragment implements MyAddScriptContract.MyAddScriptView{

    @BindView(R.id.my_add_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Null until the adapter's first page request; every later load, including the state-driven
     * ones, sends the latest value.
     */
    private PageInfo pageInfo;
    private MyAddScriptContract.MyAddScriptPresenter presenter;
    private RecordAdapter adapter;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_add_script, null);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        setupPresenter();
        setupRecycler();
    }

    private void setupPresenter() {
        presenter = new MyAddScriptPresenterImpl();
        presenter.attachView(this);
    }

    private void setupRecycler() {
        ListConfig config = new ListConfig();
        //设置环境
        config.setContext(AppContext.getContext());
        //设置空页面title
        config.setEmptyText("您还没有添加任何脚本");
        config.setOnStateChangeListener(new ListConfig.OnStateChangeListener() {
            @Override
            public void onStateChanged(int state) {
                // States 3 and 4 reload the first page: offset 0, 15 items.
                if (state == 4 || state == 3){
                    loadRecords(0,15);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getContext(),1,false));
        adapter = new RecordAdapter();
        adapter.setListConfig(config);
        adapter.setPageLoadListener(new PageLoadListener() {
            @Override
            public void onPageLoad(int offset, int num, PageInfo pageInfo) {
                // Stored before the load so the presenter receives this request's page info.
                MyAddScriptFragment.this.pageInfo = pageInfo;
                loadRecords(offset, num);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Skips the load if setupPresenter has not run yet.
     */
    private void loadRecords(int i, int size) {
        if (presenter != null)
            presenter.loadRecords(i, size, pageInfo);
    }

    @Override
    public void onDestroyView() {
        // Unbinds and unregisters, mirroring onCreateView's bind and register.
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the adapter refresh can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveScriptEvent(RemoveScriptEvent event) {
        if (adapter != null)
            adapter.refresh();
    }
}
