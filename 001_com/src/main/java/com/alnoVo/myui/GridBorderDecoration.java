/*
 * Chooses borders for a four-column grid in which item 0 gets an all-zero style, so no offset and
 * no border, and the grid cells start at item 1. Cells get 0.25dp lines on each side and 0.5dp
 * lines along the outer edges, with 15dp insets on the first and last columns; the first row of
 * four is blue and keeps only the lines between its cells.
 */
package com.alnoVo.myui;

import android.graphics.Color;

import com.alnoVo.util.AppContext;
import com.alnoVo.util.ScreenUtils;

public class GridBorderDecoration extends BorderItemDecoration

{

    @Override
    public BorderItemDecoration.BorderStyle getStyle(int itemPosition, int childCount)

    {

        // position counts from the first grid cell, so item 1 is position 0 and position % 4 gives
        // the column.
        int position = itemPosition - 1;

        int h = childCount - 1;

        BorderItemDecoration.SolidBorderStyle style = new BorderItemDecoration.SolidBorderStyle();

        if (itemPosition >= 1)

        {

            // w is the full 0.5dp line and m half of it, so two neighbouring cells that each draw
            // m meet as one line w wide.
            int w = ScreenUtils.dpToPx(AppContext.getContext(), 0.5F);

            int m = ScreenUtils.dpToPx(AppContext.getContext(), 0.25F);

            style.leftWidth = m;

            style.topWidth = m;

            style.rightWidth = m;

            style.bottomWidth = m;

            style.left = m;

            style.top = m;

            style.right = m;

            style.bottom = m;

            if (position % 4 == 0)

            {

                style.leftWidth = w;

                style.left = ScreenUtils.dpToPx(AppContext.getContext(), 15.0F);

            }

            if (position % 4 == 3)

            {

                style.rightWidth = w;

                style.right = ScreenUtils.dpToPx(AppContext.getContext(), 15.0F);

            }

            if (position <= 3)

            {

                style.topWidth = w;

                style.top = w;

            }

            // h is the item count minus one. For example, with 13 items h is 12, so positions 8 and
            // up get the full bottom line.
            if (h - position <= 4)

            {

                style.bottomWidth = w;

                style.bottom = w;

            }

            style.color = Color.parseColor("#cccccc");

            if (position <= 3) {

                style.color = Color.parseColor("#5FC7FF");

            }

            // Positions 0 to 3 form the first row and keep only vertical separators; for example
            // position 0 ends with leftWidth 0, rightWidth m and a left inset of 15dp minus w.
            if (position == 0)

            {

                style.leftWidth = 0;

                style.topWidth = 0;

                style.bottomWidth = 0;

                style.top = 0;

                style.bottom = 0;

                style.left = (ScreenUtils.dpToPx(AppContext.getContext(), 15.0F) - w);

            }

            if (position == 1)

            {

                style.topWidth = 0;

                style.bottomWidth = 0;

                style.top = 0;

                style.bottom = 0;

            }

            if (position == 2)

            {

                style.topWidth = 0;

                style.bottomWidth = 0;

                style.top = 0;

                style.bottom = 0;

            }

            if ((position == 3))

            {

                style.rightWidth = 0;

                style.topWidth = 0;

                style.bottomWidth = 0;

                style.top = 0;

                style.bottom = 0;

                style.right = (ScreenUtils.dpToPx(AppContext.getContext(), 15.0F) - w);

            }

            // Positions 4 to 7, the row under the first, drop their top line and top offset.
            if ((position > 3) && (position < 8))

            {

                style.topWidth = 0;

                style.top = 0;

            }

        }

        return style;

    }

}
