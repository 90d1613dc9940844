/*
 * Runs one H5RequestData through H5NetworkUtil.doRequest on an AsyncTask worker thread and gives
 * the resulting string to the subclass's handleResponse on the main thread. The caller supplies
 * the presenter and the request in the constructor, then calls executeTask; cancelTask can stop
 * delivery.
 */
package com.dorvolin.flby.app.network.model;

import android.os.AsyncTask;

import com.dorvolin.flby.app.network.entity.request.H5RequestData;
import com.dorvolin.flby.app.network.present.BasePresent;
import com.dorvolin.flby.app.network.util.H5NetworkUtil;

/**
 * 异步任务model
 */
public abstract class H5AsyncTaskModel extends AsyncTask<H5RequestData, Void, String> implements BaseModel {

    /**
     * Kept for subclasses, which report results to it from handleResponse.
     */
    protected BasePresent mPresent;

    protected H5RequestData mRequestData;


    public H5AsyncTaskModel(BasePresent present, H5RequestData requestData) {
        mPresent = present;
        mRequestData = requestData;
    }


    /**
     * An AsyncTask instance can be executed only once, so a second executeTask on the same model
     * throws; build a new model per request.
     */
    @Override
    public void executeTask() {
        execute(mRequestData);
    }

    /**
     * cancel(true) may interrupt a running worker; once cancelled, onPostExecute and
     * handleResponse are skipped. The call returns false if the task has already finished.
     */
    @Override
    public boolean cancelTask() {
        return cancel(true);
    }


    @Override
    protected String doInBackground(H5RequestData... params) {

        // Only the first argument is read; executeTask always passes exactly one.
        H5RequestData requestData = params[0];
        return H5NetworkUtil.doRequest(requestData);
    }

    /**
     * Runs on the main thread, so handleResponse may update the UI directly.
     */
    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        handleResponse(response);
    }


    protected abstract void handleResponse(String response);


}
