/*
 * Runs the real-name certification screen, which shows a name and ID number and submits them for
 * certification. When the view is built, both fields are filled from the "AccountInfo" shared
 * preferences in masked form. If a stored ID is longer than four characters, both fields are
 * locked and the submit button is hidden. Submit builds a request from the session token and the
 * two typed values and runs it through a model, with this fragment as the presenter that gets the
 * reply. A success reply masks and locks the fields the same way and notifies the optional
 * callback.
 */
package com.dorvolin.flby.app.accountSaft;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.app.network.entity.request.AccountCertificationRequestData;
import com.dorvolin.flby.app.network.entity.response.AccountCertificationResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.AccountCertificationModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.ResourceUtil;

/**
 * 实名认证
 */
public class AccountCertificationFragment extends Fragment implements BasePresent {
	/**
	 * Root of the inflated layout; every view below is looked up from it.
	 */
	private View mContentView;
	private LinearLayout back_llt;
	private TextView back_to_game_tv;
	private LinearLayout account_certification_ll;
	private EditText name_et;
	private EditText id_number_et;
	private TextView commit_tv;
	/**
	 * A new model is built on every submit tap; earlier ones are not cancelled here.
	 */
	private AccountCertificationModel mAccountCertificationModel;
	/**
	 * Set only by the one-argument constructor, so it is null after the no-argument one and no
	 * notification happens then.
	 */
	private ChangePhoneCallback mChangePhoneCallback;

	public AccountCertificationFragment() {

	}

	public AccountCertificationFragment(ChangePhoneCallback changePhoneCallback) {
		mChangePhoneCallback = changePhoneCallback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 界面绘制
		mContentView = inflater.inflate(ResourceUtil.getLayoutIdentifier(
				getActivity(), "min77_app_fragment_account_certification"),
				container, false);
		commit_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity(), "commit_tv"));
		SharedPreferences share = getActivity().getSharedPreferences(
				"AccountInfo", Activity.MODE_PRIVATE);
		name_et = (EditText) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity(), "name_et"));
		// 获取存储的用户名
		String name_st = share.getString("name", "");
		// Masking keeps only the first character, so "Wang" becomes "W**". A one-character or
		// empty name is shown unchanged.
		if (name_st.length() > 1) {
			name_st = name_st.substring(0, 1) + "**";
		}
		name_et.setText(name_st);
		id_number_et = (EditText) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity(), "id_number_et"));
		// 获取存储的身份证号
		String id_number_st = share.getString("idcard", "");
		int id_number_length = id_number_st.length();
		// Example: "123456789012345678" becomes "1234" + "*****" + "678". Only a stored ID longer
		// than four characters locks the screen as already certified. A shorter or empty one
		// leaves both fields editable and submit visible.
		if (id_number_length > 4) {
			id_number_st = id_number_st.substring(0, 4) + "*****"
					+ id_number_st.substring(id_number_length - 3, id_number_length);
			commit_tv.setVisibility(View.INVISIBLE);
			name_et.setFocusable(false);
			name_et.setFocusableInTouchMode(false);
			id_number_et.setFocusable(false);
			id_number_et.setFocusableInTouchMode(false);
		}
		id_number_et.setText(id_number_st);
		back_llt = (LinearLayout) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity(), "back_llt"));
		// Removing only this fragment reveals whatever lies beneath it, while back_to_game_tv
		// finishes the whole activity.
		back_llt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().beginTransaction().remove(
						AccountCertificationFragment.this).commit();
			}
		});
		back_to_game_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity(), "back_to_game_tv"));
		back_to_game_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		account_certification_ll = (LinearLayout) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity(),
						"account_certification_ll"));
		// The empty listener consumes taps on this panel so they do not reach views underneath.
		account_certification_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//吸收事件
			}
		});
		commit_tv.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Logger.d(name_et.getText() + "提交" + id_number_et.getText());
				// Appending "" turns each Editable into a String of the current text.
				AccountCertificationRequestData mAccountCertificationRequestData = new AccountCertificationRequestData(
						getActivity(), SDKConstants.TOKEN, name_et.getText()
								+ "", id_number_et.getText() + "");
				mAccountCertificationModel = new AccountCertificationModel(
						AccountCertificationFragment.this, mAccountCertificationRequestData);
				// The reply arrives later in onModelSuccess or onModelFail on this fragment.
				mAccountCertificationModel.executeTask();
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
			// A wrong response type or a null message throws here and is caught below, where it is
			// only logged.
			AccountCertificationResponseData mAccountCertificationResponseData = (AccountCertificationResponseData) responseData;
			// Only this exact message, "certification succeeded", locks the form. Any other
			// message is just shown in the toast.
			if (mAccountCertificationResponseData.getMsg().equals("认证成功")) {
				// Applies the same masking as onCreateView to the submitted values, so the screen
				// looks the way it will when reopened with stored data.
				String name_cer = name_et.getText() + "";
				if (name_cer.length() > 1) {
					name_cer = name_cer.substring(0, 1) + "**";
				}
				name_et.setText(name_cer);
				name_et.setFocusable(false);
				name_et.setFocusableInTouchMode(false);
				String id_number_cer = id_number_et.getText() + "";
				int id_number_length = id_number_cer.length();
				if (id_number_length > 4) {
					id_number_cer = id_number_cer.substring(0, 4) + "*****"
							+ id_number_cer.substring(id_number_length - 3, id_number_length);
				}
				id_number_et.setText(id_number_cer);
				id_number_et.setFocusable(false);
				id_number_et.setFocusableInTouchMode(false);
				commit_tv.setVisibility(View.INVISIBLE);
				if (mChangePhoneCallback != null) {
					mChangePhoneCallback.onChange();
				}
			}
			// The server message is shown whether or not certification succeeded.
			Toast.makeText(getActivity(),
					mAccountCertificationResponseData.getMsg(),
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Logger.d("AccountCertificationFragment");
		}

	}

	@Override
	public void onModelSuccesses(ResponseData responseData, String st) {
	}

	@Override
	public void onModelFail(Error error) {
		try {
			// Any request error gives the same generic "network request failed" toast. An
			// exception while showing it is only logged.
			Toast.makeText(getActivity(), "网络请求出错", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Logger.d("AccountCertificationFragment");
		}

	}
}
