/*
 * Shows a form for writing a group post: a title, content text and up to maxImageCount images. The
 * same form creates a new post, edits GroupViewState.editingPost, or shares ShareParams to a
 * Platform. Each picked image is stored in selectedImages under an index N, and a matching "<图N>"
 * tag sits in the content. setSelectedImages and removeImage keep the map, the grid adapter and
 * those tags in step. Publishing drops images whose tag is gone, then a worker thread saves and
 * uploads each image and sends the request. The result arrives on a main-looper Handler;
 * dismissView later removes the view, and release must come last because it nulls the map.
 */
package com.TeldeLin.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;

import com.TeldeLin.Photo.PhotoLoader;
import com.TeldeLin.View.state.GroupViewState;
import com.TeldeLin.net.post.PostRequest;
import com.TeldeLin.upload.image.ImageUploader;
import com.protocol.model.PostImage;
import com.alnoVo.DanMuKu.Main.DanMuKuDialogHelper;
import com.alnoVo.DanMuKu.Main.DanMuKuService;
import com.alnoVo.DanMuKu.View.GroupPostListView;
import com.alnoVo.DanMuKu.helper.ViewThemeHelper;
import com.alnoVo.R;
import com.alnoVo.Utils.ContentFilter;
import com.alnoVo.Utils.FileUtils;
import com.alnoVo.Utils.LoginStateHelper;
import com.alnoVo.Utils.MaxLengthTextWatcher;
import com.alnoVo.Utils.ToastUtils;
import com.alnoVo.Utils.input.KeyboardUtils;
import com.alnoVo.View.xxApplication;
import com.alnoVo.cache.ImageCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the click listener for its own back, publish and add-image views, routing by view id in
 * onClick.
 */
public class PublishPostView extends RelativeLayout implements View.OnClickListener{

	PhotoLoader photoLoader;
	ImageGridAdapter imageAdapter;
	/**
	 * Static; a value set by setShareContent lasts until the next view is built with the
	 * main constructor, which sets it back to 6.
	 */
	private static int maxImageCount = 6;
	/**
	 * Maps an Integer image index to a String file path; insertion order is kept, so uploads
	 * follow the order the images were added.
	 */
	public Map selectedImages = new LinkedHashMap();
	/**
	 * Holds the highest index handed out so far. New images get ++imageIndex, so indices are not
	 * reused after a removal: add three images (1, 2, 3), remove 2, add one and it gets 4.
	 */
	public int imageIndex = 0;
	Context context;
	public EditText titleEditText;
	public EditText contentEditText;
	TextView publishButton;
	Drawable defaultDrawable;
	View errorView;
	View loadingView;
	ImageCache imageCache;
	/**
	 * These are static, so every instance shares them; the main constructor overwrites both, and
	 * the publish thread reads them when it sends the request.
	 */
	public static int groupId = 0;
	public static boolean isEditing = false;
	private TextView titleLabel;
	private View backButton;
	private TextView errorText;
	View rootView;
	private GridView imageGrid;
	private View addImageButton;
	private View imageLayout;
	
	/**
	 * When set by setShareContent, publish and cancel results go to this platform's action
	 * listener instead of toasts; dismissView clears both fields.
	 */
	public static Platform sharePlatform;
	public static ShareParams shareParams;
	
	/**
	 * initViews must run before loadEditData, which fills the edit texts and imageAdapter that
	 * initViews creates.
	 */
	public PublishPostView(Context context, int groupId, boolean isEditing) {
		super(context);
		this.context=context;
		PublishPostView.groupId = groupId;
		PublishPostView.isEditing = isEditing;
		maxImageCount = 6;
		LayoutInflater.from(this.context)
						.inflate(R.layout.view_danmuku_publish_post, this);
		
		initViews();
		loadEditData();
		contentEditText.setFocusable(true);
		contentEditText.setFocusableInTouchMode(true);
		contentEditText.requestFocus();
		KeyboardUtils.showKeyboard(this.context, contentEditText);
	}

	/**
	 * Does not call initViews, so the child view and adapter fields stay unset on this path.
	 */
	@SuppressLint("NewApi")
	public PublishPostView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	 private void initViews() {
		 rootView = (RelativeLayout) findViewById(R.id.view_main);
		 defaultDrawable = getResources().getDrawable(
					R.drawable.icon_default_square_pic);
		 imageCache = new ImageCache(200);
			titleEditText = (EditText) findViewById(R.id.et_title);
			contentEditText = (EditText) findViewById(R.id.et_content);
			loadingView =  findViewById(R.id.view_loading);
			publishButton = (TextView) findViewById(R.id.tv_publish);
			titleLabel = (TextView) findViewById(R.id.tv_title);
			backButton = (View) findViewById(R.id.view_back);

			errorView = findViewById(R.id.view_publish_post_error);
			errorText = (TextView) findViewById(R.id.tv_error);

			imageLayout = findViewById(R.id.layout_image);
			addImageButton = findViewById(R.id.btn_image);
			imageGrid = (GridView) findViewById(R.id.gridView);
			
			photoLoader = PhotoLoader.getInstance();
			// The adapter starts with a copy of the map's keys, which is empty here; after that it
			// is kept in step through add and removeItem.
			imageAdapter = new ImageGridAdapter(PublishPostView.this,
					new ArrayList(selectedImages.keySet()),context);
			imageGrid.setAdapter(imageAdapter);
			
			addImageButton.setOnClickListener(this);
			backButton.setOnClickListener(this);
			publishButton.setOnClickListener(this);
			contentEditText.setOnClickListener(this);
			

			// Returns false so the EditText still handles the touch (cursor, focus) after the
			// error banner is hidden.
			contentEditText.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						errorView.setVisibility(View.GONE);
					}
					return false;
				}
			});
			// Returns true for every action id, so the IME action is always consumed; only DONE
			// and IME_NULL also hide the keyboard.
			contentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
			{
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
				{
					switch (actionId)
					{
					case EditorInfo.IME_ACTION_DONE:
					case EditorInfo.IME_NULL:
						KeyboardUtils.hideKeyboard(context, contentEditText, 0);
						break;
					default:
						break;
					}
					return true;
				}
			});
			titleEditText.addTextChangedListener(new MaxLengthTextWatcher(titleEditText, getResources()
					.getInteger(R.integer.post_title_max_size)));

			errorView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					errorView.setVisibility(View.GONE);
				}
			});
			

		// Keep the layout above the soft keyboard by using its height as bottom margin
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int heightDiff=0;
                // The keyboard height is the root height minus the visible frame: root 1920,
                // visible 1100 gives a bottom margin of 820. Comparing with keyboardHeight stops
                // the params from being set again on every layout pass, since setLayoutParams
                // triggers another layout.
                heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > 0 && keyboardHeight!=heightDiff) {
                	RelativeLayout.LayoutParams paramDm = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
                	paramDm.setMargins(paramDm.leftMargin, 0, paramDm.rightMargin, heightDiff);
                	rootView.setLayoutParams(paramDm);
                	keyboardHeight = heightDiff;
                }
                // Resets the margin once when the keyboard has closed.
                if(heightDiff <= 0 && keyboardHeight!=0){
                	RelativeLayout.LayoutParams paramDm = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
                	paramDm.setMargins(paramDm.leftMargin, 0, paramDm.rightMargin, 0);
                	rootView.setLayoutParams(paramDm);
                	keyboardHeight=0;
                }
            }
        });
	}

	 /**
	  * Only images whose URL has a cached local path are restored. imageIndex becomes the largest
	  * restored index, so with indices 1 and 3 the next added image gets 4 and does not collide.
	  */
	 private void loadEditData(){
		if(isEditing) {
			
			isEditing=true;
			groupId=GroupViewState.editingPost.getGroup().getId();
			titleEditText.setText(GroupViewState.editingPost.getTitle());
			contentEditText.setText(GroupViewState.editingPost.getContent());
			for (PostImage image:GroupViewState.editingPost.getImagesList()) {
				String path = ImageCache.getCachedPath(image.getUrl());
				if (!TextUtils.isEmpty(path)) {
					imageIndex = imageIndex<image.getIndex()?image.getIndex():imageIndex;
					selectedImages.put(image.getIndex(), path);
					imageAdapter.add(image.getIndex());
				}
	
			}
			updateImageGrid();
			imageAdapter.notifyDataSetChanged();
			
		}
	}

	/**
	 * The bottom margin currently applied for the keyboard; 0 when none is applied.
	 */
	int keyboardHeight;
	public void hideKeyboard(){
			ViewThemeHelper.hideKeyboard(context,rootView);
	}
	
	/**
	 * Takes the picker's full selection and reconciles the form with it: new paths are added with
	 * tags, and entries missing from it are removed along with their tags. A null or empty
	 * collection removes every image.
	 */
	public void setSelectedImages(Collection collection) {
		List selectedImageList;
		if (collection != null && !collection.isEmpty())
			selectedImageList = new ArrayList(collection);
		else
			selectedImageList = new ArrayList();
		boolean isStart = true;
		// isLineEnd is true when the cursor is at the start or right after a newline. Only then
		// does the first tag skip its leading newline: with the cursor after "abc", the first
		// inserted text is "\n<图4>\n".
		boolean isLineEnd = contentEditText.getSelectionStart() > 0 ? false
				: true;
		if (!isLineEnd) {
			String lastChar = contentEditText.getText()
					.subSequence(
							Math.max(contentEditText.getSelectionStart() - 1, 0),
							contentEditText.getSelectionStart()).toString();
			isLineEnd = lastChar.equals("\n") || lastChar.equals("\r");
		}
		for (Object image : selectedImageList) {
			// Matches by path, so an image that is already selected is not added again.
			if (!selectedImages.containsValue(image)) {
				imageIndex++;
				selectedImages.put(imageIndex, image);
				String str = "<图" + imageIndex + ">\n";
				if (isStart)
				{
					str = (isLineEnd ? "" : "\n") + "<图" + imageIndex + ">"
							+ "\n";
					isStart = false;
				}
				// Replaces the current selection with the tag; the cursor ends after the inserted
				// text, so the next tag follows it.
				contentEditText.getText().replace(
						contentEditText.getSelectionStart(),
						contentEditText.getSelectionEnd(), str);
				imageAdapter.add(imageIndex);
			}
		}

		// Removes through the iterator so the map can shrink while it is being walked.
		for (Iterator localIterator = selectedImages.entrySet().iterator(); localIterator
				.hasNext();) {
			Map.Entry imagePair = (Map.Entry) localIterator.next();
			if (!selectedImageList.contains(imagePair.getValue())) {
				localIterator.remove();
				imageAdapter.removeItem((Integer) imagePair.getKey());
				String bindexStr = "<图" + imagePair.getKey() + ">\n";
				String bindex = "<图" + imagePair.getKey() + ">";

				// Prefers the tag with its trailing newline so no blank line is left; only the
				// first occurrence is removed.
				if (contentEditText.getText().toString().contains(bindexStr))
					bindex = bindexStr;
				int pos = contentEditText.getText().toString().indexOf(bindex);
				if (pos != -1) {
					contentEditText.getText().replace(pos,
							bindex.length() + pos, "");
				}
			}
		}
		imageAdapter.notifyDataSetChanged();
		updateImageGrid();
	}

	/**
	 * Removes every entry whose path equals paramString, along with its grid item and content tag.
	 * equals is called on paramString, so it must not be null. When the iterator runs out, the
	 * grid is refreshed and the method returns.
	 */
	public void removeImage(String paramString)
	{
		Iterator localIterator = selectedImages.entrySet().iterator();
		label0:
		do
		{
			while (!localIterator.hasNext())
			{
				imageAdapter.notifyDataSetChanged();
				updateImageGrid();
				return;
			}
			Map.Entry localEntry = (Map.Entry)localIterator.next();
			if (!paramString.equals(localEntry.getValue()))
				continue label0;
			imageAdapter.removeItem((Integer)localEntry.getKey());
			localIterator.remove();
			String str1 = "<图" + localEntry.getKey() + ">\n";
			String str2 = "<图" + localEntry.getKey() + ">";
			if (contentEditText.getText().toString().contains(str1))
				str2 = str1;
			int i = contentEditText.getText().toString().indexOf(str2);
			// Inside do/while(true), continue re-enters the loop body, which checks the iterator
			// again.
			if (i == -1)
				continue;
			contentEditText.getText().replace(i, str2.length() + i, "");
		}
		while(true);
	}
	
	/**
	 * Sizes the grid to a single row. The width is (image size dimen + 20px) times the image
	 * count, so a 60px dimen with 3 images gives 240px, and the column count equals the image
	 * count. Setting the adapter again makes the grid rebuild its cells.
	 */
	private void updateImageGrid()
	{
		if (imageGrid != null)
		{
			ViewGroup.LayoutParams localLayoutParams = imageGrid.getLayoutParams();
			localLayoutParams.width = ((int)((getResources().getDimension(R.dimen.view_publish_group_post_image_size) + 20.0F) * selectedImages.size()));
			imageGrid.setLayoutParams(localLayoutParams);
			imageGrid.setNumColumns(selectedImages.size());
			imageGrid.setAdapter(imageAdapter);
		}
	}
	
	/**
	 * Refuses to open the picker at the limit; otherwise the picker gets the current paths and the
	 * limit so it can preselect them.
	 */
	public void onClickAddImage(View paramView)
	{
		if (selectedImages.size() >= maxImageCount)
		{
			Toast.makeText(context, "最多选择" + maxImageCount + "张图片", 200).show();
			return;
		}
		DanMuKuDialogHelper.showImagePicker(context, new ArrayList(selectedImages.values()), maxImageCount);
	}
	
	/**
	 * An empty title, empty content and no images dismiss the form at once. Anything entered asks
	 * for confirmation first, and in share mode a confirmed quit is reported to the platform as a
	 * cancel.
	 */
	public void onClickBack(View paramView) {
		
		if (TextUtils.isEmpty(titleEditText.getText())
				&& TextUtils.isEmpty(contentEditText.getText())
				&& selectedImages.size() == 0) {
			dismissView();
		}
		else
			DanMuKuDialogHelper.showConfirmDialog(context, getResources().getString(
					R.string.tips), getResources().getString(
					R.string.confirm_dialog_content_quit_publish_post),
					getResources().getString(R.string.cancel), getResources()
							.getString(R.string.ok), null,
					new OnClickListener() {
						public void onClick(View v) {
							// dismissView() clears sharePlatform, so keep a reference for the callback
							Platform platform = sharePlatform;
							dismissView();
							if(platform != null){
								platform.getPlatformActionListener().onCancel(platform, 0);
							}
						}
					}, false);
	}

	/**
	 * Guards run in order: button disabled, not logged in (opens the login dialog), empty trimmed
	 * title, empty trimmed content, then a request already in progress shown by loadingView. Only
	 * after all of them is the button disabled and the upload started.
	 */
	public void onClickPublish(View paramView)
	{
		if (!publishButton.isEnabled()) return;
		if(!LoginStateHelper.isLoggedIn()){
			DanMuKuDialogHelper.showLogin(context);
		}
		else{
				String titleStr = titleEditText.getText().toString().trim();
				String str4 = contentEditText.getText().toString().trim();
				if (TextUtils.isEmpty(titleStr)){
					Toast.makeText(context, getResources().getString(R.string.view_publish_post_title_null_error), 200).show();
				}else{
					if (TextUtils.isEmpty(str4)){
						Toast.makeText(context, getResources().getString(R.string.view_publish_post_content_null_error), 200).show();
					}else{
						String contentStr = ContentFilter.filter(contentEditText.getText().toString().trim());
						if (loadingView.getVisibility() == View.VISIBLE) {
							return;
						}
						publishButton.setEnabled(false);
						errorView.setVisibility(View.GONE);
						loadingView.setVisibility(View.VISIBLE);
						
						// Drop images whose placeholder is no longer in the content
						Iterator localIterator = selectedImages.entrySet().iterator();
						while (localIterator.hasNext())
						{
							Map.Entry localEntry = (Map.Entry)localIterator.next();
							// An image with key 2 is kept only if the filtered content still
							// contains "<图2>"; tags the user deleted by hand thus drop their
							// images.
							if (contentStr.contains("<图" + localEntry.getKey() + ">"))
								continue;
							localIterator.remove();
						}
						
						// The worker thread reads selectedImages, context and views; every UI
						// change it makes is posted to the main looper.
						new Thread(){
							File[] files;
							@Override
							public void run() {
								// The arrays are sized after pruning. The local imageIndex is the
								// position 0..n-1 and names the temp files tmp0.jpg and up, while
								// the map key is what the uploader receives.
								PostImage[] serverImages = new PostImage[selectedImages.size()];
								files = new File[selectedImages.size()];
								Set localEntrySet = selectedImages.entrySet();
								int imageIndex = 0;
								for (Iterator localIterator = localEntrySet.iterator(); localIterator.hasNext();imageIndex++)
								{
									Map.Entry localEntry = (Map.Entry)localIterator.next();
									
									files[imageIndex] = new File(xxApplication.storagePath + "users/", "tmp" + imageIndex + ".jpg");
									Bitmap bitmap;
									try {
										bitmap = PhotoLoader.getInstance().loadBitmap(context, new File((String)localEntry.getValue()));
										FileUtils.saveBitmap(bitmap, files[imageIndex]);
									} catch (IOException e) {
										e.printStackTrace();
										new Handler(Looper.getMainLooper()).post(new Runnable()
										{
											@Override
											public void run()
											{
												Toast.makeText(context, getResources().getString(R.string.view_publish_post_content_hint), 200).show();
												loadingView.setVisibility(View.GONE);
												publishButton.setEnabled(true);
											}
										});
										return;
									}
									try {
										serverImages[imageIndex] = ImageUploader.upload(((Integer)localEntry.getKey()).intValue(), files[imageIndex], bitmap.getWidth(), bitmap.getHeight());
										bitmap.recycle();
										
									} catch (Exception e) {
										e.printStackTrace();
										new Handler(Looper.getMainLooper()).post(new Runnable()
										{
											@Override
											public void run()
											{
												ToastUtils.show(context, "发送失败，请选择有效图片！");
												((Activity) context).finish();
											}
										});
										return;
									}
									 
								}
								// Runs on the main thread. Every result first hides loading and
								// deletes all temp files; what 0 means success, and any other
								// value is shown as an error code in the failure toast.
								Handler RequestSetHandle = new Handler(Looper.getMainLooper()) {
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										loadingView.setVisibility(View.GONE);
										for (File file : files) {
											FileUtils.deleteFile(file);
										}
										switch (msg.what){
											case 0 :
												// In share mode, success is reported to the platform
												// listener. Otherwise a toast is shown, and a new
												// post also marks the post list for refresh and
												// increases the cached group's post count by one.
												if(sharePlatform != null){
													sharePlatform.getPlatformActionListener().onComplete(sharePlatform, 0 , null);
													dismissView();
												}else{
													Toast.makeText(context, 
															getResources().getString((!isEditing ? R.string.text_publish_succeed : R.string.text_modify_post_succeed)), 
															200).show();
													if(!isEditing){
														GroupViewState.pendingRefresh.add(GroupPostListView.class);
														GroupViewState.currentGroup=GroupViewState.currentGroup.toBuilder().setPostCount(GroupViewState.currentGroup.getPostCount()+1).build();
													}
													DanMuKuDialogHelper.showGroupDetail(context, GroupViewState.currentGroup.getId());
													dismissView();
												}
												
												break;
											default:
												publishButton.setEnabled(true);
												if(sharePlatform != null){
													sharePlatform.getPlatformActionListener().onError(sharePlatform, 0 , null);
												}else{
													Toast.makeText(context, getResources().getString(R.string.text_publish_net_error) + "(" + msg.what + ")", 200).show();
												}
												break;
										}
									}
								};
								// Editing sends the edited post's id; a new post goes to groupId.
								if(isEditing){
									PostRequest.editPost(groupId, GroupViewState.editingPost.getId(), titleStr, contentStr, serverImages, RequestSetHandle);
								}else {
									PostRequest.publishPost(groupId,titleStr, contentStr, RequestSetHandle,serverImages);
								}
								
							}
							
						}.start();
					}
				}
		}
	}
	
	/**
	 * Does nothing unless both arguments are non-null, and needs the views set up by the main
	 * constructor. It replaces the title and content and clears all images. A share image is added
	 * as index 1 with "<图1>" appended, and maxImageCount becomes 1 so no more can be picked.
	 */
	public void setShareContent(Platform platform,ShareParams shareParams){
		
		if(platform != null && shareParams!=null){
			titleLabel.setText("分享到小组");
			if (DanMuKuService.currentGroup != null){
				DanMuKuService.currentGroup.getName();
				titleLabel.setText("分享到" + DanMuKuService.currentGroup.getName()+ "小组");
			}
			
			this.sharePlatform = platform;
			this.shareParams = shareParams;
		
			titleEditText.setText(this.shareParams.getTitle());
			contentEditText.setText(this.shareParams.getText());
			
			imageAdapter.clearItems();
			selectedImages.clear();
			if(!TextUtils.isEmpty(this.shareParams.getImagePath())){
				contentEditText.setText(contentEditText.getText() + "\n<图1>");
				selectedImages.put(1, this.shareParams.getImagePath());
				imageAdapter.add(1);
			}
			maxImageCount=1;
			updateImageGrid();
			imageAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Removal of the view is posted after remove_view_delay milliseconds, but the share fields are
	 * cleared at once. A caller that still needs the platform must read it before calling, as
	 * onClickBack does.
	 */
	final void dismissView(){
		if(sharePlatform == null){
			DanMuKuDialogHelper.showGroupDetail(context, DanMuKuService.currentGroup.getId());
		}
		new Handler().postDelayed(new Runnable(){

			@Override
			public void run() {
				DanMuKuDialogHelper.removePublishPostView(context);
			}
		}, getResources().getInteger(R.integer.remove_view_delay));
		sharePlatform=null;
		shareParams=null;
	}
	
	/**
	 * For each selected path, recycles the memory-cache bitmap stored under path plus the cache's
	 * key suffix, if it is not already recycled, and removes that cache entry.
	 */
	public void recycleBitmaps() {
		if (imageCache == null || selectedImages != null) {
		for (Object value : selectedImages.values()) {
			String url = (String) value;
			if (imageCache != null && selectedImages != null && ImageCache.getMemoryCache() != null && url != null) {
					Bitmap bmp = (Bitmap) ImageCache.getMemoryCache().get(url + imageCache.getKeySuffix());
					BitmapDrawable d = new BitmapDrawable(bmp);
					if (d != null && bmp != null && !bmp.isRecycled()) {
						d.setCallback(null);
						d.getBitmap().recycle();
					}
					
					ImageCache.getMemoryCache().remove(url + imageCache.getKeySuffix());
					
				}
			}
		}
	}
	
	/**
	 * Leaves selectedImages null, so no method that uses the map may be called on this view
	 * afterwards. Bitmaps are dropped from PhotoLoader before the memory cache is cleared.
	 */
	public void release() {
		for (Iterator localIterator = selectedImages.values().iterator(); localIterator
				.hasNext();)
			PhotoLoader.getInstance()
					.removeBitmap((String) localIterator.next());
		recycleBitmaps();
		selectedImages.clear();
		selectedImages=null;
		System.gc();
	}
	
	/**
	 * Clicks on the content field reach the default branch and do nothing here.
	 */
	@Override
	public void onClick(View paramView)
	{
	    switch (paramView.getId())
	    {
	    case R.id.view_back:
	      onClickBack(null);
	      break;
	    case R.id.tv_publish:
	      onClickPublish(null);
	      break;
	    case R.id.btn_image:
	      onClickAddImage(null);
	      break;
	    default:
	      break;
	    }
	    return;
	 }
	
	/**
	 * A back key press goes through the same path as the back button and is consumed. Other key
	 * events, including back release, go to the normal dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			onClickBack(null);
			handled = true;
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

}
