package com.alnoVo.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alnoVo.R;

/**
 * Full-screen guide layer put over an activity: it dims everything except the target view and
 * takes every tap, reporting it to the guide click listener.
 */
public class GuideOverlayView extends RelativeLayout {

    private View targetView;
    private View.OnClickListener guideClickListener;
    private final int dimColor;
    private final Rect targetRect = new Rect();
    private final int[] location = new int[2];
    private final int[] targetLocation = new int[2];

    /**
     * The context must be the activity the guide is shown over.
     */
    public GuideOverlayView(Context context) {
        super(context);
        setWillNotDraw(false);
        dimColor = getResources().getColor(R.color.xx_guide_bg_color);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideClickListener != null) {
                    guideClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * The view left undimmed.
     */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
        invalidate();
    }

    public void setOnGuideClickListener(View.OnClickListener listener) {
        guideClickListener = listener;
    }

    public void show() {
        if (getParent() == null) {
            ViewGroup decorView = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
            decorView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        if (targetView != null && targetView.getVisibility() == View.VISIBLE) {
            getLocationInWindow(location);
            targetView.getLocationInWindow(targetLocation);
            int left = targetLocation[0] - location[0];
            int top = targetLocation[1] - location[1];
            targetRect.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
            canvas.clipRect(targetRect, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(dimColor);
        canvas.restore();
        super.dispatchDraw(canvas);
    }
}
