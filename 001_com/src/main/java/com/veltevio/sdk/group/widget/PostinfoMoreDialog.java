/*
 * Action menu for a post, laid out in up to three rows of three cells. initViews inflates the
 * panel and finds its rows. setMenuItems inflates one view per action and collects the shown ones
 * in order; layoutItems then fills the rows and pads the last one with blank cells. The set*
 * methods change labels and the direction icon on views that setMenuItems creates, and the
 * get*View methods hand those views out so callers can attach listeners. The nested
 * HideOnTouchListener hides the panel's root on a touch.
 */
package com.veltevio.sdk.group.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;

import java.util.ArrayList;
import java.util.List;

/**
* 发帖管理员的更多操作
 */
public class PostinfoMoreDialog extends LinearLayout {
	/**
	 * setMenuItems must run once before the set* label methods, since it creates the views they
	 * change. A second call replaces the earlier menuItems in the rows.
	 */
	private Context context;
	/**
	 * Shown item views in menu order: indexes 0-2 go to row1, 3-5 to row2 and 6-8 to row3.
	 */
	private List menuItems;
	private ImageView directIcon;

	private TextView groupModeText;
	private TextView directText;

	private TextView topText;
	private TextView bestText;
	private TextView hotText;

	/**
	 * Holds the order last passed to setDirect.
	 */
	private boolean isReverseOrder;

	private View groupmasterItem;
	private View directItem;
	private View shareItem;
	private View reportItem;
	private View editItem;
	private View deleteItem;
	private View thebestItem;
	private View topItem;
	private View hotItem;

	private LinearLayout row1;
	private LinearLayout row2;
	private LinearLayout row3;
	/**
	 * Same object as this view, since inflate with a root attaches to it and returns the root;
	 * HideOnTouchListener hides it.
	 */
	View rootView;

	@SuppressLint("NewApi")
	public PostinfoMoreDialog(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		this.context = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public PostinfoMoreDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public PostinfoMoreDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public PostinfoMoreDialog(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		rootView = LayoutInflater.from(context).inflate(R.layout.view_postinfo_menu, this);

		menuItems = new ArrayList();
		row1 = (LinearLayout) rootView.findViewById(R.id.view_postinfo_menu_layout1);
		row2 = (LinearLayout) rootView.findViewById(R.id.view_postinfo_menu_layout2);
		row3 = (LinearLayout) rootView.findViewById(R.id.view_postinfo_menu_layout3);
		// Returning false leaves touches on the block area unconsumed, so they are handled as
		// usual.
		rootView.findViewById(R.id.view_postinfo_menu_block).setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}

	/**
	 * true shows the down icon with the label for switching to forward order; false shows the up
	 * icon with the label for switching to reverse order.
	 */
	public void setDirect(boolean reverseOrder){
		if (reverseOrder) {
			isReverseOrder = true;
			directIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_postinfo_direct_down));
			directText.setText("顺序查看");
		} else {
			isReverseOrder = false;
			directIcon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_postinfo_direct_up));
			directText.setText("倒序查看");
		}
	}

	/**
	 * The label names the mode a tap switches to: "show all" while only-poster mode is on.
	 */
	public void setGroupMode(boolean groupMode) {
		if (groupMode) {
			groupModeText.setText("显示全部");
		} else {
			groupModeText.setText("只看楼主");
		}
	}

	/**
	 * This and the next two setters work the same way: the label offers the opposite of the
	 * current state, so isTop true reads as "unpin".
	 */
	public void setIsTop(boolean isTop) {
		if (isTop) {
			topText.setText("取消置顶");
		} else {
			topText.setText("置顶");
		}
	}

	public void setTheBest(boolean isTheBest) {
		if (isTheBest) {
			bestText.setText("取消加精");
		} else {
			bestText.setText("加精");
		}
	}

	public void setHot(boolean isHot) {
		if (isHot) {
			hotText.setText("取消加热");
		} else {
			hotText.setText("加热");
		}
	}

	/**
	 * The group-master, direct, top, best and hot items are recreated on every setMenuItems call
	 * even when hidden, so their getters return a view after the first call. Share, report, edit
	 * and delete are set only when shown; otherwise they keep an earlier view or stay null.
	 */
	public View getTopView() {
		return topItem;
	}

	public View getGroupmasterView() {
		return groupmasterItem;
	}

	public View getDirectView() {
		return directItem;
	}

	public View getShareView() {
		return shareItem;
	}

	public View getReportView() {
		return reportItem;
	}


	public View getEditView() {
		return editItem;
	}

	public View getDeleteView() {
		return deleteItem;
	}


	public View getThebestView() {
		return thebestItem;

	}

	public View getHotView() {
		return hotItem;

	}

	public void setMenuItems(boolean showGroupmaster, boolean showDirect, boolean showShare,
			boolean showReport, boolean showEdit, boolean showDelete, boolean showTop,
			boolean showTheBest, boolean showHot) {
		// Rows are emptied and every item reinflated on each call, so listeners attached to
		// earlier item views don't carry over.
		menuItems.clear();
		row1.removeAllViews();
		row2.removeAllViews();
		row3.removeAllViews();
		// Items are inflated with no parent; layoutItems attaches them with its own params.
		groupmasterItem = (LayoutInflater.from(context).inflate(R.layout.view_postinfo_menu_groupmaster,
				null));
		groupModeText = (TextView) groupmasterItem
				.findViewById(R.id.view_postinfo_menu_groupmaster_text);
		// The order of the adds fixes menu position: group master, direct, share, report, edit,
		// delete, top, best, hot.
		if (showGroupmaster) {
			menuItems.add(groupmasterItem);
		}

		directItem = (LayoutInflater.from(context).inflate(R.layout.view_postinfo_menu_direct, null));
		directText = (TextView) directItem.findViewById(R.id.view_postinfo_menu_direct_text);
		directIcon = (ImageView) directItem.findViewById(R.id.view_postinfo_menu_direct_image);
		if (showDirect) {
			menuItems.add(directItem);
		}

		// shareItem
		if (showShare) {
			shareItem = LayoutInflater.from(context).inflate(R.layout.view_postinfo_menu_share, null);
			menuItems.add(shareItem);
		}

		// 举报
		if (showReport) {
			reportItem = LayoutInflater.from(context).inflate(R.layout.view_postinfo_menu_report, null);
			menuItems.add(reportItem);
		}
		// editItem
		if (showEdit) {
			editItem = LayoutInflater.from(context).inflate(R.layout.view_postinfo_menu_edit, null);
			menuItems.add(editItem);
		}
		// deleteItem
		if (showDelete) {
			deleteItem = LayoutInflater.from(context).inflate(R.layout.view_postinfo_menu_delete, null);
			menuItems.add(deleteItem);
		}

		topItem = LayoutInflater.from(context).inflate(R.layout.view_postinfo_menu_top, null);
		topText = (TextView) topItem.findViewById(R.id.view_postinfo_menu_top_text);
		if (showTop) {
			menuItems.add(topItem);
		}

		thebestItem = LayoutInflater.from(context).inflate(R.layout.view_postinfo_menu_thebest, null);
		bestText = (TextView) thebestItem.findViewById(R.id.view_postinfo_menu_thebest_text);
		if (showTheBest) {
			menuItems.add(thebestItem);
		}

		hotItem = LayoutInflater.from(context).inflate(R.layout.view_postinfo_menu_hot, null);
		hotText = (TextView) hotItem.findViewById(R.id.view_postinfo_menu_hot_text);
		if (showHot) {
			menuItems.add(hotItem);
		}

		layoutItems();

	}

	// 将menuItems布局
	private void layoutItems() {
		// One params object serves every cell, and equal weights split each row evenly.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.weight = 1;
		lp.gravity = Gravity.CENTER;
		int i = 0;
		for (Object object2 : menuItems) {
			View object = (View) object2;
			// Items past the ninth match no branch and are not added.
			if (i < 3) {
				row1.addView(object, lp);
			} else if (3 <= i && i < 6) {
				row2.addView(object, lp);
			} else if (6 <= i && i < 9) {
				row3.addView(object, lp);

			}
			i++;
		}
		// Blank cells pad the last row to three. For example, 4 items give 3 - 1 = 2 blanks in
		// row2; a multiple of three, including zero, gives 3, so nothing is added.
		int blockMenu = 3 - menuItems.size() % 3;
		if (blockMenu != 3) {
			for (int j = 0; j < blockMenu; j++) {
				// 添加空
				if (menuItems.size() < 3) {
					row1.addView(
							LayoutInflater.from(context).inflate(R.layout.view_postinfo_menu_block, null),
							lp);
				} else if (3 <= menuItems.size() && menuItems.size() < 6) {
					row2.addView(
							LayoutInflater.from(context).inflate(R.layout.view_postinfo_menu_block, null),
							lp);
				} else if (6 <= menuItems.size() && menuItems.size() < 9) {
					row3.addView(
							LayoutInflater.from(context).inflate(R.layout.view_postinfo_menu_block, null),
							lp);
				}
			}
		}
	}

	/**
	 * Being static, it keeps no implicit outer reference and takes the dialog explicitly.
	 * Returning false leaves the touch event unconsumed.
	 */
	static class HideOnTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			dialog.rootView.setVisibility(View.GONE);
			return false;
		}
		final PostinfoMoreDialog dialog;

		HideOnTouchListener(PostinfoMoreDialog pm) {
			dialog = pm;
		}
	}
}
