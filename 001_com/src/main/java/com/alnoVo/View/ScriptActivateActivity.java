/*
 * Runs a screen for redeeming a script activation code. The activate button sends the trimmed
 * input through doActivateCode, which hands a join point to the senior-version advice, and that
 * advice decides whether startActivation runs. Request callbacks never touch views themselves;
 * they post a Message to resultHandler, whose what is the server result code and whose obj is
 * either an error string or the activation result. The handler hides the spinner and maps each
 * code to a message. On success it first loads the script's download info and then shows a
 * formatted success text. showResult switches the layout between the success and failure states
 * and broadcasts a ScriptActivateEvent.
 */
package com.alnoVo.View;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoVo.DialogView.DialogUtil;
import com.alnoVo.Model.ScriptActivateEvent;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.aop.JoinPoint;
import com.alnoVo.aop.ProceedingJoinPoint;
import com.alnoVo.aopruntime.Factory;
import com.alnoVo.seniormember.SeniorVersionAop;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.download.DownloadInfo;
import com.alnoVo.event.EventHub;
import com.alnoVo.support.LoginUtil;
import com.alnoVo.log.Logger;
import com.alnoVo.module.common.utils.EventTracker;
import com.alnoVo.net.callback.ActionCallback;
import com.alnoVo.proto.ScriptActivation;
import com.alnoVo.proto.ScriptInfo;
import com.alnoVo.request.ScriptRequest;
import com.alnoVo.utils.NumberUtils;
import com.alnoVo.Utils.ToastUtil;

public class ScriptActivateActivity extends BaseActivity {

    private EditText codeInput;
    private View clearButton;
    /**
     * loadingView also works as a busy flag: startActivation ignores clicks while it is visible,
     * and only resultHandler hides it again.
     */
    private View loadingView;
    private TextView successText;
    private TextView failedText;
    private TextView activateButton;

    /**
     * Set once in the static initializer and shared by all instances; doActivateCode builds its
     * per-call join point from it.
     */
    private static JoinPoint.StaticPart activateCodeJoinPoint = null;

    static {
        initJoinPoints();
    }

    // Static join point of doActivateCode, used by the woven SeniorVersionAop advice
    private static void initJoinPoints() {
        Factory factory = new Factory("ScriptActivateActivity.java", ScriptActivateActivity.class);
        activateCodeJoinPoint = factory.makeSJP("method-execution",
		        factory.makeMethodSig("2", "doActivateCode", "com.alnoVo.View.ScriptActivateActivity", "java.lang.String", "code", "", "void"), 115);
    }

    /**
     * Entry point for the activate button. It builds a join point that carries this activity and
     * the code, then goes through handleActivateClick rather than calling startActivation
     * directly, so the permission check comes first.
     */
    private void doActivateCode(String code) {
	    JoinPoint joinPoint = Factory.makeJP(activateCodeJoinPoint, this, this, code);
	    handleActivateClick(this, code, joinPoint, SeniorVersionAop.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    // Around advice: the activation only runs once the senior version check passes
    private static final void handleActivateClick(ScriptActivateActivity activity, String code, JoinPoint joinPoint, SeniorVersionAop seniorAop, ProceedingJoinPoint callPoint) {
	    Logger.verbose("SeniorVersionAop", "onClickActiveCodeButton");

        // Without permission, checkPermission is triggered and no request is sent; nothing in this
        // class retries the activation afterwards.
        if (!SeniorVersionAop.hasPermission()) {
		    SeniorVersionAop.checkPermission();
	    } else {
	        startActivation(activity, code, callPoint);
        }
    }


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewById there reads from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_script_activation);
        initViews();
    }

    private void initViews() {
        XxTopbar topBar = (XxTopbar) findViewById(R.id.top_bar);
        topBar.setTitle(R.string.script_activate_code_title);
        // Both the right "close" text and the back icon simply finish the screen.
        topBar.setRightText(R.string.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScriptActivateActivity.this.finish();
            }
        });
        topBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScriptActivateActivity.this.finish();
            }
        });
        topBar.refreshLayout();

        activateButton = (TextView) findViewById(R.id.btn_activate);
        loadingView = findViewById(R.id.loading);
        codeInput = (EditText) findViewById(R.id.et_code);
        failedText = (TextView) findViewById(R.id.tv_failed);
        successText = (TextView) findViewById(R.id.tv_success_tips);
        clearButton = findViewById(R.id.btn_clear);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button uses the raw length but the activate button uses the trimmed
                // length. Input of only spaces, e.g. "  ", therefore shows the clear button while
                // activation stays disabled.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                activateButton.setEnabled(s.toString().trim().length() > 0);
            }
        });
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is tracked before activation, whatever the outcome turns out to be.
                EventTracker.getInstance().track("XXDREID_TE_ActiveView_Active_Click");
                // The trimmed text is what gets sent, so spaces around a pasted code never reach
                // the request.
                String code = codeInput.getText().toString().trim();
                doActivateCode(code);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button and disables
                // activation.
                codeInput.setText("");
            }
        });
    }

	/**
	 * Sends the activation request. The callbacks only post messages to resultHandler, and the
	 * view updates run in handleMessage on the thread whose Looper the Handler was bound to when
	 * the activity was constructed.
	 */
	private static final void startActivation(final ScriptActivateActivity activity, String code, JoinPoint joinPoint) {
        // Prevents a second request while one is still pending.
        if (activity.loadingView.getVisibility() == View.VISIBLE) return;
        // A logged-out user gets a login prompt, and no spinner or request follows.
        if (!LoginUtil.isLoggedIn()) {
            DialogUtil.showLoginTip(activity, activity.getString(R.string.need_login_activate_script));
            return;
        }
        // The spinner is shown before the request, and the previous failure text is hidden so it
        // does not stay visible next to the spinner.
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.failedText.setVisibility(View.GONE);
        ScriptRequest.activateCode(code, new ActionCallback() {
            @Override
            public void onSuccess(int id, Object obj) {
                ScriptActivation.ActivateResponse response = (ScriptActivation.ActivateResponse) obj;
                // An empty error message means the response carries a structured result. Otherwise
                // the string is posted, and resultHandler shows it as the failure text whatever
                // the code is.
                if (TextUtils.isEmpty(response.getErrMsg())) {
                    ScriptActivation.ActivationResult info = response.getActivationResult();
                    activity.resultHandler.obtainMessage(response.getResult(), info).sendToTarget();
                } else {
                    activity.resultHandler.obtainMessage(response.getResult(), response.getErrMsg()).sendToTarget();
                }
            }

            @Override
            public void onFailure(int id, Object obj) {
                if (obj == null) {
                    // With no payload, the callback's id becomes the message code, so
                    // resultHandler maps it like a server code; any id without its own case ends
                    // in the generic error.
                    activity.resultHandler.sendEmptyMessage(id);
                } else if (obj instanceof ScriptActivation.ActivateResponse) {
                    ScriptActivation.ActivateResponse response = (ScriptActivation.ActivateResponse) obj;
                    if (TextUtils.isEmpty(response.getErrMsg())) {
                        ScriptActivation.ActivationResult info = response.getActivationResult();
                        activity.resultHandler.obtainMessage(response.getResult(), info).sendToTarget();
                    } else {
                        activity.resultHandler.obtainMessage(response.getResult(), response.getErrMsg()).sendToTarget();
                    }
                }
            }

            @Override
            public void onNetworkError() {
                // 102 is the code the handler reads as a network error, shown as a toast instead
                // of inline text.
                activity.resultHandler.sendEmptyMessage(102);
            }
        });
    }

    // what = result code of the activation request, 102 = network error
	Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The spinner is hidden for every message, including codes that show nothing else.
            loadingView.setVisibility(View.GONE);
            // This check runs before the switch, so a server-supplied message always takes
            // precedence over the code-specific texts.
            if (msg.obj instanceof String) {
                showResult(false, (String) msg.obj);
                return;
            }
            switch (msg.what) {
                // Code 0 is success. The success text appears only after loadInfo calls back, and
                // it uses the name from the returned DownloadInfo plus the script id and valid
                // time, each formatted by NumberUtils.
                case 0:
                    final ScriptActivation.ActivationResult info = (ScriptActivation.ActivationResult) msg.obj;
                    ScriptInfo.ScriptDetail scriptDetail = info.getScriptDetail();
                    DownloadManager.getInstance().loadInfo(new DownloadInfo(scriptDetail), new DownloadManager.Callback() {
                        @Override
                        public void onSuccess(DownloadInfo di) {
                            int sid = info.getScriptId();
                            int valid = info.getValidTime();
                            String content = String.format(ScriptActivateActivity.this.getResources().getString(R.string.script_activate_succ_content),
                                    di.getScriptDetail().getName(), NumberUtils.format(sid), NumberUtils.formatTime(valid));
                            showResult(true, content);
                        }

                        @Override
                        public void onFailure(DownloadInfo di) {
                        }

                        @Override
                        public void onProgress(DownloadInfo di) {
                        }

                        @Override
                        public void onCancel(DownloadInfo di) {
                        }
                    });
                    break;
                case 102:
                    // A network error shows a toast and leaves the current success or failure text
                    // unchanged.
                    ToastUtil.show(ScriptActivateActivity.this, R.string.net_error);
                    break;
                case 4:
                    showResult(false, getString(R.string.script_activate_error_invalid));
                    break;
                case 3:
                    showResult(false, getString(R.string.script_activate_error_used));
                    break;
                case 5:
                    showResult(false, getString(R.string.script_activate_error_mismatch));
                    break;
                case 6:
                    showResult(false, getString(R.string.script_activate_error_mismatch_platform));
                    break;
                case 7:
                    showResult(false, getString(R.string.script_activate_error_recovered));
                    break;
                case 8:
                    showResult(false, getString(R.string.script_activate_error_money_insufficient));
                    break;
                // 1002 only hides the spinner, and no text or ScriptActivateEvent follows.
                case 1002:
	                break;
                case 1:
                    showResult(false, getString(R.string.script_activate_error_forbidden));
                    break;
                default:
                    // Any code without its own case, including request ids posted from onFailure,
                    // shows the generic error.
                    showResult(false, getString(R.string.script_activate_error_normal));
            }
        }
    };

    /**
     * On success the input area is hidden and the activate button is rewired to finish the screen,
     * so this instance cannot activate another code. On failure the input stays visible for a
     * retry. An event carrying the outcome is posted in both cases.
     */
    private void showResult(boolean suc, String content) {
        if (suc) {
            successText.setText(content);
            successText.setVisibility(View.VISIBLE);
            failedText.setVisibility(View.GONE);
            codeInput.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            activateButton.setText(R.string.ok);
            activateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScriptActivateActivity.this.finish();
                }
            });
        } else {
            failedText.setText(content);
            failedText.setVisibility(View.VISIBLE);
            codeInput.setVisibility(View.VISIBLE);
            successText.setVisibility(View.GONE);
        }
        EventHub.getInstance().post(new ScriptActivateEvent().setSuccess(suc));
    }
}
