package com.alnoVo.DanMuKu.View;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnoVo.DanMuKu.plugin.apk.XXPluginBase;
import com.alnoVo.GameSpeed.XXIpcGameSpeedController;

/**
 * The game-speed panel: one button a speed; the picked speed is sent to the game over the speed
 * channel (socket "xxp_speed"). The picked speed is kept for the panels built later.
 */
public class GameSpeedView extends LinearLayout {

    static final int[] SPEEDS = {1, 2, 3, 4, 5};
    static int currentSpeed = 1;

    private TextView stateText;

    public GameSpeedView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        stateText = new TextView(context);
        stateText.setTextColor(Color.BLACK);
        stateText.setText("游戏加速：" + currentSpeed + "倍");
        addView(stateText);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        for (final int speed : SPEEDS) {
            TextView button = new TextView(context);
            button.setText(speed + "倍");
            button.setPadding(20, 20, 20, 20);
            button.setTextColor(Color.BLACK);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickSpeed(speed);
                }
            });
            buttons.addView(button);
        }
        addView(buttons);
    }

    void pickSpeed(final int speed) {
        final XXIpcGameSpeedController controller = (XXIpcGameSpeedController) XXPluginBase.getIpcController("xxp_speed");
        if (controller == null) {
            Toast.makeText(getContext(), "未连接到游戏", Toast.LENGTH_SHORT).show();
            return;
        }
        currentSpeed = speed;
        stateText.setText("游戏加速：" + speed + "倍");
        new Thread(new Runnable() {
            @Override
            public void run() {
                controller.sendSpeed(speed);
            }
        }).start();
    }

    /** Closes the speed channel and forgets the picked speed. */
    public static void release() {
        currentSpeed = 1;
        XXIpcGameSpeedController controller = (XXIpcGameSpeedController) XXPluginBase.getIpcController("xxp_speed");
        if (controller != null) {
            controller.close();
        }
    }
}
