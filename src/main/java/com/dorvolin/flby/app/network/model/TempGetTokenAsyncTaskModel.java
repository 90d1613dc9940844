/*
 * Runs a token request on an Android AsyncTask. executeTask starts it with the stored request
 * data, doInBackground makes the network call off the UI thread, and onPostExecute passes the
 * returned string to the subclass's handleResponse on the UI thread. Subclasses share the
 * presenter and request data through protected fields.
 */
package com.dorvolin.flby.app.network.model;

import android.os.AsyncTask;

import com.dorvolin.flby.app.network.entity.request.TempGetTokenRequestData;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.app.network.util.TempGetTokenNetworkUtil;

public abstract class TempGetTokenAsyncTaskModel extends AsyncTask<TempGetTokenRequestData ,Void,String> implements BaseModel {

    protected BasePresent mPresent;
    protected TempGetTokenRequestData mRequestData;

    public TempGetTokenAsyncTaskModel(BasePresent mPresent,TempGetTokenRequestData mRequestData) {
        this.mPresent = mPresent;
        this.mRequestData = mRequestData;
    }

    @Override
    public void executeTask() {
        // An AsyncTask instance can be executed only once, so a second executeTask on the same
        // object throws IllegalStateException.
        execute(mRequestData);
    }

    @Override
    public boolean cancelTask() {
        // Passing true lets the running request be interrupted, and a cancelled task skips
        // onPostExecute, so handleResponse is not called.
        return cancel(true);
    }

    @Override
    protected String doInBackground(TempGetTokenRequestData... params) {
        // Only the first parameter is read; executeTask always passes exactly one.
        TempGetTokenRequestData requestData = params[0];
        return TempGetTokenNetworkUtil.doRequest(requestData);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        handleResponse(s);
    }
    /**
     * Subclasses decide here how the raw string, which may be null or empty, becomes success or
     * failure.
     */
    protected abstract void handleResponse(String response);

}
