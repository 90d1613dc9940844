/*
 * Shows a dialog with one text field and a save control that sends the typed text, together with a
 * type string, as a binding request for the account identified by SDKConstants.TOKEN. Callers
 * build it through the nested Builder: the Builder constructor stores the Context and an
 * AccountInfoChangeCallback in static fields, and create inflates the given layout into a new
 * dialog that it also keeps in a static field. Pressing save creates a separate BoundDialog whose
 * setNetworkClick starts the request. When the reply comes back through onModelSuccesses, that
 * instance reaches the shown dialog and the callback only through these shared static fields, so a
 * Builder must be constructed and create called before any save press.
 */
package com.dorvolin.flby.app.accountSaft;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.app.home_page.AccountInfoChangeCallback;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.app.network.entity.request.AccountQQBoundRequestData;
import com.dorvolin.flby.app.network.entity.response.AccountQQBoundResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.AccountModel;
import com.dorvolin.flby.app.network.model.AccountQQBoundModel;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.ResourceUtil;

public class BoundDialog extends Dialog implements BasePresent {

    /**
     * Shared by every instance and set by the Builder constructor, so it holds the Context of the
     * most recently constructed Builder; requests and toasts are built from it.
     */
    static Context context;
    /**
     * Input field of the most recently created layout; the save listener reads its text at the
     * moment of the click.
     */
    static EditText msg_tv;

    /**
     * Notified after a successful bind; it is static so that the unshown instance created on each
     * save can reach the callback that was given to the Builder.
     */
    private static AccountInfoChangeCallback mAccountInfoChangeCallback;

    private BaseModel mAccountQQBoundModel;

    public BoundDialog(Context context){
        super(context);
    }

    public BoundDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Builds a bind request from the static context, the session token, the type and the entered
     * text, and passes this instance to the model as the presenter for the result. The static
     * context must already be set by a Builder constructor, since this method does not take a
     * Context.
     */
    public void setNetworkClick(String type,String message){
        //绑定请求
        AccountQQBoundRequestData accountQQBoundRequestData =
                new AccountQQBoundRequestData(context, SDKConstants.TOKEN,type,message);
        mAccountQQBoundModel = new AccountQQBoundModel(this,accountQQBoundRequestData);
        mAccountQQBoundModel.executeTask();
    }

    /**
     * Last dialog returned by create; onModelSuccesses cancels this one rather than the instance
     * that sent the request.
     */
    private static BoundDialog dialog;
    private static View layout;

    public static class Builder {
        private Activity activity;
        private View contentView;
        private ClipboardManager cm;

        private TextView mCodeTv;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;

        private AccountModel mAccountModel;

        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Constructing a Builder replaces the shared context and callback for all BoundDialog
         * instances, including a dialog that is already showing.
         */
        public Builder(Context context,AccountInfoChangeCallback accountInfoChangeCallback){
            BoundDialog.context = context;
            mAccountInfoChangeCallback = accountInfoChangeCallback;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The resource-id setters resolve text through the static context, so they depend on the
         * constructor having run first.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }
        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * Set a custom content view for the Dialog.
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }


        /**
         * Create the custom dialog
         */
        public BoundDialog create(final Activity mactivity,int layoutId,final String type,final String text) {
            // The layout given by layoutId must contain views named msg_tv and save_tv, which
            // ResourceUtil resolves by name; type is passed unchanged into the request and text
            // becomes the field's hint.
            activity = mactivity;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            cm = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);

            // instantiate the dialog with the custom Theme
            dialog = new BoundDialog(
                    context,
                    ResourceUtil.getStyleIdentifer(activity, "Dialog_black"));

            layout = inflater.inflate(layoutId, null);
            msg_tv = (EditText)layout.findViewById(ResourceUtil.getIdIdentifier(activity, "msg_tv"));
            // Emptying the field leaves only the hint visible until the user types.
            msg_tv.setText("");
            msg_tv.setHint(text);
            layout.findViewById(ResourceUtil.getIdIdentifier
                    (activity,"save_tv")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new BoundDialog is made on each press instead of reusing dialog; it is
                    // never shown and only acts as the presenter for this request, relying on the
                    // static fields for everything else.
                    BoundDialog b = new BoundDialog(context);
                    // Concatenating with "" turns the Editable into a String; an empty field sends
                    // an empty message.
                    b.setNetworkClick(type,msg_tv.getText()+"");
                }
            });
           dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Touching outside dismisses the dialog without sending anything.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
            return dialog;
        }
    }

    @Override
    public void onModelSuccess(ResponseData responseData) {

    }

    @Override
    public void onModelSuccesses(ResponseData responseData,String responseType) {
        // The outcome depends only on the message text: the server message is shown as a toast
        // first, and only the exact string 绑定成功 (bind succeeded) refreshes the account info and
        // closes the dialog. A failed cast or a null message is caught and ignored, so the dialog
        // stays open.
        try {
            AccountQQBoundResponseData mAccountQQBoundResponseData = (AccountQQBoundResponseData)responseData;
            Toast.makeText(context,mAccountQQBoundResponseData.getMsg(),
                    Toast.LENGTH_SHORT).show();
            if(mAccountQQBoundResponseData.getMsg().equals("绑定成功")){
                mAccountInfoChangeCallback.onAccountInfoChange();

                // Cancels the shared static dialog, which is the one made by the latest create
                // call.
                dialog.cancel();
            }

        }catch (Exception e){
        }

    }

    @Override
    public void onModelFail(Error error) {
        // Every failure gets the same generic network-error toast, and the dialog is not closed,
        // so the user can press save again.
        Toast.makeText(context, "网络请求出错", Toast.LENGTH_SHORT).show();
        }

    @Override
    public void cancelTask(int taskType) {

    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void detachView() {

    }
}
