/*
 * Fills LoginDialog with the account-registration screen and handles its actions. initView sets
 * the dialog content, resolves and caches the resource ids, wires the listeners and restores saved
 * input. initPresenter creates or reuses an AccountRegisterPresent and attaches this layout to it.
 * Register runs account, password and terms checks before the presenter is called, and guest login
 * goes straight to the presenter. Presenter results return through onPresentSuccess and
 * onPresentError, and success hands the login response to the dialog. A separate system-info
 * request fetches an app link and opens it. When the user switches to the login screen, the typed
 * account and the last focused field are kept so they can be restored.
 */
package com.dorvolin.flby.view.layout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvolin.flby.app.network.entity.request.GetSystemInfoRequestData;
import com.dorvolin.flby.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.GetSystemInfoModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.entity.response.LoginResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.present.AccountRegisterPresent;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.RegExpUtil;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.flby.util.ToastUtil;
import com.dorvolin.flby.view.dialog.LoginDialog;
import com.dorvolin.flby.widget.Min77EditText;
import com.dorvolin.flby.widget.Min77TextView;

public class AccountRegisterLayout extends BaseLayout implements Min77TextView.OnTvClickListener,
        Min77EditText.OnEtFocusChangeListener ,BasePresent{
    /**
     * Task-type codes. Only REGISTER is used here, when the loading dialog is cancelled.
     */
    public static final int REGISTER = 1;
    public static final int GUEST_LOGIN = 2;
    /**
     * Cached resource ids. 0 means the id has not been resolved, so a lookup that yields 0 is
     * tried again on the next initView.
     */
    private int mLayoutId, mAccountId, mPwdId, mTermId, mRegId, mUserLoginId, mGuestLoginId, mTermCheckedId, mTermUnCheckedId;
    private Min77EditText mAccountEt, mPwdEt;
    private Min77TextView mTermtv;
    private Button mRegBtn;
    private TextView mUserLoginTv;
    private TextView mGuestLoginTv;
    private ImageView mTermCheckedIv;
    private ImageView mTermUnCheckedIv;
    private AccountRegisterPresent mPresent;

    private LoginDialog mDialog;

    /**
     * Holds "account" or "pwd" for the field that last gained focus. It survives switching between
     * layouts.
     */
    private String mCurrentFocusEtFlag;
    private String mAccount;
    private Activity activity;
    private BaseModel mGetSystemInfoModel;
    private RelativeLayout tb_ling_login;
    public AccountRegisterLayout(LoginDialog loginDialog, Activity act) {
        super(act);
        this.mDialog = loginDialog;
        activity = act;
    }

    @Override
    protected void initView() {
        if (mLayoutId == 0) {
            mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx, "min77_account_register");
        }
        // Replaces the dialog's content, so every view below is looked up again on each call.
        mDialog.setContentView(mLayoutId);

        if (mAccountId == 0) {
            mAccountId = ResourceUtil.getIdIdentifier(mCtx, "account_register_account_et");
        }

        if (mPwdId == 0) {
            mPwdId = ResourceUtil.getIdIdentifier(mCtx, "account_register_pwd_et");
        }

        if (mTermId == 0) {
            mTermId = ResourceUtil.getIdIdentifier(mCtx, "account_register_term_tv");
        }


        if (mRegId == 0) {
            mRegId = ResourceUtil.getIdIdentifier(mCtx, "account_register_register_btn");
        }

        if (mUserLoginId == 0) {
            mUserLoginId = ResourceUtil.getIdIdentifier(mCtx, "account_register_username_login_tv");
        }

        if (mGuestLoginId == 0) {
            mGuestLoginId = ResourceUtil.getIdIdentifier(mCtx, "account_register_guest_login_tv");
        }

        if (mTermCheckedId == 0) {
            mTermCheckedId = ResourceUtil.getIdIdentifier(mCtx, "account_register_term_checked_iv");
        }

        if (mTermUnCheckedId == 0) {
            mTermUnCheckedId = ResourceUtil.getIdIdentifier(mCtx, "account_register_term_unchecked_iv");
        }

        mAccountEt = (Min77EditText) mDialog.findViewById(mAccountId);

        mPwdEt = (Min77EditText) mDialog.findViewById(mPwdId);

        mTermtv = (Min77TextView) mDialog.findViewById(mTermId);

        mRegBtn = (Button) mDialog.findViewById(mRegId);

        mUserLoginTv = (TextView) mDialog.findViewById(mUserLoginId);

        mGuestLoginTv = (TextView) mDialog.findViewById(mGuestLoginId);

        mTermCheckedIv = (ImageView) mDialog.findViewById(mTermCheckedId);

        mTermUnCheckedIv = (ImageView) mDialog.findViewById(mTermUnCheckedId);
        // This id is not cached and is resolved through the activity on every initView.
        tb_ling_login = (RelativeLayout) mDialog.findViewById(ResourceUtil.getIdIdentifier(activity, "tb_ling_login"));
        
        mRegBtn.setOnClickListener(this);

        mTermtv.setOnTvClickListener(this);

        mUserLoginTv.setOnClickListener(this);

        mGuestLoginTv.setOnClickListener(this);


        mAccountEt.setOnEtFocusChangeListener(this);

        mPwdEt.setOnEtFocusChangeListener(this);

        mPwdEt.setPwdOn();
        mTermCheckedIv.setOnClickListener(this);

        mTermUnCheckedIv.setOnClickListener(this);
        tb_ling_login.setOnClickListener(this);

        // Must run after the views are found, because it writes into the edit texts and moves
        // focus.
        restoreState();
    }

    @Override
    protected void initPresenter() {
        // The presenter is created once and re-attached on every initPresenter.
        if (mPresent == null) {
            mPresent = new AccountRegisterPresent(mCtx,activity);
        }

        mPresent.attachView(this);
    }

    @Override
    public void onPresentError(int type, com.dorvolin.flby.entity.Error error) {
        // A NULL_FLAG error shows a generic network toast, and CANCEL_FLAG is only logged. Any
        // other code shows the server's message as-is.
        if (SDKConstants.NULL_FLAG == error.getCode()) {
            Logger.e("response is null");
            ToastUtil.showByName(mCtx, "min77_network_error");
        } else if (SDKConstants.CANCEL_FLAG == error.getCode()) {
            Logger.e("user cancel the task");
        } else {
            ToastUtil.showRawMsg(mCtx, error.getMsg());
        }
    }

    @Override
    public void onPresentSuccess(int type, ResponseData responseData) {
        Logger.d("register the account or  guest login successfully, so dismiss the dialog");

        // Detaches this layout from the presenter before handing the result to the dialog. The
        // response must be a LoginResponseData for both registration and guest login, or the cast
        // throws.
        mPresent.detachView(this);

        mDialog.callbackOnLoginSuccess((LoginResponseData) responseData);
    }

    /**
     * Dispatches on the clicked view's identity. Both checkbox images lead to the same toggle.
     */
    @Override
    public void onClick(View v) {
        if (mUserLoginTv == v) {
            doStepToLogin();
        } else if (mRegBtn == v) {
            doRegister();
        } else if (mGuestLoginTv == v) {
            doGuestLogin();
        } else if (mTermCheckedIv == v || mTermUnCheckedIv == v) {
            doTermCheck();
        }else if (tb_ling_login == v) {      	
        	// Builds the request from the inherited game activity. The answer arrives in
        	// onModelSuccesses under the name "GetSystemInfoResponseData".
        	GetSystemInfoRequestData mGetSystemInfoRequestData = new GetSystemInfoRequestData(mGameAct);
            mGetSystemInfoModel = new GetSystemInfoModel(this, mGetSystemInfoRequestData);
            mGetSystemInfoModel.executeTask();
        }
    }

    private void doTermCheck() {
        // The two images flip together, and which one is visible encodes the checkbox. Example:
        // checked visible and unchecked gone becomes checked gone and unchecked visible, and
        // isTermChecked then returns false.
        mTermCheckedIv.setVisibility(mTermCheckedIv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        mTermUnCheckedIv.setVisibility(mTermUnCheckedIv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private boolean isTermChecked() {
        // Both conditions must hold, so a state where both images show, or neither does, counts as
        // unchecked.
        return mTermCheckedIv.getVisibility() == View.VISIBLE && mTermUnCheckedIv.getVisibility() == View.GONE;
    }

    private void doGuestLogin() {
        Logger.d("AccountRegisterLayout doGuestLogin() called");

        mPresent.guestLogin();
    }

    private void doRegister() {
        Logger.d("AccountRegisterLayout doRegister() called");

        String account = mAccountEt.getInputText().trim();
        String password = mPwdEt.getInputText().trim();

        // Because && short-circuits, the terms are checked only after the input passes, so at most
        // one error toast appears per attempt.
        if (checkInput(account, password) && checkTerm()) {
            mPresent.register(account, password);
        }
    }

    /**
     * Detaches and saves the account text before swapping the dialog over to the login layout.
     */
    private void doStepToLogin() {
        mPresent.detachView(this);
        saveState();

        mDialog.displayLoginLayout();

    }

    @Override
    public void onTvClick(View view) {
        doOpenTerm();
    }

    private void doOpenTerm() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Opens the user agreement page in whatever app handles ACTION_VIEW for that link.
        Uri content_url = Uri.parse("https://terms.example/user_agreement.html");
        intent.setData(content_url);
        mGameAct.startActivity(intent);
    }

    @Override
    public void onEtFocusChange(View view, boolean hasFocus) {
        if (mAccountEt == view) {
            if (hasFocus) {
                Logger.d("account");
                mCurrentFocusEtFlag = "account";

            }
        } else if (mPwdEt == view) {
            if (hasFocus) {
                Logger.d("pwd");
                mCurrentFocusEtFlag = "pwd";

            }
        }
    }

    /**
     * The password is validated only when the account passes, so its toast never follows an
     * account toast.
     */
    private boolean checkInput(String account, String password) {
        boolean check = false;
        boolean checkAccout = checkAccount(account);
        if (checkAccout) {
            check = checkPassword(password);
        }

        return check;
    }

    /**
     * An empty account and a badly formatted one get different toasts. The format rule itself
     * lives in RegExpUtil.matchAccount.
     */
    private boolean checkAccount(String account) {
        boolean check = true;

        String s = account.trim();

        if (TextUtils.isEmpty(s)) {
            check = false;
            ToastUtil.showByName(mCtx, "min77_account_empty_error");
        } else if (!RegExpUtil.matchAccount(s)) {
            ToastUtil.showByName(mCtx, "min77_account_formate_error");
            check = false;
        }
        return check;
    }

    private boolean checkPassword(String password) {
        boolean check = true;
        String s = password.trim();
        if (TextUtils.isEmpty(s)) {
            check = false;
            ToastUtil.showByName(mCtx, "min77_password_error");
        } else if (!RegExpUtil.matchPwd(s)) {
            check = false;
            ToastUtil.showByName(mCtx, "min77_password_format_error");
        }

        return check;
    }

    private boolean checkTerm() {
        boolean check = true;

        if (!isTermChecked()) {
            check = false;
            ToastUtil.showByName(mCtx, "min77_account_register_term_check_hint");
        }

        return check;
    }

    @Override
    protected void saveState() {
        // Only the account text is kept between layout switches. The password is not saved.
        mAccount = mAccountEt.getInputText();

    }

    @Override
    protected void restoreState() {
        // Refills the account only when something was saved. Focus goes to the password if it was
        // focused last, and otherwise to the account, which is also the case on first display when
        // the flag is null.
        if (!TextUtils.isEmpty(mAccount)) {
            mAccountEt.setInputText(mAccount);
        }

        if ("pwd".equals(mCurrentFocusEtFlag)) {
            Logger.d("restore pwd");
            mPwdEt.requestEtFocus();
        } else {
            Logger.d("restore else");
            mAccountEt.requestEtFocus();
        }
    }

    @Override
    protected void onLoadingDialogCancel() {
        // Cancelling the loading dialog cancels the REGISTER task type, whichever action started
        // the loading.
        mPresent.cancelTask(REGISTER);
    }

    @Override
    public void detachView() {
        
    }

    @Override
    public void attachView(View view) {
        
    }

    /**
     * The BasePresent view hooks are empty here. Only the model result callbacks do work.
     */
    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void cancelTask(int taskType) {
        
    }

    @Override
    public void onModelSuccess(com.dorvolin.flby.app.network.entity.response.ResponseData responseData) {
        
    }

    @Override
    public void onModelSuccesses(com.dorvolin.flby.app.network.entity.response.ResponseData responseData, String name) {
    	try{
            // Opens the returned app link with ACTION_VIEW. Any exception, such as a failed cast,
            // an unparsable link or no app to open it, shows the network-error toast instead.
            if(name.equals("GetSystemInfoResponseData")){       
            	GetSystemInfoResponseData mGetSystemInfoResponseData = (GetSystemInfoResponseData) responseData;
            			Intent intent=new Intent(Intent.ACTION_VIEW);
            			intent.setData(Uri.parse(mGetSystemInfoResponseData.getAppUrl()));
            			activity.startActivity(intent);  	
            }}catch(Exception e){ToastUtil.showByName(mCtx, "min77_network_error");}
    }

    @Override
    public void onModelFail(Error error) {
        
    }
}
