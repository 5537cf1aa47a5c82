package com.alnoVo.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.Configs.Params;
import com.alnoVo.Configs.ServerUrls;
import com.alnoVo.R;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.download.DownloadInfo;
import com.alnoVo.floatwindow.FloatPage;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.params.FloatViewParams;
import com.alnoVo.proto.ModuleProto.ModuleScriptListResponse;
import com.alnoVo.proto.ScriptInfo;
import com.alnoVo.proto.ScriptProto.ScriptItem;
import com.alnoVo.util.UiRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A script list tab of the floating script menu: the script files in the local script folder
 * (isLocal), or a page of the server's script list (listUrl). A tap on a script opens its
 * floating detail page unless the tab handles it.
 */
public abstract class BaseScriptListView extends FloatPage implements UiRefreshListener {

    /** Id of the floating script detail page. */
    private static final int SCRIPT_DETAIL = 1608;
    private static final String LIST_URL = "http://api.games.example/script/list?start=0&count=20";

    protected ListView listView;
    protected TextView emptyView;
    protected final List<DownloadInfo> scripts = new ArrayList<>();
    private ArrayAdapter<DownloadInfo> adapter;

    @Override
    protected View onCreateView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.float_view_script_list, null);
        listView = (ListView) view.findViewById(R.id.float_script_list);
        emptyView = (TextView) view.findViewById(R.id.float_script_list_empty);
        adapter = new ArrayAdapter<DownloadInfo>(context, R.layout.float_item_script, R.id.float_item_script_name, scripts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ScriptInfo.ScriptDetail detail = getItem(position).getScriptDetail();
                ((TextView) row.findViewById(R.id.float_item_script_name)).setText(detail.getName());
                ((TextView) row.findViewById(R.id.float_item_script_game)).setText(detail.getGameName());
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onScriptClick(scripts.get(position), view);
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocal()) {
                    openUrl(ServerUrls.commonQuestionUrl);
                } else {
                    reloadScripts();
                }
            }
        });
        reloadScripts();
        return view;
    }

    protected boolean isLocal() {
        return false;
    }

    /** The server list this tab shows. */
    protected String listUrl() {
        return LIST_URL;
    }

    protected void openUrl(String url) {
    }

    protected void onScriptClick(DownloadInfo info, View view) {
        FloatViewParams.ViewParams params = new FloatViewParams.ViewParams();
        params.scriptId = info.getScriptId();
        params.detail = info.getScriptDetail();
        params.scriptInfo = info;
        DialogManager.getInstance().getHost().show(SCRIPT_DETAIL, params);
    }

    @Override
    public void refreshUI(int type, Object... args) {
        reloadScripts();
    }

    /** Lists the scripts again: the folder's files, or the server's page. */
    protected void reloadScripts() {
        if (listView == null) {
            return;
        }
        if (isLocal()) {
            List<DownloadInfo> found = new ArrayList<>();
            File[] files = new File(Params.localScriptPath).listFiles();
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    if (file.isFile()) {
                        found.add(new DownloadInfo(ScriptInfo.ScriptDetail.newBuilder().setName(file.getName()).build(), file.getAbsolutePath()));
                    }
                }
            }
            show(found, hostContext.getString(R.string.float_local_script_empty, Params.localScriptPath));
            return;
        }
        emptyView.setText(R.string.float_script_loading);
        emptyView.setVisibility(View.VISIBLE);
        HttpClient.get(listUrl(), new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                List<DownloadInfo> found = new ArrayList<>();
                try {
                    for (ScriptItem item : ModuleScriptListResponse.parseFrom((byte[]) object).getScriptList()) {
                        found.add(new DownloadInfo(item.getDetail()));
                    }
                } catch (Exception e) {
                    onFailure(code, e);
                    return;
                }
                show(found, hostContext.getString(R.string.float_script_empty));
            }

            @Override
            public void onFailure(int code, Object object) {
                show(new ArrayList<DownloadInfo>(), hostContext.getString(R.string.float_script_failed));
            }
        });
    }

    private void show(List<DownloadInfo> found, String emptyText) {
        scripts.clear();
        scripts.addAll(found);
        adapter.notifyDataSetChanged();
        emptyView.setText(emptyText);
        emptyView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
