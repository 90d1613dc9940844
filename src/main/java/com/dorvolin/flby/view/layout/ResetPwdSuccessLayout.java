/*
 * Shows a password-reset success screen inside a LoginDialog. initView sets the dialog's content
 * to a layout looked up by resource name, finds the hint text and confirm button, and builds a
 * multi-coloured hint from two string resources around the stored username. Pressing confirm hands
 * that username to the dialog's login layout. Call setUsername before initView, because
 * processHint reads mUsername at that point.
 */
package com.dorvolin.flby.view.layout;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.flby.util.TextViewMultiColorUtil;
import com.dorvolin.flby.view.dialog.LoginDialog;

public class ResetPwdSuccessLayout extends BaseLayout {

	private LoginDialog mDialog;
	/**
	 * Resource ids start at 0 and are looked up only while still 0, so later initView calls skip
	 * the name lookup.
	 */
	private int mLayoutId;
	private int mHintId;
	private int mConfirmId;
	private TextView mHintTv;
	private Button mConfirmBtn;
	private String mUsername;

	public ResetPwdSuccessLayout(LoginDialog dialog, Activity act) {
		super(act);
		mDialog = dialog;
	}

	public void setUsername(String username) {
		mUsername = username;
	}
	
	@Override
	public void onClick(View v) {
		// Identity comparison means only the confirm button reacts.
		if (mConfirmBtn == v) {
			doStepToLogin();
		}
	}
	
	private void doStepToLogin() {
		mDialog.displayLoginLayout(mUsername);
	}

	@Override
	protected void initView() {
		if (mLayoutId == 0) {
			mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx, "min77_resetpwd_success");
		}
		// Content must be set before the findViewById calls below, which search the dialog's
		// current content.
		mDialog.setContentView(mLayoutId);
		
		//初始化view
		if (mHintId == 0) {
			mHintId = ResourceUtil.getIdIdentifier(mCtx, "reset_pwd_success_hint_tv");
		}
		if (mConfirmId == 0) {
			mConfirmId = ResourceUtil.getIdIdentifier(mCtx, "reset_pwd_success_confirm_btn");
		}
		
		mHintTv = (TextView) mDialog.findViewById(mHintId);
		mConfirmBtn = (Button) mDialog.findViewById(mConfirmId);
		
		//初始化view行为
		mConfirmBtn.setOnClickListener(this);
		
		processHint();
	}

	private void processHint() {
		// Colours pair with texts by index, so the username takes the middle colour.
		int[] colors = {-5000269, -16737793, -5000269};
        String beginText = mCtx.getString(ResourceUtil.getStringIdentifer(mCtx, "min77_reset_pwd_hint_begin"));
        String endText = mCtx.getString(ResourceUtil.getStringIdentifer(mCtx, "min77_reset_pwd_hint_end"));
        String[] texts = {beginText, mUsername, endText};
		TextViewMultiColorUtil.setMultiColor(mHintTv, colors, texts);
	}
	
	@Override
	protected void initPresenter() {
		
	}

	@Override
	public void onPresentError(int type, com.dorvolin.flby.entity.Error error) {
		
	}

	@Override
	public void onPresentSuccess(int type, ResponseData responseData) {
		
	}

	@Override
	protected void saveState() {
		
	}

	@Override
	protected void restoreState() {
		
	}

	@Override
	protected void onLoadingDialogCancel() {
		
	}

}
