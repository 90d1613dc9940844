/*
 * Builds the login screen inside the login dialog, fills the username and password fields from
 * locally saved login info, and handles login, switching to the register or find-password screens,
 * and a button that fetches system info and opens the returned app URL. initView inflates the
 * layout, binds every listener to this object, then calls restoreState to fill the fields and the
 * username drop list. The drop list holds the saved usernames except the one currently filled in
 * (mLocalPopulatedUsername), and the two are swapped whenever the user picks from the list. Login
 * goes through LoginPresent, and success hands the response to the dialog. Before switching
 * screens the layout detaches the presenter and saves the typed username so the next restoreState
 * can put it back.
 */
package com.dorvolin.flby.view.layout;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.dorvolin.flby.present.LoginPresent;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.LoginInfoUtil;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.flby.util.ToastUtil;
import com.dorvolin.flby.view.dialog.LoginDialog;
import com.dorvolin.flby.widget.Min77EditText;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, focus, drop and list-item listener, and as the model callback for the
 * system-info request.
 */
public class LoginLayout extends BaseLayout implements Min77EditText.OnEtFocusChangeListener, Min77EditText.OnEtDropListener, AdapterView.OnItemClickListener, BasePresent {
	
	private LoginDialog mDialog;
	private int mLayoutId;
	private int mUsernameId;
	private int mPwdId;
	private int mLoginId;
	private int mStepToRegId;
	private int mStepToFindPwdId;
	private int mDropUsernameContainerId;
	private int mDropUsernameId;
	//用户登录时记录输入的用户信息
	private Min77EditText mUsernameEt;
	private Min77EditText mPwdEt;
	private Button mLoginBtn;
	private TextView mStepToRegTv;
	private TextView mStepToFindPwdTv;
	private RelativeLayout tb_ling_login;
	private LinearLayout mDropUsernameContainerLl;
	private ListView mDropUsernameLv;
	
	/**
	 * Maps each saved username to its saved password; a password stored as a single space is shown
	 * as an empty field.
	 */
	private Map<String, String> mLoginInfo;
	/**
	 * The drop list's backing list; the same object is handed to the adapter, so every add or
	 * remove must be followed by notifyDataSetChanged.
	 */
	private List<String> mUsernameList;
	private ArrayAdapter<String> mAdapter;
	private LoginPresent mPresent;
	/**
	 * 上一次填充的本地保存的用户数据，每第一次初始化布局的时候确定，
	 * 下次退出时如果本次填充用户名没有变化，保持不变，如果变化了，将之前的用户名放回列表，把选中的用户名设为本对象的值
	 */
	private String mLocalPopulatedUsername;
	/**
	 * 跳转到登录页时预填的用户名
	 */
	private String mPopulatedUsername;
	
	
	//input state
	private String mUsername;
	
	/**
	 * Either "username" or "pwd", set only when a field gains focus; restoreState focuses the
	 * password field only when it is "pwd", and the username field otherwise, including when it is
	 * still null.
	 */
	private String mCurrentFocusEtFlag;
	private BaseModel mGetSystemInfoModel;
	private Activity activity;
	public LoginLayout(LoginDialog dialog,Activity act) {
		super(act);
		activity = act;
		mDialog = dialog;
		mLocalPopulatedUsername = "";
	}

	@Override
	protected void initView() {
		// A zero id means it has not been resolved yet; once resolved it is reused on later
		// initView calls.
		if (mLayoutId == 0) {
			mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx, "min77_login");
		}
		mDialog.setContentView(mLayoutId);
		
		//初始化view
		if (mUsernameId == 0) {
			mUsernameId = ResourceUtil.getIdIdentifier(mCtx, "login_username_et");
		}
		if (mDropUsernameContainerId == 0) {
			mDropUsernameContainerId = ResourceUtil.getIdIdentifier(mCtx, "login_drop_username_ll");
		}
		if (mDropUsernameId == 0) {
			mDropUsernameId = ResourceUtil.getIdIdentifier(mCtx, "login_drop_username_lv");
		}
		if (mPwdId == 0) {
			mPwdId = ResourceUtil.getIdIdentifier(mCtx, "login_pwd_et");
		}
		if (mLoginId == 0) {
			mLoginId = ResourceUtil.getIdIdentifier(mCtx, "login_login_btn");
		}
		if (mStepToRegId == 0) {
			mStepToRegId = ResourceUtil.getIdIdentifier(mCtx, "login_register_tv");
		}
		if (mStepToFindPwdId == 0) {
			mStepToFindPwdId = ResourceUtil.getIdIdentifier(mCtx, "login_find_pwd_tv");
		}
		
		mUsernameEt = (Min77EditText) mDialog.findViewById(mUsernameId);
		mDropUsernameContainerLl = (LinearLayout) mDialog.findViewById(mDropUsernameContainerId);
		mDropUsernameLv = (ListView) mDialog.findViewById(mDropUsernameId);
		mPwdEt = (Min77EditText) mDialog.findViewById(mPwdId);
		mLoginBtn = (Button) mDialog.findViewById(mLoginId);
		mStepToRegTv = (TextView) mDialog.findViewById(mStepToRegId);
		mStepToFindPwdTv = (TextView) mDialog.findViewById(mStepToFindPwdId);
		// This id is resolved on every initView call rather than cached like the others.
		tb_ling_login = ((RelativeLayout) mDialog.findViewById(ResourceUtil.getIdIdentifier(activity, "tb_ling_login")));
		
		//初始化view行为
		//1 下拉显示控件
		mUsernameEt.setOnEtDropListener(this);
		//2 按钮点击事件
		mLoginBtn.setOnClickListener(this);
		mStepToRegTv.setOnClickListener(this);
		mStepToFindPwdTv.setOnClickListener(this);
		tb_ling_login.setOnClickListener(this);
		//3 edittext 焦点转移事件，在这里的作用是记录当前focus状态，方便状态还原
		mUsernameEt.setOnEtFocusChangeListener(this);
		mPwdEt.setOnEtFocusChangeListener(this);
		//4 列表事件处理
		mDropUsernameLv.setOnItemClickListener(this);
		// Must run after the views are bound, because it writes into the edit texts and sets the
		// drop list's adapter.
		restoreState();
	}
	
	
	public void setUsername(String username) {
		mPopulatedUsername = username;
	}

	/**
	 * Rebuilds the username list from the key order of the saved map. When populateEt is true and
	 * the list is not empty, the first key is taken out of the list and filled into both fields,
	 * so the drop list offers only the others: saved keys [a, b, c] leave "a" in the fields and
	 * [b, c] in the list. When false, the fields are untouched and every key is listed.
	 */
	private void populateLocalLoginInfo(boolean populateEt) {
		//1 从本地读取mLoginInfo
		mLoginInfo = LoginInfoUtil.getLoginInfo(mCtx);
		Logger.d("populateLocalLoginInfo() = " + mLoginInfo);
		mUsernameList = new LinkedList<String>(mLoginInfo.keySet());
		if (populateEt && mUsernameList.size() > 0) {
			//2 初始化本地最后一次登录的登录帐号
			mLocalPopulatedUsername = mUsernameList.remove(0);
			String password = mLoginInfo.get(mLocalPopulatedUsername);
			//3 初始化登录帐号
			mUsernameEt.setInputText(mLocalPopulatedUsername);
			//4 初始化登录密码
			if (password.equals(" ")) {
				password = "";
			}
			mPwdEt.setInputText(password);
		}
		//5 初始化填充listview
		mAdapter = new ArrayAdapter<String>(mCtx, ResourceUtil.getLayoutIdentifier(mCtx, "min77_username_drop"), mUsernameList);
		mDropUsernameLv.setAdapter(mAdapter);
	}

	@Override
	protected void initPresenter() {
		// The presenter is created once; attachView runs on every init because switching screens
		// detaches it.
		if (mPresent == null) {
			mPresent = new LoginPresent(mCtx);
		}
		mPresent.attachView(this);
	}
	

	@Override
	public void onPresentError(int type, com.dorvolin.flby.entity.Error error) {
		// A null response shows the network error toast, a user cancel is only logged, and any
		// other error shows the message it carries.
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
		// The cast assumes every success delivered to this layout is a login response.
		mPresent.detachView(this);
		mDialog.callbackOnLoginSuccess((LoginResponseData) responseData);
	}

	@Override
	public void onClick(View v) {
		if (mStepToRegTv == v) {
			doStepToAccountRegister();
		} else if (mLoginBtn == v) {
			doLogin();
		} else if (mStepToFindPwdTv == v) {
			doStepToFindPwd();
		} else if(tb_ling_login == v) {
			// A new request and model are built on every click; the result comes back through
			// onModelSuccesses.
			GetSystemInfoRequestData mGetSystemInfoRequestData = new GetSystemInfoRequestData(mGameAct);
			mGetSystemInfoModel = new GetSystemInfoModel(this, mGetSystemInfoRequestData);
			mGetSystemInfoModel.executeTask();
		}
	}

	@Override
	public void onEtFocusChange(View view, boolean hasFocus) {
		// The flag changes only on gaining focus, so losing focus keeps the last focused field.
		if (mUsernameEt == view) {
			if (hasFocus) {
				mCurrentFocusEtFlag = "username";
			}
		} else if (mPwdEt == view) {
			if (hasFocus) {
				mCurrentFocusEtFlag = "pwd";
			}
		}
	}

	/**
	 * The presenter is detached and the typed username saved before the dialog swaps layouts.
	 */
	private void doStepToFindPwd() {
		mPresent.detachView(this);
		saveState();
		mDialog.displayFindPwdLayout();
	}
	
	private void doStepToAccountRegister() {
		mPresent.detachView(this);
		saveState();
		mDialog.displayAccountRegisterLayout();
	}

	/**
	 * Validation trims, but the raw text is sent: " bob " passes the check and is sent with its
	 * spaces.
	 */
	private void doLogin() {
		String username = mUsernameEt.getInputText();
		String password = mPwdEt.getInputText();
		boolean checkInput = checkInput(username, password);
		if (checkInput) {
			mPresent.login(username, password);
		}
	}
	
	/**
	 * The password is checked only when the username passes, so at most one error toast appears.
	 */
	private boolean checkInput(String username, String password) {
		boolean check = false;
		boolean checkUsername = checkUsername(username);
		if (checkUsername) {
			check = checkPassword(password);
		}
		return check;
	}

	private boolean checkUsername(String username) {
		boolean check = true;
		if (TextUtils.isEmpty(username.trim())) {
			check = false;
			ToastUtil.showByName(mCtx, "min77_username_empty_error");
		}
		return check;
	}
	
	private boolean checkPassword(String password) {
		boolean check = true;
		if (TextUtils.isEmpty(password.trim())) {
			check = false;
			ToastUtil.showByName(mCtx, "min77_password_error");
		}
		return check;
	}

	@Override
	protected void saveState() {
		// Clearing the prefilled username makes a value from setUsername apply to one restore
		// only.
		mUsername = mUsernameEt.getInputText();
		mPopulatedUsername = "";
	}

	@Override
	protected void restoreState() {
		// A prefilled username is shown with an empty, focused password field, and its saved entry
		// is removed from local storage before the list is rebuilt without filling the fields.
		// With no prefill, the first saved entry fills both fields. Any saved typed username then
		// overrides the username text. For example, if the user typed "x" before leaving, "x"
		// replaces the first saved name while that entry's password stays.
		if (!TextUtils.isEmpty(mPopulatedUsername)) {
			mUsernameEt.setInputText(mPopulatedUsername);
			mUsername = mPopulatedUsername;
			mPwdEt.setInputText("");
			mPwdEt.requestEtFocus();
			LoginInfoUtil.removeLoginInfo(mCtx, mPopulatedUsername);
			populateLocalLoginInfo(false);
		} else {
			populateLocalLoginInfo(true);
		}
		
		if (!TextUtils.isEmpty(mUsername)) {
			mUsernameEt.setInputText(mUsername);
		}
		if ("pwd".equals(mCurrentFocusEtFlag)) {
			mPwdEt.requestEtFocus();
		} else {
			mUsernameEt.requestEtFocus();
		}
	}


	@Override
	protected void onLoadingDialogCancel() {
		// Task id 1 is what this layout cancels when the loading dialog is dismissed.
		mPresent.cancelTask(1);
	}

	@Override
	public void onEtDrop(View view, boolean dropOn) {
		Logger.d("dropOn = " + dropOn);
		if (dropOn) {
			//将用户名下拉按钮打开的话，首先查看最后一次填充的用户名是否发生了变化
			if (!mLocalPopulatedUsername.equals(mUsernameEt.getInputText()) 
					&& !TextUtils.isEmpty(mLocalPopulatedUsername)) {
				mUsernameList.add(0, mLocalPopulatedUsername);
				mLocalPopulatedUsername = "";
				mAdapter.notifyDataSetChanged();
			}
			mDropUsernameContainerLl.setVisibility(View.VISIBLE);
		} else {
			mDropUsernameContainerLl.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//将选中的用户名、密码显示在输入框
		String username = mUsernameList.get(position);
		String password = mLoginInfo.get(username);
		mUsernameEt.setInputText(username);
		mUsernameEt.closeDropOn();
		if (password.equals(" ")) {
			password = "";
		}
		mPwdEt.setInputText(password);
		//隐藏用户名下拉列表
		mDropUsernameContainerLl.setVisibility(View.GONE);
		//list中记录最后一个填充的用户名，再将选中的用户名从列表中删除
		String mRemoveUsername = mUsernameList.remove(position);
		if (!TextUtils.isEmpty(mLocalPopulatedUsername)) {
			mUsernameList.add(0, mLocalPopulatedUsername);
		}
		mLocalPopulatedUsername = mRemoveUsername;
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void attachView(View instance) {
		
	}

	@Override
	public void detachView() {
		
	}

	@Override
	public boolean isViewAttached() {
		return false;
	}

	@Override
	public void cancelTask(int taskId) {
		
	}

	@Override
	public void onModelSuccess(
			com.dorvolin.flby.app.network.entity.response.ResponseData responseData) {
		
	}

	/**
	 * Acts only when the tag is "GetSystemInfoResponseData", opening the returned app URL with a
	 * VIEW intent. Any exception on the way, such as a failed cast or no activity able to handle
	 * the intent, shows the network error toast.
	 */
	@Override
	public void onModelSuccesses(
			com.dorvolin.flby.app.network.entity.response.ResponseData responseData,
			String string) {
		try{
			if(string.equals("GetSystemInfoResponseData")){
				GetSystemInfoResponseData mGetSystemInfoResponseData = (GetSystemInfoResponseData)responseData;
				Intent intent=new Intent();
		        intent.setAction("android.intent.action.VIEW");
		        Uri contentUrl = Uri.parse(mGetSystemInfoResponseData.getAppUrl());
		        intent.setData(contentUrl);
		        activity.startActivity(intent);
			}
		}catch(Exception e){
			ToastUtil.showByName(mCtx, "min77_network_error");
		}
	}

	@Override
	public void onModelFail(Error error) {
		
	}
}
