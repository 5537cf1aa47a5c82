package com.alnoVo.module.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;

/**
 * Page-state view shown where content is missing: 1 loading, 2 a tip (no data), 3 failed; taps in
 * states 2 and 3 are reported to the PageChangeListener. State 0 shows nothing.
 */
public class EmptyView {

    /**
     * Told of a tap on the view, with the state it was in.
     */
    public interface PageChangeListener {
        void onPageChanged(int state);
    }

    private Context context;
    private View view;
    private View progressBar;
    private TextView tipsText;
    private int state = 0;
    private CharSequence emptyText;
    private PageChangeListener pageChangeListener;

    public EmptyView setContext(Context context) {
        initView(context);
        return this;
    }

    protected void initView(Context context) {
        if (view != null) {
            return;
        }
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.xx_view_empty, null);
        progressBar = view.findViewById(R.id.xx_view_empty_progress);
        tipsText = (TextView) view.findViewById(R.id.xx_view_empty_tips_tv);
        if (emptyText == null) {
            emptyText = context.getString(R.string.xx_empty_view_no_data);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((state == 2 || state == 3) && pageChangeListener != null) {
                    pageChangeListener.onPageChanged(state);
                }
            }
        });
        showState();
    }

    public View getView() {
        return view;
    }

    /**
     * The tip shown in state 2.
     */
    public EmptyView setEmptyText(String text) {
        emptyText = text;
        if (view != null && state == 2) {
            tipsText.setText(emptyText);
        }
        return this;
    }

    /**
     * Sets the state-2 tip from a string resource.
     */
    public void setErrorTip(int resId) {
        setEmptyText(context.getString(resId));
    }

    public void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setState(int state) {
        this.state = state;
        showState();
    }

    private void showState() {
        if (view == null) {
            return;
        }
        progressBar.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        tipsText.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        if (state == 1) {
            tipsText.setText(R.string.xx_empty_view_loading);
        } else if (state == 2) {
            tipsText.setText(emptyText);
        } else if (state == 3) {
            tipsText.setText(R.string.xx_empty_view_load_failed);
        }
    }

    /**
     * Back to state 0 (nothing shown).
     */
    public void reset() {
        state = 0;
        showState();
    }
}
