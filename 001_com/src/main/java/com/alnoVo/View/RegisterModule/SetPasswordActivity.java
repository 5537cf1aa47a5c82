/*
 * Last registration step: checks the typed password with InputValidator. If it passes, shows
 * loading and asks the AccountManager singleton to register with that password and the user name
 * and mobile number held in its shared registerInfo.
 */
package com.alnoVo.View.RegisterModule;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alnoVo.R;
import com.alnoVo.Utils.validation.InputValidator;
import com.alnoVo.account.AccountManager;

public class SetPasswordActivity extends RegisterBaseActivity implements View.OnClickListener{

	private EditText pwdInput;
	private Button nextButton;
	private Button cancelButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_register_set_password);
		pwdInput=(EditText)findViewById(R.id.input_pwd);
		nextButton=(Button)findViewById(R.id.btn_next);
		cancelButton=(Button)findViewById(R.id.btn_cancel);
		errorLayout=(View)findViewById(R.id.layout_error);
		nextButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		pwdInput.addTextChangedListener(new PasswordWatcher(this));
	}

	@Override
	public void onClick(View v) {
		// All clicks, cancel included, are ignored while isLoading is true.
		if(!isLoading)
		{
			switch (v.getId()) {
			case R.id.btn_next:
				String pwd=pwdInput.getText().toString();
				if(InputValidator.isValidPassword(pwd))
				{
					// Loading is shown before register is called, and nothing in this class
					// dismisses it.
					showLoading(this);
					// userName is stored by SetUserNameActivity before it opens this screen.
					String  userName=AccountManager.getInstance().registerInfo.userName;
					String  mobile=AccountManager.getInstance().registerInfo.mobile;
					AccountManager.getInstance().register(SetPasswordActivity.this, userName, pwd, mobile);
				}
				else
				{
					// A rejected password leaves the input as it is and only shows a message.
					showMessage("密码格式不正确");
				}
				break;
			case R.id.btn_cancel:
				finish();
				break;
			default:
				break;
			
			}
		}
		
	}

}
