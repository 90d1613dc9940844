/*
 * Account tab of the user center. It inflates the account layout and wires three rows to static
 * MainActivity methods that open the security, profile and service-check screens, then fetches
 * account data with the saved token as soon as its view is created. Results come back through the
 * BasePresent callbacks, and only a response tagged AccountResponseData fills in the username and
 * phone. The same fetch runs again when a phone or head change is reported through the two change
 * callbacks, so those screens refresh this tab.
 */
package com.dorvolin.flby.app.home_page;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.app.accountSaft.ChangeHeadCallback;
import com.dorvolin.flby.app.accountSaft.ChangePhoneCallback;
import com.dorvolin.flby.app.network.entity.request.AccountRequestData;
import com.dorvolin.flby.app.network.entity.response.AccountResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.AccountModel;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.util.ResourceUtil;

/*
 * 账号标签：显示账号与绑定手机，进入账号安全、个人资料、客服QQ校验
 * 账号安全各界面加在 account_layout_ll 里，返回时通过回调刷新账号信息
 */
public class AccountFragment extends Fragment implements BasePresent, ChangePhoneCallback, ChangeHeadCallback {

	private View mContentView;
	private TextView user_id_tv, phone;
	private LinearLayout account_safe_ll, user_info_ll, service_qq_ll;
	/**
	 * A new AccountModel replaces this on every fetch.
	 */
	private BaseModel mAccountModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mContentView = inflater.inflate(ResourceUtil.getLayoutIdentifier(getActivity(),
				"min77_app_fragment_account_layout"), container, false);

		user_id_tv = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(), "user_id_tv"));
		phone = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(), "phone"));
		//账号安全
		account_safe_ll = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(), "account_safe_ll"));
		account_safe_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.createAccountSafeUnboundFragment();
			}
		});
		//个人资料
		user_info_ll = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(), "user_info_ll"));
		user_info_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.createUserInfoFragment();
			}
		});
		//客服QQ校验
		service_qq_ll = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(), "service_qq_ll"));
		service_qq_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.createQQCertificationFragment();
			}
		});

		// Runs after the views are found, so a reply has its text fields ready.
		requestAccount();
		return mContentView;
	}

	//请求帐号信息
	private void requestAccount() {
		// SDKConstants.TOKEN is read at call time, so each refresh sends the token currently set.
		AccountRequestData mAccountRequestData = new AccountRequestData(getActivity(), SDKConstants.TOKEN);
		mAccountModel = new AccountModel(this, mAccountRequestData);
		mAccountModel.executeTask();
	}

	@Override
	public void onChange() {
		// A phone bind or change has finished; fetching again updates the phone line.
		requestAccount();
	}

	@Override
	public void onChangeHead() {
		requestAccount();
	}

	/**
	 * Left empty; results are handled in onModelSuccesses, which carries a type tag.
	 */
	@Override
	public void onModelSuccess(ResponseData responseData) {
	}

	@Override
	public void onModelSuccesses(ResponseData responseData, String type) {
		// Any exception during the cast or the text update is swallowed, and the previous text
		// stays in place.
		try {
			// The tag decides which response class to cast to; replies with any other tag are
			// ignored.
			if (type.equals("AccountResponseData")) {
				AccountResponseData mAccountResponseData = (AccountResponseData) responseData;
				user_id_tv.setText(mAccountResponseData.getUsername());
				phone.setText(mAccountResponseData.getPhone());
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onModelFail(Error error) {
		try {
			// Wrapped because getActivity() can be null once the fragment is detached.
			Toast.makeText(getActivity(), "网络请求出错", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

	@Override
	public void attachView(View view) {
	}

	@Override
	public void detachView() {
	}

	@Override
	public boolean isViewAttached() {
		return false;
	}

	@Override
	public void cancelTask(int taskType) {
	}
}
