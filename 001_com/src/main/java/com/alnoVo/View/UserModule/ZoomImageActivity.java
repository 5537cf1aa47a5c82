/*
 * Full-screen viewer for the one image URL passed under INTENT_KEY_IMAGE_URI. It loads the image
 * into a ZoomImageView through ImageLoader, and a tap on the image closes the screen through
 * onBackPressed, which plays the big_image_exit animation.
 */
package com.alnoVo.View.UserModule;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.alnoVo.R;
import com.alnoVo.Widget.ZoomImageView;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.net.ImageLoadCallback;
import com.alnoVo.net.ImageLoader;

public class ZoomImageActivity extends BaseActivity {

    private ZoomImageView zoomImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_mydetail_img);

        String imgUri = getIntent().getStringExtra("INTENT_KEY_IMAGE_URI");
        if (TextUtils.isEmpty(imgUri)) {
            finish();
        }
        zoomImageView = (ZoomImageView) findViewById(R.id.zoom_image_view);
        ImageLoader.getInstance().loadImage(imgUri, zoomImageView, new ImageLoadCallback() {

            @Override
            public void onImageLoaded(android.graphics.drawable.Drawable drawable, android.widget.ImageView imageView, String url) {
                // A null drawable falls back to the decoded default user-head resource, so the
                // view is never left blank after a load.
                if (null != drawable) {
                    zoomImageView.setImageDrawable(drawable);
                } else {
                    zoomImageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.icon_register_default_user_head));
                }
            }
        });
        zoomImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so that the exit animation replaces the default closing transition. The
        // 0 means no enter animation for the screen shown next.
        overridePendingTransition(0, R.anim.big_image_exit);
    }

}
