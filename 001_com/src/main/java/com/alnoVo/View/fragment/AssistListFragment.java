package com.alnoVo.View.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnoVo.Adapter.AllPluginListAdapter;
import com.alnoVo.R;
import com.alnoVo.Utils.GetRequestBase;
import com.alnoVo.Utils.GetUserInfo;
import com.alnoVo.View.PluginDownloadActivity;
import com.misaRia.AsyncNetRunner;
import com.misaRia.BoxException;
import com.misaRia.RequestListener;
import com.zalraRel.XXProto.XXPBBase;
import com.zalraRel.XXProto.ZalraRel;

import java.io.IOException;
import java.util.List;

/**
 * A tab of the more-assists page: the assists the server lists at url(), for the request body
 * request(); a tap opens the assist's detail. The state text shows while loading, when the list
 * is empty and when the request failed (a tap retries).
 */
abstract class AssistListFragment extends Fragment {
    private ListView listView;
    private TextView stateText;
    private List<ZalraRel.SoftwareObject> assists;
    private final Handler handler = new Handler(Looper.getMainLooper());

    abstract String url();

    abstract String function();

    abstract byte[] request(XXPBBase.RequestBase requestBase, XXPBBase.UserInfo userInfo);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_assist_list, container, false);
        listView = (ListView) view.findViewById(R.id.view_assist_list);
        stateText = (TextView) view.findViewById(R.id.view_assist_list_state);
        stateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PluginDownloadActivity.class);
                intent.putExtra("message", assists.get(position).toByteArray());
                startActivity(intent);
            }
        });
        load();
        return view;
    }

    private void load() {
        stateText.setText(R.string.loading);
        stateText.setVisibility(View.VISIBLE);
        XXPBBase.RequestBase requestBase = GetRequestBase.get(function());
        AsyncNetRunner.requst(url(), request(requestBase, GetUserInfo.get(getActivity())), new RequestListener() {
            @Override
            public void onComplete(byte[] response) {
                final ZalraRel.ResponseSoftwareList list;
                try {
                    list = ZalraRel.ResponseSoftwareList.parseFrom(response);
                } catch (Exception e) {
                    showFailed();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(list.getSoftwareObjectsList());
                    }
                });
            }

            @Override
            public void onIOException(IOException e) {
                showFailed();
            }

            @Override
            public void onError(BoxException e) {
                showFailed();
            }
        });
    }

    private void show(List<ZalraRel.SoftwareObject> list) {
        if (getActivity() == null) {
            return;
        }
        assists = list;
        listView.setAdapter(new AllPluginListAdapter(getActivity(), list));
        if (list.isEmpty()) {
            stateText.setText(R.string.assist_list_empty);
        } else {
            stateText.setVisibility(View.GONE);
        }
    }

    private void showFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    stateText.setText(R.string.assist_list_failed);
                }
            }
        });
    }
}
