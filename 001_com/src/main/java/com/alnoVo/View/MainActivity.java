package com.alnoVo.View;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.DanMuKu.Main.DanMuKuService;
import com.alnoVo.DialogView.GuideWindowActivity;
import com.alnoVo.Provider.GamesFilter;
import com.alnoVo.R;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.common.thread.ThreadPool;
import com.alnoVo.config.OnlineConfig;
import com.alnoVo.module.game.view.fragment.MainGameFragment;
import com.alnoVo.module.game.view.fragment.MainHomeFragment;
import com.alnoVo.module.game.view.fragment.MainMineFragment;
import com.alnoVo.module.script.view.fragment.MainScriptFragment;
import com.alnoVo.remote.CloudSwitchKeys;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.seniormember.SeniorVersionAop;
import com.alnoVo.support.LoginUtil;
import com.zenvania.utils.SuShellTool;

/**
 * 主界面：底部四个标签（首页、游戏、脚本、我的），以 show()/hide() 切换对应的 Fragment。
 */
public class MainActivity extends BaseActivity {

    public static MainActivity instance;

    private static final String KEY_GUIDE_SHOWED = "is_guide_showed";

    private final Fragment[] tabs = new Fragment[4];

    private final int[] tabIds = {R.id.xx_main_tab_home, R.id.xx_main_tab_game, R.id.xx_main_tab_script, R.id.xx_main_tab_mine};

    private int currentTab = -1;

    /** Message 6 shows the floating bar. */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 6) {
                showFloatBar();
            }
        }
    };

    /** Asks for root once the user agreed to authorize; the result is kept for the game panels. */
    public Thread authorizeThread = new Thread() {
        @Override
        public void run() {
            SuShellTool.CommandResult result = SuShellTool.getInstance().execCommand("id", true);
            xxApplication.preferences.edit().putBoolean("IS_ROOT_AUTHORIZED", result.getSucMsg().contains("uid=0")).apply();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.xx_activity_main);

        tabs[0] = new MainHomeFragment();
        tabs[1] = new MainGameFragment();
        tabs[2] = new MainScriptFragment();
        tabs[3] = new MainMineFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            // A recreated screen gets four new tabs; the restored ones would stay on top of them.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored != null) {
                    transaction.remove(restored);
                }
            }
        }
        for (Fragment tab : tabs) {
            transaction.add(R.id.xx_main_content, tab).hide(tab);
        }
        transaction.commitNow();
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            findViewById(tabIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index);
                }
            });
        }
        switchTab(0);

        loadCloudSwitches();
        new GamesFilter(this);

        if (!xxApplication.preferences.getBoolean(KEY_GUIDE_SHOWED, false)) {
            xxApplication.preferences.edit().putBoolean(KEY_GUIDE_SHOWED, true).putBoolean("IS_SHOW_STRONG_NEW_HAND_GUIDE", true).apply();
            GuideWindowActivity.setup(xxApplication.preferences, handler);
            startActivity(new Intent(this, GuideWindowActivity.class));
        }
    }

    /** Shows the floating bar over the game, starting the overlay service if it isn't running. */
    private void showFloatBar() {
        if (DanMuKuService.instance != null) {
            DanMuKuService.instance.showFloatView();
        } else {
            startService(new Intent(this, DanMuKuService.class));
        }
    }

    public void switchTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
        }
        transaction.show(tabs[index]).commitNow();
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setSelected(i == index);
        }
        currentTab = index;
    }

    /** Fetches the cloud switches off the main thread, then applies the senior-membership ones. */
    private void loadCloudSwitches() {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                OnlineConfig.load(CloudSwitchKeys.SWITCH_URL, new OnlineConfig.LoadCallback() {
                    @Override
                    public void onLoaded() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                SeniorVersionAop.loadSeniorConfig();
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                    }
                });
            }
        });
    }

    public void showLogin() {
        ActivityRouter.build("login_single_instance").navigate(this);
    }

    /** The session was refused by the server: log out, then ask for a new log-in. */
    public static void onLoginInvalid() {
        LoginUtil.logoutWithTip(false);
        if (instance != null) {
            instance.showLogin();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
