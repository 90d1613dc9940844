/*
 * Drives account registration and guest login for a view, reporting outcomes through its loading,
 * success and error methods. register and guestLogin record a task number in mCurrentTask and
 * start a new model, and the model's callbacks onModelSuccess and onModelFail use that number to
 * pick a branch. Registration stores the credentials. Guest login either recovers a stored
 * password or, when the server returns one, shows a full-screen overlay with an image of the game
 * name, username and password. The overlay's save button writes that image to the camera folder,
 * and onAgree and onCancle repeat its save and close steps.
 */
package com.dorvolin.flby.present;

import android.Manifest;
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
import com.dorvolin.flby.entity.Error;
import com.dorvolin.flby.entity.request.GuestLoginRequestData;
import com.dorvolin.flby.entity.request.RegisterRequestData;
import com.dorvolin.flby.entity.response.GuestLoginResponseData;
import com.dorvolin.flby.entity.response.LoginResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.model.BaseModel;
import com.dorvolin.flby.model.LoginModel;
import com.dorvolin.flby.model.RegisterModel;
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

public class AccountRegisterPresent implements BasePresent,WritePermissionCallback {

    private BaseView mBaseView;
    private String mUsername;
    private String mPassword;
    private BaseModel mRegisterModel;
    private BaseModel mGuestLoginModel;
    /**
     * Holds 1 while a registration runs and 2 while a guest login runs. It selects which model
     * cancelTask stops and which branch onModelSuccess takes, and it is the task id passed to
     * onPresentError.
     */
    private int mCurrentTask;
    private Context mCtx;
    private Activity activity;


    /**
     * Overlay state is set up in onModelSuccess for a guest login with a returned password. The
     * save and close handlers, onAgree and onCancle read it again.
     */
    private WindowManager floatWindowManager;
    private ImageView floatImageView;
    private Map<String, String> mLoginInfo;
    /**
     * Background image decoded from the drawable named bg. The width and height fields below hold
     * its size and must be set before createDrawable runs.
     */
    private Bitmap imgMarker;

    private int width;
    private int height;

    int floatIgSize = 40;
    /**
     * Last successful reply, kept so the overlay buttons and onAgree and onCancle can report it
     * after the user acts.
     */
    private ResponseData responseData;
    private ImageView mSaveIv;
    private ImageView mShutIv;
    private View view;
    /**
     * Credentials image composed by createDrawable. The save button and onAgree pass this bitmap
     * to saveBitmap.
     */
    private Bitmap imgTemp;

    public AccountRegisterPresent(Context context,Activity act) {
        this.mCtx = context;
        this.activity = act;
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

    public void register(String username, String password) {
        Logger.d("AccountRegisterPresent register() is called");
        // The username and password are kept in fields because onModelSuccess saves these values,
        // not values from the reply.
        mCurrentTask = 1;
        if(isViewAttached()) {
            mBaseView.showLoading();
        }
        mUsername = username;
        mPassword = password;

        RegisterRequestData registerRequestData = new RegisterRequestData(mCtx, username, password);
        // The password is passed a second time so RegisterModel can log in right after
        // registering.
        mRegisterModel = new RegisterModel(mCtx, this, registerRequestData, mPassword);
        mRegisterModel.executeTask();
    }

    public void guestLogin() {
        Logger.d("AccountRegisterPresent guestLogin() is called");
        mCurrentTask = 2;
        if(isViewAttached()) {
            mBaseView.showLoading();
        }
        // Passes this presenter to SYSSWLSDK as its WritePermissionCallback; onAgree and onCancle
        // finish the overlay flow.
        SYSSWLSDK.onWritePermissionCallbackListen(this);

        GuestLoginRequestData guestLoginRequestData = new GuestLoginRequestData(mCtx);
        mGuestLoginModel= new LoginModel(this, guestLoginRequestData);
        mGuestLoginModel.executeTask();
    }

    @Override
    public void cancelTask(int taskType) {
        Logger.d("user cancel the task of the AccountRegisterPresent");
        // Only the model of the current task is cancelled. A model cancelled before finishing
        // skips onPostExecute, so it sends no further callback. The cancel error is still reported
        // with the caller's taskType even if no model existed.
        if(null != mRegisterModel && 1 == mCurrentTask) {
            mRegisterModel.cancelTask();
        } else if(null != mGuestLoginModel && 2 == mCurrentTask) {
            mGuestLoginModel.cancelTask();
        }

        if(isViewAttached()) {
            mBaseView.onPresentError(taskType, SDKConstants.CANCEL_ERR);
        }
    }

    @Override
    public void onModelSuccess(ResponseData result) {
        // Stored before the view check so the overlay callbacks can report it later. When no view
        // is attached, nothing else happens.
        responseData = result;
        if(isViewAttached()) {
            if(1 == mCurrentTask) {
                // Registration saves the credentials captured in register, then reports task 1.
                LoginInfoUtil.saveLoginInfo(mCtx, mUsername, mPassword);
                LoginInfoUtil.saveLoginUsername(mCtx, mUsername);
                mBaseView.dismissLoading();
                mBaseView.onPresentSuccess(mCurrentTask, responseData);
            } else if(2 == mCurrentTask) {
                // The cast holds because guestLogin runs a LoginModel, whose success path passes a
                // LoginResponseData.
                GuestLoginResponseData glResultData = new GuestLoginResponseData((LoginResponseData)result);
                mLoginInfo = LoginInfoUtil.getLoginInfo(mCtx);

                // An empty password in the reply means the password must come from the locally
                // saved map, keyed by username.
                String pass = mLoginInfo.get(glResultData.getUsername());
                if (glResultData.getPassword().isEmpty()) {
                    try {
                        // A stored single space marks a password that was lost earlier. The notice
                        // tells the user to contact support, and the space is saved again.
                        if (pass.equals(" ")) {
                            Toast.makeText(activity, "保存密码文件丢失，可联系客服找回密码", Toast.LENGTH_LONG).show();
                        }
                        LoginInfoUtil.saveLoginInfo(mCtx, glResultData.getUsername(), pass);
                    }catch (Exception e){
                        // Any exception while recovering, such as a missing entry leaving pass
                        // null, shows the same notice and saves a single space as the placeholder
                        // password.
                        Toast.makeText(activity, "保存密码文件丢失，可联系客服找回密码", Toast.LENGTH_LONG).show();
                        LoginInfoUtil.saveLoginInfo(mCtx, glResultData.getUsername(), " ");
                    }
                } else {
                    LoginInfoUtil.saveLoginInfo(mCtx, glResultData.getUsername(), glResultData.getPassword());
                }


                LoginInfoUtil.saveLoginUsername(mCtx, glResultData.getUsername());

                // Without a new password there is no image to show, so guest login finishes at
                // once, reported under task 1 like registration.
                if (glResultData.getPassword().isEmpty()) {
                    mBaseView.dismissLoading();
                    mBaseView.onPresentSuccess(1, responseData);
                } else {

                    // Otherwise a full-screen overlay inflated from min77_image_ap_folat_layout is
                    // added through the activity's window manager. It holds the credentials image,
                    // a save button and a close button.
                    floatWindowManager = activity.getWindowManager();

                    view = activity.getLayoutInflater().inflate(ResourceUtil.getLayoutIdentifier(activity, "min77_image_ap_folat_layout"), null);
                    floatImageView = (ImageView)view.findViewById(ResourceUtil.getIdIdentifier(activity, "float_ib"));
                    mSaveIv = (ImageView)view.findViewById(ResourceUtil.getIdIdentifier(activity, "save_iv"));
                    mSaveIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PackageManager pm = activity.getPackageManager();
                            // Permission is checked by name through PackageManager. When it is
                            // missing, the request is made and this click ends; onAgree repeats
                            // the save steps.
                            boolean permission = (pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", activity.getPackageName()) == PackageManager.PERMISSION_GRANTED);
                            if (permission) {
                                // A failed save leaves the overlay open, so the user can try again
                                // or close it.
                                if (!saveBitmap(imgTemp)) {
                                    return;
                                }
                                Toast.makeText(activity, "图片保存至" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera", Toast.LENGTH_LONG).show();

                                try {
                                    // Errors from removeView are ignored, so success is still
                                    // reported even if the overlay is already gone.
                                    floatWindowManager.removeView(view);
                                } catch (Exception e) {

                                }
                                if (isViewAttached()) {
                                    mBaseView.dismissLoading();
                                    mBaseView.onPresentSuccess(1, responseData);
                                }
                            } else {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SYSSWLSDK.WRITE_PERMISSION_REQUEST);
                            }
                        }
                    });
                    mShutIv = (ImageView)view.findViewById(ResourceUtil.getIdIdentifier(activity, "shut_iv"));
                    // Closing skips the save and finishes the flow the same way a successful save
                    // does.
                    mShutIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                floatWindowManager.removeView(view);
                            } catch (Exception e) {

                            }
                            if (isViewAttached()) {
                                mBaseView.dismissLoading();
                                mBaseView.onPresentSuccess(1, responseData);
                            }
                        }
                    });
                    WindowManager.LayoutParams wmParams = createWMParames(activity);
                    floatWindowManager.addView(view, wmParams);

                    // The background is decoded after the overlay is added. It must still come
                    // before createDrawable, which sizes its bitmap from width and height.
                    imgMarker = BitmapFactory.decodeResource(mCtx.getResources(), ResourceUtil.getDrawableIdentifer(activity, "bg"));
                    width = imgMarker.getWidth();
                    height = imgMarker.getHeight();
                    floatImageView.setBackgroundDrawable(createDrawable(DeviceUtil.getAppName(mCtx), glResultData.getUsername(), glResultData.getPassword()));
                }
            }
        }
    }

    @Override
    public void onModelFail(Error error) {
        // Failures are reported under mCurrentTask, so a failed guest login arrives as task 2
        // while its success arrives as task 1.
        if(isViewAttached()) {
            mBaseView.dismissLoading();
            mBaseView.onPresentError(mCurrentTask, error);
        }
    }

    /**
     * Builds translucent layout params anchored at the top-left at 0,0 and sized to the full
     * screen in pixels, so the overlay covers the display.
     */
    private WindowManager.LayoutParams createWMParames(Activity activity) {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        //设置透明
        wmParams.format = PixelFormat.TRANSLUCENT;
        //设置位置
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        WindowManager windowManager = activity.getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float density = dm.density;
        int width = (int) (floatIgSize * density);

        //设置大小
        wmParams.width = mCtx.getResources().getDisplayMetrics().widthPixels;
        wmParams.height = mCtx.getResources().getDisplayMetrics().heightPixels;

        wmParams.x = 0;
        wmParams.y = 0;
        return wmParams;
    }

    /**
     * Writes the image as a PNG named by TimestampUtil.getTime() into DCIM/Camera, replacing any
     * file with that name, and returns whether it was written. On failure it shows a toast and
     * returns false. On success it broadcasts a media-scan request for the file so it appears in
     * the gallery. The quality value 90 is ignored for PNG, which is lossless.
     */
    public boolean saveBitmap(Bitmap image) {
        String cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
        // If DCIM itself is missing, mkdir cannot create Camera and opening the stream throws
        // FileNotFoundException, which leads to the failure toast.
        mkdirIfAbsent(cameraDir);
        File f = new File(cameraDir, TimestampUtil.getTime() + ".png");
        if (f.exists()) {
            f.delete();
        }
        boolean saved = false;
        try (FileOutputStream out = new FileOutputStream(f)) {
            saved = image.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        if (!saved) {
            Toast.makeText(activity, "图片保存失败", Toast.LENGTH_LONG).show();
            return false;
        }
        //保存至相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(f);
        intent.setData(uri);
        mCtx.sendBroadcast(intent);
        return true;
    }

    /**
     * Copies the bg image into a new ARGB_8888 bitmap of the same size. It then draws the game
     * name, username and password in black 27sp text at one third of the width, and keeps the
     * result in imgTemp for saving. For a 900x2100 image, x is 300 and the three baselines are
     * 950, 1190 and 1450 (1050 - 100, 1050 + 140, 1050 + 210 + 190).
     */
    private Drawable createDrawable(String game, String username, String password) {
        imgTemp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(imgTemp);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);

        Rect src = new Rect(0, 0, width, height);
        Rect dst = new Rect(0, 0, width, height);

        canvas.drawBitmap(imgMarker, src, dst, paint);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setTextSize(DensityUtil.sp2px(mCtx, 27));
        paint.setColor(Color.BLACK);
        // String.valueOf turns a null argument into the text null instead of throwing.
        canvas.drawText(String.valueOf(game), (width / 3), (height / 2) - (height / 21), paint);
        canvas.drawText(String.valueOf(username), (width / 3), (height / 2) + (height / 15), paint);
        canvas.drawText(String.valueOf(password), (width / 3), (height / 2) + (height / 10) + (height / 11), paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return new BitmapDrawable(mCtx.getResources(), imgTemp);
    }

    public String getSDPath() {
        File sdDir = null;
        // The storage root is read only when the mount state is MEDIA_MOUNTED.
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir == null ? null : sdDir.toString();// 存储卡未挂载时返回 null
    }

    /**
     * Creates only the final directory of the path, since File.mkdir does not create missing
     * parents.
     */
    public static void mkdirIfAbsent(String filepath) {
        File file = new File(filepath);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * Repeats the save button's path for granted permission: it saves imgTemp, keeps the overlay
     * open if saving fails, and otherwise removes the overlay and reports task 1.
     */
    @Override
    public void onAgree() {
        if (!saveBitmap(imgTemp)) {
            return;
        }
        Toast.makeText(activity, "图片保存至" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera", Toast.LENGTH_LONG).show();

        try {
            floatWindowManager.removeView(view);
        } catch (Exception e) {

        }
        if (isViewAttached()) {
            mBaseView.dismissLoading();
            mBaseView.onPresentSuccess(1, responseData);
        }
    }

    /**
     * Matches the close button: it removes the overlay without saving and still reports the guest
     * login as a success under task 1.
     */
    @Override
    public void onCancle() {
        try {
            floatWindowManager.removeView(view);
        } catch (Exception e) {

        }
        if (isViewAttached()) {
            mBaseView.dismissLoading();
            mBaseView.onPresentSuccess(1, responseData);
        }
    }
}
