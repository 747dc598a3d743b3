/*
 * Extends the JSON response handler of AsyncHttpClient so that each request shows a progress
 * dialog with the given message while it runs, and reports failure with a log line and a toast.
 * Callers subclass it and override onSuccess. The library calls onStart to show the dialog and
 * onFinish to close it after either outcome, and both onFailure overloads end in onFailed.
 */
package com.jaldano.DG04;

import android.app.ProgressDialog;
import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jaldano.DG04.Utils.Utils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 网络请求回调: 请求进行时显示提示信息, 请求失败时提示
 */
public class HttpRequestHander extends JsonHttpResponseHandler {
    private final ProgressDialog mDialog;

    public HttpRequestHander(Context context, String message) {
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(message);
    }

    @Override
    public void onStart() {
        mDialog.show();
    }

    @Override
    public void onFinish() {
        // The isShowing check avoids dismissing a dialog that was never shown or is already
        // closed.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        onFailed(statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailed(statusCode, throwable);
    }

    /**
     * Both failure overloads end here, whether or not the server sent a JSON body, so every
     * failure gives the same toast.
     */
    private void onFailed(int statusCode, Throwable throwable) {
        Q004.mHIVAN.w("请求失败: " + statusCode + " " + throwable);
        Utils.toShowToast(R.string.request_failed);
    }
}
