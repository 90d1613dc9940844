/*
 * Reports a role's level to the server as soon as the object is built. The constructor reads the
 * app id from metadata, takes the given user id, role id and level plus the platform string,
 * builds the request and starts the model with this object as its callback. Unlike the create-role
 * and online reports, it sends no channel id. onModelSuccesses is the only callback with a body.
 */
package com.dorvolin.flby.app.role;

import android.content.Context;
import android.view.View;

import com.dorvolin.flby.app.network.entity.request.RoleLevelRequestData;
import com.dorvolin.flby.app.network.entity.response.ResponseData;
import com.dorvolin.flby.app.network.entity.response.RoleLevelResponseData;
import com.dorvolin.flby.app.network.model.BaseModel;
import com.dorvolin.flby.app.network.model.RoleLevelModel;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.config.SDKConstants;
import com.dorvolin.flby.util.MetadataHelper;

public class RoleLevel implements BasePresent{
	/**APP的id**/
	private String mApp_id_rl;
	/**sdk用户的id**/
	private String mUser_id_rl;
	/**角色id**/
	private String mRole_id_rl;
	/**角色级别**/
	private String mLevel_rl;
	/**时间**/
	private String mTime_rl;
	/**用户设备的平台：1.android 2.ios**/
	private String mPlatform_rl;
	/**数据签名**/
	private String mGame_sign_rl;
	
	private BaseModel mRoleLevelModel;
	
	public RoleLevel(Context context, String usrID, String roleID, String level) {
		mApp_id_rl = MetadataHelper.getAppId(context);
		mUser_id_rl = usrID;
		mRole_id_rl = roleID;
		mLevel_rl = level;
		mPlatform_rl = SDKConstants.PLATFORM;
		
		RoleLevelRequestData mRoleLevelRequestData=new RoleLevelRequestData(context,mApp_id_rl,mUser_id_rl,mRole_id_rl,mLevel_rl,mPlatform_rl);
		mRoleLevelModel=new RoleLevelModel(RoleLevel.this,mRoleLevelRequestData);
		// Starting the task in the constructor means each new RoleLevel sends one report, so
		// building two objects sends the level twice.
		mRoleLevelModel.executeTask();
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
		// Exceptions from a null tag, a null state or a failed cast are caught here and discarded.
		try {
			// Only a response tagged "RoleLevelResponseData" is cast and checked, where a state of
			// "0" means success; responses with other tags pass through untouched.
			if(tag.equals("RoleLevelResponseData")){
				RoleLevelResponseData rlrd = (RoleLevelResponseData) rd;
				if(rlrd.getStates().equals("0")){
					//成功。
				}else{
					//失败。
				}
			}
		} catch (Exception e) {
		}
	}

}
