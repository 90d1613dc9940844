/*
 * Base for models that send one network request off the main thread and pass the raw reply string
 * to a subclass. executeTask starts the task with the stored request, and doInBackground sends it
 * through NetworkUtil.doRequest. onPostExecute then hands the string to handleResponse on the main
 * thread.
 */
package com.dorvolin.flby.model;

import android.os.AsyncTask;

import com.dorvolin.flby.app.network.entity.request.RequestData;
import com.dorvolin.flby.present.BasePresent;
import com.dorvolin.flby.app.network.util.NetworkUtil;

public abstract class AsyncTaskModel extends AsyncTask<RequestData, Void, String> implements BaseModel {

    protected RequestData mRequestData;
    protected BasePresent mPresent;

    public AsyncTaskModel(BasePresent basePresent, RequestData requestData) {
        mPresent = basePresent;
        mRequestData = requestData;
    }

    @Override
    public void executeTask() {
        // An AsyncTask instance can be executed only once, so each request needs a new model
        // object.
        execute(mRequestData);
    }

    @Override
    public boolean cancelTask() {
        // Passing true allows the worker thread to be interrupted. A task cancelled before it
        // finishes skips onPostExecute, so handleResponse is not reached.
        return this.cancel(true);
    }

    @Override
    protected String doInBackground(RequestData... params) {
        // Only the first argument is used, and executeTask always passes exactly one.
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
