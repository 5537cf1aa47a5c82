package com.alnoVo.View.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnoVo.R;
import com.alnoVo.model.ScriptItemData;
import com.alnoVo.module.common.view.StateLayout;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.proto.ModuleProto;
import com.alnoVo.proto.ScriptProto;
import com.alnoVo.recycler.RecyclerListView;
import com.alnoVo.scriptlist.ScriptListAdapter;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;

/**
 * A tab of the game script center: the server's scripts in the order sort() names, with
 * loading / empty / failed states (a tap on the state retries).
 */
abstract class ScriptCenterFragment extends Fragment {
    private static final String LIST_URL = "http://api.games.example/script/list";
    private static final int MAX_COUNT = 50;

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
        stateLayout.showLoading();
        listView.setVisibility(View.GONE);
        HttpClient.get(LIST_URL + "?sort=" + Uri.encode(sort()) + "&start=0&count=" + MAX_COUNT, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                ModuleProto.ModuleScriptListResponse response;
                try {
                    response = ModuleProto.ModuleScriptListResponse.parseFrom((byte[]) object);
                } catch (InvalidProtocolBufferException e) {
                    stateLayout.showRequestFailed();
                    return;
                }
                ArrayList items = new ArrayList();
                for (ScriptProto.ScriptItem script : response.getScriptList()) {
                    items.add(new ScriptItemData().fromScript(script).setIndex(items.size()));
                }
                if (items.isEmpty()) {
                    stateLayout.showNoData();
                    return;
                }
                adapter.setData(items);
                stateLayout.showContent();
                listView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int code, Object object) {
                stateLayout.showRequestFailed();
            }
        });
    }
}
