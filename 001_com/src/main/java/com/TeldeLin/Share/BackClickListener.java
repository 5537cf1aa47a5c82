/*
 * Passes clicks on the edit view's back control to its listener's onBack, and does nothing while
 * no listener is set.
 */
package com.TeldeLin.Share;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ShareEditView shareView;

    BackClickListener(ShareEditView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        if (shareView.shareEditListener != null) {
            shareView.shareEditListener.onBack();
        }
    }
}
