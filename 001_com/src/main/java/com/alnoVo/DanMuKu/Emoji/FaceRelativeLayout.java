/*
 * Builds a paged emoji picker around a text box. On inflation it takes the emoji groups from the
 * EmojiManager singleton and builds one seven-column grid page per group, with a blank transparent
 * page at each end. It also adds one indicator dot per page. A tap on a grid cell finds the emoji
 * through the adapter at currentPage, then either deletes text at the cursor or appends the emoji
 * as a spannable to the shared static input box, telling any registered listener first. The face
 * button shows or hides the picker panel, and tapping the input box hides it.
 */
package com.alnoVo.DanMuKu.Emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnoVo.DanMuKu.View.adapter.EmojiPagerAdapter;
import com.alnoVo.R;

import java.util.ArrayList;
import java.util.List;

public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Shows the pages built by initGridPages; it is null until findViews runs, which
     * onAttachedToWindow uses as its sign that the picker exists.
     */
    ViewPager facePager;
    private LinearLayout dotsLayout;
    /**
     * This field is static, so every instance shares it. It points to the input box of whichever
     * instance last ran findViews, and onItemClick edits that box. That instance clears it while
     * detached from its window and sets it again when attached.
     */
    public static EditText inputEditText;
    private View faceChooseLayout;
    /**
     * Each element is itself a List of one group's emojis and becomes one grid page.
     */
    private List emojiGroups;
    /**
     * Pager pages in order: blank, one grid per group, blank.
     */
    private ArrayList pageViews;
    /**
     * One dot per entry of pageViews, so a dot index equals a pager position.
     */
    ArrayList dotViews;
    /**
     * Holds the grid adapters in group order, so index k is the grid at pager position k+1.
     */
    private List gridAdapters;
    /**
     * An index into gridAdapters, not a pager position; it starts at 0 while the pager opens on
     * position 1.
     */
    int currentPage = 0;
    /**
     * 回调接口
     */
    private CorpusSelectedListener corpusListener;
    private Context context;
    
    //评论相关
    public  EditText hiderEditText;
    private RelativeLayout faceRootLayout;
    private Button sendButton;
    
    /**
     * Inflates the comment layout into this view and wires its root and send button; the two
     * attribute constructors inflate nothing themselves.
     */
    public FaceRelativeLayout(Context context)
    {
    	super(context);
    	 this.context=context;
    	 LayoutInflater.from(context).inflate( R.layout.custom_facerelativelayout, this);
    	 faceRootLayout=(RelativeLayout)findViewById(R.id.FaceRelativeLayout);
    	 hiderEditText=(EditText)findViewById(R.id.hider);
    	 sendButton=(Button)findViewById(R.id.btn_send);
    	 
    	 faceRootLayout.setOnClickListener(new ToggleClickListener(this));
    	 sendButton.setOnClickListener(new SendClickListener(this,context));
    	 
    }  
    
    /**
     * Keeps only the context, which initGridPages and initDots need to create their views.
     */
    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 初始化视图，依次初始化表情选择界面、网格适配器
     */
    private void initView() {
        // The order matters: initDots needs dotsLayout from findViews and pageViews from
        // initGridPages, and initPager needs facePager and pageViews.
        findViews();
        initGridPages();
        initDots();
        initPager();
    }

    /**
     * 完成组件的定位
     */
    private void findViews() {
        facePager = (ViewPager) findViewById(R.id.vp_contains);
        inputEditText = (EditText) findViewById(R.id.et_sendmessage);
        dotsLayout = (LinearLayout) findViewById(R.id.iv_image);
        // Both listeners go to onClick, which tells the two views apart by id.
        inputEditText.setOnClickListener(this);
        findViewById(R.id.btn_face).setOnClickListener(this);
        faceChooseLayout = findViewById(R.id.ll_facechoose);
    }

    /**
     * 初始化网格页，生成分页<br>
     * pageViews：ViewPager的每一个页<br>
     * gridAdapter：每一组表情分页数据<br>
     * gridView：每一页为一组表情网格<br>
     */
    private void initGridPages() {
        // With 3 emoji groups pageViews ends up with 5 views, and grid k sits at pager position
        // k+1.
        pageViews = new ArrayList();
        View nullView1 = new View(context);
        // 设置透明背景
        nullView1.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView1);
        gridAdapters = new ArrayList();
        for (int i = 0; i < emojiGroups.size(); i++) {
            GridView gridView = new GridView(context);
            //为每一页填充数据
            FaceGridAdapter gridAdapter = new FaceGridAdapter(context, (List) emojiGroups.get(i));
            gridView.setAdapter(gridAdapter);
            gridAdapters.add(gridAdapter);
            //处理点击事件
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(7);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(5, 0, 5, 0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // LayoutParams here resolves to RelativeLayout's nested class.
            gridView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            pageViews.add(gridView);
        }
        View nullView2 = new View(context);
        // 设置透明背景
        nullView2.setBackgroundColor(Color.TRANSPARENT);
        pageViews.add(nullView2);
    }

    /**
     * 初始化分页跳转时的点<br>
     * dotViews：跳转点的视图数据<br>
     */
    private void initDots() {
        dotViews = new ArrayList();
        ImageView dotView;
        // Dots are made for the blank pages too, so the indices stay aligned with pager positions,
        // but those two dots are hidden.
        for (int i = 0; i < pageViews.size(); i++) {
            dotView = new ImageView(context);
            dotView.setBackgroundResource(R.drawable.d1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            // Layout params take raw pixels, so each dot is 8 by 8 px.
            layoutParams.width = 8;
            layoutParams.height = 8;
            dotsLayout.addView(dotView, layoutParams);
            if (i == 0 || i == pageViews.size() - 1) {
                dotView.setVisibility(View.GONE);
            }
            // Position 1 is the first grid, which initPager shows first, so its dot starts
            // selected.
            if (i == 1) {
                dotView.setBackgroundResource(R.drawable.d2);
            }
            dotViews.add(dotView);
        }
    }

    /**
     * 填充ViewPager的数据适配器
     */
    private void initPager() {
        facePager.setAdapter(new EmojiPagerAdapter(pageViews));
        // Opens on the first grid rather than the leading blank page; currentPage 0 is the
        // matching gridAdapters index.
        facePager.setCurrentItem(1);
        currentPage = 0;
        facePager.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * 根据当前页设置指示点的选中状态
     * @param page number of page
     */
    public void updateDots(int page) {
        // Starts at 1, so the hidden leading dot is never restyled; the trailing dot is restyled
        // but stays GONE. For page 2, dot 2 gets d2 and dots 1, 3 and up get d1.
        for (int i = 1; i < dotViews.size(); i++) {
            if (page == i) {
                ((ImageView) dotViews.get(i)).setBackgroundResource(R.drawable.d2);
            } else {
                ((ImageView) dotViews.get(i)).setBackgroundResource(R.drawable.d1);
            }
        }
    }

    /**
     * 表情选择框监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_sendmessage:
                // Tapping the input box only closes the panel and never opens it.
                if (faceChooseLayout.getVisibility() == View.VISIBLE) {
                    faceChooseLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_face:
                if (faceChooseLayout.getVisibility() == View.VISIBLE) {
                    faceChooseLayout.setVisibility(View.GONE);
                } else {
                    faceChooseLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }



    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The singleton's emojiGroups must already be filled, since initGridPages iterates it.
        emojiGroups = EmojiManager.getInstance().emojiGroups;
        initView();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Restores the shared box only if it was cleared and findViews has already run.
        if (inputEditText == null && facePager != null) {
            inputEditText = (EditText) findViewById(R.id.et_sendmessage);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Clears the static only if it still points at this instance's box, so detaching one
        // instance leaves another's pointer intact.
        if (inputEditText != null && inputEditText == findViewById(R.id.et_sendmessage)) {
            inputEditText = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 当选择了表情GridView中的一项的回调方法<br>
     * parent：显示表情的网格<br>
     * view：每一个表情项<br>
     * position：表情在当前页中的位置<br>
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Falls back to this instance's box if the static was cleared on detach.
        if (inputEditText == null) {
            inputEditText = (EditText) findViewById(R.id.et_sendmessage);
        }
        /*
         * 根据当前页找出对应的Adapter
         * 通过点击的表情判断是否是删除按钮
         */
        Emoji emoji = (Emoji) ((FaceGridAdapter) gridAdapters.get(currentPage)).getItem(position);
        // The delete icon removes text before the cursor instead of inserting anything.
        if (emoji.getResId() == R.drawable.face_del_icon) {
            // 如果删除位置上根本没有数据，不用再判断了
            int selection = inputEditText.getSelectionStart();
            // 从EditText移除字符
            String text = inputEditText.getText().toString();
            // With the cursor at 0 there is nothing before it, so nothing is deleted.
            if (selection > 0) {
                // 如果是以]结束的，说明要删的是表情
                if ("]".equals(text.substring(selection - 1))) {
                    // 这里匹配表情
                    int where = text.lastIndexOf("[");
                    if (where >= 0) {
                        inputEditText.getText().delete(where, selection);
                        // Returns so the whole-code removal is not followed by the append below.
                        return;
                    }
                }
                // 否则直接删除一个字符
                inputEditText.getText().delete(selection - 1, selection);
            }
        }
        // An emoji with no character text is neither reported nor appended.
        if (TextUtils.isEmpty(emoji.getCharacter())) {
            return;
        }
        if (corpusListener != null) {
            // The listener hears about the emoji before the input box changes.
            corpusListener.onCorpusSelected(emoji);
        }
        // 将图片转换为CharSequence
        SpannableString character = EmojiManager.getInstance().buildSpannable(getContext(), emoji.getResId(), emoji.getCharacter());
        // 添加到输入端
        inputEditText.append(character);
    }

    /**
     * 设置回调接口
     * @param corpusListener 监听对象
     */
    public void setOnCorpusSelectedListener(CorpusSelectedListener corpusListener) {
        // Passing null removes the listener; onItemClick checks for null before calling it.
        this.corpusListener = corpusListener;
    }

}
