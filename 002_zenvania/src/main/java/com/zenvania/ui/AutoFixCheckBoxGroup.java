/*
 * A RadioGroup that flows its children into rows, wrapping to the left edge when the next child
 * would pass the group's width. onMeasure measures each child with unspecified specs so it reports
 * its natural size. The first onLayout places every child and then sets the group's height to the
 * bottom of the last row. Later layout passes skip the placement because of isInit.
 */
package com.zenvania.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

public class AutoFixCheckBoxGroup extends RadioGroup {
	boolean isInit = false;
	private static final int VIEW_MARGIN = 0;

	public AutoFixCheckBoxGroup(Context context) {
		super(context);
	}

	@SuppressLint("DrawAllocation")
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
			// Flow layout, left to right, wrapping when a child passes the group's width. Example with left=0,
			// right=300 and 120x40 children: 0-120 and 120-240 on row 0, then the third wraps to
			// 0-120 at y 40-80.
			for (int i = 0; i < childCount; i++) {
				final View childView = this.getChildAt(i);
				int childWidth = childView.getMeasuredWidth();
				// 子控件高度
	            int childHeight = childView.getMeasuredHeight();
				lineHeight = childHeight + VIEW_MARGIN;
				child_x = x+childWidth+VIEW_MARGIN;
				// child_x is the right edge of the current child and child_y the bottom of its
				// row. The row position is the row index times this child's height, so rows line
				// up when children share a height.
				child_y = clickCount*lineHeight+ VIEW_MARGIN + childHeight + VIEW_MARGIN;
				if (child_x > right - left) {
					// 超出右边界时换行
					x = childWidth+VIEW_MARGIN;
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
			childView.measure(0, 0);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
