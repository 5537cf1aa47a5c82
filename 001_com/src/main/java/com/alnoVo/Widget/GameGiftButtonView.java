/*
 * Shows one action state for a gift and runs the claim request. The five states are claim, copy
 * code, expired, sold out and not started. setData stores the GiftInfo, and refreshButtonState
 * picks a state from the code, the remaining count and times kept in seconds; setButtonType then
 * shows one of four views for types 1 to 5. A claim tap passes through the optional listener and a
 * login check into requestGift, whose Handler replaces giftInfo with the outcome, redraws,
 * broadcasts "com.alnoVo.gift_change" with the serialized gift and reports back through
 * onGiftResult.
 */
package com.alnoVo.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.protocol.gift.GetGameGiftResponse;
import com.protocol.gift.GiftInfo;
import com.alnoVo.DialogView.DialogHelper;
import com.alnoVo.DialogView.GotGameGiftWindowActivity;
import com.alnoVo.R;
import com.alnoVo.net.GiftDeleteRequest;
import com.alnoVo.Utils.ClipboardUtils;
import com.alnoVo.Utils.LoginUtils;
import com.alnoVo.Utils.ToastUtil;

public class GameGiftButtonView extends LinearLayout {

    /**
     * Used for dialogs, toasts, string lookups, starting the result activity and sending
     * broadcasts from the click and Handler callbacks.
     */
    Context context;
    private TextView btnGet;
    private TextView btnCopy;
    private TextView tvOverdue;
    private TextView tvUnopened;
    /**
     * Current gift, null until setData; refreshButtonState and both click handlers dereference it,
     * so setData must come first.
     */
    GiftInfo giftInfo;
    GameGiftButtonListener listener;
    /**
     * Set when requestGift sends and cleared once the reply is handled (500 ms later on success);
     * while it is set, further claim taps send nothing.
     */
    boolean isFetching;

    public GameGiftButtonView(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated into this view before initViews so the four ids can be found, and
        // bindClickListeners needs those views.
        View.inflate(this.context, R.layout.widget_gamegift_operation_button, this);
        initViews();
        bindClickListeners();
    }

    public GameGiftButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(this.context, R.layout.widget_gamegift_operation_button, this);
        initViews();
        bindClickListeners();
    }

    @SuppressLint("NewApi")
    public GameGiftButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View.inflate(this.context, R.layout.widget_gamegift_operation_button, this);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        tvOverdue = (TextView) findViewById(R.id.tv_overdue);
        tvUnopened = (TextView) findViewById(R.id.tv_unopened);
        btnGet = (TextView) findViewById(R.id.tv_get);
        btnCopy = (TextView) findViewById(R.id.tv_copy);
    }

    final void refreshButtonState() {

        long compareTime;
        // No code yet means unclaimed: the claim button, judged against the distribution end time,
        // becomes sold out when none remain. A held code shows the copy button, judged against the
        // code's use-by time instead.
        if (TextUtils.isEmpty(giftInfo.getCode())) {
            setButtonType(1);
            compareTime = giftInfo.getEndTime();
            if (giftInfo.getRemainCount() == 0)
                setButtonType(3);
        } else {
            setButtonType(4);
            compareTime = giftInfo.getUseEndTime();
        }

        // Times are in seconds, hence the division of the millisecond clock. Expiry overrides
        // every earlier choice, so an end time of -1 shows expired; the not-started check runs
        // only when not expired. Example: no code, endTime 1000, now 1500 gives type 2 even when
        // the count is zero.
        if ((System.currentTimeMillis() / 1000) > compareTime)
            setButtonType(2);
        else if ((System.currentTimeMillis() / 1000) < giftInfo.getStartTime())//礼包还未开始发放
            setButtonType(5);

    }

    private void bindClickListeners() {
        btnGet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener returning true from onBeforeGetGift takes over the tap; a null
                // listener or a false result lets the claim go on.
                if (null == listener || (null != listener && !listener.onBeforeGetGift(giftInfo))) {
                    if (!LoginUtils.isLoggedIn()) {
                        DialogHelper.showMessage(context, "需要登录后才能领取");
                    } else {
                        // onRequestStart fires before requestGift checks isFetching, so it is also
                        // called for a tap that ends up sending no request.
                        if (null != listener) {
                            listener.onRequestStart();
                        }

                        requestGift(giftInfo);
                    }
                }

            }
        });

        btnCopy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told first, then the gift's code goes to the clipboard.
                if (null != listener) {
                    listener.onClickCopy(giftInfo);
                }
                ClipboardUtils.copyText(context, giftInfo.getCode());
            }
        });
    }

    // 1：领取，2：已过期，3：已领完，4：复制，5：未开始
    private void setButtonType(int type) {
        // All four are hidden first so only the chosen one shows; a type outside 1 to 5 leaves all
        // hidden. tvOverdue serves both types 2 and 3, with different text.
        btnGet.setVisibility(GONE);
        btnCopy.setVisibility(GONE);
        tvOverdue.setVisibility(GONE);
        tvUnopened.setVisibility(GONE);

        switch (type) {
            case 1:
                btnGet.setVisibility(VISIBLE);
                break;
            case 4:
                btnCopy.setVisibility(VISIBLE);
                break;
            case 2:
                tvOverdue.setVisibility(VISIBLE);
                tvOverdue.setText("已过期");
                break;

            case 5:
                tvUnopened.setVisibility(VISIBLE);
                break;
            case 3:
                tvOverdue.setVisibility(VISIBLE);
                tvOverdue.setText("已领完");
                break;
        }
    }

    /**
     * Stores the gift and redraws the buttons at once; the id used by later claim taps and the
     * code used by copy come from this object.
     */
    public void setData(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
        refreshButtonState();
    }


    public void setGameGiftButtonListener(GameGiftButtonListener l) {
        this.listener = l;
    }


    final void requestGift(GiftInfo gameGiftInfo) {
        if (!isFetching) {
            isFetching = true;
            // The no-argument Handler binds to the Looper of the calling thread, here the one that
            // ran the click. msg.what 408 is a network error, 0 carries a GetGameGiftResponse in
            // msg.obj, and any other value is toasted as a failure with the code in parentheses.
            GiftDeleteRequest.request(context, gameGiftInfo.getId(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Generic failure text for a code-0 reply whose result matches none of the
                    // three cases; those cases overwrite it.
                    String hint = context.getString(R.string.game_gif_get_fail) + "(" + msg.what + ")";
                    switch (msg.what) {
                        case 408:
                            ToastUtil.show(context, R.string.text_net_error);
                            isFetching = false;
                            break;
                        case 0:
                            GetGameGiftResponse resp = (GetGameGiftResponse) msg.obj;
                            switch (resp.getResult()) {
                                // Success: the server's gift replaces the local one and the result
                                // window receives it as bytes under "GameGifInfo". isFetching is
                                // cleared only after 500 ms, so a quick repeat tap is ignored.
                                case XXGetGameGiftResult_Got:
                                    hint = context.getString(R.string.game_gif_get_success);
                                    GiftInfo gameGiftInfo2 = resp.getGiftInfo();
                                    giftInfo = gameGiftInfo2;
                                    refreshButtonState();
                                    Intent intent2 = new Intent(context, GotGameGiftWindowActivity.class);
                                    intent2.putExtra("GameGifInfo", gameGiftInfo2.toByteArray());
                                    context.startActivity(intent2);
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            isFetching = false;
                                        }
                                    },500);
                                    Intent refreshIntent = new Intent("com.alnoVo.gift_change");
                                    refreshIntent.putExtra("giftInfoExtraKey", gameGiftInfo2.toByteArray());
                                    context.sendBroadcast(refreshIntent);
                                    break;
                                case XXGetGameGiftResult_OutOfDate:
                                    hint = context.getString(R.string.game_gif_get_fail_outof_date);
                                    // Out of date: a copy with endTime -1 makes refreshButtonState
                                    // show expired, since any current time in seconds exceeds -1.
                                    // Broadcasting this copy passes the new state to listeners of
                                    // the gift-change action.
                                    GiftInfo outOfDateInfo = giftInfo.toBuilder().setEndTime(-1).build();
                                    giftInfo = outOfDateInfo;
                                    refreshButtonState();
                                    isFetching = false;

                                    Intent refreshIntent1 = new Intent("com.alnoVo.gift_change");
                                    refreshIntent1.putExtra("giftInfoExtraKey", outOfDateInfo.toByteArray());
                                    context.sendBroadcast(refreshIntent1);
                                    break;
                                case XXGetGameGiftResult_OutOfCount:
                                    hint = context.getString(R.string.game_gif_get_fail_outof_count);
                                    // Sold out: for a gift without a code, a copy with remainCount
                                    // 0 yields type 3 unless the end time has also passed.
                                    GiftInfo outOfCountInfo = giftInfo.toBuilder().setRemainCount(0).build();
                                    giftInfo = outOfCountInfo;
                                    refreshButtonState();
                                    isFetching = false;

                                    Intent refreshIntent2 = new Intent("com.alnoVo.gift_change");
                                    refreshIntent2.putExtra("giftInfoExtraKey", outOfCountInfo.toByteArray());
                                    context.sendBroadcast(refreshIntent2);
                                    break;

                                // Other results only unlock the button; the toast below still
                                // shows the generic failure hint.
                                default:
                                    isFetching = false;
                                    break;
                            }
                            Toast.makeText(context, hint, 200).show();
                            break;
                        default:
                            Toast.makeText(context, context.getString(R.string.game_gif_get_fail) + "(" + msg.what + ")", 200).show();
                            isFetching = false;
                            break;
                    }

                    // Runs after every reply, including network errors and failures, with whatever
                    // giftInfo now holds.
                    if (null != listener) {
                        listener.onGiftResult(giftInfo);
                    }
                }
            });
        }
    }
}
