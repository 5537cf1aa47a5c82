/*
 * Binds the FloatScriptComplainView fields to their views and undoes the binding later. The
 * constructor finds each required view in source and assigns it to the target's fields. It also
 * routes clicks on layout_contact through a debouncing listener to onClickContact. unbind nulls
 * those fields and detaches the click listener, and a second call throws.
 */
package com.alnoVo.module.float_view.view;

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

public class FloatScriptComplainView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private FloatScriptComplainView target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View layoutContactView;

    public FloatScriptComplainView_ViewBinding(FloatScriptComplainView target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTitleBar'", XxTopbar.class);
        target.mFlowLayoutComplainType = Utils.findRequiredViewAsType(source, R.id.flow_layout_complain_type, "field 'mFlowLayoutComplainType'", FlowLayout.class);
        target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", EditText.class);
        target.mTextContact = Utils.findRequiredViewAsType(source, R.id.text_contact, "field 'mTextContact'", EditText.class);
        // Throws if the view is missing. The description string names the field and the method for
        // that error message.
        View view = Utils.findRequiredView(source, R.id.layout_contact, "field 'mLayoutContact' and method 'onClickContact'");
        target.mLayoutContact = Utils.castView(view, R.id.layout_contact, "field 'mLayoutContact'", LinearLayout.class);
        layoutContactView = view;
        // The debouncing listener drops clicks that come in rapid succession, so onClickContact is
        // not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContact();
            }
        });
        target.mTextComplainTitle = Utils.findRequiredViewAsType(source, R.id.text_complain_title, "field 'mTextComplainTitle'", TextView.class);
        target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    }


    @Override
    public void unbind() {
        FloatScriptComplainView target = this.target;
        // Throws on a second call, because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mFlowLayoutComplainType = null;
        target.mTextContent = null;
        target.mTextContact = null;
        target.mLayoutContact = null;
        target.mTextComplainTitle = null;
        target.mTip = null;

        layoutContactView.setOnClickListener(null);
        layoutContactView = null;
    }
}
