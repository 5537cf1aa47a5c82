/*
 * Shows one tip record as a list row in one of two styles, picked by the item's type. Type 2 is a
 * ranking with a medal or a number, and type 1 is a feed line with an alternating marker icon.
 * bind casts the generic item and hands it to bindTipRecord. That method runs the base bind first,
 * then fills the indicator, name, description and amount views, which ButterKnife binds in the
 * constructor. Any other type value leaves the views as they were.
 */
package com.alnoVo.module.script.view.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnoVo.R;
import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.text.TextBuilder;
import com.alnoVo.tiprank.TipRankItem;

public class TipRecordViewHolder extends BaseViewHolder {
    @BindView(R.id.icon_indicator)
    TextView mIconIndicator;
    @BindView(R.id.text_description)
    TextView mTextDescription;
    @BindView(R.id.text_tip_user_name)
    TextView mTextTipUserName;
    @BindView(R.id.text_tip_money)
    TextView mTextTipMoney;

    /**
     * Two marker backgrounds that alternate from row to row in the type 1 style.
     */
    private int[] indicatorIcons = {R.drawable.icon_indicator_tip_0, R.drawable.icon_indicator_tip_1};
    /**
     * Medal backgrounds for ranks 1 to 3, indexed by rank minus one.
     */
    public static int[] rankIcons = {R.drawable.icon_tip_rank_first, R.drawable.icon_tip_rank_second, R.drawable.icon_tip_rank_third};

    @Override
    public void bind(BaseItemModel item) {
        // Throws ClassCastException for any item that is not a TipRankItem.
        bindTipRecord((TipRankItem) item);
    }

    public TipRecordViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    public void bindTipRecord(TipRankItem tipRankItem) {
        super.bind(tipRankItem);

        if (tipRankItem.type == 2) {
            // The first three ranks show a medal icon instead of a number
            if (tipRankItem.record.getRank() <= 3) {
                // Rank 2 picks rankIcons[1]. The text is emptied so a number from an earlier
                // binding of this recycled view does not show over the medal.
                mIconIndicator.setBackgroundResource(rankIcons[tipRankItem.record.getRank() - 1]);
                mIconIndicator.setText("");
            } else {
                // Clearing the background removes a medal left from an earlier binding of this
                // recycled view.
                mIconIndicator.setBackgroundResource(0);
                mIconIndicator.setText(String.valueOf(tipRankItem.record.getRank()));
                // The font shrinks as the number grows so it fits the indicator: rank 57 uses
                // pt_28, 250 uses pt_20, 4321 uses pt_16 and 12000 uses pt_10, each applied in
                // pixels.
                if (tipRankItem.record.getRank() < 100) {
                    mIconIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.pt_28));
                } else if (tipRankItem.record.getRank() < 1000) {
                    mIconIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.pt_20));
                } else if (tipRankItem.record.getRank() < 10000) {
                    mIconIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.pt_16));
                } else {
                    mIconIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.pt_10));
                }
            }
            mTextTipUserName.setText(tipRankItem.record.getUserName());
            mTextDescription.setText(tipRankItem.record.getDescription());
            mTextTipMoney.setText(new TextBuilder()
                    .append("+")
                    .append("" + tipRankItem.record.getAmount())
                    .append("原力值").size(10, true)
                    .build());
        } else if (tipRankItem.type == 1) {
            // Even positions get the first marker and odd positions the second; for example,
            // position 5 gives 5 % 2 = 1.
            mIconIndicator.setBackgroundResource(indicatorIcons[tipRankItem.getPosition() % 2]);

            // Unlike type 2, the name gets an @ prefix here and the unit goes on its own line
            // below the amount.
            mTextTipUserName.setText("@" + tipRankItem.record.getUserName());
            mTextDescription.setText(tipRankItem.record.getDescription());
            mTextTipMoney.setText(new TextBuilder()
                    .append("+")
                    .append("" + tipRankItem.record.getAmount())
                    .append("\n")
                    .append("原力值").size(10, true)
                    .build());
        }


    }
}
