package com.alnoVo.presenter;

import com.alnoVo.api.ScriptApi;
import com.alnoVo.item.RecordItem;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.paging.PageInfo;
import com.alnoVo.prefs.PrefsUtils;
import com.alnoVo.proto.ScriptListProto;
import com.alnoVo.scriptview.ScriptActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the scripts the user has added (their ids kept by ScriptActionButton), a page of ids at a
 * time, with their details from the server.
 */
public class MyAddScriptPresenterImpl implements MyAddScriptContract.MyAddScriptPresenter {
    private MyAddScriptContract.MyAddScriptView view;

    @Override
    public void attachView(MyAddScriptContract.MyAddScriptView view) {
        this.view = view;
    }

    @Override
    public void loadRecords(int offset, int size, final PageInfo pageInfo) {
        List<String> ids = new ArrayList<String>();
        for (String id : PrefsUtils.getString(ScriptActionButton.KEY_ADDED_SCRIPTS, "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        StringBuilder page = new StringBuilder();
        for (int i = offset; i < ids.size() && i < offset + size; i++) {
            page.append(page.length() == 0 ? "" : ",").append(ids.get(i));
        }
        if (page.length() == 0) {
            pageInfo.onLoaded(new ArrayList<RecordItem>());
            return;
        }
        ScriptApi.request(ScriptApi.BASE_URL + "detail?id=" + page, null,
                ScriptListProto.ScriptListResponse.parser(), new RequestCallback() {
                    @Override
                    public void onSuccess(RequestResult result) {
                        pageInfo.onLoaded(BuyScriptRecordPresenterImpl.rowsOf((ScriptListProto.ScriptListResponse) result.data));
                    }

                    @Override
                    public void onFailure(RequestResult result) {
                        pageInfo.onFailed();
                    }
                });
    }
}
