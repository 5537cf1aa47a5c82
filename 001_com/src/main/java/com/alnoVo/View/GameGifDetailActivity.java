package com.alnoVo.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.message.GameGiftInfo;
import com.protocol.model.GetGameGiftResponse;
import com.alnoVo.proto.DownloadProto.SoftData;
import com.alnoVo.DialogView.DialogHelper;
import com.alnoVo.DialogView.GotGameGifWindowActivity;
import com.alnoVo.R;
import com.alnoVo.Utils.AppUtil;
import com.alnoVo.Utils.ClipboardUtils;
import com.alnoVo.Utils.TimeUtils;
import com.alnoVo.Utils.GameLauncher;
import com.alnoVo.Utils.LoginStateHelper;
import com.alnoVo.View.UserModule.LoginActivity;
import com.alnoVo.View.UserModule.MyGameGifActivity;
import com.alnoVo.database.DownloadDatabase;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.global.GameCacheHolder;
import com.alnoVo.net.DownloadTask;
import com.alnoVo.net.GiftRequest;
import com.alnoVo.net.GiftRequester;
import com.alnoVo.net.ImageLoadCallback;
import com.alnoVo.net.ImageLoader;

/**
 * Shows one game gift from the "GameGifInfo" extra and lets the user claim, copy or delete it.
 * Changes go back to the caller through setResult.
 */
public class GameGifDetailActivity extends Activity {

    Context context;

    private View copyView;

    private View getView;

    private View overdueView;

    private View unopenedView;

    SoftData softObject = null;

    View loadingView;

    GameGiftInfo gameGifInfo;

    private TextView nameText;

    private TextView countText;

    private TextView codeText;

    private TextView getTimeText;

    private TextView descText;

    private TextView useTimeText;

    private TextView useMethodText;

    private ImageView logoImage;

    private TextView myGameGifText;

    private TextView deleteText;

    private TextView remainLabelText;

    private TextView geText;

    private View bottomView;

    String markName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_game_gift_detail);
        context = this;
        this.initViews();
        this.bindData(true);
    }

    private void initViews() {
        this.copyView = this.findViewById(R.id.tv_copy);
        this.getView = this.findViewById(R.id.tv_get);
        this.overdueView = this.findViewById(R.id.tv_overdue);
        this.unopenedView = this.findViewById(R.id.tv_unopened);
        this.loadingView = this.findViewById(R.id.loading);
        this.nameText = ((TextView) this.findViewById(R.id.tv_name));
        this.countText = ((TextView) this.findViewById(R.id.tv_count));
        this.codeText = ((TextView) this.findViewById(R.id.tv_code));
        this.getTimeText = ((TextView) this.findViewById(R.id.tv_get_time));
        this.descText = ((TextView) this.findViewById(R.id.tv_desc));
        this.useTimeText = ((TextView) this.findViewById(R.id.tv_use_time));
        this.useMethodText = ((TextView) this.findViewById(R.id.tv_use_method));
        this.logoImage = ((ImageView) this.findViewById(R.id.iv_logo));
        this.myGameGifText = ((TextView) this.findViewById(R.id.tv_my_gamegif));
        this.deleteText = ((TextView) this.findViewById(R.id.tv_delete));
        this.remainLabelText = ((TextView) this.findViewById(R.id.tv_remain_label));
        this.geText = ((TextView) this.findViewById(R.id.tv_ge));
        this.bottomView = this.findViewById(R.id.view_bottom);


    }

    private boolean outOfDate;

    /**
     * With handleIntent true, this reads the gift, game, mark name and expired flag from the
     * intent, and finishes if the gift is missing or cannot be parsed. With false it only redraws
     * from the current gameGifInfo, so it must have run once with true first.
     */
    final void bindData(boolean handleIntent) {
        if (handleIntent) {
            if (!this.getIntent().hasExtra("GameGifInfo")) {
                this.finish();
                return;
            }

            // markName keys the download task used when the game is not installed. It stays ""
            // when the extra is absent.
            if (this.getIntent().hasExtra("GameReceiverMarkName"))
                markName = this.getIntent().getStringExtra("GameReceiverMarkName");

            try {
                gameGifInfo = GameGiftInfo.parseFrom(this.getIntent().getByteArrayExtra("GameGifInfo"));
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
                this.finish();
                return;
            }

            // The game extra is optional. A missing or unparsable value leaves softObject null,
            // and onClickGet then claims without checking the install.
            try {
                softObject = SoftData.parseFrom(this.getIntent().getByteArrayExtra("GameSoftObject"));
            } catch (Exception e) {

            }

            if (this.getIntent().hasExtra("isOutOfDate")) {
                outOfDate = this.getIntent().getBooleanExtra("isOutOfDate", false);
            }
        }

        this.nameText.setText(this.gameGifInfo.getName());
        this.countText.setText(this.gameGifInfo.getRemainCount() + "/" + this.gameGifInfo.getTotalCount());
        this.codeText.setText(this.gameGifInfo.getCode());
        this.getTimeText.setText(TimeUtils.formatDate(gameGifInfo.getStartTime()) + " 至 " + TimeUtils.formatDate(gameGifInfo.getEndTime()));
        this.descText.setText(this.gameGifInfo.getDescription());
        this.useTimeText.setText(TimeUtils.formatDate(gameGifInfo.getUseStartTime()) + " 至 " + TimeUtils.formatDate(gameGifInfo.getUseEndTime()));
        this.useMethodText.setText(this.gameGifInfo.getUseMethod());

        // An empty icon URL leaves the layout's default image.
        if (this.gameGifInfo.getGame().getIconUrl().length() > 0) {
            // A drawable returned at once is set directly; otherwise the callback sets it when
            // loading finishes.
            Drawable drawable = new ImageLoader().loadImage(this.gameGifInfo.getGame().getIconUrl(), this.logoImage, new ImageLoadCallback() {

                @Override
                public void onImageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
                    if (imageDrawable != null) {
                        imageView.setImageDrawable(imageDrawable);
                    }
                }
            });
            if (drawable != null) {
                this.logoImage.setImageDrawable(drawable);
            }
        }

        // && binds before ||, so the bottom bar hides when the package is in
        // GameCacheHolder.gameMap, or when it is not installed at all.
        if (GameCacheHolder.gameMap != null && GameCacheHolder.gameMap.containsKey(gameGifInfo.getPackageName()) || !AppUtil.isInstalled(context, gameGifInfo.getPackageName()))
            this.bottomView.setVisibility(View.GONE);

        // An unclaimed gift expires at the end of its claim window, a claimed one at the end of
        // its use window.
        long endTime;

        // 礼包状态为未领取
        if (TextUtils.isEmpty(this.gameGifInfo.getCode())) {
            this.overdueView.setVisibility(View.GONE);
            this.unopenedView.setVisibility(View.GONE);
            this.getView.setVisibility(View.VISIBLE);
            this.copyView.setVisibility(View.GONE);
            this.codeText.setText("请领取");
            endTime = gameGifInfo.getEndTime();
            // With no codes left, the claim button gives way to the 已领完 label.
            if (gameGifInfo.getRemainCount() == 0) {
                this.overdueView.setVisibility(View.VISIBLE);
                ((TextView) this.overdueView).setText("已领完");
                this.unopenedView.setVisibility(View.GONE);
                this.getView.setVisibility(View.GONE);
                this.copyView.setVisibility(View.GONE);
                this.codeText.setText("未领取");
            }
        } else {
            this.overdueView.setVisibility(View.GONE);
            this.unopenedView.setVisibility(View.GONE);
            this.getView.setVisibility(View.GONE);
            this.copyView.setVisibility(View.VISIBLE);
            endTime = gameGifInfo.getUseEndTime();
        }

        // 已过期礼包
        if (System.currentTimeMillis() / 1000 > endTime) {
            // Times are in seconds: 1,700,000,000,500 ms becomes 1,700,000,000 before comparing
            // with endTime. This runs after the claim-state block, so expiry overrides the buttons
            // chosen there.
            this.overdueView.setVisibility(View.VISIBLE);
            ((TextView) this.overdueView).setText("已过期");
            this.unopenedView.setVisibility(View.GONE);
            this.getView.setVisibility(View.GONE);
            this.copyView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(this.gameGifInfo.getCode())) {
                this.codeText.setText("未领取");
            }
        }
        // 未开启礼包
        else if (System.currentTimeMillis() / 1000 < this.gameGifInfo.getStartTime()) {
            // The open check uses the claim start time even for a claimed gift.
            this.overdueView.setVisibility(View.GONE);
            this.unopenedView.setVisibility(View.VISIBLE);
            this.getView.setVisibility(View.GONE);
            this.copyView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(this.gameGifInfo.getCode())) {
                this.codeText.setText("未领取");
            }
        }

        // The caller's expired flag overrides everything above. The gift can then only be deleted,
        // and the count reads 已过期.
        if (this.outOfDate) {
            this.deleteText.setVisibility(View.VISIBLE);
            this.myGameGifText.setVisibility(View.GONE);
            this.remainLabelText.setText("状态：");
            this.countText.setText("已过期");
            this.geText.setVisibility(View.GONE);
            this.unopenedView.setVisibility(View.GONE);
            this.overdueView.setVisibility(View.GONE);
            this.getView.setVisibility(View.GONE);
            this.copyView.setVisibility(View.GONE);
            this.bottomView.setVisibility(View.GONE);

        }

        // Hides the record-list link while MyGameGifActivity.isRunning is set.
        if (MyGameGifActivity.isRunning) {
            this.myGameGifText.setVisibility(View.GONE);
        }
    }

    /**
     * Claims the gift when the game is installed or softObject is null. Otherwise it offers to
     * download the game under markName.
     */
    public void onClickGet(View sender) {

        // A visible loading view means a request is in flight, so a second tap does nothing.
        if (this.loadingView.getVisibility() == View.VISIBLE)
            return;

        if (this.softObject == null || AppUtil.isInstalled(context, this.softObject.getPackageName())) {
            // Claiming needs a login. The dialog opens LoginActivity with this class passed as
            // fromActivity.
            if (!LoginStateHelper.isLoggedIn()) {
                DialogHelper.showDialog(context, "需要登录后才能领取", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("fromActivity", context.getClass());
                        startActivity(intent);
                        overridePendingTransition(R.anim.loginwindow_appear, R.anim.loginwindow_disappear);
                    }
                }, null);
                return;
            }
            this.loadingView.setVisibility(View.VISIBLE);

            GiftRequester.getGift(this, gameGifInfo.getId(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    String hudText = "";
                    switch (msg.what) {
                        case 0:
                            // msg.what 0 carries the response. Any other value is appended to the
                            // fail toast as an error number.
                            GetGameGiftResponse result = (GetGameGiftResponse) msg.obj;

                            switch (result.getResult()) {

                                // 领取成功
                                case XXGetGameGiftResult_Got: {
                                    hudText = getString(R.string.game_gif_get_success);
                                    // The server's copy carries the code, so bindData then shows
                                    // the copy button.
                                    gameGifInfo = result.getGameGift();
                                    Intent gotIntent = new Intent(context, GotGameGifWindowActivity.class);
                                    gotIntent.putExtra("GameGifInfo", gameGifInfo.toByteArray());
                                    startActivity(gotIntent);
                                    break;
                                }
                                // 礼包已用完
                                case XXGetGameGiftResult_OutOfCount: {
                                    hudText = getString(R.string.game_gif_get_fail_outof_count);
                                    // Marks the gift sold out locally so bindData shows 已领完
                                    // without another request.
                                    gameGifInfo = gameGifInfo.toBuilder().setRemainCount(0).build();
                                    break;
                                }
                                // 过期
                                case XXGetGameGiftResult_OutOfDate: {
                                    hudText = getString(R.string.game_gif_get_fail_outof_date);
                                    break;
                                }
                            }

                            // Redraws from the updated gameGifInfo and hands it back with
                            // RESULT_OK (-1).
                            bindData(false);
                            GameGifDetailActivity.this.setResult(-1, new Intent().putExtra("GameGifInfo", gameGifInfo.toByteArray()));
                            break;
                        default: {
                            hudText = getString(R.string.game_gif_get_fail) + "(" + msg.what + ")";
                            break;
                        }
                    }
                    Toast.makeText(context, hudText, 200).show();
                    // Cleared on every outcome so that a new claim can start.
                    loadingView.setVisibility(View.GONE);
                }
            });
            return;
        }

        // With no task under markName yet, confirming stores the download in DownloadDb and starts
        // a new task.
        if (!DownloadManager.getTasks().containsKey(markName)) {
            DialogHelper.showDialog(context, "请先安装游戏后再领取礼包", "安装游戏", "取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DownloadDatabase dbHelper = new DownloadDatabase(context);
                    dbHelper.add(markName, softObject);
                    DownloadManager.addTask(markName, new DownloadTask(getApplicationContext(), softObject));
                    DownloadManager.startTask(markName);
                }
            }, null);
        } else {
            // For these two task states the button restarts the existing task. Any other state
            // only shows the notice.
            if (DownloadManager.getTask(markName).state == 3 || DownloadManager.getTask(markName).state == 2) {
                DialogHelper.showDialog(context, "请先安装游戏后再领取礼包", "安装游戏", "取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DownloadManager.startTask(markName);
                    }
                }, null);
            } else {
                DialogHelper.showDialog(context, "请先安装游戏后再领取礼包", "我知道了", "取消", null, null);
            }
        }

    }

    // 复制
    public void onClickCopy(View sender) {
        // Copies the shown code, with surrounding whitespace trimmed.
        ClipboardUtils.copyText(this, this.codeText.getText().toString().trim());
    }

    // 领取记录
    public void onClickMyGameGif(View sender) {
        if (!LoginStateHelper.isLoggedIn()) {
            DialogHelper.showDialog(context, "需要登录后才能打开", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("fromActivity", context.getClass());
                    startActivity(intent);
                }
            }, null);
            return;
        }
        this.startActivity(new Intent(this, MyGameGifActivity.class));
    }

    // 删除
    public void onClickDelete(View sender) {
        // Same in-flight guard as onClickGet.
        if (this.loadingView.getVisibility() == View.VISIBLE)
            return;

        loadingView.setVisibility(View.VISIBLE);
        GiftRequest.deleteGift(GameGifDetailActivity.this, false, gameGifInfo.getId(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String hudText = "";
                switch (msg.what) {
                    case 0: {
                        hudText = getString(R.string.delete_success);
                        // The caller receives deleteId with RESULT_OK, and the screen closes.
                        GameGifDetailActivity.this.setResult(-1, new Intent().putExtra("deleteId", gameGifInfo.getId()));
                        GameGifDetailActivity.this.finish();
                        break;
                    }
                    default: {
                        hudText = getString(R.string.delete_fail) + "(" + msg.what + ")";
                        break;
                    }
                }
                Toast.makeText(context, hudText, 200).show();
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    public void onClickOpenGame(View sender) {
        GameLauncher.launch(this.gameGifInfo.getPackageName(), this, "");
    }

    public void back(View sender) {
        this.finish();
    }
}
