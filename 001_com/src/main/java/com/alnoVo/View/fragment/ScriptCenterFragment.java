package com.alnoVo.View.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnoVo.R;
import com.alnoVo.View.ScriptTagActivity;
import com.alnoVo.module.common.view.StateLayout;
import com.alnoVo.recycler.RecyclerListView;
import com.alnoVo.scriptlist.ScriptListAdapter;


/**
 * A tab of the game script center: the server's scripts in the order sort() names, with
 * loading / empty / failed states (a tap on the state retries).
 */
abstract class ScriptCenterFragment extends Fragment {

    private StateLayout stateLayout;
    private RecyclerListView listView;
    private ScriptListAdapter adapter;

    /** The order of the list: "recommend" or "new". */
    abstract String sort();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_script_center_list, container, false);
        listView = (RecyclerListView) view.findViewById(R.id.view_script_center_list_recycler);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ScriptListAdapter(getActivity(), listView);
        listView.setAdapter(adapter);
        stateLayout = (StateLayout) view.findViewById(R.id.view_script_center_list_state);
        stateLayout.setStateListener(new StateLayout.StateListener() {
            @Override
            public void onStateClick(StateLayout.StateClickType type) {
                loadScripts();
            }
        });
        loadScripts();
        return view;
    }

    private void loadScripts() {
        ScriptTagActivity.loadScripts("sort=" + Uri.encode(sort()), stateLayout, listView, adapter);
    }
}
