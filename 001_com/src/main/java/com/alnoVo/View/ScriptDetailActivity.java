/*
 * Shows one script's detail screen. The script comes from intent bytes when present, and otherwise
 * from a server request by id. Network results come back through the handler as message codes: 1
 * for failure, 2 to show the script, 3 for an empty list and 1001 for arrived game info. When the
 * script names a package, game info is either taken from the intent or loaded asynchronously, then
 * bound to show the home-page link and a sliding download bar. The share, guide and home listeners
 * all read the shared script field, which is set before the views that fire them become visible.
 */
package com.alnoVo.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;

import com.alnoVo.Utils.ShareHelper;
import com.alnoVo.share.ShareParams;
import com.alnoVo.share.ShareParams.ShareType;
import com.protocol.data.GameInfo;
import com.alnoVo.proto.ScriptQuery.ScriptList;
import com.alnoVo.proto.ScriptInfo.ScriptDetail;
import com.alnoVo.proto.ScriptListProto.ScriptListResponse;
import com.alnoVo.Configs.ServerUrls;
import com.alnoVo.R;
import com.alnoVo.module.common.utils.EventTracker;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.common.widget.XXDownloadButton;
import com.alnoVo.common.widget.ExClickListener;
import com.alnoVo.proto.DownloadProto.SoftData;
import com.alnoVo.net.DownloadTask;
import com.alnoVo.logic.GameInfoLoader;
import com.alnoVo.request.ScriptRequest;
import com.alnoVo.module.common.stat.StatReporter;
import com.alnoVo.module.common.view.StateLayout;
import com.alnoVo.module.common.view.StateLayout.StateClickType;
import com.alnoVo.util.StringUtils;
import com.alnoVo.log.Logger;
import com.alnoVo.net.callback.ActionCallback;

public class ScriptDetailActivity extends BaseActivity {

    ScriptDetail script;
    GameInfo gameInfo;
    Context context;

    /**
     * Read from the KEY_ID extra with a default of 0, and used only as the single id in
     * requestScriptData.
     */
    private int scriptId;
    /**
     * Built from the soft data in bindGameInfo; it stays null if createTag throws, and the button
     * still receives that value.
     */
    private String downloadTag;
    private View shareButton;
    private View loadPkgLayout;
    /**
     * True only after the KEY_GAMEINFO_BYTE extra parsed successfully; bindGameInfo then keeps the
     * home button hidden, and a home click just closes the screen.
     */
    boolean gameInfoLoaded;
    private View appHomeView;
    View bottomLayout;
    StateLayout stateLayout;
    private ViewGroup contentLayout;
    private XXDownloadButton downloadButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_script_detail);
        initViews();
        loadIntentData();
    }

    private void initViews() {
        View btnBack = findViewById(R.id.btn_back);
        appHomeView = findViewById(R.id.tv_app_home);
        shareButton = findViewById(R.id.iv_share);
        contentLayout = (ViewGroup) findViewById(R.id.layout_content);
        bottomLayout = findViewById(R.id.layout_bottom);
        downloadButton = (XXDownloadButton) findViewById(R.id.widget_download_btn);
        loadPkgLayout = findViewById(R.id.layout_load_pkg);
        // Consumes taps while the loading overlay is visible, so they never reach the content
        // beneath it.
        loadPkgLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Swallows clicks on the loading area.
            }
        });
        stateLayout = (StateLayout) findViewById(R.id.widget_universal_view_state);
        // Retry reissues the same id request only for the failed and no-network states; other
        // state clicks fall through the switch and do nothing.
        stateLayout.setStateListener(new StateLayout.StateListener() {

            @Override
            public void onStateClick(StateClickType btnState) {
                switch (btnState){
                    case CLICK_REQUEST_FAILED:
                    case CLICK_NO_NET:
                        requestScriptData();
                        break;
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The share button is made visible only in showScriptDetail, so script is already
                // set when this runs.
                EventTracker.trackShare(context, script.getId());
                ShareParams shareParams = new ShareParams();
                shareParams.setType(ShareType.ST_WEBPAGE);
                shareParams.setContent(StringUtils.format(context.getString(R.string.script_share_to_other_content, script.getTitle()), new Object[0]));
                // Appends the id, a fixed script_type=1 and pl=102; for example, id 42 yields
                // "?script_id=42&script_type=1&pl=102" after the base URL.
                shareParams.setUrl(ServerUrls.scriptShareUrl + "?script_id=" + script.getId() + "&script_type=1&pl=" + 102);
                // Must follow setUrl, because the description embeds getUrl().
                shareParams.setDescription(StringUtils.format(context.getString(R.string.script_share_to_link, script.getTitle(), shareParams.getUrl()), new Object[0]));
                shareParams.setTitle(script.getTitle());
                shareParams.setWeiboContent(context.getString(R.string.script_share_to_weibo_content));
                ShareHelper.getInstance(context).share(context, shareParams);
            }
        });

        appHomeView.setVisibility(View.GONE);
        appHomeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With intent-supplied game info, a click only closes this screen. Otherwise,
                // without game info it only reports the package name; with game info it reports
                // and opens the home page in a web view. In both of those cases the click is
                // tracked afterwards.
                if (gameInfoLoaded) {
                    finish();
                } else {
                    if (gameInfo == null) {
                        StatReporter.report(script.getPackageName(), "Script_Detail");
                    } else {
                        StatReporter.report(gameInfo, "Script_Detail");
                        Intent intent = new Intent(context, SimpleWebViewActivity.class);
                        intent.putExtra("webview_url", gameInfo.getHomePage());
                        intent.putExtra("webview_title", script.getGameName());
                        context.startActivity(intent);
                    }
                    EventTracker.trackAppHomeClick(context, script.getId(), script.getGameName(), script.getPackageName());
                }
            }
        });
    }

    /**
     * Each extra is read in its own try, so a failure on one does not skip the others. If script
     * parsing throws, script stays null and the server request path is taken instead.
     */
    private void loadIntentData() {
        try {
            script = ScriptDetail.parseFrom(getIntent().getByteArrayExtra("XXTouchProduct"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            scriptId = getIntent().getIntExtra("KEY_ID", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            gameInfo = GameInfo.parseFrom(getIntent().getByteArrayExtra("KEY_GAMEINFO_BYTE"));
            // Set only after parseFrom returns without throwing, so a bad payload leaves this
            // false.
            gameInfoLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.script != null) {
            showScriptDetail();
        } else {
            requestScriptData();
        }
    }

    /**
     * Shows the loading state, then lets the callbacks report through handler messages so that
     * view changes happen in handleMessage.
     */
    final void requestScriptData() {
        stateLayout.showLoading();
        ScriptRequest.requestScripts(new int[]{scriptId}, new ActionCallback() {

            @Override
            public void onNetworkError() {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(int svrResult, Object o) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(int syncTag, Object object) {
                ScriptList scriptList = ((ScriptListResponse) object).getScriptList();
                int scriptsCount = scriptList.getCount();
                // Only the first returned script is kept, even if the list holds several; an empty
                // list becomes the no-data state.
                if (scriptsCount > 0) {
                    script = scriptList.getScript(0);
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
        });
    }

    /**
     * Runs for both intent-supplied and fetched scripts. Each call adds a new ScriptDetailLayout
     * to contentLayout, then decides the bottom bar: no package hides it; a package without game
     * info starts the loader behind the overlay; known game info is bound at once.
     */
    final void showScriptDetail() {
        if (stateLayout != null)
            stateLayout.showContent();
        Logger.debug("ScriptDetailActivity", "script id " + script.getId());
        if (TextUtils.isEmpty(script.getPackageName())) {
            appHomeView.setVisibility(View.GONE);
        }
        shareButton.setVisibility(View.VISIBLE);
        ScriptDetailLayout scriptDetailLayout = new ScriptDetailLayout(context, script);
        scriptDetailLayout.setOnClickGuideListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SimpleWebViewActivity.class);
                // This extra is overwritten below when the tutorial URL lacks a scheme.
                intent.putExtra("webview_url", script.getTutorialUrl());
                intent.putExtra("webview_title", context.getString(R.string.use_guide));
                ShareParams shareParams = new ShareParams();
                shareParams.setType(ShareType.ST_WEBPAGE);
                shareParams.setTitle(script.getTitle() + "脚本使用教程");
                shareParams.setWeiboContent(context.getString(R.string.script_share_to_weibo_content));
                if (!script.getTutorialUrl().startsWith("http://") && !script.getTutorialUrl().startsWith("https://")) {
                    shareParams.setUrl("http://" + script.getTutorialUrl());
                    intent.putExtra("webview_url", "http://" + script.getTutorialUrl());
                } else {
                    shareParams.setUrl(script.getTutorialUrl());
                }
                // Passes the share data to the web view, so the tutorial page can be shared from
                // there.
                intent.putExtra("shareParams", shareParams);
                intent.putExtra("WEBVIEW_SCRIPT_ID", script.getId());
                context.startActivity(intent);
            }
        });
        contentLayout.addView(scriptDetailLayout);

        if (TextUtils.isEmpty(script.getPackageName())) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            if (gameInfo == null) {
                GameInfoLoader.load(context, script.getPackageName(), handler);
                loadPkgLayout.setVisibility(View.VISIBLE);
            } else {
                loadPkgLayout.setVisibility(View.GONE);
                bindGameInfo(gameInfo);
            }
        }
    }

    private void showBottomAnimation() {
        Animation bottomAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        // Keeps the bar at its final slid-in position once the animation ends.
        bottomAnim.setFillAfter(true);
        bottomAnim.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Makes the bar visible only when the slide starts, so it never shows before it
                // starts moving in.
                bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        bottomLayout.startAnimation(bottomAnim);
    }

    /**
     * Dispatches the codes sent by the request callbacks, plus 1001, which carries a GameInfo in
     * msg.obj; that case hides the overlay, stores the game info and binds it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Shows the failed state; the state listener in initViews retries from there.
                    stateLayout.showRequestFailed();
                    break;
                case 2:
                    showScriptDetail();
                    break;
                case 3:
                    stateLayout.setNoDataWording(R.string.no_script_detail_data);
                    stateLayout.showNoData();
                    break;
                case 1001:
                    gameInfo = (GameInfo) msg.obj;
                    loadPkgLayout.setVisibility(View.GONE);
                    bindGameInfo(gameInfo);
                    break;
            }
        }
    };

    /**
     * A null argument returns early, leaving the bottom bar hidden and the fields unchanged; a
     * non-null one replaces the field before anything is shown.
     */
    private void bindGameInfo(GameInfo gameInfo) {
        if (gameInfo != null) {
            this.gameInfo = gameInfo;
        } else {
            return;
        }

        // The home button appears only for a non-empty home page and only when the game info did
        // not come from the intent.
        if (!TextUtils.isEmpty(this.gameInfo.getHomePage()) && !gameInfoLoaded) {
            appHomeView.setVisibility(View.VISIBLE);
        }

        // The download bar slides in only when the soft data has a non-empty download URL;
        // otherwise the bottom bar stays hidden.
        if (!this.gameInfo.getSoftData().getBaseInfo().getDownloadInfo().getUrl().isEmpty()) {
            showBottomAnimation();
            try {
                downloadTag = DownloadTask.createTag(this.gameInfo.getSoftData());
            } catch (Exception e) {
                e.printStackTrace();
            }
            downloadButton.setSoftData(this.gameInfo.getSoftData());
            downloadButton.setDownloadTag(downloadTag);
            downloadButton.setExClickListener(new ExClickListener() {

                @Override
                public void onExClick(int code, SoftData soft) {
                    // Only a start-download click (1007) is tracked.
                    if (code != 1007) {
                        return;
                    }
                    // Reads the field at click time, so the most recently bound game info supplies
                    // the app id and package name.
                    GameInfo info = ScriptDetailActivity.this.gameInfo;
                    EventTracker.trackDownloadClick(context, script.getId(), info.getSoftData().getBaseInfo().getAppId(), info.getSoftData().getBaseInfo().getPackageName());
                }
            });
        }
    }

    /**
     * Adds nothing beyond the superclass; no state is refreshed on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
