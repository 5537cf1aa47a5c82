package com.TeldeLin.Share;

import cn.sharesdk.framework.Platform;

/**
 * One share being edited: the platform it goes to (the item shown in ShareEditView's grid) and the
 * parameters it carries; the edited text is the parameters' text.
 */
public class ShareData {
	private Platform platform;
	private Platform.ShareParams shareParams;

	public ShareData(Platform platform, Platform.ShareParams shareParams) {
		this.platform = platform;
		this.shareParams = shareParams;
	}

	public String getText() {
		return shareParams.getText();
	}

	public void setText(String text) {
		shareParams.setText(text);
	}

	public Platform getShareItem() {
		return platform;
	}

	public Platform.ShareParams getShareParams() {
		return shareParams;
	}
}
