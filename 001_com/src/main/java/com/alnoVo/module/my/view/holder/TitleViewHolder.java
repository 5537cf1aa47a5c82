/*
 * Shows a LevelHeaderItem's title in the text_content view, which the constructor looks up once.
 */
package com.alnoVo.module.my.view.holder;

import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.mypage.LevelHeaderItem;

public class TitleViewHolder extends BaseViewHolder {
     private TextView contentText;

    public TitleViewHolder(View itemView) {
        super(itemView);
        contentText = (TextView) itemView.findViewById(R.id.text_content);
    }

    public void bindTitle(LevelHeaderItem levelItem) {
        super.bind(levelItem);
        contentText.setText(levelItem.title);
    }

    @Override
    public void bind(BaseItemModel baseItemModel) {
        // Any model other than LevelHeaderItem makes the cast throw ClassCastException.
        bindTitle((LevelHeaderItem) baseItemModel);
    }
}
