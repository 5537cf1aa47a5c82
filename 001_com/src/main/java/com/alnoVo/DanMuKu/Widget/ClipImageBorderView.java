/*
 * Draws a square crop frame over whatever sits beneath it: the area outside a centred square is
 * dimmed with a translucent black fill and the square gets a white outline. The square's side is
 * recomputed from the view's current size on every draw, so it follows layout changes.
 */
package com.alnoVo.DanMuKu.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * @ClassName: ClipImageBorderView
 * @Desciption: 自定义view
 */
public class ClipImageBorderView extends View {
    /**
     * Given in dp and converted to pixels in the constructor; the square's side is the width minus
     * this gap on both sides.
     */
    private int horizontalPadding = 40;
    private int verticalMargin;
    //正方形的边长
    private int squareSize;
    private int borderColor = Color.parseColor("#FFFFFF");
    private int strokeWidth = 1;
    private Paint paint;

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Turns the dp values into pixels, e.g. at density 2 the 40 dp gap becomes 80 px and the 1
        // dp stroke 2 px.
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources().getDisplayMetrics());
        strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getResources().getDisplayMetrics());
        paint = new Paint();
        // 	消除锯齿
        paint.setAntiAlias(true);
    }

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 每当需要重绘控件时系统都会调用这个方法，重写方法之后控件使用自己编写时候的效果。
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 720, height 1000 and an 80 px gap give a 560 px square and a vertical
        // margin of (1000 - 560) / 2 = 220.
        squareSize = getWidth() - 2 * horizontalPadding;
        verticalMargin = (getHeight() - squareSize) / 2;
        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Paint.Style.FILL);
        // Left and right strips span the full height; the top and bottom strips fill only the
        // space between them, so the four rectangles never overlap and the dimming stays even.
        canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
        canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(),
                getHeight(), paint);
        canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding,
                verticalMargin, paint);
        canvas.drawRect(horizontalPadding, getHeight() - verticalMargin,
                getWidth() - horizontalPadding, getHeight(), paint);
        paint.setColor(borderColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Outline drawn exactly on the edges of the undimmed square.
        canvas.drawRect(horizontalPadding, verticalMargin, getWidth()
                        - horizontalPadding, getHeight() - verticalMargin,
                paint);
    }


}
