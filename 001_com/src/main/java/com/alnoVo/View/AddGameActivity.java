/*
 * Builds the list of installed apps that the user can add as games. It scans local apps and keeps
 * those whose package is neither this app nor already found in the local game store. Row taps flip
 * a 0/1 flag in the adapter's checkedStates array. add() walks that array in step with appList,
 * storing and recording each flagged app before closing.
 */
package com.alnoVo.View;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alnoVo.R;
import com.alnoVo.Utils.AppRecordHelper;
import com.alnoVo.data.LocalGameStore;
import com.alnoVo.Model.AppInfo;
import com.alnoVo.scan.LocalAppScanner;

import java.util.ArrayList;

/**
 * Lists installed apps not yet in the local game store, excluding this app itself. Tapping toggles a row,
 * and add() saves the checked ones.
 */
public class AddGameActivity extends Activity {
    private ListView appListView;
    AddGameAdapter adapter;

    ArrayList appList;
    LocalGameStore appDbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_appslaunch_addgame);
        appListView = (ListView) findViewById(R.id.my_app_list);

        appList = new ArrayList();
        appDbHelper = new LocalGameStore(this);

        LocalAppScanner appScanner = new LocalAppScanner(getApplicationContext());
        appScanner.scan();
        for (AppInfo newValue : (ArrayList<AppInfo>) LocalAppScanner.apps) {
            //排除应用助手自身
            if (!newValue.getPackageName().equals(getPackageName()) && appDbHelper.findGame(newValue.getPackageName()) == null) {
                appList.add(newValue);
            }
        }

        adapter = new AddGameAdapter(this, appList, this);
        appListView.setAdapter(adapter);

        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Any exception from the toggle, such as a position outside checkedStates, is
                // swallowed and the tap is ignored.
                try {
                    if (adapter.checkedStates[position] == 0) {
                        adapter.checkedStates[position] = 1;
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.checkedStates[position] = 0;
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }

            }
        });

    }

    //返回按钮
    public void back(View v) {
        finish();
    }

    //保存按钮
    public void add(View v) {
        // f counts loop iterations, so flag i is taken to belong to appList entry i; for example,
        // states {0,1} add only the second app.
        int f = 0;
        for (int i : adapter.checkedStates) {
            if (i != 0) {
                //记录数据库
                appDbHelper.addGame(((AppInfo) (appList.get(f))).getAppname(), ((AppInfo) (appList.get(f))).getPackageName(), ((AppInfo) (appList.get(f))).getVersionName(), null);

                //Record operation
                AppRecordHelper.recordAddedGame(getApplicationContext(),((AppInfo) (appList.get(f))).getAppname());
            }

            f++;
        }

        finish();
    }
}
