/*
 * Horizontal row of FlowerView items that together show one progress value, each flower holding up
 * to 100 units, so the full range is flowerCount × 100.
 */
package com.veltevio.sdk.group.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alnoVo.R;

import java.util.ArrayList;

/**
 * 鲜花进度条
 */
public class FlowerProgressBar extends LinearLayout {

    int flowerCount;

    int flowerSize;

    int flowerMargin;

    int progress;

    ArrayList<FlowerView> flowers;


    public FlowerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowerProgressBar);
        // Defaults are 5 flowers, 5 px margin, 30 px size and a starting progress of 250.
        flowerCount = a.getInt(R.styleable.FlowerProgressBar_flowerCount, 5);
        flowerMargin = a.getDimensionPixelSize(R.styleable.FlowerProgressBar_flowerMargin, 5);
        flowerSize = a.getDimensionPixelSize(R.styleable.FlowerProgressBar_flowerSize, 30);
        progress = a.getInt(R.styleable.FlowerProgressBar_progress, 250);
        a.recycle();
        flowers = new ArrayList<FlowerView>();
        for (int i = 0; i < flowerCount; i++) {
            LayoutParams lp = new LayoutParams(flowerSize, flowerSize);
            // The margin goes only between flowers, not before the first.
            if(i!=0){
                lp.leftMargin = flowerMargin;
            }
            FlowerView flowerProgress = new FlowerView(getContext());
            addView(flowerProgress, lp);
            flowers.add(flowerProgress);
        }
        setProgress(progress);
    }

    public void setProgress(int progress) {
        // Values above the maximum are clamped. For example, 700 with 5 flowers becomes 500.
        if (progress >= flowerCount * 100) {
            this.progress = flowerCount * 100;
        } else {
            this.progress = progress;
        }
        // For example, 250 gives f = 2: flowers 0 and 1 are set to 100, flower 2 gets the
        // remainder 50, and flowers 3 and 4 are reset to 0. A negative value gives f = 0 and no
        // remainder, so every flower is set to 0.
        int f = this.progress / 100;
        int index = 0;
        if (f >= 1 && f <= flowerCount) {
            for (int i = 0; i < f; i++) {
                FlowerView p = flowers.get(i);
                p.setProgress(100);
                index++;
            }
        }
        if (f < flowerCount && this.progress - (f * 100) > 0) {
            FlowerView p = flowers.get(index);
            p.setProgress(this.progress - (f * 100));
            index++;
        }
        for (; index < flowerCount; index++) {
            FlowerView p = flowers.get(index);
            p.setProgress(0);
        }
    }

    public int getProgress() {
        return this.progress;
    }


}
