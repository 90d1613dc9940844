/*
 * Sends a QQ number typed by the user to the server for checking and shows the reply in a dialog
 * titled as a customer-service QQ check result. onCreateView inflates the layout and wires the
 * buttons, and the commit button builds an AccountQQCertificationModel with this fragment as its
 * callback. The model answers through onModelSuccess, which puts the server's message into a
 * VerifyResultDialog, or through onModelFail, which shows a network-error toast. Errors raised
 * while showing the dialog are also sent to onModelFail.
 */
package com.dorvolin.flby.app.accountSaft;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.app.dialog.VerifyResultDialog;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.app.network.entity.request.AccountQQCertificationRequestData;
import com.dorvolin.flby.app.network.entity.response.AccountQQCertificationResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.AccountQQCertificationModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.ResourceUtil;

public class AccountQQCertificationFragment extends Fragment implements BasePresent {

    private View mContentView;
    private LinearLayout back_llt;//返回上一步
    private LinearLayout account_certification_ll;//警示

    private TextView commit_tv;//提交按钮
    private EditText qq_number_et;//QQ号
    private TextView back_to_game_tv;

    private AccountQQCertificationModel mAccountQQCertificationModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mContentView = inflater.inflate(ResourceUtil.getLayoutIdentifier(getActivity(), "min77_app_fragment_qq_certification"),
                container, false);

        back_to_game_tv = (TextView) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "back_to_game_tv"));
        back_to_game_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This finishes the whole hosting activity, while back_llt removes only this
                // fragment through the fragment manager.
                getActivity().finish();
            }
        });

        qq_number_et = (EditText) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "qq_number_et"));

        back_llt = (LinearLayout) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "back_llt"));
        back_llt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getFragmentManager().beginTransaction().remove(AccountQQCertificationFragment.this).commit();
            }
        });

        account_certification_ll = (LinearLayout) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "account_certification_ll"));
        // The empty listener makes the warning layout clickable, so taps on it are consumed rather
        // than passing to views underneath.
        account_certification_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        commit_tv = (TextView) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "commit_tv"));
        commit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's text is turned into a String by concatenation and sent as typed,
                // even when empty, together with the stored token.
                AccountQQCertificationRequestData mAccountQQCertificationRequestData = new AccountQQCertificationRequestData(
                        getActivity(),
                        SDKConstants.TOKEN,
                        "" + qq_number_et.getText());
                // Each tap builds and runs a new model, so repeated taps send repeated requests.
                mAccountQQCertificationModel = new AccountQQCertificationModel(
                        AccountQQCertificationFragment.this,
                        mAccountQQCertificationRequestData);
                mAccountQQCertificationModel.executeTask();
            }
        });

        return mContentView;

    }

    @Override
    public void detachView() {
    }

    @Override
    public void attachView(View view) {
    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void cancelTask(int taskType) {
    }

    @Override
    public void onModelSuccess(ResponseData responseData) {
        try {
            AccountQQCertificationResponseData mAccountQQCertificationResponseData = (AccountQQCertificationResponseData) responseData;
            VerifyResultDialog.Builder builder = new VerifyResultDialog.Builder(getActivity());
            builder.setMessage("这个就是自定义的提示框");
            builder.setTitle("客服QQ校验结果");
            // The verdict shown is the msg field of the server reply, not a text decided on the
            // device.
            builder.setVerifyResult(mAccountQQCertificationResponseData.getMsg());
            // Both buttons only dismiss the dialog and take no further action.
            builder.setPositiveButton("确定",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            builder.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create(getActivity()).show();
        } catch (Exception e) {
            Logger.d("AccountQQCertificationFragment");
            onModelFail(new Error(e));
        }
    }

    @Override
    public void onModelFail(Error error) {
        // Exceptions from showing the toast, such as with no activity attached, are swallowed
        // without logging.
        try {
            Toast.makeText(getActivity(), "网络请求出错", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onModelSuccesses(ResponseData responseData, String st) {

    }

}
