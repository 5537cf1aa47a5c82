/*
 * Lists the software objects that have updates, each with a thumbnail, a name and an
 * "installed->new" version line, grouped under game and plugin headers. The installed version
 * depends on the package type: ZIP packages read it from the plugin database by UID, and APK
 * packages read it from AppInfoProvider by package name. The list field is static, so every
 * instance shares the list the most recent constructor received. getCount shows the empty-state
 * layout when that list is empty. setIndexer accepts only a MySectionIndexer, because the headers
 * read its section counts.
 */
package com.alnoVo.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alnoVo.DBHelper.UserGameDao;
import com.alnoVo.DBHelper.UserPluginDao;
import com.alnoVo.Https.AsyncImageLoader;
import com.alnoVo.Provider.AppInfoProvider;
import com.alnoVo.R;
import com.alnoVo.Utils.SectionList.MySectionIndexer;
import com.zalraRel.XXProto.ZalraRel;
import com.zalraRel.XXProto.XXPBBase;

import java.util.List;

public class UpdateSectionAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is static, so constructing a new adapter replaces the list that every instance reads.
     */
    public static List<ZalraRel.SoftwareObject> list;
    AppInfoProvider provider;
    UserPluginDao plugindao;
    UserGameDao gamedao;
    private MySectionIndexer mIndexer;

    LinearLayout layout;
    LinearLayout update_layout;

    public UpdateSectionAdapter(Context context, List<ZalraRel.SoftwareObject> objects,
            LinearLayout update_layout) {
        this.context = context;
        list = objects;
        this.update_layout = update_layout;
        provider = new AppInfoProvider(context);
        plugindao = new UserPluginDao(context);
        gamedao = new UserGameDao(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZalraRel.SoftwareObject info = list.get(position);
        // layout doubles as the returned row. It is reset on each call and then set either to a
        // fresh inflation or to the recycled view.
        layout = null;
        ContenHolder holder;
        if (convertView == null) {
            layout = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.manager_update_listitem, null);
            holder = new ContenHolder();
            holder.name = (TextView) layout.findViewById(R.id.update_Name);
            holder.header_parent = (LinearLayout) layout.findViewById(R.id.header_parent);
            holder.image = (ImageView) layout.findViewById(R.id.update_Icon);
            holder.version = (TextView) layout.findViewById(R.id.update_Version);

            layout.setTag(holder);
        } else {
            layout = (LinearLayout) convertView;
            holder = (ContenHolder) layout.getTag();
        }

        // The thumbnail is requested for every row. A null result shows the logo until the
        // callback sets the image, if the row still shows that URL.
        final String url = list.get(position).getThumbnail().getUrl();
        // The URL goes into the tag before loading so the callback can tell whether this ImageView
        // still belongs to the same row.
        holder.image.setTag(url);
        AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
        Drawable content_image = asyncImageLoader.loadDrawable(list.get(position).getThumbnail()
                .getUrl(), holder.image, new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
                if (url.equals(imageView.getTag())) {
                    imageView.setBackgroundDrawable(imageDrawable);
                }
            }
        });
        if (content_image == null) {
            holder.image.setBackgroundResource(R.drawable.logo);
        } else {
            holder.image.setBackgroundDrawable(content_image);
        }

        if (list.get(position).getSbInfo().getPackageFile().getFileType() == XXPBBase.FileType.FT_ZIP) { // 本地为游戏插件
            // A ZIP package needs a local plugin record for its UID. For example, a local version
            // of 1.0 and a server version of 1.2 give the line "版本：1.0->1.2".
            String old_version = plugindao.find(list.get(position).getUID()).getMessage()
                    .getSbInfo().getVersion();

            String new_version = list.get(position).getSbInfo().getVersion();
            holder.version.setText("版本：" + old_version + "->" + new_version);
        } else if (list.get(position).getSbInfo().getPackageFile().getFileType() == XXPBBase.FileType.FT_APK) { // 本地为游戏
            // For an APK package, the installed version is looked up by package name and paired
            // with the server version.
            String version = provider.getAppVersion(list.get(position).getSbInfo().getPackageName());
            // If the installed version is unknown, the version line is cleared for this row.
            if (version != null) {
                holder.version.setText("版本："
                        + provider.getAppVersion(list.get(position).getSbInfo().getPackageName())
                        + "->"
                        + list.get(position).getSbInfo().getVersion());
            } else {
                holder.version.setText("");
            }
        }

        // The header TextView is looked up on every bind rather than cached when the holder is
        // created.
        holder.header_text = (TextView) layout.findViewById(R.id.header);
        holder.name.setText(info.getSbInfo().getName());

        // Section 0 holds games and section 1 holds plugins. Row 0 checks counts[0]: with counts
        // {0, 3} there are no games, so row 0 starts the plugin section and gets the plugin
        // header. With counts {2, 3}, row 0 gets the game header and row 2 gets the plugin header.
        int section = mIndexer.getSectionForPosition(position);
        if (position == mIndexer.getPositionForSection(section)) {
            if (position == 0) {
                if (mIndexer.counts[0] == 0) {
                    holder.header_text.setText("可更新辅助");
                } else {
                    holder.header_text.setText("可更新游戏");
                }
            } else {
                holder.header_text.setText("可更新辅助");
            }
            holder.header_parent.setVisibility(View.VISIBLE);
        } else {
            holder.header_parent.setVisibility(View.GONE);
        }

        return layout;
    }

    static class ContenHolder {
        public LinearLayout header_parent;
        public ImageView image;
        public TextView header_text;
        public TextView name;
        public TextView version;
    }

    /**
     * The cast fails for any indexer that is not a MySectionIndexer. getView needs its counts
     * array.
     */
    public void setIndexer(SectionIndexer indexer) {
        this.mIndexer = (MySectionIndexer) indexer;
    }

    /**
     * Called by the list on each refresh. It hides update_layout while there are updates and shows
     * it when the shared list is empty.
     */
    public int getCount() {
        if (list.size() != 0) {
            update_layout.setVisibility(View.GONE);
        } else {
            update_layout.setVisibility(View.VISIBLE);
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
}
