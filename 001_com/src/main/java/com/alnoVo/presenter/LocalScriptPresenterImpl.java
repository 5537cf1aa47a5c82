package com.alnoVo.presenter;

import com.alnoVo.item.RecordItem;
import com.alnoVo.paging.PageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the script files of the local script folder (name, and size in KB), all in one page.
 */
public class LocalScriptPresenterImpl implements LocalScriptContract.LocalScriptPresenter {
    private LocalScriptContract.LocalScriptView view;

    @Override
    public void attachView(LocalScriptContract.LocalScriptView view) {
        this.view = view;
    }

    @Override
    public void loadScripts(String path, boolean selectable, PageInfo pageInfo) {
        List<RecordItem> rows = new ArrayList<RecordItem>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    rows.add(new RecordItem(file.getName(), (file.length() + 1023) / 1024 + "KB"));
                }
            }
        }
        if (rows.isEmpty()) {
            view.showEmptyView();
        } else {
            view.showContent();
        }
        pageInfo.onLoaded(rows);
    }
}
