/*
 * Builds a floating view or dialog from a numeric id and a config object. Each call wraps the
 * application context from ContextHolder in a new ViewContext, uses a default BaseConfig when
 * config is null, and picks a constructor by id, casting config to the type that view expects.
 * Cases that leave the switch through break are tagged with their id by setFloatViewTag; cases
 * that return directly skip tagging. Unknown ids produce null.
 */
package com.alnoVo.view.factory;

import com.alnoVo.DanMuKu.View.ComplainView;
import com.alnoVo.DanMuKu.View.PickNumView;
import com.alnoVo.DanMuKu.View.SelectModeView;
import com.alnoVo.DanMuKu.View.Script.PluginInstallLoadingView;
import com.alnoVo.DanMuKu.View.Script.ScriptHeaderView;
import com.alnoVo.DanMuKu.View.Script.ScriptLoadingView;
import com.alnoVo.DanMuKu.View.Script.ScriptMainView;
import com.alnoVo.DanMuKu.View.Script.ScriptOcrDownloadDialog;
import com.alnoVo.DanMuKu.View.Script.ScriptOcrLibListView;
import com.alnoVo.DanMuKu.View.Script.ScriptSettingsView;
import com.alnoVo.danmu.DanmuDetailView;
import com.alnoVo.danmu.DanmuView;
import com.alnoVo.dialog.DialogFactory;
import com.alnoVo.dialog.DialogListener;
import com.alnoVo.dialog.DialogView;
import com.alnoVo.floatconfig.FloatViewConfig;
import com.alnoVo.params.FloatViewParams;
import com.alnoVo.login.LoginView;
import com.alnoVo.maplocation.MapLocationView;
import com.alnoVo.module.float_view.view.FloatCommonDialog;
import com.alnoVo.module.float_view.view.FloatScriptComplainView;
import com.alnoVo.module.float_view.view.FloatScriptDetailView;
import com.alnoVo.module.float_view.view.FloatTipRankView;
import com.alnoVo.module.game.view.LoadingGameDialog;
import com.alnoVo.module.game.view.VirtualEnvironmentHintDialog;
import com.alnoVo.module.my.view.LevelUpgradeDialog;
import com.alnoVo.module.my.view.OldVersionUpgradeDialog;
import com.alnoVo.module.script.view.AddScriptSuccessHintDialog;
import com.alnoVo.module.script.view.FloatPermissionHintDialog;
import com.alnoVo.module.script.view.TipDialog;
import com.alnoVo.module.script.view.TipSuccessDialog;
import com.alnoVo.module.script.view.VolumeKeyControlHintDialog;
import com.alnoVo.report.ReportFormView;
import com.alnoVo.scriptmap.ScriptMapDialog;
import com.alnoVo.util.ContextHolder;
import com.alnoVo.viewcontext.ViewContext;

/**
 * Description : 所有弹框统一处理
 */
public class ViewFactory implements DialogFactory {
    @Override
    public DialogView createView(int id, DialogListener.BaseConfig config) {
        // view is assigned only by the cases that break out of the switch, and the tagging at the
        // end applies only to those.
        DialogView view;
        ViewContext context = new ViewContext(ContextHolder.getContext());
        // The default avoids passing null, but a plain BaseConfig suits only constructors that
        // take config uncast, such as id 1614. A cast to a narrower config class throws
        // ClassCastException when the object is not of that class.
        if (config == null) {
            config = new DialogListener.BaseConfig();
        }
        // Each cast ties an id to one config class, so a caller must pass that class or a
        // subclass; for example, 1013 needs a DanmuDetailConfig.
        switch (id) {
            case 1001:
                return new ScriptMainView(context);
            case 1012:
                return new DanmuView(context);
            case 1013:
                return new DanmuDetailView(context, (FloatViewConfig.DanmuDetailConfig) config);
            case 1015:
                return new ScriptSettingsView(context, (FloatViewConfig.ScriptSettingsConfig) config);
            case 1402:
                return new ReportFormView(context, (FloatViewConfig.ReportFormConfig) config);
            case 1404:
                return new ComplainView(context, (FloatViewConfig.ComplainConfig) config);
            case 1605:
                return new PluginInstallLoadingView(context);
            // Ids 1608, 1609 and 1611 all take FloatViewParams.ViewParams as config.
            case 1608:
                return new FloatScriptDetailView(context, ((FloatViewParams.ViewParams) config));
            case 1609:
                return new FloatScriptComplainView(context, ((FloatViewParams.ViewParams) config));
            case 1610:
                return new ScriptLoadingView(context);
            case 1611:
                return new FloatTipRankView(context, ((FloatViewParams.ViewParams) config));
            case 1612:
                return new ScriptHeaderView(context);
            case 1614:
                return new ScriptOcrLibListView(context, config);
            case 1615:
                return new ScriptOcrDownloadDialog(context, (FloatViewConfig.OcrDownloadConfig) config);
            case 1616:
                return new PickNumView(context, (FloatViewConfig.PickNumConfig) config);
            case 1617:
                return new AddScriptSuccessHintDialog(context ,(DialogListener.DialogConfig) config);
            case 2101:
                return new SelectModeView(context, (FloatViewConfig.SelectModeConfig) config);
            case 3003:
                return new TipSuccessDialog(context, (DialogListener.DialogConfig) config);
            case 10005:
                return new LoadingGameDialog(context);
            case 10006:
                return new VirtualEnvironmentHintDialog(context, (DialogListener.DialogConfig) config);
            case 10007:
                return new FloatPermissionHintDialog(context, (DialogListener.DialogConfig) config);
            case 10008:
                return new VolumeKeyControlHintDialog(context, (DialogListener.DialogConfig) config);
            // Ids 100001 and 1024003 build the same FloatCommonDialog from a DialogConfig, and
            // each is tagged with its own id.
            case 100001:
                view = new FloatCommonDialog(context, (DialogListener.DialogConfig) config);
                break;
            case 100002:
                view = new MapLocationView(context, (DialogListener.MapLocationConfig) config);
                break;
            case 100003: {
                // Adapts a pay-result config to the select-mode view by copying its title and
                // content into a new SelectModeConfig.
                DialogListener.PayResultConfig dialogConfig = (DialogListener.PayResultConfig) config;
                FloatViewConfig.SelectModeConfig selectConfig = new FloatViewConfig.SelectModeConfig();
                selectConfig.content = dialogConfig.content;
                selectConfig.title = dialogConfig.title;
                // The wrapper reads the original dismiss listener when dismissal happens, not when
                // the view is built, so a listener set on dialogConfig later still fires; a null
                // listener is skipped.
                selectConfig.dismissListener = new DialogListener.DialogConfig.DialogDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (dialogConfig.getDismissListener() != null) {
                            dialogConfig.getDismissListener().onDismiss();
                        }
                    }
                };
                return new SelectModeView(context, selectConfig);
            }
            case 110004:
                return new TipDialog(context, (DialogListener.DialogParams) config);
            case 120001:
                return new LoginView(context);
            case 130001:
                // Ids 130001 and 130002 receive config cast to OldVersionUpgradeDialog.Builder and
                // LevelUpgradeInfo.
                return new OldVersionUpgradeDialog(context, (OldVersionUpgradeDialog.Builder) config);
            case 130002:
                return new LevelUpgradeDialog(context, (com.veltevio.user.model.LevelUpgradeInfo) config);
            case 1024001:
                view = new ScriptMapDialog(context, (DialogListener.DialogConfig) config);
                break;
            case 1024002:
                view = new com.alnoVo.DialogView.NodeMenuDialog(context,
                        (com.alnoVo.DialogView.NodeMenuDialog.Config) config);
                break;
            case 1024003:
                view = new FloatCommonDialog(context, (DialogListener.DialogConfig) config);
                break;
            default:
                // Unknown ids give back null without a tag, so callers must check the result
                // before showing it.
                view = null;
                break;
        }
        if (view != null) {
            // For example, id 1024001 yields a ScriptMapDialog tagged 1024001.
            view.setFloatViewTag(id);
        }
        return view;
    }
}
