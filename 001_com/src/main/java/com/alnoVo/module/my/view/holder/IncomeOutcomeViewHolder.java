/*
 * Fills one income or spending row with the record's title, detail, formatted time and a signed,
 * colored amount. Views are bound once in the constructor, and each bind rewrites all four.
 */
package com.alnoVo.module.my.view.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnoVo.R;
import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.mypage.RecordItem;
import com.alnoVo.util.DateUtil;

/**
 * 收支记录
 */

public class IncomeOutcomeViewHolder extends BaseViewHolder {
    @BindView(R.id.text_record_title)
    TextView mTextRecordTitle;
    @BindView(R.id.text_record_detail)
    TextView mTextRecordDetail;
    @BindView(R.id.text_record_timestamp)
    TextView mTextRecordTimestamp;
    @BindView(R.id.text_money)
    TextView mTextMoney;

    public IncomeOutcomeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(BaseItemModel model) {
        bind((RecordItem) model);
    }

    public void bind(RecordItem item) {
        super.bind(item);

        // Every occurrence of 酷币 in the title and detail is shown as 原力值 instead.
        mTextRecordTitle.setText(item.record.getTitle().replace("酷币", "原力值"));
        mTextRecordDetail.setText(item.record.getDetail().replace("酷币", "原力值"));
        mTextRecordTimestamp.setText(DateUtil.format(DateUtil.FORMAT, (int) item.record.getTime()));
        // Type 0 counts as income: amount 50 shows +50原力值 in the first color. Any other type shows
        // -50原力值 in the second color.
        mTextMoney.setText((item.record.getType() == 0 ? "+" : "-") + item.record.getAmount() + "原力值");
        mTextMoney.setTextColor(item.record.getType() == 0 ? Color.parseColor("#019d1f") : Color.parseColor("#ff582d"));
    }
}
