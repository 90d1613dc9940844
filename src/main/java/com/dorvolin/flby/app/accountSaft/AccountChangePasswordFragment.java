/*
 * Shows a change-password screen for the account saved in the "AccountInfo" preferences and sends
 * the old, new and repeated new passwords, with the token from SDKConstants, through a
 * ChangePasswordModel. The submit click builds the request and starts the task, passing this
 * fragment as the callback target. Results return through the BasePresent methods onModelSuccesses
 * and onModelFail. The field pas carries the new password from the click to the success callback,
 * which saves it as the login password and removes the fragment.
 */
package com.dorvolin.flby.app.accountSaft;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.app.network.entity.request.ChangePasswordRequestData;
import com.dorvolin.flby.app.network.entity.response.ChangePasswordResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.ChangePasswordModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.LoginInfoUtil;
import com.dorvolin.flby.util.ResourceUtil;

public class AccountChangePasswordFragment extends Fragment implements BasePresent {

    private View mContentView;
    private LinearLayout back_llt;//返回上一步
    private LinearLayout account_certification_ll;//警示

    private TextView commit_tv;//提交按钮
    private EditText old_pas_et;//旧密码
    private EditText new_pas_et;//新密码
    private EditText second_new_pas_et;//重复新密码
    private TextView back_to_game_tv;
    private TextView accound_tv;//账号
    private BaseModel mChangePasswordModel;
    /**
     * Copy of the new password taken at submit time and read in onModelSuccesses, so the saved
     * login uses the text that was sent rather than whatever the field holds when the reply
     * arrives.
     */
    private String pas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The username is read from these preferences with an empty default, so with no saved
        // account the label shows only its prefix.
        SharedPreferences share = getActivity().getSharedPreferences("AccountInfo", getActivity().MODE_PRIVATE);
        mContentView = inflater.inflate(
                ResourceUtil.getLayoutIdentifier(getActivity(), "min77_app_fragment_account_chang_password"),
                container, false);

        // ResourceUtil looks ids up by name at runtime, so each name here must exist in the
        // inflated layout; otherwise findViewById returns null and the listener call throws.
        back_to_game_tv = (TextView) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "back_to_game_tv"));
        back_to_game_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishing the activity closes the whole screen, while back_llt below removes
                // only this fragment.
                getActivity().finish();
            }
        });

        accound_tv = (TextView) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "accound_tv"));

        accound_tv.setText("你的账号：" + share.getString("username", ""));

        old_pas_et = (EditText) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "old_pas_et"));

        new_pas_et = (EditText) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "new_pas_et"));

        second_new_pas_et = (EditText) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "second_new_pas_et"));

        commit_tv = (TextView) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "commit_tv"));
        commit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prepending "" turns the Editable into a String; an empty field gives "", and the
                // three fields are read the same way for the request.
                pas="" + new_pas_et.getText();
                ChangePasswordRequestData mChangePasswordRequestData = new ChangePasswordRequestData(
                        getActivity(),
                        SDKConstants.TOKEN,
                        "" + old_pas_et.getText(),
                        "" + new_pas_et.getText(),
                        "" + second_new_pas_et.getText());

                // A new model is built on each click, so every press sends a new request.
                mChangePasswordModel = new ChangePasswordModel(
                        AccountChangePasswordFragment.this,
                        mChangePasswordRequestData);
                mChangePasswordModel.executeTask();

            }
        });

        back_llt = (LinearLayout) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "back_llt"));
        back_llt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removing the fragment returns to whatever is underneath it in the same
                // container.
                getFragmentManager().beginTransaction().remove(AccountChangePasswordFragment.this).commit();
            }
        });

        account_certification_ll = (LinearLayout) this.mContentView.findViewById(
                ResourceUtil.getIdIdentifier(getActivity(), "account_certification_ll"));
        account_certification_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    }

    @Override
    public void onModelFail(Error error) {
        // The error toast is wrapped so that a failure while showing it, for example with no
        // attached activity, is only logged.
        try {
            Toast.makeText(getActivity(), "网络请求出错", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.d("AccountChangePasswordFragment");
        }
    }

    @Override
    public void onModelSuccesses(ResponseData responseData, String st) {
        try {
            // st names the response type; any other value is ignored without feedback.
            if (st.equals("ChangePasswordResponseData")) {
                ChangePasswordResponseData mChangePasswordResponseData = (ChangePasswordResponseData) responseData;
                // A state of "1" counts as success; the fragment is removed, a toast is shown and
                // the stored login is updated with the username already saved plus pas. Any other
                // state shows the server's message instead.
                if (mChangePasswordResponseData.getStates().equals("1")) {
                    getFragmentManager().beginTransaction().remove(this).commit();
                    Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
                    LoginInfoUtil.saveLoginInfo(getActivity(), LoginInfoUtil.getLoginUsername(getActivity()), pas);

                } else {
                    Toast.makeText(getActivity(), mChangePasswordResponseData.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            Logger.d("AccountChangePasswordFragment");
        }

    }

}
