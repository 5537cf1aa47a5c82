/*
 * Reserves space for and paints borders around RecyclerView children, using a style that a
 * subclass picks per adapter position. getItemOffsets gets the style from getStyle with the
 * position and the adapter item count, sets the offsets from it, tags the view with its position
 * and caches the style; onDraw reads that tag back, looks up the cached style and fills each side
 * whose width is non-zero. onDraw relies on getItemOffsets having tagged each child first.
 */
package com.alnoVo.myui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import android.support.v7.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public abstract class BorderItemDecoration extends RecyclerView.ItemDecoration

{

    /**
     * Keyed by adapter position and overwritten on each layout pass; a null style is stored too,
     * and onDraw then draws nothing for that child.
     */
    private Map<Integer, BorderStyle> styles = new HashMap();

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state)

    {

        super.onDraw(canvas, recyclerView, state);

        int childCount = recyclerView.getChildCount();

        for (int i = 0; i < childCount; i++)

        {

            View child = recyclerView.getChildAt(i);

            // the tag holds the adapter position stored in getItemOffsets
            int key = parseIntOrDefault(child.getTag().toString(), 0);

            // A tag that fails to parse falls back to key 0 and so borrows the style of position
            // 0.
            BorderStyle style = (BorderStyle)this.styles.get(key);

            if (style != null)

            {

                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)child.getLayoutParams();

                // The border box is the child's bounds widened by its layout margins, so borders
                // sit outside the margins.
                int bottom = child.getBottom() + layoutParams.bottomMargin;

                int left = child.getLeft() - layoutParams.leftMargin;

                int right = child.getRight() + layoutParams.rightMargin;

                int top = child.getTop() - layoutParams.topMargin;

                if (style.bottomWidth != 0) {

                    // Top and bottom strips reach out by the left and right widths to cover the
                    // corners, while side strips span only top to bottom; for example left 10,
                    // right 110, bottom 50 and all widths 2 fill the bottom strip from (8,50) to
                    // (112,52).
                    style.drawBorder(canvas, left - style.leftWidth, bottom, right + style.rightWidth, bottom + style.bottomWidth);

                }

                if (style.topWidth != 0) {

                    style.drawBorder(canvas, left - style.leftWidth, top - style.topWidth, right + style.rightWidth, top);

                }

                if (style.leftWidth != 0) {

                    style.drawBorder(canvas, left - style.leftWidth, top, left, bottom);

                }

                if (style.rightWidth != 0) {

                    style.drawBorder(canvas, right, top, right + style.rightWidth, bottom);

                }

            }

        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)

    {

        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildPosition(view);

        view.setTag(Integer.valueOf(position));

        // The adapter's item count, not the children attached so far, so the last row is known.
        int childCount = state.getItemCount();

        BorderStyle style = getStyle(position, childCount);

        if (style != null) {

            // Offsets make room for the borders onDraw paints; with a null style the zero offsets
            // from the base call remain.
            outRect.set(style.left, style.top, style.right, style.bottom);

        }

        this.styles.put(Integer.valueOf(position), style);

    }

    /**
     * Returns the style for an adapter position given the total item count, or null for no border.
     */
    public abstract BorderStyle getStyle(int paramInt1, int paramInt2);

    /**
     * Returns default1 for any string Integer.parseInt rejects, such as "12a", because every
     * exception is swallowed.
     */
    public static int parseIntOrDefault(String value, int default1)

    {

        int output = default1;

        try

        {

            output = Integer.parseInt(value);

        }

        catch (Exception localException) {}

        return output;

    }

    public static class SolidBorderStyle extends BorderItemDecoration.BorderStyle

    {

        public int color = -16777216;

        private Paint paint = new Paint(1);

        public SolidBorderStyle()

        {

            this.paint.setStyle(Paint.Style.FILL);

        }

        @Override
        public void drawBorder(Canvas canvas, int left, int top, int right, int bottom)

        {

            // The color is applied on each draw, so changing the color field later takes effect at
            // the next onDraw.
            this.paint.setColor(this.color);

            canvas.drawRect(left, top, right, bottom, this.paint);

        }

    }

    public abstract static class BorderStyle

    {

        /**
         * left, right, top and bottom are the offsets reserved around the item; the width fields
         * are the thickness of each strip painted outside it.
         */
        public int left;

        public int right;

        public int top;

        public int bottom;

        public int leftWidth;

        public int rightWidth;

        public int topWidth;

        public int bottomWidth;

        public abstract void drawBorder(Canvas paramCanvas, int paramInt1, int paramInt2, int paramInt3, int paramInt4);

    }

}
