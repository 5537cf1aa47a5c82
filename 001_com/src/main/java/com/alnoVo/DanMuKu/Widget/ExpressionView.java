/*
 * An emoji picker panel: the names from ExpressionUtils are split into ViewPager pages of
 * GridViews, each page ending with a delete key, and a row of dots marks the current page. Tapping
 * a cell inserts an emoji span at the cursor of the EditText given through setInputText, or
 * deletes the text before the cursor. The grids and the click handler share emojiList, so the
 * delete entries inserted in populatePages must stay at each page's last slot.
 */
package com.alnoVo.DanMuKu.Widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xxlib.utils.ExpressionUtils;
import com.alnoVo.DanMuKu.View.adapter.EmojiGridAdapter;
import com.alnoVo.DanMuKu.View.adapter.EmojiPagerAdapter;
import com.alnoVo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ExpressionView
 * @Desciption: 自定义表情弹窗
 */
public class ExpressionView extends LinearLayout {
    RelativeLayout spotLayout;
    List emojiList;
    Context context;
    EditText inputText;
    private ViewPager viewPager;

    /**
     * viewpage改变事件
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // 当前页面
        int currentPage = 0;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Returns the old dot to the plain image and marks the new one; dot views sit in page
            // order, so child indexes match page indexes.
            spotLayout.getChildAt(currentPage).setBackgroundResource(
                    R.drawable.d1);
            spotLayout.getChildAt(position).setBackgroundResource(
                    R.drawable.d2);

            currentPage = position;

        }

    };

    public ExpressionView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(
                R.layout.view_inputsystem_expression, this);
        initViews();
    }

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(
                R.layout.view_inputsystem_expression, this);
        initViews();
    }

    private void initViews() {
        spotLayout = (RelativeLayout) findViewById(R.id.express_spot_layout);
        viewPager = (ViewPager) findViewById(R.id.tabpager);
        emojiList = ExpressionUtils.getExpressionList(context);
        populatePages();
    }

    private void populatePages() {
        DisplayMetrics dm;
        dm = getResources().getDisplayMetrics();
        float densFactor = dm.density;
        int screenWidth = dm.widthPixels;
        float originalHeight = 180.0F;
        BitmapFactory.decodeResource(getResources(),
                R.drawable.emoji_1f55a);
        // Columns are screen width / 22 capped at 6; e.g. 1080 px gives 49, so 6.
        int columns = screenWidth / 22 > 6 ? 6
                : screenWidth / 22;
        // Three rows when density * 180 / 22 exceeds 3, else seven; density 2 gives about 16.4, so
        // 3 rows and a page size of 18.
        int rows = densFactor * originalHeight / 22 > 3.0F ? 3 : 7;
        int pageSize = columns * rows;
        // 51 emojis, plus one delete key on every page
        int pages = 51 % pageSize == 0 ? 51 / pageSize : 51 / pageSize + 1;

        int totalSize = 51 + pages;
        // Page count is redone with one delete key per page added; with 51 emojis and page size
        // 18: 3 pages, then 54 items, still 3 pages.
        pages = totalSize % pageSize == 0 ? totalSize / pageSize : totalSize / pageSize + 1;
        for (int i = 0; i < pages; ++i) {
            if (i + 1 < pages) {
                // Inserting in order shifts later items, so each delete key lands at the last slot
                // of its page: with page size 18 at indexes 17 and 35, and the last page's key
                // appended at 53.
                emojiList.add((i + 1) * pageSize - 1, "icon_emoji_delete");
            } else {
                emojiList.add("icon_emoji_delete");
            }
        }

        List grids = new ArrayList();
        for (int i = 0; i < pages; ++i) {
            View gridPage = this.createGridPage(i, columns, pageSize);
            grids.add(gridPage);
        }
        spotLayout.removeAllViews();
        for (int i = 0; i < pages; i++) {
            ImageView spotImage; // 小圆点
            spotImage = new ImageView(context);
            // Ids start at 1 so dot i can refer to dot i - 1 by the id i in the rules below.
            spotImage.setId(i + 1);
            if (i == 0) {
                spotImage.setBackgroundResource(R.drawable.d2);

            } else {
                spotImage.setBackgroundResource(R.drawable.d1);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;// 左右个间隔
            layoutParams.rightMargin = 10;
            layoutParams.bottomMargin = 20;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            // Each later dot sits right of the previous one and aligned to its top, forming a
            // horizontal row; -1 is RelativeLayout.TRUE for the parent rules.
            if (i != 0) {
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, i);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, i);
            }
            spotLayout.addView(spotImage, layoutParams);

        }

        EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(grids);

        // 设置当前ViewPager为emojiPagerAdapter中的View集合
        viewPager.setAdapter(emojiPagerAdapter);
        // 添加ViewPager页面切换的监听事件
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    private View createGridPage(final int page, int columns, final int pageSize) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View gridPage = mInflater.inflate(
                R.layout.view_inputsystem_grid_expression, null);

        GridView gv = (GridView) gridPage.findViewById(R.id.gv_express);
        gv.setNumColumns(columns);

        // The adapter gets the page number and page size to read its slice of the shared list.
        EmojiGridAdapter emojiGridAdapter = new EmojiGridAdapter(page,
                pageSize, emojiList, mInflater);

        gv.setAdapter(emojiGridAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Taps do nothing until setInputText has been called.
                if (inputText != null) {
                    // Maps a cell back to the shared list, e.g. page 1, position 17, page size 18
                    // gives 35, the second delete key.
                    int idx = position + page * pageSize;

                    if (!((String) emojiList.get(idx)).equals("icon_emoji_delete")) {
                        inputText.getEditableText().insert(
                                inputText.getSelectionStart(),
                                ExpressionUtils.toEmojiSpan(context,
                                        (String) emojiList.get(idx)));
                    } else {
                        try {
                            int selection = inputText.getSelectionStart();
                            if (selection == 0) {
                                return;
                            }
                            int i = selection - 1;
                            StringBuilder stringBuilder = new StringBuilder();
                            // When the cursor follows ']', walks back to the nearest '[' and sets
                            // i to the index just after it; with no '[' found, i stays at one
                            // character before the cursor.
                            if (inputText.getText().charAt(selection - 1) == ']') {
                                for (int m = selection; m > 0; --m) {
                                    stringBuilder.insert(0, inputText.getText()
                                            .charAt(m - 1));
                                    if (inputText.getText().charAt(m - 1) == '[') {
                                        i = m;
                                        break;
                                    }
                                }

                            }
                            // Example: "ab[smile]" with the cursor at 9 finds '[' at 2, so i = 3;
                            // 9 - 3 = 6 exceeds 3, so 2 to 9 is deleted, '[' included. Shorter
                            // runs, or a plain character, lose only the text from i on.
                            if (selection - i > 3) {
                                inputText.getEditableText()
                                        .delete(i - 1, selection);
                            } else {
                                inputText.getEditableText().delete(i, selection);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });

        return gridPage;
    }

    public void setInputText(EditText inputText) {
        this.inputText = inputText;
    }
}
