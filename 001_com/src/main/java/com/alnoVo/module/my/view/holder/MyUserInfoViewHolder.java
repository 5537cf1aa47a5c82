/*
 * Fills the user header of the personal page on every bind: avatar, nickname, a red dot for an
 * incomplete profile, the VIP level line, balance and VIP tags. All of it is read from the login
 * utilities and user managers at bind time, not from the item. Login state and review mode choose
 * the branch. Logged out shows a login prompt, review mode hides the VIP and balance views, and
 * otherwise everything is shown. Click handlers on the avatar, VIP line, description and buy tag
 * open the portrait screen, level detail or gas station page; the latter two do nothing in review
 * mode.
 */
package com.alnoVo.module.my.view.holder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltevio.user.model.LoginCallback;
import com.veltevio.user.model.LoginHelper;
import com.veltevio.user.model.UserManager;
import com.veltevio.user.model.UserManager2;
import com.alnoVo.Model.New.NewUserLoginedInfo;
import com.alnoVo.R;
import com.alnoVo.config.AppConfig2;
import com.alnoVo.config.Urls;
import com.alnoVo.cd.GradientDrawableBuilder;
import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.module.common.utils.EventTracker;
import com.alnoVo.mypage.TopSpacerItem;
import com.alnoVo.navigation.ScriptNavigator;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.text.TextBuilder;
import com.alnoVo.support.LoginUtil;
import com.alnoVo.util.ScreenUtils;
import com.alnoVo.widget.ScriptIconView;

import java.util.Locale;

public class MyUserInfoViewHolder extends BaseViewHolder {

    @BindView(R.id.tag_galaxy_vip)
    TextView mTagGalaxyVip;
    @BindView(R.id.tag_senior_script_vip)
    TextView mTagSeniorScriptVip;
    @BindView(R.id.tag_guide_to_buy_vip)
    TextView mTagGuideToBuyVip;
    @BindView(R.id.layout_vip_tag)
    LinearLayout mLayoutVipTag;
    @BindView(R.id.xx_bind_phone_red_dot)
    View mXxBindPhoneRedDot;
    @BindView(R.id.layout_name)
    LinearLayout mLayoutName;
    @BindView(R.id.xx_my_head_layout)
    RelativeLayout mXxMyHeadLayout;

    @BindView(R.id.xx_my_vip)
    TextView mXxMyVip;
    @BindView(R.id.xx_my_desc)
    TextView mXxMyDesc;
    @BindView(R.id.xx_my_name)
    TextView mXxMyName;
    @BindView(R.id.xx_my_head_img)
    ScriptIconView mXxMyHeadImg;

    public MyUserInfoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(BaseItemModel model) {
        bind((TopSpacerItem) model);
    }

    /**
     * The item goes to the base bind, but its contents are never read; the header always reflects
     * the current global user state.
     */
    public void bind(TopSpacerItem item) {
        super.bind(item);
        refreshUserInfo();
    }

    /**
     * 点击头像设置
     */
    @OnClick(R.id.xx_my_head_layout)
    public void onClickHeadLayout() {
        ScriptNavigator.openPortrait();
        EventTracker.getInstance().track("XXDREID_Mine_Detail_Click_Portrait");
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // The nickname is cut with a trailing ellipsis to the screen width minus 186 dp. For
        // example, a 1080 px screen where 186 dp converts to 558 px leaves 522 px for the name.
        int width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(context, 186);
        CharSequence ellipsize = TextUtils.ellipsize(LoginUtil.getUserInfo().getNickName(), mXxMyName.getPaint(), width, TextUtils.TruncateAt.END);
        //设置头像
        if (mXxMyHeadImg != null) {
            // The remote avatar loads only when the user is logged in with a non-empty URL.
            // Otherwise the default avatar resource is set directly, which also replaces an avatar
            // left from an earlier bind.
            if (LoginUtil.isLoggedIn() && !TextUtils.isEmpty(LoginUtil.getUserInfo().getImgurl())) {
                mXxMyHeadImg.loadIcon(LoginUtil.getUserInfo().getImgurl(), R.drawable.icon_default_avatar_with_background);
            } else {
                mXxMyHeadImg.setImageResource(R.drawable.icon_default_avatar_with_background);
            }
        }
        //设置昵称
        if (mXxMyName != null) {
            // Logged-in names are drawn in black, with a placeholder string when the nickname is
            // empty. Logged-out users see the login prompt in the top-bar text color.
            if (LoginUtil.isLoggedIn()) {
                if (!TextUtils.isEmpty(LoginUtil.getUserInfo().getNickName())) {
                    mXxMyName.setText(ellipsize);
                } else {
                    mXxMyName.setText(context.getResources().getString(R.string.xx_no_nick_name));
                }
                mXxMyName.setTextColor(context.getResources().getColor(android.R.color.black));
            } else {
                mXxMyName.setText(R.string.xx_my_click_to_login);
                mXxMyName.setTextColor(context.getResources().getColor(R.color.xx_top_bar_text));
            }
        }
        //设置描述
        if (LoginUtil.isLoggedIn()) {
            // Review mode hides the description, VIP line, tags and red dot even for logged-in
            // users.
            if (AppConfig2.isReviewMode) {
                mXxMyDesc.setVisibility(View.GONE);
                mXxMyVip.setVisibility(View.GONE);
                mLayoutVipTag.setVisibility(View.GONE);
                mXxBindPhoneRedDot.setVisibility(View.GONE);
            } else {
                NewUserLoginedInfo info = LoginUtil.getUserInfo();
                if (info != null) {
                    // The red dot shows while either the avatar URL or the phone number is empty,
                    // and stays hidden when no user info is available.
                    if (TextUtils.isEmpty(info.getImgurl()) || TextUtils.isEmpty(info.getPhoneNum())) {
                        mXxBindPhoneRedDot.setVisibility(View.VISIBLE);
                    } else {
                        mXxBindPhoneRedDot.setVisibility(View.GONE);
                    }
                } else {
                    mXxBindPhoneRedDot.setVisibility(View.GONE);
                }

                //set vip level
                mXxMyVip.setVisibility(View.VISIBLE);
                // Locale.ENGLISH keeps numbers formatted into the level text in ASCII digits
                // whatever the device locale.
                String text = String.format(Locale.ENGLISH, context.getString(R.string.my_vip_name), UserManager2.getInstance().getUserInfo().level, UserManager2.getInstance().getUserInfo().levelName);
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                stringBuilder.append(text);
                SpannableString spannableString = new SpannableString("啊");
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_arrow_vip);
                //获得图片的宽高
                ImageSpan imageSpan = new ImageSpan(bitmap, DynamicDrawableSpan.ALIGN_BASELINE);
                int imageWidth = ScreenUtils.dpToPx(context, 4);
                int imageSize = ScreenUtils.dpToPx(context, 2);
                int imageHeight = ScreenUtils.dpToPx(context, 7);
                imageSpan.getDrawable().setBounds(imageSize, 0, imageWidth + imageSize, imageHeight);
                spannableString.setSpan(imageSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(spannableString);
                // The shown text is built with TextBuilder: the level text, a gap of imageSize (2
                // dp), then the arrow drawable.
                mXxMyVip.setText(new TextBuilder().append(text).margin(imageSize).image(R.drawable.icon_arrow_vip,2).build());

                //set score
                TextBuilder builder = new TextBuilder();
                // The balance is shown as two differently colored segments, a fixed label followed
                // by the numeric value.
                builder.append("原力值：").color(Color.parseColor("#999999"));
                builder.append(UserManager2.getInstance().getUserInfo().balance + "").color(Color.parseColor("#01a8ff"));
                mXxMyDesc.setText(builder.build());

                mLayoutVipTag.setVisibility(View.VISIBLE);
                // Each flag drives its own outlined tag. The buy tag is hidden by either VIP
                // branch and made visible only when both flags are false, so it never appears next
                // to a VIP tag.
                boolean isGalaxyVip = UserManager2.getInstance().getUserInfo().isGalaxyVip();
                boolean isSeniorVip = UserManager2.getInstance().getUserInfo().isSeniorVip();

                //星空vip
                if (isGalaxyVip) {
                    // A new outline drawable with 5 dp corners, a transparent fill and a 0.5 dp
                    // stroke is built on every bind.
                    mTagGalaxyVip.setBackground(new GradientDrawableBuilder(context)
                            .radius(ScreenUtils.dpToPx(context, 5))
                            .bottomRadius(ScreenUtils.dpToPx(context, 5))
                            .fillColor(Color.TRANSPARENT)
                            .strokeColor(Color.parseColor("#ffa300"))
                            .strokeWidth(ScreenUtils.dpToPx(context, 0.5f)));
                    mTagGalaxyVip.setVisibility(View.VISIBLE);
                    mTagGuideToBuyVip.setVisibility(View.GONE);
                } else {
                    mTagGalaxyVip.setVisibility(View.GONE);
                }

                //原创专属
                if (isSeniorVip) {
                    // Same outline as the other VIP tag, differing only in stroke color.
                    mTagSeniorScriptVip.setBackground(new GradientDrawableBuilder(context)
                            .radius(ScreenUtils.dpToPx(context, 5))
                            .bottomRadius(ScreenUtils.dpToPx(context, 5))
                            .fillColor(Color.TRANSPARENT)
                            .strokeColor(Color.parseColor("#0ed09e"))
                            .strokeWidth(ScreenUtils.dpToPx(context, 0.5f)));
                    mTagSeniorScriptVip.setVisibility(View.VISIBLE);
                    mTagGuideToBuyVip.setVisibility(View.GONE);
                } else {
                    mTagSeniorScriptVip.setVisibility(View.GONE);
                }

                //去开通
                if (!isGalaxyVip && !isSeniorVip) {
                    mTagGuideToBuyVip.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Logged out hides the red dot, VIP line and tags and turns the description into a
            // login prompt. In review mode that resource text is then overwritten with a fixed
            // string.
            mXxBindPhoneRedDot.setVisibility(View.GONE);
            mXxMyVip.setVisibility(View.GONE);
            mLayoutVipTag.setVisibility(View.GONE);
            mXxMyDesc.setText(R.string.xx_my_login_to_get_welfare);
            if (AppConfig2.isReviewMode) {
                mXxMyDesc.setText("登录后可快速领取福利");
            }
        }
    }

    /**
     * 点击VIP
     */
    @OnClick(R.id.xx_my_vip)
    public void onClickVip() {
        // Level detail opens through the router only outside review mode; in review mode the tap
        // does nothing.
        if (!AppConfig2.isReviewMode){
            ActivityRouter.build("level_detail").navigate(context);
        }
    }

    @OnClick({R.id.tag_guide_to_buy_vip, R.id.xx_my_desc})
    public void onClickDescription() {
        // Shared by the buy tag and the balance line. Outside review mode it opens the gas station
        // page, logging in first if needed and opening only when login calls back with 0.
        if (!AppConfig2.isReviewMode){
            if (LoginHelper.isLoggedIn()) {
                ScriptNavigator.openWebPage("星空加油站", Urls.GAS_STATION_URL);
            } else {
                UserManager.getInstance().login(context, new LoginCallback() {
                    @Override
                    public void onResult(int i) {
                        if (i == 0) {
                            ScriptNavigator.openWebPage("星空加油站", Urls.GAS_STATION_URL);
                        }
                    }
                });
            }
        }
    }
}
