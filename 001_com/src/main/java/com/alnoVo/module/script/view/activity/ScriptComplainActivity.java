/*
 * Screen for filing a complaint about a script. It acts as the ComplainContract view, with a
 * FeedbackPresenter as its presenter. onCreate binds the views and wires the title bar's submit
 * and back actions. It also prefills the contact field from the last saved contact of the
 * logged-in user and hands the intent to the presenter. Through the ComplainView methods, the
 * presenter sets the script name and complaint types and reads back the content, contact and
 * chosen type. The types form a single-choice group of check boxes.
 */
package com.alnoVo.module.script.view.activity;

import android.content.Context;
import android.os.Bundle;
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
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.checkbox.ComplainCheckBox;
import com.alnoVo.contract.ComplainContract;
import com.alnoVo.layout.FlowLayout;
import com.alnoVo.prefs.PrefsUtils;
import com.alnoVo.floatview.FeedbackPresenter;
import com.alnoVo.text.TextBuilder;

import java.util.ArrayList;
import java.util.List;

public class ScriptComplainActivity extends BaseActivity implements ComplainContract.ComplainView {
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
    ComplainContract.ComplainPresenter presenter;
    Unbinder unbinder;
    /**
     * Raw list of the check boxes, in the order shown. showComplainTypes rebuilds it, and both the
     * click handler and getChosenComplainType read it.
     */
    List complainOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        unbinder = ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.script_complain_title);
        // Submitting is left entirely to the presenter, which reads the fields through the getters
        // below.
        mTitleBar.setRightText("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitFeedback();
            }
        });
        mTitleBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScriptComplainActivity.this.finish();
            }
        });

        mTip.setText(new TextBuilder().append("联系方式").append("*").color(-65536).build());

        // The key is a fixed prefix plus the logged-in user's uin, so each account sees only its
        // own last contact. Nothing is prefilled when no contact is saved.
        String lastPhone = PrefsUtils.getString("SPKEY_LAST_VALID_CONTACT" + LoginHelper.getLoginInfo().getUin(), "");
        if (!TextUtils.isEmpty(lastPhone)) {
            mTextContact.setText(lastPhone);
        }

        // Created before the presenter is built, so showComplainTypes always has a list to clear
        // and fill.
        complainOptions = new ArrayList();
        presenter = new FeedbackPresenter(this);
        presenter.initFromIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released before the views are unbound.
        presenter.release();
        unbinder.unbind();
    }

    @Override
    public void showScriptName(String scriptTitle) {
        mTextComplainTitle.setText(getString(R.string.script_complain_script, scriptTitle));
    }

    @Override
    public void showComplainTypes(List complainTypes) {
        // Clearing both the layout and the list first makes a repeated call replace the options
        // instead of appending to them.
        mFlowLayoutComplainType.removeAllViews();
        complainOptions.clear();
        for (String type : (List<String>) complainTypes) {
            // Inflated without attaching to the layout. The box is added explicitly after its
            // listener is set.
            ComplainCheckBox checkBox = (ComplainCheckBox) LayoutInflater.from(this).inflate(R.layout.widget_common_check_box, mFlowLayoutComplainType, false);
            checkBox.setText(type);
            checkBox.setChecked(false);
            // A click checks only the clicked box and unchecks every other box. For example, with
            // three options, clicking the second leaves only index 1 checked.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (ComplainCheckBox option : (List<ComplainCheckBox>) complainOptions) {
                        if (option == v) {
                            option.setChecked(true);
                        } else {
                            option.setChecked(false);
                        }
                    }
                }
            });
            mFlowLayoutComplainType.addView(checkBox);
            complainOptions.add(checkBox);
        }

        // Preselecting the first option means a non-empty list always has a selection. An empty
        // list leaves getChosenComplainType returning "".
        if (complainOptions.size() > 0) {
            ((ComplainCheckBox) complainOptions.get(0)).performClick();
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
        // Returns the text of the checked box. If several are checked, the last one in the list
        // wins, and the result is "" when none is checked.
        String selectedType = "";
        for (ComplainCheckBox type : (List<ComplainCheckBox>) complainOptions) {
            if (type.isChecked()) {
                selectedType = type.getText().toString();
            }
        }
        return selectedType;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Tapping the contact row asks the presenter to open the contact service.
     */
    @OnClick(R.id.layout_contact)
    public void onClickContact() {
        presenter.openContactService();
    }
}
