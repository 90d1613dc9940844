/*
 * Sends a create-role report to the server as soon as the object is built. The constructor
 * collects the channel id, the app id, the given user and role ids and the platform string, wraps
 * them in a request object and starts the model task with this object as its callback.
 * onModelSuccesses is the only callback with a body; the other interface methods are empty and
 * isViewAttached always returns false.
 */
package com.dorvolin.flby.app.role;

import android.content.Context;
import android.view.View;

import com.dorvolin.flby.app.network.entity.request.CreateRoleRequestData;
import com.dorvolin.flby.app.network.entity.response.CreateRoleResponseData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.CreateRoleModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.util.AssetsUtil;
import com.dorvolin.flby.util.MetadataHelper;

public class CreateRole implements BasePresent{
	/**渠道id**/
	private String mApp_channel;
	/**APP的id**/
	private String mApp_id;
	/**sdk用户的id**/
	private String mUser_id_cr;
	/**角色id**/
	private String mRole_id;
	/**用户设备的平台：1.android 2.ios**/
	private String mPlatform;
	
	private BaseModel mCreateRoleModel;
	
	public CreateRole(Context context, String usrID, String roleID) {
		mApp_channel = AssetsUtil.getChannelId(context);
		mApp_id = MetadataHelper.getAppId(context);
		mUser_id_cr = usrID;
		mRole_id = roleID;
		mPlatform = SDKConstants.PLATFORM;
		
		CreateRoleRequestData mCreateRoleRequestData=new CreateRoleRequestData(context,mApp_channel,mApp_id,mUser_id_cr,mRole_id,mPlatform);
		mCreateRoleModel=new CreateRoleModel(CreateRole.this,mCreateRoleRequestData);
		// The task starts inside the constructor, so creating the object is enough to send the
		// report and there is no separate call.
		mCreateRoleModel.executeTask();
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
		// Any exception here, such as one from a null tag, a null state or a failed cast, is
		// caught and ignored.
		try {
			if(tag.equals("CreateRoleResponseData")){
				CreateRoleResponseData crrd = (CreateRoleResponseData) rd;
				// A state of "0" counts as success and any other value goes to the failure branch;
				// the check runs only after the tag has matched, so the cast above is guarded.
				if(crrd.getStates().equals("0")){
					//成功。
				}else{
					//失败。
				}
			}
		} catch (Exception e) {
		}
	}
}
