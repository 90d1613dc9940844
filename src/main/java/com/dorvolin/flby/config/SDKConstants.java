/*
 * Holds the shared configuration for the SDK: the request timeout, the field names used to build
 * and read server messages, local storage names, error codes with ready-made Error objects, and
 * the endpoint addresses for each server action. Nearly everything is a compile-time constant.
 * GM_URL and TOKEN are the only mutable values and change at run time through their two setters.
 * The underscore-prefixed names are request keys, while PLATFORM is the value the role reports
 * pass for the platform.
 */
package com.dorvolin.flby.config;

public class SDKConstants {

    /**
     * 请求超时设置
     **/
    public static final int TIME_OUT = 30000;
    
    /**CP订单字段**/
    public static final String CP_TRADE_CN = "cp_trade_sn";
    /**与服务器通信平台类型**/
    public static final String PLATFORM = "android";
    /**SDK版本**/
    public static final String SDK_VERSION = "v1.4.3";
    /**CP返回商品id字段**/
    public static final String GOODS_ID = "goods_id";
    /**商品名称字段**/
    public static final String GOODS_NAME = "goods_name";
    /**CP返回金额字段**/
    public static final String MONEY = "money";
    /**货币类型**/
    public static final String MONEY_TYPE = "money_type";
    /**CP返回商品描述字段**/
    public static final String GOODS_DESC = "goods_desc";
    /**CP返回角色名称字段**/
    public static final String GAME_ROLE_NAME = "game_role_name";
    /**CP返回角色id字段**/
    public static final String GAME_ROLE_ID = "game_role_id";
    /** CP返回服务器id字段 */
    public static final String SERVER = "server";
    /**CP返回包名字段**/
    public static final String PACKAGE_NAME = "package_name";
    /**CP返回用户uid字段**/
    public static final String USER_ID = "user_id";
    /**CP返回用户渠道字段**/
    public static final String CHANNEL = "channel";
    /**CP返回用户设备id字段**/
    public static final String DEVICE_ID = "device_id";
    /**CP返回应用id字段**/
    public static final String APP_ID = "app_id";
    /**CP返回应用名称字段**/
    public static final String APP_NAME = "app_name";
	/**支付信息字段**/
	public static final String PAYMENT_INFO = "payment_info";
	/**用户用户名本地标志**/
	public static final String SP_FILE_NAME = "sysdk_sp";
	/**
	 * Key, inside the storage file named by SP_FILE_NAME, under which the username is kept
	 * locally.
	 */
	public static final String SP_FILE_USERNAME_KEY="sysdk_username";
	 
    /**服务器请求字段**/
    public static final String _APP_CHANNEL = "app_channel";
    /**
     * _APP_ID and APP_ID hold the same string "app_id" but are separate constants, so editing one
     * leaves the other unchanged; the same holds for _APP_NAME, _DEVICE_ID and _PACKAGE_NAME.
     */
    public static final String _APP_ID = "app_id";
    public static final String _APP_NAME = "app_name";
    public static final String _APP_VERSION = "app_version";
    public static final String _DEVICE_ID = "device_id";
    public static final String _SDK_VERSION = "sdk_version";
    public static final String _IMEI = "imei";
    public static final String _IMSI = "imsi";
    public static final String _PACKAGE_NAME = "package_name";
    public static final String _PHONE = "phone";
    public static final String _PLATFORM = "platform";
    public static final String _REG_TYPE = "reg_type";
    public static final String _SCREEN_SIZE = "screen_size";
    /**
     * The key sent for this field is the plain string "time" despite the _SDK_ prefix in the
     * constant's name.
     */
    public static final String _SDK_TIME = "time";
    public static final String _SDK_TOKEN = "token";
    public static final String _SYSTEM_NAME = "system_name";
    public static final String _SYSTEM_VERSION = "system_version";
    public static final String _USERNAME = "username";
    public static final String _PASSWORD = "password";
    public static final String _ACCOUNT = "account";
    
    /**
     * Keys of the general response envelope, naming a code, a message and a data payload.
     */
    public static final String _CODE = "code";
    public static final String _MSG = "msg";
    public static final String _DATA = "data";
    
    /**
     * These are the login response keys; _RESPONSE_LOGIN_CODE repeats the value of _CODE, and
     * _RESPONSE_USERNAME repeats that of _USERNAME.
     */
    public static final String _RESPONSE_LOGIN_CODE = "code";
    public static final String _RESPONSE_LOGIN_TOKEN = "token";
    public static final String _RESPONSE_LOGIN_H5_GAME_URL = "h5_game_url";
    public static final String _RESPONSE_USERNAME = "username";
    public static final String _RESPONSE_PIC = "pic";
    
    /**用户协议URL**/
    public static final String TERM_URL = "https://api.example/terms.html";
    /**请求成功状态**/
    public static final int STATE_SUCCESS = 1;
    
	/**
	 * 查询支付宝支付是否成功
	 */
	public static final String ALI_PAY_SUCCESS = "9000";
	
	/**错误码**/
	public static final int NULL_FLAG = -1001;
	/**
	 * The error codes are negative and not consecutive (-1001, -1002, then -1005), so a new code
	 * must not reuse any of these values.
	 */
	public static final int CANCEL_FLAG = -1002;
	public static final int FLOAT_FLAG = -1005;
	
	/**
	 * The type is written fully qualified because a bare Error in Java resolves to
	 * java.lang.Error; each constant is one shared instance built when the class loads.
	 */
	public static final com.dorvolin.flby.entity.Error NULL_ERR = new com.dorvolin.flby.entity.Error(NULL_FLAG, "response is null");    
    public static final com.dorvolin.flby.entity.Error CANCEL_ERR = new com.dorvolin.flby.entity.Error(CANCEL_FLAG, "user cancel the operation");   
    public static final com.dorvolin.flby.entity.Error FLOAT_ERR = new com.dorvolin.flby.entity.Error(FLOAT_FLAG, "float view close error");   
    
    /**
     * These fields are not final, so they change at run time, and code that reads them before a
     * setter runs sees the initial value.
     */
    public static String GM_URL = "";
    public static String TOKEN = "";
    
    /**
     * Replaces the static value for the whole process; final on a static method only stops a
     * subclass from hiding it.
     */
    public static final void setGMURL(String gm_url) {
    	GM_URL = gm_url;
    }
    
    /**
     * Stores the token the same way, overwriting any earlier value.
     */
    public static final void setToken(String token) {
    	TOKEN = token;
    }

    /**API服务器地址**/
    public static final String API_HOST = "https://api.example/";
    /**支付服务器地址**/
    public static final String PAYMENT_URL = "https://pay.example/";
    /**登录接口**/
    public static final String API_LOGIN = "https://api.example/?ac=login";
    /**游客登陆接口**/
    public static final String API_GUEST_LOGIN = "https://api.example/?ac=guestLogin";
    /**注册接口**/
    public static final String API_REGISTER = "https://api.example/?ac=reg";
    /**创建角色接口**/
    public static final String API_CREATE_ROLE = "https://api.example/?ct=index&ac=createRole";
    /**角色等级上报接口**/
    public static final String API_ROLE_LEVEL = "https://api.example/?ct=index&ac=roleLevel";
    /**角色在线时长上报接口**/
    public static final String API_ROLE_ONLINE = "https://api.example/?ct=index&ac=roleOnline";
    /**短信接口**/
    public static final String API_SMS = "https://api.example/?ac=sms";
    /**发送验证码接口**/
    public static final String API_FIND_PWD_CODE = "https://api.example/?ac=sendEditPwdSms";
    /**验证验证码接口**/
    public static final String API_CHECK_CODE = "https://api.example/?ac=checkEditPwdSms";
    /**找回密码接口**/
    public static final String API_FIND_PWD = "https://api.example/?ac=editPwd";
    /**激活用户接口**/
    public static final String API_ACTIVE = "https://api.example/?ac=active";
    
}
