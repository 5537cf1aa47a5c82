/*
 * Shows one script's ranking of tips together with the current user's own place in it. onCreate
 * reads the script id from the intent and finishes at once when it is 0; otherwise setupViews
 * installs a paged adapter whose loader asks RewardApi for one page at a time and turns each
 * returned record into a list row. Whenever a page is requested with fetchedPages 0, the user's
 * own rank is fetched as well through loadRankList and drawn by showMyTipInfo. A login listener,
 * added in onCreate and removed in onDestroy, refetches or resets that panel when the login state
 * changes, and the tip button sends a tip and reloads the list.
 */
package com.alnoVo.module.script.view.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltevio.user.model.LoginHelper;
import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.UserManager;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.alnoVo.proto.TipDefinitions;
import com.alnoVo.proto.RankMessages.TipRankResult;
import com.alnoVo.paging.DataCallback;
import com.alnoVo.paging.PagedDataLoader;
import com.alnoVo.text.TextBuilder;
import com.alnoVo.shadow.ShadowView;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.api.RewardApi;
import com.alnoVo.api.TipApi;
import com.alnoVo.layout.RootLayout;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.module.base.view.EmptyView;
import com.alnoVo.module.script.view.holder.TipRecordViewHolder;
import com.alnoVo.reward.TipRankAdapter;
import com.alnoVo.tiprank.TipRankItem;
import com.alnoVo.support.LoginUtil;

import java.util.ArrayList;
import java.util.List;

public class TipRankActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    XxTopbar mTopBar;
    @BindView(R.id.image_cup)
    ImageView mImageCup;
    @BindView(R.id.imageView2)
    ImageView mImageView2;
    @BindView(R.id.text_title_my_tip_rank)
    TextView mTextTitleMyTipRank;
    @BindView(R.id.view_guild_left)
    View mViewGuildLeft;
    @BindView(R.id.icon_indicator)
    TextView mIconIndicator;
    @BindView(R.id.text_tip_user_name)
    TextView mTextTipUserName;
    @BindView(R.id.text_description)
    TextView mTextDescription;
    @BindView(R.id.text_tip_money)
    TextView mTextTipMoney;
    @BindView(R.id.shadow_view_tip)
    ShadowView mShadowViewTip;
    @BindView(R.id.button_tip)
    TextView mButtonTip;
    @BindView(R.id.layout_my_tip_info)
    RootLayout mLayoutMyTipInfo;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created only in setupViews, so it stays null when onCreate finishes early for a missing
     * script id.
     */
    private TipRankAdapter mTipAdapter;

    /**
     * 0 means no script; it stays 0 when there is no intent or the intent lacks the script_id
     * extra, since 0 is also the default passed to getIntExtra.
     */
    private int mScriptId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_rank);
        ButterKnife.bind(this);
        // Registered before the script id check, so it is registered on both paths, including the
        // early finish; onDestroy removes it in every case.
        UserManager.getInstance().addLoginListener(mLoginListener);

        if (null != getIntent()) {
            mScriptId = getIntent().getIntExtra("script_id", 0);
        }
        if (mScriptId == 0) {
            finish();
        } else {
            ButterKnife.bind(this);
            setupViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().removeLoginListener(mLoginListener);
    }

    private void setupViews() {
        mTopBar.setTitle("打赏榜");
        mTopBar.applyDefaultStyle();
        mTopBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Draws the panel before any rank arrives: a login prompt when logged out, otherwise the
        // has-not-tipped text.
        showMyTipInfo(null);

        mTipAdapter = new TipRankAdapter();
        mTipAdapter.setLoadMoreEnabled(true);
        mTipAdapter.setPullRefreshEnabled(true);
        mTipAdapter.setDataLoader(new PagedDataLoader() {
            @Override
            public void loadData(final int fetchedPages, int pageSize, final DataCallback callback) {
                boolean requested = RewardApi.requestRankList(TipDefinitions.TipType.REWARD_SCRIPT, fetchedPages, pageSize, mScriptId, new RequestCallback() {
                    @Override
                    public void onSuccess(RequestResult requestResult) {
                        TipRankResult rankResult = (TipRankResult) requestResult.data;
                        // A delivered response counts as loaded only when its result is 0 and its
                        // command is 4; any other pair reports a load failure even though the
                        // request itself succeeded.
                        if (rankResult.getResult() == 0
                                && rankResult.getCommand() == 4) {
                            // 加载成功
                            List<TipRankItem> rankItemList = new ArrayList<>();
                            List<TipDefinitions.TipRecord> recordList = rankResult.getRankList().getRecordsList();
                            for (TipDefinitions.TipRecord record : recordList) {
                                TipRankItem item = new TipRankItem();
                                // Every record becomes a row of view type 2; an empty record list
                                // still reaches onDataLoaded as an empty list.
                                item.setViewType(2);
                                item.setRecord(record);
                                rankItemList.add(item);
                            }

                            callback.onDataLoaded(rankItemList);
                        } else {
                            // 加载失败
                            callback.onLoadFailed();
                        }

                        // Runs after both the parsed and the rejected branch, but not from
                        // onFailure, so the own-rank panel is refreshed whenever a fetchedPages-0
                        // response arrives.
                        if (fetchedPages == 0) {
                            loadRankList();
                        }
                    }

                    @Override
                    public void onFailure(RequestResult requestResult) {
                        callback.onLoadFailed();
                    }

                    @Override
                    public void onProgress(int i, int i1) {

                    }
                });

                // requestRankList returns false when the request could not be sent, and then no
                // callback will come, so the adapter is told of the failure here.
                if (!requested) {
                    // 请求未发出，按加载失败处理
                    callback.onLoadFailed();
                }
            }
        });
        mTipAdapter.setEmptyView(new EmptyView().setContext(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mTipAdapter);
    }

    @OnClick(R.id.button_tip)
    public void onClickTipButton() {
        // Only a successful tip changes the screen: the list reloads and scrolls to the top. A
        // failure is ignored and leaves the list as it was.
        TipApi.tip(mScriptId, 1, new TipApi.TipCallback() {
            @Override
            public void onSuccess(int requestId) {
                mTipAdapter.reload();
                try {
                    // Any exception from scrolling is printed and swallowed, so it cannot stop the
                    // success callback.
                    mRecyclerView.scrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode) {
            }
        });
    }

    private void loadRankList() {
        // Passes 0 and 1 in the positions where the list request passes fetchedPages and pageSize,
        // and reads only the first record of the reply.
        RewardApi.requestMyRank(TipDefinitions.TipType.REWARD_SCRIPT, 0, 1, mScriptId, new RequestCallback() {

            @Override
            public void onSuccess(RequestResult requestResult) {
                TipRankResult result = (TipRankResult) requestResult.data;
                // Only a reply with result 0 and command 8 changes the panel; any other reply
                // leaves what is currently shown.
                if (result.getResult() == 0
                        && result.getCommand() == 8) {
                    List<TipDefinitions.TipRecord> tipRecordList = new ArrayList<>();

                    // An empty own-rank list means the user has not tipped this script, which
                    // shows the has-not-tipped text.
                    if (result.getMyRank().getRecordCount() > 0) {
                        showMyTipInfo(result.getMyRank().getRecord(0));
                    } else {
                        showMyTipInfo(null);
                    }
                }
            }

            @Override
            public void onFailure(RequestResult requestResult) {
                // Code 1001 marks the login as expired and redraws with no record; which text then
                // appears depends on what LoginHelper.isLoggedIn returns at that moment. Other
                // failure codes leave the panel unchanged.
                if (requestResult.code == 1001) {
                    LoginUtil.setLoginExpired(true);
                    showMyTipInfo(null);
                }
            }

            @Override
            public void onProgress(int i, int i1) {

            }
        });
    }

    /**
     * Chooses between three states: logged in with a record, logged in without one, and logged
     * out. Only the logged-out state leaves a click listener on the description.
     */
    private void showMyTipInfo(TipDefinitions.TipRecord record) {
        if (LoginHelper.isLoggedIn()) {
            mTextDescription.setOnClickListener(null);
            if (null != record) {
                mTextTipUserName.setVisibility(View.VISIBLE);
                mTextTipMoney.setVisibility(View.VISIBLE);
                mIconIndicator.setVisibility(View.VISIBLE);
                mTextDescription.setVisibility(View.VISIBLE);

                // Ranks 1 to 3 use an icon from TipRecordViewHolder.rankIcons at index rank minus
                // 1, so rank 2 reads index 1; the text is cleared so that only the icon shows.
                if (record.getRank() <= 3) {
                    mIconIndicator.setBackgroundResource(TipRecordViewHolder.rankIcons[record.getRank() - 1]);
                    mIconIndicator.setText("");
                } else {
                    // Higher ranks drop the icon and show the number, with smaller text as it gets
                    // longer: 57 uses pt_28, 250 uses pt_20, 4321 uses pt_16 and 12000 uses pt_10.
                    mIconIndicator.setBackgroundResource(0);
                    mIconIndicator.setText(String.valueOf(record.getRank()));
                    if (record.getRank() < 100) {
                        mIconIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pt_28));
                    } else if (record.getRank() < 1000) {
                        mIconIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pt_20));
                    } else if (record.getRank() < 10000) {
                        mIconIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pt_16));
                    } else {
                        mIconIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pt_10));
                    }
                }
                mTextTipUserName.setText(record.getUserName());
                mTextDescription.setText(record.getDescription());
                // Builds the amount text as a plus sign, the amount and a unit suffix, so an
                // amount of 30 reads "+30" followed by the unit.
                mTextTipMoney.setText(new TextBuilder().append("+").append(record.getAmount() + "").append("原力值").size(10, true).build());

            } else {
                mTextTipUserName.setVisibility(View.GONE);
                mTextTipMoney.setVisibility(View.GONE);
                mIconIndicator.setVisibility(View.GONE);
                mTextDescription.setVisibility(View.VISIBLE);
                mTextDescription.setText("您还未打赏过该脚本，赶紧鼓励一下作者吧！");
            }
        } else {
            mTextTipUserName.setVisibility(View.GONE);
            mTextTipMoney.setVisibility(View.GONE);
            mIconIndicator.setVisibility(View.GONE);
            mTextDescription.setVisibility(View.VISIBLE);
            mTextDescription.setText("请先登录后查看当前排名");
            // Tapping the prompt opens the login_single_instance route; once the user is logged
            // in, the next showMyTipInfo call clears this listener again.
            mTextDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityRouter.build("login_single_instance").navigate(TipRankActivity.this);
                }
            });
        }
    }

    /**
     * On login, only the own-rank request is made, and the panel changes when that request
     * succeeds; on logout, showMyTipInfo shows the login prompt directly, since isLoggedIn is then
     * false.
     */
    private LoginListener mLoginListener = new LoginListener() {
        @Override
        public void onLoginStateChanged(int userLoginAction) {
            if (LoginHelper.isLoggedIn()) {
                loadRankList();
            } else {
                showMyTipInfo(null);
            }
        }
    };
}
