/*
 * Places children measured at their natural size left to right, wrapping when the next child would
 * pass the group's width. This happens once, on the first layout pass, after which the group's
 * height is set to the bottom of the last row.
 */
package com.zenvania.ui;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

public class AutoFixRadoiGroup extends RadioGroup {
	boolean isInit = false;
	private static final int VIEW_MARGIN = 0;

	public AutoFixRadoiGroup(Context context) {
		super(context);
	}
	
	@Override
	protected void onLayout(boolean arg0, int left, int top, int right,
			int bottom) {
		if(!isInit){
			int childCount = getChildCount();
			isInit = true;
			int lineHeight = 0;
			int x = 0, y = 0;
			int child_x = 0, child_y = 0;
			int clickCount = 0;
			// Wraps when a child would pass the group's width. Example with left=0, right=250 and 100x30
			// children: 0-100, 100-200, then 0-100 at y 30-60.
			for (int i = 0; i < childCount; i++) {
				final View childView = this.getChildAt(i);
				int childWidth = childView.getMeasuredWidth();
				// 子控件高度
	            int childHeight = childView.getMeasuredHeight();
				lineHeight = childHeight + VIEW_MARGIN;
				// The right edge is x plus the width alone, with no margin term. After a wrap, x
				// restarts at the wrapped child's width so the next child follows it.
				child_x = x+childWidth;
				child_y = clickCount*lineHeight+ VIEW_MARGIN + childHeight + VIEW_MARGIN;
				if (child_x > right - left) {
					// 超出右边界时换行
					x = childWidth;
					clickCount ++;
					lineHeight = childHeight + VIEW_MARGIN;
					child_y = clickCount*lineHeight + VIEW_MARGIN
							+ childHeight + VIEW_MARGIN;
					// 换行起点的x坐标从左侧开始
					child_x = x;
				}else{
					x+=childWidth;
				}
				y = child_y - childHeight;
				// 设置childView在容器中的位置
				childView.layout(child_x - childWidth, y, child_x, y
						+ childHeight);
			}
			//重新设置容器高度
			this.setLayoutParams(new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT , child_y));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View childView = this.getChildAt(i);
			// measure(0, 0) passes unspecified specs, so each child reports the size its content
			// wants.
			childView.measure(0, 0);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
