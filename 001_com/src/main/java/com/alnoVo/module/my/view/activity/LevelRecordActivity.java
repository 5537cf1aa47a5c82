/*
 * Shows the signed-in user's current level and a pull-to-refresh list of experience records.
 * onCreate registers a login listener, binds the views and calls initViews. initViews builds the
 * adapter and wires a paged loader that requests records from the network and wraps each one in an
 * ExpRecordItem, then fills the level header. The header reads its numbers from UserManager2,
 * while login events come from UserManager; an event of 1 reloads both the list and the header.
 * The listener is removed in onDestroy, so it is registered only while the activity exists.
 */
package com.alnoVo.module.my.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.user.model.UserEvent;
import com.veltevio.user.model.UserManager;
import com.veltevio.user.model.UserManager2;
import com.veltevio.user.model.LoginListener;
import com.alnoVo.floatwindow.dialog.CommonDialog;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.support.LoginUtil;
import com.alnoVo.api.NetworkRequestHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.alnoVo.paging.DataCallback;
import com.alnoVo.paging.PagedDataLoader;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.layout.RootLayout;
import com.veltevio.user.model.LoginCallback;
import com.alnoVo.login.LoginManager;
import com.alnoVo.mypage.LevelExpAdapter;
import com.alnoVo.mypage.ExpRecordItem;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.module.base.view.EmptyView;
import com.alnoVo.proto.LevelProto;
import com.alnoVo.proto.PlayerProto;

import java.util.ArrayList;
import java.util.List;

public class LevelRecordActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    XxTopbar mTopBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.text_level_name_combined)
    TextView mTextLevelNameCombined;
    @BindView(R.id.progress_level)
    SeekBar mProgressLevel;
    @BindView(R.id.end_point_left)
    View mEndPointLeft;
    @BindView(R.id.end_point_right)
    View mEndPointRight;
    @BindView(R.id.text_level_in_english)
    TextView mTextLevelInEnglish;
    @BindView(R.id.text_level_exp)
    TextView mTextLevelExp;
    @BindView(R.id.layout_current_level_detail)
    RootLayout mLayoutCurrentLevelDetail;

    /**
     * Created in initViews. updateLevelView calls reload on it without a null check, so that
     * method must only run after initViews has assigned it.
     */
    private LevelExpAdapter recordAdapter;

    /**
     * Only event 1 is acted on; every other login event is ignored. Both calls lead to a list
     * reload, because updateLevelView also reloads the adapter.
     */
    private LoginListener userModelListener = new LoginListener() {
        @Override
        public void onLoginStateChanged(int callbackEvent) {
            if (callbackEvent == 1) {
                refreshAdapter();
                updateLevelView();
            }
        }
    };

    /**
     * The null check covers login events that arrive before initViews has created the adapter.
     */
    private void refreshAdapter() {
        if (recordAdapter != null)
            recordAdapter.reload();
    }

    /**
     * The null check skips the update while the views are not bound. Progress is exp as a
     * percentage of levelUpExp, truncated toward zero: exp 30 of levelUpExp 120 gives 30/120*100 =
     * 25. The combined text joins "LV", the level number and the name with no separator, so level
     * 3 gives "LV3" directly followed by the name.
     */
    private void updateLevelView() {
        if (mTextLevelNameCombined != null) {
            UserEvent userEvent = UserManager2.getInstance().getLevelInfo();
            mTextLevelNameCombined.setText("LV" + userEvent.level + userEvent.levelName);
            mProgressLevel.setProgress((int) ((double) (userEvent.exp) / (double) (userEvent.levelUpExp) * 100));
            mTextLevelInEnglish.setText("LV" + userEvent.level);
            mTextLevelExp.setText(userEvent.exp + "/" + userEvent.levelUpExp + "XP");
            recordAdapter.reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_record);
        // This is registered before ButterKnife.bind, so an event that arrives before binding is
        // filtered by the null check in updateLevelView.
        UserManager.getInstance().addLoginListener(userModelListener);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().removeLoginListener(userModelListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        mTopBar.setTitle("成长记录");
        mTopBar.applyDefaultStyle();
        mTopBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Clears the SeekBar's padding so the track spans the view's full bounds.
        mProgressLevel.setPadding(0, 0, 0, 0);
        // Consume all touches so the level bar is display-only.
        mProgressLevel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        recordAdapter = new LevelExpAdapter();
        recordAdapter.setPullRefreshEnabled(true);
        recordAdapter.setLoadMoreEnabled(false);
        recordAdapter.setEmptyView(new EmptyView().setContext(this).setEmptyText("暂无成长记录"));
        // The loader maps each page request onto requestLevelRecords and reports one outcome to
        // the callback on every path: data for a valid response, or failure for a bad result or
        // cmd, a network failure, or a request that was never issued.
        recordAdapter.setDataLoader(new PagedDataLoader() {
            @Override
            public void loadData(int page, int pageSize, final DataCallback callback) {
                if (!NetworkRequestHelper.requestLevelRecords(page, pageSize, new RequestCallback() {
                    @Override
                    public void onSuccess(RequestResult requestResult) {
                        PlayerProto.PlayerInfoResponse response = (PlayerProto.PlayerInfoResponse) requestResult.data;
                        // A response is accepted only when result is 0 and cmd is 12. Any other
                        // pair counts as a failed load, even if records are present.
                        if (response.getResult() == 0 && response.getCmd() == 12) {
                            PlayerProto.LevelRecordsResult result = response.getLevelRecordsResult();
                            // Each proto record is wrapped unchanged in an ExpRecordItem, in
                            // server order. An empty record list still reports success, with an
                            // empty list.
                            List<ExpRecordItem> newDatas = new ArrayList<>();
                            for (LevelProto.LevelExpRecord levelExpRecord : result.getRecordsList()) {
                                ExpRecordItem wrapper = new ExpRecordItem();
                                wrapper.record = levelExpRecord;
                                newDatas.add(wrapper);
                            }
                            callback.onDataLoaded(newDatas);
                        } else {
                            callback.onLoadFailed();
                        }
                    }

                    @Override
                    public void onFailure(RequestResult result) {
                        // Failure is reported for every error code; only code 1001 adds the logout
                        // and the dialog.
                        callback.onLoadFailed();
                        // Session expired: log out and offer to log in again.
                        if (result.code == 1001) {
                            LoginUtil.logoutWithTip(true);
                            // Choosing to log in keeps the activity open only if login returns 0.
                            // Any other code, or pressing cancel, closes the screen.
                            CommonDialog.show(LevelRecordActivity.this,
                                    "提示",
                                    "登录失效，请重新登录",
                                    "马上登录",
                                    "取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            LoginManager.getInstance().login(new LoginCallback() {
                                                @Override
                                                public void onResult(int code) {
                                                    if (code != 0)
                                                        LevelRecordActivity.this.finish();
                                                }
                                            });
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            LevelRecordActivity.this.finish();
                                        }
                                    }, false, false
                            );
                        }
                    }

                    @Override
                    public void onProgress(int what, int status) {
                    }
                })) {
                    // A false return means no request was sent, so the failure is reported here
                    // instead.
                    callback.onLoadFailed();
                }
            }
        });
        // Orientation 1 is LinearLayoutManager's vertical orientation, and the layout is not
        // reversed.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        mRecyclerView.setAdapter(recordAdapter);
        // This runs after recordAdapter is assigned, because updateLevelView calls reload on it.
        updateLevelView();
    }
}
