/*
 * Lists the user's script purchase records in a paged RecyclerView backed by a presenter.
 * onCreateView binds the view and registers the fragment on the EventBus; onActivityCreated builds
 * the presenter first and the list second, so list callbacks find the presenter already in place.
 * Loads start either from ListConfig state changes, which request the first 15 records, or from
 * the adapter's page requests, which also store the PageInfo the presenter receives. A
 * complaint-success event refreshes the adapter, and onDestroyView unbinds and unregisters.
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
import com.alnoVo.complain.ComplainEvents.ComplainSuccessEvent;
import com.alnoVo.fragment.BaseFragment;
import com.alnoVo.adapter.RecordAdapter;
import com.alnoVo.presenter.BuyScriptRecordContract;
import com.alnoVo.presenter.BuyScriptRecordPresenterImpl;
import com.alnoVo.util.AppContext;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Des:购买脚本的记录
 */
public class BuyScriptRecordFragment extends BaseFragment implements BuyScriptRecordContract.BuyScriptRecordView{

    @BindView(R.id.buy_script_record_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created in initPresenter and attached to this fragment as its view.
     */
    private BuyScriptRecordContract.BuyScriptRecordPresenter recordPresenter;
    private RecordAdapter recordAdapter;
    /**
     * Latest PageInfo handed over by the adapter and passed to every load, including the
     * state-driven ones; it stays null until the first page request arrives.
     */
    private PageInfo pageInfo;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_script_record, null);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    private void loadData() {
        initPresenter();
        initRecycler();
    }

    private void initPresenter() {
        recordPresenter = new BuyScriptRecordPresenterImpl();
        recordPresenter.attachView(this);
    }

    private void initRecycler() {
        ListConfig config = new ListConfig();
        //设置环境
        config.setContext(AppContext.getContext());
        //设置空页面title
        config.setEmptyText("暂无脚本兑换记录");
        config.setOnStateChangeListener(new ListConfig.OnStateChangeListener() {
            @Override
            public void onStateChanged(int state) {
                // States 3 and 4 restart from offset 0 with a page size of 15.
                if (state == 4 || state == 3){
                    loadRecords(0,15);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getContext(),1,false));
        recordAdapter = new RecordAdapter();
        recordAdapter.setListConfig(config);

        recordAdapter.setPageLoadListener(new PageLoadListener() {
            @Override
            public void onPageLoad(int offset, int num, PageInfo pageInfo) {
                // Stored before the load so the presenter receives this request's page info.
                BuyScriptRecordFragment.this.pageInfo = pageInfo;
                loadRecords(offset, num);
            }
        });
        mRecyclerView.setAdapter(recordAdapter);
    }

    /**
     * Skips the load if initPresenter has not run yet.
     */
    private void loadRecords(int i, int size) {
        if (recordPresenter != null)
            recordPresenter.loadRecords(i,size,pageInfo);
    }

    @Override
    public void onDestroyView() {
        // Unbinds and unregisters, mirroring the bind and register done in onCreateView.
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the adapter refresh can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComplainSuccessEvent(ComplainSuccessEvent event) {
        if (event != null && recordAdapter != null)
            recordAdapter.refresh();
    }
}
