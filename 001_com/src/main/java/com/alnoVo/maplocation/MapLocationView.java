package com.alnoVo.maplocation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogListener;
import com.alnoVo.floatpage.BaseFloatPage;

/**
 * Floating window page (id 100002) that tells the screen size the script's map positions are
 * given in.
 */
public class MapLocationView extends BaseFloatPage {

    public MapLocationView(Context context, DialogListener.MapLocationConfig config) {
        super(context, config);
        setActionBarRightVisible(false);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        TextView text = new TextView(context);
        text.setText(metrics.widthPixels + " x " + metrics.heightPixels);
        contentContainer.addView(text);
        setActionBarTitle(context.getString(R.string.float_map_location_title));
    }
}
