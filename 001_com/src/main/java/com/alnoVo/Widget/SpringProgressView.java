/*
 * Draws a horizontal progress bar. readAttributes takes colors, the maximum and thumb settings
 * from XML, and onMeasure records the view size. onDraw paints a bordered track across the middle
 * 80 percent of the width in the top fifth of the height, then a fill in proportion to
 * currentCount over maxCount. It can also add a thumb bitmap with the percentage below the fill's
 * end, and setCurrentCount caps the value at the maximum and repaints.
 */
package com.alnoVo.Widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.alnoVo.R;

public class SpringProgressView extends View {
	
	private float maxCount;
	private float currentCount;
	private Paint paint;
	
	/**
	 * Set only in onMeasure and read by onDraw.
	 */
	private int viewWidth;
	private int viewHeight;
	
	private Drawable thumbDrawable;
	
	private int trackColor;
	private int progressColor;
	private int textColor;
	private boolean showThumb;

	public SpringProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		readAttributes(context, attrs);
	}

	public SpringProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		readAttributes(context, attrs);
	}

	public SpringProgressView(Context context) {
		super(context);
		
		readAttributes(context, null);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		// Without XML attributes nothing is read, so the colors and showThumb keep their zero and
		// false defaults and maxCount stays 0 until setMaxCount.
		if (null != attrs) {
			paint = new Paint();
	        // Attributes are read by index within MyProgressBar: 0 track, 1 progress, 2 text
	        // color, 3 max, 4 show-thumb, 5 thumb drawable; text color and thumb are read only
	        // when the thumb is shown.
	        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyProgressBar);
	        trackColor = a.getColor(0, Color.BLACK);
	        this.progressColor = a.getColor(1, Color.BLUE);
	        showThumb = a.getBoolean(4, false);
	        if(showThumb)
	        {
	        	this.textColor = a.getColor(2, Color.WHITE);
	        	this.thumbDrawable = a.getDrawable(5);
	        }
	        this.maxCount = a.getFloat(3, 100.0f);
	        
	        a.recycle(); //the obtained attributes should always be recycled
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		
		// The corner radius is a tenth of the height, and the bar itself is a fifth of the height
		// tall.
		int cornerRadius = viewHeight / 10;

		System.out.println("max=" + this.maxCount + "  current=" + currentCount);
		paint.setColor(Color.rgb(71,76,80));
		canvas.drawRoundRect(new RectF(viewWidth*1/10, 0, viewWidth*9/10, viewHeight/5),
			cornerRadius, cornerRadius, paint);
		paint.setColor(trackColor);
		// The inner rect sits 2 px inside the grey one, leaving a grey border around the track.
		canvas.drawRoundRect(new RectF(viewWidth*1/10+2, 2, viewWidth*9/10-2, viewHeight/5-2), 
			cornerRadius, cornerRadius, paint);

		float rate = currentCount / maxCount;
		// The fill starts 3 px inside the track's left edge and ends at 10 percent plus rate times
		// 80 percent of the width; e.g. width 500 and rate 0.5 give 50 + 200 = 250. viewWidth*8/10
		// is integer division done before the float multiply.
		RectF rect=new RectF(viewWidth*1/10 + 3, 3, viewWidth*8/10*rate+viewWidth*1/10, viewHeight/5-3);
		paint.setColor(progressColor);
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

		//数值小圆框
		if(showThumb)
		{
			// The thumb drawable must be a BitmapDrawable for this cast.
			Bitmap mBitmap=((BitmapDrawable)thumbDrawable).getBitmap();
			// The clip starts half a bitmap left of the track, so the thumb can stick out past the
			// track's start.
			canvas.clipRect(viewWidth*1/10 - mBitmap.getWidth()/2, 0, getWidth(), getHeight());//裁剪掉左侧多余区域

			// Centers the bitmap on the fill's end, drawn just below the track at a fifth of the
			// height.
			int left2 = (int)(viewWidth*1/10 + (rate*(viewWidth*8/10-3)) - mBitmap.getWidth()/2);
			canvas.drawBitmap(mBitmap, left2, getHeight()/5, paint);
			
			//drawText
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(25f);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			int digit=0;
			try {
				// The cast truncates toward zero, so 37.5 of 100 shows 37%.
				digit = (int) (currentCount / maxCount * 100f);
			} catch (Exception e) {
				e.printStackTrace();
			}
			float textCenterVerticalBaselineY = getHeight()*4/6 ;
			float width = paint.measureText(digit+"%");
			// The text is centered horizontally within the thumb bitmap.
			canvas.drawText(digit+"%", (mBitmap.getWidth()-width)/2f + left2, textCenterVerticalBaselineY, paint);
		}
	}
	
	private int dpToPx(int dp) {
	    // Rounds half away from zero: 15 dp at density 1.5 is 22.5 + 0.5, giving 23 px.
	    return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f * (dp >= 0 ? 1 : -1));
	}

	public void setMaxCount(float maxCount) {
		// Does not invalidate; the new maximum shows on the next draw.
		this.maxCount = maxCount;
	}

	public void setCurrentCount(float count) {
		// Counts above the maximum are capped at it, while negative counts are kept.
		this.currentCount = count > maxCount ? maxCount : count;
		invalidate();
	}

	public float getMaxCount() {
		return this.maxCount;
	}

	public float getCurrentCount() {
		return this.currentCount;
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode   = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize   = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode  = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize  = MeasureSpec.getSize(heightMeasureSpec);
        
        // Width takes the offered size, or 0 when unconstrained; height is 15 dp unless it is
        // specified exactly.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)
            viewWidth = widthSize;
        else
        	viewWidth = 0;

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED)
            viewHeight = dpToPx(15);
        else
        	viewHeight = heightSize;
        
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
