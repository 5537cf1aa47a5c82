package com.alnoVo.View;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zalraRel.XXProto.ZalraRel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The earlier versions of the plugin of the "uid" extra (pluginhistory.php), newest first: version,
 * date and what changed.
 */
public class HistoryPluginActivity extends Activity {
    private static final String HISTORY_URL = "http://api.games.example/pluginhistory.php";

    private ArrayAdapter<String> adapter;

    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_history_plugin);
        ListView listView = (ListView) findViewById(R.id.history_list);
        emptyView = (TextView) findViewById(R.id.history_empty);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        HttpClient.post(HISTORY_URL + "?uid=" + getIntent().getIntExtra("uid", 0), new byte[0], new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                try {
                    for (ZalraRel.SoftwareObject plugin : ZalraRel.ResponseSoftwareList.parseFrom((byte[]) object).getSoftwareObjectsList()) {
                        adapter.add(plugin.getSbInfo().getVersion() + "  "
                                + new SimpleDateFormat("yyyy-MM-dd").format(new Date(plugin.getSbInfo().getUpdateTime() * 1000L))
                                + "\n" + plugin.getUpdateDetails());
                    }
                    emptyView.setText(R.string.history_plugin_empty);
                } catch (InvalidProtocolBufferException e) {
                    onFailure(code, e);
                }
            }

            @Override
            public void onFailure(int code, Object object) {
                emptyView.setText(R.string.no_connection_retry);
            }
        });
    }
}
