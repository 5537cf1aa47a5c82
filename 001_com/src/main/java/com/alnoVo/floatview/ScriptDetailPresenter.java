/*
 * Drives a floating script detail screen. handleIntent reads the script id and requests the
 * detail; the first result becomes scriptItem, the shared state that the buy, report, contact,
 * website and detail handlers read, so those handlers expect a load to have succeeded. register
 * hooks the presenter to EventBus, both user managers and a package-added receiver, and unregister
 * removes them before detaching the view. A login, a buy event or a new package changes the
 * screen: login and buy events reload the detail, a user info change reloads rewards, and
 * installing the script's game package refreshes the view. Buying passes from a senior version
 * permission check to a login prompt to the buy dialog, and the buyAfterLogin flag carries the buy
 * across login.
 */
package com.alnoVo.floatview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import com.veltevio.user.model.LoginHelper;
import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.UserEvent;
import com.veltevio.user.model.UserManager;
import com.veltevio.user.model.UserManager2;
import com.alnoVo.R;
import com.alnoVo.aop.JoinPoint;
import com.alnoVo.aop.ProceedingJoinPoint;
import com.alnoVo.aopruntime.Factory;
import com.alnoVo.config.AppConfig;
import com.alnoVo.Configs.UrlConfig;
import com.alnoVo.contract.ScriptDetailContract;
import com.alnoVo.event.BuyScriptEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.dialog.DialogListener.DialogConfig.CommonDialogBuilder;
import com.alnoVo.dialog.DialogListener.PayResultConfig;
import com.alnoVo.log.Logger;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.params.FloatViewParams;
import com.alnoVo.proto.TipDefinitions;
import com.alnoVo.proto.TipRankProto;
import com.alnoVo.proto.ScriptInfo;
import com.alnoVo.proto.ScriptQuery;
import com.alnoVo.proto.DownloadProto.SoftData;
import com.alnoVo.tiprank.TipRankItem;
import com.alnoVo.router.Router;
import com.alnoVo.download.DownloadInfo;
import com.alnoVo.api.RewardApi;
import com.alnoVo.api.ScriptApi;
import com.alnoVo.proto.ScriptListProto;
import com.alnoVo.api.TipApi;
import com.alnoVo.seniormember.SeniorVersionAop;
import com.alnoVo.util.AppContext;
import com.alnoVo.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ScriptDetailPresenter implements UserManager2.UserInfoCallback, LoginListener, ScriptDetailContract.Presenter {
    // join point of the woven buy advice
    private static JoinPoint.StaticPart buyStaticPart;
    /**
     * Never null; attach and detach only swap the view it forwards to.
     */
    ScriptViewDelegate viewDelegate = new ScriptViewDelegate();
    /**
     * Registered in register and removed in unregister. Only package-added broadcasts naming the
     * loaded script's game package refresh the view, and none can before the first successful
     * load, since scriptItem is null until then.
     */
    BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
                String str = intent.getDataString();

                // The data string has the form "package:com.example.app". The prefix is stripped
                // before it is compared with the script's game package name.
                if (str.contains("package:")) {
                    str = str.replace("package:", "");
                }

                if (scriptItem != null && scriptItem.getScriptDetail().getPackageName().equals(str)) {
                    viewDelegate.refreshList();
                }
            }
        }
    };
    /**
     * Set from the script_id extra, defaulting to 0 when absent; the detail, reward, tip and
     * navigation calls all use it.
     */
    private int scriptId;
    //脚本信息
    private DownloadInfo scriptItem;
    //下载信息
    private SoftData.DownloadSoftData downloadData;
    /**
     * Set by LoginClickListener before opening login and cleared on the next successful detail
     * load, which then shows the buy dialog once.
     */
    boolean buyAfterLogin = false;

    static {
        // Runs once when the class loads, so buyStaticPart exists before any onBuyClick.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("FloatScriptDetailPresenter.java", ScriptDetailPresenter.class);
        // Describes the onClickBuy method-execution signature for the join point handed to
        // SeniorVersionAop; the class and method names are plain strings, so renaming code here
        // does not change them.
        buyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickBuy", "com.alnoVo.module.float_view.presenter.FloatScriptDetailPresenter", "",
                        "", "", "void"), 281);
    }

    @Override
    public void onBuyClick() {
        // A new join point is made per click from the shared static part, with this presenter as
        // both the this object and the target.
        JoinPoint joinPoint = Factory.makeJP(buyStaticPart, this, this);
        checkPermissionAndBuy(this, joinPoint, SeniorVersionAop.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public ScriptDetailPresenter(ScriptDetailContract.DetailView view) {
        viewDelegate.attach(view);
    }

    @Override
    public void onUserInfoChanged(UserEvent event) {
        loadRewards();
    }

    @Override
    public void onLoginStateChanged(int status) {
        // Only statuses 1 and 2 reload the detail, and that reload is also what finishes a buy
        // started before login.
        if (status == 1 || status == 2) {
            loadScriptDetail();
        }
    }

    // senior version check wrapped around the buy action
    private static final void checkPermissionAndBuy(ScriptDetailPresenter presenter, JoinPoint joinPoint,
                                                    SeniorVersionAop aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Logger.info("SeniorVersionAop", "onBuyScriptInFloatRequest");
        // Without permission only the permission check runs and the buy flow ends here; with it,
        // the login check and the buy dialog follow.
        if (!SeniorVersionAop.hasPermission()) {
            SeniorVersionAop.checkPermission();
        } else {
            showLoginDialogForBuy(presenter, proceedingJoinPoint);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        scriptId = intent.getIntExtra("script_id", 0);
        Log.i("ZZZZZZ", "script_id " + scriptId);
        loadScriptDetail();
    }

    @Override
    public void register() {
        EventBus.getDefault().register(this);
        UserManager.getInstance().addLoginListener(this);
        UserManager2.getInstance().addUserInfoCallback(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addDataScheme("package");
        // The receiver is bound to the delegate's context, so the view must already be attached
        // when this runs.
        viewDelegate.getContext().registerReceiver(packageReceiver, intentFilter);
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
        UserManager.getInstance().removeLoginListener(this);
        UserManager2.getInstance().removeUserInfoCallback(this);
        viewDelegate.getContext().unregisterReceiver(packageReceiver);
        // Detach comes last because unregisterReceiver needs the same context register used, which
        // the delegate returns only while the view is attached.
        viewDelegate.detach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyScript(BuyScriptEvent event) {
        viewDelegate.showPublishHint();
        loadScriptDetail();
    }

    @Override
    public void loadScriptDetail() {
        // A false return means the request was not sent, and the error view is shown at once.
        if (!ScriptApi.requestScriptDetail(scriptId, new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                ScriptListProto.ScriptListResponse response = (ScriptListProto.ScriptListResponse) result.data;
                // Only result 0 with action 2 and a non-empty list counts as loaded; every other
                // outcome, including a network failure, shows the error view.
                if (response.getResult() == 0 && response.getAction() == 2) {
                    ScriptQuery.ScriptList list = response.getScriptList();

                    if (list != null && list.getCount() > 0) {
                        // Only the first script of the list is used.
                        ScriptInfo.ScriptDetail item = list.getScript(0);
                        scriptItem = new DownloadInfo(item);
                        viewDelegate.setScriptItem(scriptItem);
                        // With null download data this only shows the detail again, because the
                        // delegate skips download data that is null.
                        viewDelegate.setScriptItemWithData(scriptItem, null);
                        Logger.debug("ScriptDetailPresenter", "script info pkg name = " + scriptItem.getScriptDetail().getPackageName());

                        loadRewards();
                        // The flag is cleared before the dialog so later reloads, such as one from
                        // a buy event, do not reopen it. scriptItem is already set, which
                        // showBuyButton needs for the buy info.
                        if(buyAfterLogin){
                            buyAfterLogin = false;
                            showBuyButton();
                        }
                    } else {
                        viewDelegate.reset();
                    }
                } else {
                    viewDelegate.reset();
                }
            }

            @Override
            public void onFailure(RequestResult result){
                viewDelegate.reset();
            }

            @Override
            public void onProgress(int currentSize, int totalSize){};
        })) {
            viewDelegate.reset();
        }
    }


    private void showBuyButton() {
        PayResultConfig vp1 = new PayResultConfig();
        vp1.title = viewDelegate.getContext().getString(AppConfig.isOldVersion
                ? R.string.script_button_buy_script_old_version :R.string.script_button_buy_script);
        vp1.content = scriptItem.getScriptDetail().getBuyInfo();
        // Dialog id 100003 receives the version-dependent title and the script's buy info.
        DialogManager.getInstance().getHost().show(100003, vp1);
    }

    private static final void showLoginDialogForBuy(ScriptDetailPresenter presenter, JoinPoint joinPoint) {
        // Logged-in users go straight to the buy dialog; others get a non-cancelable prompt whose
        // positive button sets buyAfterLogin and opens login.
        if (LoginHelper.isLoggedIn()) {
            presenter.showBuyButton();
        } else {
            new CommonDialogBuilder()
                    .setMessage((CharSequence) presenter.viewDelegate.getContext().getString(AppConfig.isOldVersion
                            ? R.string.need_login_for_buy_script_old_version : R.string.need_login_for_buy_script))
                    .setTitle("提示")
                    .setCancelable(false)
                    .setPositiveText("马上登录")
                    .setNegativeText("取消")
                    .setPositiveListener(new LoginClickListener(presenter))
                    .show(DialogManager.getInstance().getHost());
        }
    }

    @Override
    public void onReportClick() {
        if (LoginHelper.isLoggedIn()) {
            // Purchased scripts, and unreleased ones for internal testers, open view 1609 with the
            // loaded item. Unreleased scripts for other users offer the tester group, and anything
            // else shows the not-yet-redeemed toast.
            if (scriptItem.isPurchased() || (scriptItem.isUnreleased() && UserManager2.getInstance().getUserInfo().isInternalTester())) {
                FloatViewParams.ViewParams vp = new FloatViewParams.ViewParams();
                vp.scriptInfo = scriptItem;
                vp.detail = scriptItem.getScriptDetail();
                DialogManager.getInstance().getHost().show(1609, vp);
            } else if (scriptItem.isUnreleased() && !UserManager2.getInstance().getUserInfo().isInternalTester()) {
                showUnlistedDialog();
            } else {
                ToastUtils.show("你还未兑换该脚本");
            }

        } else {
            // Unlike the buy prompt, logging in from here does not resume the report afterwards.
            new CommonDialogBuilder()
                    .setMessage((CharSequence) "需要登录后才能投诉")
                    .setTitle("提示")
                    .setCancelable(false)
                    .setPositiveText("马上登录")
                    .setNegativeText("取消")
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.build("login_single_instance").navigate(viewDelegate.getContext());
                        }
                    })
                    .show(DialogManager.getInstance().getHost());
        }
    }

    @Override
    public void onContactClick() {
        // Builds the same pid and uin query as FeedbackPresenter.openContactService, taken from
        // the loaded item instead of an intent payload.
        String url = scriptItem.getScriptDetail().getContactUrl();
        if(url.contains("?")){
            url += String.format(Locale.ENGLISH, "&pid=%d&uin=%d",  scriptItem.getScriptDetail().getId(), scriptItem.getScriptDetail().getAuthor().getUin());
        }else{
            url += String.format(Locale.ENGLISH, "?pid=%d&uin=%d", scriptItem.getScriptDetail().getId(), scriptItem.getScriptDetail().getAuthor().getUin());
        }
        FloatViewParams.ViewCommand vp = new FloatViewParams.ViewCommand();
        vp.title = "联系方式";
        vp.url = url;
        DialogManager.getInstance().getHost().show(2101, vp);
    }

    @Override
    public void onPause() {

    }

    private void showUnlistedDialog() {
        new CommonDialogBuilder()
                .setMessage((CharSequence) "脚本尚未正式上架，仅供评审人员内测使用和评分，是否需要加入内测小组？")
                .setTitle("提示")
                .setCancelable(false)
                .setPositiveText("立即前往")
                .setNegativeText("取消")
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FloatViewParams.ViewCommand vp = new FloatViewParams.ViewCommand();
                        // This group dialog sets only the URL, with no title.
                        vp.url = UrlConfig.GROUP_URL;
                        DialogManager.getInstance().getHost().show(2101, vp);
                    }
                })
                .show(DialogManager.getInstance().getHost());
    }

    @Override
    public void onWebsiteClick() {
        FloatViewParams.ViewCommand vp = new FloatViewParams.ViewCommand();
        vp.url = scriptItem.getScriptDetail().getWebsiteUrl();
        DialogManager.getInstance().getHost().show(2101, vp);
    }

    private void loadRewards() {
        // Old versions show no rewards, so no request is made.
        if (AppConfig.isOldVersion) {
            return;
        }
        // Requests rewards with the reward-script tip type, 0, 2 and the script id. A failure is
        // ignored and leaves any earlier list on screen.
        RewardApi.requestRewardList(TipDefinitions.TipType.REWARD_SCRIPT,
                0, 2, scriptId, new RequestCallback() {
                    @Override
                    public void onSuccess(RequestResult result) {
                        TipRankProto.TipRankResponse response = (TipRankProto.TipRankResponse) result.data;

                        if (response.getResult() == 0) {
                            // Only action 4 is turned into list items.
                            if (response.getAction() == 4) {
                                ArrayList itemList = new ArrayList();
                                Iterator iterator = response.getRewardList().getRecordsList().iterator();
                                int i = 0;

                                // Each record becomes a type-1 item with its 0-based index, so
                                // three records get positions 0, 1 and 2.
                                while (iterator.hasNext() != false) {
                                    TipDefinitions.TipRecord record = (TipDefinitions.TipRecord) iterator.next();
                                    TipRankItem itemData = new TipRankItem();

                                    itemData.setViewType(1);
                                    itemData.setRecord(record);
                                    itemData.setPosition(i);
                                    i += 1;
                                    itemList.add(itemData);
                                }

                                // The server's total count is passed alongside the items.
                                viewDelegate.setRewardList(itemList, response.getRewardList().getTotalCount());
                            }
                        }
                    }

                    @Override
                    public void onFailure(RequestResult result) {

                    }

                    @Override
                    public void onProgress(int currentSize, int totalSize) {

                    }
                });
    }

    @Override
    public void onRewardClick() {
        // Both tip outcome callbacks take no action, so nothing on screen changes from here.
        TipApi.tip(scriptId, 1, new TipApi.TipCallback() {
            @Override
            public void onSuccess(int amount) {

            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    /** The game's download is on the app's script detail screen, which this opens. */
    public void installGame() {
        com.alnoVo.navigation.ScriptNavigator.openDetail(scriptId);
    }

    @Override
    public void onDetailClick() {
        // Does nothing on old versions; otherwise opens view 1611 with the loaded item and its id.
        if (AppConfig.isOldVersion) {
            return;
        }
        FloatViewParams.ViewParams vp = new FloatViewParams.ViewParams();
        vp.scriptInfo = scriptItem;
        vp.detail = scriptItem.getScriptDetail();
        vp.scriptId = vp.detail.getId();
        DialogManager.getInstance().getHost().show(1611, vp);
    }

    /**
     * Forwards presenter updates to the attached view and drops them while detached; getContext
     * falls back to the application context.
     */
    static class ScriptViewDelegate implements ScriptDetailContract.View2 {
        ScriptDetailContract.DetailView view;

        /**
         * Private, so only the presenter's own field creates one.
         */
        private ScriptViewDelegate() {}

        public void attach(ScriptDetailContract.DetailView view) {
            this.view = view;
        }

        public void detach() {
            view = null;
        }

        @Override
        public void showPublishHint() {
            // Both this and refreshList call showContent.
            if (view != null) {
                view.showContent();
            }
        }

        @Override
        public void setScriptItemWithData(DownloadInfo scriptItem, SoftData.DownloadSoftData downloadData) {
            if (view != null) {
                view.showScriptDetail(scriptItem);
                setDownloadSoftDataV2(downloadData);
            }
        }

        @Override
        public void setScriptItem(DownloadInfo scriptItem) {
            if (view != null) {
                view.showScriptDetail(scriptItem);
            }
        }

        @Override
        public void setDownloadSoftDataV2(SoftData.DownloadSoftData data) {
            if (view != null && data != null) {
                // Sends a new SoftData carrying only the package name, so other fields of the
                // given data are not passed on.
                view.setDownloadSoftDataV2(SoftData.newBuilder().setPackageName(data.getPackageName()).build());
            }
        }

        @Override
        public void setRewardList(List rewardList, int totalRewardsCount) {
            if (view != null) {
                view.showTipRecords(rewardList, totalRewardsCount);
            }
        }

        @Override
        public void reset() {
            if (view != null) {
                // reset shows the error state; it does not clear the view.
                view.showError();
            }
        }


        @Override
        public void refreshList() {
            if (view != null) {
                view.showContent();
            }
        }

        @Override
        public Context getContext() {
            return view != null ? view.getContext() : AppContext.getContext();
        }
    }
}
