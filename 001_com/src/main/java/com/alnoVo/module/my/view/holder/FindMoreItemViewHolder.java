/*
 * Binds one entry of the discover grid: it shows the entry's icon and name and shows a bubble
 * until the user first taps that entry. On tap it opens the entry's link and sends a click event.
 * The seen flag is stored through PrefsUtils under the entry id as key, so it outlives this holder
 * and later binds of the same entry.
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
import com.alnoVo.module.common.utils.EventTracker;
import com.alnoVo.module.common.utils.ThemeUtils;
import com.alnoVo.mypage.FindMoreItemModel;
import com.alnoVo.prefs.PrefsUtils;
import com.alnoVo.proto.DownloadProto;
import com.alnoVo.support.SupportLinkHelper;
import com.alnoVo.util.StringUtils;
import com.alnoVo.widget.ScriptIconView;

import java.util.LinkedHashMap;

public class FindMoreItemViewHolder extends BaseViewHolder {
    @BindView(R.id.xx_item_main_find_fragment_entry_icon)
    ScriptIconView mEntryIcon;
    @BindView(R.id.xx_item_main_find_fragment_entry_name)
    TextView mEntryName;
    @BindView(R.id.xx_item_main_find_fragment_entry_bubble)
    ImageView mEntryBubble;

    public FindMoreItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(BaseItemModel model) {
        bind((FindMoreItemModel) model);
    }

    public void bind(final FindMoreItemModel model) {
        super.bind(model);
        final DownloadProto.PlayerInfo entry = model.entry;
        // The model's count is captured at bind time and later reported as the click event's
        // Index.
        final int index = model.count;
        mEntryIcon.loadIcon(entry.getIconUrl(), ThemeUtils.getDefaultIconRes());
        // A nonzero sortOrder is used as a drawable resource and replaces the image requested from
        // the URL just above; zero keeps the URL icon.
        if (model.sortOrder != 0) {
            mEntryIcon.setImageResource(model.sortOrder);
        }
        mEntryName.setText(entry.getName());
        // The bubble shows only when the entry reports a new bubble and no true flag has been
        // stored for its id yet.
        if (entry.hasNewBubble() && !PrefsUtils.getBoolean(String.valueOf(entry.getId()), false)) {
            mEntryBubble.setVisibility(View.VISIBLE);
        } else {
            mEntryBubble.setVisibility(View.GONE);
        }
        // A fresh listener is set on every bind so that a recycled holder captures the current
        // entry and index, not those of an earlier row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (entry.hasNewBubble()) {
                    // Storing the flag here means every later bind of this entry keeps the bubble
                    // hidden.
                    PrefsUtils.putBoolean(String.valueOf(entry.getId()), true);
                    mEntryBubble.setVisibility(View.GONE);
                }
                SupportLinkHelper.open(itemView.getContext(), entry.getUrl());
                // LinkedHashMap keeps the event parameters in the order they are put.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("entry_name", entry.getName());
                map.put("Entry_id", "" + entry.getId());

                // The parsed link is read at indexes 0 and 1, so parseLink must return at least
                // two elements; empty parts are left out of the event.
                String[] linkInfos = SupportLinkHelper.parseLink(entry.getUrl());
                if (!StringUtils.isEmpty(linkInfos[1])) {
                    map.put("BannerName", linkInfos[1]);
                }
                if (!StringUtils.isEmpty(linkInfos[0])) {
                    map.put("type", linkInfos[0]);
                }
                map.put("Index", "" + index);
                EventTracker.getInstance().track("XXDREID_Find_Click_Server_Entrance", map);
            }
        });
    }
}
