/*
 * Circle view that draws a filled disc, a ring arc and a percentage label, and animates the arc
 * from its current percent up to a target given by setTargetPercent. The two-argument constructor
 * reads colors, a dp radius and the animation flag from the PercentageRing styleable. initPaints
 * builds the three paints from those fields and resets the angle and percent. onMeasure makes the
 * view square, shrinks the radius to fit and builds the arc bounds that onDraw uses. onDraw
 * advances the percent and angle and schedules the next frame until the target is reached.
 */
package com.veltevio.sdk.group.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.veltevio.sdk.group.util.DensityUtil;
import com.alnoVo.R;

public class PercentageRing extends View {
	private Paint fillPaint;
	private Paint ringPaint;
	private Paint textPaint;

	private int centerX;
	private int centerY;
	private int textSize;

	private int circleBackgroundColor;
	private int ringColor;

	private int radius;              //圆形半径
	private int textColor;

	// 当前百分比
	private float currentPercent;
	private float sweepAngle;
	// 目标百分比
	private float targetPercent;

	private float startAngle;
	private boolean needAnimation;

	private RectF ringRect;

	public PercentageRing(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initPaints();
	}

	public PercentageRing(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 加载样式
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentageRing);
		circleBackgroundColor = a.getColor(R.styleable.PercentageRing_circle_background, 0xFFAFB4DB);
		ringColor = a.getColor(R.styleable.PercentageRing_ring_color, 0xFF6950A1);
		radius = a.getInt(R.styleable.PercentageRing_radius, 60);
		// The radius attribute is read in dp (default 60) and converted to pixels.
		radius = DensityUtil.dpToPx(radius);
		textColor = a.getColor(R.styleable.PercentageRing_text_color, Color.WHITE);
		needAnimation = a.getBoolean(R.styleable.PercentageRing_need_animation, true);
		a.recycle();
		initPaints();
	}

	public PercentageRing(Context context) {
		super(context);

		initPaints();
	}

	/**
	 * Start angle -90 puts the arc's origin at the top of the circle; sweep and percent go back to
	 * 0. Text size is half the radius, and the ring stroke is 7.5% of it.
	 */
	private void initPaints() {
		// 圆弧起始角度
		startAngle = -90.0f;
		// 圆弧角度
		sweepAngle = 0.0f;
		// 当前百分比
		currentPercent = 0.0f;
		// 填充画笔
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(circleBackgroundColor);
		fillPaint.setStyle(Paint.Style.FILL);
		// 文本画笔
		textPaint = new Paint();
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Paint.Style.FILL);
		// 文字宽
		textPaint.setStrokeWidth((float) (0.025 * radius));
		// 文字大小
		textPaint.setTextSize(radius / 2);
		// 对齐方式
		textPaint.setTextAlign(Paint.Align.CENTER);
		// 圆环画笔
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setColor(ringColor);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth((float) (0.075 * radius));
		// 获得文字大小
		textSize = (int) textPaint.getTextSize();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 设置宽度
		int width = measureSize(widthMeasureSpec);
		// 设置高度，与宽度使用同一个测量值
		int height = measureSize(widthMeasureSpec);
		// Both dimensions come from the width spec, so the view is always square.
		setMeasuredDimension(width, height);
		// 设置中心点
		centerX = getMeasuredWidth() / 2;
		centerY = getMeasuredHeight() / 2;

		// If the radius exceeds half the width, it becomes centerX less 7.5% of centerX, to leave
		// room for the stroke. Example: width 100 gives centerX 50 and radius (int)(50 - 3.75) =
		// 46; the text and stroke sizes are then recomputed from 46.
		if (radius > centerX) {
			radius = centerX;
			radius = (int) (centerX - 0.075 * radius);
			textPaint.setStrokeWidth((float) (0.025 * radius));
			textPaint.setTextSize(radius / 2);
			ringPaint.setStrokeWidth((float) (0.045 * radius));
			textSize = (int) textPaint.getTextSize();
		}

		// The arc bounds exist only after a measure pass, and onDraw needs them.
		ringRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
	}

	private int measureSize(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {     //match_parent , accurate          
			result = specSize;
		} else {
			// Without an exact size, the view asks for the diameter plus 7.5%, capped by an
			// AT_MOST limit; a radius of 100 px asks for 215.
			result = (int) (1.075 * radius * 2.0);
			if (specMode == MeasureSpec.AT_MOST) {  //wrap_content   
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The label prints currentPercent as a float, so 50 reads "50.0%". It is drawn a quarter
		// of the text size below center so it sits about centered.
		super.onDraw(canvas);
		// 绘制圆形
		canvas.drawCircle(centerX, centerY, radius, fillPaint);
		// 绘制圆弧
		canvas.drawArc(ringRect, startAngle, -sweepAngle, false, ringPaint);
		// 绘制文字
		canvas.drawText(String.valueOf(currentPercent) + "%", centerX, centerY + (textSize / 4), textPaint);

		// With animation, each frame adds 1 percent and 3.6 degrees and redraws after 10 ms, so a
		// target of 50 takes 50 frames. Without animation, the whole gap is added at once; going
		// from 0 to 50 adds 180 degrees.
		if (currentPercent < targetPercent) {
			if (needAnimation) {
				currentPercent += 1;
				sweepAngle += 360 * 0.01;
			} else {
				// 一次补足剩余百分比对应的角度
				sweepAngle += 360 * 0.01 * (targetPercent - currentPercent);
				currentPercent = targetPercent;
			}
			postInvalidateDelayed(10);
		}
	}

	/**
	 * Only stores the target; nothing here triggers a redraw, so the ring moves on the view's next
	 * draw.
	 */
	public void setTargetPercent(int targetPercent) {
		this.targetPercent = (float) targetPercent;
	}

	public void setRingColor(int color) {
		// initPaints also resets percent and sweep to 0, so the ring restarts from empty in the
		// new color.
		this.ringColor = color;
		initPaints();
	}
}
