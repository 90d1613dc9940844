/*
 * Shows a payment chooser for an in-game purchase and follows the chosen payment through to a
 * result. launchForPay stores the callback in a static field and starts the activity with a bundle
 * of order details; onCreate reads that bundle and requests the list of payment methods. Every
 * server reply comes back through onModelSuccesses, keyed by a type-name string. Picking one of up
 * to two methods sends an order request, and the order reply picks a route: the Alipay SDK on a
 * worker thread, the WFT plugin, an external app opened by URL, or a WebView page. A status query
 * then decides between the success panel and a retry dialog; it is started from the Alipay
 * handler, from onActivityResult or from page JavaScript. Fields such as order_sn, user_id and the
 * pay type strings are shared by these steps, so the order reply must arrive before any query is
 * sent.
 */
package com.dorvolin.flby.pay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dorvolin.flby.app.dialog.isPayDialog;
import com.dorvolin.flby.app.dialog.isPaySuccessDialog;
import com.dorvolin.flby.app.network.entity.request.OrderRequestData;
import com.dorvolin.flby.app.network.entity.request.PaymentRequestData;
import com.dorvolin.flby.app.network.entity.request.QueryRequestData;
import com.dorvolin.flby.app.network.entity.response.OrderResponseData;
import com.dorvolin.flby.app.network.entity.response.PaymentResponseData;
import com.dorvolin.flby.app.network.entity.response.QueryResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.OrderModel;
import com.dorvolin.flby.app.network.model.PaymentModel;
import com.dorvolin.flby.app.network.model.QueryModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.app.utils.photoUtils.ImageLoaderManager;
import com.dorvolin.flby.callback.PayCallback;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.util.AssetsUtil;
import com.dorvolin.flby.util.DensityUtil;
import com.dorvolin.flby.util.DeviceUtil;
import com.dorvolin.flby.util.Logger;
import com.dorvolin.flby.util.MetadataHelper;
import com.dorvolin.flby.util.ResourceUtil;
import com.dorvolin.flby.util.isScreenChange;
import com.dorvolin.flby.widget.LoadingView;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;

import java.net.URISyntaxException;
import java.util.Map;

/**
 * Implements BasePresent so the network models can report back to this screen; only
 * onModelSuccesses and onModelFail do any work, and the other callbacks are empty.
 */
public class SYSSWLPayActivity extends Activity implements BasePresent {
    /**
     * LoadingView
     */
    private LoadingView mLoadingView;
    /**
     * Order fields that are sent together with each order request; initData fills them from the
     * launch bundle, and the app, channel, device, package and version values come from helper
     * classes.
     */
    private String user_id;
    private String app_id;
    private String app_channel;
    private String device_id;
    private String game_role_id;
    private String game_role_name;
    private String money;
    private String money_type;
    private String goods_id;
    private String goods_name;
    private String cp_trade_sn;
    private String server;
    private String sdk_version;
    /**
     * Set from pay_types when a row is clicked, then overwritten by the pay type in the order
     * reply, which is the value the routing in onModelSuccesses actually tests.
     */
    private String pay_type;
    private String package_name;
    private String app_name;
    private String pay_method;
    private String platform;

    /**
     * Assigned only inside H5Pay, from the activity's launching intent.
     */
    private Intent intent;
    /**
     * True after openWftPay and false after openAliPay; onActivityResult reads the plugin's
     * "resultCode" extra only while this is true.
     */
    private boolean isWftPay;
    /**
     * Message codes handled by mHandler: 1 closes the loading view, 2 carries an Alipay SDK
     * result, 3 reports a final result string and 4 shows the retry dialog.
     */
    private static final int SDK_ALI_PAY_FLAG = 2;
    private static final int SDK_DISMISS_LOADING_FLAG = 1;
    private static final int SDK_PAY_BACK_FLAG = 3;
    private static final int SDK_PAY_BACK_DIALOG_FLAG = 4;

    private String sub_pay_type;
    /**
     * Taken from a successful order reply; every status query sends it together with user_id, so a
     * query made before that reply would send null.
     */
    private String order_sn;
    /**
     * Each model is replaced by a new instance for every request, and only the latest reference is
     * kept.
     */
    private BaseModel mPaymentModel;
    private BaseModel mOrderModel;
    private BaseModel mQueryModel;
    private ImageView pay_type_iv_one, pay_type_iv_two;
    private TextView pay_type_tv_one, pay_type_tv_two, money_tv, goods_name_tv,
            goods_desc_tv, goods_desc_name_tv, goods_name_n_tv, money_name_tv,
            back_game_tv;
    private String goods_desc;
    private LinearLayout pay_type_ll_one, pay_type_ll_two,
            pay_success_ll, back_llt;
    /**
     * Parallel arrays filled from the payment-method reply; index 0 belongs to the first row and
     * index 1 to the second, and clicking a row before that reply arrives would index a null
     * array.
     */
    private String[] pay_types, sub_pay_types;
    private ProgressBar pg1;
    private WebView webview;
    /**
     * Request codes for startActivityForResult; in onActivityResult only PAYMENT_RESULT_WECHAT
     * leads to a status query.
     */
    private static final int PAYMENT_RESULT_WECHAT = 1;
    private static final int PAYMENT_RESULT_NOWPAY_ALIPAY = 2;
    /**
     * Static, so it is shared by every instance and outlives the activity; launchForPay must set
     * it before the screen opens, or the button and result handlers would call through null.
     */
    private static PayCallback CALLBACK;

    /**
     * 内存图片缓存框架对象
     */
    private ImageLoaderManager mImageLoaderManager;

    /**
     * Kept so that shutIsPaySuccessDialog can close it later; it is only assigned when a pay row
     * is clicked.
     */
    private isPaySuccessDialog mIsPaySuccessDialog;

    private String ossUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout and view ids are looked up by name at runtime through ResourceUtil, so these
        // strings must match resource names packaged with the app.
        setContentView(ResourceUtil.getLayoutIdentifier(this,
                "choose_pay_type_page"));
        mImageLoaderManager = ImageLoaderManager.getInstance(getApplicationContext());
        back_llt = (LinearLayout) findViewById(ResourceUtil.getIdIdentifier(this,
                "back_llt"));

        pay_type_iv_one = (ImageView) findViewById(ResourceUtil.getIdIdentifier(this,
                "pay_type_iv_one"));
        pay_type_iv_two = (ImageView) findViewById(ResourceUtil.getIdIdentifier(this,
                "pay_type_iv_two"));
        pay_type_tv_one = (TextView) findViewById(ResourceUtil.getIdIdentifier(this,
                "pay_type_tv_one"));
        pay_type_tv_two = (TextView) findViewById(ResourceUtil.getIdIdentifier(this,
                "pay_type_tv_two"));

        pay_type_ll_one = (LinearLayout) findViewById(ResourceUtil.getIdIdentifier(this,
                "pay_type_ll_one"));
        pay_type_ll_two = (LinearLayout) findViewById(ResourceUtil.getIdIdentifier(this,
                "pay_type_ll_two"));
        pay_success_ll = (LinearLayout) findViewById(ResourceUtil.getIdIdentifier(this,
                "pay_success_ll"));

        money_tv = (TextView) findViewById(ResourceUtil.getIdIdentifier(this, "money_tv"));
        goods_name_tv = (TextView) findViewById(ResourceUtil.getIdIdentifier(this,
                "goods_name_tv"));
        goods_desc_tv = (TextView) findViewById(ResourceUtil.getIdIdentifier(this,
                "goods_desc_tv"));

        back_game_tv = (TextView) findViewById(ResourceUtil.getIdIdentifier(this,
                "back_game_tv"));

        money_name_tv = (TextView) findViewById(ResourceUtil.getIdIdentifier(this,
                "money_name_tv"));
        money_name_tv.setTextColor(0xffababab);
        goods_name_n_tv = (TextView) findViewById(ResourceUtil.getIdIdentifier(this,
                "goods_name_n_tv"));
        goods_name_n_tv.setTextColor(0xffababab);
        goods_desc_name_tv = (TextView) findViewById(ResourceUtil.getIdIdentifier(this,
                "goods_desc_name_tv"));
        goods_desc_name_tv.setTextColor(0xffababab);

        pg1 = (ProgressBar) findViewById(ResourceUtil.getIdIdentifier(this, "progressBar1"));
        webview = (WebView) findViewById(ResourceUtil.getIdIdentifier(this, "webview"));

        //适配刘海屏
        if (isScreenChange.isScreenChange(SYSSWLPayActivity.this)) {
            // Raises the back-to-game button by a 25 dp bottom margin, converted to pixels by
            // DensityUtil, when isScreenChange reports true.
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) back_game_tv.getLayoutParams();
            lp1.bottomMargin = DensityUtil.dip2px(SYSSWLPayActivity.this, 25);
            back_game_tv.setLayoutParams(lp1);
        }

        //初始化数据
        initData();
        // 给加载一个Loading页面
        initLoadingView();

        money_tv.setTextColor(0xff121212);
        // The amount is shown exactly as passed in, with no formatting; for example, money "6"
        // appears as "￥6".
        money_tv.setText("￥" + money);
        goods_name_tv.setTextColor(0xffababab);
        goods_name_tv.setText(goods_name);
        goods_desc_tv.setTextColor(0xffababab);
        goods_desc_tv.setText(goods_desc);
        // Asks the server for the available payment methods; the reply arrives in onModelSuccesses
        // as "PaymentResponseData" and fills the two rows.
        PaymentRequestData mPaymentRequestData = new PaymentRequestData(
                this, SDKConstants.SDK_VERSION);
        mPaymentModel = new PaymentModel(SYSSWLPayActivity.this, mPaymentRequestData);
        mPaymentModel.executeTask();

        back_game_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reports success through the static callback and closes the screen.
                CALLBACK.onSuccess();
                finish();
            }
        });

        back_llt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The top back area reports a cancel and closes the screen.
                CALLBACK.onCancel();
                finish();
            }
        });

        pay_type_ll_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Shows the waiting dialog before the order request; the dialog is closed later by
                // shutIsPaySuccessDialog, either on an order failure or when a route takes over.
                showIsPaySuccessDialog();
                pay_type = pay_types[0];
                sub_pay_type = sub_pay_types[0];
                // Builds the order from every order field plus the chosen pay type and sub type;
                // the reply comes back as "OrderResponseData".
                OrderRequestData mOrderRequestData = new OrderRequestData(SYSSWLPayActivity.this, user_id,
                        money, money_type, app_id, app_channel, device_id, server,
                        cp_trade_sn, goods_id, goods_name, game_role_id,
                        game_role_name, pay_type, sub_pay_type, sdk_version,
                        package_name, app_name, pay_method, platform);
                mOrderModel = new OrderModel(SYSSWLPayActivity.this,
                        mOrderRequestData);
                mOrderModel.executeTask();
            }
        });
        pay_type_ll_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showIsPaySuccessDialog();
                // Same flow as the first row but uses index 1; this row is only made visible when
                // the reply listed at least two methods.
                pay_type = pay_types[1];
                sub_pay_type = sub_pay_types[1];
                OrderRequestData mOrderRequestData = new OrderRequestData(SYSSWLPayActivity.this, user_id,
                        money, money_type, app_id, app_channel, device_id, server,
                        cp_trade_sn, goods_id, goods_name, game_role_id,
                        game_role_name, pay_type, sub_pay_type, sdk_version,
                        package_name, app_name, pay_method, platform);
                mOrderModel = new OrderModel(SYSSWLPayActivity.this,
                        mOrderRequestData);
                mOrderModel.executeTask();
            }
        });
    }

    /**
     * 初始化LoadingView
     */
    private void initLoadingView() {
        // Closes and drops any existing loading view before creating a new one, so at most one is
        // ever showing.
        if (mLoadingView != null) {
            if (mLoadingView.isShowing()) {
                mLoadingView.dismiss();
            }
            mLoadingView = null;
        }
        mLoadingView = new LoadingView(this, false);
        mLoadingView.show();
    }

    /**
     * @param context    上下文
     * @param user_id    user_id
     * @param cp_trade_cn    第三方订单号
     * @param money_type 货币类型
     * @param money      交易金额
     * @param goods_id   CP使用的商品编号
     * @param goods_name 商品名称
     * @param server     区服
     * @param callback   callback
     */
    public static void launchForPay(Context context,
                                                    String user_id,
                                                    String game_role_id,
                                                    String game_role_name,
                                                    String cp_trade_cn,
                                                    String money,
                                                    String money_type,
                                                    String goods_id,
                                                    String goods_name,
                                                    String goods_desc,
                                                    String server,
                                                    PayCallback callback) {

        // The callback cannot travel in an Intent, so it is stored statically before the activity
        // starts; the bundle stores the cp_trade_cn argument under the key "cp_trade_sn".
        CALLBACK = callback;
        Bundle payment_info = new Bundle();

        payment_info.putString("user_id",user_id);
        payment_info.putString("game_role_id" , game_role_id);
        payment_info.putString("game_role_name" , game_role_name);
        payment_info.putString("cp_trade_sn" , cp_trade_cn);
        payment_info.putString("money" , money);
        payment_info.putString("money_type" , money_type);
        payment_info.putString("goods_id" , goods_id);
        payment_info.putString("goods_name" , goods_name);
        payment_info.putString("goods_desc" , goods_desc);
        payment_info.putString("server" , server);

        Intent intent = new Intent(context, SYSSWLPayActivity.class);
        intent.putExtra("payment_info" , payment_info);

        // FLAG_ACTIVITY_NEW_TASK lets the context be a non-Activity context, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * 结果数据处理
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_DISMISS_LOADING_FLAG:
                    dismissLoadingView();
                    break;
                case SDK_ALI_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Logger.d("ailipay successfully");
                        QueryRequestData mQueryRequestData = new QueryRequestData(SYSSWLPayActivity.this,
                                order_sn, user_id);
                        mQueryModel = new QueryModel(SYSSWLPayActivity.this,
                                mQueryRequestData);
                        mQueryModel.executeTask();
                    } else {
                        Logger.d("pay failed");
                        shutIsPaySuccessDialog();
                        showIsPayDialog();
                    }
                    break;
                }
                case SDK_PAY_BACK_FLAG: {
                    // Maps "success", "error" and "cancel" to the matching callback method, with
                    // error code -1001; any other string calls nothing, and the screen finishes in
                    // every case.
                    String result = (String) msg.obj;
                    if ("success".equals(result)) {
                        CALLBACK.onSuccess();
                    } else if ("error".equals(result)) {
                        CALLBACK.onError(new com.dorvolin.flby.entity.Error(
                                -1001,
                                "SDK server return the error"));
                    } else if ("cancel".equals(result)) {
                        CALLBACK.onCancel();
                    }

                    finish();
                    break;
                }
                case SDK_PAY_BACK_DIALOG_FLAG: {
                    // Posted by onKeyUp when back is pressed, so the user gets the retry dialog
                    // instead of leaving the screen.
                    showIsPayDialog();
                    break;
                }
                default:
                    break;
            }
        }

        // Same dismissal as initLoadingView; clearing the field lets a later dismiss message pass
        // harmlessly.
        private void dismissLoadingView() {
            if (mLoadingView != null) {
                if (mLoadingView.isShowing()) {
                    mLoadingView.dismiss();
                }
                mLoadingView = null;
            }
        }
    };

    private void initData() {
        // Reads the bundle built by launchForPay, and missing keys become "" rather than null; the
        // screen must be started with the "payment_info" extra, or getString is called on null.
        Bundle paymentInfo = getIntent().getBundleExtra("payment_info");

        user_id = paymentInfo.getString("user_id","");
        money = paymentInfo.getString("money","");
        money_type = paymentInfo.getString("money_type","");
        app_id = MetadataHelper.getAppId(this);
        app_channel = AssetsUtil.getChannelId(this);

        device_id = DeviceUtil.getDeviceId(this);
        server = paymentInfo.getString("server","");
        cp_trade_sn = paymentInfo.getString("cp_trade_sn","");
        goods_id = paymentInfo.getString("goods_id","");
        goods_name = paymentInfo.getString("goods_name","");
        game_role_id = paymentInfo.getString("game_role_id","");
        game_role_name = paymentInfo.getString("game_role_name","");
        package_name = DeviceUtil.getPackageName(this);
        app_name = DeviceUtil.getAppName(this);
        // The method and platform values are fixed strings, and the version comes from
        // SDKConstants.
        pay_method = "app";
        platform = "android";
        sdk_version = SDKConstants.SDK_VERSION;
        goods_desc = paymentInfo.getString("goods_desc","");
    }

    @Override
    public void detachView() {

    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public boolean isViewAttached() {
        // Always reports the view as detached; none of the view-related callbacks do anything
        // here.
        return false;
    }

    @Override
    public void cancelTask(int taskId) {

    }

    @Override
    public void onModelSuccess(ResponseData responseData) {

    }

    @Override
    public void onModelSuccesses(ResponseData responseData,
                                 String dataResponseType) {
        // Dispatches on the response type name; any exception thrown while handling a reply, such
        // as a bad cast or a null field, falls through to onModelFail, which only closes the
        // loading view.
        try {
            if (dataResponseType.equals("PaymentResponseData")) {
                PaymentResponseData paymentResponseData = (PaymentResponseData) responseData;
                // The arrays are sized by the number of names, so getPayType and getSubPayType
                // must have at least that many entries.
                pay_types = new String[paymentResponseData.getName().length];
                sub_pay_types = new String[paymentResponseData.getName().length];
                for (int i = 0; i < paymentResponseData.getName().length; i++) {
                    pay_types[i] = paymentResponseData.getPayType()[i];
                    sub_pay_types[i] = paymentResponseData.getSubPayType()[i];

                }
                // Only the first two methods get rows; with three names, all three array slots are
                // filled but only rows one and two appear.
                if (paymentResponseData.getName().length > 0) {
                    pay_type_ll_one.setVisibility(View.VISIBLE);
                    pay_type_tv_one.setTextColor(0xff040404);
                    pay_type_tv_one.setText(paymentResponseData.getName()[0]);
                    // Row one shows the WeChat icon only for "wechatpay" and the Alipay icon
                    // otherwise, while row two does the reverse; for example, an icon name of
                    // "qqpay" shows Alipay in row one and WeChat in row two.
                    if (paymentResponseData.getIcon()[0].equals("wechatpay")) {
                        pay_type_iv_one
                                .setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "wechatpay"));

                    } else {
                        pay_type_iv_one
                                .setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "alipay"));
                    }
                    if (paymentResponseData.getName().length > 1) {
                        pay_type_ll_two.setVisibility(View.VISIBLE);
                        pay_type_tv_two.setTextColor(0xff040404);
                        pay_type_tv_two.setText(paymentResponseData.getName()[1]);
                        if (paymentResponseData.getIcon()[1].equals("alipay")) {
                            pay_type_iv_two
                                    .setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "alipay"));

                        } else {
                            pay_type_iv_two
                                    .setBackgroundResource(ResourceUtil.getDrawableIdentifer(this, "wechatpay"));
                        }
                    }
                }
                // Closes the loading view once the rows are filled.
                onLoadGoodsInfoFinished();
            } else if (dataResponseType.equals("OrderResponseData")) {
                OrderResponseData orderResponseData = (OrderResponseData) responseData;
                // A state of "1" means the order was created; the pay type, sub type and order
                // number in the reply replace the values set by the click.
                if (orderResponseData.getStates().equals("1")) {

                    pay_type = orderResponseData.getPayType();
                    sub_pay_type = orderResponseData.getSubPayType();
                    order_sn = orderResponseData.getOrderSn();
                    if (pay_type.equals("nowpay")
                            && sub_pay_type.equals("wechatpay")) {

                        // A URL containing "weixin" is opened by an external app with request code
                        // PAYMENT_RESULT_WECHAT, and onActivityResult then sends the status query;
                        // any other URL is opened in the WebView, which also closes the waiting
                        // dialog.
                        if ( orderResponseData.getUrl().indexOf("weixin") != -1) {
                            try {
                                //调用系统微信
                                Intent intentVX = new Intent();
                                intentVX.setAction(Intent.ACTION_VIEW);
                                intentVX.setData(Uri.parse(orderResponseData.getUrl()));
                                startActivityForResult(intentVX, PAYMENT_RESULT_WECHAT);

                            } catch (Exception e) {
                                Toast.makeText(this, "无法跳转到微信，请检查您是否安装了微信！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            H5Pay(orderResponseData.getUrl());
                        }

                    } else if (pay_type.equals("nowpay")
                            && sub_pay_type.equals("alipay")) {
                        shutIsPaySuccessDialog();

						// An empty URL means the server sent an HTML page to render instead of a
						// link.
						if ( orderResponseData.getUrl().equals("") ) {
							HTMLPay(orderResponseData.getHtml());
						} else {
							H5Pay(orderResponseData.getUrl());
						}

                    } else if (pay_type.equals("alipay") && sub_pay_type.equals("alipay")) {
                        // An empty URL means getParams holds the order string for the Alipay SDK;
                        // the waiting dialog stays open until the SDK result or the query closes
                        // it.
                        if ( orderResponseData.getUrl().equals("") ) {
                            openAliPay(orderResponseData.getParams());
                        } else {
                            H5Pay(orderResponseData.getUrl());
                        }
                    } else if (pay_type.equals("wftpay") && (
                            sub_pay_type.equals("wechatpay") || sub_pay_type.equals("alipay") || sub_pay_type.equals("qqpay"))) {
                        if ( orderResponseData.getUrl().equals("") ) {
                            openWftPay(sub_pay_type, orderResponseData.getParams());
                            Log.e("getParams", orderResponseData.getParams());
                        } else {
                            H5Pay(orderResponseData.getUrl());
                            Log.e("getUrl", orderResponseData.getUrl());
                        }
                    } else {
                        // Any other pay type and sub type pair falls back to the HTML page or the
                        // URL.
                        if (orderResponseData.getUrl().equals("")) {
                            HTMLPay(orderResponseData.getHtml());
                        } else {
                            H5Pay(orderResponseData.getUrl());
                        }
                    }
                } else {
                    // When order creation fails, the waiting dialog is closed and the server
                    // message is shown as a toast.
                    shutIsPaySuccessDialog();
                    Toast.makeText(SYSSWLPayActivity.this,
                            orderResponseData.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            } else if (dataResponseType.equals("QueryResponseData")) {
                QueryResponseData queryResponseData = (QueryResponseData) responseData;
                // A state of "1" from the status query shows the success panel; any other state
                // shows the retry dialog, and the WebView is hidden in both cases.
                if (queryResponseData.getStates().equals("1")) {
                    webview.setVisibility(View.GONE);
                    shutIsPaySuccessDialog();
                    pay_success_ll.setVisibility(View.VISIBLE);
                } else {
                    webview.setVisibility(View.GONE);
                    shutIsPaySuccessDialog();
                    showIsPayDialog();
                }
            }
        } catch (Exception e) {
            onModelFail(null);
        }
    }

    public void HTMLPay(String htmlSt) {
        Log.e("htmlSt>?", htmlSt);
        // Renders the server HTML with a null base URL and registers WebAppInterface as "Android",
        // so page script can call Android.doQuery().
        webview.setVisibility(View.VISIBLE);
        //加载需要显示的网页
        webview.loadDataWithBaseURL(null,htmlSt, "text/html", "utf-8",null);

        //设置Web视图
        webview.addJavascriptInterface(new WebAppInterface(),
                "Android");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("alipays://")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(url));
                        startActivityForResult(intent,PAYMENT_RESULT_NOWPAY_ALIPAY);
                    } catch (Exception e) {
                        Toast.makeText(SYSSWLPayActivity.this, "无法跳转到支付宝，请检查您是否安装了支付宝！", Toast.LENGTH_SHORT).show();
                    }
                }else if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                return true;
            }
        });
    }

    public void H5Pay(String url) {
        Log.e("123orderResponseData.getUrl()", url);
        // Closes the waiting dialog first, because from here the page itself drives the payment
        // and calls doQuery when done.
        shutIsPaySuccessDialog();
        webview.setVisibility(View.VISIBLE);
        webview.addJavascriptInterface(new WebAppInterface(),
                "Android");
        webview.loadUrl(url);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // DOM storage and the app cache under the app's cache directory are turned on for the
        // payment page.
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webview.getSettings().setAppCachePath(appCachePath);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAppCacheEnabled(true);
        //(1)接收从上一个界面传来的URL值
        intent = getIntent();
        String response = intent.getStringExtra("response");
        //(2)在界面打开该URL对应网页
        webview.loadUrl(response);


        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress bar shows the load percentage, for example 40, and hides once
                // loading reaches 100.
                if (newProgress == 100) {
                    pg1.setVisibility(View.GONE);
                } else {
                    pg1.setVisibility(View.VISIBLE);
                    pg1.setProgress(newProgress);
                }
            }

        });

        // 覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView打开
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("url>jump", url);
                // Non-http links, such as a wallet app scheme, are handed to wakeupAppByScheme and
                // consumed; http and https follow the default WebViewClient behaviour.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {

                    wakeupAppByScheme(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("url>finish", url);
            }

        });
    }
    @Override
    public void onModelFail(Error error) {
        // A failure only closes the loading view; neither the callback nor the user is told.
        onLoadGoodsInfoFinished();
    }

    /**
     * 调用wft支付
     */
    public void openWftPay(String sub_pay_type, String token_id) {
        Log.e("pay_type<", sub_pay_type);
        Log.e("token_id<", token_id);
        // Set before the plugin starts, so that onActivityResult treats the returned data as a WFT
        // result.
        isWftPay = true;

        RequestMsg msg = new RequestMsg();
        msg.setTokenId(token_id);// 预支付交易会话id


        // Maps the sub type to the plugin's wap trade type; the call sites only pass "wechatpay",
        // "alipay" or "qqpay", so one branch always matches.
        if("wechatpay".equals(sub_pay_type)){
            //微信
            msg.setTradeType(MainApplication.PAY_WX_WAP );// 微信wap

        }else if("alipay".equals(sub_pay_type)){
            //阿里
            msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);// wap支付宝
        }else if("qqpay".equals(sub_pay_type)){
            //qq
            msg.setTradeType(MainApplication.PAY_QQ_WAP);// qq wap
        }

        PayPlugin.unifiedH5Pay(SYSSWLPayActivity.this,msg);
    }

    /*
     * call alipay sdk pay. 调用SDK支付
     */
    public void openAliPay(final String orderInfo) {
        Logger.d("openAliPay() is called");
        isWftPay = false;
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result
        // map to mHandler as SDK_ALI_PAY_FLAG.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(SYSSWLPayActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void onLoadGoodsInfoFinished() {
        Logger.d("onLoadGoodsInfoFinished() is called");
        // Goes through mHandler so it can be called from any thread while the dismissal itself
        // runs on the main thread.
        Message msg = new Message();
        msg.what = SDK_DISMISS_LOADING_FLAG;
        mHandler.sendMessage(msg);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up is consumed, since the method returns true; back hides the WebView and
        // posts the retry dialog instead of finishing the activity.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                webview.setVisibility(View.GONE);
                Message msg = new Message();
                msg.what = SDK_PAY_BACK_DIALOG_FLAG;
                mHandler.sendMessage(msg);
                break;
            }
        }
        return true;
    }

    /**
     * 展示normalDialog
     */
    public void showIsPayDialog() {
        // A new dialog is built on each call and given the static callback; no reference to it is
        // kept.
        isPayDialog.Builder normalDialog = new isPayDialog.Builder(
                SYSSWLPayActivity.this);
        normalDialog.create(SYSSWLPayActivity.this, CALLBACK).show();
    }

    /**
     * 展示normalDialog
     */
    public void showIsPaySuccessDialog() {
        // The dialog reference is stored so that shutIsPaySuccessDialog can close it later.
        isPaySuccessDialog.Builder normalDialog = new isPaySuccessDialog.Builder(
                SYSSWLPayActivity.this);
        mIsPaySuccessDialog = normalDialog.create(SYSSWLPayActivity.this, CALLBACK);
        mIsPaySuccessDialog.show();
    }

    /**
     * 关闭normalDialog
     */
    public void shutIsPaySuccessDialog() {
        // Requires showIsPaySuccessDialog to have run first; otherwise mIsPaySuccessDialog is
        // null.
        mIsPaySuccessDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理支付结果
        Logger.d("onActivityResult() called, requestCode = " + requestCode
                + ", resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only after openWftPay; a null data intent is just logged, and a case-insensitive
        // "success" result code triggers the status query.
        if (isWftPay) {
            if (data == null) {
                Logger.d("onActivityResult() -- data is null");
            } else {
                String respCode = data.getExtras().getString("resultCode");
                if (!TextUtils.isEmpty(respCode)
                        && respCode.equalsIgnoreCase("success")) {

                    Logger.d("pay successfully");
                    QueryRequestData mQueryRequestData = new QueryRequestData(
                            SYSSWLPayActivity.this, order_sn, user_id);
                    mQueryModel = new QueryModel(SYSSWLPayActivity.this,
                            mQueryRequestData);
                    mQueryModel.executeTask();
                } else {
                    Logger.d("pay failed or cancelled");
                    // Any other result code is reported as error -1002 with the code in the
                    // message, for example "respCode = fail", followed by the retry dialog.
                    CALLBACK.onError(new com.dorvolin.flby.entity.Error(-1002,
                            "respCode = " + respCode));
                    shutIsPaySuccessDialog();
                    showIsPayDialog();
                }
            }
        }
        // This runs after the WFT block, so a WeChat app return also queries the order status,
        // whatever the resultCode is.
        switch (requestCode) {
            case PAYMENT_RESULT_WECHAT:
                QueryRequestData mQueryRequestData = new QueryRequestData(
                        SYSSWLPayActivity.this, order_sn, user_id);
                mQueryModel = new QueryModel(SYSSWLPayActivity.this,
                        mQueryRequestData);
                mQueryModel.executeTask();
                break;
        }
    }

    // 拉起收单预下单应用的方法
    private void wakeupAppByScheme(String urlScheme) {
        try {
            // Parses the link as an intent URI, restricts it to activities that accept browsable
            // links and clears any explicit component named in the URI; request code -1 means no
            // result is expected.
            Intent it = Intent.parseUri(urlScheme, Intent.URI_INTENT_SCHEME);
            it.addCategory("android.intent.category.BROWSABLE");
            it.setComponent(null);
            startActivityIfNeeded(it, -1);
        } catch (URISyntaxException e) {
            // A link that cannot be parsed is only logged, while a missing target app shows a
            // toast.
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "无法跳转到支付应用，请检查您是否安装了该应用！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Exposed to page script as "Android" by HTMLPay and H5Pay; per the WebView contract, doQuery
     * runs on a WebView background thread, and its reply comes back through onModelSuccesses as
     * "QueryResponseData".
     */
    public class WebAppInterface {
        /**
         * 查询后台支付状态
         */
        @JavascriptInterface
        public void doQuery() {
            QueryRequestData mQueryRequestData = new QueryRequestData(
                    SYSSWLPayActivity.this, order_sn, user_id);
            mQueryModel = new QueryModel(SYSSWLPayActivity.this,
                    mQueryRequestData);
            mQueryModel.executeTask();
        }
    }
}
