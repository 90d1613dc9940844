/*
 * Hosts an HTML5 game in a WebView after an SDK login, and bridges the page's JavaScript to the
 * SDK's payment and role-reporting services. onCreate initializes the SDK and starts login. The
 * login callback supplies the game URL and calls init, which configures and loads the WebView and
 * registers WebAppInterface under the name "Android". Bridge calls copy their arguments into
 * activity fields, build a request and run a model task. onModelSuccesses handles responses by a
 * type-name tag, either starting an SDK payment or calling the page's checkSignError function.
 * Permission results and returns from the settings screen are passed on to the SDK.
 */
package com.dorvolin.hjcs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.SYSSWLSDK;
import com.dorvolin.flby.app.network.entity.request.CheckH5PaySignRequestData;
import com.dorvolin.flby.app.network.entity.request.CreateRoleRequestData;
import com.dorvolin.flby.app.network.entity.request.RoleLevelRequestData;
import com.dorvolin.flby.app.network.entity.request.RoleOnlineRequestData;
import com.dorvolin.flby.app.network.entity.response.CheckH5PaySignResponseData;
import com.dorvolin.flby.app.network.entity.response.CreateRoleResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.entity.response.RoleLevelResponseData;
import com.dorvolin.flby.app.network.entity.response.RoleOnlineResponseData;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.CheckH5PaySignModel;
import com.dorvolin.flby.app.network.model.CreateRoleModel;
import com.dorvolin.flby.app.network.model.RoleLevelModel;
import com.dorvolin.flby.app.network.model.RoleOnlineModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.callback.LoginCallback;
import com.dorvolin.flby.callback.LogoutCallback;
import com.dorvolin.flby.callback.PayCallback;
import com.dorvolin.flby.callback.WritePermissionCallback;
import com.dorvolin.flby.entity.response.LoginResponseData;
import com.dorvolin.flby.util.AssetsUtil;
import com.dorvolin.flby.util.DeviceUtil;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.MetadataHelper;
import com.dorvolin.flby.util.ResourceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Serves both as the screen and as the BasePresent for the network models. Most state lives in
 * plain fields that the JavaScript bridge writes and the response handler later reads.
 */
public class MainActivity extends Activity implements BasePresent {
    private TextView tv;
    private WebView webView;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Because it starts at
     * 0, the first press always gives a gap far above 2000 ms, so it always shows the toast.
     */
    private long firstTime = 0;
    /**
     * Each bridge call builds a new model and stores it here, replacing the one from the previous
     * call of the same kind.
     */
    private BaseModel mCheckH5PaySignModel;
    private BaseModel mCreateRoleModel;
    private BaseModel mRoleOnlineModel;
    private BaseModel mRoleLevelModel;
    private View view;
    private WindowManager floatWindowManager;

    /**
     * The channel, app id, user, role, time, sign and platform fields without a suffix are written
     * by both createRole and roleOnline, so whichever runs last overwrites them.
     */
    private String mApp_channel;
    private String mApp_id;
    private String mApp_id_rl;

    private String mGame_sign;
    private String mGame_sign_rl;

    /**
     * The _rl fields are written only by roleLevel and kept apart from the fields shared by
     * createRole and roleOnline.
     */
    private String mLevel_rl;
    private String mPlatform;
    private String mPlatform_rl;
    private String mRole_id;
    private String mRole_id_rl;
    private String mTime;
    private String mTime_rl;
    private String mUser_id_cr;
    private String mUser_id_rl;
    private ImageView iv;

    Button button;
    Button buttonPhone;
    private Button bt;
    /**
     * Appended to the app's private files directory, giving one folder that serves as both the
     * WebView database path and the app-cache path.
     */
    private static final String APP_CACHE_DIRNAME = "/7977webcache";
    /**
     * Demo defaults. h5Pay overwrites them with the page's values, and the payment made after a
     * passing sign check reads them back.
     */
    String mUser_id = "12345";// 用户ID
    String mGame_role_id = "1232";// 游戏角色ID
    String mGame_role_name = "愤怒的小鸡";// 游戏角色昵称
    String mCp_trade_cn = "20170102123231";// 游戏内部订单号
    String mMoney = "0.01";// 充值的金额
    String mMoney_type = "CNY";// 充值的金额类型
    String mGoods_id = "1";// 物品ID
    String mGoods_name = "10 金币";// 物品名称
    String mGoods_desc = "充值获得10 金币";// 物品描述
    String mServer = "s1";
    LinearLayout show;

    /**
     * Set only by h5Pay. The three decoded names are used for the SDK payment, while the
     * still-encoded m fields go into the sign-check request.
     */
    String msign;
    String mtime;
    String mGoodsDesc;
    String mGoodsName;
    String mGameRoleName;
    EditText show_et;
    Button show_shut;
    private Button test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This panel shows the game URL in show_et once login succeeds; the close button hides it.
        show = (LinearLayout) findViewById(R.id.show);
        show_et = (EditText) findViewById(R.id.show_et);
        show_shut = (Button) findViewById(R.id.show_shut);
        show_shut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.setVisibility(View.GONE);
            }
        });

        // The test button pays with the copy fields declared further down, not with the m fields.
        // Those copies were taken at construction, so the button always sends the demo values.
        test = (Button) findViewById(R.id.test);
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SYSSWLSDK.getInstance().pay(getApplicationContext(), user_id, game_role_id, game_role_name, cp_trade_cn,
                        money, money_type, goods_id, goods_name, goods_desc, server, new PayCallback() {
                            @Override
                            public void onSuccess() {
                                Logger.d("onSuccess");
                            }

                            @Override
                            public void onError(com.dorvolin.flby.entity.Error error) {
                                Logger.d(error.toString());
                            }

                            @Override
                            public void onCancel() {
                                Logger.d("onCancel");
                            }
                        });
            }
        });


        // The SDK is initialized with the application context before login starts; the login call
        // itself receives the activity.
        SYSSWLSDK.getInstance().init(getApplicationContext());
        SYSSWLSDK.getInstance().login(this, new LoginCallback() {

            @Override
            public void onSuccess(LoginResponseData data) {
                // init reads gameUrl, so the WebView is configured and loaded only after a
                // successful login; the error branch leaves the page empty.
                gameUrl = data.getGameUrl();
                show_et.setText(gameUrl);
                init();
            }

            @Override
            public void onError(com.dorvolin.flby.entity.Error arg0) {

            }
        });
        // On logout success, recreate restarts the activity, which runs onCreate again and so
        // initializes the SDK and logs in anew.
        SYSSWLSDK.getInstance().logout(new LogoutCallback() {
            @Override
            public void onSuccess() {
                MainActivity.this.recreate();
            }

            @Override
            public void onError(com.dorvolin.flby.entity.Error error) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key is handled; any other key goes straight to super.onKeyUp.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long secondTime = System.currentTimeMillis();
                // Example: firstTime is 5000 and a press comes at 6200. The gap is 1200, so finish
                // runs. A press at 8000 instead gives 3000, which shows the toast and resets
                // firstTime to 8000.
                if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();

                    firstTime = secondTime;//更新firstTime
                    return true;
                } else {
                    // The case has no break or return, so after finish control reaches
                    // super.onKeyUp below.
                    finish();                                                         //两次按键小于2秒时，退出应用
                }
        }
        return super.onKeyUp(keyCode, event);
    }


    /**
     * Set by the login callback and read once by init.
     */
    String gameUrl;
    /**
     * Field initializers run in declaration order, so these copies get the demo m values already
     * assigned above. Later writes to the m fields by h5Pay do not reach them.
     */
    String user_id = mUser_id;
    String money = mMoney;
    /**
     * Fixed here rather than copied from mMoney_type.
     */
    String money_type = "CNY";
    String goods_id = mGoods_id;
    String server = mServer;
    String cp_trade_cn = mCp_trade_cn;
    String goods_name = mGoods_name;
    String game_role_id = mGame_role_id;
    String game_role_name = mGame_role_name;
    String goods_desc = mGoods_desc;

    public void init() {

        // A cover image shown while the game page loads; onPageFinished hides it.
        iv = (ImageView) findViewById(R.id.iv);
        iv.setVisibility(View.VISIBLE);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();

        // JavaScript must be on for the page to reach the "Android" bridge registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 200 × 1024 × 1024 = 209,715,200 bytes of app cache.
        webSettings.setAppCacheMaxSize(200 * 1024 * 1024);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);

        webView.loadUrl(gameUrl);
        webView.setWebChromeClient(new WebChromeClient());
        // The page calls the bridge as window.Android.h5Pay(...) and so on. Only methods marked
        // @JavascriptInterface are reachable from script.
        webView.addJavascriptInterface(new WebAppInterface(), "Android");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same WebView; returning true marks the URL as
                // handled so no other app opens it.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs after each finished page, so the cover also stays hidden on later
                // navigations.
                iv.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The BasePresent callbacks below do nothing, and isViewAttached always reports false.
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
    public void cancelTask(int id) {

    }

    @Override
    public void onModelSuccess(ResponseData responseData) {
    }

    @Override
    public void onModelSuccesses(ResponseData responseData, String st) {
        // Dispatches on the tag string, and tags not listed are ignored. st must be non-null,
        // since equals is called on it.
        if (st.equals("CheckH5PaySignResponseData")) {
            // H5检测签名
            CheckH5PaySignResponseData mCheckH5PaySignResponseData = (CheckH5PaySignResponseData) responseData;
            // A state of "1" starts the SDK payment using the values h5Pay stored, with the
            // decoded role, goods name and description. Any other state passes the server message,
            // wrapped in single quotes, to the page's checkSignError.
            if (mCheckH5PaySignResponseData.getStates().equals("1")) {
                // 合法请求支付
                SYSSWLSDK.getInstance().pay(getApplicationContext(), mUser_id, mGame_role_id, mGameRoleName,
                        mCp_trade_cn, mMoney, mMoney_type, mGoods_id, mGoodsName, mGoodsDesc, mServer,
                        new PayCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(com.dorvolin.flby.entity.Error error) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            } else {
                // 不合法提示错误
                webView.loadUrl("javascript:checkSignError('" + mCheckH5PaySignResponseData.getMsg() + "')");
            }
        } else if (st.equals("CreateRoleResponseData")) {
            // 创建角色
            CreateRoleResponseData mCreateRoleResponseData = (CreateRoleResponseData) responseData;
            // For role creation, going online and level reports, only state "0" reaches the page,
            // through checkSignError; every other state is silent.
            if (mCreateRoleResponseData.getStates().equals("0")) {
                webView.loadUrl("javascript:checkSignError('" + mCreateRoleResponseData.getMsg() + "')");
            }
        } else if (st.equals("RoleOnlineResponseData")) {
            // 角色上线汇报
            RoleOnlineResponseData mRoleOnlineResponseData = (RoleOnlineResponseData) responseData;
            if (mRoleOnlineResponseData.getStates().equals("0")) {
                webView.loadUrl("javascript:checkSignError('" + mRoleOnlineResponseData.getMsg() + "')");
            }
        } else if (st.equals("RoleLevelResponseData")) {
            // 角色升级汇报
            RoleLevelResponseData mRoleLevelResponseData = (RoleLevelResponseData) responseData;
            if (mRoleLevelResponseData.getStates().equals("0")) {
                webView.loadUrl("javascript:checkSignError('" + mRoleLevelResponseData.getMsg() + "')");
            }
        }
    }

    @Override
    public void onModelFail(Error error) {

    }

    /**
     * Android runs these bridge methods on a WebView background thread, not the UI thread. They
     * write activity fields that onModelSuccesses later reads.
     */
    private class WebAppInterface {

        public WebAppInterface() {

        }

        /**
         * 检测签名H5页面进行调取
         *
         * @param user_id            用户ID
         * @param game_role_id       游戏角色ID
         * @param game_role_name     游戏角色昵称
         * @param cp_trade_sn        游戏内部订单号
         * @param money              充值的金额
         * @param money_type         充值的金额类型
         * @param goods_id           物品ID
         * @param goods_name         物品名称
         * @param goods_desc         物品描述
         * @param server             游戏服
         * @param sign               游戏签名
         * @param time               签名时间
         */
        @JavascriptInterface
        public void h5Pay(String user_id, String game_role_id, String game_role_name, String cp_trade_sn,
                          String money, String money_type, String goods_id, String goods_name, String goods_desc,
                          String server, String time, String sign) {
            // The app id from metadata is sent with the sign-check request.
            String app_id = MetadataHelper.getAppId(MainActivity.this);

            // Stored in fields so the response handler can start the payment with the same values
            // once the check returns.
            mUser_id = user_id;
            mGame_role_id = game_role_id;
            mGame_role_name = game_role_name;
            mCp_trade_cn = cp_trade_sn;
            mMoney = money;
            mMoney_type = money_type;
            mGoods_id = goods_id;
            mGoods_name = goods_name;
            mGoods_desc = goods_desc;
            mServer = server;
            mtime = time;
            msign = sign;

            try {
                // URL decoding turns "%20" and "+" into spaces, so "10%20coins" becomes "10
                // coins". If decoding throws, the decoded fields keep their previous values, which
                // are null before the first call.
                mGameRoleName = URLDecoder.decode(mGame_role_name, "UTF-8");
                mGoodsName = URLDecoder.decode(mGoods_name, "UTF-8");
                mGoodsDesc = URLDecoder.decode(mGoods_desc, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The page must pass time before sign, matching the method's parameter order, because
            // both go into the request in that order.
            CheckH5PaySignRequestData mCheckH5PaySignRequestData = new CheckH5PaySignRequestData(MainActivity.this,
                    mUser_id, mGame_role_id, mGame_role_name, mCp_trade_cn, mMoney, mMoney_type, mGoods_id,
                    mGoods_name, mGoods_desc, mServer, mtime, msign, app_id);
            mCheckH5PaySignModel = new CheckH5PaySignModel(MainActivity.this, mCheckH5PaySignRequestData);
            mCheckH5PaySignModel.executeTask();
        }

        /**
         * 创建角色记录
         *
         * @param user_id  用户ID
         * @param role_id  游戏角色ID
         * @param time     签名时间
         * @param sign     游戏签名
         */
        @JavascriptInterface
        public void createRole(String user_id, String role_id, String time, String sign) {
            // createRole and roleOnline fill the same fields the same way and differ only in the
            // request and model types they build.
            mApp_channel = AssetsUtil.getChannelId(MainActivity.this);
            mApp_id = MetadataHelper.getAppId(MainActivity.this);
            mUser_id_cr = user_id;
            mRole_id = role_id;
            mTime = time;// 签名时间
            mGame_sign = sign;
            // Platform is always the literal "android", not a value from the page.
            mPlatform = "android";

            CreateRoleRequestData mCreateRoleRequestData = new CreateRoleRequestData(MainActivity.this, mApp_channel,
                    mApp_id, mUser_id_cr, mRole_id, mTime, mGame_sign, mPlatform);
            mCreateRoleModel = new CreateRoleModel(MainActivity.this, mCreateRoleRequestData);
            mCreateRoleModel.executeTask();
        }

        /**
         * H5玩家在线
         *
         * @param user_id  用户ID
         * @param role_id  游戏角色ID
         * @param time     签名时间
         * @param sign     游戏签名
         */
        @JavascriptInterface
        public void roleOnline(String user_id, String role_id, String time, String sign) {
            mApp_channel = AssetsUtil.getChannelId(MainActivity.this);
            mApp_id = MetadataHelper.getAppId(MainActivity.this);
            mUser_id_cr = user_id;
            mRole_id = role_id;
            mTime = time;// 签名时间
            mGame_sign = sign;
            mPlatform = "android";
            RoleOnlineRequestData mRoleOnlineRequestData = new RoleOnlineRequestData(MainActivity.this, mApp_channel,
                    mApp_id, mUser_id_cr, mRole_id, mTime, mGame_sign, mPlatform);
            mRoleOnlineModel = new RoleOnlineModel(MainActivity.this, mRoleOnlineRequestData);
            mRoleOnlineModel.executeTask();
        }

        /**
         * 角色等级高报
         *
         * @param user_id  用户ID
         * @param role_id  游戏角色ID
         * @param level    角色等级
         * @param time     签名时间
         * @param sign     游戏签名
         */
        @JavascriptInterface
        public void roleLevel(String user_id, String role_id, String level, String time, String sign) {
            // Unlike createRole and roleOnline, the level report sends no channel id and uses its
            // own _rl fields.
            mApp_id_rl = MetadataHelper.getAppId(MainActivity.this);
            mUser_id_rl = user_id;
            mRole_id_rl = role_id;
            mLevel_rl = level;
            mTime_rl = time;// 签名时间
            mGame_sign_rl = sign;
            mPlatform_rl = "android";
            RoleLevelRequestData mRoleLevelRequestData = new RoleLevelRequestData(MainActivity.this, mApp_id_rl,
                    mUser_id_rl, mRole_id_rl, mLevel_rl, mTime_rl, mGame_sign_rl, mPlatform_rl);
            mRoleLevelModel = new RoleLevelModel(MainActivity.this, mRoleLevelRequestData);
            mRoleLevelModel.executeTask();
        }

    }

    /**
     * Inflates a storage-permission prompt by resource name and adds it as a full-screen overlay
     * through the activity's WindowManager. Cancel removes the overlay; the settings button opens
     * this app's details page with request code 1.
     */
    private void askForPermission() {
        floatWindowManager = getWindowManager();
        view = getLayoutInflater()
                .inflate(ResourceUtil.getLayoutIdentifier(this, "min77_storage_permission_apply_folat_layout"), null);
        LinearLayout cancel_ll = (LinearLayout) view.findViewById(R.id.cancel_ll);
        LinearLayout setting_ll = (LinearLayout) view.findViewById(R.id.setting_ll);
        TextView tip_ll = (TextView) view.findViewById(R.id.tip_ll);
        tip_ll.setText("在设置-应用-" + DeviceUtil.getAppName(this) + "-权限中开启读写手机存储权限，以正常保存信息。");
        cancel_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 删除floatwindow
                floatWindowManager.removeView(view);
            }
        });

        setting_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package:" URI points the settings screen at this app's own details page.
                intent.setData(Uri.parse("package:" + getPackageName()));
                // 打开设置页面
                startActivityForResult(intent, 1);
            }

        });

        // Size and position come from createWMParames: full screen, anchored at the top-left
        // corner.
        WindowManager.LayoutParams wmParams = createWMParames(this);
        floatWindowManager.addView(view, wmParams);
    }

    /**
     * Builds translucent layout parameters. Width and height come from the display's full pixel
     * size, and with LEFT|TOP gravity the 0,0 offsets put the origin at the top-left corner.
     */
    private WindowManager.LayoutParams createWMParames(Activity mActivity) {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.format = PixelFormat.TRANSLUCENT;// 透明
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;// 默认
        // 得到手机的屏幕信息
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // 获取屏幕密度
        float scale = mActivity.getResources().getDisplayMetrics().density;
        // 将dp转换为px
        int moveSize = (int) ((float) (floatIgSize) * scale);
        // 设置 FloatWindow 的长、宽
        wmParams.width = getResources().getDisplayMetrics().widthPixels;
        wmParams.height = getResources().getDisplayMetrics().heightPixels;
        // 设置该点作为FloatWindow的坐标原点
        wmParams.x = 0;
        wmParams.y = 0;
        return wmParams;
    }

    /**
     * Static, so the callback set through onWritePermissionCallbackListen is shared across all
     * instances of the activity.
     */
    static WritePermissionCallback mWritePermissionCallback;
    int floatIgSize = 40;

    /**
     * Stores the callback, replacing any earlier one.
     */
    public static void onWritePermissionCallbackListen(WritePermissionCallback writePermissionCallback) {
        mWritePermissionCallback = writePermissionCallback;
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the framework handles the result, the request code, permissions and grant results
        // go to the SDK unchanged.
        SYSSWLSDK.getInstance().applyPermission(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is passed to the SDK. The settings screen opened from the
        // permission overlay returns here with code 1.
        SYSSWLSDK.getInstance().removePermissionView(requestCode);
    }
}
