/*
 * Renders a title that begins with small mark images for hot, best, official, flower count, video
 * and photo, followed by the parsed user text. rebuildText writes a placeholder token for each
 * active flag in a fixed order, then covers each token with an ImageSpan. Each span's drawable is
 * either a resource or a bitmap snapshot of an inflated mark layout. Every mark drawable except
 * the flower mark is cached in a static field shared by all instances and created once. The flower
 * mark is rebuilt on every call because it shows the count.
 */
package com.veltevio.sdk.group.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoVo.R;
import com.xxlib.utils.ExpressionUtils;
import com.xxlib.utils.TextParser;

public class TitleTextView extends TextView {

	private Context context;
	
	/**
	 * Shared by every instance and created on first need. Its bounds come from the line height of
	 * the view that created it, so later views with another line height reuse that size.
	 */
	private static Drawable photoMarkDrawable = null;
	private static Drawable videoMarkDrawable = null;
	
	private static Drawable hotMarkDrawable = null;
	
	/**
	 * 是否加精
	 */
	boolean isBest;
	
	/**
	 * 是否官方
	 */
	boolean isOfficial;
	
	/**
	 * 鲜花数
	 */
	int rewardFlowerNum;
	
	/**
	 * Text shown after the marks. rebuildText parses it with TextParser and ExpressionUtils and
	 * appends the result.
	 */
	String userId;
	
	/**
	 * 是否包含图片
	 */
	boolean hasPhoto = false;
	
	/**
	 * 是否包含视频
	 */
	boolean hasVideo = false;
	
	private static Drawable jiajingMarkDrawable = null;
	private static Drawable officialMarkDrawable = null;

	/**
	 * These constructors set no flags and do not call rebuildText, so the view shows whatever text
	 * it is given until updateMarks runs.
	 */
	public TitleTextView(Context context) {
		super(context);
		this.context = context;
	}

	public TitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public TitleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@SuppressLint("NewApi")
	public TitleTextView(Context context, AttributeSet attrs, int defStyle,
			int styleRes) {
		super(context, attrs, defStyle, styleRes);
		this.context = context;
	}
	
	public TitleTextView(Context context, boolean isBest, boolean isOfficial, int rewardFlowerNum, boolean isHot, String userId) {
		super(context);
		this.context = context;
		this.isBest = isBest;
		this.isHot = isHot;
		this.isOfficial = isOfficial;
		this.rewardFlowerNum = rewardFlowerNum;
		this.userId = userId;
		rebuildText();
	}
	
	/**
	 * Same as the constructor above, plus the photo and video flags, which add the [video] and
	 * [photo] tokens.
	 */
	public TitleTextView(Context context, boolean isBest, boolean isOfficial, int rewardFlowerNum, boolean isHot, boolean hasPhote, boolean hasVideo, String userId) {
		super(context);
		this.context = context;
		this.isBest = isBest;
		this.isHot = isHot;
		this.isOfficial = isOfficial;
		this.rewardFlowerNum = rewardFlowerNum;
		this.userId = userId;
		this.hasPhoto = hasPhote;
		this.hasVideo = hasVideo;
		rebuildText();
	}
	
	/**
	 * The setters below only store a value and do not rebuild the text; the marks shown change on
	 * the next updateMarks call.
	 */
	public void setTheBest(boolean isBest) {
		this.isBest = isBest;
	}
	
	public void setOfficialMark(boolean isOfficial) {
		this.isOfficial = isOfficial;
	}
	
	public void setRewardFlowerNum(int rewardFlowerNum) {
		this.rewardFlowerNum = rewardFlowerNum;
	}
	
	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}
	
	public void setHasPhoto(boolean hasPhoto) {
		this.hasPhoto = hasPhoto;
	}
	
	public void setHasVideo(boolean hasVideo) {
		this.hasVideo = hasVideo;
	}
	
	@Override
	public void setText(CharSequence arg0, BufferType arg1) {
		super.setText(arg0, arg1);
	}
	
	/**
	 * This variant leaves hasPhoto and hasVideo as they were.
	 */
	public void updateMarks(boolean isBest, boolean isOfficial, int rewardFlowerNum, boolean isHot, String hotUserId) {
		this.isBest = isBest;
		this.isHot = isHot;
		this.isOfficial = isOfficial;
		this.rewardFlowerNum = rewardFlowerNum;
		this.userId = hotUserId;
		rebuildText();
	}
	
	public void updateMarks(boolean isBest, boolean isOfficial, int rewardFlowerNum, boolean isHot, boolean hasPhoto, boolean hasVideo, String userId) {
		this.isBest = isBest;
		this.isHot = isHot;
		this.isOfficial = isOfficial;
		this.rewardFlowerNum = rewardFlowerNum;
		this.userId = userId;
		this.hasPhoto = hasPhoto;
		this.hasVideo = hasVideo;
		rebuildText();
	}
	
	/**
	 * 红人标识
	 */
	boolean isHot;
	
	/**
	 * Tokens are written in the order heat, best, official, flower, video, photo, each followed by
	 * a space. Example: isHot and hasPhoto give "[heat] [photo] ", and the spans then cover
	 * characters 0 to 6 and 7 to 14. The token string is built before the user text is appended,
	 * so indexOf finds the token and never matches text from userId.
	 */
	private void rebuildText() {
		
		StringBuilder builder = new StringBuilder();
		if (isHot) {
			builder.append("[heat]").append(" ");
		}
		if(isBest) {
			builder.append("[best]").append(" ");
		}
		if(isOfficial) {
			builder.append("[official]").append(" ");
		}
		if(rewardFlowerNum > 0) {
			builder.append("[flower]").append(" ");
		}
		if (hasVideo) {
			builder.append("[video]").append(" ");
		}
		if (hasPhoto) {
			builder.append("[photo]").append(" ");
		}
		String srcString = builder.toString();
		SpannableStringBuilder spannableString = new SpannableStringBuilder(srcString);
		
		if (hasPhoto){
			if (photoMarkDrawable == null) {
				photoMarkDrawable = getResources().getDrawable(R.drawable.gp_group_icon_grey_pic);
				// The width keeps a 37 to 34 ratio to the line height. A line height of 34 gives
				// 37 by 34, and one of 17 gives 18 by 17 after truncation.
				photoMarkDrawable.setBounds(0, 0, (int)((getLineHeight())/34.0d*37), getLineHeight());
			}
			ImageSpan span = new ImageSpan(photoMarkDrawable,ImageSpan.ALIGN_BOTTOM);  
			int start = srcString.indexOf("[photo]");  
			int end = start + "[photo]".length();
			spannableString.setSpan(span, start, end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		
		if (hasVideo){
			if (videoMarkDrawable == null) {
				videoMarkDrawable = getResources().getDrawable(R.drawable.gp_group_icon_grey_video);
				// A 36 to 34 ratio, so a line height of 34 gives 36 by 34.
				videoMarkDrawable.setBounds(0, 0, (int)((getLineHeight())/34.0d*36), getLineHeight());
			}
			ImageSpan span = new ImageSpan(videoMarkDrawable,ImageSpan.ALIGN_BOTTOM);  
			int start = srcString.indexOf("[video]");  
			int end = start + "[video]".length();
			spannableString.setSpan(span, start, end,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		
		// The mark layout is inflated without a parent, measured unbounded, laid out at its
		// measured size and copied from its drawing cache into a new bitmap. The drawable is then
		// stretched to a 20 to 18 ratio, so a line height of 18 gives 20 by 18.
		if(isBest) {
			if(jiajingMarkDrawable == null) {
				LayoutInflater layoutInflater = LayoutInflater.from(this.context);
				View bV = layoutInflater.inflate(R.layout.item_jiajing_mark, null);
				bV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				int w=View.MeasureSpec.makeMeasureSpec(0,  
				View.MeasureSpec.UNSPECIFIED);  
				int h=View.MeasureSpec.makeMeasureSpec(0,  
				View.MeasureSpec.UNSPECIFIED);  
				bV.measure(w, h);  
				bV.layout(0, 0, bV.getMeasuredWidth(), bV.getMeasuredHeight());  
	            bV.setDrawingCacheEnabled(true);  
	            Bitmap bitmap = Bitmap.createBitmap(bV.getDrawingCache(true));  
	            Drawable drawable = new BitmapDrawable(null, bitmap);  
				drawable.setBounds(0, 0, (int)((getLineHeight())/18.0*20), getLineHeight());
				jiajingMarkDrawable = drawable;
			}
			spannableString.setSpan(new ImageSpan(jiajingMarkDrawable,ImageSpan.ALIGN_BOTTOM), srcString.indexOf("[best]"), srcString.indexOf("[best]")+"[best]".length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		
		if(isOfficial) {
			if(officialMarkDrawable == null) {
				LayoutInflater layoutInflater = LayoutInflater.from(this.context);
				View bV = layoutInflater.inflate(R.layout.item_official_mark, null);
				bV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				int w=View.MeasureSpec.makeMeasureSpec(0,  
				View.MeasureSpec.UNSPECIFIED);  
				int h=View.MeasureSpec.makeMeasureSpec(0,  
				View.MeasureSpec.UNSPECIFIED);  
				bV.measure(w, h);  
				bV.layout(0, 0, bV.getMeasuredWidth(), bV.getMeasuredHeight());  
	            bV.setDrawingCacheEnabled(true);  
	            Bitmap bitmap = Bitmap.createBitmap(bV.getDrawingCache(true));  
	            Drawable drawable = new BitmapDrawable(null, bitmap);  
				// Three times the line height wide, so a line height of 20 gives 60 by 20.
				drawable.setBounds(0, 0, getLineHeight()*3, getLineHeight());
				officialMarkDrawable = drawable;
			}
			spannableString.setSpan(new ImageSpan(officialMarkDrawable,ImageSpan.ALIGN_BOTTOM), srcString.indexOf("[official]"), srcString.indexOf("[official]")+"[official]".length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		
		// Not cached, because the count differs per title: the layout is filled with
		// rewardFlowerNum and snapshotted on every rebuild. A zero or negative count adds neither
		// the token nor the mark.
		if(rewardFlowerNum > 0) {
			LayoutInflater lif = LayoutInflater.from(this.context);
			View flowerMarkView = lif.inflate(R.layout.item_post_flower_mark, null);
			TextView countText = (TextView)flowerMarkView.findViewById(R.id.item_post_flower_mark_num);
			countText.setText(String.valueOf(rewardFlowerNum));
			flowerMarkView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			int w=View.MeasureSpec.makeMeasureSpec(0,  
			View.MeasureSpec.UNSPECIFIED);  
			int h=View.MeasureSpec.makeMeasureSpec(0,  
			View.MeasureSpec.UNSPECIFIED);  
			flowerMarkView.measure(w, h);  
			flowerMarkView.layout(0, 0, flowerMarkView.getMeasuredWidth(), flowerMarkView.getMeasuredHeight());  
			flowerMarkView.setDrawingCacheEnabled(true);  
	        Bitmap bitmap = Bitmap.createBitmap(flowerMarkView.getDrawingCache(true));  
	        Drawable drawable = new BitmapDrawable(null, bitmap);
	        int width;
	        // The width grows with the number of digits. With a line height of 20, 7 flowers give
	        // 30, 42 give 37 and 150 give 44.
	        if(rewardFlowerNum < 10) {
	        	width = (int) ((getLineHeight())/20.0*30);
	        }else if(rewardFlowerNum < 100) {
	        	width = (int) ((getLineHeight())/20.0*37);
	        }else {
	        	width = (int) ((getLineHeight())/20.0*44);
	        }
	        drawable.setBounds(0, 0, width, getLineHeight());
	        spannableString.setSpan(new ImageSpan(drawable,ImageSpan.ALIGN_BOTTOM), srcString.indexOf("[flower]"), srcString.indexOf("[flower]")+"[flower]".length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		
		// Same snapshot path as the best mark, using item_hot_mark and the same 20 to 18 ratio.
		if (isHot){
			if (hotMarkDrawable == null) {
				LayoutInflater layoutInflater = LayoutInflater.from(this.context);
				View hV = layoutInflater.inflate(R.layout.item_hot_mark, null);
				hV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				int w=View.MeasureSpec.makeMeasureSpec(0,  
				View.MeasureSpec.UNSPECIFIED);  
				int h=View.MeasureSpec.makeMeasureSpec(0,  
				View.MeasureSpec.UNSPECIFIED);  
				hV.measure(w, h);  
				hV.layout(0, 0, hV.getMeasuredWidth(), hV.getMeasuredHeight());  
	            hV.setDrawingCacheEnabled(true);  
	            Bitmap bitmap = Bitmap.createBitmap(hV.getDrawingCache(true));  
	            Drawable drawable = new BitmapDrawable(null, bitmap);  
				drawable.setBounds(0, 0, (int)((getLineHeight())/18.0*20), getLineHeight());
				hotMarkDrawable = drawable;
			}
			spannableString.setSpan(new ImageSpan(hotMarkDrawable,ImageSpan.ALIGN_BOTTOM), srcString.indexOf("[heat]"), srcString.indexOf("[heat]")+"[heat]".length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		
		// The user text is appended after the spans are set, so its characters follow all mark
		// tokens; the expression parser receives the line height.
		spannableString.append(ExpressionUtils.parseExpressions(context, TextParser.getInstance(context).parse(userId), getLineHeight()));
		setText(spannableString);
	}
}
