/*
 * Paged emoji keyboard that inserts emoji into a linked EditText. Construction loads the
 * expression name list, splices a delete entry onto the end of every page, builds one GridView per
 * page inside a ViewPager, and adds a row of dot indicators that follow the selected page. A
 * tapped cell looks up its name by page and position. It then either sends a delete key to the
 * EditText or inserts the name at the cursor with an ImageSpan drawing its icon, so setInputText
 * must have been called before any tap.
 */
package com.veltevio.sdk.group.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnoVo.R;
import com.xxlib.utils.ExpressionUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressionView extends LinearLayout {
    Context context;
    RelativeLayout expressionPager;
    private ViewPager viewPager;
    List<String> expressionList;
    EditText inputText;

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_inputsystem_expression, this);
        initViews();
    }

    public ExpressionView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.view_inputsystem_expression, this);
        initViews();
    }

    private void initViews() {
         expressionPager = (RelativeLayout) findViewById(R.id.express_spot_layout);
        viewPager = (ViewPager) findViewById(R.id.tabpager);
        // In the layout editor no list is loaded and no pages are built.
        if(!isInEditMode()) {
            expressionList = ExpressionUtils.getExpressionList(context);
            initPages();
        }
    }

    private void initPages() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Columns are width / 20 capped at 6, and rows are 2 or 7 depending on density. For
        // example, 1080 px at density 3 gives 54 capped to 6 columns, and 450 / 20 > 2 gives 2
        // rows, so 12 items per page.
        int cols = width / 20 > 6 ? 6 : width / 20;
        int pageItems = cols * ((dm.density * 150) / 20 > 2 ? 2 : 7);
        // page count for 51 expressions plus one delete button on every page
        int pages = 51%pageItems==0?51/pageItems:51/pageItems+1;
        int size = (51 + pages);
        // Recounted because the delete entries add items. With 12 per page, the first pass gives 5
        // pages, 51 + 5 = 56 items, and 56 still needs 5 pages.
        pages=size%pageItems==0?size/pageItems:size/pageItems+1;
        for (int i = 0; i < pages; i++) {
            // Inserting in ascending order puts each delete at the last slot of its page, because
            // earlier inserts are all before this index. With 12 per page, deletes land at 11, 23,
            // 35 and 47, and the last page's delete is appended at the end.
            if (i + 1 < pages)
                expressionList.add((i + 1) * pageItems - 1, "icon_emoji_delete");
            else
                expressionList.add("icon_emoji_delete");
        }
        List<View> pageViews = new ArrayList<>();
        for (int i = 0; i < pages; i++) {
            pageViews.add(createPageGrid(i, cols, pageItems));
        }
        expressionPager.removeAllViews();
        for (int i = 0; i < pages; i++) {
            ImageView imageView = new ImageView(context);
            // Ids start at 1, so dot i can refer to the previous dot by id i in RIGHT_OF and
            // ALIGN_TOP. The first dot starts in the selected drawable to match page 0.
            imageView.setId(i + 1);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.d2);
            } else {
                imageView.setBackgroundResource(R.drawable.d1);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin=10;
            params.rightMargin=10;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
            if (i != 0) {
                params.addRule(RelativeLayout.ALIGN_TOP, i);
                params.addRule(RelativeLayout.RIGHT_OF, i);
            }
            expressionPager.addView(imageView, params);
        }
        viewPager.setAdapter(new com.alnoVo.Adapter.AppSlideImageAdapter(pageViews));
        viewPager.setOnPageChangeListener(pageChangeListener);
    }
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        int currentPage = 0;

        @Override
        public void onPageSelected(int position) {
            // Dot child indexes equal page indexes because the container was emptied and filled in
            // page order. currentPage remembers the previous page so its dot can be reset.
            expressionPager.getChildAt(currentPage).setBackgroundResource(R.drawable.d1);
            expressionPager.getChildAt(position).setBackgroundResource(R.drawable.d2);
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    };

    @SuppressLint("InflateParams")
    private View createPageGrid(final int page, int cols, final int pageItems) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View pageView = inflater.inflate(R.layout.view_inputsystem_grid_expression, null);
        GridView gridView = (GridView) pageView.findViewById(R.id.gv_express);
        gridView.setNumColumns(cols);
        gridView.setAdapter(new com.veltevio.sdk.group.adapter.ExpressionGridAdapter(page, pageItems, expressionList, inflater));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the cell back to the flat list. For example, page 2 position 3 with 12 per
                // page reads index 27.
                final String string = expressionList.get(page * pageItems + position);
                if ("icon_emoji_delete".equals(string)) {
                    // A delete key press sent to the EditText removes text the way the keyboard's
                    // delete key would.
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    inputText.dispatchKeyEvent(event);
                    return;
                }
                SpannableString spannableString = new SpannableString(string);
                Drawable drawable = context.getResources().getDrawable(ExpressionUtils.getDrawableId(string));
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(drawable, string);
                // The span covers the whole name, so the field's text keeps the name while the
                // icon is drawn in its place at intrinsic size.
                spannableString.setSpan(span, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int start = inputText.getSelectionStart();
                inputText.getText().insert(start, spannableString);
            }
        });
        return pageView;
    }

    public void setInputText(EditText inputText) {
        this.inputText = inputText;
    }

}
