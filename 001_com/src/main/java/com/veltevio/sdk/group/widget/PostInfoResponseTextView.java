/*
 * TextView that renders one reply as "name：replyer reply" with colored, clickable spans and an
 * optional delete icon. setCommentText builds that string, passes it through TextParser and
 * ExpressionUtils to get a SpannableString, then places spans by offset. The prefix is measured
 * from the start, while the reply text and the trailing block are counted back from the end.
 * LinkMovementMethod routes taps to the ClickSpans.
 */
package com.veltevio.sdk.group.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.xxlib.utils.DisplayUtils;
import com.xxlib.utils.ExpressionUtils;
import com.xxlib.utils.TextParser;

/**
 * 显示帖子详情回复中的文字的TextView
 */
public class PostInfoResponseTextView extends TextView {
	private Context context;
	int prefixLength;
	int textLength;

 	@SuppressLint("NewApi")
	public PostInfoResponseTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		this.context = context;
	}

 	public PostInfoResponseTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

	}

 	public PostInfoResponseTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

 	public PostInfoResponseTextView(Context context) {
		super(context);
		this.context = context;

	}

 	/**
 	 * Passing a null delete listener means no delete icon is added.
 	 */
 	public void setCommentText(String spanText, String replyer, String replyText, View.OnClickListener onReplyerClick,
			OnClickListener onReplyListener) {
		setCommentText(spanText, replyer, replyText, onReplyerClick, onReplyListener, null);
	}

 	public void setCommentText(String spanText, String replyer, String replyText, View.OnClickListener onReplyerClick,
			OnClickListener onReplyListener, OnClickListener onDeleteListener) {
		// prefixLength is the length of the name plus the full-width colon, which is the range of
		// the red, clickable prefix.
		spanText = spanText + "：";
		prefixLength = spanText.length();
		// 显示内容
		String replyContent = null;
		String replyContentBlock = null;
		int deleteInfoLen;
		int replyContentLen;
		// The trailing block is what the end-relative offsets skip: a single space normally, or
		// the 11-character " <+delete> " that the delete icon later covers.
		if (onDeleteListener == null) {
			replyContent = spanText + replyer + " " + replyText + " ";
			replyContentBlock = " ";
			deleteInfoLen = replyContentBlock.length();
			// Example: replyText "hi" gives replyContentLen 4. In a 20-character result the
			// replyer span ends at 16 and the grey span runs from 16 to 19.
			replyContentLen = (" " + replyText + " ").length();
		} else {
			replyContent = spanText + replyer + " " + replyText + "  <+delete> ";
			replyContentBlock = " <+delete> ";
			deleteInfoLen = replyContentBlock.length();
			replyContentLen = (" " + replyText + "  <+delete> ").length();
		}
		// 回复了谁
		SpannableString sp = ExpressionUtils.parseExpressions(context, TextParser.getInstance(context).parse(replyContent),
				getLineHeight());
		// The end-relative offsets below hold only while the parsed text keeps the reply text and
		// trailing block at their built lengths.
		textLength = sp.length();
		ForegroundColorSpan colorSpanOrange = new ForegroundColorSpan(0xffFF0000);
		if (onReplyerClick != null) {
			// The prefix gets a click span when a listener is given, and the red color either way.
			sp.setSpan(new ClickSpan(this, onReplyerClick, false), 0, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		sp.setSpan(colorSpanOrange, 0, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan colorSpanBlack = new ForegroundColorSpan(getResources().getColor(R.color.black));
		if (onReplyListener != null) {
			// The replyer, between the prefix and the reply text, is black and clicks through
			// onReplyListener.
			sp.setSpan(new ClickSpan(this, onReplyListener, false), spanText.length(), textLength - replyContentLen,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		sp.setSpan(colorSpanBlack, spanText.length(), textLength - replyContentLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 内容
		ForegroundColorSpan colorSpanGray = new ForegroundColorSpan(getResources().getColor(R.color.grey));
		if (onReplyListener != null) {
			// The reply text itself, with its leading space, is grey. This ClickSpan gets true as
			// its third argument where the others get false.
			sp.setSpan(new ClickSpan(this, onReplyListener, true), textLength - replyContentLen, textLength - deleteInfoLen,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		sp.setSpan(colorSpanGray, textLength - replyContentLen, textLength - deleteInfoLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (onDeleteListener != null) {
			// (block)删除图片
			Drawable drawable = getResources().getDrawable(R.drawable.icon_postinfo_response_delete_selector);  
	        // Bounds from 3 to 19 dp across and 3 to 23 dp down give a 16x20 dp icon, inset 3 dp
	        // from the span's origin.
	        drawable.setBounds((int) (3 * DisplayUtils.getDensity(context)), (int) (3 * DisplayUtils.getDensity(context)),
	        		(int) (19 * DisplayUtils.getDensity(context)), (int) (23 * DisplayUtils.getDensity(context)));  
	        ImageSpan shutdowm = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);  
	        
			// The span covers the block except its last space, so the icon and its click replace
			// those 10 characters.
			sp.setSpan(new ClickSpan(this, onDeleteListener, false), textLength-deleteInfoLen, textLength-1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(shutdowm, textLength-deleteInfoLen, textLength - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		setText(sp);
		// A transparent highlight hides the tap highlight LinkMovementMethod would draw over a
		// clicked span.
		setHighlightColor(getResources().getColor(android.R.color.transparent));
		setMovementMethod(LinkMovementMethod.getInstance());
		invalidate();

	}

}
