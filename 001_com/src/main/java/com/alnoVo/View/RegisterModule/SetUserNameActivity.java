/*
 * First registration step: checks the typed user name, and on success opens SetPasswordActivity
 * and stores the trimmed name in AccountManager's shared registerInfo. SetPasswordActivity reads
 * the name from there when its next button is pressed. Empty input shows an inline error, and a
 * name the validator rejects shows a message.
 */
package com.alnoVo.View.RegisterModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.Utils.validation.InputValidator;
import com.alnoVo.account.AccountManager;

public class SetUserNameActivity extends RegisterBaseActivity implements View.OnClickListener {

	private Button nextButton;
	private Button cancelButton;
	private EditText userNameInput;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_register_set_username);
		userNameInput=(EditText)findViewById(R.id.input_username);
		nextButton=(Button)findViewById(R.id.btn_next);
		cancelButton=(Button)findViewById(R.id.btn_cancel);
		errorLayout=(View)findViewById(R.id.layout_error);
		errorText=(TextView)findViewById(R.id.txt_error);
		nextButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		userNameInput.addTextChangedListener(new UserNameWatcher(this));
	   
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_next:
			
			// The empty check uses the raw text, so input of only spaces passes here and reaches
			// the validator as an empty trimmed string.
			if(userNameInput.getText().toString().equals(""))
			{
				showError("叉叉号不能为空");
				// Breaking out of the switch here skips the validation below.
				break;
			}
			if(InputValidator.isValidUserName(userNameInput.getText().toString().trim()))
			{
				 dismissLoading(this);
				 Intent i=new Intent(SetUserNameActivity.this,SetPasswordActivity.class);
				 // startActivity only queues the launch, so the name stored on the next line is in
				 // place before SetPasswordActivity can read it on its next click.
				 startActivity(i);	
				 //绑定到单例，到下一页继续使用
				 AccountManager.getInstance().registerInfo.userName=userNameInput.getText().toString().trim();
			}
			else
			{
				 // An invalid name keeps the user on this screen and stores nothing.
				 showMessage("叉叉号格式不正确");
			}
			break;
		default:
			break;
		}
		
	}
}
