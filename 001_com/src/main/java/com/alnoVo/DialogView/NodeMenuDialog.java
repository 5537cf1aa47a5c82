package com.alnoVo.DialogView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.dialog.DialogListener;
import com.alnoVo.dialog2.BaseDialog;

/**
 * Menu of named entries (id 1024002); a tap closes it and tells the config's listener which one.
 */
public class NodeMenuDialog extends BaseDialog {

    public static class Config extends DialogListener.BaseConfig {
        public String[] items = new String[0];
        public OnItemClickListener listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public NodeMenuDialog(Context context, final Config config) {
        super(context, config);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < config.items.length; i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(config.items[i]);
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (config.listener != null) {
                        config.listener.onItemClick(position);
                    }
                }
            });
            list.addView(item);
        }
        addView(list);
    }
}
