/*
 * Shows a LevelItem's content string in a single text view, which the constructor looks up once.
 */
package com.alnoVo.module.my.view.holder;

import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.mypage.LevelItem;

public class TextViewHolder extends BaseViewHolder {
    private TextView contentText;

    public TextViewHolder(View itemView) {
        super(itemView);
        contentText = (TextView) itemView.findViewById(R.id.text_content);
    }

    public void bindText(LevelItem levelItem) {
        super.bind(levelItem);
        contentText.setText(levelItem.content);
    }

    @Override
    public void bind(BaseItemModel baseItemModel) {
        // Any model other than LevelItem makes the cast throw ClassCastException.
        bindText((LevelItem) baseItemModel);
    }
}
