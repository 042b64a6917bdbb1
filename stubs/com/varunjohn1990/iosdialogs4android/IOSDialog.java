// Stand-in for the IOSDialog library (not served by any registry here): a plain AlertDialog with a
// title, a message and two buttons that hand the dialog to their listeners.
package com.varunjohn1990.iosdialogs4android;

import android.app.AlertDialog;
import android.content.Context;

public class IOSDialog extends AlertDialog {

    public interface Listener {
        void onClick(IOSDialog dialog);
    }

    private IOSDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final IOSDialog dialog;
        private String positiveText;
        private String negativeText;
        private Listener positiveListener;
        private Listener negativeListener;

        public Builder(Context context) {
            dialog = new IOSDialog(context);
        }

        public Builder title(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder message(String message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder positiveButtonText(String text) {
            positiveText = text;
            return this;
        }

        public Builder negativeButtonText(String text) {
            negativeText = text;
            return this;
        }

        // The plain dialog has no animation to switch.
        public Builder enableAnimation(boolean enable) {
            return this;
        }

        public Builder positiveClickListener(Listener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder negativeClickListener(Listener listener) {
            negativeListener = listener;
            return this;
        }

        public IOSDialog build() {
            dialog.setButton(BUTTON_POSITIVE, positiveText, (d, which) -> positiveListener.onClick(dialog));
            dialog.setButton(BUTTON_NEGATIVE, negativeText, (d, which) -> negativeListener.onClick(dialog));
            return dialog;
        }
    }
}
