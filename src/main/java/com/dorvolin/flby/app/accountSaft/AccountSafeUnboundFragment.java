/*
 * Drives an account-security screen that asks the server for the current account, then shows
 * either an unbound panel for entering a phone number or a bound panel with the masked number and
 * security level. Each network call goes through a model object whose result returns to
 * onModelSuccesses, where a type string picks the branch. The get-code button requests an SMS code
 * and, on the success message, starts a 60-second countdown on that button. The commit button
 * sends the phone number and code. The result either finishes the activity through
 * BoundPhoneCallback or reloads the account and sets ifChangePhoneCode, which the back button
 * later reads to notify ChangePhoneCallback.
 */
package com.dorvolin.flby.app.accountSaft;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.app.home_page.AccountInfoChangeCallback;
import com.dorvolin.flby.app.home_page.MainActivity;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.app.network.entity.request.AccountBoundPhoneRequestData;
import com.dorvolin.flby.app.network.entity.request.AccountGetCodeRequestData;
import com.dorvolin.flby.app.network.entity.request.AccountRequestData;
import com.dorvolin.flby.app.network.entity.response.AccountBoundPhoneResponseData;
import com.dorvolin.flby.app.network.entity.response.AccountGetCodeResponseData;
import com.dorvolin.flby.app.network.entity.response.AccountResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.AccountBoundPhoneModel;
import com.dorvolin.flby.app.network.model.AccountGetCodeModel;
import com.dorvolin.flby.app.network.model.AccountModel;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.app.utils.photoUtils.ImageLoaderManager;
import com.dorvolin.flby.callback.BoundPhoneCallback;
import com.dorvolin.flby.util.ResourceUtil;

/**
 * The constructors with arguments carry the callbacks; if the framework recreates the fragment
 * through the no-argument constructor, both callbacks stay null and boundSign keeps its default.
 */
@SuppressLint("ValidFragment")
public class AccountSafeUnboundFragment extends Fragment implements BasePresent, ChangePhoneCallback, AccountInfoChangeCallback{
		
	private View mContentView;
	
	/**
	 * Replaced by a new AccountModel on every account reload: at view creation, after a successful
	 * verification in the refresh flow, and in onChange and onAccountInfoChange.
	 */
	private BaseModel mAccountModel ;
	
	private AccountGetCodeModel mAccountGetCodeModel;
	
	private AccountBoundPhoneModel mAccountBoundPhoneModel;
	
	private TextView qq_number,wechat_number,email_number,user_id_tv,account_number_tv,safe_level_tv,bound_number_tv,
			 getCode,commit_tv,change_tv,back_to_game_tv;
	
	private ImageLoaderManager mImageLoaderManager;
	
	/**
	 * Holds 0 or 1; set to 1 after each account reload started by a change, and consumed by the
	 * back_llt handler, which notifies mChangePhoneCallback once and resets it to 0.
	 */
	private int ifChangePhoneCode = 0;
	
	private EditText phoneNumber,CodeNumber;
	
	private ScrollView unbound;
	
	private LinearLayout bound;
	
	private LinearLayout real_name_ll,qq_ll,wechat_ll,email_ll,change_password_ll,pay_record_ll,back_llt,account_saft_unbound_ll;

	private ImageView headimg;
	
	/**
	 * phoneNumberSt captures the number as it was when get-code was tapped; the success path
	 * reports and saves that value, not the text typed at commit time.
	 */
	private String nowPhone,phoneHead,phoneTail,phoneNumberSt;
	
	private Handler handler;

	private Runnable runnable;
	
	/**
	 * Seconds left on the get-code button; the runnable decrements it once per second.
	 */
	private int codeCountdown;
	
	/**
	 * Only the value "boundPhone" selects the bind flow in onModelSuccesses; every other value,
	 * including the default, takes the reload flow.
	 */
	private String qq_st,wechat_st,email_st,boundSign = "changeBoundPhone";
	
	private ChangePhoneCallback mChangePhoneCallback;
	
	private BoundPhoneCallback mBoundPhoneCallback;
	
	public AccountSafeUnboundFragment() {
	}

	public AccountSafeUnboundFragment(ChangePhoneCallback callback) {
		this.mChangePhoneCallback = callback;
	}
	
	public AccountSafeUnboundFragment(ChangePhoneCallback callback,String boundSign, BoundPhoneCallback bCallback) {
		this.mChangePhoneCallback = callback;
		this.boundSign = boundSign;
		this.mBoundPhoneCallback = bCallback;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			// The account request starts before the layout is inflated; its answer is handled in
			// onModelSuccesses, which fills the views looked up below.
			mImageLoaderManager = ImageLoaderManager.getInstance(getActivity());

			getActivity().getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
			
			AccountRequestData mAccountRequestData = new AccountRequestData(getActivity(),SDKConstants.TOKEN);

			mAccountModel = new AccountModel(this,mAccountRequestData);

			mAccountModel.executeTask();

			// Layout and view ids are resolved by name at runtime through ResourceUtil rather than
			// through generated R constants.
			mContentView = inflater.inflate(ResourceUtil.getLayoutIdentifier(getActivity(),"min77_app_account_saft_unbound"),container,false);
			
			qq_number = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"qq_number"));
		    wechat_number = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"wechat_number"));
		    email_number = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"email_number"));
			
			account_saft_unbound_ll = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"account_saft_unbound_ll"));
			// The empty listener makes the root clickable, so taps on it are consumed here instead
			// of reaching views behind this fragment.
			account_saft_unbound_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			back_to_game_tv = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"back_to_game_tv"));
			back_to_game_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
			unbound = (ScrollView)	 mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"unbound"));
			bound = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"bound"));
		    
			user_id_tv = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"user_id"));
			headimg = (ImageView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"headimg"));
			
			phoneNumber = (EditText) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"phoneNumber"));
			CodeNumber = (EditText) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"CodeNumber"));
			
			account_number_tv = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"account_number_tv"));
			safe_level_tv = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"safe_level_tv"));
			bound_number_tv = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"bound_number_tv"));
			change_tv = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"change_tv"));
			change_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Navigation is delegated to static MainActivity methods; this fragment only
					// triggers them.
					MainActivity.createAccountChangeBindFirstFragment();
					
				}
			});
			
			qq_ll = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"qq_ll"));
			qq_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each of the three dialogs gets this fragment as its callback and the masked
					// value from the last account response, which is null until that response
					// arrives.
					BoundDialog.Builder builder = new BoundDialog.Builder(getActivity(),AccountSafeUnboundFragment.this);
					builder.setMessage("这个就是自定义的提示框");
					builder.create(getActivity(), ResourceUtil.getLayoutIdentifier(getActivity(),"min77_app_dialog_qq_layout"),"qq",qq_st).show();
				}
			});
			
			wechat_ll = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"wechat_ll"));
			wechat_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BoundDialog.Builder builder = new BoundDialog.Builder(getActivity(),AccountSafeUnboundFragment.this);
					builder.setMessage("这个就是自定义的提示框");
					builder.create(getActivity(), ResourceUtil.getLayoutIdentifier(getActivity(),"min77_app_dialog_wechat_saft_layout"),"weixin",wechat_st).show();
				}
			});
			
			email_ll = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"email_ll"));
			email_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BoundDialog.Builder builder = new BoundDialog.Builder(getActivity(),AccountSafeUnboundFragment.this);
					builder.setMessage("这个就是自定义的提示框");
					builder.create(getActivity(), ResourceUtil.getLayoutIdentifier(getActivity(),"min77_app_dialog_email_saft_layout"),"email",email_st).show();
				}
			});
			
			change_password_ll = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"change_password_ll"));
			change_password_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MainActivity.createAccountChangePasswordFragment();
				}
			});

			getCode = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"getCode"));
			getCode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Concatenating with "" turns the Editable into a String snapshot of the
					// field.
					phoneNumberSt = "" + AccountSafeUnboundFragment.this.phoneNumber.getText();
						  // The "bind_phone" purpose is sent along with the number; the reply
						  // comes back typed "AccountGetCodeResponseData".
						  AccountGetCodeRequestData mAccountGetCodeRequestData = new AccountGetCodeRequestData(getActivity(),SDKConstants.TOKEN,phoneNumberSt,"bind_phone");
						  mAccountGetCodeModel = new AccountGetCodeModel(AccountSafeUnboundFragment.this,mAccountGetCodeRequestData);
						  mAccountGetCodeModel.executeTask();
				}
			});
			
			back_llt = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"back_llt"));
			back_llt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// ChangePhoneCallback fires only if a reload happened since the last back
					// press, and the reset keeps a later back press from repeating it.
					if(ifChangePhoneCode ==1){
						mChangePhoneCallback.onChange();
						ifChangePhoneCode = 0;
					}
					// Closing means removing this fragment from its manager; the activity stays
					// open.
					getFragmentManager().beginTransaction().remove(AccountSafeUnboundFragment.this).commit();
				}
			});
			
			pay_record_ll = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"pay_record_ll"));
			pay_record_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MainActivity.createAccountPayLogFragment();
				}
			});
			real_name_ll = (LinearLayout) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"real_name_ll"));
			real_name_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MainActivity.createAccountCertificationFragment();
				}
			});
			commit_tv = (TextView) mContentView.findViewById(ResourceUtil.getIdIdentifier(getActivity(),"commit_tv"));
			commit_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The typed phone number and code are read at tap time; the reply arrives
					// typed "AccountCheckCodeResponseData".
					AccountBoundPhoneRequestData mAccountBoundPhoneRequestData = new AccountBoundPhoneRequestData(getActivity(),SDKConstants.TOKEN,""+phoneNumber.getText(),""+CodeNumber.getText());
					mAccountBoundPhoneModel = new AccountBoundPhoneModel(AccountSafeUnboundFragment.this,mAccountBoundPhoneRequestData);
					mAccountBoundPhoneModel.executeTask();
				} 
			});
			
			return mContentView;
		}

	/**
	 * The BasePresent view hooks have no bodies here, and isViewAttached always reports false.
	 */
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
	 * Results for this screen come through onModelSuccesses with a type string; this
	 * single-argument variant has no body.
	 */
	@Override
	public void onModelSuccess(ResponseData responseData) {
		
	}
	@Override
	public void onModelFail(Error error) {
		// The catch means a failure to show the toast, for example when the fragment has no
		// activity, is ignored.
		try {
			Toast.makeText(getActivity(), "网络请求出错", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}

	@SuppressWarnings("static-access")
	@Override
	public void onModelSuccesses(ResponseData responseData, String type) {
		// Every branch runs inside one try, so any exception ends the rest of that branch without
		// a message.
		try {
			if (type.equals("AccountResponseData")) {				//	账号
				AccountResponseData mAccountResponseData = (AccountResponseData)responseData;
				// An empty phone string means no number is bound, so only the entry panel is
				// shown.
				if(mAccountResponseData.getPhone().isEmpty()){
					unbound.setVisibility(View.VISIBLE);
					bound.setVisibility(View.GONE);
				}else{
					bound.setVisibility(View.VISIBLE);
					unbound.setVisibility(View.GONE);
					
					
					account_number_tv.setText("你的账号为：" + mAccountResponseData.getUsername());
					// Only the level "高" is shown bare; any other level gets an appended prompt to
					// complete the profile.
					if(mAccountResponseData.getLevel().equals("高")){
						safe_level_tv.setText("安全级别：" + mAccountResponseData.getLevel());
					}else{
						safe_level_tv.setText("安全级别：" + mAccountResponseData.getLevel() + "（请完善你的个人资料）");
					}
					nowPhone = mAccountResponseData.getPhone();
					// Keeps the first and last three digits; for "13812345678" (length 11) head is
					// "138", tail is "678", and the display becomes "138*****678".
					int length = nowPhone.length();
					if (length > 3) {
						phoneHead = nowPhone.substring(0, 3);
						phoneTail = nowPhone.substring(length - 3, length);
					}
					nowPhone = phoneHead + "*****" + phoneTail;
					
					bound_number_tv.setText("当前绑定号码：" + nowPhone);
				}
				user_id_tv.setText(mAccountResponseData.getUsername());
				SharedPreferences share2 = getActivity().getSharedPreferences("SysInfo", Context.MODE_PRIVATE);
				String head_url;
				// The image URL is the stored bucket_url prefix plus either a default icon path or
				// the account's path, with an OSS processing parameter that crops it to a circle
				// of radius 100.
				if(mAccountResponseData.getHeadimg().isEmpty()){
					head_url = share2.getString("bucket_url", "") + "default_head_img/icon1.jpg" + "?x-oss-process=image/circle,r_100";
				}else{
					head_url = share2.getString("bucket_url", "") + mAccountResponseData.getHeadimg() + "?x-oss-process=image/circle,r_100";
				}
				mImageLoaderManager.displayImage(headimg, head_url);

				qq_st = mAccountResponseData.getQQ();
				wechat_st = mAccountResponseData.getWeixin();
				email_st = mAccountResponseData.getEmail();
				// Values longer than three characters show their first three plus six asterisks,
				// e.g. "123456789" becomes "123******"; shorter values are shown unchanged.
				if(qq_st.length() > 3){
					qq_st = qq_st.substring(0, 3) + "******";
				}
				if(wechat_st.length() > 3){
					wechat_st = wechat_st.substring(0, 3) + "******";
				}
				if(email_st.length() > 3){
					email_st = email_st.substring(0, 3) + "******";
				}
				qq_number.setText(qq_st);
				wechat_number.setText(wechat_st);
				email_number.setText(email_st);

			}else if(type.equals("AccountGetCodeResponseData")){	//	验证码
				
				AccountGetCodeResponseData mAccountGetCodeResponseData = (AccountGetCodeResponseData) responseData;
				if(mAccountGetCodeResponseData.getMsg().equals("发送成功")){
					// The first label shows 60 and the post-decrement leaves 59; each run then
					// shows the current value and decrements, so the last number shown is 1, after
					// which the counter hits 0.
					codeCountdown = 60;					
					getCode.setBackgroundColor(Color.LTGRAY);
					getCode.setText("获取验证码(" + codeCountdown-- + ")");
					handler = new Handler();
		    		runnable = new Runnable() {
					@Override
					public void run() {
							// The runnable reposts itself before checking the count; at 0,
							// removeCallbacks cancels that just-queued post, which ends the loop
							// and restores the label and green color.
							handler.postDelayed(this, 1000);
							getCode.setText("获取验证码(" + codeCountdown-- + ")");
							if(codeCountdown == 0){
								handler.removeCallbacks(runnable);
								getCode.setText("获取验证码");
								getCode.setBackgroundColor(0xFF90CA26);
							}
						}
		       		};
		    		handler.postDelayed(runnable, 1000);
				}
				// The server's message is toasted whether or not the code was sent.
				Toast.makeText(getActivity(), mAccountGetCodeResponseData.getMsg(), Toast.LENGTH_SHORT).show();
			} else if(type.equals("AccountCheckCodeResponseData")){
				// The check-code reply is read as AccountBoundPhoneResponseData, whose message
				// decides the outcome.
				AccountBoundPhoneResponseData mAccountBoundPhoneResponseData = (AccountBoundPhoneResponseData) responseData;
				String msg = mAccountBoundPhoneResponseData.getMsg();

				// In the bind flow, success finishes the activity and hands phoneNumberSt to
				// BoundPhoneCallback; any other message goes to onError.
				if(boundSign.equals("boundPhone")){
					if(msg.equals("验证成功")){
						getActivity().finish();
						mBoundPhoneCallback.onSuccess(phoneNumberSt);
					}else {
						mBoundPhoneCallback.onError();
					}
				}else {
					// In the reload flow, success only refreshes this screen's account data and
					// marks the change for the back button.
					if(msg.equals("验证成功")){
						//仅仅刷新子界面
					AccountRequestData mAccountRequestData = new AccountRequestData(getActivity(),SDKConstants.TOKEN);
					mAccountModel = new AccountModel(this,mAccountRequestData);
					mAccountModel.executeTask();
					ifChangePhoneCode = 1;
                  }
				}
				
				// On success the number is written under "phone" in the AccountInfo preferences;
				// commit writes it synchronously before the toast.
				if(msg.equals("验证成功")){
					SharedPreferences share = getActivity().getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = share.edit();
					edit.putString("phone", phoneNumberSt);
					edit.commit();
					Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Same reload as a successful verification: it requests the account again, redraws through
	 * onModelSuccesses, and arms the back-button notification.
	 */
	@Override
	public void onChange() {
		AccountRequestData mAccountRequestData = new AccountRequestData(getActivity(),SDKConstants.TOKEN);
		mAccountModel = new AccountModel(this,mAccountRequestData);
		mAccountModel.executeTask();
		ifChangePhoneCode = 1;
	}
	/**
	 * Reacts to account changes made elsewhere with the same reload and flag as onChange.
	 */
	@Override
	public void onAccountInfoChange() {
		AccountRequestData mAccountRequestData = new AccountRequestData(getActivity(),SDKConstants.TOKEN);
		mAccountModel = new AccountModel(this,mAccountRequestData);
		mAccountModel.executeTask();
		ifChangePhoneCode = 1;
	}
}
