/*
 * Runs the find-password screen in a LoginDialog: the user enters a phone number, requests an SMS
 * code, then submits the code to reach the reset-password layout. Both requests go through
 * FindPwdPresent, and mCurrentTask records which one (REQUIRE_CODE or CHECK_CODE) was sent last,
 * so cancelling the loading dialog cancels it. The code check only moves on if an earlier
 * require-code response set an account in mAccount, so the two requests must succeed in that
 * order. The phone text, the focused field and the 60-second resend countdown are carried across a
 * switch away and back through saveState, onEtFocusChange and restoreState. Separate models fetch
 * a service URL and system info, and onModelSuccesses opens the returned URL with a VIEW intent.
 */
package com.dorvolin.flby.view.layout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvolin.flby.app.network.entity.request.GetServicerURLRequestData;
import com.dorvolin.flby.app.network.entity.request.GetSystemInfoRequestData;
import com.dorvolin.flby.app.network.entity.response.GetServicerURLResponseData;
import com.dorvolin.flby.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.GetServicerURLModel;
import com.dorvolin.flby.app.network.model.GetSystemInfoModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.entity.response.FindPwdSendSmsResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.present.FindPwdPresent;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.RegExpUtil;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.flby.util.ToastUtil;
import com.dorvolin.flby.view.dialog.LoginDialog;
import com.dorvolin.flby.widget.Min77EditText;

import java.util.Timer;
import java.util.TimerTask;

public class FindPwdLayout extends BaseLayout implements Min77EditText.OnEtFocusChangeListener ,BasePresent{

	/**
	 * Task types matched against the type argument of onPresentSuccess and stored in mCurrentTask.
	 */
	public static final int REQUIRE_CODE = 1;
	public static final int CHECK_CODE = 2;
	private Button mConfirmBt;

	private ImageView mBackIv;
	/**
	 * Bound to the main looper so that timer ticks, which run on the Timer's own thread, can
	 * update the button on the UI thread.
	 */
	private Handler mHandler;
	/**
	 * Seconds left before the require-code button is enabled again; 0 means no countdown is
	 * running.
	 */
	private int mCurrentCountdown;
	private Min77EditText mPhoneEt;
	private Min77EditText mCodeEt;
	private Button mRequireCodeBt;
	private int mConfirmId;
	private int mBackId;
	private int mCodeId;
	private int mPhoneId;
	private int mRequireCodeId;
	private String mPhone;
	private LoginDialog mDialog;
	private FindPwdPresent mPresent;
	private int mLayoutId;
	private ImageView mGmIv;
	private Activity activity;
	private int mGmId;
	private BaseModel mGetServicerURLModel;
	private int mCurrentTask;
	/**
	 * Set in onEtFocusChange to "phone" or "code"; restoreState focuses the code field only for
	 * "code" and the phone field otherwise.
	 */
	private String mCurrentFocusEtFlag;


	private BaseModel mGetSystemInfoModel;
	private	RelativeLayout tb_ling_login;

	public FindPwdLayout(LoginDialog dialog,Activity activity) {
		super(activity);
		this.activity = activity;
		mHandler = new Handler(Looper.getMainLooper());
		mDialog = dialog;
	}

	@Override
	protected void initView() {
		// Ids are resolved by name once; 0 marks an id that is not yet resolved.
		if (0 == mLayoutId) {
			mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx, "min77_findpwd");
		}
		mDialog.setContentView(mLayoutId);

		if (0 == mBackId) {
			mBackId = ResourceUtil.getIdIdentifier(mCtx, "find_pwd_back_iv");
		}

		if (0 == mPhoneId) {
			mPhoneId = ResourceUtil.getIdIdentifier(mCtx, "find_pwd_phone_et");
		}

		if (0 == mCodeId) {
			mCodeId = ResourceUtil.getIdIdentifier(mCtx, "find_pwd_code_et");
		}

		if (0 == mRequireCodeId) {
			mRequireCodeId = ResourceUtil.getIdIdentifier(mCtx,
					"find_pwd_require_code_btn");
		}

		if (0 == mConfirmId) {
			mConfirmId = ResourceUtil.getIdIdentifier(mCtx,
					"find_pwd_confirm_btn");
		}
		if (0 == mGmId) {
			mGmId = ResourceUtil.getIdIdentifier(mCtx, "find_pwd_gm_iv");
		}

		mBackIv = (ImageView) mDialog.findViewById(mBackId);
		mPhoneEt = (Min77EditText) mDialog.findViewById(mPhoneId);
		mCodeEt = (Min77EditText) mDialog.findViewById(mCodeId);
		mRequireCodeBt = (Button) mDialog.findViewById(mRequireCodeId);
		mConfirmBt = (Button) mDialog.findViewById(mConfirmId);
		mGmIv = (ImageView) mDialog.findViewById(mGmId);
		tb_ling_login = (RelativeLayout) mDialog.findViewById(ResourceUtil.getIdIdentifier(activity, "tb_ling_login")) ;

		mPhoneEt.setOnEtFocusChangeListener(this);
		mCodeEt.setOnEtFocusChangeListener(this);

		mBackIv.setOnClickListener(this);
		mRequireCodeBt.setOnClickListener(this);
		mConfirmBt.setOnClickListener(this);
		mGmIv.setOnClickListener(this);
		tb_ling_login.setOnClickListener(this);

		// Called last so that the restored text, focus and countdown land on the views just looked
		// up.
		restoreState();
	}

	@Override
	public void onPresentError(int type,com.dorvolin.flby.entity.Error error) {
		if (SDKConstants.NULL_FLAG == error.getCode()) {
			Logger.e("response is null");
			ToastUtil.showByName(mCtx, "min77_network_error");
		} else if (SDKConstants.CANCEL_FLAG == error.getCode()) {
			Logger.e("user cancel the task");
		} else {
			ToastUtil.showRawMsg(mCtx, error.getMsg());
		}
	}

	/**
	 * Account taken from the require-code response; a CHECK_CODE success needs it to be non-empty
	 * before the reset layout is shown.
	 */
	private String mAccount;

	@Override
	public void onPresentSuccess(int type, ResponseData responseData) {
		Logger.d("require code successfully, so disable the button");
		switch (type) {
		case REQUIRE_CODE:
			//请求验证码
			FindPwdSendSmsResponseData response = (FindPwdSendSmsResponseData) responseData;
			// The countdown starts only on a successful response, so a failed request leaves the
			// button usable.
			mAccount = response.getAccount();
			countdownDisableBtn();
			break;
		case CHECK_CODE:
			//检查验证码是否正确
			boolean checkAccount = checkAccount(mAccount);
			if (checkAccount) {
				// Detaching and saving before the switch unhooks this layout from the presenter
				// and keeps the phone number for when the user comes back.
				mPresent.detachView(this);
				saveState();
				mDialog.displayResetPwdLayout(mAccount,
						mPhoneEt.getInputText(), mCodeEt.getInputText());
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (mBackIv == v) {
			//返回登录界面
			doStepToLogin();
		} else if (mGmIv == v) {
			doOpenGm();
		} else if (mConfirmBt == v) {
			doStepToResetPwd();
		} else if (mRequireCodeBt == v) {
			//请求验证码
			doRequireCode();
		} else if(tb_ling_login == v){
			GetSystemInfoRequestData mGetSystemInfoRequestData = new GetSystemInfoRequestData(mGameAct);
			mGetSystemInfoModel = new GetSystemInfoModel(this, mGetSystemInfoRequestData);
			mGetSystemInfoModel.executeTask();
		}
	}

	private void doRequireCode() {
		Logger.d("FindPwdLayout doRequireCode() called");
		String phone = this.mPhoneEt.getInputText();
		boolean check = checkPhone(phone);
		if (check) {
			// Set before the request so that a cancel from the loading dialog targets the code
			// request.
			mCurrentTask = REQUIRE_CODE;
			this.mPresent.requireCode(phone);
		}
	}

	private void doStepToResetPwd() {
		String code = mCodeEt.getInputText();
		String phone = mPhoneEt.getInputText();

		// The phone is checked before the code, so with both invalid only the phone error is
		// shown.
		if (checkPhone(phone)) {
			doCheckCode(phone, code);
		}
	}

	private void doOpenGm() {
		GetServicerURLRequestData mGetServicerURLRequestData = new
				GetServicerURLRequestData(mCtx);
		mGetServicerURLModel = new GetServicerURLModel
				(this, mGetServicerURLRequestData);

		mGetServicerURLModel.executeTask();
	}

	private void doStepToLogin() {
		this.mPresent.detachView(this);
		saveState();
		this.mDialog.displayLoginLayout();
	}

	private void doCheckCode(String phone, String code) {
		boolean checkCode = this.checkCode(code);
		if (checkCode) {
			mCurrentTask = CHECK_CODE;
			this.mPresent.checkCode(phone, code);
		}
	}

	@Override
	protected void initPresenter() {
		if (null == this.mPresent) {
			mPresent = new FindPwdPresent(mCtx);
		}

		this.mPresent.attachView(this);
	}

	@Override
	protected void saveState() {
		// Only the phone text is kept; the code field is not saved.
		mPhone = mPhoneEt.getInputText();
	}

	@Override
	protected void restoreState() {
		if (!TextUtils.isEmpty(mPhone)) {
			mPhoneEt.setInputText(mPhone);
		}

		if ("code".equals(mCurrentFocusEtFlag)) {
			mCodeEt.requestEtFocus();
		} else {
			mPhoneEt.requestEtFocus();
		}

		// 处理倒计时
		if (mCurrentCountdown > 0) {
			// A countdown still running from before re-initialisation shows its current value at
			// once; the running timer goes on updating the button through the mRequireCodeBt
			// field, which now points at the new view.
			mRequireCodeBt.setEnabled(false);
			mRequireCodeBt.setText(new StringBuilder().append(mCurrentCountdown).append("s").toString());
		}
	}

	private void countdownDisableBtn() {
		Timer timer = new Timer();
		// Ticks fire at once and then every 1000 ms. Starting from 60, the button shows 60s, 59s
		// and so on down to 1s; the next tick, about 60 seconds in, finds 0, restores the label
		// and cancels the timer.
		mCurrentCountdown = 60;

		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs off the UI thread, so the view changes are posted to
				// mHandler.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mCurrentCountdown == 0) {
							timer.cancel();
							mRequireCodeBt.setEnabled(true);
							mRequireCodeBt.setText(mCtx
									.getResources()
									.getString(
											ResourceUtil.getStringIdentifer(
													mCtx,
													"min77_require_code")));
						} else {
							mRequireCodeBt.setEnabled(false);
							mRequireCodeBt.setText(new StringBuilder().append(
									mCurrentCountdown).append("s").toString());
							mCurrentCountdown--;
						}
					}
				});
			}
		}, 0, 1000);
	}

	@Override
	protected void onLoadingDialogCancel() {
		// Uses the last task type started, so it cancels whichever of the two requests was sent
		// most recently.
		this.mPresent.cancelTask(mCurrentTask);
	}

	@Override
	public void onEtFocusChange(View view, boolean hasFocus) {
		// Losing focus changes nothing, so the flag keeps the last field that gained focus.
		if (mPhoneEt == view) {
			if (hasFocus) {
				mCurrentFocusEtFlag = "phone";
			}
		} else if (mCodeEt == view) {
			if (hasFocus) {
				mCurrentFocusEtFlag = "code";
			}
		}
	}

	private boolean checkPhone(String phone) {
		// Only the trimmed text is validated; doRequireCode still passes its original, untrimmed
		// string to the presenter.
		String s = phone.trim();
		boolean check = true;
		// The empty case and the bad-format case each show their own toast; a phone that fails
		// here blocks both the code request and the code check.
		if (TextUtils.isEmpty(s)) {
			check = false;
			ToastUtil.showByName(mCtx, "min77_phone_empty_error");
		} else if (!RegExpUtil.matchPhonenumber(s)) {
			check = false;
			ToastUtil.showByName(mCtx, "min77_phone_format_error");
		}
		return check;
	}

	private boolean checkCode(String code) {
		boolean check = true;
		if (TextUtils.isEmpty(code.trim())) {
			check = false;
			ToastUtil.showByName(mCtx, "min77_phone_code_empty_error");
		}

		return check;
	}

	private boolean checkAccount(String account) {
		boolean check = true;
		if (TextUtils.isEmpty(account)) {
			check = false;
			ToastUtil.showByName(mCtx, "min77_find_pwd_no_bind_account");
		}
		return check;
	}

	@Override
	public void detachView() {

	}

	@Override
	public void attachView(View v) {

	}

	@Override
	public boolean isViewAttached() {
		return false;
	}

	@Override
	public void cancelTask(int taskType) {

	}

	@Override
	public void onModelSuccess(com.dorvolin.flby.app.network.entity.response.ResponseData mResponseData) {
	}

	@Override
	public void onModelFail(Error error) {

	}

	@Override
	public void onModelSuccesses(com.dorvolin.flby.app.network.entity.response.ResponseData mResponseData, String methodName) {
		try {
			// Results are routed by methodName. The service URL is stored through
			// SDKConstants.setGMURL and then SDKConstants.GM_URL is opened; system info opens its
			// app URL instead. Both launch from mGameAct.
			if (methodName.equals("GetServicerURLResponseData")){
				GetServicerURLResponseData mGetServicerURLResponseData = (GetServicerURLResponseData)mResponseData;
				SDKConstants.setGMURL(mGetServicerURLResponseData.getUrl());
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(SDKConstants.GM_URL);
				intent.setData(content_url);
				mGameAct.startActivity(intent);
			}else if (methodName.equals("GetSystemInfoResponseData")){
				GetSystemInfoResponseData mGetSystemInfoResponseData = (GetSystemInfoResponseData)mResponseData;
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(mGetSystemInfoResponseData.getAppUrl()));
				mGameAct.startActivity(intent);
			}
		} catch (Exception e) {
			// Any failure in the cast, the parse or the launch is only logged, with no toast for
			// the user.
			Logger.e("NetworkTocrash:"+FindPwdLayout.class.getSimpleName());
		}
	}
}
