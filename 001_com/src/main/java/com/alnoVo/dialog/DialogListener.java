package com.alnoVo.dialog;

import android.app.Activity;
import android.view.View;

import com.alnoVo.DialogView.DialogHelper;

/**
 * Config types handed to the dialog host together with a dialog id.
 */
public final class DialogListener {

    private DialogListener() {
    }

    /**
     * Base of every dialog config: whether back or an outside tap may close the dialog, and who
     * hears about the dismiss.
     */
    public static class BaseConfig {
        public boolean cancelable = true;
        public DialogConfig.DialogDismissListener dismissListener;

        public DialogConfig.DialogDismissListener getDismissListener() {
            return dismissListener;
        }
    }

    /**
     * Title, message and two buttons. The negative (left) button is hidden when
     * showNegativeButton is false.
     */
    public static class DialogConfig extends BaseConfig {
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public View.OnClickListener positiveListener;
        public View.OnClickListener negativeListener;
        public boolean showNegativeButton = true;
        /** The dialog closes before a button's listener runs. */
        public boolean dismissOnClick = true;
        /** The dialog closes as soon as it has been shown. */
        public boolean autoDismiss;

        public interface DialogDismissListener {
            void onDismiss();
        }

        /**
         * Fills a DialogConfig and shows it, either through a dialog host (as the common dialog,
         * id 100001) or directly over an activity.
         */
        public static class CommonDialogBuilder {
            private static final int COMMON_DIALOG_ID = 100001;

            private final DialogConfig config = new DialogConfig();

            public CommonDialogBuilder setTitle(CharSequence title) {
                config.title = title;
                return this;
            }

            public CommonDialogBuilder setMessage(CharSequence message) {
                config.message = message;
                return this;
            }

            public CommonDialogBuilder setPositiveText(CharSequence text) {
                config.positiveText = text;
                return this;
            }

            public CommonDialogBuilder setNegativeText(CharSequence text) {
                config.negativeText = text;
                return this;
            }

            public CommonDialogBuilder setPositiveListener(View.OnClickListener listener) {
                config.positiveListener = listener;
                return this;
            }

            public CommonDialogBuilder setNegativeListener(View.OnClickListener listener) {
                config.negativeListener = listener;
                return this;
            }

            public CommonDialogBuilder setCancelable(boolean cancelable) {
                config.cancelable = cancelable;
                return this;
            }

            public CommonDialogBuilder setDismissListener(DialogDismissListener listener) {
                config.dismissListener = listener;
                return this;
            }

            public void show(DialogManager.DialogHost host) {
                host.show(COMMON_DIALOG_ID, config);
            }

            public void show(Activity activity) {
                DialogHelper.showDialog(activity, config);
            }
        }
    }

    /**
     * Params of the tip dialog. The opener overrides the two callbacks to hear the outcome.
     */
    public static class DialogParams extends BaseConfig {
        /** 1: plain tip, 2: after buying the script, 3: frequently used script. */
        public int style;
        public int scriptId;
        /** Whether a successful re-login also closes the tip dialog. */
        public boolean closeOnLogin;

        /** Called when the re-login prompt of the dialog is dismissed. */
        public void onConfirm() {
        }

        /** Called once when the dialog closes, with the tipped amount or 0. */
        public void closeWithResult(int result) {
        }
    }

    /**
     * Result of a purchase, shown with a title and a content line.
     */
    public static class PayResultConfig extends BaseConfig {
        public String title;
        public String content;
    }

    /**
     * Config of the map location view.
     */
    public static class MapLocationConfig extends BaseConfig {
    }
}
