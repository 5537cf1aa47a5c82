/*
 * Shows a one-button alert whose text comes from the launching intent, and routes the user to
 * SetUserInfoActivity when it is confirmed. A static flag keeps a second fresh launch from
 * stacking another copy. The back key is ignored, so pressing the remaining button is the only way
 * out.
 */
package com.alnoVo.DialogView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.RegisterModule.SetUserInfoActivity;
import com.alnoVo.View.base.BaseActivity;

public class UserLackInfoAlertActivity extends BaseActivity {


    /**
     * Shared by every instance; it is set when a dialog is built and cleared only in ok().
     */
    private static boolean isShowing = false;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_twobutton);


        // A fresh launch while another copy is up closes at once, but a recreated instance
        // (non-null saved state) builds its views again.
        if (isShowing && savedInstanceState == null){
            finish();
        } else {
            isShowing = true;
            TextView button_left = (TextView) findViewById(R.id.button_left);
            View dialog_divider_two =findViewById(R.id.dialog_divider_two);
            // Hiding the left button and its divider leaves one button, which then takes the
            // full-width bottom background.
            button_left.setVisibility(View.GONE);
            dialog_divider_two.setVisibility(View.GONE);
            TextView button_right = (TextView) findViewById(R.id.button_right);
            button_right.setBackgroundResource(R.drawable.bg_dialog_bottom_whole_btn);
            button_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ok(null);
                }
            });
            TextView title = (TextView) findViewById(R.id.title);
            title.setText("提示");

            // Stays 0 when the intent has no "type" extra, and is passed unchanged to
            // SetUserInfoActivity in ok().
            if (getIntent().hasExtra("type")){
                type = getIntent().getIntExtra("type", 0);
            }

            if (getIntent().hasExtra("content")){
                TextView content = (TextView) findViewById(R.id.content);
                content.setText(getIntent().getStringExtra("content"));
            }
        }

    }

    /**
     * Left empty so the dialog cannot be dismissed without confirming.
     */
    @Override
    public void onBackPressed() {
    }


    public void ok(View view){
        Intent intent = new Intent(this, SetUserInfoActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
        // Cleared here so that the next launch is shown instead of being finished straight away.
        isShowing = false;
    }
}
