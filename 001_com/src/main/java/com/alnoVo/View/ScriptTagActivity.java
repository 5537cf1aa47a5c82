package com.alnoVo.View;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alnoVo.R;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.XxTopbar;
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
 * 标签下的脚本列表：标题为 "#标签#"，列出服务器上带此标签的脚本（extra KEY_PLUGIN_SCRIPT_TAG），
 * 点按一行打开脚本详情。
 */
public class ScriptTagActivity extends BaseActivity {
    private static final String LIST_URL = "http://api.games.example/script/list";
    private static final int MAX_COUNT = 50;

    private String tag;
    private StateLayout stateLayout;
    private RecyclerListView listView;
    private ScriptListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx_activity_script_tag);
        tag = getIntent().getStringExtra("KEY_PLUGIN_SCRIPT_TAG");
        if (tag == null) {
            tag = "";
        }
        XxTopbar titleBar = (XxTopbar) findViewById(R.id.xx_activity_script_tag_title_bar);
        titleBar.setTitle("#" + tag + "#");
        listView = (RecyclerListView) findViewById(R.id.xx_activity_script_tag_recycler_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScriptListAdapter(this, listView);
        listView.setAdapter(adapter);
        stateLayout = (StateLayout) findViewById(R.id.xx_activity_script_tag_state_layout);
        stateLayout.setStateListener(new StateLayout.StateListener() {
            @Override
            public void onStateClick(StateLayout.StateClickType type) {
                loadScripts();
            }
        });
        loadScripts();
    }

    private void loadScripts() {
        loadScripts("tag=" + Uri.encode(tag), stateLayout, listView, adapter);
    }

    /** Loads the first scripts of the script list for query (a "name=value" pair) into adapter, with listView's states. */
    public static void loadScripts(String query, final StateLayout stateLayout, final View listView, final ScriptListAdapter adapter) {
        stateLayout.showLoading();
        listView.setVisibility(View.GONE);
        HttpClient.get(LIST_URL + "?" + query + "&start=0&count=" + MAX_COUNT, new HttpCallback() {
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
