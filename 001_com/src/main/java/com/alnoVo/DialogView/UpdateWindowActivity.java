package com.alnoVo.DialogView;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alnoVo.R;
import com.alnoVo.Utils.QuietInstaller;
import com.alnoVo.View.base.BaseActivity;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zalraRel.XXProto.XXPBBase;

/** Optional update dialog: shows the new version and its notes; "update now" downloads and installs it, "later" closes. */
public class UpdateWindowActivity extends BaseActivity {

	protected String version;

	protected String description;

	protected XXPBBase.FileObject packageFile;

	protected TextView laterView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update_window);
		this.version = getIntent().getStringExtra("version");
		this.description = getIntent().getStringExtra("description");
		byte[] object = getIntent().getByteArrayExtra("object");
		if (object != null) {
			try {
				this.packageFile = XXPBBase.FileObject.parseFrom(object);
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
		((TextView) findViewById(R.id.update_title)).setText(getString(R.string.update_found, this.version));
		((TextView) findViewById(R.id.update_content)).setText(this.description);
		this.laterView = (TextView) findViewById(R.id.update_later);
		this.laterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.update_now).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				update();
			}
		});
	}

	protected void update() {
		if (this.packageFile != null && this.packageFile.getUrl().length() > 0) {
			new QuietInstaller(this, "alnoVo" + this.version).install(this.packageFile.getUrl());
			Toast.makeText(this, R.string.update_downloading, Toast.LENGTH_SHORT).show();
		}
		if (this.laterView.getVisibility() == View.VISIBLE) {
			finish();
		}
	}
}
