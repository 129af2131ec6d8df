/*
 * Runs POST requests for one screen and forwards each answer to the listener given in attach.
 * Every request in flight is tracked as a Call, so requests can be dropped by tag or all at once.
 * A shared counter keeps one loading dialog open while any request that asked for it is still
 * running. Call attach before getData, because without a context no dialog shows; call detach when
 * the screen goes, after which nothing reaches the screen. Each Call ends exactly once through
 * finish, whichever comes first of success, error, failure or cancel.
 */
package com.solbevel.pajx_sn_android.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solbevel.pajx_sn_android.App;
import com.solbevel.pajx_sn_android.api.HttpApiService;
import com.solbevel.pajx_sn_android.api.HttpUtils;
import com.solbevel.pajx_sn_android.base.IBaseModel;
import com.solbevel.pajx_sn_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_sn_android.ui.view.dialog.LoadingDialog;
import com.solbevel.pajx_sn_android.utils.SharePreferencesUtil;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Sends a screen's requests and hands the answers to the screen it is attached to (the bases
 * attach it). Code 300 (login expired) is handled here: toast, logout, login screen; the screen
 * still gets the failure.
 */
public class GetDataPresenterImpl {
    /**
     * Kept until detach; used to build the dialog and to log out on code 300.
     */
    private Context context;
    private IBaseModel.IOnRequestListener view;
    /**
     * Created when first needed and reused across requests; only detach drops it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Requests in flight that show the loading dialog; it closes when the last one ends.
     */
    private int loadingCount;
    /**
     * Calls that have not ended yet; finish removes them, so the list only holds live requests.
     */
    private final List<Call> calls = new ArrayList<>();

    public GetDataPresenterImpl() {
    }

    /**
     * context: the screen (an Activity, for the loading dialog); view: gets the answers.
     */
    public void attach(Context context, IBaseModel.IOnRequestListener view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Drops every request in flight and closes the loading dialog; no answer arrives afterwards.
     */
    public void detach() {
        // Iterates over a copy so the list can change during the loop without a
        // ConcurrentModificationException.
        for (Call call : new ArrayList<>(calls)) {
            call.disposable.dispose();
        }
        calls.clear();
        // The counter is reset directly rather than through finish, since the dialog is closed
        // just below anyway.
        loadingCount = 0;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // With view null, any callback that still arrives does nothing for the screen.
        view = null;
        context = null;
    }

    /**
     * POSTs params to path; the answer comes back with tag. A non-empty loadingText shows a
     * loading dialog with that text while the request runs.
     */
    public void getData(String path, LinkedHashMap<String, String> params, String tag, String loadingText) {
        // Because of &&, showLoading runs only when the text is non-empty. It returns false
        // without a context, so showsLoading stays false and finish will not lower the counter.
        final Call call = new Call(tag, !TextUtils.isEmpty(loadingText) && showLoading(loadingText));
        // The listener below wraps the screen's own. Each path ends the Call first, so the dialog
        // count drops before the screen reacts.
        Disposable disposable = HttpUtils.getDisposable(
                HttpApiService.getInstance().getRemoteData(path, params), tag,
                new IBaseModel.IOnRequestListener() {
                    // Raw bodies are not passed on to the screen.
                    @Override
                    public void onResponse(ResponseBody body, String tag) {
                    }

                    @Override
                    public void onSuccess(String response, String message, int code, String tag) {
                        finish(call);
                        if (view != null) {
                            view.onSuccess(response, message, code, tag);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        finish(call);
                        if (view != null) {
                            view.onError(ex);
                        }
                    }

                    @Override
                    public void onFailure(String errMessage, int status, String tag) {
                        finish(call);
                        // Code 300 logs out even after detach, using App's context when the screen
                        // is gone; the screen still gets the failure if it is attached.
                        if (status == 300) {
                            UIUtil.showToast(errMessage);
                            logout(context != null ? context : App.getContext());
                        }
                        if (view != null) {
                            view.onFailure(errMessage, status, tag);
                        }
                    }
                });
        // If the answer already arrived inside getDisposable, finish ran before the Call was
        // listed; the finished check keeps such a Call out of the list for good.
        call.disposable = disposable;
        if (!call.finished) {
            calls.add(call);
        }
    }

    /**
     * Drops the requests in flight with this tag (their answers never arrive).
     */
    public void cancel(String tag) {
        for (Call call : new ArrayList<>(calls)) {
            // A null tag matches only Calls whose tag is also null. Each match is finished here,
            // because once disposed no callback will arrive to close its dialog count.
            if (TextUtils.equals(call.tag, tag)) {
                call.disposable.dispose();
                finish(call);
            }
        }
    }

    /**
     * Ends the session: clears IS_LOGIN and TOKEN and opens the login screen as a new task
     * (every other screen closes).
     */
    public static void logout(Context context) {
        // Clears the flags before opening the login screen, so MainActivity's login check fails on
        // any later start.
        SharePreferencesUtil.getInstance().putBoolean("IS_LOGIN", false);
        SharePreferencesUtil.getInstance().putString("TOKEN", null);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK also lets a non-Activity context, such as the application context used on code
        // 300, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * False when there is no screen to show it on.
     */
    private boolean showLoading(String text) {
        if (context == null) {
            return false;
        }
        // One dialog serves every request; a later request with loading text only replaces the
        // message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        // For example, two loading requests raise the count to 2, and the dialog closes only when
        // the second one finishes.
        loadingCount++;
        loadingDialog.setMessage(text).show();
        return true;
    }

    private void finish(Call call) {
        // Guards against a second ending, such as a cancel followed by a late callback, which
        // would otherwise push the count below zero.
        if (call.finished) {
            return;
        }
        call.finished = true;
        calls.remove(call);
        if (call.showsLoading) {
            loadingCount--;
            // dismiss keeps the dialog object so later requests can reuse it.
            if (loadingCount == 0 && loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * One request in flight.
     */
    private static class Call {
        final String tag;
        final boolean showsLoading;
        /**
         * Set just after the request starts, so it is null only while getDisposable is running.
         */
        Disposable disposable;
        /**
         * Set only by finish and never reset.
         */
        boolean finished;

        Call(String tag, boolean showsLoading) {
            this.tag = tag;
            this.showsLoading = showsLoading;
        }
    }
}
