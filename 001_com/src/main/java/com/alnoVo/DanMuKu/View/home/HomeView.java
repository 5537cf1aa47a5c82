package com.alnoVo.DanMuKu.View.home;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating button over the game (view 1000). A tap opens the script menu (1001); dragging
 * moves it, and its place is kept in FloatPosition.
 */
public class HomeView extends FrameLayout {

    public static final int VIEW_HOME = 1000;
    public static final int VIEW_SCRIPT_MENU = 1001;

    /** Id of the view the overlay shows. */
    public static int currentViewId = VIEW_HOME;
    /** Views asked for while the overlay was not ready. */
    public static final List<Integer> pendingItems = new ArrayList<>();

    public final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private float downX;
    private float downY;
    private boolean moved;

    public HomeView(Context context) {
        super(context);
        View.inflate(context, R.layout.float_view_home, this);
        params.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.x = FloatPosition.lastX < 0 ? 0 : FloatPosition.lastX;
        params.y = FloatPosition.lastY < 0 ? 200 : FloatPosition.lastY;
        findViewById(R.id.float_home_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(VIEW_SCRIPT_MENU);
            }
        });
    }

    /** The volume key while a script runs: opens the script menu, or goes back to the button. */
    public void onVolumeKeyPressed() {
        switchTo(currentViewId == VIEW_HOME ? VIEW_SCRIPT_MENU : VIEW_HOME);
    }

    /**
     * Shows view id: 1000 is the button alone (every page closes), any other id is shown by the
     * dialog host; while no host is up the id waits in pendingItems.
     */
    public static void switchTo(int id) {
        currentViewId = id;
        DialogManager.DialogHost host = DialogManager.getInstance().getHost();
        if (!(host instanceof DialogManager.WindowHost)) {
            pendingItems.add(id);
            return;
        }
        if (id == VIEW_HOME) {
            host.closeAll();
        } else {
            host.show(id);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (moved || Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    moved = true;
                    FloatPosition.lastX = params.x = Math.max(0, params.x + (int) dx);
                    FloatPosition.lastY = params.y = Math.max(0, params.y + (int) dy);
                    downX = event.getRawX();
                    downY = event.getRawY();
                    if (isAttachedToWindow()) {
                        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, params);
                    }
                }
                break;
            default:
                break;
        }
        return moved;
    }

    /** Once a drag is taken from the button, the rest of its moves arrive here. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onInterceptTouchEvent(event) || super.onTouchEvent(event);
    }
}
