/*
 * Links FindMoreItemViewHolder's icon, name and bubble fields to the views in a row layout and
 * clears them on unbind. ButterKnife.bind in the holder's constructor creates it.
 */
package com.alnoVo.module.my.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.widget.ScriptIconView;

public class FindMoreItemViewHolder_ViewBinding implements Unbinder {
    private FindMoreItemViewHolder target;

    public FindMoreItemViewHolder_ViewBinding(FindMoreItemViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type fails here with an exception naming the field, so
        // the layout must hold all three views.
        target.mEntryIcon = Utils.findRequiredViewAsType(source, R.id.xx_item_main_find_fragment_entry_icon, "field 'mEntryIcon'", ScriptIconView.class);
        target.mEntryName = Utils.findRequiredViewAsType(source, R.id.xx_item_main_find_fragment_entry_name, "field 'mEntryName'", TextView.class);
        target.mEntryBubble = Utils.findRequiredViewAsType(source, R.id.xx_item_main_find_fragment_entry_bubble, "field 'mEntryBubble'", ImageView.class);
    }

    @Override
    public void unbind() {
        FindMoreItemViewHolder target = this.target;
        // Target is cleared before the fields, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEntryIcon = null;
        target.mEntryName = null;
        target.mEntryBubble = null;
    }
}
