/*
 * Shows a short success animation and then closes itself. The constructor inflates the layout,
 * binds the image and shrinks it to zero scale. On the first pre-draw pass it starts the image's
 * frame animation and scales the image to full size over one second. It also schedules a dismissal
 * three seconds later, which notifies the config's dismiss listener. onDestroy releases the
 * bindings.
 */
package com.alnoVo.module.script.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogListener;
import com.alnoVo.dialog2.BaseDialog;
import com.alnoVo.util.ScreenUtils;

public class TipSuccessDialog extends BaseDialog {
    @BindView(R.id.image_animation)
    ImageView mImageAnimation;
    Unbinder unbinder;

    public TipSuccessDialog(Context context, DialogListener.DialogConfig dialogConfig) {
        super(context, dialogConfig);
        setContentView(R.layout.dialog_tip_success);
        // Binding has to follow setContentView, because the views are looked up under
        // mContentView.
        unbinder = ButterKnife.bind(this, mContentView);

        // Starting from scale 0 makes the grow animation in onPreDraw go from invisible to full
        // size.
        mImageAnimation.setScaleX(0);
        mImageAnimation.setScaleY(0);
        mImageAnimation.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so the animation starts on the first drawing pass
                // only. The next line requires the image's drawable to be an AnimationDrawable, or
                // the cast throws.
                mImageAnimation.getViewTreeObserver().removeOnPreDrawListener(this);
                ((AnimationDrawable) mImageAnimation.getDrawable()).start();
                mImageAnimation.animate().scaleX(1).scaleY(1).setDuration(1000).start();
                // Posting to the main looper runs the dismissal on the UI thread. The 3000 ms
                // count from the first draw, so the dialog closes two seconds after the one-second
                // scale-up ends.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        autoDismiss();
                    }
                }, 3000);
                // Returning false cancels this one drawing pass. Later frames draw normally,
                // because the listener is already removed.
                return false;
            }
        });
    }

    /**
     * Dismisses first, then calls the config's dismissListener only when one was supplied. mConfig
     * is cast to DialogListener.DialogConfig.
     */
    private void autoDismiss() {
        dismiss();
        if (((DialogListener.DialogConfig) mConfig).dismissListener != null) {
            ((DialogListener.DialogConfig) mConfig).dismissListener.onDismiss();
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void setWindowAttributes() {
        super.setWindowAttributes();
        mWindowParams.width = ScreenUtils.dpToPx(getContext(), 300f);
        // The width that takes effect is the full screen width, since it is the last value
        // assigned.
        mWindowParams.width = ScreenUtils.getScreenWidth();
        // Paired with FLAG_DIM_BEHIND, this dims the content behind the dialog to half.
        mWindowParams.dimAmount = 0.5f;
        mWindowParams.flags = mWindowParams.flags + WindowManager.LayoutParams.FLAG_DIM_BEHIND;

    }


    @Override
    public void onDestroy() {
        // Unbinder.unbind throws on a second call, so onDestroy must run only once per dialog.
        unbinder.unbind();
    }

    @Override
    protected void onConfirmAction() {

    }

    @Override
    protected void onCancel() {

    }

}
