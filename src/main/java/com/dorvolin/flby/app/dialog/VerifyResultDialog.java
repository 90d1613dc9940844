/*
 * Builds a themed dialog that shows a title, a verification result and two buttons. Callers chain
 * the Builder setters and then call create. create inflates the layout, fills the two texts and
 * wires each button to its DialogInterface listener, passing the dialog together with
 * BUTTON_POSITIVE or BUTTON_NEGATIVE. Neither button dismisses the dialog by itself, so the
 * listeners have to do it.
 */
package com.dorvolin.flby.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvolin.flby.util.ResourceUtil;

/**
 * 校验结果提示框（客服QQ校验）
 */
public class VerifyResultDialog extends Dialog {

    public VerifyResultDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String verifyResult;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        /**
         * Only context is required here; every other field stays null until its setter runs.
         */
        public Builder(Context context) {
            this.context = context;
        }

        //正文即校验结果，不显示额外说明
        public Builder setMessage(String message) {
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setVerifyResult(String verifyResult) {
            this.verifyResult = verifyResult;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public VerifyResultDialog create(Activity activity) {
            // The dialog's style is looked up by name with the activity, while the layout and view
            // ids are resolved with the Builder's context.
            final VerifyResultDialog dialog = new VerifyResultDialog(activity,
                    ResourceUtil.getStyleIdentifer(activity, "Dialog_black"));
            View layout = LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayoutIdentifier(context, "min77_app_dialog_verify_result_layout"), null);
            ((TextView) layout.findViewById(ResourceUtil.getIdIdentifier(context, "title"))).setText(title);
            ((TextView) layout.findViewById(ResourceUtil.getIdIdentifier(context, "verify_result"))).setText(verifyResult);
            TextView positiveButton = (TextView) layout.findViewById(ResourceUtil.getIdIdentifier(context, "done_tv"));
            // A null button text leaves the button blank, because TextView shows nothing for null.
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both listeners are called without a null check. Each button's setter must
                    // therefore run before the dialog is shown, or a click throws
                    // NullPointerException.
                    positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            TextView negativeButton = (TextView) layout.findViewById(ResourceUtil.getIdIdentifier(context, "shut_down_tv"));
            negativeButton.setText(negativeButtonText);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
