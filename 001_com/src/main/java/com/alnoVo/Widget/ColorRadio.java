/*
 * Colour swatch for the danmu settings. updateState stores a state and a colour index, then shows
 * the lock or selected icon and fills the circle from the locked or unlocked colour table. The two
 * tables are parallel, so one index picks the same hue in either form.
 */
package com.alnoVo.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnoVo.R;
import com.alnoVo.Utils.LogUtil;
import com.xxlib.widget.RoundAngleImageView;

public class ColorRadio extends RelativeLayout {
    /**
     * Indexed by colour number 0 to 5; index 0 is white in both tables.
     */
    public static final int[] unlockedColors = new int[] { R.color.white, R.color.yellow_unlock, R.color.green_unlock, R.color.blue_unlock,
            R.color.red_unlock, R.color.purple_unlock };
    public static final int[] lockedColors = new int[] { R.color.white, R.color.yellow_lock, R.color.green_lock, R.color.blue_lock, R.color.red_lock,
            R.color.purple_lock };
    View lockIcon;
    View selectedIcon;
    RoundAngleImageView colorCircle;
    LayoutInflater inflater;
    private int status, color;
    Context context;

    public ColorRadio(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_danmuku_setting_color, this);
        selectedIcon = findViewById(R.id.iv_danmu_setting_selected);
        lockIcon = findViewById(R.id.iv_danmu_setting_lock);
        colorCircle = (RoundAngleImageView) findViewById(R.id.iv_color_circle);
    }

    // status: 0 = locked, 1 = selected, 2 = unselected
    public void updateState(int status, int color) {
        this.status = status;
        this.color=color;
        // The log always reads lockedColors[color], so color must be 0 to 5 for every status or
        // this line throws ArrayIndexOutOfBoundsException.
        LogUtil.log("ColorRadio", "color: " + lockedColors[color] + ", status : " + status);
        // A status outside 0 to 2 is stored and logged but leaves the icons and circle unchanged.
        // For example, updateState(1, 3) hides the lock, shows the selected mark and draws
        // R.color.blue_unlock.
        switch (this.status) {
            case 0:
                lockIcon.setVisibility(VISIBLE);
                selectedIcon.setVisibility(GONE);
                colorCircle.setImageResource(lockedColors[color]);
                break;
            case 1:
                lockIcon.setVisibility(GONE);
                selectedIcon.setVisibility(VISIBLE);
                colorCircle.setImageResource(unlockedColors[color]);
                break;
            case 2:
                lockIcon.setVisibility(GONE);
                selectedIcon.setVisibility(GONE);
                colorCircle.setImageResource(unlockedColors[color]);
                break;
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the colour index, not a resource id.
     */
    public int getColor() {
        return color;
    }
}
