package com.alnoVo.presenter;

import com.alnoVo.paging.PageInfo;

/**
 * The list of scripts the user has added to "my scripts".
 */
public interface MyAddScriptContract {

    interface MyAddScriptView {
    }

    interface MyAddScriptPresenter {
        void attachView(MyAddScriptView view);

        /** Loads size scripts from offset into pageInfo. */
        void loadRecords(int offset, int size, PageInfo pageInfo);
    }
}
