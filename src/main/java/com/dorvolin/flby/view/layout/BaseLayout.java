/*
 * Base for activity-hosted screen layouts: init() builds the views before the presenters, and a
 * loading dialog is created on first use, then shown and hidden on request. User cancellation of
 * that dialog is forwarded to the subclass's onLoadingDialogCancel.
 */
package com.dorvolin.flby.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dorvolin.flby.view.BaseView;
import com.dorvolin.flby.widget.LoadingView;

public abstract class BaseLayout implements BaseView, View.OnClickListener {
    protected Context mCtx;
    protected Activity mGameAct;
    private LoadingView mLoadingView;

    /**
     * The activity hosts the loading dialog, while mCtx holds its application context instead.
     */
    public BaseLayout(Activity act) {
        this.mGameAct = act;
        this.mCtx = act.getApplicationContext();
    }

    /**
     * Views are set up first, so presenter setup can rely on them already existing.
     */
    public void init() {
        initView();
        initPresenter();
    }

    protected abstract void initView();

    protected abstract void initPresenter();

    @Override
    public void showLoading() {
        // The dialog is created once and reused, so the cancel listener is attached only on the
        // first call.
        if (null == mLoadingView) {
            mLoadingView = new LoadingView(mGameAct, true);
            mLoadingView.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onLoadingDialogCancel();
                }
            });
        }
        mLoadingView.show();
    }

    @Override
    public void dismissLoading() {
        // Calling this before any showLoading does nothing.
        if (null != mLoadingView) {
            mLoadingView.dismiss();
        }
    }

    protected abstract void saveState();

    protected abstract void restoreState();

    protected abstract void onLoadingDialogCancel();
}
