package com.zenvania.ui;

import android.widget.Toast;

import com.zenvania.utils.ContextFinder;

/**
 * A toast from the engine's screens, which hold no Context of their own; durations past two
 * seconds show long.
 */
public class TToast {

    public static void show(String text, int durationMs) {
        Toast.makeText(ContextFinder.getApplication(), text,
                durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
