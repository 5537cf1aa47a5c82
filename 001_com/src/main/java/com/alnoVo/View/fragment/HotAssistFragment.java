package com.alnoVo.View.fragment;

import com.zalraRel.XXProto.XXPBBase;
import com.zalraRel.XXProto.ZalraRel;

/**
 * More-assists tab "热门": the most downloaded assists.
 */
public class HotAssistFragment extends AssistListFragment {

    @Override
    String url() {
        return "https://api.assistant.example/hotassist.php";
    }

    @Override
    String function() {
        return "REQUEST_HOT_ASSIST";
    }

    @Override
    byte[] request(XXPBBase.RequestBase requestBase, XXPBBase.UserInfo userInfo) {
        return ZalraRel.RequestSoftwareList.newBuilder().setRequestBase(requestBase).setUserInfo(userInfo)
                .setSoftwareType(ZalraRel.SoftwareType.SWT_Plugin).setHeadIndex(0).setCount(30).build().toByteArray();
    }
}
