/*
 * Builds a dialog shown while a payment is in progress. Its only button dismisses the dialog and
 * then starts an order query through a new WebAppInterface of the hosting payment activity.
 */
package com.dorvolin.flby.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.flby.callback.PayCallback;
import com.dorvolin.flby.pay.SYSSWLPayActivity;
import com.dorvolin.flby.util.ResourceUtil;

/**
 * 收银台：支付进行中的提示框。完成支付后点“完成”，由收银台向服务器查询订单：
 * 已支付显示支付成功（“返回游戏”才通知 PayCallback.onSuccess），未支付显示 isPayDialog
 */
public class isPaySuccessDialog extends Dialog {

    public isPaySuccessDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * activity must be a SYSSWLPayActivity, because the click handler casts it; any other type
         * throws ClassCastException when the button is clicked.
         */
        public isPaySuccessDialog create(final Activity activity, final PayCallback callback) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final isPaySuccessDialog dialog = new isPaySuccessDialog(context,
                    ResourceUtil.getStyleIdentifer(context, "Dialog"));
            View layout = inflater.inflate(ResourceUtil.getLayoutIdentifier(context, "is_pay_success_dialog"), null);
            // 完成：查询后台支付状态（与支付网页调用的 doQuery 相同）
            layout.findViewById(ResourceUtil.getIdIdentifier(context, "done_ll"))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is closed before the query starts, so it is already gone
                            // whatever the query shows next.
                            dialog.dismiss();
                            ((SYSSWLPayActivity) activity).new WebAppInterface().doQuery();
                        }
                    });
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Back presses and outside touches are ignored, so the only way out is the done
            // button.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
