/*
 * Builds and runs the account-management panel of a floating in-game window, added on top of the
 * first float view that the caller passes in. showThirdView inflates the panel, wires every
 * button, adds the panel to the WindowManager and sends a game-notice check. The panel switches
 * between three sibling pages: account menu, change password and bind phone. Submit buttons start
 * network models with this object as presenter, and their results come back through
 * onModelSuccesses. That method picks a branch by request-type string and updates the pages,
 * stored login data or a code countdown. Static fields let showDown and shutDown remove the panel
 * and the first view without an instance.
 */
package com.dorvolin.flby.view.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.app.home_page.GameNoticeWebviewActivity;
import com.dorvolin.flby.app.home_page.MainActivity;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.app.network.entity.request.AccountBoundPhoneRequestData;
import com.dorvolin.flby.app.network.entity.request.AccountGetCodeRequestData;
import com.dorvolin.flby.app.network.entity.request.CheckUserGameNoticeRequestData;
import com.dorvolin.flby.app.network.entity.request.FloatChangePasRequestData;
import com.dorvolin.flby.app.network.entity.response.AccountBoundPhoneResponseData;
import com.dorvolin.flby.app.network.entity.response.AccountGetCodeResponseData;
import com.dorvolin.flby.app.network.entity.response.CheckUserGameNoticeResponseData;
import com.dorvolin.flby.app.network.entity.response.FloatChangePasResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.AccountBoundPhoneModel;
import com.dorvolin.flby.app.network.model.AccountGetCodeModel;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.CheckUserGameNoticeModel;
import com.dorvolin.flby.app.network.model.FloatChangePasModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.callback.CheckGameNoticeCallback;
import com.dorvolin.flby.callback.LogoutCallback;
import com.dorvolin.flby.util.DensityUtil;
import com.dorvolin.flby.util.LoginInfoUtil;
import com.dorvolin.flby.util.ResourceUtil;

public class AccountView extends BaseView implements BasePresent,CheckGameNoticeCallback{
	/**
	 * Seconds left in the verification-code countdown. It is set to 60 on a successful send and
	 * counts down to 0 once per second.
	 */
	private int codeCountdown;
	/**
	 * The inflated panel root. It is static so the static showDown and shutDown, and the click
	 * handlers, can remove it from the window manager.
	 */
	private static  View ThirdView;
	/**
	 * The first float view passed to showThirdView. It is restored or removed through mFloatView.
	 */
	private static View view;
	private static FloatView mFloatView;
	private WindowManager.LayoutParams wmParams;
	private static WindowManager floatWindowManager;
	private ImageView secondFloatAccount; 
	/**
	 * Holds 0 when the AccountInfo preferences had no stored phone and 1 once a phone is known. It
	 * decides whether tapping the bind cell opens the local bind page or the change-binding
	 * screen.
	 */
	private static int chooseOfButton;
	private LinearLayout secondFloatBAn;
	private ImageView secondFloatCustomerService;
	private ImageView second_float_gift;
	private BaseModel mFloatChangePasModel;
	private BaseModel mCheckUserGameNoticeModel;/**公告model*/
	private ImageView second_float_top_tb; /**公告悬浮按钮*/
	private ImageView second_float_ling_iv; 
	private LinearLayout pageBoundPhone;
	private LinearLayout pageModificationPassword;
	private LinearLayout get_code_ll;
	private ImageView floatImageView;
	private LinearLayout accountManage;
	private BaseModel mAccountGetCodeModel;
	private BaseModel mAccountCheckCodeModel;
	private TextView text_account_name;
	private LinearLayout change_tv;
	private EditText text_old_password;
	private EditText text_new_password;
	private EditText text_again_new_password;
	/**
	 * The new password as typed at submit time. It is saved as the login password only when the
	 * change request reports success.
	 */
	private String mPassword;
	/**
	 * Shared by all instances. It must be set through setLogoutCallback before the exit cell is
	 * tapped, because the exit handler calls it without a null check.
	 */
	private static LogoutCallback mlogoutCallback;
	private LinearLayout icon_back;
	private LinearLayout LinearLayout_bound_phone;  /**绑定手机cell*/
	private TextView bound_phone_tv; /**绑定手机TextView*/
	private int isboundPhone; //是否绑定手机
	private ImageView floatImageView2;
	private EditText text_phone_et;
	private EditText text_code_et; 
	private TextView getCode;
	private TextView text_account_name_p;
	private LinearLayout bound_commit_ll; /**绑定手机提交*/
	private LinearLayout icon_back_p;
	/**
	 * The phone number captured when the bind request is submitted. It is written to AccountInfo
	 * under "phone" once verification succeeds.
	 */
	private String phoneNumberSt;
	private Activity activity;
	private Handler handler;
	private Runnable runnable;

	public AccountView(Activity activity){
		this.activity=activity;
	}

	public static void setLogoutCallback(LogoutCallback callback){
		mlogoutCallback= callback;
	}

	/**
	 * Removes the panel first and then the first float view, each only when its references exist.
	 * Any exception from the window manager is swallowed, so calling this when nothing is attached
	 * does nothing.
	 */
	public static void showDown() {
		try {
			if (floatWindowManager!= null&& ThirdView != null) {
				floatWindowManager.removeView(ThirdView);
			}
			if (mFloatView != null && view != null) {
				mFloatView.removeFirstView(view);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Performs the same two removals in the same order as showDown and also ignores exceptions.
	 */
	public static void shutDown() {
		try {
			if (floatWindowManager != null&& ThirdView != null) {
				floatWindowManager.removeView(ThirdView);
			}
			if (mFloatView != null && view != null) {
				mFloatView.removeFirstView(view);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Must run before any result reaches onModelSuccesses, since it assigns every view field that
	 * the result branches use. It also replaces the static view, manager and FloatView references
	 * with the ones given here.
	 */
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	public void showThirdView(View firstView,WindowManager floatWindowManagers,WindowManager.LayoutParams wmParamse) { /**在传递过来的悬浮窗中新增一个账号管理窗口*/

		mFloatView = new FloatView(activity);
		// Passes this view to GameNoticeWebviewActivity, whose callback interface this class
		// implements through onCheck.
		GameNoticeWebviewActivity.GameNoticeWebviewOnClinet(this);
		// The notice check is sent before the layout is inflated. A fast response would therefore
		// use second_float_top_tb before it is assigned, and the catch in onModelSuccesses turns
		// that into a network-error toast.
		CheckUserGameNoticeRequestData mCheckUserGameNoticeRequestData= new CheckUserGameNoticeRequestData(activity);/**进入游戏就去请求接口*/
		mCheckUserGameNoticeModel = new CheckUserGameNoticeModel(this,mCheckUserGameNoticeRequestData);
		mCheckUserGameNoticeModel .executeTask();
		view=firstView;
		wmParams=wmParamse;	
		floatWindowManager=floatWindowManagers;
		// Layout and view ids are looked up by resource name at runtime through ResourceUtil, not
		// through a generated R class.
		ThirdView = activity.getLayoutInflater().inflate(ResourceUtil.getLayoutIdentifier(activity, "min77_third_folat_layout"), null);
		second_float_top_tb=(ImageView) ThirdView.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_top_tb")); /**右上角公示悬浮球*/
		second_float_top_tb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,GameNoticeWebviewActivity.class); 
				activity.startActivity(intent); 
			}
		});
		second_float_ling_iv=(ImageView) ThirdView.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_ling_iv")); /**右上角领取悬浮球*/
		second_float_ling_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the URL stored under "appUrl" in the SysInfo preferences with a generic
				// VIEW intent, so the system chooses the handling app.
				SharedPreferences reSP = activity.getSharedPreferences("SysInfo",0);
				String appUrL=reSP.getString("appUrl", "");
				Intent viewIntent = new  Intent("android.intent.action.VIEW",Uri.parse(appUrL));
				activity.startActivity(viewIntent);
			}
		});
		SharedPreferences accountRes = activity.getSharedPreferences("AccountInfo", activity. MODE_PRIVATE);   
		bound_phone_tv = (TextView) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "bound_phone_tv"));
		LinearLayout_bound_phone= (LinearLayout) ThirdView.findViewById(ResourceUtil.getIdIdentifier(activity, "LinearLayout_bound_phone"));
		// An absent or empty stored phone means "not bound". The label and isboundPhone are fixed
		// here and are changed again only by a successful bind response.
		if(accountRes.getString("phone", "").isEmpty()){
			bound_phone_tv.setText("绑定手机");
			isboundPhone=0;
		}else{
			bound_phone_tv.setText("改绑手机");
			isboundPhone=1;
		}
		/**密码修改界面控件*/
		pageModificationPassword = (LinearLayout) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "page_modification_password"));
		icon_back = (LinearLayout) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "icon_back_pas"));
		// The back button on the password page clears the three fields and returns to the menu
		// page. It sets the window back to not taking key focus, so input goes to the game again.
		icon_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				text_old_password.setText("");
				text_new_password.setText("");
				text_again_new_password.setText("");
				accountManage.setVisibility(View.VISIBLE);
				pageModificationPassword.setVisibility(View.GONE);
				pageBoundPhone.setVisibility(View.GONE);
				// The flags change only takes effect through updateViewLayout on the already added
				// panel.
				wmParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;          
				floatWindowManager.updateViewLayout(ThirdView, wmParams);
			}
		});
		text_old_password = (EditText) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "text_old_password"));
		text_new_password = (EditText) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "text_new_password"));
		text_again_new_password=  (EditText) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "text_again_new_password"));
		text_account_name = (TextView) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "text_account_name")); 
		text_account_name.setText(LoginInfoUtil.getLoginUsername(activity));
		change_tv= (LinearLayout) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "change_tv")); 
		// Sends the old password, the new password and its repeat as typed, with no local checks.
		// The server response decides success.
		change_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPassword=String.valueOf(text_new_password.getText());
				FloatChangePasRequestData mFloatChangePasRequestData = new FloatChangePasRequestData(activity,SDKConstants.TOKEN,
						String.valueOf(text_old_password.getText()), 
						String.valueOf(text_new_password.getText()), 
						String.valueOf(text_again_new_password.getText()));
				mFloatChangePasModel = new FloatChangePasModel(AccountView.this, mFloatChangePasRequestData);
				mFloatChangePasModel.executeTask();
				Toast.makeText(activity, "提交中...", Toast.LENGTH_SHORT).show();
			}
		});
		/**绑定手机界面控件*/
		pageBoundPhone = (LinearLayout) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "page_bound_phone"));
		icon_back_p=  (LinearLayout) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "icon_back_p"));
		// The back button on the bind page works like the password-page back button but clears the
		// phone and code fields.
		icon_back_p.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				text_phone_et.setText("");
				text_code_et.setText("");
				accountManage.setVisibility(View.VISIBLE);
				pageModificationPassword.setVisibility(View.GONE);
				pageBoundPhone.setVisibility(View.GONE);
				wmParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;          
				floatWindowManager.updateViewLayout(ThirdView, wmParams);
			}
		});
		text_phone_et= (EditText) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "text_phone_et")); 
		text_code_et= (EditText) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "text_code_et")); 
		getCode = (TextView) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "getCode"));//验证码
		text_account_name_p = (TextView) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "text_account_name_p")); 
		text_account_name_p.setText(LoginInfoUtil.getLoginUsername(activity));
		get_code_ll = (LinearLayout) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "get_code_ll"));

		// Requests a verification code for the typed phone with the type "bind_phone". The
		// countdown starts only when the response message matches the success text exactly.
		get_code_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//传入参数：token，phone，type(bind_phone为绑定手机号)
				AccountGetCodeRequestData mAccountGetCodeRequestData = new AccountGetCodeRequestData(activity,SDKConstants.TOKEN,
						String.valueOf(text_phone_et.getText()),
						"bind_phone");
				mAccountGetCodeModel=new  AccountGetCodeModel(AccountView.this, mAccountGetCodeRequestData);
				mAccountGetCodeModel.executeTask();
				Toast.makeText(activity, "提交中...", Toast.LENGTH_SHORT).show();
			} 
		});
		bound_commit_ll=(LinearLayout) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "bound_commit_ll")); 
		// Sends the phone and the code to be checked. The phone is kept in phoneNumberSt so it can
		// be saved on success.
		bound_commit_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				phoneNumberSt=  text_phone_et.getText().toString();
				//传入参数：token，phone，验证码
				AccountBoundPhoneRequestData mAccountCheckCodeRequestData = new AccountBoundPhoneRequestData(activity,SDKConstants.TOKEN,
						phoneNumberSt,
						String.valueOf(text_code_et.getText()));
				mAccountCheckCodeModel=new  AccountBoundPhoneModel(AccountView.this, mAccountCheckCodeRequestData);
				mAccountCheckCodeModel.executeTask();			
			}
		});
		/**账号管理界面控件*/
		accountManage=(LinearLayout) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "account_manage"));
		floatImageView=(ImageView) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "float_ib")); 
		floatImageView2=(ImageView) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "float_seven")); 
		secondFloatBAn=(LinearLayout) ThirdView.findViewById( ResourceUtil.getIdIdentifier(activity, "second_float_b_an"));
		// The menu page is visible by default. The two sub-pages are shown only through the cell
		// click handlers below.
		accountManage.setVisibility(View.VISIBLE);
		LinearLayout miconBack =(LinearLayout) ThirdView.findViewById(ResourceUtil.getIdIdentifier(activity,"icon_back"));
		miconBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Removes only the panel and leaves the first float view hidden.
				floatWindowManager.removeView(ThirdView);
			}
		});
		LinearLayout mLinearLayoutModificationPassword =(LinearLayout) ThirdView.findViewById(ResourceUtil.getIdIdentifier(activity,"LinearLayout_modification_password"));
		// Shows the password page and clears the window flags, so the panel can take focus and the
		// soft keyboard can reach its EditTexts.
		mLinearLayoutModificationPassword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				accountManage.setVisibility(View.GONE);
				pageModificationPassword.setVisibility(View.VISIBLE);
				pageBoundPhone.setVisibility(View.GONE);
				wmParams.flags = 0; 
				floatWindowManager.updateViewLayout(ThirdView, wmParams);
			}
		});
		LinearLayout_bound_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With no phone bound, the bind page opens inside the panel with focusable flags.
				// Otherwise MainActivity is started with the "changeBoundPhone" extra.
				if(isboundPhone==0){
					accountManage.setVisibility(View.GONE);
					pageModificationPassword.setVisibility(View.GONE);
					pageBoundPhone.setVisibility(View.VISIBLE);
					wmParams.flags = 0; 
					floatWindowManager.updateViewLayout(ThirdView, wmParams);
				}else{
					Intent intent = new Intent(activity,MainActivity.class); 
					intent.putExtra("startFragmentNo", "changeBoundPhone");
					activity.startActivity(intent); 
				}
			}
		});

		LinearLayout mLinearLayoutExit =(LinearLayout) ThirdView.findViewById(ResourceUtil.getIdIdentifier(activity,"LinearLayout_exit"));
		// Removes the panel and then the first float view. If either removal throws, the logout
		// callback gets FLOAT_ERR and onSuccess is skipped.
		mLinearLayoutExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					floatWindowManager.removeView(ThirdView);
					mFloatView.removeFirstView(AccountView.view);
				} catch (Exception e) {
					mlogoutCallback.onError(com.dorvolin.flby.config.SDKConstants.FLOAT_ERR);
					return;
				}
				mlogoutCallback.onSuccess();
			}
		});
		secondFloatAccount = (ImageView) ThirdView.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_account")); 
		secondFloatCustomerService =(ImageView) ThirdView.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_customer_service")); 
		second_float_gift =(ImageView) ThirdView.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_gift"));
		// The panel size is 300 by 313 dp converted to pixels. The caller's x and y are reused, so
		// the panel opens where the first view sits.
		int addWidth= DensityUtil.dip2px(activity, 300);
		int addHeight= DensityUtil.dip2px(activity, 313);
		wmParams = createWMParames(activity, addWidth, addHeight, wmParams.x, wmParams.y, 0);
		// The panel is added only after the incoming wmParams have been replaced, so the focus
		// flags set later act on these new params.
		floatWindowManager.addView(ThirdView, wmParams);  
		// Restores the first float view before removing the panel.
		secondFloatBAn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFloatView.showFirstView(view);
				floatWindowManager.removeView(ThirdView);
			}
		});     
		// Closes only the panel, like the menu's own back button.
		secondFloatAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				floatWindowManager.removeView(AccountView.ThirdView);
			}
		});     
		secondFloatCustomerService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens MainActivity on the fragment chosen by the extra "3". The gift button
				// below does the same with "2".
				Intent intent = new Intent(activity,MainActivity.class); 
				intent.putExtra("startFragmentNo", "3");
				activity.startActivity(intent); 
			}
		});    
		second_float_gift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,MainActivity.class); 
				intent.putExtra("startFragmentNo", "2");
				activity.startActivity(intent); 
			}
		});     
		// Consumes every touch event by returning true. Only ACTION_UP restores the first view and
		// removes the panel, so a press that never lifts does nothing.
		floatImageView.setOnTouchListener(new OnTouchListener(){                     
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action=event.getAction();
				switch(action){
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
					mFloatView.showFirstView(view);
					floatWindowManager.removeView(AccountView.ThirdView);
					break;
				}	
				return true;
			}
		});       
	}


	@Override
	public void detachView() {

	}

	@Override
	public boolean isViewAttached() {
		// Always reports false. The attach and detach hooks of this presenter are empty.
		return false;
	}

	@Override
	public void attachView(View view) {

	}

	@Override
	public void cancelTask(int taskType) {

	}

	@Override
	public void onModelSuccess(ResponseData response) {

	}
	/**
	 * Picks the result handler by matching requestType strings. A cast failure, a null field or
	 * any exception in a branch ends in a generic network-error toast.
	 */
	@Override
	public void onModelSuccesses(ResponseData response,String requestType) {
		try {			
			if(requestType.equals("FloatChangePasResponseData")){
				FloatChangePasResponseData mFloatChangePasResponseData =(FloatChangePasResponseData) response;
				// Only the state "1" counts as success. Any other state just shows the server
				// message and keeps the password page open with its fields.
				if(mFloatChangePasResponseData.getStates().equals("1")){	
					Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
					text_old_password.setText("");
					text_new_password.setText("");
					text_again_new_password.setText("");
					// Stores the new password with the current username so later logins use it.
					LoginInfoUtil.saveLoginInfo(activity, LoginInfoUtil.getLoginUsername(activity), mPassword);
					accountManage.setVisibility(View.VISIBLE);
					pageModificationPassword.setVisibility(View.GONE);
					pageBoundPhone.setVisibility(View.GONE);
					wmParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;          
					floatWindowManager.updateViewLayout(ThirdView, wmParams);
				}else{
					Toast.makeText(activity, mFloatChangePasResponseData.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}else if(requestType.equals("AccountGetCodeResponseData")){
				AccountGetCodeResponseData mAccountGetCodeResponseData =(AccountGetCodeResponseData) response;
				// The countdown starts only on the exact success message. The server message is
				// shown as a toast in either case.
				if(mAccountGetCodeResponseData.getMsg().equals("发送成功")){
					codeCountdown=60;
					get_code_ll.setBackgroundResource(ResourceUtil.getDrawableIdentifer(activity,"shape_corner_textview"));
					getCode.setTextColor(Color.LTGRAY);
					// The post-decrement shows 60 and leaves codeCountdown at 59 for the first
					// tick.
					getCode.setText("获取验证码("+codeCountdown--+")");
					if(handler!=null){handler.removeCallbacks(runnable);}  /**再次获取时先停掉上一轮倒计时*/
					// new Handler() binds to the looper of the calling thread, so the ticks run on
					// the thread that delivered this response.
					handler = new Handler();   
					runnable = new Runnable() {   
						public void run() {   
							// The next tick is posted before the check. When codeCountdown reaches
							// 0, removeCallbacks cancels that pending post. For example, the tick
							// that shows "(1)" drops the value to 0, cancels the post and restores
							// the blue label and background.
							handler.postDelayed(this,1000);
							getCode .setText("获取验证码("+codeCountdown--+")");  
							if(codeCountdown==0){
								handler.removeCallbacks(runnable);   
								getCode .setText("获取验证码");
								getCode.setTextColor(0xFF2B9DFD);
								get_code_ll.setBackgroundResource(ResourceUtil.getDrawableIdentifer(activity,"shape_corner_textview_blues"));  
							}
						}  
					};   
					handler.postDelayed(runnable, 1000);
				}
				Toast.makeText(activity, mAccountGetCodeResponseData.getMsg(), Toast.LENGTH_SHORT).show();
			}
			else if(requestType.equals("AccountCheckCodeResponseData")){
				AccountBoundPhoneResponseData mAccountCheckCodeResponseData= (AccountBoundPhoneResponseData) response;
				// A successful bind switches the cell to the change-binding mode at once. It also
				// saves the phone, so the next showThirdView shows the same label.
				if(mAccountCheckCodeResponseData.getMsg().equals("验证成功")){
					text_phone_et.setText("");
					text_code_et.setText("");
					accountManage.setVisibility(View.VISIBLE);
					pageModificationPassword.setVisibility(View.GONE);
					pageBoundPhone.setVisibility(View.GONE);
					wmParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;          
					floatWindowManager.updateViewLayout(ThirdView, wmParams);	
					bound_phone_tv.setText("改绑手机");
					isboundPhone=1;
					Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
					SharedPreferences sp = activity.getSharedPreferences("AccountInfo",activity.MODE_PRIVATE);		 
					SharedPreferences.Editor spe = sp.edit();
					spe.putString("phone",phoneNumberSt);  
					// commit writes the preference synchronously, so the phone is stored before
					// this method returns.
					spe.commit();
				}else{
					Toast.makeText(activity, mAccountCheckCodeResponseData.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
			else if(requestType.equals("CheckUserGameNoticeResponseData")){
				CheckUserGameNoticeResponseData mCheckUserGameNoticeResponseData =(CheckUserGameNoticeResponseData) response;
				// Only state "1" with type "yes" shows the larger new-notice icon at 34 by 41 dp
				// with a 7 dp left margin. Every other result shows the plain 28 by 34 dp icon
				// with a 10 dp margin.
				if(mCheckUserGameNoticeResponseData.getstates().equals("1")){	
					if(mCheckUserGameNoticeResponseData.getType().equals("yes")){/**有新公告*/
						second_float_top_tb.setBackgroundResource(ResourceUtil.getDrawableIdentifer(activity,"top_tb_new"));
						// The cast requires the icon's parent in the layout to be a LinearLayout.
						LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) second_float_top_tb.getLayoutParams(); 
						linearParams.width = DensityUtil.dip2px(activity, 34);
						linearParams.height = DensityUtil.dip2px(activity, 41);
						linearParams.setMargins(DensityUtil.dip2px(activity, 7), 0, 0, 0);
						second_float_top_tb.setLayoutParams(linearParams);
					}else{
						second_float_top_tb.setBackgroundResource(ResourceUtil.getDrawableIdentifer(activity,"top_tb"));
						LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) second_float_top_tb.getLayoutParams(); 
						linearParams.width = DensityUtil.dip2px(activity, 28);
						linearParams.height = DensityUtil.dip2px(activity, 34);
						linearParams.setMargins(DensityUtil.dip2px(activity,10), 0, 0, 0);
						second_float_top_tb.setLayoutParams(linearParams);
					}
				}else{	
					second_float_top_tb.setBackgroundResource(ResourceUtil.getDrawableIdentifer(activity,"top_tb"));
					LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) second_float_top_tb.getLayoutParams(); 
					linearParams.width = DensityUtil.dip2px(activity, 28);
					linearParams.height = DensityUtil.dip2px(activity, 34);
					linearParams.setMargins(DensityUtil.dip2px(activity,10), 0, 0, 0);
					second_float_top_tb.setLayoutParams(linearParams);
				}
			}
		} catch (Exception ex) {
			Toast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onModelFail(Error txtmsg) {

	}


	@Override
	public void onCheck() {   /* 检查游戏公告 */
		// Sends a new notice check with this view as presenter. The result goes through the same
		// CheckUserGameNoticeResponseData branch and refreshes the icon.
		CheckUserGameNoticeRequestData mCheckUserGameNoticeRequestData= new CheckUserGameNoticeRequestData(activity);
		mCheckUserGameNoticeModel = new CheckUserGameNoticeModel(this,mCheckUserGameNoticeRequestData);
		mCheckUserGameNoticeModel .executeTask();
	}

}
