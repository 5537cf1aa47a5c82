/*
 * Binds the complaint screen's seven views from its layout, attaches the contact row's click
 * handler, and undoes both on unbind. The contact row is looked up once as a plain View and kept
 * in contactLayoutView so unbind can remove its listener. It is cast to LinearLayout for the
 * field. A second unbind throws IllegalStateException.
 */
package com.alnoVo.module.script.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.layout.FlowLayout;

public class ScriptComplainActivity_ViewBinding implements Unbinder {

    private ScriptComplainActivity target;
    /**
     * Kept only so unbind can detach the click listener from the contact row.
     */
    private View contactLayoutView;

    public ScriptComplainActivity_ViewBinding(final ScriptComplainActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTitleBar'", XxTopbar.class);
        target.mFlowLayoutComplainType = Utils.findRequiredViewAsType(source, R.id.flow_layout_complain_type, "field 'mFlowLayoutComplainType'", FlowLayout.class);
        target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", EditText.class);
        target.mTextContact = Utils.findRequiredViewAsType(source, R.id.text_contact, "field 'mTextContact'", EditText.class);
        // The description names both the field and the click method, so a missing id reports both
        // uses.
        contactLayoutView = Utils.findRequiredView(source, R.id.layout_contact, "field 'mLayoutContact' and method 'onClickContact'");
        target.mLayoutContact = Utils.castView(contactLayoutView, R.id.layout_contact, "field 'mLayoutContact'", LinearLayout.class);
        // The debouncing listener lets a quick burst of taps reach onClickContact once, instead of
        // once per tap.
        contactLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClickContact();
            }
        });
        target.mTextComplainTitle = Utils.findRequiredViewAsType(source, R.id.text_complain_title, "field 'mTextComplainTitle'", TextView.class);
        target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    }

    @Override
    public void unbind() {
        ScriptComplainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes a second unbind fail at the check above.
        this.target = null;
        target.mTitleBar = null;
        target.mFlowLayoutComplainType = null;
        target.mTextContent = null;
        target.mTextContact = null;
        target.mLayoutContact = null;
        target.mTextComplainTitle = null;
        target.mTip = null;
        // Removing the listener breaks the link from the view to the activity held by the
        // anonymous class. Only after that is the saved view reference cleared.
        contactLayoutView.setOnClickListener(null);
        contactLayoutView = null;
    }
}
