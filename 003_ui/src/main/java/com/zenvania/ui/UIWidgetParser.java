/*
 * Builds Android forms and dialogs from a JSON description, places them inside a caller-supplied
 * RelativeLayout, and blocks a waiting thread until the user answers. parse checks the top-level
 * "views" array and lays out the background, tab strip, divider and OK/Cancel bar. It then hands
 * the JSON to parseContentView, which creates each widget through the *Parse builder methods and
 * records the value-holding views in mWidgetList. showButtonDialog, showInputDialog and
 * showTipDialog instead build a centred panel over a dim overlay. Click listeners and timer
 * threads set isUIFinished; waitFor polls that flag under mLock, removes the layout, and
 * getResultString turns widget states or the dialog answer into a delimited string, saving
 * id/value pairs as JSON after OK.
 */
package com.zenvania.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils.TruncateAt;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvania.utils.ColorParser;
import com.zenvania.utils.ContextFinder;
import com.zenvania.utils.DisplayUtils;
import com.zenvania.utils.FileUtils;
import com.zenvania.utils.ImageLoader;
import com.zenvania.utils.ImageLoader.OnImageLoadListener;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance carries the state of one screen or dialog: fields filled by parse or a show call are
 * read afterwards by waitFor and getResultString, and nothing here clears mWidgetList or the
 * dialog flags between uses.
 */
public  class UIWidgetParser {
	/**
	 * Corner radius handed to ImageLoader for the rounded backgrounds of the root view, the tab
	 * strip, the tabs and the pressed OK/Cancel states.
	 */
	static final float DEFAULT_BACKGROUND_RADIUS = 15;
	/**
	 * Used directly as an sp size by tabs, buttons and dialog text, but as the default pixel size
	 * of a Label or Edit, where labelParse and editParse pass it through DisplayUtils.px2sp.
	 */
	static final int DEFAULT_TEXT_SIZE = 15;
	static final String DEFAULT_ALIGN = "left";
	/**
	 * Default for the "color" attribute; it goes through ColorParser.parse in the same form as a
	 * value read from the JSON.
	 */
	static final String DEFAULT_TEXT_COLOR = "0,0,0";
	static final int DEFAULT_SELECT = 0;
	/**
	 * Keyboard-type values compared in editParse against "kbtype"; any value other than number and
	 * ascii, including default, gives plain text input.
	 */
	public static String EDIT_NUMBER = "number";
	public static String EDIT_ASCII = "ascii";
	public static String EDIT_DEFAULT = "default";
	/**
	 * An Edit without "kbtype" therefore requests the numeric keyboard with a decimal point.
	 */
	static final String DEFAULT_KBTYPE = EDIT_NUMBER;
	/**
	 * Button captions shown until a top-level "okname" or "cancelname" replaces them; the tip
	 * dialog reuses the OK caption for its only button.
	 */
	static String DEFAULT_TEXT_OK = "OK";
	static String DEFAULT_TEXT_CANCEL = "Cancel";
	// Control
	static final String ComboBox = "ComboBox";
	/**
	 * Widget type names matched against each entry's "type"; the RadioGroup, CheckBoxGroup,
	 * ComboBox and Edit strings are also set as view tags so parseContentView can find the
	 * value-holding child with findViewWithTag.
	 */
	static final String Edit = "Edit";
	static final String RadioGroup = "RadioGroup";
	static final String CheckBoxGroup = "CheckBoxGroup";
	static final String Image = "Image";
	static final String Label = "Label";
	static final String Page = "Page";
	static final String HorizonLayout = "LinearLayout";
	// Attribute
	static final String PARAMS_ID = "id";
	/**
	 * Names a settings file under the config path; its saved id/value pairs pre-fill widgets, and
	 * the same path is written when the user presses OK.
	 */
	static final String PARAMS_CONFIG = "config";
	static final String PARAMS_OKNAME = "okname";
	static final String PARAMS_CANCELNAME = "cancelname";
	static final String PARAMS_BG = "bg";
	static final String PARAMS_TEXT = "text";
	static final String PARAMS_PROMPT = "prompt";
	static final String PARAMS_SIZE = "size";
	static final String PARAMS_ALIGN = "align";
	static final String PARAMS_COLOR = "color";
	static final String PARAMS_LIST = "list";
	static final String PARAMS_SRC = "src";
	static final String PARAMS_STYLE = "style";
	/**
	 * Comma-separated "left,top,width,height" in pixels, read only when the layout style is
	 * custom.
	 */
	static final String PARAMS_RECT = "rect";
	/**
	 * Index of the initially chosen item; for a CheckBoxGroup, several indices joined by
	 * SELECT_DIVIDER.
	 */
	static final String PARAMS_SELECT = "select";
	static final String PARAMS_KBTYPE = "kbtype";
	static final String PARAMS_WIDTH = "width";
	static final String PARAMS_HEIGHT = "height";
	// COLOR
	static final int COLOR_DEFAULT_BACKGROUND = 0xffffffff;
	static final int COLOR_TRANSPARENT = 0x00000000;
	static final int COLOR_GREY = 0xffe9e9e9;
	static final int COLOR_DEEP_GREY = 0xffa1a1a1;
	static final int COLOR_BLUE = 0xff299efe;
	static final int COLOR_BLACK = 0xff000000;
	// DIMEN
	static final int TOP_MARGIN = 10;
	static final int BOTTOM_MARGIN = 0;
	/**
	 * Margins in dp for non-custom widgets and dialogs; callers multiply them by the display
	 * density, so at density 2 a widget gets 30, 20, 30 and 0 px for left, top, right and bottom.
	 */
	static final int LEFT_MARGIN = 15;
	static final int RIGHT_MARGIN = 15;
	// PARSE
	static final String CONFIG_PARAM_ID_DIVIDER = ":";
	/**
	 * In the form result each widget is appended as CONFIG_PARAM_DIVIDER, then the id and
	 * CONFIG_PARAM_ID_DIVIDER when it has an id, then its value; the input dialog also joins its
	 * two fields with CONFIG_PARAM_DIVIDER.
	 */
	static final String CONFIG_PARAM_DIVIDER = "®";
	/**
	 * Separates the items of "list" and the four numbers of "rect".
	 */
	static final String STRING_DIVIDER = ",";
	/**
	 * Joins checked CheckBox indices, both in the result string and in the "select" attribute or
	 * saved value that pre-checks them.
	 */
	static final String SELECT_DIVIDER = "@";
	// Const
	static final String ALIGN_LEFT = "left";
	/**
	 * Recognised "align" values; labelParse treats anything other than right and center as left.
	 */
	static final String ALIGN_CENTER = "center";
	static final String ALIGN_RIGHT = "right";

	// 返回标记
	private volatile boolean isUIFinished = false;
	// 保存标记
	private int mIsEdit = 0;
	// 自定义布局标记
	boolean isCustomStyle = false;

	// 要加载的Id列表
	private String mSettingParamFilePath;
	/**
	 * Saved id-to-value map loaded from the config file; it stays null when no file was read or
	 * the file was empty, and widgets then keep their JSON defaults.
	 */
	private Map<String, String> mSettingParamsMap;

	// Views
	View mCustomBackground;
	/**
	 * Tab strip: a horizontal scroll view holding the mTitleIndex row, built once by
	 * initTitleIndex and hidden while it holds a single tab.
	 */
	HorizontalScrollView mTitleIndexLayout;
	View mTitleIndexDivider;
	LinearLayout mTitleIndex;
	/**
	 * Tabs in display order; each tab's tag is its index both here and in mContentViewList, which
	 * holds one content view per Page.
	 */
	ArrayList<RelativeLayout> mTitleTabList;
	ArrayList<HorizontalScrollView> mContentViewList;

	/**
	 * Container that every screen or dialog is added to; disappear removes it from the window, tab
	 * clicks swap pages inside it, and the combo popup compares positions against its height.
	 */
	private RelativeLayout mRootView;
	TextView okButton;
	TextView cancelButton;
	/**
	 * Base width: 75% of the width given to parse, or for dialogs 70% of the display capped at
	 * 280dp; each tab takes a third of it.
	 */
	int mViewWidth = 0;
	/**
	 * Index of the Page currently attached to mRootView; it starts at 0, matching the page parse
	 * shows first.
	 */
	int mNowTabPosition = 0;
	/**
	 * Index of the clicked dialog button, or -1 once the timeout thread fires.
	 */
	int mButtonDialogChoice = 0;
	String mInputDialogText = "";
	boolean isButtonDialog = false;
	boolean isInputDialog = false;
	/**
	 * Set by parse when the JSON shape is rejected; waitFor then returns an empty string at once,
	 * and getResultString also yields an empty string.
	 */
	public boolean isUIParseError = false;
	String mNativePath = "";

	/**
	 * Display density cached by parse and the dialog methods; several builders read this field
	 * rather than the context, and editParse's margins depend on it.
	 */
	double mDp;
	/**
	 * Monitor waitFor waits on; the early-exit guards of the dialog methods notify it so the
	 * finish is seen without waiting out the 250 ms poll.
	 */
	private Object mLock = new Object();

	/**
	 * Images passed into parse, keyed by name; a widget's "src" and the top-level "bg" refer to
	 * these names.
	 */
	Map<String, Bitmap> mPictureMap;

	/**
	 * Pairs a widget's type and optional id with the view whose state is read back: the radio or
	 * checkbox group, the ComboBox text or the EditText, rather than the wrapper layout.
	 */
	class ScriptViewWidget {
		View view;
		String type;
		String id = "";

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public View getView() {
			return view;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setView(View view) {
			this.view = view;
		}
	}

	/**
	 * Widgets in creation order; getResultString appends their values in this order, so with Pages
	 * the values of each page follow one another in page order.
	 */
	private ArrayList<ScriptViewWidget> mWidgetList = new ArrayList<ScriptViewWidget>();

	// 消失图层
	private void disappear() {
		// Any exception is swallowed; if the window removal throws, for example because mRootView
		// was never added through a WindowManager, TEngineUIManager.removeView is skipped as well.
		try {
			RelativeLayout mSourceLayout = mRootView;
			// Remove from WindowManager;
			WindowManager mWindowManager = (WindowManager) ContextFinder
					.getApplication().getSystemService(
							Context.WINDOW_SERVICE);
			mWindowManager.removeView(mSourceLayout);
			// Remove from TEngineUIManager;
			TEngineUIManager.removeView(mSourceLayout);
		} catch (Exception e) {

		}
	}

	/**
	 * Spacer view 1 px wide and 500 px tall.
	 */
	public static View emptyViewParse(Context context) {
		View mEmptyView = new View(context);
		mEmptyView.setLayoutParams(new RadioGroup.LayoutParams(1, 500));
		return mEmptyView;
	}

	/**
	 * Dialog modes return only their own answer; otherwise the string starts with 1 for OK or 0
	 * for Cancel and adds one entry per recorded widget. For example OK, an Edit with id "name"
	 * holding "abc", and an unnamed RadioGroup with its second button checked give "1®name:abc®1".
	 */
	private String getResultString() {
		if (isUIParseError) {
			return "";
		}

		// A button dialog yields "0", "1" or "2", or "-1" when its timeout expired.
		if (isButtonDialog) {
			return mButtonDialogChoice + "";
		}

		// An input dialog yields the typed text, which stays empty if the confirm button was never
		// pressed.
		if (isInputDialog) {
			return mInputDialogText + "";
		}
		// Collects id/value pairs only for widgets that have an id; it is written to the settings
		// file only after OK.
		JSONArray mSaveJsonArray = new JSONArray();
		StringBuilder res = new StringBuilder();
		res.append(mIsEdit + "");
		for (ScriptViewWidget mWidget : mWidgetList) {
			if (mWidget.getType().equals(Edit)) {
				EditText mEdit = (EditText) mWidget.getView();
				// Widgets without an id still add a positional value to the string but are never
				// saved.
				if (mWidget.getId().length() != 0) {
					JSONObject mObj = new JSONObject();
					try {
						mObj.put("id", mWidget.getId());
						mObj.put("value", mEdit.getText().toString());
						mSaveJsonArray.put(mObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					res.append(CONFIG_PARAM_DIVIDER + mWidget.getId()
							+ CONFIG_PARAM_ID_DIVIDER
							+ mEdit.getText().toString());
				} else {
					res.append(CONFIG_PARAM_DIVIDER
							+ mEdit.getText().toString());
				}
			} else if (mWidget.getType().equals(RadioGroup)) {
				RadioGroup mRadioGroup = (RadioGroup) mWidget.getView();
				StringBuilder mResponse = new StringBuilder();
				// Only the first checked button counts; with none checked the value is empty.
				for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
					RadioButton mButton = ((RadioButton) mRadioGroup
							.getChildAt(i));
					if (mButton.isChecked()) {
						mResponse.append(i);
						break;
					}
				}
				if (mWidget.getId().length() != 0) {
					JSONObject mObj = new JSONObject();
					try {
						mObj.put("id", mWidget.getId());
						mObj.put("value", mResponse.toString());
						mSaveJsonArray.put(mObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					res.append(CONFIG_PARAM_DIVIDER + mWidget.getId()
							+ CONFIG_PARAM_ID_DIVIDER
							+ mResponse.toString());
				} else {
					res.append(CONFIG_PARAM_DIVIDER + mResponse.toString());
				}
			} else if (mWidget.getType().equals(CheckBoxGroup)) {
				// Every checked index is followed by SELECT_DIVIDER; no checked box gives an empty
				// value.
				RadioGroup mRadioGroup = (RadioGroup) mWidget.getView();
				StringBuilder mResponse = new StringBuilder();
				boolean isSelected = false;
				for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
					CheckBox mButton = ((CheckBox) mRadioGroup.getChildAt(i));
					if (mButton.isChecked()) {
						isSelected = true;
						mResponse.append(i + SELECT_DIVIDER);
					}
				}
				if (isSelected == false) {
					mResponse.append("");
				}
				if (mWidget.getId().length() != 0) {
					JSONObject mObj = new JSONObject();
					try {
						mObj.put("id", mWidget.getId());
						mObj.put("value", mResponse.toString());
						mSaveJsonArray.put(mObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					res.append(CONFIG_PARAM_DIVIDER + mWidget.getId()
							+ CONFIG_PARAM_ID_DIVIDER
							+ mResponse.toString());
				} else {
					res.append(CONFIG_PARAM_DIVIDER + mResponse.toString());
				}
				// 去掉本组末尾的分隔符
				if (res.toString().endsWith(SELECT_DIVIDER)) {
					// With boxes 0 and 2 checked the group value is "0@2@" and the string ends in
					// "®0@2"; the saved JSON keeps the trailing "@", which Java's split on
					// SELECT_DIVIDER drops when the file is loaded again.
					res.deleteCharAt(res.length() - 1);
				}
			} else if (mWidget.getType().equals(ComboBox)) {
				// The ComboBox value is the TextView's view id, which comboBoxParse and the popup
				// listener set to the selected item index.
				TextView mText = (TextView) mWidget.getView();
				if (mWidget.getId().length() != 0) {
					JSONObject mObj = new JSONObject();
					try {
						mObj.put("id", mWidget.getId());
						mObj.put("value", mText.getId());
						mSaveJsonArray.put(mObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					res.append(CONFIG_PARAM_DIVIDER + mWidget.getId()
							+ CONFIG_PARAM_ID_DIVIDER + mText.getId());
				} else {
					res.append(CONFIG_PARAM_DIVIDER + mText.getId());
				}
			}
		}
		// 根据值存储
		if (mIsEdit == 1) {
			// mIsEdit is 1 only after OK, so Cancel or a finish through
			// TEngineUIManager.sUIFinishFlag leaves the settings file as it was; the JSON written
			// holds only widgets that have an id.
			if (mSettingParamFilePath != null) {
				FileUtils.writeFile(mSettingParamFilePath,
						mSaveJsonArray.toString(), false);
			}
		}
		return res.toString();
	}

	/**
	 * Builds one scrollable page from a JSON object: it loads saved values and top-level options
	 * first, then adds each entry of "views" in order; at top level a Page entry recurses with
	 * isTopLevel false into mContentViewList and adds a tab. It relies on okButton, cancelButton,
	 * mCustomBackground, mPictureMap, mContentViewList and mDp having been set by parse. JSON type
	 * errors, such as a non-integer "size", propagate as JSONException.
	 */
	private HorizontalScrollView parseContentView(Context context,
			String paramsString, String mConfigPath, boolean isTopLevel)
			throws JSONException {
		// Nesting is HorizontalScrollView, then ScrollView, then a RelativeLayout for custom style
		// or a vertical LinearLayout otherwise; widgets go into that innermost layout.
		HorizontalScrollView mTopView = new HorizontalScrollView(context);
		ScrollView mScrollView = new ScrollView(context);
		LayoutParams mSVParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Leaves 45dp at the bottom for the OK/Cancel bar and places the page below view id 2, the
		// tab divider created in parse.
		mSVParams.setMargins(0, 0, 0, (int) (45 * mDp));
		mSVParams.addRule(RelativeLayout.BELOW, 2);
		mTopView.setLayoutParams(mSVParams);
		mTopView.setBackgroundColor(0xf2f2f2);
		mTopView.setFillViewport(true);
		mScrollView.setLayoutParams(mSVParams);
		mScrollView.setBackgroundColor(0xf2f2f2);
		mTopView.addView(mScrollView);
		JSONObject mJsonObject = new JSONObject(paramsString);
		ViewGroup mScriptLayout;
		// Only style "custom" selects rect placement; any other style, or none, gives the vertical
		// list.
		if (mJsonObject.has(PARAMS_STYLE)) {
			if (mJsonObject.getString(PARAMS_STYLE).equals("custom")) {
				// The flag belongs to the instance and every *Parse builder reads it; this is the
				// only line that changes it.
				isCustomStyle = true;
				RelativeLayout scriptLayout = new RelativeLayout(context);
				FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				scriptLayout.setLayoutParams(param);
				mScrollView.removeAllViews();
				mScrollView.addView(scriptLayout);
				mScriptLayout = scriptLayout;
			} else {
				LinearLayout scriptLayout = new LinearLayout(context);
				FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				scriptLayout.setLayoutParams(param);
				scriptLayout.setOrientation(LinearLayout.VERTICAL);
				mScrollView.removeAllViews();
				mScrollView.addView(scriptLayout);
				mScriptLayout = scriptLayout;
			}
		} else {
			LinearLayout scriptLayout = new LinearLayout(context);
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			scriptLayout.setLayoutParams(param);
			scriptLayout.setOrientation(LinearLayout.VERTICAL);
			mScrollView.removeAllViews();
			mScrollView.addView(scriptLayout);
			mScriptLayout = scriptLayout;
		}

		// Only the first "config" met is loaded, because mSettingParamFilePath stays set
		// afterwards; the top level is checked before its Pages recurse, so a top-level file wins
		// over any page's.
		if (mJsonObject.has(PARAMS_CONFIG) && mSettingParamFilePath == null
				&& mConfigPath != null) {
			try {
				String mConfigFile = mConfigPath + "/"
						+ mJsonObject.getString(PARAMS_CONFIG);
				// Both paths are made canonical before comparing, which resolves ".." segments and
				// symbolic links: with config path /data/cfg, "../x.json" resolves to /data/x.json
				// and is rejected.
				File mConfigFolder = new File(mConfigPath + "/")
						.getCanonicalFile();
				if (!isInsideFolder(mConfigFolder,
						new File(mConfigFile).getCanonicalFile())) {
					// The exception lands in the catch below while mSettingParamFilePath is still
					// null, so nothing is loaded and OK saves nothing.
					throw new IllegalArgumentException(
							"config file outside config folder");
				}
				// Assigned only after the check passes; getResultString later writes to this same
				// path.
				mSettingParamFilePath = mConfigFile;
				StringBuilder mStringBuilder = FileUtils.readFile(
						mSettingParamFilePath, "UTF-8");
				String mTranslateString = mStringBuilder.toString();
				// An empty file leaves mSettingParamsMap null; malformed content throws into the
				// catch after the map was created, leaving it empty or partly filled.
				if (mTranslateString.length() != 0) {
					mSettingParamsMap = new HashMap<String, String>();
					JSONArray mParamsJsonArray = new JSONArray(
							mTranslateString);
					// Each element must be an object with string "id" and "value"; a later
					// duplicate id overwrites the earlier one.
					for (int i = 0; i < mParamsJsonArray.length(); i++) {
						mSettingParamsMap.put(mParamsJsonArray.getJSONObject(i)
								.getString("id"), mParamsJsonArray
								.getJSONObject(i).getString("value"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Captions and background are taken only from the top-level object, never from Pages.
		if (mJsonObject.has("okname") && isTopLevel) {
			okButton.setText(mJsonObject.getString("okname") + "");
		}

		if (mJsonObject.has("cancelname") && isTopLevel) {
			cancelButton.setText(mJsonObject.getString("cancelname") + "");
		}

		// The background applies only when "bg" names an image passed to parse; an unknown name is
		// ignored.
		if (mJsonObject.has("bg") && isTopLevel
				&& mPictureMap.containsKey(mJsonObject.get("bg"))) {
			mCustomBackground.setBackgroundDrawable(new BitmapDrawable(
					mPictureMap.get(mJsonObject.get("bg"))));
		}

		JSONArray mArray = null;
		// A JSON null "views" is skipped, and optJSONArray also yields null when "views" is not an
		// array, so no widgets are built.
		if (mJsonObject.has("views")
				&& !mJsonObject.get("views").toString().equals("null")) {
			mArray = mJsonObject.optJSONArray("views");
		}
		if (mArray != null) {
			String mViewType = "";
			for (int i = 0; i < mArray.length(); i++) {
				JSONObject mViewObject = mArray.getJSONObject(i);
				// Entries lacking "type", and type names not handled below, produce no view and
				// are not recorded.
				if (mViewObject.has("type")) {
					mViewType = mViewObject.getString("type");
					View view = null;
					if (mViewType.equals(Label)) {
						String mText = "";
						int mSize = DEFAULT_TEXT_SIZE;
						String mAlign = DEFAULT_ALIGN;
						String mColor = DEFAULT_TEXT_COLOR;
						int paramMarginLeft = 0;
						int paramMarginTop = 0;
						int paramWidth = 0;
						int paramHeight = 0;
						if (mViewObject.has(PARAMS_TEXT)) {
							mText = mViewObject.getString(PARAMS_TEXT);
						}
						if (mViewObject.has(PARAMS_SIZE)) {
							mSize = mViewObject.getInt(PARAMS_SIZE);
						}
						if (mViewObject.has(PARAMS_ALIGN)) {
							mAlign = mViewObject.getString(PARAMS_ALIGN);
						}
						if (mViewObject.has(PARAMS_COLOR)) {
							mColor = mViewObject.getString(PARAMS_COLOR);
						}
						// Rect values are raw pixels; blank or non-numeric parts become 0 and
						// parts after the fourth are ignored, so "10,,200,40" gives left 10, top
						// 0, width 200, height 40. Without "rect" all four stay 0.
						if (isCustomStyle && mViewObject.has(PARAMS_RECT)) {
							String[] mParams = mViewObject.getString(
									PARAMS_RECT).split(STRING_DIVIDER);
							for (int j = 0; j < mParams.length; j++) {
								if (j == 0) {
									// 左边距
									paramMarginLeft = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramMarginLeft = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 1) {
									// 上边距
									paramMarginTop = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramMarginTop = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 2) {
									// pwidth
									paramWidth = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramWidth = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 3) {
									// pheight
									paramHeight = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramHeight = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								}
							}
						}
						// Labels are recorded in mWidgetList, but getResultString skips their
						// type, so they add nothing to the result.
						view = labelParse(context, mText, mSize, mAlign,
								ColorParser.parse(mColor), paramMarginLeft,
								paramMarginTop, paramWidth, paramHeight, false);
					} else if (mViewType.equals(RadioGroup)) {
						String mId = "";
						String mSelectList = "";
						String mRadioSelect = "0";
						int paramMarginLeft = 0;
						int paramMarginTop = 0;
						int paramWidth = 0;
						int paramHeight = 0;
						if (mViewObject.has(PARAMS_ID)) {
							mId = mViewObject.getString(PARAMS_ID);
						}
						if (mViewObject.has(PARAMS_LIST)) {
							mSelectList = mViewObject.getString(PARAMS_LIST);
						}
						if (mViewObject.has(PARAMS_SELECT)) {
							mRadioSelect = mViewObject.getString(PARAMS_SELECT);
						}
						// Splitting an empty or missing "list" yields one empty string, so the
						// group still gets a single blank button.
						ArrayList<String> mRadioList = new ArrayList<String>();
						String[] mList = mSelectList.split(STRING_DIVIDER);
						for (int k = 0; k < mList.length; k++) {
							mRadioList.add(mList[k]);
						}
						if (isCustomStyle && mViewObject.has(PARAMS_RECT)) {
							String[] mParams = mViewObject.getString(
									PARAMS_RECT).split(STRING_DIVIDER);
							for (int j = 0; j < mParams.length; j++) {
								if (j == 0) {
									// 左边距
									paramMarginLeft = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramMarginLeft = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 1) {
									// 上边距
									paramMarginTop = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramMarginTop = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 2) {
									// pwidth
									paramWidth = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramWidth = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 3) {
									// pheight
									paramHeight = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramHeight = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								}
							}
						}
						// A non-empty saved value overrides "select". A non-numeric saved or JSON
						// value makes Integer.parseInt throw NumberFormatException out of this method.
						if (mSettingParamsMap != null) {
							if (mSettingParamsMap.containsKey(mId)
									&& mSettingParamsMap.get(mId).length() != 0) {
								mRadioSelect = mSettingParamsMap.get(mId);
							}
						}
						// This parseInt has no fallback, unlike the ComboBox case; an index
						// outside the list leaves every button unchecked.
						view = radioGroupParse(context,
								Integer.parseInt(mRadioSelect), mRadioList,
								paramMarginLeft, paramMarginTop, paramWidth,
								paramHeight);
					} else if (mViewType.equals(CheckBoxGroup)) {
						String mId = "";
						String mSelectList = "";
						String mRadioSelect = "";
						int paramMarginLeft = 0;
						int paramMarginTop = 0;
						int paramWidth = 0;
						int paramHeight = 0;
						if (mViewObject.has(PARAMS_ID)) {
							mId = mViewObject.getString(PARAMS_ID);
						}
						if (mViewObject.has(PARAMS_LIST)) {
							mSelectList = mViewObject.getString(PARAMS_LIST);
						}
						if (mViewObject.has(PARAMS_SELECT)) {
							mRadioSelect = mViewObject.getString(PARAMS_SELECT);
						}
						// Any saved entry wins here, even an empty one, which restores the group
						// with nothing checked.
						if (mSettingParamsMap != null) {
							if (mSettingParamsMap.containsKey(mId)) {
								mRadioSelect = mSettingParamsMap.get(mId);
							}
						}

						ArrayList<String> mRadioList = new ArrayList<String>();
						String[] mList = mSelectList.split(STRING_DIVIDER);
						for (int k = 0; k < mList.length; k++) {
							mRadioList.add(mList[k]);
						}
						ArrayList<Integer> mSelectedList = new ArrayList<Integer>();
						// For example "0@2" checks boxes 0 and 2; empty parts are skipped, but a
						// non-numeric part makes parseInt throw NumberFormatException out of this
						// method.
						String[] mCheckSelectedList = mRadioSelect
								.split(SELECT_DIVIDER);
						for (int k = 0; k < mCheckSelectedList.length; k++) {
							if (mCheckSelectedList[k].length() != 0) {
								mSelectedList.add(Integer
										.parseInt(mCheckSelectedList[k]));
							}
						}
						if (isCustomStyle && mViewObject.has(PARAMS_RECT)) {
							String[] mParams = mViewObject.getString(
									PARAMS_RECT).split(STRING_DIVIDER);
							for (int j = 0; j < mParams.length; j++) {
								if (j == 0) {
									// 左边距
									paramMarginLeft = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramMarginLeft = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 1) {
									// 上边距
									paramMarginTop = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramMarginTop = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 2) {
									// pwidth
									paramWidth = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramWidth = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 3) {
									// pheight
									paramHeight = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramHeight = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								}
							}
						}
						view = checkboxGroupParse(context, mSelectedList,
								mRadioList, paramMarginLeft, paramMarginTop,
								paramWidth, paramHeight);
					} else if (mViewType.equals(Edit)) {
						String mId = "";

						String mColor = DEFAULT_TEXT_COLOR;
						String mText = "";
						String mPrompt = "";
						int mSize = DEFAULT_TEXT_SIZE;
						String mAlign = DEFAULT_ALIGN;
						String mKbType = DEFAULT_KBTYPE;
						int paramMarginLeft = 0;
						int paramMarginTop = 0;
						int paramWidth = 0;
						int paramHeight = 0;
						if (mViewObject.has(PARAMS_ID)) {
							mId = mViewObject.getString(PARAMS_ID);
						}
						if (mViewObject.has(PARAMS_TEXT)) {
							mText = mViewObject.getString(PARAMS_TEXT);
						}
						if (mViewObject.has(PARAMS_PROMPT)) {
							mPrompt = mViewObject.getString(PARAMS_PROMPT);
						}
						if (mViewObject.has(PARAMS_SIZE)) {
							mSize = mViewObject.getInt(PARAMS_SIZE);
						}
						if (mViewObject.has(PARAMS_ALIGN)) {
							mAlign = mViewObject.getString(PARAMS_ALIGN);
						}
						if (mViewObject.has(PARAMS_COLOR)) {
							mColor = mViewObject.getString(PARAMS_COLOR);
						}
						if (mViewObject.has(PARAMS_KBTYPE)) {
							mKbType = mViewObject.getString(PARAMS_KBTYPE);
						}
						// A saved value replaces "text", including an empty saved string.
						if (mSettingParamsMap != null) {
							if (mSettingParamsMap.containsKey(mId)) {
								mText = mSettingParamsMap.get(mId);
							}
						}
						if (isCustomStyle && mViewObject.has(PARAMS_RECT)) {
							String[] mParams = mViewObject.getString(
									PARAMS_RECT).split(STRING_DIVIDER);
							for (int j = 0; j < mParams.length; j++) {
								if (j == 0) {
									// 左边距
									paramMarginLeft = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramMarginLeft = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 1) {
									// 上边距
									paramMarginTop = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramMarginTop = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 2) {
									// pwidth
									paramWidth = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramWidth = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 3) {
									// pheight
									paramHeight = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramHeight = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								}
							}
						}
						// Returns the wrapper layout; the EditText inside carries the Edit tag,
						// which the registration below uses to find it.
						view = editParse(context, mPrompt, mText, mSize,
								mAlign, mKbType, ColorParser.parse(mColor),
								paramMarginLeft, paramMarginTop, paramWidth,
								paramHeight, false);
					} else if (mViewType.equals(ComboBox)) {
						String mId = "";

						int mSize = 0;
						String mSelectList = "";
						String mRadioSelect = "0";
						int paramMarginLeft = 0;
						int paramMarginTop = 0;
						int paramWidth = 0;
						int paramHeight = 0;
						if (mViewObject.has(PARAMS_ID)) {
							mId = mViewObject.getString(PARAMS_ID);
						}
						if (mViewObject.has(PARAMS_SIZE)) {
							mSize = mViewObject.getInt(PARAMS_SIZE);
						}
						if (mViewObject.has(PARAMS_LIST)) {
							mSelectList = mViewObject.getString(PARAMS_LIST);
						}
						if (mViewObject.has(PARAMS_SELECT)) {
							mRadioSelect = mViewObject.getString(PARAMS_SELECT);
						}
						// A saved index overrides "select".
						if (mSettingParamsMap != null) {
							if (mSettingParamsMap.containsKey(mId)) {
								mRadioSelect = mSettingParamsMap.get(mId);
							}
						}
						ArrayList<String> mRadioList = new ArrayList<String>();
						String[] mList = mSelectList.split(STRING_DIVIDER);
						for (int k = 0; k < mList.length; k++) {
							mRadioList.add(mList[k]);
						}
						if (isCustomStyle && mViewObject.has(PARAMS_RECT)) {
							String[] mParams = mViewObject.getString(
									PARAMS_RECT).split(STRING_DIVIDER);
							for (int j = 0; j < mParams.length; j++) {
								if (j == 0) {
									// 左边距
									paramMarginLeft = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramMarginLeft = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 1) {
									// 上边距
									paramMarginTop = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramMarginTop = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 2) {
									// pwidth
									paramWidth = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramWidth = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 3) {
									// pheight
									paramHeight = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramHeight = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								}
							}
						}
						// If the saved or JSON index is not a number, the build is retried with
						// the JSON "select" or 0; a non-numeric JSON "select" still throws from
						// the retry.
						try {
							view = comboBoxParse(context, mSize,
									Integer.parseInt(mRadioSelect), mRadioList,
									paramMarginLeft, paramMarginTop,
									paramWidth, paramHeight);
						} catch (Exception e) {
							view = comboBoxParse(
									context,
									mSize,
									Integer.parseInt(mViewObject
											.has(PARAMS_SELECT) ? mViewObject
											.getString(PARAMS_SELECT) : "0"),
									mRadioList, paramMarginLeft, paramMarginTop,
									paramWidth, paramHeight);
						}
					} else if (mViewType.equals(Image)) {
						String mSrc = "";
						int paramMarginLeft = 0;
						int paramMarginTop = 0;
						int paramWidth = 0;
						int paramHeight = 0;
						if (mViewObject.has(PARAMS_SRC)) {
							mSrc = mViewObject.getString(PARAMS_SRC);
						}
						if (isCustomStyle && mViewObject.has(PARAMS_RECT)) {
							String[] mParams = mViewObject.getString(
									PARAMS_RECT).split(STRING_DIVIDER);
							for (int j = 0; j < mParams.length; j++) {
								if (j == 0) {
									// 左边距
									paramMarginLeft = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramMarginLeft = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 1) {
									// 上边距
									paramMarginTop = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramMarginTop = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 2) {
									// pwidth
									paramWidth = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramWidth = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								} else if (j == 3) {
									// pheight
									paramHeight = 0;
									try {
										if (mParams[j].trim().length() != 0) {
											paramHeight = Integer
													.parseInt(mParams[j]);
										}
									} catch (Exception e) {
									}
								}
							}
						}
						view = imageParse(context, mSrc, paramMarginLeft,
								paramMarginTop, paramWidth, paramHeight);
					} else if (mViewType.equals(Page) && isTopLevel
							&& mViewObject.has("views")) {
						// Only top-level Pages with "views" are expanded; the page view is kept in
						// mContentViewList for tab switching instead of being added here, and its
						// widgets join mWidgetList during the recursive call. A Page without
						// "text" makes getString throw JSONException.
						mContentViewList.add(parseContentView(context,
								mViewObject.toString(), mConfigPath, false));
						// 在页面底下创建一个TAB!
						addTitleIndex(context, mViewObject.getString("text"));
					}

					// Every built view is added to the page; the record keeps the inner value view
					// so getResultString can cast it by type.
					if (view != null) {
						mScriptLayout.addView(view);
						ScriptViewWidget mWidget = new ScriptViewWidget();
						if (mViewType.equals(RadioGroup)) {
							mWidget.setView((RadioGroup) view
									.findViewWithTag(RadioGroup));
						} else if (mViewType.equals(CheckBoxGroup)) {
							mWidget.setView((RadioGroup) view
									.findViewWithTag(CheckBoxGroup));
						} else if (mViewType.equals(ComboBox)) {
							mWidget.setView((TextView) view
									.findViewWithTag(ComboBox));
						} else if (mViewType.equals(Edit)) {
							mWidget.setView((EditText) view
									.findViewWithTag(Edit));
						} else {
							mWidget.setView(view);
						}
						mWidget.setType(mViewType);
						// Only an explicit "id" names the record; the others keep the empty
						// default and are reported by position only.
						if (mViewObject.has(PARAMS_ID)) {
							mWidget.setId(mViewObject.getString(PARAMS_ID));
						}
						mWidgetList.add(mWidget);
					}
				}
			}
		}
		// When the top level holds Pages, parse discards this return value and shows
		// mContentViewList entries instead.
		return mTopView;
	}

	/**
	 * A separator is added before the prefix test so a sibling folder sharing the prefix does not
	 * match: /data/cfg2/x.json is not inside /data/cfg, because it does not start with /data/cfg/.
	 */
	private static boolean isInsideFolder(File folder, File file) {
		String folderPath = folder.getPath();
		if (!folderPath.endsWith(File.separator)) {
			folderPath += File.separator;
		}
		return file.getPath().startsWith(folderPath);
	}

	/**
	 * @param context
	 * @param string
	 *            生一个主界面下的TAB!
	 */
	public void addTitleIndex(final Context context, String string) {
		// Adds a tab, rebuilds the whole strip with equal-width tabs, styles the first tab as
		// selected, and shows the strip only when it holds at least two tabs. The click handler
		// swaps mContentViewList entries in mRootView, so once more than one tab exists each tab
		// index needs a matching content view.
		final double mDensity = context.getResources().getDisplayMetrics().density;

		// Creates the strip on first use, which also allocates mTitleTabList.
		if (mTitleIndex == null) {
			initTitleIndex(context);
		}
		RelativeLayout mTabView = new RelativeLayout(context);
		mTabView.setBackgroundDrawable(ImageLoader.getInstantce(context)
				.getCustomBackground(DEFAULT_BACKGROUND_RADIUS,
						COLOR_DEFAULT_BACKGROUND));
		// The tag is the tab's index, taken before the tab is appended to the list.
		mTabView.setTag(mTitleTabList.size());
		LayoutParams mTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView mText = new TextView(context);
		mText.setText(string);
		mText.setTextColor(COLOR_BLACK);
		mText.setTextSize(DEFAULT_TEXT_SIZE);
		mText.setSingleLine(true);
		mText.setEllipsize(TruncateAt.END);
		// Id 1 is how the click handler and the highlight code find each tab's label inside that
		// tab.
		mText.setId(1);
		LayoutParams mDividerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (3 * mDensity));
		mDividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mTabView.addView(mText, mTextParams);

		mTabView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View mClickTab) {
				// Clicking the current tab does nothing; otherwise every tab is reset to the
				// normal style before the clicked one is highlighted.
				if (mNowTabPosition != (Integer) mClickTab.getTag()) {
					for (RelativeLayout mTab : mTitleTabList) {
						TextView mTabText = ((TextView) mTab.findViewById(1));
						mTabText.setTextColor(COLOR_BLACK);
						mTabText.setTextSize(DEFAULT_TEXT_SIZE);
						mTabText.getPaint().setFakeBoldText(false);
					}
					TextView mTabText = ((TextView) mClickTab.findViewById(1));
					mTabText.setTextColor(COLOR_BLUE);
					mTabText.setTextSize(DEFAULT_TEXT_SIZE + 1);
					mTabText.getPaint().setFakeBoldText(true);

					// Removes the visible page, updates mNowTabPosition, then attaches the page at
					// the new index; with three pages, clicking tab 2 while on tab 0 swaps
					// mContentViewList entry 0 for entry 2.
					mRootView.removeView(mContentViewList.get(mNowTabPosition));
					mNowTabPosition = (Integer) mClickTab.getTag();
					mRootView.addView(mContentViewList.get(mNowTabPosition));
				}

			}
		});
		mTitleTabList.add(mTabView);
		// With 1080 px passed to parse, mViewWidth is 810 and every tab is 270 px wide, whatever
		// the number of tabs.
		int mSingleTabWidth = mViewWidth / 3;
		// All tabs are removed and re-added in list order, because each call appends one; they
		// share a single LayoutParams object.
		mTitleIndex.removeAllViews();
		LinearLayout.LayoutParams mTabViewParams = new LinearLayout.LayoutParams(
				mSingleTabWidth, LayoutParams.MATCH_PARENT);
		for (RelativeLayout mTab : mTitleTabList) {
			mTitleIndex.addView(mTab, mTabViewParams);
		}

		// Runs on every call and styles only the first tab, so while tabs are added the first page
		// shows as selected, matching mNowTabPosition 0.
		TextView mTabText = ((TextView) mTitleTabList.get(0).findViewById(1));
		mTabText.setTextColor(COLOR_BLUE);
		mTabText.setTextSize(DEFAULT_TEXT_SIZE + 1);
		mTabText.getPaint().setFakeBoldText(true);

		// A single tab, including the blank one parse adds for a page-less form, hides the strip
		// and its divider.
		if (mTitleTabList.size() == 1) {
			mTitleIndexLayout.setVisibility(View.GONE);
			mTitleIndexDivider.setVisibility(View.GONE);
		} else {
			mTitleIndexLayout.setVisibility(View.VISIBLE);
			mTitleIndexDivider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds a wrapper holding a group of CheckBoxes, one per list item, and checks those whose
	 * index appears in mRadioSelectList. The group carries the CheckBoxGroup tag for lookup, and
	 * each box swaps its icon when its state changes.
	 */
	public View checkboxGroupParse(final Context context,
			List<Integer> mRadioSelectList, List<String> mRadioList,
			int paramMarginLeft, int paramMarginTop, int paramWidth,
			int paramHeight) {
		LinearLayout mCheckBoxGroupView = new LinearLayout(context);
		double mDensity = context.getResources().getDisplayMetrics().density;
		MarginLayoutParams mLayoutParams = null;
		// Non-custom groups fill the width of the vertical list with the dp margins; custom groups
		// take the rect's pixel size and only its left and top margins.
		if (!isCustomStyle) {
			mLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		} else {
			mLayoutParams = new RelativeLayout.LayoutParams(paramWidth,
					paramHeight);
		}
		if (!isCustomStyle) {
			mLayoutParams.setMargins((int) (LEFT_MARGIN * mDensity),
					(int) (TOP_MARGIN * mDensity),
					(int) (RIGHT_MARGIN * mDensity),
					(int) (BOTTOM_MARGIN * mDensity));
		} else {
			mLayoutParams.setMargins(paramMarginLeft, paramMarginTop, 0, 0);
		}

		mCheckBoxGroupView.setLayoutParams(mLayoutParams);
		final ImageLoader loader = ImageLoader.getInstantce(context);
		// Setting the icon on every change keeps the drawable in step both with user taps and with
		// the performClick calls below.
		OnCheckedChangeListener checkListener = new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					buttonView.setButtonDrawable(loader.getAssetsBitmapForRadio(
							"icon_checkbox_selected", mDp));
				} else {
					buttonView.setButtonDrawable(loader.getAssetsBitmapForRadio(
							"icon_checkbox_normal", mDp));
				}
			}
		};
		AutoFixRadoiGroup mGroup = new AutoFixRadoiGroup(context);
		mGroup.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mGroup.setTag(CheckBoxGroup);
		mCheckBoxGroupView.addView(mGroup);
		for (int j = 0; j < mRadioList.size(); j++) {
			CheckBox mButton = new CheckBox(context);
			mButton.setOnCheckedChangeListener(checkListener);
			// A non-zero default left padding is replaced by 25dp and a zero one by 10 px; right
			// and bottom padding are 10 px either way.
			if (mButton.getPaddingLeft() != 0) {
				mButton.setPadding((int) (mDp * 25), 0, 10, 10);
			} else {
				mButton.setPadding(10, 0, 10, 10);
			}
			mButton.setButtonDrawable(loader.getAssetsBitmapForRadio(
					"icon_checkbox_normal", mDp));
			mButton.setText(mRadioList.get(j) + "  ");
			mButton.setTextColor(COLOR_BLACK);
			mButton.setTextSize(DEFAULT_TEXT_SIZE + 1);
			mButton.setEllipsize(TruncateAt.END);
			mButton.setMaxLines(1);
			mGroup.addView(mButton);
			// performClick toggles the unchecked box on and fires the icon listener; the break
			// stops a repeated index from toggling it again, and indices beyond the list match no
			// box.
			for (int k = 0; k < mRadioSelectList.size(); k++) {
				if (mRadioSelectList.get(k) == j) {
					mButton.performClick();
					break;
				}
			}
		}
		return mCheckBoxGroupView;
	}

	/**
	 * Builds a box showing the selected item with a down arrow, opening a SpinerPopWindow list
	 * when tapped. The selection lives in the TextView's view id, which the popup callback updates
	 * and getResultString reads back.
	 */
	public RelativeLayout comboBoxParse(final Context context, int mSize,
			final int mRadioSelect, final List<String> mRadioList,
			int paramMarginLeft, int paramMarginTop, int paramWidth,
			int paramHeight) {
		RelativeLayout mComboBoxView = new RelativeLayout(context);
		final double mDensity = context.getResources().getDisplayMetrics().density;
		MarginLayoutParams mLayoutParams = null;
		// Non-custom boxes are 40dp tall across the width; custom ones take the rect size.
		if (!isCustomStyle) {
			mLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (mDensity * 40));
		} else {
			mLayoutParams = new RelativeLayout.LayoutParams(paramWidth,
					paramHeight);
		}
		if (!isCustomStyle) {
			mLayoutParams.setMargins((int) (LEFT_MARGIN * mDensity),
					(int) (TOP_MARGIN * mDensity),
					(int) (RIGHT_MARGIN * mDensity),
					(int) (BOTTOM_MARGIN * mDensity));
		} else {
			mLayoutParams.setMargins(paramMarginLeft, paramMarginTop, 0, 0);
		}

		mComboBoxView.setLayoutParams(mLayoutParams);
		mComboBoxView.setBackgroundDrawable(ImageLoader.getInstantce(context)
				.getAssetsBitmapNoCache("bg_editview.9"));

		final TextView mText = new TextView(context);
		LayoutParams mTextParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mTextParams.setMargins((int) (mDensity * 10), 0,
				(int) (30 * mDensity), 0);
		mText.setLayoutParams(mTextParams);
		// An index outside the list shows item 0 and stores id 0, so a saved value of 7 for a
		// three-item list reads back as 0.
		if (mRadioSelect >= 0 && mRadioSelect < mRadioList.size()) {
			mText.setText(mRadioList.get(mRadioSelect));
			mText.setId(mRadioSelect);
		} else {
			mText.setText(mRadioList.get(0));
			mText.setId(0);
		}
		mText.setTextColor(COLOR_BLACK);
		// Size 0, the default, gives DEFAULT_TEXT_SIZE + 1 sp; any other value is pixels converted
		// by DisplayUtils.px2sp, the same conversion applied to the popup list.
		if (mSize == 0) {
			mText.setTextSize(DEFAULT_TEXT_SIZE + 1);
		} else {
			mText.setTextSize(DisplayUtils.px2sp(context, mSize));
		}

		mText.setSingleLine();
		mText.setEllipsize(TruncateAt.END);
		// Tag used by parseContentView to register this TextView as the widget's value view.
		mText.setTag(ComboBox);
		mComboBoxView.addView(mText);

		// A 12 by 8 dp arrow at the right edge; the popup switches it between the down and up
		// icons.
		final View mViewArrow = new View(context);
		RelativeLayout.LayoutParams mArrowParams = new LayoutParams(
				(int) (12 * mDensity), (int) (8 * mDensity));
		mArrowParams.setMargins((int) (mDensity * 10), 0,
				(int) (10 * mDensity), 0);
		mArrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mViewArrow.setLayoutParams(mArrowParams);
		mViewArrow.setBackgroundDrawable(ImageLoader.getInstantce(context)
				.getAssetsBitmap("icon_arrow_down"));
		mComboBoxView.addView(mViewArrow);

		// 初始化 弹出框
		final RelativeLayout mPopView = mComboBoxView;
		// One popup per box, reused on every tap.
		final SpinerPopWindow mSpinerPopWindow = new SpinerPopWindow(context);
		// Picking an item updates both the shown text and the id that serves as the stored index.
		AbstractSpinerAdapter.IOnItemSelectListener mItemSelect = new AbstractSpinerAdapter.IOnItemSelectListener() {
			@Override
			public void onItemClick(int pos) {
				mText.setText(mRadioList.get(pos));
				mText.setId(pos);
			}
		};
		final AbstractSpinerAdapter<String> mAdapter = new CustemSpinerAdapter(
				context);
		if (mSize != 0) {
			mAdapter.setTextSize(DisplayUtils.px2sp(context, mSize));
		}

		// A too-large index highlights item 0 in the list; smaller values, negative ones included,
		// are passed on unchanged.
		if (mRadioSelect >= mRadioList.size()) {
			mAdapter.refreshData(mRadioList, 0);
		} else {
			mAdapter.refreshData(mRadioList, mRadioSelect);
		}

		mSpinerPopWindow.setAdatper(mAdapter);
		mSpinerPopWindow.setItemListener(mItemSelect);
		// Restores the down arrow whenever the popup is dismissed.
		mSpinerPopWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				mViewArrow.setBackgroundDrawable(ImageLoader.getInstantce(
						context).getAssetsBitmap("icon_arrow_down"));
			}
		});

		mComboBoxView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int[] mViewLocation = new int[2];
				mPopView.getLocationInWindow(mViewLocation);
				// 下方空间不足时向上弹出
				if (mViewLocation[1] + (int) (100 * mDensity) > mRootView
						.getHeight() - (int) (50 * mDensity)) {
					// At density 2 with a 1000 px root, a box whose top is at y 860 gives 860 +
					// 200 > 900, so the list opens above it, shifted up by 90 px plus the popup
					// height.
					mSpinerPopWindow.setWidth(mPopView.getWidth());
					mSpinerPopWindow.showAsDropDown(mPopView, 0,
							-((int) (45 * mDensity) + mSpinerPopWindow
									.getPopWindowHeight()));
				} else {
					// Otherwise the list opens 5dp below the box, with the box's width.
					mSpinerPopWindow.setWidth(mPopView.getWidth());
					mSpinerPopWindow.showAsDropDown(mPopView, 0,
							(int) (mDensity * 5));
				}
				mViewArrow.setBackgroundDrawable(ImageLoader.getInstantce(
						context).getAssetsBitmap("icon_arrow_up"));
			}
		});
		return mComboBoxView;
	}

	/**
	 * Builds a wrapper with the edit-field background holding a borderless EditText tagged Edit,
	 * set up with the hint, initial text, color and keyboard type. In a horizontal row,
	 * isHorizonLayout replaces the params of both wrapper and field with a fixed width and wrapped
	 * height.
	 */
	public LinearLayout editParse(Context context, String mPrompt,
			String mText, int mSize, String mAlign, String mKbType, int mColor,
			int paramMarginLeft, int paramMarginTop, int paramWidth,
			int paramHeight, boolean isHorizonLayout) {
		LinearLayout mEditLayout = new LinearLayout(context);
		MarginLayoutParams mEditLayoutParams = null;
		if (!isCustomStyle) {
			mEditLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		} else {
			mEditLayoutParams = new RelativeLayout.LayoutParams(paramWidth,
					paramHeight);
		}
		// The row params replace both the custom and the default params, while margins still
		// follow isCustomStyle.
		if (isHorizonLayout) {
			mEditLayoutParams = new LinearLayout.LayoutParams(paramWidth,
					LayoutParams.WRAP_CONTENT);
		}
		if (!isCustomStyle) {
			// Margins use the mDp field rather than the context's density; before parse or a
			// dialog call has set it, the field is 0 and so are these margins.
			mEditLayoutParams.setMargins((int) (LEFT_MARGIN * mDp),
					(int) (TOP_MARGIN * mDp), (int) (RIGHT_MARGIN * mDp),
					(int) (BOTTOM_MARGIN * mDp));
		} else {
			mEditLayoutParams.setMargins(paramMarginLeft, paramMarginTop, 0, 0);
		}

		mEditLayout.setLayoutParams(mEditLayoutParams);
		mEditLayout.setGravity(Gravity.CENTER_VERTICAL);
		mEditLayout.setBackgroundDrawable(ImageLoader.getInstantce(context)
				.getAssetsBitmapNoCache("bg_editview.9"));

		EditText mEdit = new EditText(context);
		// Custom style sizes the field itself to the rect as well as the wrapper.
		if (isHorizonLayout) {
			mEdit.setLayoutParams(new LinearLayout.LayoutParams(paramWidth,
					LayoutParams.WRAP_CONTENT));
		} else if (!isCustomStyle) {
			mEdit.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		} else {
			mEdit.setLayoutParams(new LinearLayout.LayoutParams(paramWidth,
					paramHeight));
		}
		mEdit.setHint(mPrompt);
		mEdit.setText(mText);
		mEdit.setTextColor(mColor);
		// The "size" attribute is pixels converted by DisplayUtils.px2sp; the default 15 is
		// converted the same way.
		mEdit.setTextSize(DisplayUtils.px2sp(context, mSize));
		mEdit.setTag(Edit);
		mEdit.setGravity(Gravity.LEFT | Gravity.CENTER);
		mEdit.setBackgroundDrawable(null);
		// Custom fields drop EditText's default padding, so the text starts at the rect's edge.
		if (isCustomStyle) {
			mEdit.setPadding(0, 0, 0, 0);
		}
		mEditLayout.addView(mEdit);
		// number requests a numeric keyboard that allows a decimal point; ascii limits accepted
		// characters to English letters and digits through DigitsKeyListener while requesting a
		// text keyboard; anything else is plain text.
		if (mKbType.equals(EDIT_NUMBER)) {
			mEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else if (mKbType.equals(EDIT_ASCII)) {
			mEdit.setKeyListener(DigitsKeyListener
					.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
			mEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			mEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
		}
		return mEditLayout;
	}

	/**
	 * Builds a horizontal LinearLayout of the given size from a JSON array, with the same widget
	 * types as parseContentView but taking only "width" for placement. Each built widget is
	 * registered in mWidgetList, so its value appears in the result after those registered before
	 * this call.
	 */
	public View horizonLayoutParse(Context context, JSONArray mArray,
			int paramWidth, int paramHeight) throws JSONException {
		LinearLayout mContainerLayout = new LinearLayout(context);
		mContainerLayout.setLayoutParams(new LinearLayout.LayoutParams(
				paramWidth, paramHeight));
		mContainerLayout.setOrientation(LinearLayout.HORIZONTAL);
		String mViewType = "";
		for (int i = 0; i < mArray.length(); i++) {
			JSONObject mViewObject = mArray.getJSONObject(i);
			if (mViewObject.has("type")) {
				mViewType = mViewObject.getString("type");
				View view = null;
				if (mViewType.equals(Label)) {
					String mText = "";
					int mSize = DEFAULT_TEXT_SIZE;
					String mAlign = DEFAULT_ALIGN;
					String mColor = DEFAULT_TEXT_COLOR;
					int paramWidth1 = 0;
					if (mViewObject.has(PARAMS_TEXT)) {
						mText = mViewObject.getString(PARAMS_TEXT);
					}
					if (mViewObject.has(PARAMS_SIZE)) {
						mSize = mViewObject.getInt(PARAMS_SIZE);
					}
					if (mViewObject.has(PARAMS_ALIGN)) {
						mAlign = mViewObject.getString(PARAMS_ALIGN);
					}
					if (mViewObject.has(PARAMS_COLOR)) {
						mColor = mViewObject.getString(PARAMS_COLOR);
					}
					// Labels and Edits pass isHorizonLayout, so they get this width with wrapped
					// height; the other builders size themselves by isCustomStyle instead.
					if (mViewObject.has(PARAMS_WIDTH)) {
						paramWidth1 = mViewObject.getInt("width");
					}
					view = labelParse(context, mText, mSize, mAlign,
							ColorParser.parse(mColor), 0, 0, paramWidth1, 0,
							true);
				} else if (mViewType.equals(RadioGroup)) {
					int paramWidth1 = 0;
					String mId = "";
					String mSelectList = "";
					String mRadioSelect = "0";
					if (mViewObject.has(PARAMS_ID)) {
						mId = mViewObject.getString(PARAMS_ID);
					}
					if (mViewObject.has(PARAMS_LIST)) {
						mSelectList = mViewObject.getString(PARAMS_LIST);
					}
					if (mViewObject.has(PARAMS_WIDTH)) {
						paramWidth1 = mViewObject.getInt("width");
					}
					if (mViewObject.has(PARAMS_SELECT)) {
						mRadioSelect = mViewObject.getString(PARAMS_SELECT);
					}
					ArrayList<String> mRadioList = new ArrayList<String>();
					String[] mList = mSelectList.split(STRING_DIVIDER);
					for (int k = 0; k < mList.length; k++) {
						mRadioList.add(mList[k]);
					}
					// Unlike parseContentView, any saved RadioGroup value wins here, even an empty
					// one, and a non-numeric value makes parseInt throw.
					if (mSettingParamsMap != null) {
						if (mSettingParamsMap.containsKey(mId)) {
							mRadioSelect = mSettingParamsMap.get(mId);
						}
					}
					view = radioGroupParse(context,
							Integer.parseInt(mRadioSelect), mRadioList, 0, 0,
							paramWidth1, 0);
				} else if (mViewType.equals(CheckBoxGroup)) {
					String mId = "";
					String mSelectList = "";
					String mRadioSelect = "";
					int paramWidth1 = 0;
					if (mViewObject.has(PARAMS_ID)) {
						mId = mViewObject.getString(PARAMS_ID);
					}
					if (mViewObject.has(PARAMS_LIST)) {
						mSelectList = mViewObject.getString(PARAMS_LIST);
					}
					if (mViewObject.has(PARAMS_SELECT)) {
						mRadioSelect = mViewObject.getString(PARAMS_SELECT);
					}
					if (mViewObject.has(PARAMS_WIDTH)) {
						paramWidth1 = mViewObject.getInt("width");
					}
					if (mSettingParamsMap != null) {
						if (mSettingParamsMap.containsKey(mId)) {
							mRadioSelect = mSettingParamsMap.get(mId);
						}
					}

					ArrayList<String> mRadioList = new ArrayList<String>();
					String[] mList = mSelectList.split(STRING_DIVIDER);
					for (int k = 0; k < mList.length; k++) {
						mRadioList.add(mList[k]);
					}
					ArrayList<Integer> mSelectedList = new ArrayList<Integer>();
					String[] mCheckSelectedList = mRadioSelect
							.split(SELECT_DIVIDER);
					for (int k = 0; k < mCheckSelectedList.length; k++) {
						if (mCheckSelectedList[k].length() != 0) {
							mSelectedList.add(Integer
									.parseInt(mCheckSelectedList[k]));
						}
					}
					view = checkboxGroupParse(context, mSelectedList,
							mRadioList, 0, 0, paramWidth1, 0);
				} else if (mViewType.equals(Edit)) {
					String mId = "";

					String mColor = DEFAULT_TEXT_COLOR;
					String mText = "";
					String mPrompt = "";
					int mSize = DEFAULT_TEXT_SIZE;
					String mAlign = DEFAULT_ALIGN;
					String mKbType = DEFAULT_KBTYPE;
					int paramWidth1 = 0;
					if (mViewObject.has(PARAMS_ID)) {
						mId = mViewObject.getString(PARAMS_ID);
					}
					if (mViewObject.has(PARAMS_TEXT)) {
						mText = mViewObject.getString(PARAMS_TEXT);
					}
					if (mViewObject.has(PARAMS_PROMPT)) {
						mPrompt = mViewObject.getString(PARAMS_PROMPT);
					}
					if (mViewObject.has(PARAMS_SIZE)) {
						mSize = mViewObject.getInt(PARAMS_SIZE);
					}
					if (mViewObject.has(PARAMS_ALIGN)) {
						mAlign = mViewObject.getString(PARAMS_ALIGN);
					}
					if (mViewObject.has(PARAMS_COLOR)) {
						mColor = mViewObject.getString(PARAMS_COLOR);
					}
					if (mViewObject.has(PARAMS_WIDTH)) {
						paramWidth1 = mViewObject.getInt("width");
					}
					if (mViewObject.has(PARAMS_KBTYPE)) {
						mKbType = mViewObject.getString(PARAMS_KBTYPE);
					}
					if (mSettingParamsMap != null) {
						if (mSettingParamsMap.containsKey(mId)) {
							mText = mSettingParamsMap.get(mId);
						}
					}
					view = editParse(context, mPrompt, mText, mSize, mAlign,
							mKbType, ColorParser.parse(mColor), 0, 0,
							paramWidth1, 0, true);
				} else if (mViewType.equals(ComboBox)) {
					String mId = "";

					int mSize = 0;
					String mSelectList = "";
					String mRadioSelect = "0";
					int paramWidth1 = 0;
					if (mViewObject.has(PARAMS_ID)) {
						mId = mViewObject.getString(PARAMS_ID);
					}
					if (mViewObject.has(PARAMS_SIZE)) {
						mSize = mViewObject.getInt(PARAMS_SIZE);
					}
					if (mViewObject.has(PARAMS_LIST)) {
						mSelectList = mViewObject.getString(PARAMS_LIST);
					}
					if (mViewObject.has(PARAMS_SELECT)) {
						mRadioSelect = mViewObject.getString(PARAMS_SELECT);
					}
					if (mViewObject.has(PARAMS_WIDTH)) {
						paramWidth1 = mViewObject.getInt("width");
					}
					if (mSettingParamsMap != null) {
						if (mSettingParamsMap.containsKey(mId)) {
							mRadioSelect = mSettingParamsMap.get(mId);
						}
					}
					ArrayList<String> mRadioList = new ArrayList<String>();
					String[] mList = mSelectList.split(STRING_DIVIDER);
					for (int k = 0; k < mList.length; k++) {
						mRadioList.add(mList[k]);
					}
					// Same fallback as in parseContentView: retry with the JSON "select", or 0
					// when it is absent.
					try {
						view = comboBoxParse(context, mSize,
								Integer.parseInt(mRadioSelect), mRadioList, 0,
								0, paramWidth1, 0);
					} catch (Exception e) {
						view = comboBoxParse(
								context,
								mSize,
								Integer.parseInt(mViewObject.has(PARAMS_SELECT) ? mViewObject
										.getString(PARAMS_SELECT) : "0"),
								mRadioList, 0, 0, paramWidth1, 0);
					}
				} else if (mViewType.equals(Image)) {
					String mSrc = "";
					int paramWidth1 = 0;
					if (mViewObject.has(PARAMS_SRC)) {
						mSrc = mViewObject.getString(PARAMS_SRC);
					}
					if (mViewObject.has(PARAMS_WIDTH)) {
						paramWidth1 = mViewObject.getInt("width");
					}
					view = imageParse(context, mSrc, 0, 0, paramWidth1, 0);
				}

				// Registration mirrors parseContentView: the tagged inner view is kept, with the
				// id only when "id" is present.
				if (view != null) {
					mContainerLayout.addView(view);
					ScriptViewWidget mWidget = new ScriptViewWidget();
					if (mViewType.equals(RadioGroup)) {
						mWidget.setView((RadioGroup) view
								.findViewWithTag(RadioGroup));
					} else if (mViewType.equals(CheckBoxGroup)) {
						mWidget.setView((RadioGroup) view
								.findViewWithTag(CheckBoxGroup));
					} else if (mViewType.equals(ComboBox)) {
						mWidget.setView((TextView) view
								.findViewWithTag(ComboBox));
					} else if (mViewType.equals(Edit)) {
						mWidget.setView((EditText) view.findViewWithTag(Edit));
					} else {
						mWidget.setView(view);
					}
					mWidget.setType(mViewType);
					if (mViewObject.has(PARAMS_ID)) {
						mWidget.setId(mViewObject.getString(PARAMS_ID));
					}
					mWidgetList.add(mWidget);
				}
			}
		}
		return mContainerLayout;
	}

	/**
	 * Builds an ImageView placed like the other builders; http and https sources load
	 * asynchronously, and other names come from mPictureMap. Custom style sets the bitmap as the
	 * background, so it is stretched to the rect; otherwise it is the image content.
	 */
	public View imageParse(final Context context, String mSrc,
			int paramMarginLeft, int paramMarginTop, int paramWidth,
			int paramHeight) {
		double mDensity = context.getResources().getDisplayMetrics().density;
		MarginLayoutParams mLayoutParams = null;
		if (!isCustomStyle) {
			mLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		} else {
			mLayoutParams = new RelativeLayout.LayoutParams(paramWidth,
					paramHeight);
		}
		if (!isCustomStyle) {
			mLayoutParams.setMargins((int) (LEFT_MARGIN * mDensity),
					(int) (TOP_MARGIN * mDensity),
					(int) (RIGHT_MARGIN * mDensity),
					(int) (BOTTOM_MARGIN * mDensity));
		} else {
			mLayoutParams.setMargins(paramMarginLeft, paramMarginTop, 0, 0);
		}
		final ImageView image = new ImageView(context);
		image.setLayoutParams(mLayoutParams);
		// A null or empty src yields an empty ImageView.
		if (mSrc == null) {

		} else if (mSrc.length() == 0) {

		} else if (mSrc.contains("http://") || mSrc.contains("https://")) {
			ImageLoader.getInstantce(context).getHttpBitmap(mSrc,
					new OnImageLoadListener() {
						@Override
						public void OnLoadImageSuccess(final Bitmap mBitmap) {
							// The callback may arrive off the main thread, so the bitmap is
							// applied through a Handler on the context's main looper.
							Handler mHandler = new Handler(context
									.getMainLooper());
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									if (!isCustomStyle) {
										image.setImageBitmap(mBitmap);
									} else {
										image.setBackgroundDrawable(new BitmapDrawable(
												mBitmap));
									}
								}
							});
						}

						@Override
						public void OnLoadImageFail() {

						}
					});
		} else {
			// An unknown name leaves the image empty; a name whose bytes failed to decode maps to
			// null, which is set as is.
			if (mPictureMap.containsKey(mSrc)) {
				if (!isCustomStyle) {
					image.setImageBitmap(mPictureMap.get(mSrc));
				} else {
					image.setBackgroundDrawable(new BitmapDrawable(mPictureMap
							.get(mSrc)));
				}
			}
		}
		return image;

	}

	/**
	 * Creates the 40dp tab strip and its inner row once; later calls only make sure mTitleTabList
	 * exists.
	 */
	public void initTitleIndex(Context context) {
		if (mTitleIndex == null) {
			mTitleIndexLayout = new HorizontalScrollView(context);

			LayoutParams mSVParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					(int) (mDp * 40));
			mTitleIndexLayout.setLayoutParams(mSVParams);
			mTitleIndexLayout.setHorizontalScrollBarEnabled(false);
			mTitleIndexLayout.setBackgroundDrawable(ImageLoader
					.getInstantce(context).getCustomBackground(
							DEFAULT_BACKGROUND_RADIUS, COLOR_DEFAULT_BACKGROUND));

			mTitleIndex = new LinearLayout(context);
			mTitleIndex.setOrientation(LinearLayout.HORIZONTAL);
			// Id 1 is what the divider's BELOW rule in parse refers to.
			mTitleIndexLayout.setId(1);
			mTitleIndex.setBackgroundColor(COLOR_TRANSPARENT);
			LayoutParams mLayParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					(int) (mDp * 40));
			mLayParams.setMargins(0, 0, 0, 0);
			mTitleIndex.setLayoutParams(mLayParams);
			// Clearing the list here makes the check below allocate a fresh one together with the
			// new strip.
			mTitleTabList = null;
			mTitleIndexLayout.addView(mTitleIndex);
		}
		if (mTitleTabList == null) {
			mTitleTabList = new ArrayList<RelativeLayout>();
		}
	}

	/**
	 * Creates a Label TextView sized and placed by the same rules as the other builders, ending in
	 * an ellipsis when too long.
	 */
	public TextView labelParse(Context context, String mText, int mSize,
			String mAlign, int mColor, int paramMarginLeft,
			int paramMarginTop, int paramWidth, int paramHeight,
			boolean isHorizonLayout) {
		double mDensity = context.getResources().getDisplayMetrics().density;
		MarginLayoutParams mLayoutParams = null;
		if (!isCustomStyle) {
			mLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		} else {
			mLayoutParams = new RelativeLayout.LayoutParams(paramWidth,
					paramHeight);
		}
		// In a horizontal row the given width replaces both the custom and default params, with
		// wrapped height; margins still follow isCustomStyle.
		if (isHorizonLayout) {
			mLayoutParams = new LinearLayout.LayoutParams(paramWidth,
					LayoutParams.WRAP_CONTENT);
		}
		if (!isCustomStyle) {
			mLayoutParams.setMargins((int) (LEFT_MARGIN * mDensity),
					(int) (TOP_MARGIN * mDensity),
					(int) (RIGHT_MARGIN * mDensity),
					(int) (BOTTOM_MARGIN * mDensity));
		} else {
			mLayoutParams.setMargins(paramMarginLeft, paramMarginTop, 0, 0);
		}

		TextView mTextView = new TextView(context);
		mTextView.setLayoutParams(mLayoutParams);
		mTextView.setText(mText);
		// Size is pixels converted by DisplayUtils.px2sp, unlike the sp sizes set directly
		// elsewhere.
		mTextView.setTextSize(DisplayUtils.px2sp(context, mSize));
		mTextView.setTextColor(mColor);
		mTextView.setEllipsize(TruncateAt.END);
		// Only "right" and "center" change gravity; every other value leaves the text on the left.
		if (mAlign.equals(ALIGN_RIGHT)) {
			mTextView.setGravity(Gravity.RIGHT);
		} else if (mAlign.equals(ALIGN_CENTER)) {
			mTextView.setGravity(Gravity.CENTER);
		} else {
			mTextView.setGravity(Gravity.LEFT);
		}
		return mTextView;
	}

	/**
	 * @param context
	 * @param mRootView
	 * @param width
	 * @param paramsString
	 * @param mConfigPath
	 * @param mSerializableImage
	 * @throws JSONException
	 *             解析
	 */
	public void parse(Context context, RelativeLayout mRootView, int width,
			String paramsString, String mConfigPath,
			byte[][] mSerializableImage) throws JSONException {
		// Entry point for forms: builds the frame (background, tab strip, divider, OK/Cancel bar),
		// checks the JSON, then builds the content. It must run before waitFor, and before
		// parseContentView, since it sets mPictureMap, mDp, mContentViewList and the buttons that
		// method uses. The image map is recreated on every call.
		mPictureMap = new HashMap<String, Bitmap>();
		// 图片数据成对排列：名称, 图片字节
		for (int i = 0; i < mSerializableImage.length; i += 2) {
			// mSerializableImage holds names and image bytes in pairs, so a pair of "logo" and its
			// bytes maps "logo" to the decoded bitmap. With an odd length the last name has no
			// data; the index error is caught silently and that name is skipped.
			try {
				// BitmapFactory returns null for data it cannot decode, and that null is still
				// stored under the name.
				Bitmap mBitmap = BitmapFactory
						.decodeStream(new ByteArrayInputStream(
								mSerializableImage[i + 1]));
				mPictureMap.put(new String(mSerializableImage[i], "UTF-8"),
						mBitmap);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
		}

		mNativePath = mConfigPath;
		this.mRootView = mRootView;
		mContentViewList = new ArrayList<HorizontalScrollView>();
		mDp = context.getResources().getDisplayMetrics().density;
		WindowManager mManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// A width of 0 means the default display's width.
		if (width == 0) {
			width = mManager.getDefaultDisplay().getWidth();
		}

		// Full-size background view from 5dp below the top down to the 45dp button bar; a
		// top-level "bg" image is set on it in parseContentView.
		mCustomBackground = new View(context);
		mCustomBackground.setBackgroundColor(0xffffff);
		LayoutParams mBGParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mBGParams.setMargins(0, (int) (mDp * 5), 0, (int) (mDp * 45));
		mCustomBackground.setLayoutParams(mBGParams);
		mRootView.addView(mCustomBackground);

		// 75% of the width, for example 810 from 1080 px, the base for tab widths.
		mViewWidth = (int) (width * 0.75);

		// The strip must exist before it is added here; addTitleIndex fills it later.
		initTitleIndex(context);
		mRootView.addView(mTitleIndexLayout);

		// Id 2 is what each content view's BELOW rule refers to, so pages sit under the tab strip
		// and divider.
		mTitleIndexDivider = new View(context);
		mTitleIndexDivider.setBackgroundColor(COLOR_GREY);
		LayoutParams mDividerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (1 * mDp));
		mTitleIndexDivider.setId(2);
		mDividerParams.addRule(RelativeLayout.BELOW, 1);
		mTitleIndexDivider.setLayoutParams(mDividerParams);
		mRootView.addView(mTitleIndexDivider);

		mRootView.setBackgroundDrawable(ImageLoader.getInstantce(context)
				.getCustomBackground(DEFAULT_BACKGROUND_RADIUS,
						COLOR_DEFAULT_BACKGROUND));

		// The buttons are created before parseContentView runs, because top-level "okname" and
		// "cancelname" set their text there.
		okButton = new TextView(context);
		cancelButton = new TextView(context);

		final View mSeperatorLeft = new View(context);
		final View mSeperator = new View(context);

		mSeperatorLeft.setBackgroundColor(COLOR_GREY);
		mSeperator.setBackgroundColor(COLOR_GREY);

		// A 1 px tall line of the given width sits 45dp above the bottom, and a 1dp by 45dp
		// vertical line is centred in the bar between the two buttons.
		LayoutParams paramsMain = new LayoutParams(width, (int) (1 * mDp));
		LayoutParams paramsMain1 = new LayoutParams((int) (1 * mDp),
				(int) (45 * mDp));
		paramsMain.setMargins((int) (0 * mDp), 0, 0, (int) (45 * mDp));
		paramsMain.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsMain1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		paramsMain1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mSeperatorLeft.setLayoutParams(paramsMain);
		mSeperator.setLayoutParams(paramsMain1);

		// Each button is half the width, OK at the bottom left and Cancel at the bottom right.
		LayoutParams params1 = new LayoutParams(
				(int) (width / 2 - 0 * mDp), (int) (45 * mDp));
		LayoutParams params2 = new LayoutParams(
				(int) (width / 2 - 0 * mDp), (int) (45 * mDp));
		params1.setMargins((int) (0 * mDp), 0, 0, (int) (0 * mDp));
		params2.setMargins(0, 0, (int) (0 * mDp), (int) (0 * mDp));
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		okButton.setLayoutParams(params1);
		cancelButton.setLayoutParams(params2);

		okButton.setBackgroundColor(0xffffff);
		okButton.setText(DEFAULT_TEXT_OK);
		okButton.setTextColor(COLOR_BLUE);
		okButton.setTextSize(DEFAULT_TEXT_SIZE + 1);
		okButton.setGravity(Gravity.CENTER);

		// Shows a grey pressed background on touch down and restores the normal one on up or
		// cancel; returning false lets the click listener still receive the tap.
		okButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					okButton.setBackgroundDrawable(ImageLoader.getInstantce(context)
							.getCustomBackgroundLeftBottom(0, 0, 0,
									DEFAULT_BACKGROUND_RADIUS, COLOR_GREY));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					okButton.setBackgroundDrawable(ImageLoader.getInstantce(context)
							.getCustomBackgroundLeftBottom(0, 0, 0,
									DEFAULT_BACKGROUND_RADIUS,
									COLOR_DEFAULT_BACKGROUND));
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					okButton.setBackgroundDrawable(ImageLoader.getInstantce(context)
							.getCustomBackgroundLeftBottom(0, 0, 0,
									DEFAULT_BACKGROUND_RADIUS,
									COLOR_DEFAULT_BACKGROUND));
				}
				return false;
			}
		});

		cancelButton.setText(DEFAULT_TEXT_CANCEL);
		cancelButton.setTextColor(COLOR_DEEP_GREY);
		cancelButton.setTextSize(DEFAULT_TEXT_SIZE + 1);
		cancelButton.setGravity(Gravity.CENTER);

		// Same pressed feedback for Cancel, with the radius passed in a different argument
		// position.
		cancelButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					cancelButton.setBackgroundDrawable(ImageLoader
							.getInstantce(context).getCustomBackgroundLeftBottom(
									0, 0, DEFAULT_BACKGROUND_RADIUS, 0,
									COLOR_GREY));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					cancelButton.setBackgroundDrawable(ImageLoader
							.getInstantce(context).getCustomBackgroundLeftBottom(
									0, 0, DEFAULT_BACKGROUND_RADIUS, 0,
									COLOR_DEFAULT_BACKGROUND));
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					cancelButton.setBackgroundDrawable(ImageLoader
							.getInstantce(context).getCustomBackgroundLeftBottom(
									0, 0, DEFAULT_BACKGROUND_RADIUS, 0,
									COLOR_DEFAULT_BACKGROUND));
				}
				return false;
			}
		});

		// OK marks the result as edited, which makes getResultString write the settings file, and
		// ends the wait.
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View mClickTab) {
				mIsEdit = 1;
				isUIFinished = true;
			}
		});

		// Cancel ends the wait with 0 as the first character of the result and nothing saved.
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsEdit = 0;
				isUIFinished = true;

			}
		});

		// The top-level "views" array must exist and hold either only Page entries or only other
		// types; entries without "type" are not counted.
		JSONObject mJsonObject = new JSONObject(paramsString);
		boolean hasPage = false;
		boolean hasNormal = false;
		// Page 与普通控件不能混用
		if (!mJsonObject.has("views")) {
			isUIParseError = true;
		} else {
			// A "views" value that is not an array counts as a parse error.
			JSONArray makeSure = mJsonObject.optJSONArray("views");
			if (makeSure != null) {
				for (int i = 0; i < makeSure.length(); i++) {
					JSONObject makeSureObject = makeSure.getJSONObject(i);
					if (makeSureObject.has("type")) {
						if (makeSureObject.getString("type").equals("Page")) {
							hasPage = true;
						} else {
							hasNormal = true;
						}
					}
				}
				// Mixing both kinds flags an error: the buttons are still added, but no content is
				// built, and waitFor returns "" at once.
				if (hasNormal && hasPage) {
					isUIParseError = true;
				}
			} else {
				isUIParseError = true;
			}
		}

		mRootView.addView(okButton);
		mRootView.addView(cancelButton);

		mRootView.addView(mSeperatorLeft);
		mRootView.addView(mSeperator);

		// If no entry has a type, neither branch runs and no error is flagged, so only the buttons
		// and the empty frame are shown.
		if (hasPage && !hasNormal) {
			// Called for its side effects: each Page fills mContentViewList and adds a tab, and
			// the returned top-level view is not used.
			parseContentView(context, paramsString, mConfigPath, true);
			initTitleIndex(context);
			// Shows page 0, matching mNowTabPosition and the highlighted first tab; if no Page had
			// "views", the list is empty and get(0) throws IndexOutOfBoundsException.
			mRootView.addView(mContentViewList.get(0));
		} else if (!hasPage && hasNormal) {
			// A page-less form still gets one blank tab, which hides the strip, before its content
			// is built.
			addTitleIndex(context, "");
			HorizontalScrollView mTopView = parseContentView(context,
					paramsString, mConfigPath, true);
			mRootView.addView(mTopView);
		}
	}

	/**
	 * Builds a wrapper holding a group of RadioButtons, one per list item, and checks the one at
	 * mRadioSelect. The group carries the RadioGroup tag so parseContentView can register it, and
	 * each button switches between the selected and normal icons.
	 */
	public View radioGroupParse(final Context context, int mRadioSelect,
			List<String> mRadioList, int paramMarginLeft, int paramMarginTop,
			int paramWidth, int paramHeight) {

		// 创建RadioGroup
		TextView aText = new TextView(context);
		aText.setTextSize(16);
		Rect bounds = new Rect();
		TextPaint textPaint = aText.getPaint();
		textPaint.getTextBounds("我", 0, aText.length(), bounds);
		Log.e("jdoe", bounds.width() + " " + bounds.height());
		Log.e("jdoe", textPaint.measureText("我") + ":textLength ");
		aText.setTextSize(26);
		Log.e("jdoe", textPaint.measureText("L") + ":textLength ");
		final LinearLayout mRadioGroupView = new LinearLayout(context);
		double mDensity = context.getResources().getDisplayMetrics().density;
		MarginLayoutParams mLayoutParams = null;
		if (!isCustomStyle) {
			mLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		} else {
			mLayoutParams = new RelativeLayout.LayoutParams(paramWidth,
					paramHeight);
		}
		if (!isCustomStyle) {
			mLayoutParams.setMargins((int) (LEFT_MARGIN * mDensity),
					(int) (TOP_MARGIN * mDensity),
					(int) (RIGHT_MARGIN * mDensity),
					(int) (BOTTOM_MARGIN * mDensity));
		} else {
			mLayoutParams.setMargins(paramMarginLeft, paramMarginTop, 0, 0);
		}

		mRadioGroupView.setLayoutParams(mLayoutParams);
		final ImageLoader loader = ImageLoader.getInstantce(context);
		OnCheckedChangeListener checkListener = new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					buttonView.setButtonDrawable(loader.getAssetsBitmapForRadio(
							"icon_radio_selected", mDp));
				} else {
					buttonView.setButtonDrawable(loader.getAssetsBitmapForRadio(
							"icon_radio_normal", mDp));
				}
			}
		};
		AutoFixRadoiGroup mGroup = new AutoFixRadoiGroup(context);
		mGroup.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mGroup.setTag(RadioGroup);
		mRadioGroupView.addView(mGroup);
		for (int j = 0; j < mRadioList.size(); j++) {
			RadioButton mButton = new RadioButton(context);
			mButton.setOnCheckedChangeListener(checkListener);
			if (mButton.getPaddingLeft() != 0) {
				mButton.setPadding((int) (mDp * 25), 0, 10, 10);
			} else {
				mButton.setPadding(10, 0, 10, 10);
			}
			mButton.setButtonDrawable(loader.getAssetsBitmapForRadio(
					"icon_radio_normal", mDp));
			mButton.setGravity(Gravity.CENTER);
			mButton.setTextSize(DEFAULT_TEXT_SIZE + 1);
			mButton.setText(mRadioList.get(j) + "  ");
			mButton.setTextColor(COLOR_BLACK);
			mButton.setEllipsize(TruncateAt.END);
			mButton.setMaxLines(1);
			mGroup.addView(mButton);
			// performClick checks the button at the requested index and fires the icon listener;
			// an index outside the list leaves all buttons unchecked.
			if (j == mRadioSelect) {
				mButton.performClick();
			}

		}
		return mRadioGroupView;
	}

	/**
	 * @param context
	 * @param mRootView
	 * @param mTipText
	 * @param mChoiceText0
	 * @param mChoiceText1
	 * @param mChoiceText2
	 * @param timeout
	 */
	public void showButtonDialog(final Context context,
			final RelativeLayout mRootView, String mTipText,
			String mChoiceText0, String mChoiceText1, String mChoiceText2,
			final int timeout) {

		// Missing arguments end the wait at once; since isButtonDialog is not yet set, waitFor
		// then builds the form-style result, which is "0" when no form was parsed.
		if (context == null || mChoiceText0 == null || mChoiceText1 == null
				|| mChoiceText2 == null) {
			isUIFinished = true;
			synchronized (mLock) {
				mLock.notify();
			}
			return;
		}
		// Set before anything is shown so that getResultString returns the choice rather than form
		// values.
		isButtonDialog = true;
		mDp = context.getResources().getDisplayMetrics().density;
		WindowManager mManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 70% of the display width capped at 280dp: at density 2 a 1080 px display gives 756,
		// capped to 560.
		mViewWidth = (int) (mManager.getDefaultDisplay().getWidth() * 0.7);
		if (mViewWidth > 280 * mDp) {
			mViewWidth = (int) (280 * mDp);
		}

		// A translucent black layer fills mRootView, and the dialog panel is centred inside it.
		RelativeLayout mRootContainer = new RelativeLayout(context);
		this.mRootView = mRootView;
		mRootContainer.setBackgroundColor(0x99000000);
		mRootView.addView(mRootContainer, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		RelativeLayout mRelativeLayout = new RelativeLayout(context);
		mRelativeLayout.setBackgroundColor(0xfff2f2f2);
		LayoutParams mRelativeLayoutParams = new LayoutParams(mViewWidth,
				LayoutParams.WRAP_CONTENT);
		mRelativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mRootContainer.addView(mRelativeLayout, mRelativeLayoutParams);

		TextView mTipTextView = new TextView(context);

		LayoutParams mTipTextViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mTipTextView.setMinimumHeight((int) (30 * mDp));
		mTipTextViewParams.setMargins(((int) (LEFT_MARGIN * mDp)),
				((int) (20 * mDp)), ((int) (RIGHT_MARGIN * mDp)),
				((int) (10 * mDp)));
		// Ids 1 to 4 chain the tip and the three buttons vertically through BELOW rules, and the
		// trailing spacer sits below id 4.
		mTipTextView.setId(1);
		mTipTextView.setTextColor(COLOR_BLACK);
		mTipTextView.setTextSize(DEFAULT_TEXT_SIZE + 1);
		mTipTextView.setEllipsize(TruncateAt.END);
		// A null tip is not rejected; string concatenation turns it into the text "null".
		mTipTextView.setText(mTipText + "");
		mTipTextView.setGravity(Gravity.CENTER);
		mRelativeLayout.addView(mTipTextView, mTipTextViewParams);

		final TextView mChoiceTextView0 = new TextView(context);
		mChoiceTextView0.setId(2);
		// Each choice button is at least half the dialog width.
		mChoiceTextView0.setMinimumWidth((int) (mViewWidth * 0.5));

		LayoutParams mChoiceTextViewParams0 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				(int) (40 * mDp));
		mChoiceTextViewParams0.setMargins(0, (int) (TOP_MARGIN * mDp), 0,
				(int) (BOTTOM_MARGIN * mDp));
		mChoiceTextViewParams0.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mChoiceTextViewParams0.addRule(RelativeLayout.BELOW, 1);

		mChoiceTextView0.setBackgroundDrawable(ImageLoader.getInstantce(context)
				.getAssetsBitmapNoCache("bg_ok_btn.9"));
		mChoiceTextView0.setText(mChoiceText0);
		mChoiceTextView0.setTextColor(COLOR_DEFAULT_BACKGROUND);
		mChoiceTextView0.setTextSize(DEFAULT_TEXT_SIZE + 1);
		mChoiceTextView0.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.CENTER_HORIZONTAL);
		mChoiceTextView0.setEllipsize(TruncateAt.END);
		mRelativeLayout.addView(mChoiceTextView0, mChoiceTextViewParams0);

		// Each button records its index and ends the wait.
		mChoiceTextView0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View mClickTab) {
				mButtonDialogChoice = 0;
				isUIFinished = true;
			}
		});

		final TextView mChoiceTextView1 = new TextView(context);
		mChoiceTextView1.setId(3);
		mChoiceTextView1.setMinimumWidth((int) (mViewWidth * 0.5));

		LayoutParams mChoiceTextViewParams1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				(int) (40 * mDp));
		mChoiceTextViewParams1.setMargins(0, (int) (TOP_MARGIN * mDp), 0,
				(int) (BOTTOM_MARGIN * mDp));
		mChoiceTextViewParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mChoiceTextViewParams1.addRule(RelativeLayout.BELOW, 2);

		mChoiceTextView1.setBackgroundDrawable(ImageLoader.getInstantce(context)
				.getAssetsBitmapNoCache("bg_ok_btn.9"));
		mChoiceTextView1.setText(mChoiceText1);
		mChoiceTextView1.setTextColor(COLOR_DEFAULT_BACKGROUND);
		mChoiceTextView1.setTextSize(DEFAULT_TEXT_SIZE + 1);
		mChoiceTextView1.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.CENTER_HORIZONTAL);
		mChoiceTextView1.setEllipsize(TruncateAt.END);
		mRelativeLayout.addView(mChoiceTextView1, mChoiceTextViewParams1);

		mChoiceTextView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View mClickTab) {
				mButtonDialogChoice = 1;
				isUIFinished = true;
			}
		});
		final TextView mChoiceTextView2 = new TextView(context);
		mChoiceTextView2.setId(4);
		mChoiceTextView2.setMinimumWidth((int) (mViewWidth * 0.5));

		LayoutParams mChoiceTextViewParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				(int) (40 * mDp));
		mChoiceTextViewParams2.setMargins(0, (int) (TOP_MARGIN * mDp), 0,
				(int) (BOTTOM_MARGIN * mDp));
		mChoiceTextViewParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mChoiceTextViewParams2.addRule(RelativeLayout.BELOW, 3);
		mChoiceTextView2.setBackgroundDrawable(ImageLoader.getInstantce(context)
				.getAssetsBitmapNoCache("bg_ok_btn.9"));
		mChoiceTextView2.setText(mChoiceText2);
		mChoiceTextView2.setTextColor(COLOR_DEFAULT_BACKGROUND);
		mChoiceTextView2.setTextSize(DEFAULT_TEXT_SIZE + 1);
		mChoiceTextView2.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.CENTER_HORIZONTAL);
		mChoiceTextView2.setEllipsize(TruncateAt.END);
		mRelativeLayout.addView(mChoiceTextView2, mChoiceTextViewParams2);

		mChoiceTextView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View mClickTab) {
				mButtonDialogChoice = 2;
				isUIFinished = true;
			}
		});
		// An empty caption hides its button.
		if (mChoiceText0.length() == 0) {
			mChoiceTextView0.setVisibility(View.GONE);
		}

		if (mChoiceText1.length() == 0) {
			mChoiceTextView1.setVisibility(View.GONE);
		}

		if (mChoiceText2.length() == 0) {
			mChoiceTextView2.setVisibility(View.GONE);
		}

		// 超时后以 -1 结束
		new Thread() {
			@Override
			public void run() {
				// A positive timeout in seconds ends the dialog with -1, for example 5 gives a
				// 5000 ms sleep; 0 or less means no timeout and the thread exits at once.
				if (timeout > 0) {
					try {
						// timeout * 1000 is int arithmetic, so very large timeouts wrap around; a
						// negative product makes sleep throw IllegalArgumentException, ending the
						// thread without finishing the dialog. An interrupt only shortens the
						// wait.
						sleep(timeout * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mButtonDialogChoice = -1;
					isUIFinished = true;
				}
			}
		}.start();

		// Spacer giving TOP_MARGIN dp of room under the last button.
		TextView mTailTextView = new TextView(context);

		LayoutParams mTailTextViewParams = new LayoutParams(
				(int) (mViewWidth * 0.5), (int) (TOP_MARGIN * mDp));
		mTailTextViewParams.addRule(RelativeLayout.BELOW, 4);

		mRelativeLayout.addView(mTailTextView, mTailTextViewParams);
	}

	/**
	 * @param context
	 * @param mRootView
	 * @param mTipText
	 * @param mChoiceText0
	 * @param mChoiceText1
	 */
	public void showInputDialog(final Context context,
			final RelativeLayout mRootView, String mTipText,
			String mChoiceText0, String mChoiceText1) {
		// Missing arguments end the wait immediately with the form-style result, as in
		// showButtonDialog.
		if (context == null || mTipText == null || mChoiceText0 == null
				|| mChoiceText1 == null) {
			isUIFinished = true;
			synchronized (mLock) {
				mLock.notify();
			}
			return;
		}

		// An empty hint string also ends at once, because it defines no fields.
		if (mChoiceText0.length() == 0) {
			isUIFinished = true;
			synchronized (mLock) {
				mLock.notify();
			}
			return;
		}

		isInputDialog = true;
		// Hints are separated by "#": "Name#Age" gives two fields and "Name" gives one; only the
		// first two parts are used, and "#" alone splits to nothing, which hides both fields.
		final String[] mChoiceText = mChoiceText0.split("#");

		mDp = context.getResources().getDisplayMetrics().density;
		WindowManager mManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mViewWidth = (int) (mManager.getDefaultDisplay().getWidth() * 0.7);
		if (mViewWidth > 280 * mDp) {
			mViewWidth = (int) (280 * mDp);
		}

		RelativeLayout mRootContainer = new RelativeLayout(context);
		this.mRootView = mRootView;
		mRootContainer.setBackgroundColor(0x99000000);
		mRootView.addView(mRootContainer, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		RelativeLayout mRelativeLayout = new RelativeLayout(context);
		mRelativeLayout.setBackgroundColor(0xfff2f2f2);
		LayoutParams mRelativeLayoutParams = new LayoutParams(mViewWidth,
				LayoutParams.WRAP_CONTENT);
		mRelativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mRootContainer.addView(mRelativeLayout, mRelativeLayoutParams);

		TextView mTipTextView = new TextView(context);

		LayoutParams mTipTextViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mTipTextView.setMinimumHeight((int) (30 * mDp));
		mTipTextViewParams.setMargins(((int) (LEFT_MARGIN * mDp)),
				((int) (20 * mDp)), ((int) (RIGHT_MARGIN * mDp)),
				((int) (10 * mDp)));
		mTipTextView.setId(1);
		mTipTextView.setTextColor(COLOR_BLACK);
		mTipTextView.setTextSize(DEFAULT_TEXT_SIZE + 1);
		mTipTextView.setEllipsize(TruncateAt.END);
		mTipTextView.setText(mTipText);
		mTipTextView.setGravity(Gravity.CENTER);
		mRelativeLayout.addView(mTipTextView, mTipTextViewParams);

		LinearLayout mEditLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mEditLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mEditLayoutParams.setMargins(((int) (LEFT_MARGIN * mDp)),
				((int) (TOP_MARGIN * mDp)), ((int) (RIGHT_MARGIN * mDp)),
				((int) (BOTTOM_MARGIN * mDp)));
		mEditLayout.setId(2);
		mEditLayout.setLayoutParams(mEditLayoutParams);
		mEditLayout.setGravity(Gravity.CENTER_VERTICAL);
		mEditLayout.setBackgroundDrawable(ImageLoader.getInstantce(context)
				.getAssetsBitmapNoCache("bg_editview.9"));
		final EditText mEdit = new EditText(context);

		mEdit.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (mChoiceText.length >= 1) {
			mEdit.setHint(mChoiceText[0]);
		}
		mEdit.setTextColor(COLOR_BLACK);
		mEdit.setTextSize(DEFAULT_TEXT_SIZE);
		mEdit.setBackgroundDrawable(null);
		mEditLayout.addView(mEdit);
		LayoutParams mEditLayoutPlaceParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mEditLayoutPlaceParams.setMargins(((int) (10 * mDp)), 0,
				((int) (10 * mDp)), 0);
		mEditLayoutPlaceParams.addRule(RelativeLayout.BELOW, 1);

		mRelativeLayout.addView(mEditLayout, mEditLayoutPlaceParams);

		LinearLayout mEditLayout2 = new LinearLayout(context);
		LinearLayout.LayoutParams mEditLayoutParams2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mEditLayoutParams2.setMargins(((int) (LEFT_MARGIN * mDp)),
				((int) (TOP_MARGIN * mDp)), ((int) (RIGHT_MARGIN * mDp)),
				((int) (BOTTOM_MARGIN * mDp)));
		mEditLayout2.setId(3);
		mEditLayout2.setLayoutParams(mEditLayoutParams2);
		mEditLayout2.setGravity(Gravity.CENTER_VERTICAL);
		mEditLayout2.setBackgroundDrawable(ImageLoader.getInstantce(context)
				.getAssetsBitmapNoCache("bg_editview.9"));
		final EditText mEdit2 = new EditText(context);

		mEdit2.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (mChoiceText.length >= 2) {
			mEdit2.setHint(mChoiceText[1]);
		}
		mEdit2.setTextColor(COLOR_BLACK);
		mEdit2.setTextSize(DEFAULT_TEXT_SIZE);
		mEdit2.setBackgroundDrawable(null);
		mEditLayout2.addView(mEdit2);
		LayoutParams mEditLayoutPlaceParams2 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mEditLayoutPlaceParams2.setMargins(((int) (10 * mDp)),
				((int) (TOP_MARGIN * mDp)), ((int) (10 * mDp)), 0);
		mEditLayoutPlaceParams2.addRule(RelativeLayout.BELOW, 2);

		mRelativeLayout.addView(mEditLayout2, mEditLayoutPlaceParams2);

		// Fields without a hint are hidden.
		if (mChoiceText.length < 2) {
			mEditLayout2.setVisibility(View.GONE);
		}
		if (mChoiceText.length < 1) {
			mEditLayout.setVisibility(View.GONE);
		}

		// mChoiceText1 is the caption of the single confirm button.
		final TextView mChoiceTextView1 = new TextView(context);
		mChoiceTextView1.setId(4);

		LayoutParams mChoiceTextViewParams1 = new LayoutParams(
				(int) (mViewWidth * 0.5), (int) (40 * mDp));
		mChoiceTextViewParams1.setMargins(0, (int) (TOP_MARGIN * mDp), 0,
				(int) (BOTTOM_MARGIN * mDp));
		mChoiceTextViewParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mChoiceTextViewParams1.addRule(RelativeLayout.BELOW, 3);

		mChoiceTextView1.setBackgroundDrawable(ImageLoader.getInstantce(context)
				.getAssetsBitmapNoCache("bg_ok_btn.9"));
		mChoiceTextView1.setText(mChoiceText1 + "");
		mChoiceTextView1.setTextColor(COLOR_DEFAULT_BACKGROUND);
		mChoiceTextView1.setTextSize(DEFAULT_TEXT_SIZE + 1);
		mChoiceTextView1.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.CENTER_HORIZONTAL);
		mChoiceTextView1.setEllipsize(TruncateAt.END);
		mRelativeLayout.addView(mChoiceTextView1, mChoiceTextViewParams1);

		mChoiceTextView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View mClickTab) {
				// Two or more hints give the first field, CONFIG_PARAM_DIVIDER and the second, so
				// "abc" and "42" yield "abc®42"; one hint gives the first field alone; with none
				// the text stays empty.
				if (mChoiceText.length >= 2) {
					mInputDialogText = mEdit.getText().toString() + CONFIG_PARAM_DIVIDER
							+ mEdit2.getText().toString();
				}
				if (mChoiceText.length == 1) {
					mInputDialogText = mEdit.getText().toString();
				}
				isUIFinished = true;
			}
		});

		TextView mTailTextView = new TextView(context);

		LayoutParams mTailTextViewParams = new LayoutParams(
				(int) (mViewWidth * 0.5), (int) (TOP_MARGIN * mDp));
		mTailTextViewParams.addRule(RelativeLayout.BELOW, 4);

		mRelativeLayout.addView(mTailTextView, mTailTextViewParams);
	}

	/**
	 * @param context
	 * @param mRootView
	 * @param mTipText
	 * @param timeout
	 */
	public void showTipDialog(final Context context,
			final RelativeLayout mRootView, String mTipText, final int timeout) {

		// Returns without building anything when the context or the tip is null.
		if (context == null || mTipText == null) {
			return;
		}

		mDp = context.getResources().getDisplayMetrics().density;
		WindowManager mManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mViewWidth = (int) (mManager.getDefaultDisplay().getWidth() * 0.7);
		if (mViewWidth > 280 * mDp) {
			mViewWidth = (int) (280 * mDp);
		}

		RelativeLayout mRootContainer = new RelativeLayout(context);
		this.mRootView = mRootView;
		mRootContainer.setBackgroundColor(0x99000000);
		mRootView.addView(mRootContainer, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		RelativeLayout mRelativeLayout = new RelativeLayout(context);
		mRelativeLayout.setBackgroundColor(0xfff2f2f2);
		LayoutParams mRelativeLayoutParams = new LayoutParams(mViewWidth,
				LayoutParams.WRAP_CONTENT);
		mRelativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mRootContainer.addView(mRelativeLayout, mRelativeLayoutParams);

		// A scrolling area 70% of the dialog width tall holds the tip, whose text view has the
		// same minimum height.
		ScrollView mScrollView = new ScrollView(context);
		RelativeLayout.LayoutParams mScrollParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (mViewWidth * 0.7));
		mScrollParams.setMargins(((int) (LEFT_MARGIN * mDp)),
				((int) (20 * mDp)), ((int) (RIGHT_MARGIN * mDp)),
				((int) (10 * mDp)));
		mScrollView.setId(1);
		TextView mTipTextView = new TextView(context);

		LayoutParams mTipTextViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mTipTextView.setMinimumHeight((int) (mViewWidth * 0.7));
		mTipTextViewParams.setMargins(((int) (LEFT_MARGIN * mDp)),
				((int) (20 * mDp)), ((int) (RIGHT_MARGIN * mDp)),
				((int) (10 * mDp)));
		mTipTextView.setTextColor(COLOR_BLACK);
		mTipTextView.setTextSize(DEFAULT_TEXT_SIZE + 1);
		mTipTextView.setEllipsize(TruncateAt.END);
		mTipTextView.setText(mTipText);
		mTipTextView.setGravity(Gravity.CENTER);
		mScrollView.addView(mTipTextView, mTipTextViewParams);

		mRelativeLayout.addView(mScrollView, mScrollParams);

		final TextView mChoiceTextView1 = new TextView(context);
		mChoiceTextView1.setId(2);

		LayoutParams mChoiceTextViewParams1 = new LayoutParams(
				(int) (mViewWidth * 0.5), (int) (40 * mDp));
		mChoiceTextViewParams1.setMargins(0, (int) (TOP_MARGIN * mDp), 0,
				(int) (BOTTOM_MARGIN * mDp));
		mChoiceTextViewParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mChoiceTextViewParams1.addRule(RelativeLayout.BELOW, 1);

		mChoiceTextView1.setBackgroundDrawable(ImageLoader.getInstantce(context)
				.getAssetsBitmapNoCache("bg_ok_btn.9"));
		// The tip dialog's only button uses the OK caption.
		mChoiceTextView1.setText(DEFAULT_TEXT_OK + "");
		mChoiceTextView1.setTextColor(COLOR_DEFAULT_BACKGROUND);
		mChoiceTextView1.setTextSize(DEFAULT_TEXT_SIZE + 1);
		mChoiceTextView1.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.CENTER_HORIZONTAL);
		mChoiceTextView1.setEllipsize(TruncateAt.END);
		mRelativeLayout.addView(mChoiceTextView1, mChoiceTextViewParams1);

		// Ends the wait; since no dialog flag is set, waitFor returns the form-style result.
		mChoiceTextView1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View mClickTab) {
				isUIFinished = true;
			}
		});

		new Thread() {
			@Override
			public void run() {
				// Same timer as the button dialog, including the int multiplication, but it only
				// ends the wait.
				if (timeout > 0) {
					try {
						sleep(timeout * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					isUIFinished = true;
				}
			}
		}.start();
		TextView mTailTextView = new TextView(context);

		LayoutParams mTailTextViewParams = new LayoutParams(
				(int) (mViewWidth * 0.5), (int) (TOP_MARGIN * mDp));
		mTailTextViewParams.addRule(RelativeLayout.BELOW, 2);

		mRelativeLayout.addView(mTailTextView, mTailTextViewParams);
	}

	/**
	 * @return 结果字符串
	 */
	public String waitFor() {
		// 如果解析出错
		if (isUIParseError) {
			// 返回空值并关闭UI
			disappear();
			return "";
		}
		// 等待UI结束或被关闭
		synchronized (mLock) {
			// Polls every 250 ms in case the flag changes without a notify, and stops when this
			// screen finishes, when TEngineUIManager.sUIFinishFlag is set, or when the thread is
			// interrupted.
			while (true) {
				try {
					if (TEngineUIManager.sUIFinishFlag) {
						break;
					}
					if (!isUIFinished) {
						// wait releases mLock while sleeping, so the dialog guards can take it to
						// notify. Blocking the thread that dispatches clicks here would keep the
						// listeners from ever setting isUIFinished.
						mLock.wait(250);
					} else {
						break;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
		}
		// 关闭UI
		disappear();
		// The layout is removed before the result is read; getResultString reads the detached
		// views' states and, for a form confirmed with OK, writes the settings file.
		return getResultString();
	}
}
