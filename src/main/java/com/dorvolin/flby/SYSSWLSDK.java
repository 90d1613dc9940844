/*
 * Exposes one process-wide SDK object that the game drives. init stores a context, login records
 * the game activity and shows the sign-in dialog, and pay hands every order field to the payment
 * activity. After login the game may show the float ball and, when a notice count is positive, a
 * full-screen web notice laid over the game activity's window. Storage permission is a two-step
 * exchange: the game forwards its permission result to applyPermission, which either reports
 * agreement to a static callback or adds a settings prompt, and then forwards its activity result
 * to removePermissionView, which takes that prompt down.
 */
package com.dorvolin.flby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.flby.app.home_page.GameNoticeWebviewActivity;
import com.dorvolin.flby.callback.LoginCallback;
import com.dorvolin.flby.callback.LogoutCallback;
import com.dorvolin.flby.callback.PayCallback;
import com.dorvolin.flby.callback.WritePermissionCallback;
import com.dorvolin.flby.pay.SYSSWLPayActivity;
import com.dorvolin.flby.util.DeviceUtil;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.flby.view.dialog.LoginDialog;
import com.dorvolin.flby.view.floatview.AccountView;
import com.dorvolin.flby.view.floatview.FloatView;

/**
 * SDK 入口：初始化、登录、注销、支付、悬浮窗、登录后公告、存储权限
 */
public class SYSSWLSDK {

    /** 保存图片时申请存储权限的请求码 **/
    public static final int WRITE_PERMISSION_REQUEST = 1;

    /**
     * Created lazily by getInstance; the private constructor keeps this the only instance.
     */
    private static SYSSWLSDK sInstance;
    /**
     * Static, so a callback registered before any instance exists is kept; applyPermission and the
     * prompt's cancel button both call it.
     */
    private static WritePermissionCallback mWritePermissionCallback;

    /**
     * Set by init and only read to put the app name into the permission prompt.
     */
    private Context mCtx;
    /**
     * Set by login; showAfterLoginMessage draws over this activity's window, so login must have
     * run before it.
     */
    private Activity mGameAct;
    /**
     * The prompt's manager and view; a non-null mPermissionView means the prompt is on screen, and
     * it is cleared whenever the prompt is removed.
     */
    private WindowManager mPermissionWindowManager;
    private View mPermissionView;

    private SYSSWLSDK() {
    }

    /**
     * Synchronized so that two threads calling at once still get the same instance.
     */
    public static synchronized SYSSWLSDK getInstance() {
        if (sInstance == null) {
            sInstance = new SYSSWLSDK();
        }
        return sInstance;
    }

    public void init(Context context) {
        mCtx = context;
    }

    public void login(Activity activity, LoginCallback callback) {
        mGameAct = activity;
        new LoginDialog(activity, callback).show();
    }

    public void logout(LogoutCallback callback) {
        // Only stores the callback with the account float view; no logout work runs here.
        AccountView.setLogoutCallback(callback);
    }

    public void pay(Context context, String user_id, String game_role_id, String game_role_name, String cp_trade_cn,
                    String money, String money_type, String goods_id, String goods_name, String goods_desc,
                    String server, PayCallback callback) {
        // Every argument is passed through unchanged and in the same order, with money and
        // money_type kept as strings.
        SYSSWLPayActivity.launchForPay(context, user_id, game_role_id, game_role_name, cp_trade_cn, money, money_type,
                goods_id, goods_name, goods_desc, server, callback);
    }

    /** 登录成功后显示悬浮球 **/
    public void initFloatView(Activity activity) {
        new FloatView(activity).showFirstView(null);
    }

    /** 登录后有公告时在游戏界面上显示公告 **/
    public void showAfterLoginMessage(String token, int number) {
        // A count of zero or less means there is no notice, so no window is added.
        if (number <= 0) {
            return;
        }
        final WindowManager windowManager = mGameAct.getWindowManager();
        final View view = mGameAct.getLayoutInflater().inflate(ResourceUtil.getLayoutIdentifier(mGameAct, "min77_announcement_folat_layout"), null);
        WebView announcementWv = (WebView) view.findViewById(ResourceUtil.getIdIdentifier(mGameAct, "announcement_wv"));
        // JavaScript is enabled, and a plain WebViewClient makes links load inside this view
        // instead of being handed to another app.
        announcementWv.getSettings().setJavaScriptEnabled(true);
        announcementWv.setWebViewClient(new WebViewClient());
        announcementWv.loadUrl(GameNoticeWebviewActivity.getNoticeUrl(token));
        ImageView iknowIv = (ImageView) view.findViewById(ResourceUtil.getIdIdentifier(mGameAct, "iknow_iv"));
        iknowIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping this button is the only way the notice is closed; the final locals let
                // the listener remove the same view that was added.
                windowManager.removeView(view);
            }
        });
        // Added straight to the activity's WindowManager with screen-sized params, so it covers
        // the game until the button is tapped.
        windowManager.addView(view, createWMParames(mGameAct));
    }

    /**
     * Must be called before a permission result arrives, because applyPermission calls the stored
     * callback directly.
     */
    public static void onWritePermissionCallbackListen(WritePermissionCallback writePermissionCallback) {
        mWritePermissionCallback = writePermissionCallback;
    }

    /** 游戏的 onRequestPermissionsResult 转到这里：同意则保存，拒绝则提示去设置中开启 **/
    public void applyPermission(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored, so the game can forward every result here.
        if (requestCode == WRITE_PERMISSION_REQUEST) {
            // Only the first result is checked, so the write permission is expected to be
            // requested on its own; an empty array counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mWritePermissionCallback.onAgree();
            } else {
                showPermissionView(activity);
            }
        }
    }

    /** 游戏的 onActivityResult 转到这里：从设置页回来时关闭权限提示 **/
    public void removePermissionView(int requestCode) {
        // The null check makes a repeat call, or a return when no prompt is showing, do nothing.
        if (requestCode == WRITE_PERMISSION_REQUEST && mPermissionView != null) {
            mPermissionWindowManager.removeView(mPermissionView);
            mPermissionView = null;
        }
    }

    private void showPermissionView(final Activity activity) {
        // Kept in a field because the cancel button and removePermissionView remove the view
        // later, outside this method.
        mPermissionWindowManager = activity.getWindowManager();
        mPermissionView = activity.getLayoutInflater().inflate(ResourceUtil.getLayoutIdentifier(activity, "min77_storage_permission_apply_folat_layout"), null);
        LinearLayout cancel_ll = (LinearLayout) mPermissionView.findViewById(ResourceUtil.getIdIdentifier(activity, "cancel_ll"));
        LinearLayout setting_ll = (LinearLayout) mPermissionView.findViewById(ResourceUtil.getIdIdentifier(activity, "setting_ll"));
        TextView tip_ll = (TextView) mPermissionView.findViewById(ResourceUtil.getIdIdentifier(activity, "tip_ll"));
        // The app name is read through the context from init, so init must have run before any
        // refusal.
        tip_ll.setText("在设置-应用-" + DeviceUtil.getAppName(mCtx) + "-权限中开启读写手机存储权限，以正常保存信息。");
        cancel_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPermissionWindowManager.removeView(mPermissionView);
                mPermissionView = null;
                // The view is cleared before the game is told, so a later removePermissionView
                // finds nothing to remove.
                mWritePermissionCallback.onCancle();
            }
        });
        setting_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI opens this app's own details page, and the request code lets
                // the game's onActivityResult pass it on to removePermissionView.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                // 打开应用设置页
                activity.startActivityForResult(intent, WRITE_PERMISSION_REQUEST);
            }
        });
        mPermissionWindowManager.addView(mPermissionView, createWMParames(activity));
    }

    /**
     * Builds params that fill the display from the top-left corner at 0,0; TRANSLUCENT lets
     * transparent parts of the layout show the game beneath.
     */
    private WindowManager.LayoutParams createWMParames(Activity activity) {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.format = PixelFormat.TRANSLUCENT;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.width = activity.getResources().getDisplayMetrics().widthPixels;
        wmParams.height = activity.getResources().getDisplayMetrics().heightPixels;
        wmParams.x = 0;
        wmParams.y = 0;
        return wmParams;
    }
}
