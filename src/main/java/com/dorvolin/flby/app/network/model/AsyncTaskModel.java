/*
 * Base for the request models. executeTask starts an AsyncTask that calls NetworkUtil.doRequest
 * off the main thread, and the result goes to the subclass's handleResponse on the main thread.
 */
package com.dorvolin.flby.app.network.model;

import android.os.AsyncTask;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.app.network.util.NetworkUtil;

public abstract class AsyncTaskModel extends AsyncTask<RequestData, Void, String> implements BaseModel {
	protected BasePresent mPresent;
	protected RequestData mRequestData = null;
	
	public AsyncTaskModel(BasePresent present, RequestData requestData) {
		super();
		this.mPresent = present;
		this.mRequestData = requestData;
	}
	
	@Override
	public void executeTask() {
		// An AsyncTask instance can be executed only once, so each request needs a new model.
		this.execute(mRequestData);
	}

	@Override
	public boolean cancelTask() {
		// With cancel(true) the worker thread may be interrupted, and a cancelled task skips
		// onPostExecute, so handleResponse is not called.
		return this.cancel(true);
	}
	
	@Override
	protected String doInBackground(RequestData... params) {
		RequestData requestData = params[0];
		return NetworkUtil.doRequest(requestData);
	}
	
	@Override
	protected void onPostExecute(String response) {
		super.onPostExecute(response);
		handleResponse(response);
	}
	
	protected abstract void handleResponse(String response);
}
