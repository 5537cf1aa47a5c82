/*
 * Compound view that inflates widget_assist_enhancer into itself and keeps its root child so that
 * it can be hidden. Only the single-argument constructor attaches a click handler, and that
 * handler starts UpdateRootOuterWindowActivity.
 */
package com.alnoVo.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alnoVo.DialogView.UpdateRootOuterWindowActivity;
import com.alnoVo.R;

public class AssistEnhancerView extends LinearLayout {
    private View root;

    /**
     * This constructor looks up root and sets a click listener; the listener opens
     * UpdateRootWindowActivity.
     */
    public AssistEnhancerView(final Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_assist_enhancer, this);
        root = findViewById(R.id.root);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the constructor's context, captured as final. Because no
                // FLAG_ACTIVITY_NEW_TASK is added, this start expects an Activity context.
                Intent intent=new Intent(context,UpdateRootOuterWindowActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Inflates the same layout and looks up root but sets no click listener.
     */
    @SuppressLint("NewApi")
    public AssistEnhancerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_assist_enhancer, this);
        root = findViewById(R.id.root);
    }

    /**
     * Hides both the inflated root and the container itself, so no part of the widget keeps its
     * layout space.
     */
    public void hide() {
        root.setVisibility(View.GONE);
        this.setVisibility(View.GONE);
    }

}
