/*
 * Stacks a ZoomImageView and a ClipImageBorderView at full size on a white background, so the crop
 * frame overlays the image; callers set the bitmap with setZoomImageViewSrc and read the result
 * with getClippedBitmap.
 */
package com.alnoVo.DanMuKu.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * @ClassName: ClipImageLayout
 * @Desciption: 拖动图片
 */
@SuppressLint("ResourceAsColor")
public class ClipImageLayout extends RelativeLayout {
    private ZoomImageView zoomImageView;
    private ClipImageBorderView borderView;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomImageView = new ZoomImageView(context);
        borderView = new ClipImageBorderView(context);
        setBackgroundColor(android.graphics.Color.WHITE);
        android.view.ViewGroup.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(zoomImageView, params);
        // Added second so the frame draws above the image; both share the same full-size params,
        // so the frame lines up with the image area.
        this.addView(borderView, params);
    }

    public Bitmap getClippedBitmap() {
        // Returns whatever the zoom view's clip produces.
        return zoomImageView.clip();
    }

    public void setZoomImageViewSrc(Bitmap bitmap) {
        zoomImageView.setImageBitmap(bitmap);
    }
}
