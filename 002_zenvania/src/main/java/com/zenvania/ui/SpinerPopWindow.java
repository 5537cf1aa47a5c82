/*
 * A dropdown popup that shows a ListView inside a LinearLayout. setAdatper must be called before
 * the height getters run, since they read mAdapter without a null check. Tapping a row dismisses
 * the popup and then reports the position to the listener. Lists of more than five items are
 * capped at five rows of 40dp.
 */
package com.zenvania.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenvania.utils.ImageLoader;

import java.util.List;

public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context mContext;
    private ListView mListView;


    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;
    private AbstractSpinerAdapter mAdapter;

    private int popupHeight = 0;
    private int popupWidth = 0;

    /**
     * Display density, the dp-to-pixel factor, so 40 * mDp is one row's height in pixels.
     */
    private double mDp;

    public SpinerPopWindow(Context context) {
        super(context);

        this.mContext = context;

        mDp = mContext.getResources().getDisplayMetrics().density;

        init();
    }

    public int getPopWindowHeight() {
        // At density 2.0, 8 items give 40*5*2 = 400 px and 3 items give 240 px.
        if (mAdapter.getCount() > 5) {
            return (int) (40 * 5 * mDp);
        }
        return (int) (40 * mAdapter.getCount() * mDp);
    }

    /**
     * perHeight is in pixels and is used as given for up to five items. Above five, the cap still
     * uses 40dp rows: perHeight 100 with 3 items gives 300, while 6 items at density 2.0 gives
     * 400.
     */
    public int getPopWindowHeight(float perHeight) {
        if (mAdapter.getCount() > 5) {
            return (int) (40 * 5 * mDp);
        }
        return (int) (perHeight * mAdapter.getCount());
    }


    private void init() {
        LinearLayout layout = new LinearLayout(mContext);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        setContentView(layout);


        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        // ARGB with alpha 0, so the background is fully transparent.
        ColorDrawable dw = new ColorDrawable(0x000000ff);

        this.setBackgroundDrawable(dw);

        ListView listView = new ListView(mContext);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(lParams);
        // A transparent cache hint stops a solid colour being drawn behind rows while scrolling.
        listView.setCacheColorHint(0x00ffffff);
        listView.setDividerHeight(0);
        Drawable drawable = ImageLoader.getInstantce(mContext).getAssetsBitmap("bg_editview.9");
        listView.setBackgroundDrawable(drawable);
        layout.addView(listView);
        // Measured with no constraints before any adapter is set, so the size is that of the empty
        // list.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = layout.getMeasuredHeight();
        popupWidth = layout.getMeasuredWidth();

        mListView = listView;
        mListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is closed before the listener runs.
        dismiss();
        if (this.mItemSelectListener != null) {
            mItemSelectListener.onItemClick(position);
        }

    }

    public <T> void refreshData(List<T> list, int selIndex) {
        // Nothing happens when list is null, selIndex is -1, or no adapter has been set.
        if (list != null && selIndex != -1) {
            if (mAdapter != null) {
                mAdapter.refreshData(list, selIndex);
            }
        }
    }


    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        this.mItemSelectListener = listener;
    }

    /**
     * Fixes the list height only when there are more than five items. A later adapter with fewer
     * items keeps the earlier fixed params.
     */
    public void setAdatper(AbstractSpinerAdapter adapter) {
        this.mAdapter = adapter;
        mListView.setAdapter(mAdapter);
        if (mAdapter.getCount() > 5) {
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (40 * 5 * mDp));
            mListView.setLayoutParams(lParams);
        }
    }

}
