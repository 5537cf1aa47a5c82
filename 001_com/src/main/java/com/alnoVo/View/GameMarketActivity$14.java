/*
 * Runs the horn ticker as a message loop on the activity's shared horn fields. Message 0 advances
 * hornIndex, fills the ticker line with "#title# content", computes hornOffset, attaches
 * hornContent to hornContainer and starts the appear animation. Message 1 starts the disappear
 * animation. Message 2 detaches the line and posts message 0 for the next item. Message 3 starts a
 * HornScrollTask. Messages 0 and 1 act only while hornRunning or hornShowing is set; otherwise
 * they return without calling super. The animation listeners GameMarketActivity$14$1 and $14$2 are
 * given this handler.
 */
package com.alnoVo.View;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.proto.market.XXHornData;
import com.alnoVo.R;
import com.alnoVo.Utils.TextUtil;

class GameMarketActivity$14 extends Handler {
	final GameMarketActivity activity;

	GameMarketActivity$14(GameMarketActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			if (activity.hornRunning) {
				// The index wraps to 0 after the last item: with 3 items it runs 0, 1, 2, 0. From
				// the starting value of -1, the first step gives 0.
				if (activity.hornIndex < activity.hornItems.size() - 1) {
					activity.hornIndex = 1 + activity.hornIndex;
				} else {
					activity.hornIndex = 0;
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						-2, -2);
				TextView textView = (TextView) activity.hornContent
						.findViewById(R.id.horn_text1);
				textView.setText("#"
						+ ((XXHornData) activity.hornItems.get(activity.hornIndex))
								.getTitle()
						+ "# "
						+ ((XXHornData) activity.hornItems.get(activity.hornIndex))
								.getContent().trim());
				SpannableStringBuilder builder = new SpannableStringBuilder(
						textView.getText().toString());
				// The orange span runs from 0 to the title length + 2, covering both # marks and
				// the title. For example, the title "News" colours the first 6 characters.
				builder.setSpan(
						new ForegroundColorSpan(activity.getResources().getColor(
								R.color.orange)), 0,
						2 + ((XXHornData) activity.hornItems.get(activity.hornIndex))
								.getTitle().length(), 33);
				textView.setText(builder);
				int chineseCount = TextUtil.countChinese(textView.getText()
						.toString());
				int otherCount = -chineseCount + textView.getText().toString().length();
				Paint paint = textView.getPaint();
				Rect rect = new Rect();
				paint.getTextBounds("试", 0, 1, rect);
				int chineseWidth = rect.width();
				paint.getTextBounds("a", 0, 1, rect);
				int letterWidth = rect.width();
				// The estimated text width minus the screen width, plus 80 dp. For example, 10
				// Chinese characters at 30 px and 6 other characters at 15 px, on a 720 px screen
				// with density 2, give 300 + 90 - 720 + 160 = -170.
				activity.hornOffset = (int) (otherCount * letterWidth + chineseWidth * chineseCount
						- xxApplication.screenWidth + 80.0F * xxApplication.density);
				// addView throws if hornContent still has a parent, so the catch removes it and
				// adds it again.
				try {
					activity.hornContainer.addView(activity.hornContent,
							layoutParams);
				} catch (Exception e) {
					activity.hornContainer.removeView(activity.hornContent);
					activity.hornContainer.addView(activity.hornContent,
							layoutParams);
				}
				Animation animation = AnimationUtils.loadAnimation(
						activity.context, R.anim.horn_text_appera);
				animation.setAnimationListener(new GameMarketActivity$14$1(this));
				activity.hornContent.clearAnimation();
				activity.hornContent.startAnimation(animation);
				break;
			}
			return;
		case 1:
			if (activity.hornShowing) {
				Animation animation = AnimationUtils.loadAnimation(
						activity.context, R.anim.horn_text_disappera);
				animation.setAnimationListener(new GameMarketActivity$14$2(this));
				activity.hornContent.clearAnimation();
				activity.hornContent.startAnimation(animation);
				break;
			}
			return;
		case 2:
			activity.hornContainer.removeView(activity.hornContent);
			activity.hornHandler.sendEmptyMessage(0);
			break;
		case 3:
			new HornScrollTask(activity,
					activity.hornContent, activity.hornHandler).execute(new Void[0]);
			break;
		}

		super.handleMessage(message);
	}
}
