/*
 * Receives location fixes from the AMap SDK and reports them to the server's /gps/add endpoint as
 * either a connect record (status 1) or a disconnect record (status 0). The caller picks the kind
 * with setFlag before location updates start, because onLocationChanged reads mFlag on every
 * callback. Each callback stores the address and coordinates in the fields and posts them only
 * when Q004.accessToken is non-empty. Once a fix has non-zero coordinates and a non-empty address,
 * it stops Q004.mLocationClient, so the upload ends there while weaker fixes keep the client
 * running.
 */
package com.jaldano.DG04.imap;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jaldano.DG04.Q004;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateConnListener implements AMapLocationListener {
    /**
     * 连接上传状态标识符  连接：1   断开:2
     */
    private int mFlag;
    /**
     * 地址
     */
    private String mAddress;
    /**
     * 纬度
     */
    private double mLatitude;
    /**
     * 经度
     */
    private double mLongitude;

    /**
     * Only 1 and 2 lead to an upload; any other value, including the default 0, makes
     * onLocationChanged store the fix and post nothing.
     */
    public void setFlag(int flag) {
        this.mFlag = flag;
    }

    /**
     * Sent when the location has changed
     *
     * @param location the new location
     */
    @Override
    public void onLocationChanged(AMapLocation location) {

        // The fields are refreshed before the token check, so they hold the latest fix even when
        // nothing is uploaded.
        mAddress = location.getAddress();
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        Q004.mHIVAN.w("断开连接 onLocationChanged: " + mAddress + ".." + mLongitude + "@@" + mLatitude);

        // Without a token no request is built and the location client is not stopped, so each
        // later fix comes back here until a token is set.
        if (TextUtils.isEmpty(Q004.accessToken)) {
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();

        switch (mFlag) {
            case 1://连接
                mAddress = location.getAddress();
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                Q004.mHIVAN.w("连接成功 onLocationChanged: " + mAddress + ".." + mLongitude + "@@" + mLatitude);
                if (!TextUtils.isEmpty(Q004.accessToken)) {
                    RequestParams params = new RequestParams();
                    params.put("access_token", Q004.accessToken);
                    params.put("latitude", mLatitude);
                    params.put("longitude", mLongitude);
                    params.put("location", mAddress);
                    // The server receives status 1 for flag 1 and status 0 for flag 2, not the
                    // flag value itself.
                    params.put("status", 1);

                    // The post is asynchronous, so the stop check below runs at once rather than
                    // after the server replies.
                    client.post(Q004.SERVER_URL + "/gps/add", params, new JsonHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            // called before request is started
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            try {
                                // A ret of 0 marks success; a reply without ret throws
                                // JSONException, which is caught so the full response is still
                                // passed to Q004.mHIVAN.w below.
                                if (response.getInt("ret") == 0) {
                                    Q004.mHIVAN.w("onSuccess: 连接上传成功");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Q004.mHIVAN.w("onSuccess: " + response);
                        }

                        @Override
                        public void onFinish() {
                            // called when request is finished
                        }

                    });
                }

                // Example: a first fix with latitude 0.0 or an empty address is still uploaded but
                // leaves the client running, so the next fix is uploaded too; the first fix with
                // both coordinates non-zero and an address stops it.
                if (mLatitude != 0.0 && mLongitude != 0.0 && !TextUtils.isEmpty(mAddress)) {
                    Q004.mLocationClient.stopLocation();//每次只上传一次数据
                }

                break;
            case 2://断开
                RequestParams requestParams = new RequestParams();
                requestParams.put("access_token", Q004.accessToken);
                requestParams.put("latitude", mLatitude);
                requestParams.put("longitude", mLongitude);
                requestParams.put("location", mAddress);
                // The parameters match the connect upload and differ only in status 0.
                requestParams.put("status", 0);

                client.post(Q004.SERVER_URL + "/gps/add", requestParams, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        // called before request is started
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            if (response.getInt("ret") == 0) {
                                Q004.mHIVAN.w("onSuccess: 断开上传成功");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Q004.mHIVAN.w("onSuccess: " + response);
                    }

                    @Override
                    public void onFinish() {
                        // called when request is finished
                    }

                });

                // The same stop rule as the connect case, so a disconnect is also re-sent on each
                // fix until a complete one arrives.
                if (mLatitude != 0.0 && mLongitude != 0.0 && !TextUtils.isEmpty(mAddress)) {
                    Q004.mLocationClient.stopLocation();//每次只上传一次数据
                }
                break;
        }
    }
}
