/*
 * Lists the scripts of one module in a paged, refreshable list. onCreate reads the module name and
 * id from the intent and binds the title bar and container. It then places a ScriptListView in the
 * container, whose adapter interface fetches pages with ScriptRequest.requestModuleScripts using
 * the module id and page start index. Each response's script protos become icon or plain item
 * models, as chosen by the INTENT_KEY_MODULE_SCRIPT_WITH_ICON extra, with the matching row holder.
 * While attached to the window, the list refreshes on script repository change events and on login
 * state changes.
 */
package com.alnoVo.module.script.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.UserManager;
import com.alnoVo.R;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.common.widget.list.BaseHolder;
import com.alnoVo.common.widget.list.BaseListView;
import com.alnoVo.common.widget.list.GPListBaseInter;
import com.alnoVo.event.ScriptRepositoryChangeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.alnoVo.log.Logger;
import com.alnoVo.model.ScriptItemData;
import com.alnoVo.model.ScriptItemWithIconData;
import com.alnoVo.module.script.view.holder.HolderScriptVertical;
import com.alnoVo.module.script.view.holder.HolderScriptVerticalWithIcon;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.proto.ModuleProto;
import com.alnoVo.proto.ScriptProto;
import com.alnoVo.request.ScriptRequest;
import com.alnoVo.util.StringUtils;

import java.util.ArrayList;

/**
 * 按模块分页面
 */
public class ModuleScriptListActivity extends BaseActivity {

    @BindView(R.id.xx_activity_module_script_list_title_bar)
    XxTopbar mTitleBar;
    @BindView(R.id.xx_activity_module_script_list_container)
    FrameLayout mContainer;

    /**
     * Sent with every page request. It stays 0 when the intent carries no id.
     */
    private int moduleId = 0;
    private String moduleName = "";
    /**
     * Chooses both the item model in loadData and the holder in createHolder, so rows and data
     * always match.
     */
    private boolean showIcon = false;
    private int tabType;
    private int fromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing or empty name becomes "", so the title bar and the log line never receive
        // null.
        moduleName = getIntent().getStringExtra("INTENT_KEY_MODULE_NAME");

        if (StringUtils.isEmpty(moduleName)) {
            moduleName = "";
        }

        moduleId = getIntent().getIntExtra("INTENT_KEY_MODULE_ID", 0);

        setContentView(R.layout.xx_activity_module_script_list);
        ButterKnife.bind(this);
        // The list is a non-static inner view, so it reads this activity's moduleId and showIcon
        // fields directly.
        mContainer.addView(new ScriptListView(this));
        mTitleBar.setTitle(moduleName);
        // The back button just finishes the activity.
        mTitleBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleBar.applyDefaultStyle();

        showIcon = getIntent().getBooleanExtra("INTENT_KEY_MODULE_SCRIPT_WITH_ICON", false);
        tabType = getIntent().getIntExtra("INTENT_KEY_TAB_TYPE", 0);
        fromWhere = getIntent().getIntExtra("INTENT_KEY_FROM_WHERE", 0);

        Logger.debug("ModuleScriptListActivity", "TYPE:onCreate" + moduleId + ", " + moduleName);
    }

    /**
     * Being an inner class, the list keeps a reference to the activity for as long as it exists.
     */
    public class ScriptListView extends BaseListView {

        /**
         * Refreshes the whole list on every login state change, whatever the reason code.
         */
        private LoginListener loginListener = new LoginListener() {
            @Override
            public void onLoginStateChanged(int reason) {
                getListBaseAdapter().refresh();
            }
        };

        public ScriptListView(Context context) {
            super(context);
        }

        /**
         * Registration on attach is undone on detach, so EventBus and UserManager hold this view
         * only while it is in a window.
         */
        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            EventBus.getDefault().register(this);
            UserManager.getInstance().addLoginListener(loginListener);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            EventBus.getDefault().unregister(this);
            UserManager.getInstance().removeLoginListener(loginListener);
        }

        /**
         * Delivered on the main thread, so refresh touches the adapter on the UI thread.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onScriptRepositoryChange(ScriptRepositoryChangeEvent event) {
            getListBaseAdapter().refresh();
        }

        @Override
        protected GPListBaseInter getGPListBaseInter() {
            return new GPListBaseInter() {

                // Returns whatever requestModuleScripts returns. startIndex is passed through
                // unchanged as the page offset.
                @Override
                public boolean loadData(int startIndex, final RequestCallback callback) {
                    return ScriptRequest.requestModuleScripts(moduleId, startIndex, new RequestCallback() {
                        @Override
                        public void onSuccess(RequestResult result) {
                            try {
                                // Stores the response's page info in the base list's pageInfo
                                // field.
                                ScriptListView.this.pageInfo = ((ModuleProto.ModuleScriptListResponse) result.data).getPageInfo();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                            // The proto script list is copied so it can be read by index. Each
                            // entry goes through fromScript into one of two lists, picked by
                            // showIcon. For example, with three scripts and showIcon true,
                            // withIconItems gets three items and plainItems stays empty.
                            ArrayList scripts = new ArrayList<>(((ModuleProto.ModuleScriptListResponse) result.data).getScriptList());
                            ArrayList withIconItems = new ArrayList<>();
                            ArrayList plainItems = new ArrayList<>();
                            for (int i = 0; i < scripts.size(); i++) {
                                if (showIcon) {
                                    withIconItems.add(new ScriptItemWithIconData().fromScript((ScriptProto.ScriptItem) scripts.get(i)));
                                } else {
                                    plainItems.add(new ScriptItemData().fromScript((ScriptProto.ScriptItem) scripts.get(i)));
                                }
                            }
                            // result.data is replaced with the converted list before forwarding,
                            // so the outer callback receives item models rather than the proto
                            // response.
                            if (showIcon) {
                                result.data = withIconItems;
                            } else {
                                result.data = plainItems;
                            }
                            callback.onSuccess(result);
                        }

                        @Override
                        public void onFailure(RequestResult result) {
                            // Failures are passed on unchanged.
                            callback.onFailure(result);
                        }
                    });
                }

                @Override
                public BaseHolder createHolder(ViewGroup parent, int viewType) {
                    // One holder type for the whole list, regardless of viewType. Rows are
                    // inflated with the parent for layout params but not attached to it.
                    return showIcon ? new HolderScriptVerticalWithIcon(LayoutInflater.from(ModuleScriptListActivity.this).inflate(HolderScriptVerticalWithIcon.layoutId, parent, false)) : new HolderScriptVertical(LayoutInflater.from(ModuleScriptListActivity.this).inflate(HolderScriptVertical.layoutId, parent, false));
                }

                @Override
                public boolean canLoadMore() {
                    // Both this and canRefresh always return true, so this list never turns off
                    // paging or refresh.
                    return true;
                }

                @Override
                public boolean canRefresh() {
                    return true;
                }
            };
        }
    }
}
