package com.alnoVo.photo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.XxTopbar;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks pictures from the device's gallery: a grid of the images, newest first; tapping selects up to
 * maxSelectCountExtraKey of them, "完成" returns their paths as photoPathListExtraKey.
 */
public class PhotoPickerActivity extends BaseActivity {

    private final ArrayList<String> imagePaths = new ArrayList<>();
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private int maxSelectCount;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        maxSelectCount = getIntent().getIntExtra("maxSelectCountExtraKey", 1);
        XxTopbar topBar = (XxTopbar) findViewById(R.id.top_bar);
        topBar.setTitle("选择图片");
        topBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedPaths.isEmpty()) {
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("photoPathListExtraKey", selectedPaths));
                }
                finish();
            }
        });
        loadImages();
        TextView emptyText = (TextView) findViewById(R.id.text_empty);
        emptyText.setVisibility(imagePaths.isEmpty() ? View.VISIBLE : View.GONE);
        GridView grid = (GridView) findViewById(R.id.grid_photos);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return imagePaths.size();
            }

            @Override
            public Object getItem(int position) {
                return imagePaths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(PhotoPickerActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            getResources().getDisplayMetrics().widthPixels / 3));
                }
                String path = imagePaths.get(position);
                Glide.with(PhotoPickerActivity.this).load(new File(path)).into(image);
                image.setAlpha(selectedPaths.contains(path) ? 0.5f : 1f);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = imagePaths.get(position);
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                } else if (selectedPaths.size() < maxSelectCount) {
                    selectedPaths.add(path);
                } else if (maxSelectCount == 1) {
                    selectedPaths.clear();
                    selectedPaths.add(path);
                } else {
                    showShortToast("最多选择" + maxSelectCount + "张图片");
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            if (path != null && new File(path).exists()) {
                imagePaths.add(path);
            }
        }
        cursor.close();
    }
}
