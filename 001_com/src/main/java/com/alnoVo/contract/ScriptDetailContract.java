package com.alnoVo.contract;

import android.content.Context;
import android.content.Intent;

import com.alnoVo.download.DownloadInfo;
import com.alnoVo.proto.DownloadProto;

import java.util.List;

/**
 * The script detail page and its presenter: ScriptDetailView / ScriptDetailActions for the app's
 * page (module ScriptDetailActivity), View2 / Presenter for the floating window's page.
 */
public interface ScriptDetailContract {

    interface ScriptDetailView {
        /** A (re)load has started. */
        void showLoading();

        void showScriptInfo(DownloadInfo scriptInfo);

        /** The detail could not be loaded. */
        void showErrorState();

        /** softData: the game of the script, null when it is not known. */
        void showGameInstallState(DownloadInfo scriptInfo, DownloadProto.SoftData softData);

        void bindDownloadButton(int scriptId, DownloadProto.SoftData softData);

        /** tipRecords: TipRankItem rows, the first of the script's tips. */
        void showTipRecords(List tipRecords, int participantsCount);

        Context getContext();
    }

    interface ScriptDetailActions {
        /** Reads the script id (extra "script_id") and loads the detail. */
        void loadScriptId(Intent data);

        void loadScriptDetail();

        void register();

        void unregister();

        void onClickBuy();

        void onClickComplain();

        void onClickContact();

        void onClickInstallGame();

        void onClickShare();

        void onClickTip();

        void onClickTipList();
    }

    interface View2 {
        /** A purchase has happened: the detail is reloaded. */
        void showPublishHint();

        void setScriptItem(DownloadInfo scriptItem);

        void setScriptItemWithData(DownloadInfo scriptItem, DownloadProto.SoftData.DownloadSoftData downloadData);

        void setDownloadSoftDataV2(DownloadProto.SoftData.DownloadSoftData data);

        void setRewardList(List rewardList, int totalRewardsCount);

        /** The detail could not be loaded. */
        void reset();

        /** The script's game was installed. */
        void refreshList();

        Context getContext();
    }

    interface Presenter {
        /** Reads the script id (extra "script_id") and loads the detail. */
        void handleIntent(Intent intent);

        void loadScriptDetail();

        void register();

        void unregister();

        void onPause();

        void onBuyClick();

        void onReportClick();

        void onContactClick();

        void onWebsiteClick();

        void onRewardClick();

        void onDetailClick();
    }

    /** The floating script detail page, as the floating presenter's view delegate drives it. */
    interface DetailView {
        void showContent();

        void showScriptDetail(DownloadInfo scriptInfo);

        void showError();

        void onSoftDataLoaded(DownloadInfo scriptInfo, DownloadProto.SoftData softData);

        void setDownloadSoftDataV2(DownloadProto.SoftData softData);

        void showTipRecords(List tipRecords, int totalAmount);

        void hideInstallPanel();

        Context getContext();
    }
}
