/*
 * Validates and submits a complaint about a script shown in a floating view, then acts on the
 * server's answer. initFromIntent must run first: it parses the script detail from the intent,
 * which submitFeedback and openContactService later read, and fills the view with the script
 * description and the complaint types. All view access goes through a delegate that makes each
 * call a no-op or returns a default once release has detached the view. submitFeedback checks the
 * content, sorts the contact into QQ, email or phone, sends the complaint and, on success, stores
 * the contact for the logged-in user.
 */
package com.alnoVo.floatview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.veltevio.user.model.LoginHelper;
import com.alnoVo.R;
import com.alnoVo.complain.ComplainApi;
import com.alnoVo.contract.ComplainContract;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.dialog.DialogListener.DialogConfig.CommonDialogBuilder;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.params.FloatViewParams;
import com.alnoVo.proto.ComplainProto;
import com.alnoVo.prefs.PrefsUtils;
import com.alnoVo.proto.ScriptInfo;
import com.alnoVo.router.Router;
import com.alnoVo.util.AppContext;
import com.alnoVo.util.ContactValidator;
import com.alnoVo.Utils.ToastUtils;

import java.util.List;
import java.util.Locale;

public class FeedbackPresenter implements ComplainContract.ComplainPresenter {
    /**
     * Created with the presenter and attached in the constructor, so it is never null; only its
     * inner view reference changes.
     */
    FeedbackViewDelegate viewDelegate = new FeedbackViewDelegate();
    /**
     * Stays null if parsing in initFromIntent fails, because that exception is only printed.
     */
    ScriptInfo.ScriptDetail scriptInfo;

    @Override
    public void initFromIntent(Intent intent) {
        try {
            // The script arrives as serialized protobuf bytes under INTENT_KEY_SCRIPT_INFO. If
            // parseFrom throws on bad bytes, the catch below swallows the exception and the view
            // is left unfilled.
            scriptInfo = ScriptInfo.ScriptDetail.parseFrom(intent.getByteArrayExtra("INTENT_KEY_SCRIPT_INFO"));
            viewDelegate.showScriptName(scriptInfo.getDescription());
            viewDelegate.showComplainTypes(ComplainApi.getImageList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // After this the delegate answers getters with empty strings and the application context,
        // so late network callbacks no longer reach the view.
        viewDelegate.detach();
    }

    @Override
    public void submitFeedback() {
        // Emptiness is judged on the trimmed text, but the content sent below is the untrimmed
        // text from the view.
        if (TextUtils.isEmpty(viewDelegate.getContent().trim())) {
            Toast.makeText(viewDelegate.getContext(), "请填写你要投诉的内容", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(viewDelegate.getContact().trim())) {
            Toast.makeText(viewDelegate.getContext(), "请填写联系方式", Toast.LENGTH_SHORT).show();
            return;
        }

        String mail = null;
        String phone = null;
        String qq = null;

        // The checks run in the order QQ, email, phone, and the first that passes decides which
        // single field is filled; the other two stay null. A contact that no validator accepts
        // shows the illegal-contact tip and nothing is sent.
        if (ContactValidator.isQQ(viewDelegate.getContact().trim())) {
            qq = viewDelegate.getContact().trim();
        } else if (ContactValidator.isEmail(viewDelegate.getContact().trim())) {
            mail = viewDelegate.getContact().trim();
        } else if(ContactValidator.isPhone(viewDelegate.getContact().trim())) {
            phone = viewDelegate.getContact().trim();
        } else {
            ToastUtils.show(R.string.feedback_contact_illegal_tips);
            return;
        }

        // Held in a final local so the callback can save it after a successful submit.
        final String validContact = viewDelegate.getContact().trim();
        // A false return from submitComplain means the request was not started, and the no-network
        // toast at the end is shown instead.
        if (!ComplainApi.submitComplain(
                scriptInfo.getId(), viewDelegate.getChosenComplainType(),
                scriptInfo.getVersion(), viewDelegate.getContent(), mail, qq, phone,
                new RequestCallback() {
                    @Override
                    public void onProgress(int currentSize, int totalSize) {

                    }

                    @Override
                    public void onSuccess(RequestResult result) {
                        ComplainProto.ComplainResponse response = (ComplainProto.ComplainResponse) result.data;
                        // Result 0 is success; any other value shows the server's message, or a
                        // generic retry text when that message is empty.
                        if (response.getResult() == 0) {
                            ToastUtils.show("感谢您的反馈，我们将尽快处理");
                            // The key is the fixed prefix joined to the user's uin, so uin 12345
                            // stores under SPKEY_LAST_VALID_CONTACT12345 and each account keeps
                            // its own last contact.
                            PrefsUtils.putString("SPKEY_LAST_VALID_CONTACT" + LoginHelper.getLoginInfo().getUin(), validContact);
                            viewDelegate.close();
                        } else {
                            ToastUtils.show(TextUtils.isEmpty(response.getMessage()) ? "提交失败，请稍后重试" : response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(RequestResult result) {
                        // Code 1001 logs the user out and offers a dialog that opens the
                        // single-instance login route; every other failure only shows a retry
                        // toast.
                        if (result.code == 1001) {
                            LoginHelper.logout();
                            new CommonDialogBuilder()
                                    .setTitle("提示")
                                    .setMessage((CharSequence) "登录失效，请重新登录")
                                    .setPositiveText("马上登录")
                                    .setNegativeText("取消")
                                    .setPositiveListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Router.build("login_single_instance").navigate(AppContext.getCurrentContext());
                                        }
                                    })
                                    .show(DialogManager.getInstance().getHost());
                        } else {
                            ToastUtils.show("提交失败，请重新提交");
                        }
                    }
                })) {
            Toast.makeText(viewDelegate.getContext(), R.string.xx_no_net, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openContactService() {
        // Appends the script id and the author's uin as pid and uin, joined with '&' when the URL
        // already has a query and with '?' otherwise. For id 7 and uin 42, a URL without '?' gains
        // ?pid=7&uin=42. Locale.ENGLISH keeps the %d digits in ASCII whatever the device locale.
        String url = scriptInfo.getContactUrl();
        if(url.contains("?")){
            url += String.format(Locale.ENGLISH, "&pid=%d&uin=%d",  scriptInfo.getId(), scriptInfo.getAuthor().getUin());
        }else{
            url += String.format(Locale.ENGLISH, "?pid=%d&uin=%d", scriptInfo.getId(), scriptInfo.getAuthor().getUin());
        }
        FloatViewParams.ViewCommand vp = new FloatViewParams.ViewCommand();
        vp.title = "联系方式";
        vp.url = url;
        // Passes the title and URL to the dialog host under id 2101, the same id
        // ScriptDetailPresenter uses for its contact, group and website URLs.
        DialogManager.getInstance().getHost().show(2101, vp);
    }


    public FeedbackPresenter(ComplainContract.ComplainView view) {
        viewDelegate.attach(view);
    }

    /**
     * Null-object guard around the real view: every call checks the attached view, so the
     * presenter can call it before or after detach without its own null checks.
     */
    private static class FeedbackViewDelegate implements ComplainContract.ComplainView {
        ComplainContract.ComplainView view;

        public void attach(ComplainContract.ComplainView view) {
            this.view = view;
        }

        public void detach() {
            view = null;
        }

        @Override
        public void showScriptName(String scriptDesc) {
            if (view != null) {
                view.showScriptName(scriptDesc);
            }
        }

        @Override
        public void showComplainTypes(List imageList) {
            if (view != null) {
                view.showComplainTypes(imageList);
            }
        }

        @Override
        public String getContent() {
            // An empty string after detach makes submitFeedback stop at the empty-content check.
            return view != null ? view.getContent() : "";
        }

        @Override
        public String getContact() {
            return view != null ? view.getContact() : "";
        }

        @Override
        public String getChosenComplainType() {
            return view != null ? view.getChosenComplainType() : "";
        }

        @Override
        public Context getContext() {
            // Falls back to the application context so toasts can still be shown after detach.
            return view != null ? view.getContext() : AppContext.getContext();
        }

        @Override
        public void close() {
            if (view != null) {
                view.close();
            }
        }


    }
}
