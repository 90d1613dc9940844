/*
 * Reports that a role is online. The constructor gathers the channel id, the app id, the given
 * user and role ids and the platform string, builds the request and starts the model with itself
 * as its callback. Its fields and flow match the create-role report, and only the request type,
 * the model type and the expected response tag differ. onModelSuccesses is the only callback with
 * a body.
 */
package com.dorvolin.flby.app.role;

import android.content.Context;
import android.view.View;

import com.dorvolin.flby.app.network.entity.request.RoleOnlineRequestData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.entity.response.RoleOnlineResponseData;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.RoleOnlineModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.util.AssetsUtil;
import com.dorvolin.flby.util.MetadataHelper;

public class RoleOnline implements BasePresent{
	/**渠道id**/
	private String mApp_channel;
	/**APP的id**/
	private String mApp_id;
	/**sdk用户的id**/
	private String mUser_id;
	/**角色id**/
	private String mRole_id;
	/**用户设备的平台：1.android 2.ios**/
	private String mPlatform;
	
	private BaseModel mRoleOnlineModel;
	
	public RoleOnline(Context context, String usrID, String roleID) {
		mApp_channel = AssetsUtil.getChannelId(context);
		mApp_id = MetadataHelper.getAppId(context);
		mUser_id = usrID;
		mRole_id = roleID;
		mPlatform = SDKConstants.PLATFORM;
		
		RoleOnlineRequestData mRoleOnlineRequestData=new RoleOnlineRequestData(context,mApp_channel,mApp_id,mUser_id,mRole_id,mPlatform);
		// Passing this presenter lets the model deliver its result back through onModelSuccesses;
		// the task starts immediately afterward.
		mRoleOnlineModel=new RoleOnlineModel(RoleOnline.this,mRoleOnlineRequestData);
		mRoleOnlineModel.executeTask();
	}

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
	public void cancelTask(int taskId) {
		
	}
	
	@Override
	public void onModelSuccess(ResponseData responseData) {
		
	}

	@Override
	public void onModelFail(Error error) {
	}
	
	@Override
	public void onModelSuccesses(ResponseData rd, String tag) {
		// Any exception during the tag or state check, including a failed cast, is caught and
		// ignored.
		try {
			// The tag must equal "RoleOnlineResponseData" before the cast; a state of "0" is then
			// read as success.
			if(tag.equals("RoleOnlineResponseData")){
				RoleOnlineResponseData rord = (RoleOnlineResponseData) rd;
				if(rord.getStates().equals("0")){
					//成功。
				}else{
					//失败。
				}
			}
		} catch (Exception e) {
		}
	}

}
