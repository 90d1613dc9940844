/*
 * Shows the notice page for the current token in a WebView with JavaScript enabled. When the
 * activity is destroyed, it tells up to two registered listeners to check the notices again. The
 * listeners live in static fields set by the two register methods. They therefore outlive any
 * single activity instance, and each new registration replaces the one before it.
 */
package com.dorvolin.flby.app.home_page;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvolin.flby.app.network.util.NetworkUtil;
import com.dorvolin.flby.callback.CheckGameNoticeCallback;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.util.ResourceUtil;

/*
 * 游戏公告页面：打开即为已读，关闭时通知悬浮窗重新检查公告
 */
public class GameNoticeWebviewActivity extends Activity {

	//账号管理悬浮窗的公告监听
	private static CheckGameNoticeCallback mCheckGameNoticeCallback;
	//第二悬浮窗的公告监听
	private static CheckGameNoticeCallback mCheckGameNoticeCallback2;

	public static void GameNoticeWebviewOnClinet(CheckGameNoticeCallback callback) {
		mCheckGameNoticeCallback = callback;
	}

	public static void GameNoticeWebviewOnClinet2(CheckGameNoticeCallback callback) {
		mCheckGameNoticeCallback2 = callback;
	}

	/** 登录用户的公告页地址 */
	public static String getNoticeUrl(String token) {
		// The token is appended as the last query value, and the whole address then passes through
		// NetworkUtil.resolveUrl.
		return NetworkUtil.resolveUrl("https://user.sdk.example/?ct=notice&ac=gameNotice&token=" + token);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutIdentifier(this, "game_notice_webview"));
		WebView webView = (WebView) findViewById(ResourceUtil.getIdIdentifier(this, "game_notice_wv"));
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getNoticeUrl(SDKConstants.TOKEN));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each listener is checked separately, so either one may be unregistered.
		if (mCheckGameNoticeCallback != null) {
			mCheckGameNoticeCallback.onCheck();
		}
		if (mCheckGameNoticeCallback2 != null) {
			mCheckGameNoticeCallback2.onCheck();
		}
	}
}
