package com.alnoVo.View;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnoVo.net.ImageLoadCallback;
import com.alnoVo.net.ImageLoader;

/**
 * Pages of the full-screen picture pager: each page's picture (its view's tag is the URL) is loaded
 * when the page is made and kept in the host's drawables; the host's indicator shows "n/count".
 */
class PicPagerAdapter extends PagerAdapter {

    private PicGetOnlineViewpagerActivity host;

    PicPagerAdapter(PicGetOnlineViewpagerActivity host) {
        this.host = host;
    }

    @Override
    public int getCount() {
        return host == null ? 0 : host.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View page = (View) host.pageViews.get(position);
        container.addView(page);
        ImageView image = (ImageView) page.findViewById(com.alnoVo.R.id.iv_pic);
        if (host.drawables[position] != null) {
            image.setImageDrawable(host.drawables[position]);
        } else {
            ImageLoader.getInstance().loadImage((String) page.getTag(), image, new ImageLoadCallback() {
                @Override
                public void onImageLoaded(Drawable drawable, ImageView view, String url) {
                    if (drawable != null && host != null) {
                        host.drawables[position] = drawable;
                        view.setImageDrawable(drawable);
                    }
                }
            });
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        host.pageIndicator.setText((position + 1) + "/" + getCount());
    }

    /** Lets go of the host when it is destroyed. */
    void release() {
        host = null;
    }
}
