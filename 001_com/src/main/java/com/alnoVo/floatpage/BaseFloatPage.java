package com.alnoVo.floatpage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogListener;
import com.alnoVo.floatview.BaseFloatView;

/**
 * A floating window page with an action bar (back button, title, right button) over a content
 * area that subclasses fill through contentContainer.
 */
public class BaseFloatPage extends BaseFloatView {

    protected FrameLayout contentContainer;
    private TextView titleView;
    private View backButton;
    private View rightButton;

    public BaseFloatPage(Context context, DialogListener.BaseConfig config) {
        super(context, config);
        View.inflate(context, R.layout.float_page_base, this);
        contentContainer = (FrameLayout) findViewById(R.id.float_page_content);
        titleView = (TextView) findViewById(R.id.float_page_title);
        backButton = findViewById(R.id.float_page_back);
        rightButton = findViewById(R.id.float_page_right);
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
        initWindowParams();
    }

    public void setActionBarTitle(String title) {
        titleView.setText(title);
    }

    public void setActionBarRightVisible(boolean visible) {
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
    }

    /** Lays the page out again for the current screen size. */
    protected void updateLayout() {
        requestLayout();
    }
}
