package com.alnoVo.module.my.view;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogListener;
import com.alnoVo.dialog2.BaseDialog;
import com.alnoVo.util.ScreenUtils;

/**
 * Tells a user coming from the old version what the upgrade brought: force value, VIP days and
 * reviewer days. The config's dismiss listener runs when it closes.
 */
public class OldVersionUpgradeDialog extends BaseDialog {
    @BindView(R.id.background_upper)
    ImageView mBackgroundUpper;
    @BindView(R.id.common_dialog_title)
    TextView mCommonDialogTitle;
    @BindView(R.id.text_content)
    TextView mTextContent;
    @BindView(R.id.content_bottom)
    TextView mContentBottom;
    @BindView(R.id.button_i_know)
    TextView mButtonIKnow;
    @BindView(R.id.common_dialog_root)
    LinearLayout mCommonDialogRoot;
    Unbinder unbinder;

    public OldVersionUpgradeDialog(Context context, Builder builder) {
        super(context, builder);
        setContentView(R.layout.dialog_old_version_upgrade);
        unbinder = ButterKnife.bind(this, mContentView);

        mCommonDialogTitle.setText("升级奖励");
        StringBuilder content = new StringBuilder();
        if (builder.rewardAmount != 0) {
            content.append("获得原力值 ").append(builder.rewardAmount);
        }
        // Bit 0 grants the VIP days, bit 1 the reviewer days.
        if (builder.bonusPlayBit0 && builder.vipTime > 0) {
            appendLine(content, "获得高级会员 " + builder.vipTime + " 天");
        }
        if (builder.bonusPlayBit1 && builder.reviewerTime > 0) {
            appendLine(content, "获得评审员资格 " + builder.reviewerTime + " 天");
        }
        mTextContent.setText(content);
        mContentBottom.setText(builder.oldVip ? "感谢您一直以来对老版本会员的支持" : "感谢您升级到新版本");

        mButtonIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private static void appendLine(StringBuilder content, String line) {
        if (content.length() > 0) {
            content.append('\n');
        }
        content.append(line);
    }

    @Override
    public void setWindowAttributes() {
        super.setWindowAttributes();
        mWindowParams.width = ScreenUtils.dpToPx(getContext(), 300f);
        mWindowParams.dimAmount = 0.5f;
        mWindowParams.flags = mWindowParams.flags + WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    }

    @Override
    public void onHide() {
        if (mConfig.dismissListener != null) {
            mConfig.dismissListener.onDismiss();
        }
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
    }

    /**
     * What the upgrade granted; it is also the dialog's config.
     */
    public static class Builder extends DialogListener.BaseConfig {
        int rewardType;
        int rewardAmount;
        boolean bonusPlayBit1;
        boolean bonusPlayBit0;
        int vipTime;
        int reviewerTime;
        boolean oldVip;

        public Builder setRewardType(int rewardType) {
            this.rewardType = rewardType;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setBonusPlayBit1(boolean bonusPlayBit1) {
            this.bonusPlayBit1 = bonusPlayBit1;
            return this;
        }

        public Builder setBonusPlayBit0(boolean bonusPlayBit0) {
            this.bonusPlayBit0 = bonusPlayBit0;
            return this;
        }

        public Builder setVipTime(int vipTime) {
            this.vipTime = vipTime;
            return this;
        }

        public Builder setReviewerTime(int reviewerTime) {
            this.reviewerTime = reviewerTime;
            return this;
        }

        public Builder setOldVip(boolean oldVip) {
            this.oldVip = oldVip;
            return this;
        }

        public Builder setDismissListener(DialogListener.DialogConfig.DialogDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }
}
