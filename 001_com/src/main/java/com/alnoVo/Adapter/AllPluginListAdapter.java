/*
 * Shows each software object in the list as a row with a thumbnail, a name and a version line, and
 * keeps the found row views in a holder stored in the row's tag so recycled rows skip
 * findViewById. Thumbnails load through AsyncImageLoader. Each ImageView's tag holds the URL it
 * should show, so a late callback for a row that has since been reused for another item is
 * dropped. Rows with no thumbnail URL show the logo drawable.
 */
package com.alnoVo.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoVo.Https.AsyncImageLoader;
import com.alnoVo.R;
import com.zalraRel.XXProto.ZalraRel;

import java.util.List;

public class AllPluginListAdapter extends BaseAdapter {
    /**
     * The list passed to the constructor is used directly, so getCount and getView always read the
     * caller's current contents.
     */
    List<ZalraRel.SoftwareObject> softList;
    View view;
    private Context context;
    ImageView pluginButton;

    public AllPluginListAdapter(Context context, List<ZalraRel.SoftwareObject> list) {
        super();
        this.context = context;
        softList = list;
    }

    @Override
    public int getCount() {
        return softList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position comes from the list view and is always below getCount, so it is a valid
        // index into softList.
        ZalraRel.SoftwareObject soft = softList.get(position);
        ContenHolder holder;
        // Only a newly inflated row builds a holder. A recycled row reuses the holder from its
        // tag, which means the same three child views are bound again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.more_plugin_listitem, null);
            holder = new ContenHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.more_plugin_Icon);
            holder.name = (TextView) convertView.findViewById(R.id.more_plugin_Name);
            holder.version = (TextView) convertView.findViewById(R.id.more_plugin_Version);
            convertView.setTag(holder);
        } else {
            holder = (ContenHolder) convertView.getTag();
        }
        String name = soft.getSbInfo().getName();
        // Names longer than 13 characters are cut. For example, a 20-character name becomes its
        // first 13 characters plus "..", which is 15 in all. A name of 13 characters or fewer is
        // shown unchanged.
        if (name.length() > 13) {
            name = name.substring(0, 13);
            name = name + "..";
        }
        holder.name.setText(name);
        holder.version.setText("版本：" + soft.getSbInfo().getVersion());

        if (soft.getThumbnail().getUrl().length() != 0) {
            final String url = soft.getThumbnail().getUrl();
            // The tag is set before the load starts, so the callback's check compares against the
            // URL this row wants now.
            holder.image.setTag(url);
            AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
            Drawable content_image = asyncImageLoader.loadDrawable(soft.getThumbnail()
                    .getUrl(), holder.image, new AsyncImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Drawable imageDrawable, ImageView imageView,
                        String imageUrl) {
                    // A recycled view carries the newer row's URL in its tag, so an older download
                    // whose URL no longer matches is ignored here.
                    if (url.equals(imageView.getTag())) {
                        imageView.setBackgroundDrawable(imageDrawable);
                    }
                }
            });
            // A null result shows the logo; the callback later sets the image on the view it was
            // given if that view still shows this URL.
            if (content_image == null) {
                holder.image.setBackgroundResource(R.drawable.logo);
            } else {
                holder.image.setBackgroundDrawable(content_image);
            }
        } else {
            // Clearing the tag makes any pending callback from this view's earlier URL fail the
            // equality check above.
            holder.image.setTag(null);
            holder.image.setBackgroundResource(R.drawable.logo);
        }
        return convertView;
    }

    /**
     * Caches the three child views of one row so that binding needs no lookups.
     */
    static class ContenHolder {
        public ImageView image;
        public TextView name;
        public TextView version;
    }

}
