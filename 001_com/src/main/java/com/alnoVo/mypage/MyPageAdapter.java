/*
 * Maps each view type of the my page list to a holder and layout: 1001 user info, 1002 shortcuts,
 * 1003 divider, 1004 icon item, 1005 find-more title and 1006 find-more entry. DividerItemModel,
 * MyItemModel and FindMoreItemModel report 1003, 1004 and 1006. Any type outside 1001 to 1006
 * throws, so a new row type needs both a model value and a case here.
 */
package com.alnoVo.mypage;

import android.view.ViewGroup;

import com.alnoVo.R;
import com.alnoVo.adapter.BaseRecyclerAdapter;
import com.alnoVo.adapter.BaseViewHolder;
import com.alnoVo.module.my.view.holder.DividerViewHolder;
import com.alnoVo.module.my.view.holder.EmptyViewHolder;
import com.alnoVo.module.my.view.holder.FindMoreItemViewHolder;
import com.alnoVo.module.my.view.holder.IconItemViewHolder;
import com.alnoVo.module.my.view.holder.MyShortcutViewHolder;
import com.alnoVo.module.my.view.holder.MyUserInfoViewHolder;

public class MyPageAdapter extends BaseRecyclerAdapter {

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Each case assigns it and the default throws, so it always holds a holder when returned.
        BaseViewHolder viewHolder;

        switch (viewType) {

            case 1001:
                viewHolder = new MyUserInfoViewHolder(inflate(R.layout.item_my_user_info, parent));
                break;
            case 1002:
                viewHolder = new MyShortcutViewHolder(inflate(R.layout.item_my_shortcut, parent));
                break;
            case 1003:
                viewHolder = new DividerViewHolder(inflate(R.layout.item_divider, parent));
                break;
            case 1004:
                viewHolder = new IconItemViewHolder(inflate(R.layout.item_my_item, parent));
                break;
            case 1005:
                viewHolder = new EmptyViewHolder(inflate(R.layout.item_find_more_title, parent));
                break;
            case 1006:
                viewHolder = new FindMoreItemViewHolder(inflate(R.layout.xx_item_main_find_fragment_entry, parent));
                break;
            default:
                throw new IllegalStateException("invalid type");
        }
        return viewHolder;
    }
}
