/*
 * Runs the last step of a password reset: it shows a hint naming the account, takes a new
 * password, validates it, and sends it to ResetPwdPresent with the phone and code given through
 * setResetInfo. setResetInfo is expected to run before initView, because processHint reads
 * mUsername while the view is built and doResetPwd later sends mPhone and mCode. A success
 * carrying a non-empty account moves the dialog to the reset-success screen. The back button
 * returns to the find-password screen.
 */
package com.dorvolin.flby.view.layout;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.entity.response.ResetPwdResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.present.ResetPwdPresent;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.RegExpUtil;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.flby.util.TextViewMultiColorUtil;
import com.dorvolin.flby.util.ToastUtil;
import com.dorvolin.flby.view.dialog.LoginDialog;
import com.dorvolin.flby.widget.Min77EditText;

public class ResetPwdLayout extends BaseLayout {

	private LoginDialog mDialog;
	private int mLayoutId;
	private int mBackId;
	private int mHintId;
	private int mPwdId;
	private int mConfirmId;
	private ImageView mBackIv;
	private TextView mHintTv;
	private Min77EditText mPwdEt;
	private Button mConfirmBtn;
	private ResetPwdPresent mPresent;
	
	/**
	 * Set only by setResetInfo; the username appears in the hint, and the phone and code are sent
	 * with the new password.
	 */
	private String mUsername;
	private String mPhone;
	private String mCode;
	
	public ResetPwdLayout(LoginDialog dialog, Activity act) {
		super(act);
		mDialog = dialog;
	}

	@Override
	protected void initView() {
		// A zero id means not yet resolved; once resolved it is reused on later initView calls.
		if (mLayoutId == 0) {
			mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx, "min77_resetpwd");
		}
		mDialog.setContentView(mLayoutId);
		
		//初始化view
		if (mBackId == 0) {
			mBackId = ResourceUtil.getIdIdentifier(mCtx, "reset_pwd_back_iv");
		}
		if (mHintId == 0) {
			mHintId = ResourceUtil.getIdIdentifier(mCtx, "reset_pwd_hint_tv");
		}
		if (mPwdId == 0) {
			mPwdId = ResourceUtil.getIdIdentifier(mCtx, "reset_pwd_pwd_et");
		}
		if (mConfirmId == 0) {
			mConfirmId = ResourceUtil.getIdIdentifier(mCtx, "reset_pwd_confirm_btn");
		}
		
		mBackIv = (ImageView) mDialog.findViewById(mBackId);
		mHintTv = (TextView) mDialog.findViewById(mHintId);
		mPwdEt = (Min77EditText) mDialog.findViewById(mPwdId);
		mConfirmBtn = (Button) mDialog.findViewById(mConfirmId);
		
		//初始化view行为
		mBackIv.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
		
		// The hint is built while initView runs, from whatever username setResetInfo last stored.
		processHint();
		restoreState();
	}
	
	private void processHint() {
		// The three colors pair by index with the three text parts: the opening text, the username
		// and the closing text.
		int[] colors = {-5000269, -16737793, -5000269};
		String beginText = mCtx.getString(ResourceUtil.getStringIdentifer(mCtx, "min77_reset_pwd_hint_begin"));
		String endText = mCtx.getString(ResourceUtil.getStringIdentifer(mCtx, "min77_reset_pwd_hint_end"));
		String[] texts = {beginText, mUsername, endText};
		Logger.d("begin = " + beginText + "end = " + endText + ",user = " + mUsername);
		TextViewMultiColorUtil.setMultiColor(mHintTv, colors, texts);
	}

	@Override
	protected void initPresenter() {
		// The presenter is created once; attachView runs on every init because leaving the screen
		// detaches it.
		if (mPresent == null) {
			mPresent = new ResetPwdPresent(mCtx);
		}
		mPresent.attachView(this);
	}

	@Override
	public void onPresentError(int type, com.dorvolin.flby.entity.Error error) {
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
		Logger.d("reset pwd successfully, so step to reset successfully page");
		// The account from the response decides the next step; an empty account shows the reset
		// error toast and keeps this screen open.
		ResetPwdResponseData response = (ResetPwdResponseData) responseData;
		doStepToResetSuccess(response.getAccount());
	}
	
	private void doStepToResetSuccess(String account) {
		boolean checkAccount = checkAccount(account);
		if (checkAccount) {
			// The presenter is detached before the dialog swaps to the success screen.
			mPresent.detachView(this);
			saveState();
			mDialog.displayResetPwdSuccessLayout(account);
		}
	}
	
	private boolean checkAccount(String account) {
		boolean check = true;
		if (TextUtils.isEmpty(account)) {
			check = false;
			ToastUtil.showByName(mCtx, "min77_reset_pwd_error");
		}
		return check;
	}

	@Override
	public void onClick(View v) {
		if (mBackIv == v) {
			doStepToFindPwd();
		} else if (mConfirmBtn == v) {
			doResetPwd();
		}
	}
	
	private void doStepToFindPwd() {
		mPresent.detachView(this);
		saveState();
		mDialog.displayFindPwdLayout();
	}
	
	private void doResetPwd() {
		// Surrounding spaces are dropped before checking and sending: "  abc123  " is sent as
		// "abc123".
		String password = mPwdEt.getInputText().trim();
		boolean check = checkPassword(password);
		if (check) {
			Logger.d("ResetPwdLayout doResetPwd() is called");
			mPresent.resetPwd(mPhone, mCode, password);
		}
	}

	/**
	 * Nothing is kept; restoreState only moves focus to the password field.
	 */
	@Override
	protected void saveState() {

	}

	@Override
	protected void restoreState() {
		mPwdEt.requestEtFocus();
	}

	@Override
	protected void onLoadingDialogCancel() {
		// Task id 1 is what this layout cancels when the loading dialog is dismissed.
		mPresent.cancelTask(1);
	}

	public void setResetInfo(String username, String phone, String code) {
		mUsername = username;
		mPhone = phone;
		mCode = code;
	}
	
	/**
	 * An empty or blank value shows the empty-password toast; otherwise RegExpUtil.matchPwd
	 * decides whether the format toast appears, so at most one toast is shown.
	 */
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
}
