/*
 * Shows the login chooser inside a LoginDialog and routes its taps: the guest image or text starts
 * a guest login through ChooseLoginPresent, the account image or text switches the dialog to the
 * account register layout, and the tb_ling_login view fetches system info and opens the returned
 * app URL. initView sets the dialog's content and then looks up views in it. initPresenter
 * attaches this layout to the presenter, whose results come back through onPresentSuccess and
 * onPresentError. System-info results come back separately, through the BasePresent callback
 * onModelSuccesses.
 */
package com.dorvolin.flby.view.layout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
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
import com.dorvolin.flby.present.ChooseLoginPresent;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.flby.util.ToastUtil;
import com.dorvolin.flby.view.dialog.LoginDialog;

public class ChooseLoginLayout extends BaseLayout implements BasePresent {

	/**
	 * Holds the content view; every view lookup and every layout switch in this class goes through
	 * it.
	 */
	private LoginDialog mDialog;

	private int mAccountImgId;
	private int mAccountTvId;
	private int mGuestImgId;
	private int mGuestTvId;
	private int mLayoutId;

	private ImageView mGuestImg;
	private TextView mGuestTv;
	private ImageView mAccountImg;
	private TextView mAccountTv;
	private ChooseLoginPresent mPresent;


	private BaseModel mGetSystemInfoModel;
	private Activity activity;
	private	RelativeLayout tb_ling_login;

	public ChooseLoginLayout(LoginDialog dialog ,Activity activity){
		super(activity);
		mDialog = dialog;
		this.activity = activity;
	}

	@Override
	protected void initView() {
		// Resource ids are resolved by name once and kept in fields; 0 means not yet resolved, so
		// a repeated initView skips the lookup.
		if (0 == mLayoutId) {
			mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx,
					"min77_choose_login");
		}
		// The content must be set before the findViewById calls below, which search the dialog's
		// current view tree.
		mDialog.setContentView(mLayoutId);

		if (0 == mGuestImgId) {
			mGuestImgId = ResourceUtil.getIdIdentifier(mCtx,
					"min77_choose_login_guest_img");
		}

		if (0 == mGuestTvId) {
			mGuestTvId = ResourceUtil.getIdIdentifier(mCtx,
					"min77_choose_login_guest_tv");
		}

		if (0 == mAccountImgId) {
			mAccountImgId = ResourceUtil.getIdIdentifier(mCtx,
					"min77_choose_login_account_img");
		}

		if (0 == mAccountTvId) {
			mAccountTvId = ResourceUtil.getIdIdentifier(mCtx,
					"min77_choose_login_account_tv");
		}

		mGuestImg = (ImageView) mDialog.findViewById(mGuestImgId);
		mGuestTv = (TextView) mDialog.findViewById(mGuestTvId);
		mAccountImg = (ImageView) mDialog.findViewById(mAccountImgId);
		mAccountTv = (TextView) mDialog.findViewById(mAccountTvId);

		// Unlike the other ids, this one is looked up on every call, and against the activity
		// rather than mCtx.
		tb_ling_login = (RelativeLayout) mDialog.findViewById(ResourceUtil.getIdIdentifier(activity, "tb_ling_login")) ;

		mGuestImg.setOnClickListener(this);
		mGuestTv.setOnClickListener(this);
		mAccountImg.setOnClickListener(this);
		mAccountTv.setOnClickListener(this);
		tb_ling_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mGuestImg == v || mGuestTv == v) {
			this.mPresent.guestLogin();
		} else if (mAccountImg == v || mAccountTv == v) {
			stepToAccountRegisterLayout();
		}else if(tb_ling_login == v){
			// The model is given this object as its callback, so the result arrives in
			// onModelSuccesses rather than in the presenter callbacks.
			GetSystemInfoRequestData mGetSystemInfoRequestData = new GetSystemInfoRequestData(mGameAct);
			mGetSystemInfoModel = new GetSystemInfoModel(this, mGetSystemInfoRequestData);
			mGetSystemInfoModel.executeTask();
		}
	}

	private void stepToAccountRegisterLayout() {
		mDialog.displayAccountRegisterLayout();
	}

	@Override
	public void onPresentError(int type,com.dorvolin.flby.entity.Error error) {
		// NULL_FLAG gets a generic network toast, CANCEL_FLAG is only logged because the user
		// chose it, and any other code shows the server's message as it is.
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
	public void onPresentSuccess(int type,ResponseData responseData) {
		//游客登录
		Logger.d("guest login successfully, so dismiss the dialog");
		// The only presenter request started here is guestLogin, so the response is cast to
		// LoginResponseData; detaching first unhooks this layout from the presenter before the
		// dialog handles the login.
		mPresent.detachView(this);
		mDialog.callbackOnLoginSuccess((LoginResponseData)responseData);
	}

	@Override
	protected void initPresenter() {
		// The presenter is created once and kept across re-initialisation; only the attach step is
		// repeated each time.
		if (null == mPresent) {
			mPresent = new ChooseLoginPresent(mCtx,activity);
		}

		this.mPresent.attachView(this);
	}

	@Override
	protected void saveState() {

	}

	@Override
	protected void restoreState() {

	}

	@Override
	protected void onLoadingDialogCancel() {
		mPresent.cancelTask(1);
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
		// Results are told apart by methodName. The catch turns any failure in the cast, the URL
		// parse or the activity launch (such as no app able to view the URL) into a network-error
		// toast.
		try {
			if (methodName.equals("GetSystemInfoResponseData")){
				GetSystemInfoResponseData mGetSystemInfoResponseData = (GetSystemInfoResponseData)mResponseData;
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(Uri.parse(mGetSystemInfoResponseData.getAppUrl()));
				activity.startActivity(intent);
			}
		} catch (Exception e) {
			ToastUtil.showByName(mCtx, "min77_network_error");
		}
	}

}
