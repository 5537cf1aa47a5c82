/*
 * A floating control panel that sits inside a host Activity and switches between three children: a
 * compact vertical menu (ll1), a settings page (view) and a counter page (mState). Each transition
 * removes the current child and adds the next, so only one of them is attached at a time. User
 * toggles change the public 0/1 flag fields, which are pushed to MTFloatView.mControllerClient
 * under string keys, and updateButtons repaints the menu and checkboxes from those flags.
 * onControllerConnected sends the whole current state in one pass. The counter page reads and
 * clears rows of MTFloatView.mFuBCount and sends each changed row back to the controller.
 */
package com.alnoVo.UI;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnoVo.R;

public class FloatView extends RelativeLayout {

	/**
	 * Inflated settings page; it is built once in initSettingView and only attached and detached
	 * afterwards.
	 */
	View view;
	/**
	 * Inflated counter page from initStateView, also reused across every open and close.
	 */
	View mState;
	TextView btn1;
	TextView btn2;
	TextView btn3;
	TextView btn4;
	/**
	 * These four bounds are overwritten on every touch by whichever outside-tap handler runs, so
	 * they hold no state between events.
	 */
	private float floatX;
	private float floatY;

	private float floatBottom;
	private float floatRight;
	private LinearLayout mllState;
	private LinearLayout ll1;
	private FrameLayout ll2;
	private LinearLayout mFloatViewMain;
	private LinearLayout mFloatViewSetJingying;

	private RelativeLayout.LayoutParams ll1Params;
	private RelativeLayout.LayoutParams viewParams;

	private Context mContext;
	private Activity mActivity;
	private MTFloatView mViewParent;
	private Resources mResources;

	private CheckBox mSwitch1;
	private CheckBox mSwitch2;
	private CheckBox mSwitch3;
	private CheckBox mSwitch4;
	private CheckBox mSwitch5;
	private Button btnBack;
	private Button btnSelect;
	private Button btnStartJingying;

	private Button btnJingying;
	private Button btnFriendPresent;
	private ListView mlvJingying;
	private String[] strJingyingTask;

	/**
	 * Tracks the select-all toggle so that each press of btnSelect flips every list item the
	 * opposite way from the last press.
	 */
	private boolean mSelecetAll;

	private TextView mFBTypeNormal;
	private TextView mFBTypeJY;
	private TextView mFBTypeHero;
	private TextView mFBTypeActivity;
	private TextView mFBTypeJYZI;
	private TextView mAbout;

	private Button mBtnFBTypeNormal;
	private Button mBtnFBTypeJY;
	private Button mBtnFBTypeHero;
	private Button mBtnFBTypeActivity;
	private Button mBtnFBTypeJYZI;
	private Button mBtnStateBack;

	private Context anotherContext;
	private float mTextSize;

	/**
	 * Guards btn4 so that the settings page is not added a second time; addView on a view that
	 * already has a parent throws IllegalStateException.
	 */
	private boolean mSettingIsExist = false;

	/**
	 * Last constructed instance, returned by unique(); each new FloatView replaces it.
	 */
	static FloatView me;
	
	/**
	 * Becomes true only at the end of onControllerConnected, once the full flag and counter state
	 * has been sent.
	 */
	Boolean controllerInited = false; 

	public FloatView(Activity context) {
		super(context);
		me = this;
		mActivity = context;
		// The application context is used to create the in-code widgets, while inflation and
		// resource lookups go through anotherContext.
		mContext = context.getApplicationContext();
		// layouts and drawables are loaded from the assistant package's own context
		try {
			anotherContext = context.createPackageContext("com.alnoVo",
					Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Every later getDrawable, getLayout, getXml and getString call resolves through this
		// Resources object, so the resource IDs must belong to that package.
		mResources = anotherContext.getResources();
		this.setBackgroundDrawable(mResources
				.getDrawable(R.drawable.floatview_bg));
		this.setEnabled(true);

		// These are the starting flag values. onControllerConnected pushes them to the controller.
		enableAcc = 1;
		enableSkip = 1;
		enableAuto = 0;
		enableSellCard = 0;
		enableTT = 0;
		enableAutoReconnect = 0;
		enableAutoBuyPhycial = 0;
		initParams();
		// initView must run after initParams, because the click handlers and panel transitions use
		// viewParams.
		initView();
	}

	private void initParams() {
		ll1Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		ll1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ll1Params.addRule(RelativeLayout.CENTER_VERTICAL);

		// Full-size params for the settings and counter pages, so their outside-tap handlers
		// receive touches across the whole panel area.
		viewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		ll1Params.addRule(RelativeLayout.CENTER_IN_PARENT);

		
	}

	private void initView() {

		ll1 = new LinearLayout(mContext);
		
		ll1.setOrientation(LinearLayout.VERTICAL);

		{
			// A single text size shared by all four menu entries.
			mTextSize = 18;
			btn1 = new TextView(mContext);
			btn1.setText("状态");
			btn1.setTextColor(Color.rgb(255, 255, 255));
			btn1.setSingleLine();
			btn1.setPadding(10, 10, 10, 10);
			btn1.setTextSize(mTextSize);
			btn1.setVisibility(View.VISIBLE);

			btn2 = new TextView(mContext);
			btn2.setText("免战");
			btn2.setTextColor(Color.rgb(255, 255, 255));
			btn2.setSingleLine();
			btn2.setPadding(10, 10, 10, 10);
			btn2.setTextSize(mTextSize);
			btn2.setVisibility(View.VISIBLE);

			btn3 = new TextView(mContext);
			btn3.setText("挂机");
			btn3.setTextColor(Color.rgb(255, 255, 255));
			btn3.setSingleLine();
			btn3.setPadding(10, 10, 10, 10);
			btn3.setTextSize(mTextSize);
			btn3.setVisibility(View.VISIBLE);

			btn4 = new TextView(mContext);
			btn4.setText("设置");
			// The fourth entry starts red, unlike the white toggles; updateButtons never recolours
			// it.
			btn4.setTextColor(Color.rgb(255, 0, 0));
			btn4.setSingleLine();
			btn4.setPadding(10, 10, 10, 10);
			btn4.setTextSize(mTextSize);
			btn4.setVisibility(View.VISIBLE);

			ll1.addView(btn1);
			ll1.addView(btn2);
			ll1.addView(btn3);
			ll1.addView(btn4);

			this.addView(ll1);
		}
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Column 1 of each mFuBCount row is copied into the labels just before the page is
				// shown, so the page shows the current counts rather than the values from when it
				// was built.
				mFBTypeNormal.setText(String.valueOf(MTFloatView.mFuBCount[0][1]));
				mFBTypeJY.setText(String.valueOf(MTFloatView.mFuBCount[1][1]));
				mFBTypeHero.setText(String.valueOf(MTFloatView.mFuBCount[2][1]));
				mFBTypeActivity.setText(String.valueOf(MTFloatView.mFuBCount[3][1]));
				mFBTypeJYZI.setText(String.valueOf(MTFloatView.mFuBCount[4][1]));
				
				removeView(ll1);
				addView(mState, viewParams);
			}
		});

		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The flag is always 0 or 1, so subtracting it from 1 flips it, for example 1 - 1
				// = 0 and 1 - 0 = 1.
				enableSkip = 1 - enableSkip;
				MTFloatView.mControllerClient.setValue("EnableSkip", String.valueOf(enableSkip));
				// The send happens before the repaint, so the button colour reflects the value
				// that was just sent.
				updateButtons();
			}
		});

		btn3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				enableAuto = 1 - enableAuto;
				MTFloatView.mControllerClient.setValue("EnableAuto", String.valueOf(enableAuto));
				updateButtons();
			}
		});

		btn4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mSettingIsExist == false) {
					mSettingIsExist = true;
					addView(view, viewParams);
					FloatView.this.removeView(ll1);
				}

			}
		});

		// Both pages are built here, before any click can happen; the handlers above dereference
		// fields that these two calls assign.
		initSettingView();
		initStateView();
	}

	/**
	 * Derives all visible toggle state from the int flags: menu entries turn green for 1 and white
	 * for 0, and each checkbox is checked only when its flag is 1.
	 */
	public void updateButtons() {
		if (enableSkip == 1) {
			btn2.setTextColor(Color.rgb(0, 255, 0));
		} else {
			btn2.setTextColor(Color.rgb(255, 255, 255));
		}

		if (enableAuto == 1) {
			btn3.setTextColor(Color.rgb(0, 255, 0));
		} else {
			btn3.setTextColor(Color.rgb(255, 255, 255));
		}

		// Setting checked here overrides the checkbox's own toggle-on-click, so the box always
		// ends up matching the flag, even if they drifted apart.
		if (enableAcc == 1) {
			mSwitch1.setChecked(true);
		} else {
			mSwitch1.setChecked(false);
		}

		if (enableSellCard == 1) {
			mSwitch2.setChecked(true);
		} else {
			mSwitch2.setChecked(false);
		}

		if (enableAutoBuyPhycial == 1) {
			mSwitch3.setChecked(true);
		} else {
			mSwitch3.setChecked(false);
		}

		if (enableTT == 1) {
			mSwitch4.setChecked(true);
		} else {
			mSwitch4.setChecked(false);
		}

		if (enableAutoReconnect == 1) {
			mSwitch5.setChecked(true);
		} else {
			mSwitch5.setChecked(false);
		}

	}

	/**
	 * Each flag is kept as 0 or 1 and sent as its decimal string; the same key must be used here,
	 * in onControllerConnected and in the matching click handler.
	 */
	public int enableAcc;
	public int enableSkip;
	public int enableAuto;
	public int enableSellCard;
	public int enableTT;
	public int enableAutoReconnect;
	public int enableAutoBuyPhycial;

	/**
	 * Replays every flag and all five counter rows (indices 0 to 4, two values each) so that the
	 * controller starts with the panel's current state.
	 */
	public void onControllerConnected() {
		MTFloatView.mControllerClient.setValue("EnableAcc", String.valueOf(enableAcc));
		MTFloatView.mControllerClient.setValue("EnableSkip", String.valueOf(enableSkip));
		MTFloatView.mControllerClient.setValue("EnableAuto", String.valueOf(enableAuto));
		MTFloatView.mControllerClient.setValue("EnableTT", String.valueOf(enableTT));
		MTFloatView.mControllerClient.setValue("EnableSellCard", String.valueOf(enableSellCard));
		MTFloatView.mControllerClient.setValue("enableAutoBuyPhycial", String.valueOf(enableAutoBuyPhycial));
		MTFloatView.mControllerClient.setValue("enableAutoReconnect", String.valueOf(enableAutoReconnect));

		MTFloatView.mControllerClient.sendValue("set", "FBCount", MTFloatView.mFuBCount[0], 2);
		MTFloatView.mControllerClient.sendValue("set", "FBCount", MTFloatView.mFuBCount[1], 2);
		MTFloatView.mControllerClient.sendValue("set", "FBCount", MTFloatView.mFuBCount[2], 2);
		MTFloatView.mControllerClient.sendValue("set", "FBCount", MTFloatView.mFuBCount[3], 2);
		MTFloatView.mControllerClient.sendValue("set", "FBCount", MTFloatView.mFuBCount[4], 2);
		controllerInited = true;
	}

	public static FloatView unique() {
		return me;
	}

	/**
	 * The parser is closed right after inflate, because the inflated tree no longer needs it.
	 */
	private void initSettingView() {
		LayoutInflater inflater = LayoutInflater
				.from(anotherContext);
		XmlResourceParser settingParser = mResources.getLayout(R.layout.float_setting_view);
		view = inflater.inflate(settingParser,
				null);
		settingParser.close();

		ll2 = (FrameLayout) view.findViewById(R.id.float_view);

		mFloatViewMain = (LinearLayout) view.findViewById(R.id.float_view_main);
		mFloatViewSetJingying = (LinearLayout) view
				.findViewById(R.id.float_view_set_jingying);

		mFloatViewMain.setVisibility(View.VISIBLE);
		mFloatViewSetJingying.setVisibility(View.GONE);

		// One params object is shared by all five checkboxes; this works because each one needs
		// the same right-aligned, vertically centred rules.
		RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		rlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlParams.addRule(RelativeLayout.CENTER_VERTICAL);

		RelativeLayout rl1 = (RelativeLayout) view.findViewById(R.id.float_multi_speed);
		RelativeLayout rl2 = (RelativeLayout) view.findViewById(R.id.float_auto_sell_card);
		RelativeLayout rl3 = (RelativeLayout) view.findViewById(R.id.float_auto_buy_power);
		RelativeLayout rl4 = (RelativeLayout) view.findViewById(R.id.float_auto_reconnection);
		RelativeLayout rl5 = (RelativeLayout) view.findViewById(R.id.float_auto_tuitu);

		// Checkboxes are created in code and pinned right and vertically centred in each row via
		// rlParams. Each one gets its own instance of the background Drawable.
		mSwitch1 = new CheckBox(mContext);
		mSwitch2 = new CheckBox(mContext);
		mSwitch3 = new CheckBox(mContext);
		mSwitch4 = new CheckBox(mContext);
		mSwitch5 = new CheckBox(mContext);

		Drawable drawable = mResources.getDrawable(R.drawable.checkbox_bg);

		mSwitch1.setBackgroundDrawable(drawable);
		mSwitch2.setBackgroundDrawable(mResources.getDrawable(R.drawable.checkbox_bg));
		mSwitch3.setBackgroundDrawable(mResources.getDrawable(R.drawable.checkbox_bg));
		mSwitch4.setBackgroundDrawable(mResources.getDrawable(R.drawable.checkbox_bg));
		mSwitch5.setBackgroundDrawable(mResources.getDrawable(R.drawable.checkbox_bg));

		rl1.addView(mSwitch1, rlParams);
		rl2.addView(mSwitch2, rlParams);
		rl3.addView(mSwitch3, rlParams);
		rl4.addView(mSwitch4, rlParams);
		rl5.addView(mSwitch5, rlParams);

		btnJingying = (Button) view.findViewById(R.id.float_btn_set_jingying);
		btnFriendPresent = (Button) view.findViewById(R.id.float_btn_friendPresent);
		strJingyingTask = mResources.getStringArray(R.array.jingying_list);
		mlvJingying = (ListView) view.findViewById(R.id.float_list_tasklist);
		// Multiple-choice rows, together with CHOICE_MODE_MULTIPLE, let getCheckedItemPositions
		// report which task indices the user picked.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				android.R.layout.simple_list_item_multiple_choice,
				strJingyingTask);
		mlvJingying.setAdapter(adapter);
		mlvJingying.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		btnBack = (Button) view.findViewById(R.id.float_btn_back_to_main);
		btnSelect = (Button) view.findViewById(R.id.float_btn_jingying_select);
		btnStartJingying = (Button) view.findViewById(R.id.float_btn_start_jingying);
		mSelecetAll = false;

		// Listeners are registered last because they reference the buttons, list and checkboxes
		// assigned above.
		this.registerListener();
	}

	private void registerListener() {

		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				float x = arg1.getX();
				float y = arg1.getY();
				// ll2's edges are read fresh on each event, so the hit test follows the page's
				// current layout.
				floatX = ll2.getLeft();
				floatY = ll2.getTop();
				floatBottom = ll2.getBottom();
				floatRight = ll2.getRight();
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:

					// A press outside ll2 closes the settings page, restores the menu and clears
					// mSettingIsExist. It also resets the page to its main section, so it reopens
					// there.
					if (x < floatX || x > floatRight || y < floatY
							|| y > floatBottom) {
						FloatView.this.removeView(view);
						addView(ll1);
						mSettingIsExist = false;

						mFloatViewMain.setVisibility(View.VISIBLE);
						mFloatViewSetJingying.setVisibility(View.GONE);
					}
					break;

				case MotionEvent.ACTION_UP:
					break;

				default:
					break;
				}
				// Returning false leaves the event unconsumed, so ordinary handling of the touch
				// continues.
				return false;
			}

		});

		btnJingying.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// The button's own text serves as its state: if it currently shows the cancel
				// string, a press sends JYPlease 0 and restores the normal label; otherwise it
				// opens the task-selection section.
				CharSequence str = btnJingying.getText();
				String dst = mResources.getString(R.string.float_onekey_quxiao_jingying);
				if(str.equals(dst)) {
					btnJingying.setText(R.string.float_onekey_jingying);
					MTFloatView.mControllerClient.setValue("JYPlease", String.valueOf(0));
				}
				else {
					mFloatViewMain.setVisibility(View.GONE);
					mFloatViewSetJingying.setVisibility(View.VISIBLE);
				}

				
			}
		});

		btnFriendPresent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MTFloatView.mControllerClient.setValue("friendPresent", String.valueOf(1));
			}
		});
		
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				mFloatViewMain.setVisibility(View.VISIBLE);
				mFloatViewSetJingying.setVisibility(View.GONE);
			}

		});

		btnSelect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Walks every adapter position, so all strJingyingTask.length items are set to the
				// new mSelecetAll value.
				int len = strJingyingTask.length;

				mSelecetAll = !mSelecetAll;
				for (int i = 0; i < len; i++) {

					mlvJingying.setItemChecked(i, mSelecetAll);

				}

				// The label names the action the next press will perform.
				if(mSelecetAll) {
					btnSelect.setText(mResources.getString(R.string.float_quxiao));
				}
				else {
					btnSelect.setText(mResources.getString(R.string.float_quanxuan));
				}
				
			}

		});

		btnStartJingying.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int len = strJingyingTask.length;
				SparseBooleanArray checked = mlvJingying.getCheckedItemPositions();

				// Checked positions are packed at the front of jyp and j counts them; for example,
				// with four tasks and items 0 and 2 checked, jyp becomes {0, 2, 0, 0} and j
				// becomes 2.
				int[] jyp = new int[len];
				int j = 0;

				for (int i = 0; i < len; i++) {
					if (checked.get(i)) {
						jyp[j] = i;
						j++;
					}
				}
				// With nothing checked, nothing is sent and btnJingying keeps its label, but the
				// page still closes below.
				if(j != 0) {
					// Only the first j entries are meant to be read, because sendValue is given j
					// as the length.
					MTFloatView.mControllerClient.sendValue("newFunc", "JYPlease", jyp, j);
					btnJingying.setText(R.string.float_onekey_quxiao_jingying);
				}
					
				
				// Closes the page the same way as an outside tap, including resetting it to the
				// main section.
				FloatView.this.removeView(view);
				addView(ll1);
				mSettingIsExist = false;

				mFloatViewMain.setVisibility(View.VISIBLE);
				mFloatViewSetJingying.setVisibility(View.GONE);
			}

		});

		mSwitch1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The CheckBox has already flipped itself on this click; updateButtons then
				// re-syncs it from the flag.
				enableAcc = 1 - enableAcc;
				// Logs the new value of the flag.
				Log.d("TAG", ""+enableAcc );
				MTFloatView.mControllerClient.setValue("EnableAcc", String.valueOf(enableAcc));
				updateButtons();
			}

		});

		mSwitch2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				enableSellCard = 1 - enableSellCard;
				MTFloatView.mControllerClient.setValue("EnableSellCard", String.valueOf(enableSellCard));
				updateButtons();
			}

		});

		mSwitch3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				enableAutoBuyPhycial = 1 - enableAutoBuyPhycial;
				// This key starts with a lowercase letter, matching the one used in
				// onControllerConnected.
				MTFloatView.mControllerClient.setValue("enableAutoBuyPhycial", String.valueOf(enableAutoBuyPhycial));
				updateButtons();
			}

		});

		mSwitch4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				enableTT = 1 - enableTT;
				MTFloatView.mControllerClient.setValue("EnableTT", String.valueOf(enableTT));
				updateButtons();
			}

		});

		mSwitch5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				enableAutoReconnect = 1 - enableAutoReconnect;
				MTFloatView.mControllerClient.setValue("enableAutoReconnect", String.valueOf(enableAutoReconnect));
				updateButtons();
			}

		});

	}

	private void initStateView() {
		LayoutInflater inflater = LayoutInflater
				.from(anotherContext);
		
		// Inflated from a raw XML parser on the layout resource; the parser is closed once the
		// tree has been built.
		XmlResourceParser x = mResources.getXml(R.layout.float_state_view);
		
		
		mState = inflater.inflate(x,
				null);
		x.close();
		
		mllState = (LinearLayout) mState.findViewById(R.id.float_view_state_main);
		
		mFBTypeNormal = (TextView) mState.findViewById(R.id.float_tv_FBTypeNormal);
		mFBTypeJY = (TextView) mState.findViewById(R.id.float_tv_FBTypeJY);
		mFBTypeHero = (TextView) mState.findViewById(R.id.float_tv_FBTypeHero);
		mFBTypeActivity = (TextView) mState.findViewById(R.id.float_tv_FBTypeActivity);
		mFBTypeJYZI = (TextView) mState.findViewById(R.id.float_tv_FBTypeJYZI);
		mAbout = (TextView) mState.findViewById(R.id.float_tv_about);
		
		mBtnFBTypeNormal = (Button) mState.findViewById(R.id.float_btn_FBTypeNormal);
		mBtnFBTypeJY = (Button) mState.findViewById(R.id.float_btn_FBTypeJY);
		mBtnFBTypeHero = (Button) mState.findViewById(R.id.float_btn_FBTypeHero);
		mBtnFBTypeActivity = (Button) mState.findViewById(R.id.float_btn_FBTypeActivity);
		mBtnFBTypeJYZI = (Button) mState.findViewById(R.id.float_btn_FBTypeJYZI);
		mBtnStateBack = (Button) mState.findViewById(R.id.float_btn_state_back);
		
		// These initial texts are replaced by btn1's handler, which writes column 1 of each row,
		// before the page is ever shown.
		mFBTypeNormal.setText(String.valueOf(MTFloatView.mFuBCount[0]));
		mFBTypeJY.setText(String.valueOf(MTFloatView.mFuBCount[1]));
		mFBTypeHero.setText(String.valueOf(MTFloatView.mFuBCount[2]));
		mFBTypeActivity.setText(String.valueOf(MTFloatView.mFuBCount[3]));
		mFBTypeJYZI.setText(String.valueOf(MTFloatView.mFuBCount[4]));
		
		// The about text is set once at build time and is not refreshed when the page reopens.
		mAbout.setText(MTFloatView.mAbout);
		
		mBtnFBTypeNormal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Resetting a row clears only column 1, then sends the full two-value row so that
				// the controller's copy matches.
				MTFloatView.mFuBCount[0][1] = 0;
				MTFloatView.mControllerClient.sendValue("set", "FBCount", MTFloatView.mFuBCount[0], 2);
				mFBTypeNormal.setText("0");
				// Rows 0 and 4 also refresh TopFloatView through its static instance; the other
				// three reset handlers do not.
				TopFloatView.me.updateText();
			}
		});
		
		mBtnFBTypeJY.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MTFloatView.mFuBCount[1][1] = 0;
				MTFloatView.mControllerClient.sendValue("set", "FBCount", MTFloatView.mFuBCount[1], 2);
				mFBTypeJY.setText("0");
			}
		});
		
		mBtnFBTypeHero.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.d("A", "mFBTypeHero");
				MTFloatView.mFuBCount[2][1] = 0;
				MTFloatView.mControllerClient.sendValue("set", "FBCount", MTFloatView.mFuBCount[2], 2);
				mFBTypeHero.setText("0");
			}
		});
		
		mBtnFBTypeActivity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MTFloatView.mFuBCount[3][1] = 0;
				MTFloatView.mControllerClient.sendValue("set", "FBCount", MTFloatView.mFuBCount[3], 2);
				mFBTypeActivity.setText("0");
			}
		});
		
		mBtnFBTypeJYZI.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MTFloatView.mFuBCount[4][1] = 0;
				MTFloatView.mControllerClient.sendValue("set", "FBCount", MTFloatView.mFuBCount[4], 2);
				mFBTypeJYZI.setText("0");
				TopFloatView.me.updateText();
			}
		});
		
		mBtnStateBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Returns to the menu. mSettingIsExist is cleared here as well, even though the
				// counter page never sets it.
				removeView(mState);
				addView(ll1);
				mSettingIsExist = false;
			}
		});
	
		mState.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				float x = arg1.getX();
				float y = arg1.getY();
				// The bounds come from mllState, the inner content, so a press on the area around
				// it counts as outside.
				floatX = mllState.getLeft();
				floatY = mllState.getTop();
				floatBottom = mllState.getBottom();
				floatRight = mllState.getRight();
				switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A press outside mllState closes the counter page and restores the menu, just
					// like the back button.
					if (x < floatX || x > floatRight || y < floatY
							|| y > floatBottom) {
						FloatView.this.removeView(mState);
						addView(ll1);
						mSettingIsExist = false;

					}
					break;

				case MotionEvent.ACTION_UP:
					break;

				default:
					break;
				}
				// Returns false for the same reason as the settings page, leaving the touch for
				// further handling.
				return false;
			}

		});
	}
}
