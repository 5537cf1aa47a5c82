/*
 * Lists the user's installed games as rows showing an icon, a name, the played time and a plugin
 * status label. The label's text and colours come from two database lookups: the game record found
 * by package name gives a plugin UID, and that UID's switch state in the plugin table picks the
 * label. Tapping the label either sends an assist request through PluginHelper or opens the plugin
 * download page. The first row of each section gets a header from the SectionIndexer, which must
 * be given through setIndexer before any row is bound. getCount also decides whether the loading
 * bar is shown.
 */
package com.alnoVo.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.alnoVo.DBHelper.UserGameDao;
import com.alnoVo.DBHelper.UserPlayedGameDao;
import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.Model.AppInfo;
import com.alnoVo.Model.UserGame;
import com.alnoVo.R;
import com.alnoVo.Utils.GetPlayedTime;
import com.alnoVo.View.AllPluginActivity;
import com.alnoVo.View.PluginDownloadActivity;
import com.alnoVo.View.MyGameActivityV2;
import com.alnoVo.Widget.MyTextView;
import com.alnoVo.helper.PluginHelper;

import java.util.ArrayList;

public class MyGameSectionAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is a public reference shared with the caller. getCount and getView read it on every
     * call, so changes made by the caller appear after the list is refreshed.
     */
    public ArrayList<AppInfo> list;
    private SectionIndexer mIndexer;
    UserPluginDao plugindao;
    UserGameDao gamedao;
    UserPlayedGameDao timedao;
    GetPlayedTime getTime;
    ProgressBar bar;
    LinearLayout no_game;

    /**
     * bar and no_game belong to the host screen. This adapter only toggles bar, and it reads
     * no_game's visibility to decide that.
     */
    public MyGameSectionAdapter(Context context, ArrayList<AppInfo> objects, ProgressBar bar,
            LinearLayout no_game) {
        this.context = context;
        this.bar = bar;
        this.no_game = no_game;
        list = objects;
        timedao = new UserPlayedGameDao(context);
        getTime = new GetPlayedTime(context);
        plugindao = new UserPluginDao(context);
        gamedao = new UserGameDao(context);
    }

    @Override
    public int getCount() {
        // With an empty list, the bar is shown only while the empty-state layout is hidden, so "no
        // games" and "loading" never appear together. Once the list has entries, the bar is hidden
        // on every count request.
        if (list.size() == 0) {
            if (no_game.getVisibility() != View.VISIBLE) {
                bar.setVisibility(View.VISIBLE);
            }
        } else {
            bar.setVisibility(View.GONE);
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When the list is empty or the entry is null, the row view is returned as passed in, with
        // nothing bound.
        if (list.size() != 0) {
            final AppInfo info = list.get(position);
            gamedao = new UserGameDao(context);
            UserGame game = null;
            // switch_state stays 0 when no game record is found. Such a row falls into the
            // "downloaded but off" branch below.
            int switch_state = 0;
            if (info != null) {
                LinearLayout layout = null;
                ContentHolder holder;
                if (convertView == null) {
                    layout = (LinearLayout) LayoutInflater.from(context).inflate(
                            R.layout.load_game_listitem, null);
                    convertView = layout;
                    holder = new ContentHolder();
                    holder.plugin_state = (MyTextView) convertView
                            .findViewById(R.id.mygame_plugin_state);
                    holder.name = (TextView) convertView.findViewById(R.id.mygame_loaded_Name);
                    holder.header_parent = (LinearLayout) convertView.findViewById(R.id.header_parent);
                    holder.header_text = (TextView) convertView.findViewById(R.id.header);
                    holder.played_time = (TextView) convertView
                            .findViewById(R.id.mygame_loaded_Time);
                    holder.icon = (ImageView) convertView.findViewById(R.id.mygame_loaded_Icon);
                    convertView.setTag(holder);
                } else {
                    holder = (ContentHolder) convertView.getTag();
                }
                // 插件情况
                game = gamedao.find(info.getPackageName());
                plugindao = new UserPluginDao(context);
                // The plugin UID is stored in the label so the click listener can later put it
                // into the download intent.
                if (game != null) {
                    holder.plugin_state.setPluginUID(game.getPluginUID());
                    switch_state = plugindao.findSwitchState(game.getPluginUID());
                }

                // Within the "not downloaded" state, a plugin UID of -1 on the game record selects
                // the "requires plugin" label. Any other UID selects the "download" label.
                if (switch_state == -1) { // 插件未下载
                    if (game != null) {
                        if (game.getPluginUID() == -1) { // 该游戏所需辅助没有找到
                            holder.plugin_state.setTextColor(context.getResources().getColor(
                                    R.color.White));
                            holder.plugin_state.setText(R.string.plugin_require);
                            holder.plugin_state.setBackgroundColor(context.getResources().getColor(
                                    R.color.Index_Require_Plugin));
                        } else {
                            holder.plugin_state.setTextColor(context.getResources().getColor(
                                    R.color.White));
                            holder.plugin_state.setText(R.string.plugin_download);
                            holder.plugin_state.setBackgroundColor(context.getResources().getColor(
                                    R.color.Index_Download_Plugin));
                        }
                    }
                } else {
                    // Any switch state other than -1 and 0 is treated as switched on.
                    if (switch_state == 0) {// 已下载，但未开启
                        holder.plugin_state.setTextColor(context.getResources().getColor(
                                R.color.Black));
                        holder.plugin_state.setText(R.string.plugin_off);
                        holder.plugin_state.setBackgroundColor(context.getResources().getColor(
                                R.color.Index_Plugin_Off));
                    } else { // 已下载，且已开启
                        holder.plugin_state.setTextColor(context.getResources().getColor(
                                R.color.White));
                        holder.plugin_state.setText(R.string.plugin_on);
                        holder.plugin_state.setBackgroundColor(context.getResources().getColor(
                                R.color.Index_Plugin_On));
                    }
                }
                // A final copy is needed for the anonymous listener. The listener is replaced on
                // every bind, so a recycled row always acts on the info for its current position.
                final ContentHolder holder1 = holder;
                holder.plugin_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks are matched on the label's displayed text. They act only when the
                        // plugin_require or plugin_download strings show exactly these words, and
                        // taps on the on and off labels do nothing.
                        if (holder1.plugin_state.getText().equals("求辅助+1")) {
                            // The server's answer sends message 0, which only shows the "request sent" toast.
                            new PluginHelper(context).requestAssist(info.getPackageName(), handler);
                            return;
                        }
                        if (holder1.plugin_state.getText().equals("下载辅助")) {
                            // Opens the download page only while the plugin page (AllPluginActivity) is open.
                            // MyGameActivityV2.instance must be open for this cast; the
                            // result comes back with request code 110.
                            if (AllPluginActivity.isCreated) {
                                Intent intent = new Intent(context, PluginDownloadActivity.class);
                                intent.putExtra("from_index", true);
                                // The assist ID is the plugin UID stored on the label when the row
                                // was bound.
                                intent.putExtra("assistID", holder1.plugin_state.getPluginUID());
                                ((Activity) MyGameActivityV2.instance).startActivityForResult(intent,
                                        110);
                            }
                        }
                    }
                });

                // 游戏时长
                holder.played_time.setText((getTime).get(info.getPackageName()));
                holder.icon.setBackgroundDrawable(info.getIcon());
                holder.name.setText(info.getAppname());

                // A row shows the header only when it is the first position of its section. For
                // example, if section 0 covers positions 0 to 4, only row 0 shows it. Rows 1 to 4
                // hide it, so a recycled view that had a header does not keep it.
                int section = mIndexer.getSectionForPosition(position);
                if (position == mIndexer.getPositionForSection(section)) {
                    if (position == 0) {
                        holder.header_text.setText("叉叉游戏盒子");
                    } else {
                        holder.header_text.setText("叉叉游戏盒子");
                    }
                    holder.header_parent.setVisibility(View.VISIBLE);
                } else {
                    holder.header_parent.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * This must be called before the first getView, because getView reads mIndexer for every bound
     * row.
     */
    public void setIndexer(SectionIndexer indexer) {
        this.mIndexer = indexer;
    }

    static class ContentHolder {

        MyTextView plugin_state;
        private TextView name;
        TextView played_time;
        ImageView icon;
        TextView header_text;
        LinearLayout header_parent;

    }

    /**
     * Handler's no-argument constructor binds to the Looper of the thread that creates the
     * adapter, so the toast is posted on that thread. Any message other than 0 is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, "请求已发送，重复请求无效～", 100).show();
                    break;
                default:
                    break;
            }
        };
    };
}
