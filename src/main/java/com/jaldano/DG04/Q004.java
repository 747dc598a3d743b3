/*
 * Runs once per process, before any activity, and fills static fields that the rest of the code
 * reads directly. These are the application context that Utils uses for strings, settings and
 * toasts, the HLog tagged DG04, the IWXAPI and the AMapLocationClient, and Fresco is initialized
 * here too. accessToken and userID stay null and 0 until they are assigned.
 */
package com.jaldano.DG04;

import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jaldano.DG04.Utils.HLog;

/**
 * 应用入口: 保存全局的上下文、日志、登录信息、微信接口和定位客户端
 */
public class Q004 extends Application {
    /** 服务器地址 (设置项): 所有接口地址由它拼成, 本机运行与测试时指向本机 */
    public static String SERVER_URL = "http://203.0.113.18:8095";
    /** 微信开放平台地址 (设置项), 同上 */
    public static String WX_API_URL = "https://api.weixin.qq.com";

    public static Context mAppContext;
    public static HLog mHIVAN;
    /**
     * Sent as the access_token form field, for example by EditAgeActivity; AccountTest expects it
     * to stay null after a failed login.
     */
    public static String accessToken;
    public static int userID;
    public static IWXAPI mIwxapi;
    public static AMapLocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();
        mHIVAN = new HLog("DG04");
        Fresco.initialize(this);
        mIwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mLocationClient = new AMapLocationClient(this);
    }
}
