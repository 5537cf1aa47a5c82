/*
 * Shows up to nine picked images in fixed slots. Each filled slot has a remove button, the first
 * free slot becomes an add button, and a line above counts picked and free slots. initViews finds
 * the nine slot layouts, their images, remove buttons and edit labels once and keeps them in
 * parallel lists and an array, so index i in each refers to the same slot. setImageUrls copies the
 * URLs and calls refreshViews, which resets every slot and rebinds it from the list. A remove
 * click deletes one URL and goes back through setImageUrls, so each change redraws all slots,
 * while an image click hands that slot's URL to the group manager's function callback.
 */
package com.veltevio.sdk.group.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.net.ImageLoadCallback;
import com.alnoVo.net.ImageLoader;
import com.veltevio.sdk.group.manager.GroupManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PublishGroupImageScrollView extends LinearLayout {

	private Context context;
	
	TextView countText;
	
	private View itemLayout1;
	private View itemLayout2;
	private View itemLayout3;
	private View itemLayout4;
	private View itemLayout5;
	private View itemLayout6;
	private View itemLayout7;
	private View itemLayout8;
	private View itemLayout9;
	
	private ImageView itemImage1;
	private ImageView itemImage2;
	private ImageView itemImage3;
	private ImageView itemImage4;
	private ImageView itemImage5;
	private ImageView itemImage6;
	private ImageView itemImage7;
	private ImageView itemImage8;
	private ImageView itemImage9;
	
	private View itemClose1;
	private View itemClose2;
	private View itemClose3;
	private View itemClose4;
	private View itemClose5;
	private View itemClose6;
	private View itemClose7;
	private View itemClose8;
	private View itemClose9;
	
	ImageLoader imageLoader;
	
	List<ImageView> itemImages;
	List<View> itemLayouts;
	List<View> itemCloseViews;
	
	/**
	 * Picked image URLs in slot order. The size must stay at most nine, because refreshViews
	 * indexes the nine slot lists by position and, when fewer are held, uses the slot at index
	 * size for the add button.
	 */
	List<String> imageUrls;
	
	/**
	 * Edit labels of the nine slots, indexed like the slot lists; refreshViews keeps every one of
	 * them hidden.
	 */
	private TextView[] editTexts = new TextView[9];

	public PublishGroupImageScrollView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.view_group_publish_img_group, this);
		initViews();
	}

	public PublishGroupImageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.view_group_publish_img_group, this);
		initViews();
	}

	@SuppressLint("NewApi")
	public PublishGroupImageScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.view_group_publish_img_group, this);
		initViews();
	}
	
	/**
	 * Must run after the layout is inflated, as every constructor does, because it looks up the
	 * slots among the inflated children. All nine slot layouts share the same child ids, so the
	 * image, close and edit views are searched inside each slot layout rather than from this view.
	 */
	private void initViews() {
		imageUrls = new ArrayList<String>();
		imageLoader = ImageLoader.getInstance();
		countText = (TextView) findViewById(R.id.view_group_publish_img_group_text);
		// Starts at zero picked and nine free, matching the empty URL list created above.
		countText.setText("已选0张，还可以添加9张");
		itemLayout1 =  findViewById(R.id.view_group_publish_img_group_layout1);
		itemLayout2 =  findViewById(R.id.view_group_publish_img_group_layout2);
		itemLayout3 =  findViewById(R.id.view_group_publish_img_group_layout3);
		itemLayout4 =  findViewById(R.id.view_group_publish_img_group_layout4);
		itemLayout5 =  findViewById(R.id.view_group_publish_img_group_layout5);
		itemLayout6 =  findViewById(R.id.view_group_publish_img_group_layout6);
		itemLayout7 =  findViewById(R.id.view_group_publish_img_group_layout7);
		itemLayout8 =  findViewById(R.id.view_group_publish_img_group_layout8);
		itemLayout9 =  findViewById(R.id.view_group_publish_img_group_layout9);
		
		itemImage1 = (ImageView) itemLayout1.findViewById(R.id.item_group_publish_img_group_img);
		itemImage2 = (ImageView) itemLayout2.findViewById(R.id.item_group_publish_img_group_img);
		itemImage3 = (ImageView) itemLayout3.findViewById(R.id.item_group_publish_img_group_img);
		itemImage4 = (ImageView) itemLayout4.findViewById(R.id.item_group_publish_img_group_img);
		itemImage5 = (ImageView) itemLayout5.findViewById(R.id.item_group_publish_img_group_img);
		itemImage6 = (ImageView) itemLayout6.findViewById(R.id.item_group_publish_img_group_img);
		itemImage7 = (ImageView) itemLayout7.findViewById(R.id.item_group_publish_img_group_img);
		itemImage8 = (ImageView) itemLayout8.findViewById(R.id.item_group_publish_img_group_img);
		itemImage9 = (ImageView) itemLayout9.findViewById(R.id.item_group_publish_img_group_img);
		
		itemClose1 = itemLayout1.findViewById(R.id.item_group_publish_img_group_close);
		itemClose2 = itemLayout2.findViewById(R.id.item_group_publish_img_group_close);
		itemClose3 = itemLayout3.findViewById(R.id.item_group_publish_img_group_close);
		itemClose4 = itemLayout4.findViewById(R.id.item_group_publish_img_group_close);
		itemClose5 = itemLayout5.findViewById(R.id.item_group_publish_img_group_close);
		itemClose6 = itemLayout6.findViewById(R.id.item_group_publish_img_group_close);
		itemClose7 = itemLayout7.findViewById(R.id.item_group_publish_img_group_close);
		itemClose8 = itemLayout8.findViewById(R.id.item_group_publish_img_group_close);
		itemClose9 = itemLayout9.findViewById(R.id.item_group_publish_img_group_close);
		
		
		editTexts[0] = (TextView) itemLayout1.findViewById(R.id.item_edit_image);
		editTexts[1] = (TextView) itemLayout2.findViewById(R.id.item_edit_image);
		editTexts[2] = (TextView) itemLayout3.findViewById(R.id.item_edit_image);
		editTexts[3] = (TextView) itemLayout4.findViewById(R.id.item_edit_image);
		editTexts[4] = (TextView) itemLayout5.findViewById(R.id.item_edit_image);
		editTexts[5] = (TextView) itemLayout6.findViewById(R.id.item_edit_image);
		editTexts[6] = (TextView) itemLayout7.findViewById(R.id.item_edit_image);
		editTexts[7] = (TextView) itemLayout8.findViewById(R.id.item_edit_image);
		editTexts[8] = (TextView) itemLayout9.findViewById(R.id.item_edit_image);
		
		itemImages = new ArrayList<ImageView>();
		itemLayouts = new ArrayList<View>();
		itemCloseViews = new ArrayList<View>();
		
		itemImages.add(itemImage1);
		itemImages.add(itemImage2);
		itemImages.add(itemImage3);
		itemImages.add(itemImage4);
		itemImages.add(itemImage5);
		itemImages.add(itemImage6);
		itemImages.add(itemImage7);
		itemImages.add(itemImage8);
		itemImages.add(itemImage9);
		
		itemLayouts.add(itemLayout1);
		itemLayouts.add(itemLayout2);
		itemLayouts.add(itemLayout3);
		itemLayouts.add(itemLayout4);
		itemLayouts.add(itemLayout5);
		itemLayouts.add(itemLayout6);
		itemLayouts.add(itemLayout7);
		itemLayouts.add(itemLayout8);
		itemLayouts.add(itemLayout9);
		
		itemCloseViews.add(itemClose1);
		itemCloseViews.add(itemClose2);
		itemCloseViews.add(itemClose3);
		itemCloseViews.add(itemClose4);
		itemCloseViews.add(itemClose5);
		itemCloseViews.add(itemClose6);
		itemCloseViews.add(itemClose7);
		itemCloseViews.add(itemClose8);
		itemCloseViews.add(itemClose9);
	}
	
	
	/**
	 * 设置图片列表URL集合
	 */
	public void setImageUrls(Collection<String> imageCollection, OnClickListener addClickListener, ImageListListener deleteListener) {
		// A fresh list is built from the collection, so later removals change this view's copy,
		// not the caller's collection. This is also why RemoveClickListener can pass this view's
		// own list back in: it is copied before the slots are rebound.
		this.imageUrls = new ArrayList<String>();
		this.imageUrls.addAll(imageCollection);
		refreshViews(addClickListener, deleteListener);
	}
	
	/**
	 * 刷新列表
	 */
	private void refreshViews(OnClickListener addClickListener, final ImageListListener deleteListener) {
		for(ImageView iv : itemImages) {
			iv.setImageDrawable(null);
			iv.setOnClickListener(null);
		}
		
		for(View v : itemLayouts) {
			v.setVisibility(View.GONE);
			v.setOnClickListener(null);
		}
		
		for(View v : itemCloseViews) {
			v.setOnClickListener(null);
		}
		
		for (TextView text : editTexts) {
			text.setVisibility(View.GONE);
		}
		
		int itemCloseIndex = 0;
		// i and itemCloseIndex advance together and always hold the same value; after the loop
		// both equal the URL count, which is the index of the first free slot. For three URLs,
		// slots 0 to 2 get an image, a remove listener and an image click listener, and
		// itemCloseIndex ends at 3.
		for(int i = 0; i < imageUrls.size(); i ++, itemCloseIndex++) {
			ImageView iv = itemImages.get(i);
			View v = itemLayouts.get(i);
			v.setVisibility(View.VISIBLE);
			
			itemCloseViews.get(itemCloseIndex).setVisibility(View.VISIBLE);
			// The listener captures the position at bind time. This stays correct because any
			// removal rebinds all slots with fresh positions.
			itemCloseViews.get(itemCloseIndex).setOnClickListener(
					new RemoveClickListener(this, i, deleteListener, addClickListener));
			
			// The callback sets the loaded drawable on the ImageView the loader passes back, which
			// is the slot image cleared above.
			imageLoader.loadImage(imageUrls.get(i), iv, new ImageSetCallback(this));
			
			iv.setOnClickListener(new ImageClickListener(this, i));
			
			TextView text = editTexts[itemCloseIndex];
			text.setVisibility(View.GONE);
			// The label carries its slot position as its id and its URL as its tag, which is what
			// EditClickListener reads back.
			text.setId(i);
			text.setTag(imageUrls.get(itemCloseIndex));
			text.setOnClickListener(editClickListener);
		}
		
		
		// Runs only when a slot is free. The slot at index size shows the add icon, gets the add
		// listener on both its image and its layout, and hides its remove button because it holds
		// no image. With nine URLs no add slot appears.
		if(imageUrls.size() < 9) {
			// 最后一个空位显示为添加按钮
			ImageView addImageView = itemImages.get(itemCloseIndex);
			addImageView.setOnClickListener(addClickListener);
			addImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_publish_group_add_pic_selector));
			
			View addImageLayout = itemLayouts.get(itemCloseIndex);
			addImageLayout.setVisibility(VISIBLE);
			
			addImageLayout.setOnClickListener(addClickListener);
			itemCloseViews.get(itemCloseIndex).setVisibility(View.GONE);
			editTexts[itemCloseIndex].setVisibility(View.GONE);
		}
		
		// The second number is 9 minus the count; four URLs give "已选4张，还可以添加5张".
		StringBuilder builder = new StringBuilder();
		builder.append("已选").append("" + imageUrls.size())
			   .append("张，还可以添加").append(9-imageUrls.size()).append("张");
		countText.setText(builder.toString());
	}
	
	/**
	 * 获取第一个图片项的布局View
	 */
	public View getFirstImageView() {
		// After any refresh slot 0 is visible and shows either the first image or, with an empty
		// list, the add button.
		return itemLayouts.get(0);
	}
	
	/**
	 * Number of URLs currently held, from 0 to 9.
	 */
	public int getImageMapSize() {
		return imageUrls.size();
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener exists before
	 * refreshViews can attach it. One instance is shared by all nine edit labels.
	 */
	private OnClickListener editClickListener = new EditClickListener(this);

	/**
	 * Remove button of one slot. It drops the URL at its captured position and then rebinds the
	 * whole view with the same add and delete listeners, so the remaining images shift down one
	 * slot. Example: removing position 1 of [a, b, c] leaves [a, c], and slot 2 becomes the add
	 * button.
	 */
	static class RemoveClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			scrollView.imageUrls.remove(position);
			// The delete listener is called after the URL has left the list but before the slots
			// are redrawn.
			removeListener.onItemRemoved(position);
			scrollView.setImageUrls(scrollView.imageUrls,
					clickListener, removeListener);
		}
		final PublishGroupImageScrollView scrollView;
		final int position;
		final ImageListListener removeListener;
		final View.OnClickListener clickListener;

		RemoveClickListener(PublishGroupImageScrollView pgisv, int i, ImageListListener irl, View.OnClickListener ocl) {
			scrollView = pgisv;
			position = i;
			removeListener = irl;
			clickListener = ocl;
		}
	}

	/**
	 * Image loader callback that only sets the delivered drawable on the ImageView passed with it.
	 */
	static class ImageSetCallback implements ImageLoadCallback {

		final PublishGroupImageScrollView scrollView;

		ImageSetCallback(PublishGroupImageScrollView scrollView) {
			this.scrollView = scrollView;
		}

		@Override
		public void onImageLoaded(Drawable drawable, ImageView imgView, String url) {
			imgView.setImageDrawable(drawable);
		}
	}

	/**
	 * Click on a filled slot's image. It looks up the URL at the captured position in the current
	 * list and passes it, with the fixed code 3014, to the function callback held by GroupManager.
	 */
	static class ImageClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			GroupManager.getInstance().getFuncCallback()
			.callFunc(
					3014,
					scrollView.imageUrls.get(position));
		}
		final PublishGroupImageScrollView scrollView;
		final int position;

		ImageClickListener(PublishGroupImageScrollView pgisv, int i) {
			scrollView = pgisv;
			position = i;
		}
	}

	static class EditClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Reads back the slot position and URL that refreshViews stored on the label.
			final int editId=v.getId();
			final String imageid=(String)v.getTag();

		}
		final PublishGroupImageScrollView scrollView;

		EditClickListener(PublishGroupImageScrollView pgisv) {
			scrollView = pgisv;
		}
	}
}
