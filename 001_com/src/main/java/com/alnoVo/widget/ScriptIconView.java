package com.alnoVo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alnoVo.net.http.HttpClient;
import com.bumptech.glide.Glide;

/**
 * Icon or avatar image loaded from an address with Glide, optionally drawn as an oval.
 */
public class ScriptIconView extends ImageView {

    private boolean oval = false;
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();

    public ScriptIconView(Context context) {
        super(context);
    }

    public ScriptIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScriptIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When true the picture is clipped to the oval filling the view.
     */
    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    /**
     * Loads url with no placeholder.
     */
    public void setImage(String url) {
        Glide.with(getContext()).load(HttpClient.resolve(url)).into(this);
    }

    /**
     * Loads url; defaultRes is shown while it loads and stays when there is no picture.
     */
    public void loadIcon(String url, int defaultRes) {
        Glide.with(getContext()).load(HttpClient.resolve(url)).placeholder(defaultRes).error(defaultRes).into(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!oval) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        clipRect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addOval(clipRect, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
