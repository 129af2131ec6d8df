/*
 * Adds a presenter to BaseActivity. The presenter is created and attached in onViewsReady, wired
 * to a private listener that forwards each answer to an overridable callback, and detached in
 * onDestroy. Subclasses supply createPresenter and override the onRequest methods they need.
 */
package com.solbevel.pajx_sn_android.base;

import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.utils.LogUtils;

import okhttp3.ResponseBody;

/**
 * A screen with a presenter: presenter.getData(...) answers come back to onRequestSuccess,
 * onRequestFailed or onRequestError with the request's tag. The presenter exists before initData.
 */
public abstract class BaseMvpActivity<P extends GetDataPresenterImpl> extends BaseActivity {
    protected P presenter;

    /**
     * Hands the presenter's answers to this screen's callbacks.
     */
    private final IBaseModel.IOnRequestListener requestListener = new IBaseModel.IOnRequestListener() {
        // Empty, since answers arrive through onSuccess, onFailure and onError instead.
        @Override
        public void onResponse(ResponseBody body, String tag) {
        }

        @Override
        public void onSuccess(String response, String message, int code, String tag) {
            onRequestSuccess(response, message, code, tag);
        }

        @Override
        public void onError(Throwable ex) {
            onRequestError(ex);
        }

        @Override
        public void onFailure(String errMessage, int status, String tag) {
            onRequestFailed(errMessage, status, tag);
        }
    };

    protected abstract P createPresenter();

    @Override
    void onViewsReady() {
        presenter = createPresenter();
        // createPresenter may return null; the screen then has no presenter and the field stays
        // null, so subclass code must check it before use.
        if (presenter != null) {
            presenter.attach(this, requestListener);
        }
    }

    @Override
    protected void onDestroy() {
        // Requests still running are dropped, so no answer reaches a closed screen.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    /**
     * Code 200: data is the answer's data as JSON text ("" when none), msg the server's message.
     */
    public void onRequestSuccess(String data, String msg, int code, String tag) {
    }

    /**
     * Any other code. Code 300 (login expired) has already been handled by the presenter.
     */
    public void onRequestFailed(String msg, int code, String tag) {
    }

    /**
     * No answer could be had or read.
     */
    public void onRequestError(Throwable e) {
        // By default the error is only logged; override this to show it to the user.
        LogUtils.log("request error: " + e);
    }
}
