/*
 * Shows a floating-window form for reporting a problem with a script: the user picks a complaint
 * type, types content and a contact, and submits with the right-hand bar text. The constructor
 * binds views with ButterKnife and pre-fills the contact saved for the logged-in uin. It then
 * creates a FeedbackPresenter and hands it an Intent holding the script detail bytes. The
 * presenter drives the view through showScriptName and showComplainTypes, and reads the form back
 * through the getters when submitFeedback runs. onHide releases the presenter and unbinds, which
 * sets the bound view fields to null.
 */
package com.alnoVo.module.float_view.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.veltevio.user.model.LoginHelper;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.checkbox.ComplainCheckBox;
import com.alnoVo.text.TextBuilder;
import com.alnoVo.layout.FlowLayout;
import com.alnoVo.floatview.BaseFloatView;
import com.alnoVo.params.FloatViewParams;
import com.alnoVo.contract.ComplainContract;
import com.alnoVo.floatview.FeedbackPresenter;
import com.alnoVo.prefs.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Des       : 悬浮窗脚本问题报告
 */
public class FloatScriptComplainView extends BaseFloatView implements ComplainContract.ComplainView {
    @BindView(R.id.top_bar)
    XxTopbar mTitleBar;
    @BindView(R.id.flow_layout_complain_type)
    FlowLayout mFlowLayoutComplainType;
    @BindView(R.id.text_content)
    EditText mTextContent;
    @BindView(R.id.text_contact)
    EditText mTextContact;
    @BindView(R.id.layout_contact)
    LinearLayout mLayoutContact;
    @BindView(R.id.text_complain_title)
    TextView mTextComplainTitle;
    @BindView(R.id.tip)
    TextView mTip;
    /**
     * Set by ButterKnife.bind. It must be unbound only once, because a second unbind throws.
     */
    Unbinder unbinder;
    /**
     * Holds the check boxes in the same order they were added to the flow layout, so click and
     * read code can walk them.
     */
    List<ComplainCheckBox> complainTypeViews;
    ComplainContract.ComplainPresenter presenter;

    public FloatScriptComplainView(Context context, FloatViewParams.ViewParams params) {
        super(context, params);
        setContentView(R.layout.activity_complain);
        // Must follow setContentView, because binding looks views up inside contentView.
        unbinder = ButterKnife.bind(this, contentView);
        mTitleBar.setVisibility(View.GONE);

        // The preference key is the fixed prefix with the login uin appended, so each account
        // keeps its own last contact.
        String contact = PrefsUtils.getString("SPKEY_LAST_VALID_CONTACT" + LoginHelper.getLoginInfo().getUin(), "");
        if (!TextUtils.isEmpty(contact)) {
            mTextContact.setText(contact);
        }
        // Adds a red asterisk after the label to mark the contact field as required.
        mTip.setText(new TextBuilder().append("联系方式").append("*").color(Color.RED).build());
        setActionBarTitle(getString(R.string.script_complain_title));
        setRightText("提交");
        complainTypeViews = new ArrayList<>();
        presenter = new FeedbackPresenter(this);
        // This Intent is never started. It only carries the serialized script detail to
        // initFromIntent.
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_SCRIPT_INFO", params.scriptInfo.getScriptDetail().toByteArray());
        presenter.initFromIntent(intent);
    }


    @Override

    public void onShow() {
        super.onShow();
    }

    @Override

    public void onHide() {
        super.onHide();
        presenter.release();
        unbinder.unbind();
    }

    @Override
    protected void onClickClose() {
        super.onClickClose();
        viewManager.backTo(120001);
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        viewManager.back();
    }

    @Override
    protected void onKeyBack() {
        super.onKeyBack();
        viewManager.back();
    }

    @Override
    protected void onClickRight() {
        presenter.submitFeedback();
    }

    @Override
    public void showScriptName(String game) {
        mTextComplainTitle.setText(getContext().getString(R.string.script_complain_script, game));
    }

    @Override
    public void showComplainTypes(List complainTypes) {
        mFlowLayoutComplainType.removeAllViews();
        complainTypeViews.clear();
        // The unchecked cast expects every element to be a String. Each click handler checks only
        // the tapped box, so with three types, tapping the second leaves only the second checked.
        for (String type : (List<String>) complainTypes) {
            ComplainCheckBox typeView = (ComplainCheckBox) LayoutInflater.from(getContext()).inflate(R.layout.widget_common_check_box, mFlowLayoutComplainType, false);
            typeView.setText(type);
            typeView.setChecked(false);
            typeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (ComplainCheckBox view : complainTypeViews) {
                        if (view == v) {
                            view.setChecked(true);
                        } else {
                            view.setChecked(false);
                        }
                    }
                }
            });
            mFlowLayoutComplainType.addView(typeView);
            complainTypeViews.add(typeView);
        }
        // Selects the first type through performClick, so the same single-selection handler runs.
        if (complainTypeViews.size() > 0) {
            ((ComplainCheckBox) complainTypeViews.get(0)).performClick();
        }
    }

    @Override
    public String getContent() {
        return mTextContent.getText().toString().trim();
    }

    @Override
    public String getContact() {
        return mTextContact.getText().toString().trim();
    }

    @Override
    public String getChosenComplainType() {
        // Returns "" when nothing is checked. If several boxes were checked, the last one in list
        // order would win.
        String complainType = "";
        for (ComplainCheckBox view : complainTypeViews) {
            if (view.isChecked()) {
                complainType = view.getText().toString();
            }
        }
        return complainType;
    }

    @Override
    public void close() {
        viewManager.back();
    }

    @OnClick(R.id.layout_contact)
    public void onClickContact() {
        presenter.openContactService();
    }
}
