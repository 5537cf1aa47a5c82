/*
 * Shows a floating panel with a paged tip ranking for one script and a header card holding the
 * current user's own rank. The adapter's loader calls RewardApi.requestRankList for each page and
 * turns every returned record into a TipRankItem; a response for page 0 also calls requestTipRank,
 * which fetches the user's own record and hands it to updateTipInfo. A login listener is
 * registered only between onResume and onPause: a login refetches the user's rank and a logout
 * resets the header. Scrolling the list slides a view by up to 88 dp, and the tip button sends a
 * tip, then reloads the list and scrolls it to the top.
 */
package com.alnoVo.module.float_view.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.alnoVo.params.FloatViewParams.ViewParams;
import com.alnoVo.floatview.BaseFloatView;
import com.alnoVo.module.base.view.EmptyView;
import com.alnoVo.module.script.view.holder.TipRecordViewHolder;
import com.alnoVo.reward.TipRankAdapter;
import com.alnoVo.tiprank.TipRankItem;
import com.alnoVo.util.ScreenUtils;
import com.alnoVo.support.LoginUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatTipRankView extends BaseFloatView {

  @BindView(R.id.top_bar)
  XxTopbar mTopBar;

  @BindView(R.id.imageView2)
  ImageView mImageView2;

  @BindView(R.id.image_cup)
  ImageView mImageCup;

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;

  @BindView(R.id.layout_my_tip_info)
  RootLayout mLayoutMyTipInfo;

  /**
   * Vertical delta from the previous onScrolled call; it is compared with the current delta so the
   * sliding view only moves while the scroll direction stays the same.
   */
  private int mLastScrollDy;

  private TipRankAdapter mTipAdapter;

  @BindView(R.id.shadow_view_tip)
  ShadowView mShadowViewTip;

  @BindView(R.id.text_title_my_tip_rank)
  TextView mTextTitleMyTipRank;

  @BindView(R.id.button_tip)
  TextView mButtonTip;

  @BindView(R.id.icon_indicator)
  TextView mIconIndicator;

  @BindView(R.id.view_guild_left)
  View mViewGuildLeft;

  @BindView(R.id.text_tip_user_name)
  TextView mTextTipUserName;

  @BindView(R.id.text_description)
  TextView mTextDescription;

  @BindView(R.id.text_tip_money)
  TextView mTextTipMoney;

  @BindView(R.id.barrier)
  View mBarrier;

  /**
   * Script whose ranking is shown; it is read from params in the constructor and passed to every
   * rank and tip request.
   */
  private int mScriptId;

  public FloatTipRankView(Context context, ViewParams params) {
    super(context, params);
    setContentView(R.layout.view_float_tip_rank);
    // Binding comes after setContentView so the annotated views can be found under rootView, and
    // initViews runs last because it uses those bound fields.
    ButterKnife.bind(this, rootView);
    mScriptId = params.scriptId;
    initViews();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with the removal in onPause, so login changes are only handled while the view is
    // resumed.
    UserManager.getInstance().addLoginListener(mLoginListener);
  }

  @Override
  public void onPause() {
    super.onPause();
    UserManager.getInstance().removeLoginListener(mLoginListener);
  }

  /**
   * The type argument is ignored; the current login state decides between refetching the user's
   * rank and showing the logged-out prompt through updateTipInfo(null).
   */
  private LoginListener mLoginListener = new LoginListener() {
    @Override
    public void onLoginStateChanged(int type) {
      if (LoginHelper.isLoggedIn()) {
        requestTipRank();
      } else {
        updateTipInfo(null);
      }
    }
  };

  @Override
  protected void onShow() {
    super.onShow();
    // Starts stat event 120001; both onClickBack and onClose end it.
    mStatHelper.beginEvent(120001);
  }

  @Override
  protected void onClickBack() {
    super.onClickBack();
    mStatHelper.endEvent();
  }

  @Override
  protected void onClose() {
    super.onClose();
    mStatHelper.endEvent();
  }

  private void initViews() {
    // The inner top bar is hidden, and the title is set on the action bar instead, with its right
    // side hidden.
    mTopBar.setVisibility(View.GONE);
    setActionBarTitle("打赏榜");
    setActionBarRightVisible(false);

    //顶部分组view
    updateTipInfo(null);

    mTipAdapter = new TipRankAdapter();
    mTipAdapter.setAutoLoadEnabled(true);
    mTipAdapter.setLoadMoreEnabled(true);
    mTipAdapter.setDataLoader(new PagedDataLoader() {
      @Override
      public void loadData(final int page, int pageSize, final DataCallback callback) {
        // success is false when the request was not started; the check after the call reports that
        // case as a failed load.
        boolean success = RewardApi.requestRankList(TipDefinitions.TipType.REWARD_SCRIPT, page, pageSize, mScriptId,
                new RequestCallback() {
                  @Override
                  public void onSuccess(RequestResult result) {
                    TipRankResult rankResult = (TipRankResult) result.data;
                    // A page counts as loaded only when result is 0 and command is 4; any other
                    // pair reports a failed load. Each record is wrapped in an item of view type
                    // 2.
                    if (rankResult.getResult() == 0 && rankResult.getCommand() == 4) {
                      List<TipRankItem> rankItems = new ArrayList<TipRankItem>();
                      for (TipDefinitions.TipRecord rank : (List<TipDefinitions.TipRecord>) rankResult.getRankList().getRecordsList()) {
                        TipRankItem item = new TipRankItem();
                        item.setViewType(2);
                        item.setRecord(rank);
                        rankItems.add(item);
                      }
                      callback.onDataLoaded(rankItems);
                    } else {
                      callback.onLoadFailed();
                    }
                    // Only a response for page 0 refreshes the header, so it updates on the first
                    // load and on every load that starts again from page 0, but not on later pages
                    // or on failed requests.
                    if (page == 0) {
                      requestTipRank();
                    }
                  }

                  @Override
                  public void onFailure(RequestResult result) {
                    callback.onLoadFailed();
                  }

                  @Override
                  public void onProgress(int currentSize, int totalSize) {
                  }
                }
        );
        if (!success) {
          callback.onLoadFailed();
        }
      }
    });
    mTipAdapter.setEmptyView(new EmptyView().setContext(getContext()));
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.setAdapter(mTipAdapter);
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The product is >= 0 when both deltas have the same sign or one of them is zero. The
        // first event after a direction change is skipped and only recorded.
        if (mLastScrollDy * dy >= 0) {
          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBarrier.getLayoutParams();
          // The top margin follows the scroll in the opposite direction. Starting at 0, dy = 30
          // gives -30; further downward scrolling stops at -88 dp, and upward scrolling (negative
          // dy) raises it back to no more than 0.
          params.topMargin -= dy;
          if (params.topMargin < -ScreenUtils.dpToPx(getContext(), 88)) {
            params.topMargin = -ScreenUtils.dpToPx(getContext(), 88);
          } else if (params.topMargin > 0) {
            params.topMargin = 0;
          }
          // Changing the margin in place has no effect until a new layout pass is requested.
          mBarrier.requestLayout();
        }
        mLastScrollDy = dy;
      }
    });
  }

  /**
   * Fetches the user's own record (page 0, size 1). Result 0 with command 8 shows that record, or
   * the no-tip prompt if there are no records. Any other result leaves the header as it is.
   */
  private void requestTipRank(){
    RewardApi.requestMyRank(TipDefinitions.TipType.REWARD_SCRIPT, 0, 1, mScriptId, new RequestCallback() {
      @Override
      public void onSuccess(RequestResult result) {
        TipRankResult rankResult = (TipRankResult) result.data;
        if (rankResult.getResult() == 0 && rankResult.getCommand() == 8) {
          List<TipRankItem> rankItems = new ArrayList<TipRankItem>();
          if (rankResult.getMyRank().getRecordCount() > 0) {
            updateTipInfo(rankResult.getMyRank().getRecord(0));
          } else {
            updateTipInfo(null);
          }
        }
      }

      @Override
      public void onFailure(RequestResult result) {
        // Only failure code 1001 is handled: the user is logged out with a tip and the header
        // switches to the logged-out prompt. Other failures leave the header unchanged.
        if (result.code == 1001) {
          LoginUtil.logoutWithTip(true);
          updateTipInfo(null);
        }
      }

      @Override
      public void onProgress(int currentSize, int totalSize) {}
    });
  }

  /**
   * Calls TipApi.tip with the script id and 1. On success the list reloads, and because that
   * reload starts again from page 0, the header is refetched as well. Failures are ignored.
   */
  @OnClick(R.id.button_tip)
  public void onClickTipButton() {
    TipApi.tip(mScriptId, 1, new TipApi.TipCallback() {
      @Override
      public void onSuccess(int points) {
        mTipAdapter.reload();
        // 滚动到最上面
        try {
          // Any exception from scrolling is printed and swallowed, so the reload already started
          // is not affected.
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

  /**
   * Shows one of three header states: logged out, with a prompt that opens the login screen when
   * tapped; logged in with no record, with an encouragement prompt; or logged in with a record,
   * showing rank, name, description and points.
   */
  private void updateTipInfo(TipDefinitions.TipRecord tipRank) {
    if (LoginHelper.isLoggedIn()) {
      // Clears the login click handler that the logged-out state may have set earlier.
      mTextDescription.setOnClickListener(null);
      if (tipRank != null) {
        mTextTipUserName.setVisibility(View.VISIBLE);
        mTextTipMoney.setVisibility(View.VISIBLE);
        mIconIndicator.setVisibility(View.VISIBLE);
        mTextDescription.setVisibility(View.VISIBLE);

        // Ranks 1 to 3 use an icon at index rank - 1 (rank 1 uses rankIcons[0], rank 3 uses
        // rankIcons[2]), with the text cleared so only the icon shows.
        if (tipRank.getRank() <= 3) {
          mIconIndicator.setBackgroundResource(TipRecordViewHolder.rankIcons[tipRank.getRank() - 1]);
          mIconIndicator.setText("");
        } else {
          mIconIndicator.setBackgroundResource(0);
          mIconIndicator.setText(String.valueOf(tipRank.getRank()));
          // Other ranks show the number, and the text shrinks as the number of digits grows: rank
          // 57 uses pt_28, 250 uses pt_20, 4000 uses pt_16 and 12000 uses pt_10.
          if (tipRank.getRank() < 100) {
            mIconIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pt_28));
          } else if (tipRank.getRank() < 1000) {
            mIconIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pt_20));
          } else if (tipRank.getRank() < 10000) {
            mIconIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pt_16));
          } else {
            mIconIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.pt_10));
          }
        }
        mTextTipUserName.setText(tipRank.getUserName());
        mTextDescription.setText(tipRank.getDescription());

        // Builds "+", the points and the unit text, so 50 points reads as "+50" followed by the
        // unit.
        mTextTipMoney.setText(new TextBuilder().append("+").append("" + tipRank.getPoints()).append("原力值")
                .size(10, true).build());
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
      // In the logged-out state the description is the only tappable part, and tapping it routes
      // to the single-instance login screen.
      mTextDescription.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ActivityRouter.build("login_single_instance").navigate(getContext());
        }
      });
    }
  }
}
