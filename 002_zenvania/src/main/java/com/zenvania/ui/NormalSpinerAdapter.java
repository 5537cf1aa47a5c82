/*
 * Spinner adapter typed to String items; its behaviour is AbstractSpinerAdapter's.
 */
package com.zenvania.ui;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String> {

    public NormalSpinerAdapter(Context context) {
        super(context);
    }
}
