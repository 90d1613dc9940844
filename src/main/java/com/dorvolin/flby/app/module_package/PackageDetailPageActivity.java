/*
 * Shows one gift's details for the giftId extra of the starting intent. onCreate binds the views,
 * wires back to finish and starts a GiftDetailModel with this activity as its presenter. The model
 * reports back through onModelSuccesses, which fills the six text views, or through onModelFail,
 * which shows a toast.
 */
package com.dorvolin.flby.app.module_package;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.flby.app.network.entity.request.GiftDetailRequestData;
import com.dorvolin.flby.app.network.entity.response.GiftDetailResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.GiftDetailModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.util.ResourceUtil;

/*
 * 礼包详情页：礼包名、所属游戏、有效期、剩余数量、内容和使用方法
 */
public class PackageDetailPageActivity extends Activity implements BasePresent {

	private TextView title, app_name, end_time_tv, count_tv, content_tv, method_tv;
	private ImageView back_iv;
	private BaseModel mGiftDetailModel;
	private String giftId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutIdentifier(this, "min77_app_package_detail_page"));

		title = (TextView) findViewById(ResourceUtil.getIdIdentifier(this, "title"));
		app_name = (TextView) findViewById(ResourceUtil.getIdIdentifier(this, "app_name"));
		end_time_tv = (TextView) findViewById(ResourceUtil.getIdIdentifier(this, "end_time_tv"));
		count_tv = (TextView) findViewById(ResourceUtil.getIdIdentifier(this, "count_tv"));
		content_tv = (TextView) findViewById(ResourceUtil.getIdIdentifier(this, "content_tv"));
		method_tv = (TextView) findViewById(ResourceUtil.getIdIdentifier(this, "method_tv"));
		back_iv = (ImageView) findViewById(ResourceUtil.getIdIdentifier(this, "back_iv"));
		back_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// A missing extra gives null, and that null is passed unchanged into the request.
		giftId = getIntent().getStringExtra("giftId");
		//请求礼包详情
		GiftDetailRequestData mGiftDetailRequestData = new GiftDetailRequestData(this, SDKConstants.TOKEN, giftId);
		mGiftDetailModel = new GiftDetailModel(this, mGiftDetailRequestData);
		// The request is sent once per onCreate, and its result comes back through the BasePresent
		// methods below.
		mGiftDetailModel.executeTask();
	}

	@Override
	public void onModelSuccess(ResponseData responseData) {
	}

	@Override
	public void onModelSuccesses(ResponseData responseData, String responseType) {
		// Only results tagged GiftDetailResponseData fill the page; any other responseType is
		// ignored.
		if (responseType.equals("GiftDetailResponseData")) {
			GiftDetailResponseData mGiftDetailResponseData = (GiftDetailResponseData) responseData;
			title.setText(mGiftDetailResponseData.getName());
			// The game name gets a fixed prefix; the other fields are shown exactly as returned.
			app_name.setText("游戏：" + mGiftDetailResponseData.getAppName());
			end_time_tv.setText(mGiftDetailResponseData.getLimitTime());
			count_tv.setText(mGiftDetailResponseData.getSurplusQty());
			content_tv.setText(mGiftDetailResponseData.getContent());
			method_tv.setText(mGiftDetailResponseData.getUseMethod());
		}
	}

	@Override
	public void onModelFail(Error error) {
		// Every failure shows the same toast, and the Error details are not displayed.
		Toast.makeText(this, "网络请求出错", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void attachView(View view) {
	}

	@Override
	public void detachView() {
	}

	@Override
	public boolean isViewAttached() {
		return false;
	}

	@Override
	public void cancelTask(int taskId) {
	}
}
