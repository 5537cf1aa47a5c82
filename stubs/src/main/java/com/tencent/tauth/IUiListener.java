package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's result listener (not served by any registry): told how a share ended.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
