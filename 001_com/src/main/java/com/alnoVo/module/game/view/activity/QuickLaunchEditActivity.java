/*
 * Edits a quick-launch list of at most eight games. A sort view holds the chosen launch items, and
 * a list holds the installed local games, which are loaded on a pool thread. Adding a game moves
 * it from the local list into the sort list, and deleting moves it back. The sort list is saved
 * through LocalGameManager and posted as a GameSortEvent when Finish is clicked and again in
 * onPause. Uninstall notifications and filter-change events update both lists, and one
 * lastClickTime value debounces finish and every item click.
 */
package com.alnoVo.module.game.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.proto.app.AppInfo;
import com.alnoVo.DialogView.DialogHelper;
import com.alnoVo.Model.GameLaunchItem;
import com.alnoVo.Model.InstalledGame;
import com.alnoVo.R;
import com.alnoVo.Receiver.InstallReceiver;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.common.thread.ThreadPool;
import com.alnoVo.bs.InstalledAppManager;
import com.alnoVo.data.GameLaunchHelper;
import com.alnoVo.listener.AppChangeListener;
import com.alnoVo.listener.AppChangeType;
import com.alnoVo.module.common.utils.StatisticsUtils;
import com.alnoVo.module.game.manager.event.GameFilterEvent;
import com.alnoVo.module.game.manager.event.GameSortEvent;
import com.alnoVo.module.game.manager.LocalGameManager;
import com.alnoVo.module.game.manager.LocalGameLoadCallback;
import com.alnoVo.module.game.view.adapter.LocalGameAdapter;
import com.alnoVo.module.game.view.adapter.GameItemListener;
import com.alnoVo.module.game.view.adapter.SortItemListener;
import com.alnoVo.module.game.view.widget.XXLaunchEditLocalView;
import com.alnoVo.module.game.view.widget.XXLaunchEditSortView;
import com.alnoVo.Utils.ToastUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * It is registered with InstallReceiver in onCreate, and onAppChanged acts only on uninstalls.
 */
public class QuickLaunchEditActivity extends BaseActivity implements AppChangeListener {

    @BindView(R.id.xx_activity_quick_launch_edit_top_bar) XxTopbar mTopBar;
    @BindView(R.id.xx_activity_quick_launch_recycler_view) RecyclerView mRecyclerViewLocalGame;
    @BindView(R.id.xx_activity_quick_launch_edit_root) View mRootView;

    /**
     * The sort view and the local loading/empty view are handed to this adapter in
     * setupRecyclerView. The local view is detached (set to null) while local games are listed and
     * reattached when the list is empty.
     */
    LocalGameAdapter adapter;
    GameLaunchHelper launchHelper;
    XXLaunchEditSortView sortView;
    XXLaunchEditLocalView localView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xx_activity_quick_launch_edit);
        // Binding has to follow setContentView so the ids resolve in the decor view, and it has to
        // precede startEnterAnimation and setupRecyclerView, which use the bound fields.
        new QuickLaunchEditActivity$$ViewBinder().bind(this, getWindow().getDecorView());
        // Needed for onGameFilterEvent to receive events; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        InstallReceiver.register(this);
        startEnterAnimation();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new LocalGameAdapter();
        mRecyclerViewLocalGame.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewLocalGame.setAdapter(adapter);
        // Inflated with the RecyclerView as parent for layout params but not attached, because the
        // adapter places these views itself.
        sortView = new XXLaunchEditSortView(LayoutInflater.from(this).inflate(R.layout.xx_widget_launch_edit_sort_view, mRecyclerViewLocalGame, false));
        localView = new XXLaunchEditLocalView(LayoutInflater.from(this).inflate(R.layout.xx_widget_launch_edit_local, mRecyclerViewLocalGame, false));
        adapter.setSortView(sortView);
        adapter.setLocalView(localView);
        launchHelper = new GameLaunchHelper(this);
        adapter.setGameItemListener(gameItemListener);
        sortView.getSortAdapter().setSortItemListener(sortItemListener);
        // The starting state shows loading and hides the empty message until the load callback
        // decides which one applies.
        localView.getEmptyView().setVisibility(View.GONE);
        localView.getLoadingView().setVisibility(View.VISIBLE);
        // Loading runs off the main thread, and the callback posts back to the main looper because
        // views may only be changed there.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LocalGameManager.getInstance().loadLocalGames(new LocalGameLoadCallback() {
                    @Override
                    public void onLoaded() {
                        new Handler(getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                localView.getLoadingView().setVisibility(View.GONE);
                                // With no games, the empty message shows and the local view stays
                                // in the adapter; otherwise games are appended and the local view
                                // is detached, so only game rows remain.
                                if (LocalGameManager.getInstance().getLocalGames().size() <= 0) {
                                    localView.getEmptyView().setVisibility(View.VISIBLE);
                                } else {
                                    adapter.appendGames(LocalGameManager.getInstance().getLocalGames());
                                    localView.getEmptyView().setVisibility(View.GONE);
                                    adapter.setLocalView((XXLaunchEditLocalView) null);
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void startEnterAnimation() {
        // The root starts invisible and becomes visible either through the delayed post below, 100
        // ms before the animation's duration ends (a 300 ms animation gives 200 ms), or when the
        // animation ends, whichever comes first.
        mRootView.setVisibility(View.INVISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.launcher_activity_slide_in);
        mRootView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRootView.setVisibility(View.VISIBLE);
            }
        }, animation.getDuration() - 100);
        mTopBar.showLeftButton();
        // Saves and broadcasts the current sort order, then goes through the debounced finish
        // below.
        mTopBar.setRightText(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<GameLaunchItem> items = sortView.getSortAdapter().getItems();
                LocalGameManager.getInstance().saveSortList(items);
                EventBus.getDefault().post(new GameSortEvent().setItems(items));
                finish();
            }
        });
        mTopBar.setTitle(R.string.xx_quick_launch_edit_title);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving by back or home also saves the order here. The Finish button path reaches
        // onPause too, so in that case the items are posted and saved a second time.
        ArrayList<GameLaunchItem> items = sortView.getSortAdapter().getItems();
        EventBus.getDefault().post(new GameSortEvent().setItems(items));
        LocalGameManager.getInstance().saveSortList(items);
    }

    @Override
    public void finish() {
        // Ignores a finish within 1000 ms of lastClickTime. Item add and delete set the same
        // timestamp, so Finish pressed 600 ms after an add is dropped.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.launcher_activity_slide_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mRootView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mRootView.startAnimation(animation);
        // The real finish waits for the full slide-out duration so the animation plays first, and
        // overridePendingTransition then replaces the default exit transition with a fade.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Goes straight to Activity.finish, because calling the overridden finish would
                // re-run the debounce and the animation.
                superFinish();
                overridePendingTransition(0, R.anim.launcher_activity_fade_out);
            }
        }, animation.getDuration());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views; the filter reload callback checks mRecyclerViewLocalGame for null
        // because it can arrive after this point.
        new QuickLaunchEditActivity$$ViewBinder().unbind(this);
        EventBus.getDefault().unregister(this);
        InstallReceiver.unregister(this);
    }

    private void superFinish() {
        super.finish();
    }

    /**
     * Handles a local game's add button. Clicks within 500 ms of the last accepted click are
     * ignored.
     */
    private GameItemListener gameItemListener = new GameItemListener() {
        @Override
        public void onItemAdd(InstalledGame game, int position) {
            if (System.currentTimeMillis() - lastClickTime > 500) {
                lastClickTime = System.currentTimeMillis();
                // The limit is eight launch items; a ninth add shows a dialog whose message is
                // formatted with 8 and leaves both lists unchanged.
                if (sortView.getSortAdapter().getLaunchItemCount() < 8) {
                    adapter.removeGame(game);
                    // Reuses an existing launch item for the package when the helper has one.
                    // Otherwise it builds one whose payload is an AppInfo message carrying only
                    // the package name.
                    GameLaunchItem item = launchHelper.findLaunchItem(game.getPackageName());
                    if (item != null) {
                        sortView.getSortAdapter().addItem(item);
                    } else {
                        AppInfo app = AppInfo.newBuilder().setPackageName(game.getPackageName()).build();
                        GameLaunchItem launchItem = launchHelper.createLaunchItem(game.getGameName(), game.getPackageName(), game.getIcon(), app.toByteArray());
                        sortView.getSortAdapter().addItem(launchItem);
                    }
                    ToastUtils.show(getResources().getString(R.string.xx_quick_launch_add_suc));
                    sortView.refresh();
                    // When the last local game has been moved out, the local view is reattached
                    // and its empty message shown.
                    if (adapter.getGames().size() == 0) {
                        adapter.setLocalView(localView);
                        adapter.getLocalView().getEmptyView().setVisibility(View.VISIBLE);
                    }
                    StatisticsUtils.getInstance().onEvent("XXDREID_Mine_Add_Installed_Game", "GameName", game.getGameName(), "PkgName", game.getPackageName());
                } else {
                    DialogHelper.showDialog(QuickLaunchEditActivity.this, getResources().getString(R.string.tips), String.format(Locale.CHINA, getResources().getString(R.string.xx_quick_launch_more_than_8_tips), 8),
                            getResources().getString(R.string.ok), "", null, null, true, true);
                }
            }
        }
    };

    /**
     * Reverses an add: the item leaves the sort list, and the game returns to the local list only
     * if InstalledAppManager still maps its package. The local view is detached whether or not a
     * game came back.
     */
    private SortItemListener sortItemListener = new SortItemListener() {
        @Override
        public void onItemDelete(GameLaunchItem item) {
            if (System.currentTimeMillis() - lastClickTime > 500) {
                lastClickTime = System.currentTimeMillis();
                sortView.getSortAdapter().removeItem(item);
                InstalledGame game = (InstalledGame) InstalledAppManager.getInstance().getInstalledGameMap().get(item.getPackageName());
                if (game != null) {
                    adapter.addGame(game);
                }
                ToastUtils.show(getResources().getString(R.string.xx_quick_launch_delete_suc));
                sortView.refresh();
                if (adapter.getLocalView() != null) {
                    adapter.setLocalView((XXLaunchEditLocalView) null);
                }
                if (game != null) {
                    StatisticsUtils.getInstance().onEvent("XXDREID_Launch_Edit_Delete", "GameName", game.getGameName(), "PkgName", game.getPackageName());
                }
            }
        }
    };

    /**
     * Shared debounce timestamp for finish and both item listeners; it starts at 0, so the first
     * click always passes.
     */
    long lastClickTime;

    @Override
    public void onAppChanged(AppChangeType type, String packageName) {
        //删除图标
        if (type == AppChangeType.uninstall) {
            // Removes the uninstalled package from both lists, then saves so the stored order no
            // longer includes it. Other change types are ignored, and no GameSortEvent is posted
            // here.
            sortView.removeByPackageName(packageName);
            adapter.removeGameByPackageName(packageName);
            //让排序列表数据同步更新
            ArrayList<GameLaunchItem> items = sortView.getSortAdapter().getItems();
            LocalGameManager.getInstance().saveSortList(items);
        }
    }

    /**
     * Runs on the main thread; only the reload itself moves to the pool.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameFilterEvent(GameFilterEvent event) {
        if (event.getType() == GameFilterEvent.TYPE_FILTER_CHANGED) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    LocalGameManager.getInstance().loadLocalGames(new LocalGameLoadCallback() {
                        @Override
                        public void onLoaded() {
                            new Handler(getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips the update once onDestroy has unbound the views.
                                    if (mRecyclerViewLocalGame != null) {
                                        localView.getLoadingView().setVisibility(View.GONE);
                                        if (LocalGameManager.getInstance().getLocalGames().size() <= 0) {
                                            // Unlike the first load, both branches replace the
                                            // adapter's games instead of appending. The empty
                                            // branch still sets the empty list so rows from before
                                            // the filter change are cleared.
                                            adapter.setGames(LocalGameManager.getInstance().getLocalGames());
                                            adapter.setLocalView(localView);
                                            localView.getEmptyView().setVisibility(View.VISIBLE);
                                        } else {
                                            adapter.setLocalView((XXLaunchEditLocalView) null);
                                            adapter.setGames(LocalGameManager.getInstance().getLocalGames());
                                            localView.getEmptyView().setVisibility(View.GONE);
                                            mRecyclerViewLocalGame.setAdapter(adapter);
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }
    }

}
