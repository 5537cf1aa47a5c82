package com.veltevio.sdk.group.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One flower of FlowerProgressBar: a grey disc filled in red from the bottom up to its progress
 * (0 to 100).
 */
public class FlowerView extends View {

	private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int progress;

	public FlowerView(Context context) {
		super(context);
		emptyPaint.setColor(0xFFDDDDDD);
		fullPaint.setColor(0xFFFF5A78);
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = Math.min(cx, cy);
		canvas.drawCircle(cx, cy, r, emptyPaint);
		canvas.save();
		canvas.clipRect(0, getHeight() * (100 - progress) / 100f, getWidth(), getHeight());
		canvas.drawCircle(cx, cy, r, fullPaint);
		canvas.restore();
	}
}
