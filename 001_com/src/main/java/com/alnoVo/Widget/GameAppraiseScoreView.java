/*
 * Shows a game's rating summary from an AppraiseData: the average as text and five star icons, the
 * rater count, and per-star counts with bars. It also lets the user submit their own score. The
 * main constructor inflates the layout, wires the views in initViews and draws them in
 * refreshViews; setData redraws with new data. The rate button checks install and login, opens an
 * AppraiseDialog, and sends the tapped score through RequestManager. The request callback posts a
 * code to handler, which updates the local AppraiseData, redraws, closes the dialog and notifies
 * the DataChangeListener.
 */
package com.alnoVo.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.proto.model.AppraiseData;
import com.alnoVo.proto.DownloadProto.SoftData;
import com.alnoVo.R;
import com.alnoVo.DialogView.DialogUtil;
import com.alnoVo.Utils.AppUtil;
import com.alnoVo.support.LoginUtil;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.net.RequestManager;
import com.alnoVo.net.callback.ActionCallback;

public class GameAppraiseScoreView extends LinearLayout
{
    Context context;

    private ImageView starImages[];

    private TextView scoreText;

    private TextView peopleNumText;

    private TextView countTexts[];

    private ProgressBar countProgressBars[];

    private TextView appraiseButton;

    private View loadingView;

    private View scoreView, noScoreView;

    AppraiseData appraiseData;

    SoftData softData;

    String gameId;

    public GameAppraiseScoreView(Context context, SoftData softData, AppraiseData appraiseData, String gameId)
    {
        super(context);
        this.context = context;
        View.inflate(this.context, R.layout.widget_game_appraise_score, this);
        this.appraiseData = appraiseData;
        this.softData = softData;
        this.gameId = gameId;
        initViews();
        refreshViews();
    }

    /**
     * Neither inflates the layout nor looks up the children, so every view field stays null with
     * this constructor.
     */
    @SuppressLint("NewApi")
    public GameAppraiseScoreView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews()
    {
        scoreText = (TextView) findViewById(R.id.tv_score);
        peopleNumText = (TextView) findViewById(R.id.tv_people_num);
        appraiseButton = (TextView) findViewById(R.id.btn_appraise);
        loadingView = (View) findViewById(R.id.view_loading);
        scoreView = findViewById(R.id.view_score);
        noScoreView = findViewById(R.id.tv_no_score);
        // Stays disabled until refreshViews sees data with no score of the user's own.
        appraiseButton.setEnabled(false);
        appraiseButton.setTextColor(getResources().getColor(R.color.light_gray));

        // Index i maps to the ids ending in i + 1, for example iv_star1 through iv_star5.
        starImages = new ImageView[5];
        countTexts = new TextView[5];
        countProgressBars = new ProgressBar[5];
        for (int i = 0; i < 5; i++)
        {

            starImages[i] = (ImageView) findViewById(getResources().getIdentifier("iv_star"
                    + (i + 1),
                    "id", context.getPackageName()));
            countTexts[i] = (TextView) findViewById(getResources().getIdentifier("tv_count"
                    + (i + 1),
                    "id", context.getPackageName()));
            countProgressBars[i] = (ProgressBar) findViewById(getResources().getIdentifier("pb_star"
                    + (i + 1),
                    "id", context.getPackageName()));
        }

        appraiseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The install check runs before the login check, so a user who is neither
                // installed nor logged in sees only the install tip.
                if (!AppUtil.isInstalled(context, softData.getPackageName()))
                {
                    DialogUtil.showSoftTip(context, "需要安装游戏后才能评分", softData, null);
                    return;
                }
                if (!LoginUtil.isLoggedIn())
                {
                    DialogUtil.showTip(context, "需要登录后才能评分");
                    return;
                }
                showAppraiseDialog(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The tapped score view carries its score as an Integer tag; a click on
                        // anything without one is ignored.
                        int score = 0;
                        try {
                            score = (Integer) v.getTag();
                        } catch (Exception ex) {
                            return;
                        }
                        // A final copy, so the callback can put the score into the success
                        // message.
                        final int score1 = score;
                     
                        RequestManager.getInstance()
                                .appraiseGame(softData.getBaseInfo().getId(), softData.getPackageName(),
                                        gameId,
                                        score, new ActionCallback() {
                                            @Override
                                            public void onSuccess(int code, Object result)
                                            {
                                                // Code 0 carries the submitted score in obj so
                                                // handler can store it.
                                                handler.obtainMessage(0, score1).sendToTarget();
                                            }

                                            @Override
                                            public void onNetworkError()
                                            {
                                                // Network errors use 408, which handler shows as a
                                                // network error toast.
                                                handler.sendEmptyMessage(408);

                                            }

                                            @Override
                                            public void onFailure(int code, Object result)
                                            {
                                                // Any other failure passes its server code as the
                                                // message code; 1 is handled as a repeat rating and
                                                // the rest as a generic failure.
                                                handler.sendEmptyMessage(code);
                                            }
                                        });
                    }
                });
            }
        });
    }

    /**
     * With null data nothing is redrawn and the loading view stays visible.
     */
    void refreshViews()
    {
        if (appraiseData != null)
        {
            if (TextUtils.isEmpty(appraiseData.getScore())) {
                scoreView.setVisibility(View.GONE);
                noScoreView.setVisibility(View.VISIBLE);
            } else {
                scoreView.setVisibility(View.VISIBLE);
                noScoreView.setVisibility(View.GONE);
                scoreText.setText(appraiseData.getScore());
            }
            peopleNumText.setText("" + appraiseData.getPeopleNum());
            // A positive own score means the user has already rated, so the button is disabled and
            // shows the done text.
            if (appraiseData.getMyScore() > 0)
            {
                appraiseButton.setText(R.string.already_appraise);
                appraiseButton.setEnabled(false);
                appraiseButton.setTextColor(getResources().getColor(R.color.light_gray));
            }
            else
            {
                appraiseButton.setText(R.string.appraise);
                appraiseButton.setEnabled(true);
                appraiseButton.setTextColor(getResources().getColor(R.color.light_blue));
            }

            // A score that is empty or can't be parsed counts as 0, which draws five empty stars.
            float score = 0;
            try {
                score = Float.parseFloat(appraiseData.getScore());
            } catch (Exception ex) {
                score = 0;
            }
            setStarImage(score);
            // Bars are scaled to the total rater count. For example, 10 of 40 raters fills a bar a
            // quarter. The loop follows the data's count list, while the view arrays hold five
            // entries.
            for (int i = 0; i < appraiseData.getStarCountCount(); i++)
            {
                countTexts[i].setText("" + appraiseData.getStarCount(i));
                countProgressBars[i].setMax(appraiseData.getPeopleNum());
                countProgressBars[i].setProgress(appraiseData.getStarCount(i));

            }
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The whole part gives the full stars, and any nonzero tenth gives one half star. For example,
     * 3.5 gives full 3 and half 35 % 10 = 5, so three full stars, one half and one empty. 4.0
     * gives four full stars and one empty, and 2.1 also shows a half star.
     */
    private void setStarImage(float score)
    {
        int full = (int) score;
        int half = (int) (score * 10) % 10;
        int end = Math.min(5, full);
        end = Math.max(0, full);
        int index = 0;
        for (int i = 0; i < full; i++)
        {
            starImages[index++].setImageResource(R.drawable.icon_start_full);
        }
        if (half != 0)
            starImages[index++].setImageResource(R.drawable.icon_start_half);
        for (int i = index; i < starImages.length; i++)
        {
            starImages[i].setImageResource(R.drawable.icon_start_null);
        }

    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the view. Every result first hides the dialog's progress.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            appraiseDialog.hideProgress();
            switch (msg.what)
            {
                case 408:
                {
                    ToastUtil.show(context, R.string.text_net_error);
                }
                    break;
                case 0:
                {
                    ToastUtil.show(context, R.string.appraise_success);
                    final int score = (Integer) msg.obj;
                    // Counts the new rater locally instead of fetching the data again, then stores
                    // the user's score so the button turns disabled.
                    appraiseData = appraiseData.toBuilder()
                            .setPeopleNum(appraiseData.getPeopleNum() + 1).setMyScore(score).build();
                    refreshViews();
                    appraiseDialog.dismiss();
                    appraiseDialog = null;
                    if (dataChangeListener != null)
                        dataChangeListener.onDataChange(appraiseData);
                }
                    break;
                case 1:
                {
                    ToastUtil.show(context, R.string.appraise_duplicate);
                    // Setting the own score to 1 marks the game as already rated, so refreshViews
                    // disables the button.
                    appraiseData = appraiseData.toBuilder()
                            .setMyScore(1).build();
                    refreshViews();
                    appraiseDialog.dismiss();
                    appraiseDialog = null;
                    if (dataChangeListener != null)
                        dataChangeListener.onDataChange(appraiseData);
                }
                    break;

                // Shows the request-failed text followed by the code, for example "(500)".
                default:
                    ToastUtil.show(context, getResources().getString(R.string.text_request_fail)
                            + "(" + msg.what + ")");
                    break;

            }

        }
    };

    public void setData(AppraiseData appraiseData)
    {
        this.appraiseData = appraiseData;
        refreshViews();
    }

    AppraiseDialog appraiseDialog;

    /**
     * Dismisses any open dialog before creating a new one, so only one is shown and appraiseDialog
     * points to it.
     */
    void showAppraiseDialog(OnClickListener onClickListener)
    {
        if (appraiseDialog != null) {
            appraiseDialog.dismiss();
        }
        appraiseDialog = new AppraiseDialog(context);
        appraiseDialog.setOnScoreClickListener(onClickListener);
        appraiseDialog.show();

    }

    /**
     * Called after a successful or repeat rating with the updated AppraiseData.
     */
    DataChangeListener dataChangeListener;

    public void setOnDataChangeListener(DataChangeListener listener)
    {
        dataChangeListener = listener;
    }
}
