/*
 * Drives a script detail screen: it loads one script by id, then asks for the game package's soft
 * data and the script's reward list, and pushes each result to the view. Button clicks for buying,
 * complaining, contacting, sharing and tipping go to web, login or other routed pages and send
 * tracking events. Calls are meant to run as constructor, register, then loadScriptId, with
 * unregister at the end. All view calls go through ViewProxy, so network replies that arrive after
 * unregister reach no view. scriptId, scriptInfo, rightsInfo and buyAfterLogin are shared by the
 * callbacks and click handlers.
 */
package com.alnoVo.scriptdetail;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.veltevio.user.model.LoginHelper;
import com.veltevio.user.model.UserEvent;
import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.UserManager;
import com.veltevio.user.model.UserManager2;
import com.alnoVo.R;
import com.alnoVo.util.AppContext;
import com.alnoVo.aop.JoinPoint;
import com.alnoVo.aop.ProceedingJoinPoint;
import com.alnoVo.download.DownloadInfo;
import com.alnoVo.api.RewardApi;
import com.alnoVo.api.ScriptApi;
import com.alnoVo.api.TipApi;
import com.alnoVo.config.AppConfig2;
import com.alnoVo.config.Urls;
import com.alnoVo.contract.ScriptDetailContract;
import com.alnoVo.contract.ScriptDetailContract.ScriptDetailView;
import com.alnoVo.download.DownloadApi;
import com.alnoVo.event.BuyScriptEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alnoVo.log.Logger;
import com.alnoVo.module.common.utils.EventTracker;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.proto.DownloadProto;
import com.alnoVo.proto.ScriptListProto;
import com.alnoVo.proto.ScriptInfo;
import com.alnoVo.proto.ScriptProto;
import com.alnoVo.proto.TipDefinitions;
import com.alnoVo.proto.TipRankProto;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.seniormember.SeniorVersionAop;
import com.alnoVo.share.ShareParams;
import com.alnoVo.tiprank.TipRankItem;
import com.alnoVo.dialog.ActivityStack;
import com.alnoVo.dialog.DialogListener.DialogConfig;
import com.alnoVo.aopruntime.Factory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScriptDetailPresenter implements LoginListener, UserManager2.UserInfoCallback, ScriptDetailContract.ScriptDetailActions {

	/**
	 * Wraps the real view so every call is skipped once the delegate is cleared.
	 */
	ViewProxy proxy = new ViewProxy();
	/**
	 * Taken from the "script_id" intent extra and 0 when that extra is missing; every request and
	 * tracking event reads it.
	 */
	private int scriptId;
	/**
	 * Set only by a successful detail load; showBuyWebView, onClickComplain, onClickContact and
	 * onClickShare read it.
	 */
	private DownloadInfo scriptInfo;
	/**
	 * Soft data for the script's game package, replaced on each successful soft-data reply that
	 * passes the checks.
	 */
	private DownloadProto.SoftData rightsInfo;

	@Override
	public void onLoginStateChanged(int statusType) {
		// Reloading on these two status values also reloads rewards and may open a pending
		// purchase through buyAfterLogin.
		if(statusType == 1 || statusType == 2){
			//刷新脚本信息，展现改变
			loadScriptDetail();
		}
	}

	/**
	 * The view is held only through the proxy, so unregister can detach it without this presenter
	 * holding a stale reference.
	 */
	public ScriptDetailPresenter(ScriptDetailView view) {
		proxy.setDelegate(view);
	}

	@Override
	public void loadScriptId(Intent data) {
		scriptId = data.getIntExtra("script_id", 0);
		Log.i("ZZZZZZ", "script_id " + scriptId);
		loadScriptDetail();
	}

	@Override
	public void register() {
		// These three registrations are undone in the same order by unregister; skipping that
		// keeps this presenter receiving events after the screen closes.
		EventBus.getDefault().register(this);
		UserManager.getInstance().addLoginListener(this);
		UserManager2.getInstance().addUserInfoCallback(this);

		// 构建应用安装广播的过滤器（未注册）
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addDataScheme("package");
	}

	@Override
	public void unregister() {
		EventBus.getDefault().unregister(this);
		UserManager.getInstance().removeLoginListener(this);
		UserManager2.getInstance().removeUserInfoCallback(this);
		// After this, view calls do nothing and getContext falls back to the application context.
		proxy.clearDelegate();
	}

	@SuppressWarnings("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBuyScript(BuyScriptEvent event) {
		// Loading is shown before the reload so the view can refresh the purchase state when the
		// reply arrives.
		proxy.showLoading();
		loadScriptDetail();
	}

	@Override
	public void onUserInfoChanged(UserEvent event) {
		// A user info change refreshes only the reward list and leaves the script detail as it is.
		loadRewards();
	}

	@Override
	public void loadScriptDetail() {

		// A false return means the request was not started, so the error state is shown at once
		// and no callback follows.
		if (!ScriptApi.requestScriptDetail(scriptId, new RequestCallback() {
			@Override
			public void onSuccess(RequestResult requestResult) {
				ScriptListProto.ScriptListResponse reply = (ScriptListProto.ScriptListResponse) requestResult.data;
				// Only result 0 with action 2 counts as a detail reply; any other pair shows the
				// error state.
				if (reply.getResult() == 0 && reply.getAction() == 2) {

					if (reply.getScriptList() != null && reply.getScriptList().getCount() > 0) {
						ScriptInfo.ScriptDetail script = reply.getScriptList().getScript(0);
						scriptInfo = new DownloadInfo(script);
						proxy.showScriptInfo(scriptInfo);
						// Install state is first shown with null soft data so the download button
						// is bound before the second request answers.
						proxy.showGameInstallState(scriptInfo, null);
						Logger.debug("ScriptDetailPresenter","script info pkg name = " + scriptInfo.getScript().getPackageName());

						//获取脚本信息成功，通过脚本信息中的话包名请求获取权限信息
						DownloadApi.requestSoftData(scriptInfo.getScript().getPackageName(), new RequestCallback() {
							@Override
							public void onSuccess(RequestResult requestResult) {
								DownloadProto.SoftDataResponse rightsResponse = (DownloadProto.SoftDataResponse)requestResult.data;
								rightsInfo = rightsResponse.getSoftData();
								// Soft data is used only with a non-empty package name and
								// download URL; otherwise it goes to onFailure, which rebinds with
								// null soft data.
								if (rightsInfo != null && !TextUtils.isEmpty(rightsInfo.getPackageName())
										&& !TextUtils.isEmpty(rightsInfo.getSoftInfo().getFileInfo().getDownloadInfo().getUrl())) {
									proxy.showGameInstallState(scriptInfo, rightsInfo);
								} else {
									onFailure(requestResult);
								}
							}

							@Override
							public void onFailure(RequestResult requestResult) {

								proxy.showGameInstallState(scriptInfo, null);
							}

							public void onError(int errorType, int errorCode) {

							}
						});

						// Rewards are requested right after the detail reply, without waiting for
						// the soft-data request.
						loadRewards();

						// The flag is cleared before the page opens, so later reloads, such as
						// after a purchase event, do not open the buy page again.
						if (buyAfterLogin) {
							buyAfterLogin = false;
							showBuyWebView();
						}
					} else {
						proxy.showErrorState();
					}
				} else {
					proxy.showErrorState();
				}
			}

			@Override
			public void onFailure(RequestResult requestResult) {
				proxy.showErrorState();
			}

			public void onError(int errorType, int errorCode) {

			}
		})) {
			proxy.showErrorState();
		}
	}

	private void loadRewards() {
		// Rewards are loaded only when not in the old version; a failed request leaves the shown
		// list unchanged.
		if (!AppConfig2.isOldVersion) {
			RewardApi.requestRewardList(
					TipDefinitions.TipType.REWARD_SCRIPT, 0, 2,
					scriptId, new RequestCallback() {
						@Override
						public void onSuccess(RequestResult requestResult) {
							TipRankProto.TipRankResponse reply = (TipRankProto.TipRankResponse) requestResult.data;
							// Only result 0 with action 4 updates the list.
							if (reply.getResult() == 0 && reply.getAction() == 4) {
								List<TipRankItem> tips = new ArrayList<TipRankItem>();
								int rank = 0;
								for (TipDefinitions.TipRecord record : reply.getRewardList().getRecordsList()) {
									TipRankItem tip = new TipRankItem();
									tip.setViewType(1);
									tip.setRecord(record);
									// Positions count from zero in reply order, so the third
									// record gets position 2.
									tip.setPosition(rank++);
									tips.add(tip);
								}
								// The total count comes from the reply, not from the size of the
								// list built above.
								proxy.showTipRecords(tips, reply.getRewardList().getTotalCount());
							}
						}

						@Override
						public void onFailure(RequestResult requestResult) {

						}

						public void onError(int errorType, int errorCode) {

						}
					}
			);
		}

	}

	/**
	 * Set only when the user chooses to log in from the buy dialog; the next successful detail
	 * load consumes it.
	 */
	boolean buyAfterLogin = false;

	private static final void onBuyScriptRequestInApp(
			ScriptDetailPresenter presenter,
			JoinPoint point,
			SeniorVersionAop aspect,
			ProceedingJoinPoint point2) {

		Logger.info("SeniorVersionAop", "onBuyScriptRequestInApp");

		// Without permission, checkPermission is called and no purchase starts; with it, the login
		// check and buy page follow in buyScript.
		if(!SeniorVersionAop.hasPermission()) {
			SeniorVersionAop.checkPermission();
		} else {
			buyScript(presenter, point2);
		}
	}

	@Override
	public void onClickBuy() {
		// The same join point object is passed as both JoinPoint and ProceedingJoinPoint; the cast
		// throws ClassCastException if Factory.makeJP returns an object that does not implement
		// ProceedingJoinPoint.
		JoinPoint point2 = Factory.makeJP(ajc$tjp_0, this,this);
		onBuyScriptRequestInApp(this,
				point2,
				SeniorVersionAop.getInstance(),
				(ProceedingJoinPoint)point2
		);
	}

	/**
	 * Null until the static initializer below runs initJoinPoints.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {

		Factory factory = new Factory("ScriptDetailPresenter.java",
				ScriptDetailPresenter.class);
		// Describes onClickBuy as a method-execution join point; onClickBuy passes this static
		// part to Factory.makeJP.
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClickBuy", "com.alnoVo.module.script.presenter.ScriptDetailPresenter", "", "", "", "void"), 290);
	}

	private void showBuyWebView() {
		// Title and buy URL both depend on loaded data, so this needs scriptInfo to be set and a
		// context from the proxy.
		int strResId = AppConfig2.isOldVersion ? R.string.script_button_buy_script_old_version : R.string.script_button_buy_script;
		String title = proxy.getContext().getString(strResId);
		ActivityRouter
				.build("web")
				.withParam("webview_url", scriptInfo.getScript().getBuyUrl())
				.withParam("webview_title", title)
				.navigate(proxy.getContext());

		EventTracker.getInstance().newEvent()
				.setEventId("XXDREID_FWindow_TE_Tab_Detail_Buy_Bottom")
				.addParam("ScriptID", String.valueOf(scriptId))
				.send();
	}

	private static final void buyScript(ScriptDetailPresenter presenter,
																			JoinPoint joinPoint) {
		// A logged-in user goes straight to the buy page; otherwise a login prompt is shown, and
		// choosing cancel leaves buyAfterLogin false.
		if (LoginHelper.isLoggedIn()) {
			presenter.showBuyWebView();
		} else {
			new DialogConfig.CommonDialogBuilder()
					.setMessage(presenter.proxy.getContext().getString(
							AppConfig2.isOldVersion ?  R.string.need_login_for_buy_script_old_version : R.string.need_login_for_buy_script))
					.setTitle("提示")
					.setCancelable(false)
					.setPositiveText("马上登录")
					.setNegativeText("取消")
					.setPositiveListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Set before going to login so the detail reload after the login state
							// change opens the buy page.
							presenter.buyAfterLogin = true;
							ActivityRouter
									.build("login_single_instance")
									.navigate(presenter.proxy.getContext());
						}
					})
					.show(ActivityStack.getTopActivity());
		}

	}

	@Override
	public void onClickComplain() {
		if (LoginHelper.isLoggedIn()) {
			// The complain page opens for a purchased script, or for an unreleased one when the
			// user is an internal tester.
			if (scriptInfo.isPurchased() || (scriptInfo.isUnreleased() && UserManager2.getInstance().getUserInfo().isInternalTester())) {
				ActivityRouter
						.build("script_complain")
						.withParam("INTENT_KEY_SCRIPT_INFO", scriptInfo.getScript())
						.navigate(proxy.getContext());
			} else if (scriptInfo.isUnreleased() && !UserManager2.getInstance().getUserInfo().isInternalTester()) {
				showUnreleasedDialog();
			} else {
				// Reached for a released script that was not purchased; the message text depends
				// on the version.
				Toast.makeText(proxy.getContext(), (AppConfig2.isOldVersion
								? "你还未购买该脚本" : "你还未兑换该脚本"),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// This login prompt sets no flag, so after logging in the user must tap complain
			// again.
			new DialogConfig.CommonDialogBuilder()
					.setMessage("需要登录后才能投诉")
					.setTitle("提示")
					.setCancelable(false)
					.setPositiveText("马上登录")
					.setNegativeText("取消")
					.setPositiveListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ActivityRouter
									.build("login_single_instance")
									.navigate(proxy.getContext());
						}
					})
					.show(ActivityStack.getTopActivity());
		}
		// The tracking event is sent in every branch above, including when only a prompt or toast
		// was shown.
		EventTracker.getInstance().newEvent()
				.setEventId("XXDREID_TE_Detail_Complaints")
				.addParam("ScriptID", String.valueOf(scriptId))
				.send();
	}

	@Override
	public void onClickContact() {
		String url = scriptInfo.getScript().getContactUrl();
		// The id and author uin are joined with "&" if the URL already has a query and with "?" if
		// not, so "host/c" with id 12 and uin 34 becomes "host/c?pid=12&uin=34", and "host/c?a=1"
		// becomes "host/c?a=1&pid=12&uin=34".
		if (url.contains("?")) {
			// Locale.ENGLISH keeps the formatted numbers in ASCII digits whatever the device
			// locale is.
			url = url + String.format(Locale.ENGLISH, "&pid=%d&uin=%d", scriptInfo.getScript().getId(), scriptInfo.getScript().getAuthor().getUin());
		} else {
			url = url + String.format(Locale.ENGLISH, "?pid=%d&uin=%d", scriptInfo.getScript().getId(), scriptInfo.getScript().getAuthor().getUin());
		}
		ActivityRouter
				.build("web")
				.withParam("webview_title", "联系方式")
				.withParam("webview_url", url)
				.navigate(proxy.getContext());
		EventTracker.getInstance().newEvent()
				.setEventId("XXDREID_TE_Detail_Contact_Entrance")
				.addParam("ScriptID", String.valueOf(scriptId))
				.send();
	}

	@Override
	public void onClickInstallGame() {
		// Only logs; the download button itself is bound through showGameInstallState.
		Logger.debug("ScriptDetailPresenter", "onClickInstallGame");
	}

	/** * 显示脚本暂未上架对话框 */
	private void showUnreleasedDialog() {
		new DialogConfig.CommonDialogBuilder()
				.setMessage("脚本尚未正式上架，仅供评审人员内测使用和评分，是否需要加入内测小组？")
				.setTitle("提示")
				.setCancelable(false)
				.setPositiveText("立即前往")
				.setNegativeText("取消")
				.setPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The positive button opens the inner test group page in the web route.
						ActivityRouter
								.build("web")
								.withParam("webview_url", Urls.INNER_TEST_GROUP)
								.navigate(proxy.getContext());
					}
				})
				.show(ActivityStack.getTopActivity());
	}

	@Override
	public void onClickShare() {
		ShareParams shareInfo = new ShareParams();
		shareInfo.setType(ShareParams.ShareType.ST_WEBPAGE);
		shareInfo.setTitle(scriptInfo.getScript().getName() + "脚本使用教程");
		shareInfo.setContent(proxy.getContext().getString(R.string.script_share_to_weibo_content));
		String tutorialUrl = scriptInfo.getScript().getTutorialUrl();

		if(scriptInfo.getScript().getTutorialUrl().startsWith("http://") || scriptInfo.getScript().getTutorialUrl().startsWith("https://")){
			shareInfo.setUrl(scriptInfo.getScript().getTutorialUrl());
		}else{
			tutorialUrl = "http://" + scriptInfo.getScript().getTutorialUrl();
			shareInfo.setUrl(tutorialUrl);
		}
		ActivityRouter
				.build("web")
				.withParam("shareParams", shareInfo)
				.withParam("WEBVIEW_SCRIPT_ID", scriptId)
				.withParam("webview_url", tutorialUrl)
				.navigate(proxy.getContext());
	}


	@Override
	public void onClickTip() {
		// The tracking event below is sent right after this call starts and does not wait for
		// either callback.
		TipApi.tip(scriptId, 1, new TipApi.TipCallback() {
			@Override
			public void onFailure(int errorCode) {

			}

			@Override
			public void onSuccess(int amount) {
			}
		});

		EventTracker.getInstance().newEvent()
				.setEventId("XXDREID_TE_Detail_Tip_Bottom")
				.addParam("ScriptID", String.valueOf(scriptId))
				.send();
	}

	@Override
	public void onClickTipList() {
		// In the old version this does nothing and sends no event.
		if (!AppConfig2.isOldVersion) {
			ActivityRouter
					.build("tip_rank")
					.withParam("script_id", scriptId)
					.navigate(proxy.getContext());

			EventTracker.getInstance().newEvent()
					.setEventId("XXDREID_TE_Detail_Tip_list")
					.addParam("ScriptID", String.valueOf(scriptId))
					.send();
		}
	}



	/**
	 * Each view method checks the delegate before forwarding, so calls after clearDelegate are
	 * dropped without error; its private constructor lets only the enclosing class create it.
	 */
	static class ViewProxy implements ScriptDetailView {
		ScriptDetailView delegate;

		private ViewProxy() {
		}

		public void setDelegate(ScriptDetailView view) {
			delegate = view;
		}

		public void clearDelegate() {
			delegate = null;
		}

		@Override
		public void showLoading() {
			if (delegate != null) {
				delegate.showLoading();
			}
		}

		@Override
		public void showScriptInfo(DownloadInfo script) {
			if (delegate != null) {
				delegate.showScriptInfo(script);
			}
		}

		@Override
		public void showGameInstallState(DownloadInfo script, DownloadProto.SoftData rightsData) {
			if (delegate != null) {
				// After every install state update the download button is rebound with the same
				// soft data, which may be null.
				delegate.showGameInstallState(script, rightsData);
				// A null script reports script id 0 together with the rights data.
				int accountId = (script == null ? 0 : script.getScriptId());
				delegate.bindDownloadButton(accountId, rightsData);
			}
		}

		@Override
		public void bindDownloadButton(int accountId, DownloadProto.SoftData rightsData) {
			if (delegate != null) {
				delegate.bindDownloadButton(accountId, rightsData);
			}
		}

		@Override
		public void showTipRecords(List rewards, int participantsCount) {
			if (delegate != null) {
				delegate.showTipRecords(rewards, participantsCount);
			}
		}

		@Override
		public void showErrorState() {
			if (delegate != null) {
				delegate.showErrorState();
			}
		}

		@Override
		public Context getContext() {
			// Falls back to the application context once the view is cleared, so string lookups
			// and routing keep a context.
			return delegate != null ? delegate.getContext() : AppContext.getContext();
		}

	}

}
