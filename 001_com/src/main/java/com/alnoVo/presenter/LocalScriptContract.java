package com.alnoVo.presenter;

import com.alnoVo.paging.PageInfo;

/**
 * The list of the script files in the local script folder.
 */
public interface LocalScriptContract {

    interface LocalScriptView {
        /** Whether the rows can be chosen. */
        boolean isSelectable();

        /** There is no local script. */
        void showEmptyView();

        void showContent();
    }

    interface LocalScriptPresenter {
        void attachView(LocalScriptView view);

        /** Lists the files of path into pageInfo; selectable: the rows can be chosen. */
        void loadScripts(String path, boolean selectable, PageInfo pageInfo);
    }
}
