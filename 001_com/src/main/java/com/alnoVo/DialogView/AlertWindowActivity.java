package com.alnoVo.DialogView;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.proto.BannerData;
import com.alnoVo.R;
import com.alnoVo.Utils.ActionStats;
import com.alnoVo.Utils.BannerActionUtils;
import com.alnoVo.Utils.DeviceInfoUtil;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.View.xxApplication;
import com.alnoVo.net.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Banner popup built from a serialized BannerData passed in the intent. The image and right button
 * run the banner action; the left button closes.
 */
public class AlertWindowActivity extends BaseActivity {

    private BannerData bannerData;

    private int        controlNumber;

    private int        bannerId;

    String             url;

    String             urlWithUserInfo;

    String             bannerTitle;

    String             bannerImageUrl     = "";

    private View.OnClickListener  clickListener      = new View.OnClickListener() {

                                                         public void onClick(View aView) {
                                                             switch (aView.getId()) {
                                                                 case R.id.dialog_button_right:
                                                                 case R.id.dialog_image:
                                                                     AlertWindowActivity.this.performBannerAction();
                                                                     break;
                                                                 case R.id.dialog_button_left:
                                                                     AlertWindowActivity.this.finish();
                                                                     break;
                                                             }

                                                         }
                                                     };

    private TextView   rightButton;

    private TextView   descriptionView;

    private ImageView  bannerImage;

    private TextView   leftButton;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pic_dialog);
        // Any failure while reading extras is swallowed, so fields assigned after the failing step
        // keep their defaults.
        try {
            Intent intent = getIntent();
            // Falls back to 103 when the extra is missing. Only 102 and 104 switch the dialog to
            // single-button mode.
            this.controlNumber = intent.getIntExtra("BANNER_ACTIVITY_CONTROL_NUMBER", 103);
            this.bannerData = BannerData.parseFrom(intent.getByteArrayExtra("BANNER_DATA_KEY"));
            this.bannerImageUrl = this.bannerData.getImageUrl();
            this.bannerId = intent.getIntExtra("BANNER_DATA_ID", 0);
        } catch (Exception e) {
        }

        // get action URL
        this.bannerTitle = this.bannerData.getTitle();
        this.url = this.bannerData.getUrl();
        // A null or empty URL gives an empty urlWithUserInfo. Otherwise the URL-encoded user info
        // is appended as a "userinfo" query parameter.
        if (this.url == null || this.url.length() == 0) {
            this.urlWithUserInfo = "";
        } else {
            try {
                // If encoding throws, urlWithUserInfo stays null.
                this.urlWithUserInfo = this.url + "?userinfo="
                        + URLEncoder.encode(DeviceInfoUtil.getUserInfo(this), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // UI elements
        this.rightButton = (TextView) this.findViewById(R.id.dialog_button_right);
        this.descriptionView = (TextView) this.findViewById(R.id.dialog_image_short_des);
        this.bannerImage = (ImageView) this.findViewById(R.id.dialog_image);
        this.leftButton = (TextView) this.findViewById(R.id.dialog_button_left);
        this.rightButton.setOnClickListener(this.clickListener);
        this.leftButton.setOnClickListener(this.clickListener);
        this.descriptionView.setText(this.bannerTitle);
        // The placeholder background shows until ImageLoader puts the banner image in place.
        this.bannerImage.setBackgroundResource(R.drawable.icon_default_big_pic);
        new ImageLoader((int) xxApplication.imageSize).displayImage(this.bannerImageUrl, this.bannerImage);
        this.bannerImage.setOnClickListener(this.clickListener);

        // Single-button mode hides the left button and its divider, and gives the right button the
        // full-width bottom background.
        if (this.isSingleButtonMode()) {
            this.leftButton.setVisibility(View.GONE);
            this.findViewById(R.id.dialog_divider_two).setVisibility(View.GONE);
            this.rightButton.setBackgroundResource(R.drawable.bg_dialog_bottom_whole_btn);
        }
    }

    /**
     * Reports the click before handling the banner, then always closes. The title falls back to ""
     * so the stats call never receives null.
     */
    final void performBannerAction() {
        String bannerTitle = ((this.bannerData != null) && (this.bannerData.getTitle() != null) ? this.bannerData.getTitle()
                : "");
        ActionStats.reportBannerClick(this, this.bannerId, bannerTitle);
        if (this.bannerData != null) {
            BannerActionUtils.handleBanner(this, this.bannerData);
        }
        finish();
    }

    private boolean isSingleButtonMode() {
        switch (this.controlNumber) {
            case 104:
            case 102:
                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
        // In single-button mode Back is swallowed, so the dialog closes only through the banner
        // action.
        if ((aKeyCode == KeyEvent.KEYCODE_BACK) && this.isSingleButtonMode()) {
            return true;
        }
        return super.onKeyDown(aKeyCode, aEvent);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the close animation applies to this dialog's exit.
        overridePendingTransition(R.anim.loginwindow_appear, R.anim.loginwindow_disappear);
    }
}
