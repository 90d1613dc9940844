/*
 * Runs a three-step phone rebinding flow on one screen, with the current step held in pageNo.
 * Building the view requests account info; the reply fills in the current phone number. In step 1
 * the user enters a new number and a code is sent to the old phone. In step 2 that code is
 * verified, and on success a code goes to the new phone and step 3 begins. In step 3 the old
 * number, the new number and the new code are submitted. Every server reply enters
 * onModelSuccesses with a string tag naming the response class, which picks the branch that
 * updates the UI and pageNo. A Handler drives a 60-second countdown on the resend button.
 */
package com.dorvolin.flby.app.accountSaft;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.app.network.entity.request.AccountChangeBoundRequestData;
import com.dorvolin.flby.app.network.entity.request.AccountCheckCodeRequestData;
import com.dorvolin.flby.app.network.entity.request.AccountGetCodeRequestData;
import com.dorvolin.flby.app.network.entity.request.AccountRequestData;
import com.dorvolin.flby.app.network.entity.response.AccountChangeBoundResponseData;
import com.dorvolin.flby.app.network.entity.response.AccountCheckCodeResponseData;
import com.dorvolin.flby.app.network.entity.response.AccountGetCodeResponseData;
import com.dorvolin.flby.app.network.entity.response.AccountResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.AccountChangeBoundModel;
import com.dorvolin.flby.app.network.model.AccountCheckCodeModel;
import com.dorvolin.flby.app.network.model.AccountGetCodeModel;
import com.dorvolin.flby.app.network.model.AccountModel;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.ResourceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机解绑第一阶段
 */
public class AccountChangeBindFirstFragment extends Fragment implements
		BasePresent {
	/**
	 * Current step, 1 to 3, read by both the commit and resend handlers. It moves to 2 when the
	 * first code is requested and to 3 only after the old-phone code is verified.
	 */
	private int pageNo = 1;
	private View mContentView;
	private TextView back_to_game_tv;
	private TextView account_tv;
	private LinearLayout call_online_servicer_ll;
	private TextView call_online_servicer_tv;
	private EditText new_phone_number_et;
	private TextView old_number_tv;
	private LinearLayout back_llt;
	private LinearLayout account_certification_ll;
	private TextView commit_tv;
	private ChangePhoneCallback mChangePhoneCallback;
	private BaseModel mAccountModel;
	private AccountGetCodeModel mAccountGetCodeModel;
	private AccountCheckCodeModel mAccountCheckCodeModel;
	private AccountChangeBoundModel mAccountChangeBoundModel;
	/**
	 * Stays null until the account reply arrives; step 1 ignores commit while it is null.
	 */
	private String old_phone;
	private String old_phone_hidden;
	private String new_phone;
	private String phoneHead;
	private String phoneTail;
	private TextView getCode;
	/**
	 * Seconds left before the resend label and colour are restored.
	 */
	private int codeCountdown;
	/**
	 * The Handler and Runnable of the running countdown are kept so a new countdown or a step
	 * change can cancel it.
	 */
	private Handler handler;
	private Runnable runnable;

	public AccountChangeBindFirstFragment() {

	}

	public AccountChangeBindFirstFragment(ChangePhoneCallback changePhoneCallback) {
		mChangePhoneCallback = changePhoneCallback;
		Logger.d("qchangePhoneCallback");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Requested each time the view is created. The AccountResponseData branch of
		// onModelSuccesses sets old_phone from the reply.
		AccountRequestData mAccountRequestData = new AccountRequestData(
				getActivity(), SDKConstants.TOKEN);
		mAccountModel = new AccountModel(this, mAccountRequestData);
		mAccountModel.executeTask();
		// 界面绘制
		mContentView = inflater.inflate(ResourceUtil.getLayoutIdentifier(
				getActivity(), "min77_app_fragment_account_chang_bind_first"),
				container, false);
		back_to_game_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity(), "back_to_game_tv"));
		back_to_game_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		account_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity(), "account_tv"));
		call_online_servicer_ll = (LinearLayout) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity(),
						"call_online_servicer_ll"));
		old_number_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity(), "old_number_tv"));
		new_phone_number_et = (EditText) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity(),
						"new_phone_number_et"));
		call_online_servicer_tv = (TextView) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity(),
						"call_online_servicer_tv"));
		call_online_servicer_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// 系统默认的action，用来打开默认的浏览器
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(SDKConstants.GM_URL);
				intent.setData(content_url);
				getActivity().startActivity(intent);
			}
		});
		getCode = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity(), "getCode"));
		// Resend targets the old phone in step 2 and the new phone in step 3; in step 1 the button
		// is hidden and the tap does nothing.
		getCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pageNo == 2) {
					AccountGetCodeRequestData mAccountGetCodeRequestData = new AccountGetCodeRequestData(
							getActivity(), SDKConstants.TOKEN, old_phone,
							"bind_phone");
					mAccountGetCodeModel = new AccountGetCodeModel(
							AccountChangeBindFirstFragment.this, mAccountGetCodeRequestData);
					mAccountGetCodeModel.executeTask();
					
				} else if (pageNo == 3) {
					AccountGetCodeRequestData mAccountGetCodeRequestData = new AccountGetCodeRequestData(
							getActivity(), SDKConstants.TOKEN, new_phone,
							"bind_phone");
					mAccountGetCodeModel = new AccountGetCodeModel(
							AccountChangeBindFirstFragment.this, mAccountGetCodeRequestData);
					mAccountGetCodeModel.executeTask();
				}
			}
		});
		// Hidden until a code has been requested.
		getCode.setVisibility(View.GONE);
		call_online_servicer_ll.setVisibility(View.GONE);
		back_llt = (LinearLayout) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity(), "back_llt"));
		back_llt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().beginTransaction().remove(
						AccountChangeBindFirstFragment.this).commit();
			}
		});
		account_certification_ll = (LinearLayout) mContentView
				.findViewById(ResourceUtil.getIdIdentifier(getActivity(),
						"account_certification_ll"));
		account_certification_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.d("吸收单击事件");
			}
		});
		commit_tv = (TextView) mContentView.findViewById(ResourceUtil
				.getIdIdentifier(getActivity(), "commit_tv"));
		commit_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pageNo == 1) {
					if (old_phone == null) {// 帐号信息还未返回
						return;
					}
					// The new number is captured here and reused for the step 3 code and the final
					// rebinding request.
					new_phone = new_phone_number_et.getText() + "";
					if (isMobileNO(new_phone_number_et.getText() + "")) {
						// Entering the currently bound number is rejected.
						if (old_phone.equals(new_phone_number_et.getText() + "")) {
							Toast.makeText(getActivity(), "请输入新手机号码",
									Toast.LENGTH_SHORT).show();
						} else {
							// The first code goes to the old number. The same input field is then
							// reused for code entry.
							AccountGetCodeRequestData mAccountGetCodeRequestData = new AccountGetCodeRequestData(
									getActivity(), SDKConstants.TOKEN,
									old_phone, "bind_phone");
							mAccountGetCodeModel = new AccountGetCodeModel(
									AccountChangeBindFirstFragment.this,
									mAccountGetCodeRequestData);
							mAccountGetCodeModel.executeTask();
							
							new_phone_number_et.setHint("请输入验证码");
							new_phone_number_et.setText("");
							getCode.setVisibility(View.VISIBLE);
							call_online_servicer_ll.setVisibility(View.VISIBLE);
							old_number_tv.setText("*已向原号码："
									+ old_phone_hidden + "发送了一条验证消息");
							pageNo = 2;
						}
					} else {
						Toast.makeText(getActivity(), "手机号格式有误，请重新输入",
								Toast.LENGTH_SHORT).show();
					}
				} else if (pageNo == 2) {
					// Checks the typed code against the old phone. pageNo only changes when the
					// success reply arrives.
					AccountCheckCodeRequestData mAccountCheckCodeRequestData = new AccountCheckCodeRequestData(
							getActivity(), SDKConstants.TOKEN, old_phone,
							new_phone_number_et.getText() + "");
					mAccountCheckCodeModel = new AccountCheckCodeModel(
							AccountChangeBindFirstFragment.this,
							mAccountCheckCodeRequestData);
					mAccountCheckCodeModel.executeTask();
				} else if (pageNo == 3) {
					// Sends the old number, the new number from step 1 and the code just typed for
					// the new phone.
					AccountChangeBoundRequestData mAccountChangeBoundRequestData = new AccountChangeBoundRequestData(
							getActivity(), SDKConstants.TOKEN, old_phone,
							new_phone, new_phone_number_et.getText() + "");
					mAccountChangeBoundModel = new AccountChangeBoundModel(
							AccountChangeBindFirstFragment.this,
							mAccountChangeBoundRequestData);
					mAccountChangeBoundModel.executeTask();
				}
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

	/**
	 * Left empty; this screen handles its replies in onModelSuccesses by tag.
	 */
	@Override
	public void onModelSuccess(ResponseData responseData) {

	}

	@Override
	public void onModelFail(Error error) {
		try {
			Toast.makeText(getActivity(), "网络请求出错", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Logger.d("AccountChangeBindFirstFragment");
		}

	}

	@Override
	public void onModelSuccesses(ResponseData responseData, String st) {
		try {
			// The tag picks both the branch and the cast. A tag that does not match its type
			// throws, and the exception is caught and logged at the end.
			if (st.equals("AccountResponseData")) {
				AccountResponseData accountResponseData = (AccountResponseData) responseData;
				// If the username is empty, old_phone stays null and step 1 cannot proceed.
				if (!accountResponseData.getUsername().isEmpty()) {
					account_tv.setText("你的账号为：" + accountResponseData.getUsername());
					old_phone = accountResponseData.getPhone();
					int length = old_phone.length();
					// Example: "13812345678" gives head "138" and tail "678", shown as
					// "138*****678". For three or fewer characters the head and tail are not
					// updated.
					if (length > 3) {
						phoneHead = old_phone.substring(0, 3);
						phoneTail = old_phone.substring(length - 3, length);
					}
					old_phone_hidden = phoneHead + "*****" + phoneTail;
					old_number_tv.setText("*当前绑定号码：" + old_phone_hidden);
				}
			} else if (st.equals("AccountGetCodeResponseData")) {
				AccountGetCodeResponseData mAccountGetCodeResponseData = (AccountGetCodeResponseData) responseData;
				// Only the exact message "sent successfully" starts the countdown. The toast below
				// shows the server message either way.
				if (mAccountGetCodeResponseData.getMsg().equals("发送成功")) {
					// 获取验证码成功后调用
					codeCountdown= 60;
					getCode.setBackgroundColor(Color.LTGRAY);
					getCode.setText("获取验证码"+"("+codeCountdown--+")");
					
					// Cancels the previous countdown so two runnables never update the label at
					// once.
					if (handler != null) {// 再次获取时先停掉上一次的倒计时
						handler.removeCallbacks(runnable);
					}
					handler = new Handler();
					runnable = new Runnable() {
						@Override
						public void run() {
							// The runnable reschedules itself before updating, so only the
							// removeCallbacks at zero ends the loop.
							handler.postDelayed(this, 1000);
							getCode.setText("获取验证码"+"("+codeCountdown+")");
							codeCountdown--;
							if (codeCountdown == 0) {
								handler.removeCallbacks(runnable);
								getCode.setText("获取验证码");
								getCode.setBackgroundColor(0xFF90CA26);
							}
						}
					};
					handler.postDelayed(runnable, 1000);
				}
				
				Toast.makeText(getActivity(),
						mAccountGetCodeResponseData.getMsg(), Toast.LENGTH_SHORT).show();
				
				
			} else if (st.equals("AccountCheckCodeResponseData")) {
				AccountCheckCodeResponseData mAccountCheckCodeResponseData = (AccountCheckCodeResponseData) responseData;
				// On "verification succeeded" a code is sent to the new number right away and the
				// flow enters step 3.
				if (mAccountCheckCodeResponseData.getMsg().equals("验证成功")) {
					AccountGetCodeRequestData mAccountGetCodeRequestData = new AccountGetCodeRequestData(
							getActivity(), SDKConstants.TOKEN, new_phone,
							"bind_phone");
					mAccountGetCodeModel = new AccountGetCodeModel(
							AccountChangeBindFirstFragment.this, mAccountGetCodeRequestData);
					mAccountGetCodeModel.executeTask();
					new_phone_number_et.setHint("请输入验证码");
					new_phone_number_et.setText("");
					getCode.setVisibility(View.VISIBLE);
					call_online_servicer_ll.setVisibility(View.VISIBLE);
					// The later GONE wins, so the online-service row is hidden in step 3.
					call_online_servicer_ll.setVisibility(View.GONE);
					old_number_tv.setText("*已向新号码：" + new_phone + "发送了一条验证消息");
					
					// Stops the old-phone countdown and restores the button. The reply to the
					// request above starts a fresh countdown if it reports success.
					if (handler != null) {
						handler.removeCallbacks(runnable);
					}
					getCode.setText("获取验证码");
					getCode.setBackgroundColor(0xFF90CA26);
					pageNo = 3;
				} else {
					Toast.makeText(getActivity(),
							mAccountCheckCodeResponseData.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			} else if (st.equals("AccountChangeBoundResponseData")) {
				AccountChangeBoundResponseData mAccountChangeBoundResponseData = (AccountChangeBoundResponseData) responseData;
				// On "rebinding succeeded" the callback is notified and this fragment removes
				// itself. The message is then shown as a toast.
				if (mAccountChangeBoundResponseData.getMsg().equals("改绑成功")) {
					// 改绑成功，退出并改变手机状态
					if (mChangePhoneCallback != null) {
						mChangePhoneCallback.onChange();
					}
					getFragmentManager().beginTransaction().remove(
							AccountChangeBindFirstFragment.this).commit();
				}
				Toast.makeText(getActivity(),
						mAccountChangeBoundResponseData.getMsg(),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Logger.d("AccountChangeBindFirstFragment");
		}

	}

	/**
	 * 手机号码验证
	 */
	public static boolean isMobileNO(String mobiles) {
		// Matches exactly 11 digits whose first three are 13x, 14x, 15x, 17x or 18x. "13812345678"
		// matches; "16012345678" and "1381234" do not.
		Pattern p = Pattern
				.compile("^(13\\d|14\\d|15\\d|17\\d|18\\d)\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
}
