package com.TeldeLin.Share;

/**
 * Told when ShareEditView's back or share button is tapped; onShare gets the share with the edited text.
 */
public interface ShareEditListener {
	void onBack();

	void onShare(ShareData shareData);
}
