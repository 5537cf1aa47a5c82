/*
 * Rounded-corner image view that forwards loading to ImageLoader2. It remembers the last URL it
 * was asked to load, and getUrl returns that URL.
 */
package com.alnoVo.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.alnoVo.common.engine.image.loader.ImageLoader2;
import com.xxlib.widget.RoundAngleImageView;

public class XXImageView extends RoundAngleImageView {

    private String imageUrl;

    public XXImageView(Context context) {
        super(context);
    }

    public XXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XXImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Returns the URL of the latest load request, even if that load is still running or has
     * failed. It is null before any load.
     */
    public String getUrl(){
        return imageUrl;
    }

    public void loadImageRes(String url,int resId) {
        // Shows the resource at once so the view is not blank while the remote image loads.
        this.setImageDrawable(getResources().getDrawable(resId));
        ImageLoader2.getInstance().loadWithRes(this,url,resId);
        imageUrl = url;
    }

    public void setImage(String url){
        ImageLoader2.getInstance().load(this,url);
        imageUrl = url;
    }

    public void loadImage(String url, Drawable placeHolder){
        ImageLoader2.getInstance().loadWithDrawable(this,url,placeHolder);
        imageUrl = url;
    }

}
