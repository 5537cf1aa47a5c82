package com.alnoVo.module.game.view.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.utils.NumberUtils;
import com.bumptech.glide.Glide;
import com.proto.market.XXCrackDetail;

import java.util.Locale;

/**
 * Row of one game in the main tabs' lists: icon, name, size and downloads, description, and how many
 * scripts it has.
 */
public class GameItemViewHolder extends RecyclerView.ViewHolder {
    public static int layoutId = R.layout.xx_holder_game_item;

    private Context context;
    private ImageView mIcon;
    private TextView mName;
    private TextView mInfo;
    private TextView mDescription;
    private TextView mScriptCount;

    public GameItemViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        mIcon = (ImageView) itemView.findViewById(R.id.xx_holder_game_item_icon);
        mName = (TextView) itemView.findViewById(R.id.xx_holder_game_item_name);
        mInfo = (TextView) itemView.findViewById(R.id.xx_holder_game_item_info);
        mDescription = (TextView) itemView.findViewById(R.id.xx_holder_game_item_description);
        mScriptCount = (TextView) itemView.findViewById(R.id.xx_holder_game_item_script_count);
    }

    public void bind(XXCrackDetail game) {
        XXCrackDetail.SoftData soft = game.getSoftData();
        mName.setText(soft.getApp().getName());
        // e.g. "50.0M · 1.2万次下载"
        String size = String.format(Locale.ENGLISH, context.getString(R.string.xx_game_item_size), soft.getApp().getFile().getSize() / 1048576f);
        String downloads = String.format(context.getString(R.string.xx_game_item_download_count), NumberUtils.formatNumber(soft.getDownloadCount(), 1));
        mInfo.setText(size + " · " + downloads);
        mDescription.setText(soft.getDescription());
        mDescription.setVisibility(TextUtils.isEmpty(soft.getDescription()) ? View.GONE : View.VISIBLE);
        if (game.getScriptCount() > 0) {
            mScriptCount.setVisibility(View.VISIBLE);
            mScriptCount.setText(String.format(context.getString(R.string.xx_game_item_script_count), game.getScriptCount()));
        } else {
            mScriptCount.setVisibility(View.GONE);
        }
        Glide.with(context)
                .load(HttpClient.resolve(soft.getIcon().getUrl()))
                .placeholder(R.drawable.xx_game_icon_default)
                .error(R.drawable.xx_game_icon_default)
                .into(mIcon);
    }
}
