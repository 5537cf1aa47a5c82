package com.alnoVo.UI;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnoVo.R;

public class PaoView extends RelativeLayout {
	private float mTextSize;
	private LinearLayout ll1;
	private RelativeLayout.LayoutParams ll1Params;
	TextView btn1;

	private LinearLayout mllSettingView;
	private LinearLayout mllAboutView;
	private View mSettingView;
	private View mAboutView;

	TextView btn2;
	private RelativeLayout.LayoutParams viewParams;
	private Context anotherContext;
	private Resources mResources;
	private Context mContext;
	private Activity mActivity;
	static PaoView me;
	
	private float floatX;
	private float floatY;
	private float floatBottom;
	private float floatRight;
	
	private TextView mTVDistance;
	private TextView mTVBonous;
	private int mDistance = 400;
	private int mBonous = 200;
	
	private static String mSoPath = "/data/data/com.alnoVo/lib/libpao.so";
	static {
		System.load(mSoPath);
	}
	
	public PaoView(Activity context) {
		super(context);
		me = this;
		mActivity = context;
		mContext = mActivity.getApplicationContext();

		try {
			anotherContext = mActivity.createPackageContext(
					"com.alnoVo", Context.CONTEXT_IGNORE_SECURITY);// 不同APP共享资源
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mResources = anotherContext.getResources();

		setBackgroundDrawable(mResources.getDrawable(R.drawable.floatview_bg));
		setEnabled(true);
		initParams();
		initView();
		dohook();
	}

	private void initParams() {
		ll1Params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ll1Params.addRule(RelativeLayout.CENTER_VERTICAL);
		
		viewParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		ll1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
	}

	private void initView() {
		ll1 = new LinearLayout(mContext);
		ll1.setOrientation(LinearLayout.VERTICAL);

		mTextSize = 18;

		btn1 = new TextView(mContext);
		btn1.setText("设置");
		btn1.setTextColor(Color.rgb(0, 255, 0));
		btn1.setSingleLine();
		btn1.setPadding(10, 10, 10, 10);
		btn1.setTextSize(mTextSize);
		btn1.setVisibility(View.VISIBLE);
		
		btn2 = new TextView(mContext);
		btn2.setText("叉叉");
		btn2.setTextColor(Color.rgb(255, 255, 255));
		btn2.setSingleLine();
		btn2.setPadding(10, 10, 10, 10);
		btn2.setTextSize(mTextSize);
		btn2.setVisibility(View.VISIBLE);
		

		btn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				removeView(ll1);
				addView(mSettingView,viewParams);
				
			}
		});
		
		btn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				removeView(ll1);
				addView(mAboutView,viewParams);
				
			}
		});
		

		ll1.addView(btn1);
		ll1.addView(btn2);
		addView(ll1);
		
		initSettingView();
		initAboutView();
		
	}
	
	
	
	private void initSettingView(){
		LayoutInflater inflater = LayoutInflater.from(anotherContext);
		XmlResourceParser settingParser = mResources.getLayout(R.layout.pao_setting_view);
		mSettingView = inflater.inflate(settingParser, null);
		settingParser.close();
		mllSettingView = (LinearLayout)mSettingView.findViewById(R.id.float_pao_setting_view);
		
		TextView tvSubDist = (TextView)mSettingView.findViewById(R.id.float_pao_sub_distance);
		TextView tvnAddDist = (TextView)mSettingView.findViewById(R.id.float_pao_add_distance);
		TextView tvSubBonous = (TextView)mSettingView.findViewById(R.id.float_pao_sub_bonous);
		TextView tvAddBonous = (TextView)mSettingView.findViewById(R.id.float_pao_add_bonous);
		
		mTVDistance = (TextView)mSettingView.findViewById(R.id.float_pao_distance);
		mTVBonous = (TextView)mSettingView.findViewById(R.id.float_pao_bonous);
		
		tvSubDist.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(mDistance >= 100){
					mDistance -= 100;
				}
				mTVDistance.setText(mDistance + "米");
				
				setDistance(mDistance < 0 ? 0 : mDistance);
			}
		});
		
		tvnAddDist.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				mDistance += 100;
				mTVDistance.setText(mDistance + "米");
				
				setDistance(mDistance < 0 ? 0 : mDistance);
			}
		});
		
		tvSubBonous.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(mBonous >= 20){
					mBonous -= 20;
				}
				if(mBonous != 0){
					mTVBonous.setText(mBonous + "倍");
				} else {
					mTVBonous.setText(mResources.getString(R.string.float_pao_bjb));
				}
				
				setBonous(mBonous <= 0 ? 1 : mBonous);
			}
		});
		
		tvAddBonous.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mBonous += 20;
				mTVBonous.setText(mBonous + "倍");
				
				setBonous(mBonous <= 0 ? 1 : mBonous);
			}
		});
		
		mSettingView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();
				floatX = mllSettingView.getLeft();
				floatY = mllSettingView.getTop();			
				floatBottom = mllSettingView.getBottom();
				floatRight = mllSettingView.getRight();
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					if(x < floatX || x > floatRight || y < floatY || y > floatBottom){
						removeView(mSettingView);
						addView(ll1);
					}
					break;
				}
				
				return false;
			}
		});
		
		return;
	}
	
	private void initAboutView(){
		LayoutInflater inflater = LayoutInflater.from(anotherContext);
		XmlResourceParser aboutParser = mResources.getLayout(R.layout.pao_about_view);
		mAboutView = inflater.inflate(aboutParser, null);
		aboutParser.close();
		mllAboutView = (LinearLayout)mAboutView.findViewById(R.id.float_pao_about_view);
		
		TextView about = (TextView)mAboutView.findViewById(R.id.float_pao_about);
		
		String s = PaoFloatView.mAbout;
		
		about.setText(s);
		
		mAboutView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();
				floatX = mllAboutView.getLeft();
				floatY = mllAboutView.getTop();			
				floatBottom = mllAboutView.getBottom();
				floatRight = mllAboutView.getRight();
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					if(x < floatX || x > floatRight || y < floatY || y > floatBottom){
						removeView(mAboutView);
						addView(ll1);
					}
					break;
				}
				
				return false;
			}
		});
		
		return;
	}
	
	private native void dohook();
	private native void setDistance(int meter);
	private native void setBonous(int num);
	
	public static PaoView unique(){
		return me;
	}
}
