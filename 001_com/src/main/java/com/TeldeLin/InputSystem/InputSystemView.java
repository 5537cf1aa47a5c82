/*
 * Chat input bar that pairs an EditText with a send button and a toggle between the soft keyboard
 * and an emoji panel. Clicks go through onClick. Sending hands the EditText to an
 * InputSystemListener and then closes the panel and the keyboard. The toggle swaps which of the
 * two is visible and updates its icon. A global layout listener records the input layout's height
 * into keyboardHeight, which isKeyboardShown compares with a threshold, and the back key is
 * intercepted to close the keyboard or panel before normal dispatch.
 */
package com.TeldeLin.InputSystem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnoVo.DanMuKu.Widget.ExpressionView;
import com.alnoVo.R;
import com.xxlib.utils.DisplayUtils;
import com.xxlib.utils.input.InputMethodUtils;

public class InputSystemView extends LinearLayout implements View.OnClickListener {
	Button sendButton;
	ImageView expressButton;
	EditText inputEditText;
	ExpressionView expressionView;
	Context context;
	View inputLayout;
	/**
	 * Height in px of inputLayout at the last global layout pass; it stays 0 until the first pass
	 * runs.
	 */
	int keyboardHeight;
	/**
	 * Gate for the layout listener: the panel is shown from onGlobalLayout only while this is
	 * true, and every path in this class sets it to false.
	 */
	boolean expressionOpen;
	private InputSystemListener listener;

	@SuppressLint("NewApi")
	public InputSystemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Inflating with this as root attaches the children, so initViews must run after it and
		// initListeners after initViews, or the lookups return null.
		LayoutInflater.from(this.context).inflate(R.layout.view_danmuku_inputsystem_input, this);
		initViews();
		initListeners();
	}

	private void initViews() {
		inputLayout = findViewById(R.id.layout_inputsystem);
		sendButton = (Button) findViewById(R.id.btn_sendMsg);
		expressButton = (ImageView) findViewById(R.id.btn_express);
		inputEditText = (EditText) findViewById(R.id.content);
		expressionView = (ExpressionView) findViewById(R.id.vp_expression);
		// Links the panel to the text field, so tapping an emoji inserts into this EditText.
		expressionView.setInputText(inputEditText);
	}

	private void initListeners() {
		sendButton.setOnClickListener(this);
		expressButton.setOnClickListener(this);
		inputEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the initial press closes an open emoji panel and restores the emoji icon,
				// so the keyboard that the tap brings up does not stack with the panel.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (expressionView.getVisibility() == VISIBLE) {
						expressionView.setVisibility(GONE);
						expressButton.setImageResource(R.drawable.icon_chat_expression);
					}
				}
				// Returning false lets the EditText still handle the touch for focus and cursor
				// placement.
				return false;
			}
		});
		inputEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
	}

	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// For example, if the threshold is 300 px and the layout measures 450 px, the branch
			// below runs when expressionOpen is set.
			keyboardHeight = inputLayout.getHeight();
			if (keyboardHeight > DisplayUtils.getKeyboardThreshold(context) && expressionOpen) {
				// The listener removes itself, so the panel is shown at most once per
				// registration. Releases before Jelly Bean only offer the older removal method
				// name.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					inputLayout.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
				} else {
					inputLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
				}
				expressionOpen = false;
				postDelayed(new Runnable() {

					@Override
					public void run() {
						expressionView.setVisibility(VISIBLE);
					}
				}, 100);
			}
		}
	};

	/**
	 * Reads the stored height rather than measuring, so the result reflects the last layout pass
	 * only.
	 */
	final boolean isKeyboardShown(){
		return keyboardHeight > DisplayUtils.getKeyboardThreshold(context);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sendMsg:
			if (listener != null) {
				// The listener receives the EditText itself and reads or clears the text there.
				listener.onSend(inputEditText);
			}
			// Both branches reset, so after every send the panel is hidden and the keyboard
			// dismissed, whether or not text remained.
			if (inputEditText.getText().toString().equals("")) {
				resetInput();
			} else {
				resetInput();
			}
			break;
		case R.id.btn_express:
			if (expressionView.getVisibility() == VISIBLE) {
				expressButton.setImageResource(R.drawable.icon_chat_expression);
				expressionView.setVisibility(GONE);
				// Closing the panel hands the input straight back to the keyboard, so one of the
				// two stays open.
				InputMethodUtils.reopenSoftInput(context, inputEditText);
			} else {
				expressionOpen = false;
				expressButton.setImageResource(R.drawable.btn_publish_post_keyboard_seletor);
				InputMethodUtils.hideSoftInput(context, inputEditText);
				// The panel appears 100 ms after the hide request instead of in the same frame, so
				// the keyboard and panel are not both shown at once.
				Handler handler=new Handler(context.getMainLooper());
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						expressionView.setVisibility(VISIBLE);
					}
				}, 100);
				
			}
			break;
		}

	}

	public void setInputSystemListener(InputSystemListener listener) {
		this.listener = listener;
	}

	public void resetInput() {
		expressionOpen = false;
		expressionView.setVisibility(GONE);
		InputMethodUtils.hideSoftInput(context, inputEditText);
	}

	public EditText getInputEditText() {
		return inputEditText;
	}
	public void setInputEditViewString(SpannableString replyText){
		if (inputEditText!=null) {
			inputEditText.setText(replyText);
		}
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Because of short-circuiting, hideSoftInput always runs first. The event is consumed
			// if it closed the keyboard or if the panel was open; otherwise back reaches the
			// parent.
			if (InputMethodUtils.hideSoftInput(context, inputEditText) || expressionView.getVisibility() == View.VISIBLE) {
				expressionView.setVisibility(GONE);
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
