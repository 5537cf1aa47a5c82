/*
 * A compound view showing one of four TextViews as a gift's action: claim, copy code, expired or
 * sold out (sharing one view) and not started. setButtonType(GiftInfo) derives a type from the
 * gift's code, remaining count and times, then setButtonType(int) hides every view and shows the
 * matching one.
 */
package com.alnoVo.DanMuKu.Widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.protocol.gift.GiftInfo;
import com.alnoVo.R;

/**
 * 礼包中操作按钮的封装
 */
public class GiftButton extends LinearLayout {
    private TextView overdueView;//已过期
    private TextView unopenedView;//未开始
    private TextView getView;//领取
    private TextView copyView;//复制激活码
    /**
     * Last type set: 1 claim, 2 expired, 3 sold out, 4 copy, 5 not started.
     */
    public int buttonType;//按钮类型
    public GiftButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public GiftButton(Context context) {
        super(context);
        inflateLayout(context);
    }

    private void inflateLayout(Context c) {
        LayoutInflater layoutInflater = LayoutInflater.from(c);
        layoutInflater.inflate(R.layout.widget_gamegift_operation_button, this);
        bindViews();
    }

    private void bindViews() {
        overdueView = (TextView) this.findViewById(R.id.tv_overdue);
        unopenedView = (TextView) this.findViewById(R.id.tv_unopened);
        getView = (TextView) this.findViewById(R.id.tv_get);
        copyView = (TextView) this.findViewById(R.id.tv_copy);
    }

    /**
     * 依据给出的礼包数据，设置按钮样式
     */
    public void setButtonType(GiftInfo gift) {
        long endSeconds = 0;//检查的最后时间
        // An empty code means the gift is not yet claimed, so its deadline is the claim end time;
        // with a code, the deadline is the code's use end time.
        if (TextUtils.isEmpty(gift.getCode())) {//显示领取按钮
            setButtonType(1);
            endSeconds = gift.getEndTime();
            if (gift.getRemainCount() == 0)//如果剩余数量为0
                setButtonType(3);
        } else {//显示复制激活码
            setButtonType(4);
            endSeconds = gift.getUseEndTime();
        }

        // Times are compared in seconds. These checks run last and override the earlier choice: a
        // sold-out gift past its end time shows expired, and a claimed gift before its start time
        // shows not started.
        if (System.currentTimeMillis() / 1000 > endSeconds) //检查已过期
            setButtonType(2);
        else if (System.currentTimeMillis() / 1000 < gift.getStartTime()) //检查未开始
            setButtonType(5);

    }


    public void setButtonType(int bt) {
        buttonType = bt;
        // All four views are hidden first so exactly one shows afterwards; an unknown type leaves
        // all hidden.
        getView.setVisibility(View.GONE);
        copyView.setVisibility(View.GONE);
        overdueView.setVisibility(View.GONE);
        unopenedView.setVisibility(View.GONE);
        switch (bt) {
            case 1://领取
                getView.setVisibility(View.VISIBLE);
                break;
            case 2://已过期
                overdueView.setVisibility(View.VISIBLE);
                // The same view serves expired and sold out, so its text must be set each time.
                overdueView.setText("已过期");
                break;
            case 3://已领完
                overdueView.setVisibility(View.VISIBLE);
                overdueView.setText("已领完");
                break;
            case 4://复制激活码
                copyView.setVisibility(View.VISIBLE);
                break;
            case 5://未开始
                unopenedView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
