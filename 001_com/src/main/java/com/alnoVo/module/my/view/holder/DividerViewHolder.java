/*
 * Shows a divider row in a list by sizing and colouring one child view from a DividerItemModel.
 * The constructor looks up the divider view once, and each bind rewrites its height, side margins
 * and background colour so that a recycled holder takes on the new model's values.
 */
package com.alnoVo.module.my.view.holder;

import android.view.View;
import android.widget.FrameLayout;

import com.alnoVo.R;
import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.mypage.DividerItemModel;

public class DividerViewHolder extends BaseViewHolder {
    private View divider;

    public DividerViewHolder(View itemView) {
        super(itemView);
        divider = itemView.findViewById(R.id.divider);
    }

    public void bindDivider(DividerItemModel dividerItemModel) {
        super.bind(dividerItemModel);
        // The cast needs the divider's parent to be a FrameLayout; any other parent makes this
        // line throw ClassCastException.
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams)divider.getLayoutParams();
        layoutParams.height = dividerItemModel.height;
        layoutParams.leftMargin = dividerItemModel.marginTop;
        layoutParams.rightMargin = dividerItemModel.marginBottom;
        divider.setBackgroundColor(dividerItemModel.color);
    }

    @Override
    public void bind(BaseItemModel baseItemModel) {
        // The adapter must pass only DividerItemModel here, or the cast throws ClassCastException.
        bindDivider((DividerItemModel) baseItemModel);
    }
}
