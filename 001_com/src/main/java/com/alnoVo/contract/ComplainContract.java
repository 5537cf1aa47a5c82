package com.alnoVo.contract;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * A complaint about a script: the form (ComplainView) and its presenter.
 */
public interface ComplainContract {

    interface ComplainView {
        void showScriptName(String scriptTitle);

        /** complainTypes: the type names (String), the first one is chosen. */
        void showComplainTypes(List complainTypes);

        /** The complaint text, trimmed. */
        String getContent();

        /** The contact (QQ, e-mail or phone), trimmed. */
        String getContact();

        /** The chosen type's name, "" when none is chosen. */
        String getChosenComplainType();

        Context getContext();

        /** The complaint is sent: the form closes. */
        void close();
    }

    interface ComplainPresenter {
        /** Reads the script (extra "INTENT_KEY_SCRIPT_INFO", ScriptDetail bytes) and fills the form. */
        void initFromIntent(Intent intent);

        void submitFeedback();

        void openContactService();

        void release();
    }
}
