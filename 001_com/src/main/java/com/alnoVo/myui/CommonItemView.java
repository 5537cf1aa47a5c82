/*
 * A FrameLayout that inflates a row layout into itself holding an icon, a title, a red-point badge
 * and tips text, with a setter for each. The child views are looked up once during construction,
 * and every setter checks its view for null, so a layout lacking one of the ids turns that setter
 * into a no-op instead of a crash.
 */
package com.alnoVo.myui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoVo.R;

public class CommonItemView extends FrameLayout

{

    private ImageView iconView;

    private TextView titleView;

    private ImageView redPointView;

    private TextView tipsView;

    private Context context;

    public CommonItemView(Context context)

    {

        // Chains to the three-argument constructor, so every constructor path runs initViews
        // exactly once.
        this(context, null);

    }

    public CommonItemView(Context context, AttributeSet attrs)

    {

        this(context, attrs, 0);

    }

    public CommonItemView(Context context, AttributeSet attrs, int defStyleAttr)

    {

        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();

    }

    private void initViews()

    {

        // Inflating with this as the root attaches the layout's views as children of this
        // FrameLayout.
        LayoutInflater.from(this.context).inflate(R.layout.xx_my_common_item, this);

        this.iconView = ((ImageView)findViewById(R.id.xx_my_common_item_icon));

        this.titleView = ((TextView)findViewById(R.id.xx_my_common_item_title));

        this.redPointView = ((ImageView)findViewById(R.id.xx_my_common_item_red_point));

        this.tipsView = ((TextView)findViewById(R.id.xx_my_common_item_tips_right));

    }

    /**
     * titleRes is a string resource id; setItemTitleString takes plain text instead.
     */
    public void setItem(int iconRes, int titleRes)

    {

        setItemIcon(iconRes);

        setItemTitle(titleRes);

    }

    public void setItemIcon(int iconRes)

    {

        if (this.iconView != null) {

            this.iconView.setImageResource(iconRes);

        }

    }

    public void setItemTitle(int titleRes)

    {

        if (this.titleView != null) {

            this.titleView.setText(titleRes);

        }

    }

    public void setItemTitleString(String title)

    {

        if (this.titleView != null) {

            this.titleView.setText(title);

        }

    }

    public void showRedPoint()

    {

        if (this.redPointView != null) {

            this.redPointView.setVisibility(View.VISIBLE);

        }

    }

    public void hideRedPoint()

    {

        if (this.redPointView != null) {

            this.redPointView.setVisibility(View.GONE);

        }

    }

    /**
     * Also makes the tips view visible, and no method here hides it again, so it stays shown even
     * when later given null.
     */
    public void setTips(String tips)

    {

        if (this.tipsView != null)

        {

            this.tipsView.setText(tips);

            this.tipsView.setVisibility(View.VISIBLE);

        }

    }

}
