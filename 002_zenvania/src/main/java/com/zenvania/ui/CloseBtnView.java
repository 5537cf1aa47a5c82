/*
 * Draws a grey X as two diagonal strokes across a width and height fixed at construction, not the
 * view's laid-out size.
 */
package com.zenvania.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class CloseBtnView extends View {
    private float mDp;
    private int mWidght, mHeight;
    private final Paint paint;

    public CloseBtnView(Context context, float dp, int width, int height) {
        super(context);
        mDp = dp;
        mWidght = width;
        mHeight = height;
        // 创建Paint对象
        paint = new Paint();
        // 设置抗锯齿效果
        paint.setAntiAlias(true);
        // 设置Style
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // reset clears the anti-alias and style set in the constructor, so only the color and
        // stroke width set below apply. Example: a dp of 3 gives 12 px lines.
        paint.reset();
        paint.setColor(0xFFFF0000);
        paint.setColor(Color.rgb(172, 172, 172));
        // 设置画笔的画笔线宽
        paint.setStrokeWidth(4 * mDp);
        // 画线
        canvas.drawLine(0, 0, mWidght, mHeight, paint);
        canvas.drawLine(0, mHeight, mWidght, 0, paint);
        super.onDraw(canvas);
    }
}
