/*
 * Builds a share-editing panel from a layout that holds back and share controls, a text box and a
 * grid of share targets. Clicks go through BackClickListener and ShareClickListener to a
 * ShareEditListener. setShareData fills the text box and adds the data's share item to the list
 * behind the grid adapter. The view also watches its own text box, so the share control is enabled
 * only while the trimmed text is non-empty.
 */
package com.TeldeLin.Share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alnoVo.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ShareEditView extends LinearLayout implements TextWatcher{
	
	Context context;
	EditText contentEdit;
	/**
	 * This list is handed to ShareGridAdapter by reference, so every change to it must be followed
	 * by notifyDataSetChanged.
	 */
	ArrayList shareItems = new ArrayList();
	ShareGridAdapter adapter;
	
	ShareEditListener shareEditListener;
	ShareData shareData;
	private GridView gridView;
	private View tvBack;
	private View tvShare;
	
	public ShareEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
		bindListeners();
	}

	private void initViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_share_edit, this, true);
		
        tvBack = view.findViewById(R.id.tv_back);
        tvShare = view.findViewById(R.id.tv_share);
        contentEdit = (EditText) view.findViewById(R.id.et_content);
		gridView = (GridView) findViewById(R.id.gridView);
		adapter = new ShareGridAdapter(this, shareItems);
		gridView.setAdapter(adapter);
	}
	
	private void bindListeners() {
		tvBack.setOnClickListener(new BackClickListener(this));		
		tvShare.setOnClickListener(new ShareClickListener(this));	
		contentEdit.addTextChangedListener(this);
	}

	public void setShareData(ShareData shareData) {
		this.shareData = shareData;
		// The text watcher is already registered at this point, so setText fires afterTextChanged
		// and updates the share control's enabled state.
		contentEdit.setText(this.shareData.getText());
		// Each call appends one more item, so calling setShareData twice shows two grid entries.
		shareItems.add(shareData.getShareItem());
		adapter.notifyDataSetChanged();
	}
	
	public void setShareEditListener(ShareEditListener shareEditListener) {
		this.shareEditListener = shareEditListener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// sharing is only possible with non-blank text
		String str = s.toString().trim();
		if (str.length() == 0) {
			tvShare.setEnabled(false);
		} else {
			tvShare.setEnabled(true);
		}
		
	}
}
