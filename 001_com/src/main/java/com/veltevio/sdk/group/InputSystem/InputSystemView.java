/*
 * Input bar for group posts that switches between the soft keyboard, an emoji panel and a strip of
 * picked images, with a send button and a numeric badge. Touching the text field, and in plugin
 * mode focusing it, goes through showInput, which closes the other panels and raises the keyboard,
 * first through a proxy EditText when one is set. A text watcher recolors the send button and
 * grows the bar with the line count up to four lines. Sending passes the EditText to the
 * InputSystemListener, and the host feeds images, picture-button visibility and badge counts
 * through the public setters.
 */
package com.veltevio.sdk.group.InputSystem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltevio.sdk.group.manager.GroupManager;
import com.veltevio.sdk.group.widget.ExpressionView;
import com.veltevio.sdk.group.widget.ImageListListener;
import com.veltevio.sdk.group.widget.PublishGroupImageScrollView;
import com.alnoVo.R;
import com.xxlib.utils.DisplayUtils;
import com.xxlib.utils.input.InputMethodUtils;

import java.util.List;

/**
 * 输入文字键盘和表情键盘
 */
public class InputSystemView extends LinearLayout implements View.OnClickListener {
    Button sendButton;
    private ImageView expressButton;
    EditText inputEditText;
    private ExpressionView expressionView;
    Context context;
    private View inputLayout;
    private boolean expressionOpen;
    private InputSystemListener listener;

    /**
     * Optional second EditText set by setProxy. When present, showInput focuses it and raises the
     * keyboard on it before the real field.
     */
    EditText proxyEditText;

    PublishGroupImageScrollView imageScrollView;

    /**
     * Opens the image strip. Its visibility is controlled by setPictureButtonVisise.
     */
    private View pictureButton;
    private View redLayout;
    private TextView redNumText;

    /**
     * All three constructors inflate the same layout and then run initViews before initListeners,
     * because the listeners use the views found there.
     */
    public InputSystemView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_inputsystem_input, this);
        initViews();
        initListeners();
    }

    public InputSystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_inputsystem_input, this);
        initViews();
        initListeners();
    }

    @SuppressLint("NewApi")
    public InputSystemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_inputsystem_input, this);
        initViews();
        initListeners();
    }

    private void initViews() {
        inputLayout = findViewById(R.id.layout_inputsystem);
        sendButton = (Button) findViewById(R.id.btn_sendMsg);

        pictureButton = findViewById(R.id.btn_picture);
        pictureButton.setOnClickListener(this);

        redLayout = findViewById(R.id.red_layout);
        redNumText = (TextView) findViewById(R.id.red_num);

        expressButton = (ImageView) findViewById(R.id.btn_express);
        inputEditText = (EditText) findViewById(R.id.content);
        expressionView = (ExpressionView) findViewById(R.id.vp_expression);

        imageScrollView = (PublishGroupImageScrollView) findViewById(R.id.view_publish_image_scroll);

        // In the layout editor the expression list is not loaded, so the panel is not linked
        // there.
        if (!isInEditMode())
            expressionView.setInputText(inputEditText);

        rootLayout = findViewById(R.id.root_layout);
        contentLayout = findViewById(R.id.content_layout);

    }

    View contentLayout;
    View rootLayout;
    /**
     * Current height step of the bar in lines, 1 to 4. It starts at 1 to match the single-line
     * height the layout opens with.
     */
    int lineCount = 1;

    private void initListeners() {
        sendButton.setOnClickListener(this);
        expressButton.setOnClickListener(this);
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is tinted by whether there is text, and it updates on every
                // edit, including text set from code.
                if (s.length() == 0) {
                    sendButton.setTextColor(getResources().getColor(R.color.user_message_no_msg_btn_color));
                } else {
                    sendButton.setTextColor(getResources().getColor(R.color.user_message_have_msg_btn_color));
                }
                // getLineCount can be 0 before the field is laid out. That case is skipped below
                // so the bar never shrinks under one line.
                int lc = inputEditText.getLineCount();
                if (lc > 4)
                    lc = 4;

                // grow the input area with the line count, up to four lines
                if (lc != lineCount && lc != 0) {
                    lineCount = lc;
                    LayoutParams rootParams = (LayoutParams) rootLayout.getLayoutParams();
                    // Each extra line adds 15 dp to the bar and to the text area. For example,
                    // three lines give 55 + 30 = 85 dp and 35 + 30 = 65 dp, which is 170 px and
                    // 130 px at density 2 (the cast truncates). The casts require the root's
                    // parent to be a LinearLayout and the content's parent a RelativeLayout.
                    rootParams.height = (int) ((55 + (lineCount - 1) * 15) * DisplayUtils.getDensity(context));
                    rootLayout.setLayoutParams(rootParams);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                    params.height = (int) ((35 + (lineCount - 1) * 15) * DisplayUtils.getDensity(context));
                    contentLayout.setLayoutParams(params);
                }
            }
        });

        inputEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Every press in the field reopens the keyboard path and closes the emoji
                    // panel and image strip. Returning false keeps normal EditText touch handling.
                    showInput();
                }
                return false;
            }

        });

        // Extra focus hook used only when the config is in plugin mode and the hosting context's
        // class name contains "Plugin". Focus gained without a touch still raises the input there.
        if (GroupManager.getInstance().getConfig().pluginMode && context.getClass().getCanonicalName().contains("Plugin")) {
            inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        showInput();
                    }
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sendMsg) {
            if (listener != null) {
                listener.onSend(inputEditText);
            }
            // The text is read after onSend, so if the listener clears the field, the bar stays
            // open. An empty field after sending also leaves the keyboard and panel as they were.
            if (!inputEditText.getText().toString().equals("")) {
                resetInput();
            }
        } else if (id == R.id.btn_picture) {
            // Showing the strip closes both the emoji panel and the keyboard, so only one input
            // surface is visible.
            imageScrollView.setVisibility(VISIBLE);
            expressionView.setVisibility(GONE);
            InputMethodUtils.hideSoftInput(context, inputEditText);
        } else if (id == R.id.btn_express) {
            if (expressionView.getVisibility() == VISIBLE) {
                // Switching back from emoji shows the keyboard for the field directly, then
                // through showInput, which also raises it on the proxy when one is set.
                hideExpression();
                InputMethodUtils.showSoftInput(context, inputEditText);
                showInput();
            } else {
                InputMethodUtils.hideSoftInput(context, inputEditText);
                showExpression();
            }
            // Runs after either toggle branch, so the image strip is always closed once the emoji
            // button is used.
            imageScrollView.setVisibility(GONE);
        }

    }

    public void setInputSystemListener(InputSystemListener listener) {
        this.listener = listener;
    }

    public void resetInput() {
        expressionOpen = false;
        hideExpression();
        InputMethodUtils.hideSoftInput(context, inputEditText);
    }

    private void hideExpression() {
        expressionView.setVisibility(GONE);
        // The icon shows the mode a tap will switch to: the emoji icon while the keyboard is in
        // use, and the keyboard icon while the panel is open.
        expressButton.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chat_expression));
    }

    private void showExpression() {
        expressionView.setVisibility(VISIBLE);
        expressButton.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_chat_keyboard));
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            if (InputMethodUtils.hideSoftInput(context, inputEditText) || expressionView.getVisibility() == View.VISIBLE) {
                hideExpression();
                return true;
            }

        return super.dispatchKeyEvent(event);
    }

    public void setProxy(EditText proxyEditText) {
        this.proxyEditText = proxyEditText;
    }

    public void showInput() {
        hideExpression();
        imageScrollView.setVisibility(GONE);
        expressionOpen = true;
        if (proxyEditText != null) {
            proxyEditText.requestFocus();
            // Opens the keyboard on the proxy first, then after 600 ms shows it for the real
            // field.
            InputMethodUtils.showSoftInput(context, proxyEditText);
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    InputMethodUtils.showSoftInput(context, inputEditText);
                }
            }, 600);
        } else {
            InputMethodUtils.showSoftInput(context, inputEditText);
        }
    }

    public boolean isInputFocused() {
        // True when the soft input is active for either field; a missing proxy only counts as
        // false.
        boolean flag1 = proxyEditText != null ? InputMethodUtils.isSoftInputActive(context, proxyEditText) : false;
        return flag1 || InputMethodUtils.isSoftInputActive(context, inputEditText);
    }

    public void setPictureListviewFirstOnClickListen(OnClickListener onclick) {
        // Attaches the click handler to the strip's first image view.
        imageScrollView.getFirstImageView().setOnClickListener(onclick);
    }

    public void setPictureData(List urls, OnClickListener onclick, ImageListListener listview) {
        imageScrollView.setImageUrls(urls, onclick, listview);
    }

    public void setPictureButtonVisise(boolean visiable) {
        if (visiable)
            pictureButton.setVisibility(VISIBLE);
        else
            pictureButton.setVisibility(GONE);
    }

    public void setRedData(int data) {
        // The badge is hidden first and shown with the number only for positive counts, so 0 or a
        // negative value leaves it hidden.
        redLayout.setVisibility(GONE);
        if (data > 0) {
            redLayout.setVisibility(VISIBLE);
            redNumText.setText(data + "");
        }

    }

}
