package com.alnoVo.Utils;

import android.content.Context;
import android.content.Intent;

import com.alnoVo.R;

/**
 * Shares the app: the system's share chooser with the app's share text.
 */
public class ShareHelper {

    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.detail_share_text));
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.detail_share));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
