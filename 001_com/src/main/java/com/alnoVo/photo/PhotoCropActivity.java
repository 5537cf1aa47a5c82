package com.alnoVo.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alnoVo.R;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.XxTopbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at photoPathExtraKey to its centre square, scaled to an avatar size; "确定" saves it
 * as a JPEG and returns that file's path as photoPathExtraKey.
 */
public class PhotoCropActivity extends BaseActivity {
    private static final int AVATAR_SIZE = 300;

    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_crop);
        XxTopbar topBar = (XxTopbar) findViewById(R.id.top_bar);
        topBar.setTitle("裁剪图片");
        topBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bitmap source = BitmapFactory.decodeFile(getIntent().getStringExtra("photoPathExtraKey"));
        if (source == null) {
            showShortToast("图片无法打开");
            finish();
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        cropped = Bitmap.createScaledBitmap(square, Math.min(side, AVATAR_SIZE), Math.min(side, AVATAR_SIZE), true);
        ((ImageView) findViewById(R.id.image_crop)).setImageBitmap(cropped);
        topBar.setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        File file = new File(getCacheDir(), "avatar_crop.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            showShortToast("图片保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("photoPathExtraKey", file.getAbsolutePath()));
        finish();
    }
}
