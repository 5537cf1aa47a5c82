/*
 * Float dialog that wraps an OcrDownloadView built from the config's data. When that view asks to
 * be dismissed, the dialog steps back through its controller. The window is set to blank type 5
 * and made persistent before the base params are built.
 */
package com.alnoVo.DanMuKu.View.Script;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.alnoVo.floatview.BaseFloatView;
import com.alnoVo.floatwindow.config.DialogConfig;
import com.alnoVo.ocrview.OcrDownloadView;

public class ScriptOcrDownloadDialog extends BaseFloatView implements OcrDownloadView.DismissHandler{

	public ScriptOcrDownloadDialog(Context context, DialogConfig ywdialogconfig) {
		super(context,ywdialogconfig);
		OcrDownloadView downloadView = new OcrDownloadView(context, ywdialogconfig.data );
		// -1 is MATCH_PARENT in both directions, so the download view fills the dialog.
		downloadView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		this.addView(downloadView);
		// The handler is set last, after the view has been added to this dialog.
		downloadView.setDismissHandler(this);
	}
	
	@Override
	public void initWindowParams() {
		setClickBlankType(5);
		this.persistent = true;
		super.initWindowParams();
	}
	
	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}


	@Override
	public void onDismiss() {
		Log.i("ScriptOcrDownloadDialog", "onDismiss");
		controller.back();
		
	}

}
