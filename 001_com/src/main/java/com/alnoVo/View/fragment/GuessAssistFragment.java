package com.alnoVo.View.fragment;

import com.alnoVo.Model.AppInfo;
import com.alnoVo.scan.LocalAppScanner;
import com.zalraRel.XXProto.XXPBBase;
import com.zalraRel.XXProto.ZalraRel;

/**
 * More-assists tab "猜你需要": the assists for the games installed here (their packages are sent).
 */
public class GuessAssistFragment extends AssistListFragment {

    @Override
    String url() {
        return "https://api.assistant.example/guessassist.php";
    }

    @Override
    String function() {
        return "REQUEST_GUESS_ASSIST";
    }

    @Override
    byte[] request(XXPBBase.RequestBase requestBase, XXPBBase.UserInfo userInfo) {
        LocalAppScanner scanner = new LocalAppScanner(getActivity());
        scanner.scan();
        ZalraRel.RequestPackageState.Builder request = ZalraRel.RequestPackageState.newBuilder()
                .setRequestBase(requestBase).setUserInfo(userInfo);
        for (AppInfo app : LocalAppScanner.apps) {
            request.addAppObjects(ZalraRel.SoftwareObject.newBuilder()
                    .setSbInfo(ZalraRel.SoftwareBaseInfo.newBuilder().setName(app.getAppname())
                            .setPackageName(app.getPackageName()).setVersion(String.valueOf(app.getVersionName()))));
        }
        return request.build().toByteArray();
    }
}
