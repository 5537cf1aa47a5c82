/*
 * On a share click, writes the trimmed text from the edit box into the view's ShareData and passes
 * that object to the listener's onShare, if a listener is set.
 */
package com.TeldeLin.Share;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ShareEditView shareView;

    ShareClickListener(ShareEditView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        shareView.shareData.setText(shareView.contentEdit.getText().toString().trim());
        if (shareView.shareEditListener != null) {
            shareView.shareEditListener.onShare(shareView.shareData);
        }
    }
}
