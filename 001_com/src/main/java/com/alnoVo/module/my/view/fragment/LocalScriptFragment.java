/*
 * Lists scripts from the local directory given by Params.localScriptPath, switching between the
 * list and a no-data panel as the presenter directs. onCreateView only inflates and binds.
 * onActivityCreated then builds the no-data panel, the presenter and the RecyclerView in that
 * order, and registers on the EventBus only if the fragment is not already registered. Every load,
 * whether it comes from a list state change or from the adapter's page request, asks the presenter
 * for the same path with the latest PageInfo. A RemoveLocalScriptEvent refreshes the adapter, and
 * onDestroyView unregisters and unbinds.
 */
package com.alnoVo.module.my.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alnoVo.R;
import com.alnoVo.Configs.Params;
import com.alnoVo.paging.PageInfo;
import com.alnoVo.paging.PageLoadListener;
import com.alnoVo.list.ListConfig;
import com.alnoVo.script.ScriptEvents.RemoveLocalScriptEvent;
import com.alnoVo.navigation.ScriptNavigator;
import com.alnoVo.fragment.BaseFragment;
import com.alnoVo.adapter.RecordAdapter;
import com.alnoVo.presenter.LocalScriptContract;
import com.alnoVo.presenter.LocalScriptPresenterImpl;
import com.alnoVo.util.AppContext;
import com.alnoVo.util.TextStyler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LocalScriptFragment extends BaseFragment implements LocalScriptContract.LocalScriptView{

    @BindView(R.id.local_script_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Kept so setupNoDataView can look up the no-data panel after onCreateView has returned.
     */
    protected View rootView;
    /**
     * Shown by showEmptyView and hidden by showContent, always the opposite of the RecyclerView.
     */
    private View noDataView;
    private Unbinder unbinder;

    private PageInfo pageInfo;
    private LocalScriptContract.LocalScriptPresenter presenter;
    private RecordAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_local_script, null);
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * The presenter is created before the recycler, so state and page callbacks find it in place.
     */
    private void setupViews() {
        setupNoDataView();
        setupPresenter();
        setupRecycler();
    }

    /**
     * Runs after onCreateView, so rootView is already inflated; the panel and both of its text
     * views are looked up from it.
     */
    private void setupNoDataView() {
        noDataView = rootView.findViewById(R.id.local_script_no_data_view);
        TextView tvTips = noDataView.findViewById(R.id.tv_no_data_tips);
        TextView tvLink = noDataView.findViewById(R.id.tv_no_data_link);
        // Tapping the link text opens the forum page through ScriptNavigator, titled with the
        // forum string resource.
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScriptNavigator.openWebPage(AppContext.getContext().getString(R.string.xx_forum)
                ,"http://bbs.forum.example/forum-139-1.html");
            }
        });
        // The tip text is formatted with the local script path, and then several fixed phrases and
        // the path itself are colored Blue2.
        tvTips.setText(String.format(AppContext.getContext().getString(R.string.no_local_script_2),Params.localScriptPath));
        TextStyler.colorize(tvTips,"脚本讨论群/QQ联系开发者",AppContext.getContext().getResources().getColor(R.color.Blue2));
        TextStyler.colorize(tvTips,"叉叉论坛",AppContext.getContext().getResources().getColor(R.color.Blue2));
        TextStyler.colorize(tvTips,"运行脚本Tab",AppContext.getContext().getResources().getColor(R.color.Blue2));
        TextStyler.colorize(tvTips,"悬浮窗",AppContext.getContext().getResources().getColor(R.color.Blue2));
        TextStyler.colorize(tvTips,Params.localScriptPath,AppContext.getContext().getResources().getColor(R.color.Blue2));

}

    private void setupPresenter() {
        presenter = new LocalScriptPresenterImpl();
        presenter.attachView(this);
    }

    private void setupRecycler() {
        ListConfig config = new ListConfig();
        //设置环境
        config.setContext(AppContext.getContext());
        //监听RecyclerView状态改变
        config.setOnStateChangeListener(new ListConfig.OnStateChangeListener() {
            @Override
            public void onStateChanged(int state) {
                // States 3 and 4 trigger a reload of the local scripts.
                if (state == 4 || state == 3){
                    loadScripts();
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getContext(),1,false));
        adapter = new RecordAdapter();
        adapter.setListConfig(config);
        // Multi-select and swipe are both turned off for this adapter, which matches isSelectable
        // returning false.
        adapter.setMultiSelectEnabled(false);
        adapter.setSwipeEnabled(false);
        adapter.setPageLoadListener(new PageLoadListener() {
            @Override
            public void onPageLoad(int offset, int num, PageInfo pageInfo) {
                // Only the stored PageInfo reaches the presenter; the offset and count from the
                // adapter are not passed on.
                LocalScriptFragment.this.pageInfo = pageInfo;
                loadScripts();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Skips the load if setupPresenter has not run yet.
     */
    private void loadScripts() {
        if (presenter == null)
            return;
        presenter.loadScripts(Params.localScriptPath,false,pageInfo);
    }

    /**
     * Reports that items in this view cannot be selected.
     */
    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard matches the guarded register in onActivityCreated, so unregister only runs for
        // a registered fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (unbinder != null)
            unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveLocalScriptEvent(RemoveLocalScriptEvent event) {
        if (adapter != null){
            adapter.refresh();
        }
    }

    /**
     * Only one of the two is visible at a time; the null checks cover calls that arrive after
     * unbind has cleared mRecyclerView.
     */
    @Override
    public void showEmptyView() {
        if (noDataView != null)
            noDataView.setVisibility(View.VISIBLE);
        if (mRecyclerView != null)
            mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Reverse of showEmptyView: the list is shown and the no-data panel is hidden.
     */
    @Override
    public void showContent() {
        if (noDataView != null)
            noDataView.setVisibility(View.GONE);
        if (mRecyclerView != null)
            mRecyclerView.setVisibility(View.VISIBLE);
    }
}
