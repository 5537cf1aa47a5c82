package com.alnoVo.presenter;

import com.alnoVo.api.ScriptApi;
import com.alnoVo.item.RecordItem;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.paging.PageInfo;
import com.alnoVo.proto.ScriptInfo;
import com.alnoVo.proto.ScriptListProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the scripts the user has bought from the server (GET script/bought), a page at a time.
 */
public class BuyScriptRecordPresenterImpl implements BuyScriptRecordContract.BuyScriptRecordPresenter {
    private BuyScriptRecordContract.BuyScriptRecordView view;

    @Override
    public void attachView(BuyScriptRecordContract.BuyScriptRecordView view) {
        this.view = view;
    }

    @Override
    public void loadRecords(int offset, int size, final PageInfo pageInfo) {
        ScriptApi.request(ScriptApi.BASE_URL + "bought?start=" + offset + "&count=" + size, null,
                ScriptListProto.ScriptListResponse.parser(), new RequestCallback() {
                    @Override
                    public void onSuccess(RequestResult result) {
                        pageInfo.onLoaded(rowsOf((ScriptListProto.ScriptListResponse) result.data));
                    }

                    @Override
                    public void onFailure(RequestResult result) {
                        pageInfo.onFailed();
                    }
                });
    }

    /** A row per script: its title, and its game and version. */
    static List<RecordItem> rowsOf(ScriptListProto.ScriptListResponse response) {
        List<RecordItem> rows = new ArrayList<RecordItem>();
        for (ScriptInfo.ScriptDetail script : response.getScriptList().getScriptList()) {
            rows.add(new RecordItem(script.getTitle(), script.getGameName() + "  v" + script.getVersion()));
        }
        return rows;
    }
}
