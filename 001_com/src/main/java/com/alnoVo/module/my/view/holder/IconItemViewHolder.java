/*
 * Fills a CommonItemView row with the icon, title, red point, tips text and click listener from a
 * MyItemModel. The holder's item view is itself the CommonItemView, so every setter acts directly
 * on the row.
 */
package com.alnoVo.module.my.view.holder;

import android.text.TextUtils;
import android.view.View;

import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.myui.CommonItemView;
import com.alnoVo.mypage.MyItemModel;

public class IconItemViewHolder extends BaseViewHolder {
    CommonItemView itemView;

    public IconItemViewHolder(View view) {
        super(view);
        itemView = (CommonItemView) view;
    }

    public void bindIconItem(MyItemModel myItemModel) {
        super.bind(myItemModel);
        itemView.setItemIcon(myItemModel.iconRes);
        itemView.setItemTitleString(myItemModel.title);
        // The red point is shown when arrowVisible is true and hidden when it is false.
        if (myItemModel.arrowVisible) {
            itemView.showRedPoint();
        } else {
            itemView.hideRedPoint();
        }
        // Null or empty tips set an empty string, so a recycled row does not keep the previous
        // row's tips.
        if (!TextUtils.isEmpty(myItemModel.tips)) {
            itemView.setTips(myItemModel.tips);
        } else {
            itemView.setTips("");
        }
        // This is assigned on every bind, so a null listener clears the one left by an earlier
        // model.
        itemView.setOnClickListener(myItemModel.clickListener);
    }

    @Override
    public void bind(BaseItemModel baseItemModel) {
        bindIconItem((MyItemModel) baseItemModel);
    }
}
