/*
 * Hosts the SDK's login flow in a full-screen translucent dialog that swaps between login,
 * chooser, register, password-recovery and reset layouts, all created lazily and reused. On login
 * success it saves the token, dismisses itself, and either finishes login at once or first shows a
 * window overlay asking for a six-digit dynamic password. Finishing login starts several network
 * models with this dialog as their presenter, and their replies come back through
 * onModelSuccesses, keyed by a response-type string. Those replies are written to
 * SharedPreferences or SDK-wide settings, and the game's LoginCallback is told of success or
 * error.
 */
package com.dorvolin.flby.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.text.Selection;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.SYSSWLSDK;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.app.network.entity.request.AccountRequestData;
import com.dorvolin.flby.app.network.entity.request.GetGameInfoRequestData;
import com.dorvolin.flby.app.network.entity.request.GetHotNewGameNoticeListRequestData;
import com.dorvolin.flby.app.network.entity.request.GetServicerURLRequestData;
import com.dorvolin.flby.app.network.entity.request.GetSystemInfoRequestData;
import com.dorvolin.flby.app.network.entity.request.VerifyDynamicPasswordRequestData;
import com.dorvolin.flby.app.network.entity.response.AccountResponseData;
import com.dorvolin.flby.app.network.entity.response.GetGameInfoResponseData;
import com.dorvolin.flby.app.network.entity.response.GetHotNewGameNoticeListResponseData;
import com.dorvolin.flby.app.network.entity.response.GetServicerURLResponseData;
import com.dorvolin.flby.app.network.entity.response.GetSystemInfoResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.entity.response.VerifyDynamicPasswordResponseData;
import com.dorvolin.flby.app.network.model.AccountModel;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.GetGameInfoModel;
import com.dorvolin.flby.app.network.model.GetHotNewGameNoticeListModel;
import com.dorvolin.flby.app.network.model.GetServicerURLModel;
import com.dorvolin.flby.app.network.model.GetSystemInfoModel;
import com.dorvolin.flby.app.network.model.VerifyDynamicPasswordModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.callback.LoginCallback;
import com.dorvolin.flby.entity.response.LoginResponseData;
import com.dorvolin.flby.util.DeviceUtil;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.flby.view.layout.AccountRegisterLayout;
import com.dorvolin.flby.view.layout.ChooseLoginLayout;
import com.dorvolin.flby.view.layout.FindPwdLayout;
import com.dorvolin.flby.view.layout.LoginLayout;
import com.dorvolin.flby.view.layout.ResetPwdLayout;
import com.dorvolin.flby.view.layout.ResetPwdSuccessLayout;

public class LoginDialog extends Dialog implements BasePresent {

    /**
     * Read when the dynamic-password overlay opens and on each touch release in its field, and
     * cleared after a six-digit code is pasted.
     */
    private ClipboardManager mClipboardManager;
    private Activity mGameAct;
    private ClipData mClipData;
    private LoginCallback mCallback;

    private ChooseLoginLayout mChooseLoginLayout;
    private LoginLayout mLoginLayout;
    private ResetPwdLayout mResetPwdLayout;
    private ResetPwdSuccessLayout mResetPwdSuccessLayout;
    private FindPwdLayout mFindPwdLayout;
    private AccountRegisterLayout mAccountRegisterLayout;

    /**
     * Each model field holds the most recent request of its kind; completeLogin and the confirm
     * button replace them with new instances for each run.
     */
    private BaseModel mGetTokenModel;
    private BaseModel mGetGameInfoModel;
    private BaseModel mGetServicerURLModel;
    private BaseModel mAccountModel;
    private BaseModel mGetHotNewGameNoticeListModel;
    private BaseModel mGetSystemInfoModel;
    private BaseModel mVerifyDynamicPasswordModel;

    /**
     * The overlay's window manager and root view are set only by openTokenView; the verify reply
     * and the cancel button remove that same view through them.
     */
    private WebView webView;
    private WindowManager floatWindowManager;
    private View view;
    int floatIgSize = 40;
    private InputMethodManager inputMethodManager;

    TextView confirm_tv, cancel_tv;
    EditText token_et;
    /**
     * Set by callbackOnLoginSuccess and read by completeLogin, so completeLogin depends on that
     * method having run first.
     */
    private LoginResponseData datas;
    private String token, uid;

    /**
     * The full-screen translucent no-title theme lets each layout draw over the whole game screen.
     */
    public LoginDialog(Activity act, LoginCallback callback) {
        super(act, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mClipboardManager = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        mGameAct = act;
        mCallback = callback;
        init();
    }

    /**
     * Outside taps are ignored and back is swallowed, so the dialog closes only when a layout or a
     * successful login dismisses it. A device that DeviceUtil reports as new starts at the
     * chooser; any other starts at the username/password layout.
     */
    private void init(){
        setCanceledOnTouchOutside(false);
        if(DeviceUtil.isNewDevice(mGameAct.getApplicationContext())){
            displayChooseLoginLayout();
        }else{
            displayLoginLayout();
        }
    }

    /**
     * Left empty so the back key cannot dismiss the dialog during login.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Each display method builds its layout only once, passing this dialog and the game activity,
     * then calls init() again every time so the layout redraws itself.
     */
    private void displayChooseLoginLayout() {
        if (mChooseLoginLayout == null) {
            mChooseLoginLayout = new ChooseLoginLayout(this, mGameAct);
        }
        mChooseLoginLayout.init();
    }

    public void displayLoginLayout() {
        if (mLoginLayout == null) {
            mLoginLayout = new LoginLayout(this, mGameAct);
        }
        mLoginLayout.init();
    }

    /**
     * Sets the username before init() so the layout can show it prefilled, for example after a
     * registration or a password reset.
     */
    public void displayLoginLayout(String username){
        if(mLoginLayout == null){
            mLoginLayout = new LoginLayout(this, mGameAct);
        }
        mLoginLayout.setUsername(username);
        mLoginLayout.init();
    }

    public void displayFindPwdLayout() {
        if (mFindPwdLayout == null) {
            mFindPwdLayout = new FindPwdLayout(this, mGameAct);
        }
        mFindPwdLayout.init();
    }

    /**
     * The username, phone and verification code from the recovery step are handed to the reset
     * layout before it is drawn.
     */
    public void displayResetPwdLayout(String username, String phone, String code) {
        if (mResetPwdLayout == null) {
            mResetPwdLayout = new ResetPwdLayout(this, mGameAct);
        }
        mResetPwdLayout.setResetInfo(username, phone, code);
        mResetPwdLayout.init();
    }

    public void displayResetPwdSuccessLayout(String username) {
        if (mResetPwdSuccessLayout == null) {
            mResetPwdSuccessLayout = new ResetPwdSuccessLayout(this, mGameAct);
        }
        mResetPwdSuccessLayout.setUsername(username);
        mResetPwdSuccessLayout.init();
    }

    public void displayAccountRegisterLayout() {
        if (mAccountRegisterLayout == null) {
            mAccountRegisterLayout = new AccountRegisterLayout(this, mGameAct);
        }
        mAccountRegisterLayout.init();
    }

    /**
     * Saves the token globally and closes the dialog before branching. The auth type is compared
     * as a string: "1" means a dynamic password is still required, so the overlay opens and
     * completeLogin waits for a successful verify reply; any other value finishes at once.
     */
    public void callbackOnLoginSuccess(LoginResponseData data) {
        datas=data;
        token = datas.getToken();
        uid = datas.getUserId();
        SDKConstants.setToken(token);
        this.dismiss();
        if (datas.getAuthType().equals("1")) {
            openTokenView();
        } else {
            completeLogin();
        }
    }
    /**
     * Fires the notice-list and system-info requests first, outside the try, and then the
     * game-info, service-URL and account requests inside it. Any exception inside the try is
     * swallowed and the game callback is still told of success. Game info uses the token field,
     * while the account request reads SDKConstants.TOKEN.
     */
    public void completeLogin() {
        GetHotNewGameNoticeListRequestData mGetHotNewGameNoticeListRequestData = new GetHotNewGameNoticeListRequestData(mGameAct);
        mGetHotNewGameNoticeListModel = new GetHotNewGameNoticeListModel(this, mGetHotNewGameNoticeListRequestData);
        mGetHotNewGameNoticeListModel.executeTask();
        GetSystemInfoRequestData mGetSystemInfoRequestData = new GetSystemInfoRequestData(mGameAct);
        mGetSystemInfoModel = new GetSystemInfoModel(this, mGetSystemInfoRequestData);
        mGetSystemInfoModel.executeTask();
        Logger.d("login successfully, so dismiss the dialog");
        try {
            // 登录成功之后展示
            if (mCallback != null) {
                SYSSWLSDK.getInstance().initFloatView(mGameAct);
            }
            if (mLoginLayout != null) {
                mLoginLayout.dismissLoading();
            }
            GetGameInfoRequestData mGetGameInfoRequestData = new GetGameInfoRequestData(mGameAct, token);
            mGetGameInfoModel = new GetGameInfoModel(this, mGetGameInfoRequestData);
            mGetGameInfoModel.executeTask();

            GetServicerURLRequestData mGetServicerURLRequestData = new GetServicerURLRequestData(mGameAct);
            mGetServicerURLModel = new GetServicerURLModel(this, mGetServicerURLRequestData);
            mGetServicerURLModel.executeTask();

            AccountRequestData accountRequestData = new AccountRequestData(mGameAct, SDKConstants.TOKEN);
            mAccountModel = new AccountModel(this, accountRequestData);
            mAccountModel.executeTask();
        } catch (Exception e) {
        }

        mCallback.onSuccess(datas);
    }
    /**
     * Passes an error to the game unchanged; with no callback the error is dropped.
     */
    public void callbackOnError(com.dorvolin.flby.entity.Error error) {
        if (mCallback != null) {
            mCallback.onError(error);
        }
    }
    @Override
    public void detachView() {

    }

    @Override
    public void attachView(View lay) {

    }

    /**
     * Always reports false; the models call back into this dialog directly.
     */
    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void cancelTask(int requestCode) {

    }

    /**
     * Left empty: replies arrive through onModelSuccesses, which carries the response-type tag.
     */
    @Override
    public void onModelSuccess(ResponseData responseData) {

    }

    /**
     * Routes each reply by its tag string and casts it to the matching response type, so a tag and
     * its class must agree. Any exception, including a failed cast or parse, is swallowed, leaving
     * the reply ignored.
     */
    @Override
    public void onModelSuccesses(ResponseData responseData, String reqStr) {
        try {
            if (reqStr.equals("GetSystemInfoResponseData")) {
                GetSystemInfoResponseData mGetSystemInfoResponseData = (GetSystemInfoResponseData) responseData;
                // Stored under the "SysInfo" preferences file; commit() writes synchronously on
                // the calling thread.
                SharedPreferences share = mGameAct.getSharedPreferences("SysInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = share.edit();
                edit.putString("bucket_url", mGetSystemInfoResponseData.getBucketUrl());
                edit.putString("getTel", mGetSystemInfoResponseData.getTel());
                edit.putString("appUrl", mGetSystemInfoResponseData.getAppUrl());
                edit.putString("ossUrl", mGetSystemInfoResponseData.getOssUrl());
                edit.commit();
            } else if (reqStr.equals("GetGameInfoResponseData")) {
                GetGameInfoResponseData mGetGameInfoResponseData = (GetGameInfoResponseData) responseData;
                SharedPreferences share = mGameAct.getSharedPreferences("GameInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = share.edit();
                edit.putString("app_logo", mGetGameInfoResponseData.getAppLogo());
                edit.putString("app_name", mGetGameInfoResponseData.getGameName());
                edit.commit();
            } else if (reqStr.equals("GetServicerURLResponseData")) {
                GetServicerURLResponseData mGetServicerURLResponseData = (GetServicerURLResponseData) responseData;
                // The service URL is kept in SDKConstants, not in preferences.
                SDKConstants.setGMURL(mGetServicerURLResponseData.getUrl());
            } else if (reqStr.equals("AccountResponseData")) {
                AccountResponseData accountResponseData = (AccountResponseData) responseData;
                SharedPreferences share = mGameAct.getSharedPreferences("AccountInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = share.edit();
                edit.putString("username", accountResponseData.getUsername());
                edit.putString("headimg", accountResponseData.getHeadimg());
                edit.putString("qq", accountResponseData.getQQ());
                edit.putString("weixin", accountResponseData.getWeixin());
                edit.putString("email", accountResponseData.getEmail());
                edit.putString("name", accountResponseData.getName());
                edit.putString("idcard", accountResponseData.getIdcard());
                edit.putString("phone", accountResponseData.getPhone());
                edit.putString("level", accountResponseData.getLevel());
                edit.commit();
            } else if (reqStr.equals("VerifyDynamicPasswordResponseData")) {
                VerifyDynamicPasswordResponseData mVerifyDynamicPasswordResponseData = (VerifyDynamicPasswordResponseData) responseData;
                // On states "1" login is finished before the overlay is removed; on any other
                // value the overlay stays up and the server message is shown so the user can try
                // again.
                if (mVerifyDynamicPasswordResponseData.getStates().equals("1")) {
                    completeLogin();
                    floatWindowManager.removeView(view);
                } else {
                    Toast.makeText(mGameAct, mVerifyDynamicPasswordResponseData.getMsg(), Toast.LENGTH_LONG).show();
                }
                Log.e("VerifyDynamicPasswordResponseData00", "VerifyDynamicPasswordResponseData");
            } else if (reqStr.equals("GetHotNewGameNoticeListResponseData")) {
                GetHotNewGameNoticeListResponseData mGetHotNewGameNoticeListResponseData = (GetHotNewGameNoticeListResponseData) responseData;
                // The notice count arrives as a string; a non-numeric value throws
                // NumberFormatException, which the outer catch swallows, so no message is shown.
                if (mGetHotNewGameNoticeListResponseData.getstates().equals("1")) {
                    SYSSWLSDK.getInstance().showAfterLoginMessage(SDKConstants.TOKEN, Integer.parseInt(mGetHotNewGameNoticeListResponseData.getNumber()));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Failures are ignored here, so a failed request leaves the dialog or overlay as it is.
     */
    @Override
    public void onModelFail(Error error) {

    }

    /**
     * Walks the string from its last character to its first and returns false at the first
     * non-digit; e.g. "12a456" checks 6, 5, 4 and stops at 'a'. An empty string returns true, and
     * Character.isDigit also accepts non-ASCII digits. The callers here require length 6 first.
     */
    public static boolean isNumeric(String str) {
        int i = str.length();
        do {
            if (--i >= 0) {
                if (Character.isDigit(str.charAt(i))) {
                    continue;
                }
                return false;
            }
            return true;
        } while (true);

    }

    /**
     * Moves the caret to the end of the text; needed after a programmatic setText or a consumed
     * touch, which leave it elsewhere.
     */
    public void setEditTextCursorLocation(EditText editText) {
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * Builds the dynamic-password overlay and adds it straight to the activity's window manager
     * rather than to a dialog, since the login dialog is already dismissed.
     */
    public void openTokenView() {
        inputMethodManager = (InputMethodManager) mGameAct.getSystemService(Context.INPUT_METHOD_SERVICE);
        floatWindowManager = mGameAct.getWindowManager();
        LayoutInflater inflater = mGameAct.getLayoutInflater();
        view = inflater.inflate(ResourceUtil.getLayoutIdentifier(mGameAct, "token_folat_layout"), null);
        token_et = (EditText) view.findViewById(ResourceUtil.getIdIdentifier(mGameAct, "token_et"));
        // The listener returns true for every event, so the EditText's own touch handling never
        // runs; focus, keyboard and caret are handled here by hand instead.
        token_et.setOnTouchListener(new View.OnTouchListener() { //绑定触摸事件
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    case MotionEvent.ACTION_UP:
                        // With an empty clipboard getPrimaryClip gives null and the catch leaves
                        // copiedText empty, so nothing is pasted. A clip whose text is exactly six
                        // digits, e.g. "123456", is pasted and the clipboard is overwritten with
                        // an empty clip so it is not reused.
                        String copiedText = "";
                        try {
                            mClipData = mClipboardManager.getPrimaryClip();
                            ClipData.Item item = mClipData.getItemAt(0);
                            copiedText = item.getText().toString();
                        } catch (Exception e) {
                        }
                        if (copiedText.length() == 6 && isNumeric(copiedText)) {
                            token_et.setText(copiedText);
                            ClipData mClipData = ClipData.newPlainText("Label", "");
                            mClipboardManager.setPrimaryClip(mClipData);
                            Toast.makeText(mGameAct, "粘贴成功", Toast.LENGTH_LONG).show();
                        }
                        setEditTextCursorLocation(token_et);
                        break;
                }
                return true;
            }
        });
        // Same clipboard check as on touch release, run once when the overlay opens so a code
        // copied beforehand is filled in at once.
        String copiedText = "";
        try {
            mClipData = mClipboardManager.getPrimaryClip();
            ClipData.Item item = mClipData.getItemAt(0);
            copiedText = item.getText().toString();
        } catch (Exception e) {
        }
        if (copiedText.length() == 6 && isNumeric(copiedText)) {
            token_et.setText(copiedText);
            ClipData mClipData = ClipData.newPlainText("Label", "");
            mClipboardManager.setPrimaryClip(mClipData);
            Toast.makeText(mGameAct, "粘贴成功", Toast.LENGTH_LONG).show();
            setEditTextCursorLocation(token_et);
        }
        // The view is added before its buttons are looked up; findViewById works on the inflated
        // view either way.
        WindowManager.LayoutParams wmParams = createWMParames(mGameAct);
        floatWindowManager.addView(view, wmParams);
        confirm_tv = (TextView) view.findViewById(ResourceUtil.getIdIdentifier(mGameAct, "confirm_tv"));
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the SDK token with whatever is typed; no length or digit check is done
                // before the request.
                VerifyDynamicPasswordRequestData mVerifyDynamicPasswordRequestData = new VerifyDynamicPasswordRequestData(mGameAct, SDKConstants.TOKEN, token_et.getText().toString());
                mVerifyDynamicPasswordModel = new VerifyDynamicPasswordModel(LoginDialog.this, mVerifyDynamicPasswordRequestData);
                mVerifyDynamicPasswordModel.executeTask();
            }
        });
        cancel_tv = (TextView) view.findViewById(ResourceUtil.getIdIdentifier(mGameAct, "cancel_tv"));
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLoginLayout != null) {
                    mLoginLayout.dismissLoading();
                }
                // Cancel abandons the pending login by recreating the game activity and then
                // removing the overlay from its window manager.
                mGameAct.recreate();
                floatWindowManager.removeView(LoginDialog.this.view);
            }
        });
    }

    /**
     * Sizes the overlay to the display's full width and height in pixels at origin 0,0 with
     * top-left gravity, so it covers the whole screen; the translucent format lets the layout's
     * transparent areas show the game beneath.
     */
    private WindowManager.LayoutParams createWMParames(Activity activity) {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.format = PixelFormat.TRANSLUCENT;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        final float scale = activity.getResources().getDisplayMetrics().density;
        int iconSize = (int) (floatIgSize * scale);
        wmParams.width = mGameAct.getResources().getDisplayMetrics().widthPixels;
        wmParams.height = mGameAct.getResources().getDisplayMetrics().heightPixels;
        wmParams.x = 0;
        wmParams.y = 0;
        return wmParams;
    }

    /**
     * The try covers a null mLoginLayout, e.g. when only the chooser has been shown, so the call
     * then does nothing.
     */
    public void dismissLoadings() {
        try {
            mLoginLayout.dismissLoading();
        } catch (Exception e) {
        }
    }
    /**
     * As with dismissLoadings, does nothing when the login layout was never created.
     */
    public void showLoadings() {
        try {
            mLoginLayout.showLoading();
        } catch (Exception e) {
        }
    }
}
