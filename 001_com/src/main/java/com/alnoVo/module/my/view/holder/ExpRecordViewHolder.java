/*
 * Fills one experience-record row. The constructor binds four views through ButterKnife. Each bind
 * cycles the item's index through a fixed table of five icons to pick the indicator, then shows
 * the record's title, its formatted time and the experience gained.
 */
package com.alnoVo.module.my.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnoVo.R;
import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.mypage.ExpRecordItem;
import com.alnoVo.util.DateUtil;

/**
 * 经验值记录
 */

public class ExpRecordViewHolder extends BaseViewHolder {
    /**
     * Shared by every instance and filled once by the static block below; its length sets how
     * often the indicator icons repeat down the list.
     */
    private static int[] indicatorIcons;

    @BindView(R.id.image_indicator)
    ImageView mImageIndicator;
    @BindView(R.id.text_record_title)
    TextView mTextRecordTitle;
    @BindView(R.id.text_record_timestamp)
    TextView mTextRecordTimestamp;
    @BindView(R.id.text_exp)
    TextView mTextExp;

    static {
        indicatorIcons = new int[]{
                R.drawable.icon_task_indicator_1,
                R.drawable.icon_task_indicator_2,
                R.drawable.icon_task_indicator_3,
                R.drawable.icon_task_indicator_4,
                R.drawable.icon_task_indicator_5
        };
    }

    public ExpRecordViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(BaseItemModel model) {
        bind((ExpRecordItem) model);
    }

    public void bind(ExpRecordItem item) {
        super.bind(item);
        // The index wraps by modulo, so index 7 picks 7 % 5 = 2, the third icon; Java's % keeps
        // the sign, so the index must be non-negative to stay inside the table.
        mImageIndicator.setImageResource(indicatorIcons[item.getIndicatorIndex() % indicatorIcons.length]);
        mTextRecordTitle.setText(item.record.getTitle());
        mTextRecordTimestamp.setText(DateUtil.format(DateUtil.FORMAT, (int) item.record.getTime()));
        // The gain is shown as a signed label; exp 20 becomes +20经验值.
        mTextExp.setText("+" + item.record.getExp() + "经验值");
    }
}
