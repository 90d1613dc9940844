/*
 * Shows a horizontal floating menu bar as a window overlay and wires each of its buttons to
 * another float view or activity. show() removes the view the caller passes in and inflates the
 * bar. It then starts a notice-check request and adds the bar at the caller's x/y through the
 * window manager it received. The request's answer comes back in onModelSuccesses, which restyles
 * the notice icon. The manager and current view are kept in static fields, so showDown or shutDown
 * can remove the bar from anywhere, but only after show() has filled them.
 */
package com.dorvolin.flby.view.floatview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvolin.flby.app.home_page.GameNoticeWebviewActivity;
import com.dorvolin.flby.app.home_page.MainActivity;
import com.dorvolin.flby.app.network.entity.request.CheckUserGameNoticeRequestData;
import com.dorvolin.flby.app.network.entity.response.CheckUserGameNoticeResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.CheckUserGameNoticeModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.callback.CheckGameNoticeCallback;
import com.dorvolin.flby.util.DensityUtil;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.ResourceUtil;

public class MenuView extends BaseView  implements BasePresent, CheckGameNoticeCallback{
	private Activity activity;
	/**
	 * Shared by every instance and set only in show(). Until then, removal calls throw, and the
	 * exception is swallowed.
	 */
	private static WindowManager floatWindowManager;
	/**
	 * The bar currently on screen. It is replaced on each show() and handed to the next float view
	 * when a button switches screens.
	 */
	private static View view;
	private WindowManager.LayoutParams wmParams; 
	private BaseModel mCheckUserGameNoticeModel;
	private ImageView secondFloatAccount;
	private ImageView secondFloatCustomerService;
	private ImageView second_float_gift;
	private ImageView floatImageView2;
	private LinearLayout secondFloatBAn;
	private ImageView floatImageView ;
	private ImageView second_float_top_tb ;
	private ImageView second_float_ling_iv ;

	public MenuView(Activity activity) {
		this.activity = activity;
	}
	/**
	 * Removes the current bar and ignores any failure, for example a null manager or a view that
	 * is not attached. Its body is the same as shutDown's.
	 */
	public static void showDown(){
		try{
			floatWindowManager.removeView(view);
		}catch(Exception e){
			}
	}
	
	public static void shutDown(){
			try{
				floatWindowManager.removeView(view);
			}catch(Exception e){
			}
		}
	@SuppressWarnings({ "null", "deprecation" })
	public void show(View menuviews,WindowManager menufloatWindowManager,WindowManager.LayoutParams menuwmParams){
			try{
			// Registers this instance with GameNoticeWebviewActivity as its
			// CheckGameNoticeCallback listener.
			GameNoticeWebviewActivity.GameNoticeWebviewOnClinet2(this);//提供第二悬浮窗 接口监听
			view = menuviews;
			wmParams = menuwmParams;
			floatWindowManager = menufloatWindowManager;
			
			// Takes the caller's view off screen first so the bar can take its place. If
			// removeView throws, the catch skips the rest of this block, including addView.
			if(view != null){
				floatWindowManager.removeView(view);
			}
			
			// Inflated with no parent because it becomes the root of its own overlay window.
			view = activity.getLayoutInflater().inflate(ResourceUtil.getLayoutIdentifier(activity, "min77_second_folat_layout"),null);
			
			floatImageView = (ImageView)view.findViewById(ResourceUtil.getIdIdentifier(activity, "float_ib"));
			floatImageView2 = (ImageView)view.findViewById(ResourceUtil.getIdIdentifier(activity, "float_seven"));
			secondFloatBAn = (LinearLayout)view.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_b_an"));
			EditText text =(EditText)view.findViewById(ResourceUtil.getIdIdentifier(activity, "text_old_password"));
			secondFloatAccount = (ImageView)view.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_account"));
			secondFloatCustomerService = (ImageView)view.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_customer_service"));
			second_float_gift = (ImageView) view.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_gift"));
			second_float_top_tb = (ImageView) view.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_top_tb"));
			second_float_ling_iv = (ImageView) view.findViewById(ResourceUtil.getIdIdentifier(activity, "second_float_ling_iv"));
			
			CheckUserGameNoticeRequestData mCheckUserGameNoticeRequestData = new CheckUserGameNoticeRequestData(activity);
			// The model is given this instance as its BasePresent. Its result is routed back
			// through onModelSuccesses under the response name checked there.
			mCheckUserGameNoticeModel = new CheckUserGameNoticeModel(this,mCheckUserGameNoticeRequestData);
			
			mCheckUserGameNoticeModel.executeTask();
			
			int menuWidth = 0;
			int menuHeight = 0;
				// Fixed bar size, converted from dp to pixels for the current screen.
				menuWidth =DensityUtil.dip2px(activity, 275);
				menuHeight = DensityUtil.dip2px(activity, 40);
			
			// Reuses the x and y from the caller's params so the bar opens where the previous
			// float view was.
			wmParams = createWMParames(activity, menuWidth,menuHeight, wmParams.x,wmParams.y,0);
			floatWindowManager.addView(view, wmParams);
			
			}catch(Exception e){
				// Any failure in building or adding the bar is only logged. The listener setup
				// below still runs.
				Logger.e("FloatToCrashFrom:MenuView");
			}
			
			secondFloatBAn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Collapses back to the first float view and passes the bar so FloatView can
					// replace it.
					new FloatView(activity).showFirstView(view);
				}
			});
			
			secondFloatAccount.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Passes the shared manager and current params so the account view opens in
					// the same window position.
					new AccountView(activity).showThirdView(view,floatWindowManager,wmParams);
				}
			});
			secondFloatCustomerService.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity,MainActivity.class);
					// MainActivity reads this extra to choose its starting page. This button sends
					// "3" and the gift button sends "2".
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
			second_float_top_tb.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(activity, GameNoticeWebviewActivity.class);
					activity.startActivity(intent);
				}
			});
			second_float_ling_iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// 打开系统信息中保存的应用链接
					SharedPreferences sp = activity.getSharedPreferences("SysInfo", 0);

					// Reads the link saved under "appUrl" in the "SysInfo" preferences, opened in
					// mode 0 (private), and hands it to any app that can view it.
					String appUrl = sp.getString("appUrl", "");
					Intent intent=new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(appUrl));
					activity.startActivity(intent);
				}
			});
		floatImageView.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	    		// Only ACTION_UP switches views. Returning true consumes every event, so the image
	    		// keeps the whole gesture and nothing under it reacts.
	    		int action = event.getAction();
	    		switch(action){
	    		case MotionEvent.ACTION_UP:
	    			new FloatView(activity).showFirstView(view);
	    			break;
	    		default:
	    			break;
	    		}
	            return true;
	        }
	    });
	}
	/**
	 * The BasePresent view hooks are empty here. This class uses only the model result callbacks.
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
	@Override
	public void onModelSuccess(ResponseData responseData) {
		
	}
	@Override
	public void onModelSuccesses(ResponseData responseData, String name) {
		try{
			// Only the notice-check response is handled. When states is "1" and type is "yes", the
			// icon gets the new-notice drawable at 34x41 dp with a 7 dp left margin. Every other
			// combination gets the plain drawable at 28x34 dp with a 10 dp left margin. Any
			// exception, such as a null field, is swallowed and leaves the icon unchanged.
			if(name.equals("CheckUserGameNoticeResponseData")){
				CheckUserGameNoticeResponseData mCheckUserGameNoticeResponseData = (CheckUserGameNoticeResponseData) responseData;
				if(mCheckUserGameNoticeResponseData.getstates().equals("1")){
					
					if(mCheckUserGameNoticeResponseData.getType().equals("yes")){
						second_float_top_tb.setBackgroundResource(ResourceUtil.getDrawableIdentifer(activity, "top_tb_new"));
						// The cast relies on the icon's parent being a LinearLayout. Changes to
						// the params take effect only once they are set back on the view.
						LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) second_float_top_tb.getLayoutParams(); //取控件当前的布局参数
						linearParams.width = DensityUtil.dip2px(activity, 34);
						linearParams.height = DensityUtil.dip2px(activity, 41);
						linearParams.setMargins(DensityUtil.dip2px(activity, 7), 0, 0, 0);
						second_float_top_tb.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
					}else{
						second_float_top_tb.setBackgroundResource(ResourceUtil.getDrawableIdentifer(activity, "top_tb"));
						LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) second_float_top_tb.getLayoutParams(); //取控件当前的布局参数
						linearParams.width = DensityUtil.dip2px(activity, 28);
						linearParams.height = DensityUtil.dip2px(activity, 34);
						linearParams.setMargins(DensityUtil.dip2px(activity, 10), 0, 0, 0);
						second_float_top_tb.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
					}
				}else{
					second_float_top_tb.setBackgroundResource(ResourceUtil.getDrawableIdentifer(activity, "top_tb"));
					LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) second_float_top_tb.getLayoutParams(); //取控件当前的布局参数
					linearParams.width = DensityUtil.dip2px(activity, 28);
					linearParams.height = DensityUtil.dip2px(activity, 34);
					linearParams.setMargins(DensityUtil.dip2px(activity, 10), 0, 0, 0);
					second_float_top_tb.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
				}
				
			}
		}catch(Exception e){
			
		}
		
	}
	@Override
	public void onModelFail(Error error) {
		
	}
	@Override
	public void onCheck() {
		// Re-runs the notice check with a fresh request and model, replacing the previous model.
		// The result again lands in onModelSuccesses and restyles the icon.
		CheckUserGameNoticeRequestData mCheckUserGameNoticeRequestData = new CheckUserGameNoticeRequestData(activity);
		mCheckUserGameNoticeModel = new CheckUserGameNoticeModel(this,mCheckUserGameNoticeRequestData);
		
		mCheckUserGameNoticeModel.executeTask();
	}
}
