/*
 * Runs a guest login and, for a newly issued guest account, shows the credentials to the user on a
 * full-screen overlay image. guestLogin registers this object for write-permission results, then
 * starts a LoginModel that reports back through onModelSuccess or onModelFail. On success the
 * username and password are stored through LoginInfoUtil. If the server sent no password, the
 * stored one is reused and the view is told at once. Otherwise an overlay shows a bitmap carrying
 * the app name, username and password. The user can save it to DCIM/Camera or close it, and both
 * paths end with onPresentSuccess(1, responseData).
 */
package com.dorvolin.flby.present;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvolin.flby.SYSSWLSDK;
import com.dorvolin.flby.callback.WritePermissionCallback;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.entity.request.GuestLoginRequestData;
import com.dorvolin.flby.entity.response.GuestLoginResponseData;
import com.dorvolin.flby.entity.response.LoginResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.model.BaseModel;
import com.dorvolin.flby.model.LoginModel;
import com.dorvolin.flby.util.DensityUtil;
import com.dorvolin.flby.util.DeviceUtil;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.LoginInfoUtil;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.flby.util.TimestampUtil;
import com.dorvolin.flby.view.BaseView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Implements WritePermissionCallback so that onAgree and onCancle can finish the save flow once a
 * storage permission request has been answered.
 */
public class ChooseLoginPresent implements BasePresent, WritePermissionCallback{

	private Activity activity;
	
    private Context mCtx;

    /**
     * Kept in a field so that cancelTask can cancel the running request.
     */
    private BaseModel mGuestLoginModel;

    private BaseView mBaseView;
	
	private WindowManager floatWindowManager;

	/**
	 * Root of the overlay; it is added to the window manager in onModelSuccess and removed by
	 * save, close, onAgree or onCancle.
	 */
	private View view;

	private ImageView mShutIv;
	private ImageView mSaveIv;

	int floatIgSize = 40;

	private ImageView floatImageView;
	/**
	 * createDrawable reads imgMarker, width and height, so they must be set before it runs;
	 * imgTemp holds the composed image that saveBitmap writes.
	 */
	private Bitmap imgMarker;//贴图
	private Bitmap imgTemp;
	private int width;
	private int height;//用int型数据记录贴图的尺寸

	/**
	 * Kept so the overlay's click handlers can pass the login result to the view later.
	 */
	private ResponseData responseData;
	
	private Map<String,String> mLoginInfo;

    public ChooseLoginPresent(Context context,Activity act) {
        mCtx = context;
        activity=act;
    }

    @Override
    public void detachView(BaseView view) {
        mBaseView = null;
    }

    @Override
    public void attachView(BaseView view) {
        mBaseView = view;
    }

    @Override
    public boolean isViewAttached() {
        return mBaseView != null;
    }
	
	/**
     * 游客试玩登陆
     */
    public void guestLogin() {
        Logger.d("ChooseLoginPresent guestLogin() is called");
        if (isViewAttached()) {
            mBaseView.showLoading();
        }
        // Registers before the request starts, so a permission result that arrives later can reach
        // onAgree or onCancle.
        SYSSWLSDK.onWritePermissionCallbackListen(this);
        GuestLoginRequestData guestLoginRequestData = new GuestLoginRequestData(mCtx);
        mGuestLoginModel = new LoginModel(this, guestLoginRequestData);
        mGuestLoginModel.executeTask();
    }

    @Override
    public void cancelTask(int taskType) {
        Logger.d("user cancel the task of the ChooseLoginPresent");
        if (mGuestLoginModel != null) {
            mGuestLoginModel.cancelTask();
        }
        if (isViewAttached()) {
            // The error is reported with the task type the caller passed in, not the fixed 1 used
            // elsewhere.
            mBaseView.onPresentError(taskType, SDKConstants.CANCEL_ERR);
        }
    }

    @Override
    public void onModelSuccess(ResponseData responseDatas) {
    	responseData=responseDatas;
        if (isViewAttached()) {
        	GuestLoginResponseData guestLoginResponseData=new GuestLoginResponseData((LoginResponseData) responseData);
        	mLoginInfo=LoginInfoUtil.getLoginInfo(mCtx);
            // Looks up the password that was stored earlier for the username the server returned.
            String password = mLoginInfo.get(guestLoginResponseData.getUsername());
        	// An empty password from the server means the account already exists, so the locally
        	// stored password is reused; a single space marks a password that was stored as lost,
        	// and the user is warned about it.
        	if(guestLoginResponseData.getPassword().isEmpty()){
        		try{
	        		if(password.equals(" ")){
	        			Toast.makeText(activity, "保存密码文件丢失，可联系客服找回密码", Toast.LENGTH_LONG).show();
	        		}
	        		LoginInfoUtil.saveLoginInfo(mCtx, guestLoginResponseData.getUsername(), password);
        		}catch(Exception e){
        			//异常时直接存空格
        			Toast.makeText(activity, "保存密码文件丢失，可联系客服找回密码", Toast.LENGTH_LONG).show();
        			LoginInfoUtil.saveLoginInfo(mCtx, guestLoginResponseData.getUsername()," ");
        		}
        	}else{
        		LoginInfoUtil.saveLoginInfo(mCtx, guestLoginResponseData.getUsername(), guestLoginResponseData.getPassword());
        	}
        	// The username is recorded as the last login on every branch.
        	LoginInfoUtil.saveLoginUsername(mCtx, guestLoginResponseData.getUsername());

        	// With an empty password there is nothing new to show, so the flow ends without an
        	// overlay.
        	if(guestLoginResponseData.getPassword().isEmpty()){
        		mBaseView.dismissLoading();
                mBaseView.onPresentSuccess(1, responseData);
        	}else{
        		floatWindowManager=activity.getWindowManager();
        		view= activity.getLayoutInflater().inflate(ResourceUtil.getLayoutIdentifier(activity, "min77_image_ap_folat_layout"), null);
        		floatImageView = (ImageView) view.findViewById(ResourceUtil.getIdIdentifier(activity, "float_ib"));
        		mSaveIv = (ImageView) view.findViewById(ResourceUtil.getIdIdentifier(activity, "save_iv"));
        		mSaveIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						PackageManager pm = activity.getPackageManager();
						// Checks the permission through PackageManager for this package's name.
						boolean permission = (PackageManager.PERMISSION_GRANTED ==
					        pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", activity.getPackageName()));
						  if (permission)
						  {
					    	// If writing fails, the overlay stays open; saveBitmap has already
					    	// shown its own failure toast.
					    	if(!saveBitmap(imgTemp)){
					    		return;
					    	}
					    	Toast.makeText(activity, "图片保存至"+Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Camera", Toast.LENGTH_LONG).show();
					    	// Removal errors are ignored, so closing a view that has already been
					    	// removed does not stop the view from being told of success.
					    	try{
								floatWindowManager.removeView(view);
							}catch(Exception e){
							}
					    	if(isViewAttached()){
					    		mBaseView.dismissLoading();
					    		mBaseView.onPresentSuccess(1, responseData);
					    	}
					     }else{
					    	 // Asks for the permission; the answer is expected to come back
					    	 // through onAgree or onCancle, which were registered in guestLogin.
					    	 ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, SYSSWLSDK.WRITE_PERMISSION_REQUEST);
					      }
					}
				});
        		mShutIv = (ImageView) view.findViewById(ResourceUtil.getIdIdentifier(activity, "shut_iv"));
        		mShutIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						try{
							floatWindowManager.removeView(view);
						}catch(Exception e){
						}
						if(isViewAttached()){
							mBaseView.dismissLoading();
							mBaseView.onPresentSuccess(1, responseData);
						}
					}
				});
    	    	// The overlay is added before its background is drawn; the drawable is attached to
    	    	// floatImageView afterwards.
    	    	WindowManager.LayoutParams wmParams=createWMParames(activity);
    	    	floatWindowManager.addView(view, wmParams);
    	    	//获取贴图相关信息
    	    	imgMarker = BitmapFactory.decodeResource(mCtx.getResources(), ResourceUtil.getDrawableIdentifer(activity, "bg"));
    	    	// The image drawn over takes exactly the size of the decoded background resource.
    	    	width = imgMarker.getWidth();
    	    	height = imgMarker.getHeight();
    	    	floatImageView.setBackgroundDrawable(createDrawable(DeviceUtil.getAppName(mCtx),guestLoginResponseData.getUsername(),guestLoginResponseData.getPassword()));
        	}

        }
        
    }

    @Override
    public void onModelFail(com.dorvolin.flby.entity.Error error) {
    	 if (isViewAttached()) {
             mBaseView.dismissLoading();
             // Failures are reported with task type 1, the same type used for success.
             mBaseView.onPresentError(1, error);
         }
    }
    
    /**
	 * 获取WindowManager.LayoutParams对象
	 * 
	 * @return
	 */
	private WindowManager.LayoutParams createWMParames(Activity activity) {
		// Builds translucent, top-left-anchored parameters whose width and height equal the
		// display size in pixels, with the origin at (0,0).
		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

		wmParams.format = PixelFormat.TRANSLUCENT;

		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

		final float scale = activity.getResources().getDisplayMetrics().density;

		int i = (int) (floatIgSize * scale);

		wmParams.width = mCtx.getResources().getDisplayMetrics().widthPixels;
		wmParams.height = mCtx.getResources().getDisplayMetrics().heightPixels;
		wmParams.x = 0;
		wmParams.y = 0;
		return wmParams;
	}
	
	public boolean saveBitmap(Bitmap image) {
		// Writes the image into the Camera folder under the public DCIM directory.
		String cameraDir =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Camera";
		mkdirIfAbsent(cameraDir);// 判断是否已经存在文件夹
		// The file name comes from TimestampUtil.getTime(); a file with that name is deleted first
		// so that it is replaced.
		File f = new File(cameraDir, TimestampUtil.getTime() + ".png");
		if (f.exists()) {// 判断是否已经存在相同文件名
			f.delete();
		}
		boolean saved = false;
		try (FileOutputStream out = new FileOutputStream(f)) {
			// compress returns false when nothing was written; for PNG, which is lossless, Android
			// ignores the quality of 90.
			saved = image.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			saved = false;
		}
		if (!saved) {// 未写成：提示失败，不加入相册
			Toast.makeText(activity, "图片保存失败", Toast.LENGTH_LONG).show();
			return false;
		}
		
		 //添加到相册
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);  
        Uri uri = Uri.fromFile(f);  
        intent.setData(uri);  
        mCtx.sendBroadcast(intent);
        return true;
	}

	/**
	 * 生成一个Drawable对象
	 * @param appname
	 * @param username
	 * @param pwd
	 * @return
	 */
	private Drawable createDrawable(String appname,String username,String pwd) {
		//创建新的bitmap
		 imgTemp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		//创建画布
		Canvas canvas = new Canvas(imgTemp);
		//创建画笔
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);
		//贴图边框范围
		Rect src = new Rect(0, 0, width, height);
		Rect dst = new Rect(0, 0, width, height);
		//绘制贴图
		canvas.drawBitmap(imgMarker, src, dst, paint);
		//绘制文字
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		textPaint.setTextSize(DensityUtil.sp2px(mCtx, 27));
		textPaint.setColor(Color.BLACK);
		// Baselines, worked for width 900 and height 1260: x is 300; the app name sits at
		// 630-60=570, the username at 630+84=714, and the password at 630+126+114=870.
		canvas.drawText(String.valueOf(appname), width/3, (height/2-height/21), textPaint);
		canvas.drawText(String.valueOf(username), width/3, (height/2+height/15), textPaint);
		canvas.drawText(String.valueOf(pwd), width/3,(height/2+height/10+height/11), textPaint);
		//保存绘图
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		// Wraps imgTemp itself, so saveBitmap writes exactly the image shown on screen.
		return new BitmapDrawable(mCtx.getResources(), imgTemp);
	}
	
	public String getSDPath() {

		File sdDir = null;
		// Returns the external storage root only when its state is MEDIA_MOUNTED.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir == null ? null : sdDir.toString();// sd卡未挂载时返回 null

	}
	public static void mkdirIfAbsent(String path) {
		File file = new File(path);
		if (!file.exists()) {
			// mkdir creates only the last path part, so the parent directory must already exist.
			file.mkdir();
		}
	}

	@Override
	public void onAgree() {
		// Repeats the save button's success path once the storage permission has been granted.
		if(!saveBitmap(imgTemp)){
			return;
		}
    	Toast.makeText(activity, "图片保存至"+Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Camera", Toast.LENGTH_LONG).show();
    	try{
			floatWindowManager.removeView(view);
		}catch(Exception e){
		}
		if(isViewAttached()){
			mBaseView.dismissLoading();
			mBaseView.onPresentSuccess(1, responseData);
		}
	}

	@Override
	public void onCancle() {
		// Closes the overlay without saving and still completes the login.
		try{
			floatWindowManager.removeView(view);
		}catch(Exception e){
		}
		if(isViewAttached()){
			mBaseView.dismissLoading();
			mBaseView.onPresentSuccess(1, responseData);
		}
	}
}
