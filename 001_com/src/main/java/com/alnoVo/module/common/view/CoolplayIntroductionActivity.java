/*
 * Shows an introduction page for an add-on app and lets the user download it. A ViewSwapper covers
 * the content while SoftApi fetches that app's download data, and the download button is filled
 * only when the response has both a name and a download URL. onCreate binds the views and wires
 * the swapper's reload callback back to requestCoolplayInfo. It then calls setupViews, which fires
 * the first request, and loads online config on a pool thread. If the config's "coolplay_intro"
 * JSON is present, the introduction text is replaced on the main looper.
 */
package com.alnoVo.module.common.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.config.OnlineConfig;
import com.alnoVo.config.AppConfig;
import com.alnoVo.config.Urls;
import com.alnoVo.download.DownloadButton;
import com.alnoVo.layout.RootLayout;
import com.alnoVo.module.base.view.EmptyView;
import com.alnoVo.module.base.view.ViewSwapper;
import com.alnoVo.Configs.Params;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.proto.DownloadProto;
import com.alnoVo.soft.SoftApi;
import com.alnoVo.text.TextBuilder;
import com.alnoVo.common.thread.ThreadPool;

import org.json.JSONException;
import org.json.JSONObject;

public class CoolplayIntroductionActivity extends BaseActivity {

    @BindView(R.id.top_bar) XxTopbar mTopBar;
    @BindView(R.id.divider_upper) View mDividerUpper;
    @BindView(R.id.text_title) TextView mTextTitle;
    @BindView(R.id.icon_coolplay_logo) ImageView mIconCoolplayLogo;
    @BindView(R.id.text_introduction) TextView mTextIntroduction;
    @BindView(R.id.divider_middle) View mDividerMiddle;
    @BindView(R.id.text_feature_title) TextView mTextFeatureTitle;
    @BindView(R.id.text_description) TextView mTextDescription;
    @BindView(R.id.button_download) DownloadButton mButtonDownload;
    @BindView(R.id.text_feature_title_bottom) View mTextFeatureTitleBottom;
    @BindView(R.id.layout_content) RootLayout mLayoutContent;
    @BindView(R.id.root) RootLayout mRoot;

    /**
     * Replaced by every successful response and may be null; it is only read inside the success
     * callback that set it.
     */
    private DownloadProto.SoftData mSoftInfo;

    private ViewSwapper mStatusView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_coolplay_introduction);
        ButterKnife.bind(this);

        mStatusView = new ViewSwapper();
        // The swapper must be attached before setupViews runs, because setupViews starts
        // requestCoolplayInfo, which calls setState straight away.
        mStatusView.attachView(mRoot, mLayoutContent);
        // Every page change re-runs the whole request, whatever reloadState is, so the swapper's
        // retry works as a reload.
        mStatusView.setPageChangeListener(new EmptyView.PageChangeListener() {
            @Override public void onPageChanged(int reloadState) {
                requestCoolplayInfo();
            }
        });

        setupViews();

        // The config load runs on a pool thread, and its callback posts back to the main looper
        // because it writes to mTextIntroduction.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override public void run() {
                // The same formatted key is passed to load and later to getString, so the lookup
                // reads from the set that was just loaded.
                final String varName = String.format(Urls.CONFIG_URL_FORMAT, AppConfig.VERSION_CODE, Params.channel);
                OnlineConfig.load(varName, new OnlineConfig.LoadCallback() {
                    @Override public void onLoaded() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override public void run() {
                                // An empty default means a missing entry leaves the layout's own
                                // introduction text untouched.
                                String intro = OnlineConfig.getString(varName, "coolplay_intro", "");
                                if (!TextUtils.isEmpty(intro)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(intro);
                                        String tips = jsonObject.optString("tips");
                                        // Valid JSON without a non-empty "tips" field still
                                        // overwrites the layout text, using the built-in default
                                        // string.
                                        String introduction = TextUtils.isEmpty(tips) ? "叉叉酷玩是叉叉助手的高级进阶版本，专为叉叉高级玩家打造，当玩家等级达到LV3（踏入星空）以上，或开通星空加油站的任意一款会员，将自动激活酷玩使用资格。" : tips;
                                        mTextIntroduction.setText(introduction);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
                    }

                    // A failed config load keeps the text from the layout.
                    @Override public void onFailed() {

                    }
                });
            }
        });

    }

    /**
     * Shows the loading state, then asks SoftApi for a fixed package name. A response counts as
     * usable only if it has soft data, a non-empty name and a non-empty download URL. Anything
     * else, a failure callback, or a request that never starts ends in the error state, from which
     * the reload listener can try again.
     */
    private void requestCoolplayInfo() {
        // 1: loading
        mStatusView.setState(1);
        boolean success = SoftApi.requestSoftData("com.coolplay", new RequestCallback() {
            @Override public void onSuccess(final RequestResult result) {
                DownloadProto.SoftDataResponse rsp = (DownloadProto.SoftDataResponse) result.data;
                mSoftInfo = rsp.getSoftData();
                if (mSoftInfo == null || TextUtils.isEmpty(mSoftInfo.getName()) || TextUtils.isEmpty(mSoftInfo.getDetail().getFile().getDownload().getUrl())) {
                    // 3: error
                    mStatusView.setState(3);
                } else {
                    // The button receives the data before the content is shown, so it never
                    // appears without something to download.
                    mButtonDownload.setSoftData(mSoftInfo);
                    mStatusView.showContent();
                }
            }

            @Override public void onFailure(RequestResult result) {
                mStatusView.setState(3);
            }

            @Override public void onProgress(int i, int i1) {

            }
        });

        // A false return means no callback will come, so the error state is set here; otherwise
        // the loading state would stay forever.
        if (!success) {
            mStatusView.setState(3);
        }
    }

    /**
     * Sets up the static parts of the page and ends by starting the first request, so it relies on
     * mStatusView already being attached.
     */
    private void setupViews() {
        mTopBar.setTitle("叉叉酷玩介绍");
        mTopBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        // each label/text pair is followed by the color for the text just appended
        mTextDescription.setText(new TextBuilder()
                .append("绿色安全：").append("私人专属，安全稳定\n\n").color(Color.parseColor("#666666"))
                .append("精简专注：").append("更纯净辅助体验，更少的资源占用\n\n").color(Color.parseColor("#666666"))
                .append("高级功能：").append("专享高级脚本，炫酷好玩，完美运行\n\n").color(Color.parseColor("#666666"))
                .append("专线极速：").append("独享高速服务器，运行速度&稳定性倍增\n\n").color(Color.parseColor("#666666"))
                .append("专享特权：").append("专属客户服务，专属活动参与特权\n\n").color(Color.parseColor("#666666"))
                .build());

        // This is the only first-time trigger for the data request; later requests come from the
        // swapper's reload listener.
        requestCoolplayInfo();

    }
}
