/*
 * Builds a dialog for a payment left unfinished, offering two choices. Continuing dismisses only
 * the dialog. Closing dismisses it, reports onCancel to the PayCallback and finishes the activity,
 * in that order.
 */
package com.dorvolin.flby.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.flby.callback.PayCallback;
import com.dorvolin.flby.util.ResourceUtil;

/**
 * 收银台：未完成支付时的提示框（继续支付 / 关闭收银台）
 */
public class isPayDialog extends Dialog {

    public isPayDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public isPayDialog create(final Activity activity, final PayCallback callback) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog is built on the Builder's context; activity and callback are used only by
            // the close button.
            final isPayDialog dialog = new isPayDialog(context,
                    ResourceUtil.getStyleIdentifer(context, "Dialog"));
            View layout = inflater.inflate(ResourceUtil.getLayoutIdentifier(context, "is_pay_dialog"), null);
            // 继续支付：留在收银台重新选择支付方式
            layout.findViewById(ResourceUtil.getIdIdentifier(context, "pay_tv"))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
            // 关闭：放弃支付，回到游戏
            layout.findViewById(ResourceUtil.getIdIdentifier(context, "shut_down_tv"))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // callback is called without a null check, so create needs a non-null
                            // PayCallback.
                            callback.onCancel();
                            activity.finish();
                        }
                    });
            // Full width, with the height wrapped to the content.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Back presses and outside touches cannot close the dialog, so the user has to pick
            // one of the two buttons.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
