/*
 * Wrapping row layout for children built from an adapter. update creates one view per item,
 * reflowChildren reorders them to pack rows, and onLayout places them left to right, starting a
 * new row when the next child would pass the right edge. Row height is taken from each child's own
 * height, so rows line up only when the children share one height. Hotkey colors are reassigned
 * after the reflow so they follow the on-screen order.
 */
package com.alnoVo.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.alnoVo.R;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public class LineBreakLayout extends ViewGroup {

    public LineBreakLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineBreakLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childsize = getChildCount();
        for (int i = 0; i < childsize; i++) {
            View childView = getChildAt(i);
            // Zero specs mean UNSPECIFIED, so each child reports its natural, unwrapped size.
            childView.measure(0, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates become local, with r as the width and t as 0. Each child's right edge is x
        // after adding its width and a 2 px gap, and it moves to a new row when that passes r.
        // Example, width 100, height 20, three 40 px children: (2,2,42,22), (44,2,84,22), then
        // x=126 wraps to (2,24,42,44).
        r -= l;
        l = 0;
        t = 0;
        int x = l;
        int y = t;
        int childsize = getChildCount();
        int row = 0;
        int leftPadding = 2;
        int rightPadding = 2;
        int topPadding = 2;
        int bottomPadding = 2;
        for (int i = 0; i < childsize; i++) {
            View childView = getChildAt(i);
            int width = childView.getMeasuredWidth();
            int height = childView.getMeasuredHeight();
            x += width + rightPadding;
            y = (height + bottomPadding) * row + topPadding + height + t;
            if (x > r) {
                x = width + leftPadding + l;
                row += 1;
                y = (height + bottomPadding) * row + topPadding + height + t;
            }
            childView.layout(x - width, y - height, x, y);
        }
    }
	
	// 按宽度重新排列子视图，尽量填满每一行
	private void reflowChildren() {
        measure(MeasureSpec.AT_MOST, MeasureSpec.AT_MOST);
        // getWidth is the width from the last layout; at width 0 nothing fits and the children are
        // re-added one at a time in sorted order.
        int totalWidth = getWidth();
        int childCount = getChildCount();
        LinkedList<View> sortedChildren = new LinkedList<View>();
        for (int i = 0; i < childCount; i++) {
            sortedChildren.add(getChildAt(i));
        }
        // Order comes from ViewWidthComparator; the packing below picks, for each row, the first
        // remaining child in that order that fits.
        Collections.sort(sortedChildren, new ViewWidthComparator(this));
        removeAllViews();
        // Each pass fills one row. While the last child in the list still fits the remaining
        // width, the iterator finds at least one fitting child (the last one at worst), adds it
        // and subtracts its width. The 2 px gaps used by onLayout are not counted here.
        while (!sortedChildren.isEmpty()) {
            int lineWidth = totalWidth;
            while (!sortedChildren.isEmpty()
                    && sortedChildren.getLast().getMeasuredWidth() <= lineWidth) {
                Iterator<View> iterator = sortedChildren.iterator();
                while (iterator.hasNext()) {
                    View child = iterator.next();
                    int childWidth = child.getMeasuredWidth();
                    if (lineWidth >= childWidth) {
                        addView(child);
                        iterator.remove();
                        lineWidth -= childWidth;                  
                        break;
                    }
                }
            }
            // A row that took nothing means the next child is wider than the whole view; it is
            // added alone so the list still shrinks and the loop ends.
            if (lineWidth == totalWidth && !sortedChildren.isEmpty()) {
                addView(sortedChildren.removeFirst());
            }
        }
    }
	
	private BaseAdapter adapter = null;
	/**
	 * A null adapter is ignored and the previous one is kept; a new adapter rebuilds the children
	 * at once.
	 */
	public void setAdapter(BaseAdapter baseAdapter) {
		if (null != baseAdapter) {
			this.adapter = baseAdapter;            
			update();
		}
	}
	
	public void update() {
		if (null != adapter) {
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			removeAllViews();
			int count = adapter.getCount();	
			// Restarts the shared hotkey color cycle before the item views are created.
			HotkeyTextView.resetColorIndex();
			for (int i = 0; i < count; i++) {
				View child = adapter.getView(i, null, this);
				// The tag holds the adapter position, which the click handler reports as both
				// position and id, with a null AdapterView.
				child.setTag(Integer.valueOf(i));
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != itemClickListener) {
							itemClickListener.onItemClick(null, v, ((Integer)v.getTag()).intValue(), ((Integer)v.getTag()).intValue());
						}
					}
				});
				addView(child, params);
			}
			reflowChildren();
			// After reordering, the cycle restarts and each child's tv_key, when it is a
			// HotkeyTextView, is restyled in displayed order. The tags still hold the original
			// adapter positions.
			HotkeyTextView.resetColorIndex();
			int childCount = getChildCount();
			for(int i = 0; i < childCount; i++) {	
				View item = getChildAt(i);
				View hotkeyTV = item.findViewById(R.id.tv_key);
				if (null != hotkeyTV && hotkeyTV instanceof HotkeyTextView) {
					((HotkeyTextView)hotkeyTV).applyNextStyle();
				}
			}
		}
	}
	
	AdapterView.OnItemClickListener itemClickListener;
	public void setOnItemClickListener(AdapterView.OnItemClickListener leadsItemClickListener) {
		this.itemClickListener = leadsItemClickListener;
	}
}
