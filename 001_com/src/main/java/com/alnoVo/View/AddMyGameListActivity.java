/*
 * Lists apps installed on the device that are neither this app nor already in LocalGameStore, lets
 * the user tick them, and saves the ticked ones as local games. loadLocalGames fills candidateApps
 * and builds the adapter, whose checkedStates array follows candidateApps position by position.
 * Item clicks toggle that array and keep selectedCount and the footer in step. add walks the
 * array, saves each ticked app, returns RESULT_OK and closes.
 */
package com.alnoVo.View;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.protocol.message.GameSoftInfo;
import com.alnoVo.R;
import com.alnoVo.Utils.ActionStats;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.data.LocalGameStore;
import com.alnoVo.Model.AppInfo;
import com.alnoVo.scan.LocalAppScanner;

import java.util.ArrayList;

/**
 * 添加游戏页面
 */
public class AddMyGameListActivity extends BaseActivity{
	private ListView appList;
	AddGameAdapter adapter;
	/**
	 * Raw list of AppInfo whose positions match list rows and adapter.checkedStates.
	 */
	ArrayList candidateApps;	//候选游戏
	LocalGameStore localGameManager;
	TextView emptyText;
	int selectedCount = 0;
	View bottomBar;
	TextView footerText;
	View noGameView;
	
	/*
	 * (non-Javadoc)
	 * @see com.alnoVo.View.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_app_addmygame);
		
		emptyText = (TextView)findViewById(R.id.view_nogame_layout_text);
		emptyText.setText(getResources().getString(R.string.view_nogame_add_text));

		XxTopbar topbar = (XxTopbar) findViewById(R.id.actionbar);
		topbar.setTitle(R.string.add_mygame_title);
		topbar.resetButtons();
		topbar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		appList = (ListView)findViewById(R.id.my_app_list);
		footerText = (TextView)findViewById(R.id.view_app_addmygame_footer_text);
		noGameView = findViewById(R.id.view_app_addmygame_nogame);
		bottomBar = (View)findViewById(R.id.bottom);
		candidateApps = new ArrayList();
		localGameManager = new LocalGameStore(this);
		loadLocalGames();
	}
	
	/**
	 * 搜索本地安装的游戏
	 */
	private void loadLocalGames(){
		
		noGameView.setVisibility(View.GONE);
		
		//搜索本地游戏
		new LocalAppScanner(getApplicationContext()).scan();

		// The scan results are read from the static LocalAppScanner.apps after scan().
		ArrayList<AppInfo> localGames = LocalAppScanner.apps;
		for(AppInfo app : localGames){
			if(!app.getPackageName().equals(getPackageName()))
				if(localGameManager.findGame(app.getPackageName()) == null)
					candidateApps.add(app);
		}
		
		adapter = new AddGameAdapter(this, candidateApps, this);
		appList.setAdapter(adapter);
		appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				try{
					// 0 means unticked and 1 ticked. With three ticked, the footer shows the add
					// label followed by (3) on a blue bar; at zero it shows the bare label on
					// grey. Exceptions here are swallowed.
					if(adapter.checkedStates[position] == 0){
						adapter.checkedStates[position] = 1;
						adapter.notifyDataSetChanged();
						selectedCount++;
					}
					else{
						adapter.checkedStates[position] = 0;
						adapter.notifyDataSetChanged();
						selectedCount--;
					}
					
					if(selectedCount > 0){
						footerText.setText(getResources().getString(R.string.add) + "(" + selectedCount + ")");
						bottomBar.setBackgroundColor(getResources().getColor(R.color.Blue2));
					}else{
						footerText.setText(getResources().getString(R.string.add));
						bottomBar.setBackgroundColor(getResources().getColor(R.color.Grey));
					}
				}
				catch (Exception e) {
				}
				
			}
		});

		if (candidateApps.size() == 0) {
			noGameView.setVisibility(View.VISIBLE);
		}
	}
	
	public void add(View view){
		try {
			// With nothing ticked there is nothing to save.
			if(adapter.checkedStates.length == 0 || selectedCount <= 0)
				return;
		
			int index = 0;
			for(int v : adapter.checkedStates){
				// index advances for every entry, ticked or not, so it always equals the row
				// position. Each ticked app is saved with its name, package, version and a
				// GameSoftInfo holding only the package name.
				if(0 != v){
					GameSoftInfo gameInfo = GameSoftInfo.newBuilder().setPackageName(((AppInfo)candidateApps.get(index)).getPackageName()).build();
					localGameManager.addGame(((AppInfo)candidateApps.get(index)).getAppname(), ((AppInfo)candidateApps.get(index)).getPackageName(), ((AppInfo)candidateApps.get(index)).getVersionName(), gameInfo.toByteArray());
				}
				index++;
			}
			ToastUtil.show(this, "添加成功");	
			setResult(Activity.RESULT_OK);
			finish();

			//提交日志
			ActionStats.submit(this,candidateApps);
			return;
		} catch (Exception ex) {
			ToastUtil.show(this, "添加本地游戏失败");
			ex.printStackTrace();
		}
	}
	
    /**
     * Closes and sends message 6 to MainActivity's handler, which requires MainActivity.instance
     * to be set.
     */
    public void clickShowXXBar(View view) {
        finish();
        MainActivity.instance.handler.sendEmptyMessage(6);
    }
	
	/**
	 * 刷新
	 */
	public void refreshGetLocalGame(View view) {
	    loadLocalGames();
	}
}
