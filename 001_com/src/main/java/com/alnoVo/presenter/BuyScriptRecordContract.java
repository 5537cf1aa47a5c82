package com.alnoVo.presenter;

import com.alnoVo.paging.PageInfo;

/**
 * The list of scripts the user has bought (exchanged).
 */
public interface BuyScriptRecordContract {

    interface BuyScriptRecordView {
    }

    interface BuyScriptRecordPresenter {
        void attachView(BuyScriptRecordView view);

        /** Loads size records from offset into pageInfo. */
        void loadRecords(int offset, int size, PageInfo pageInfo);
    }
}
