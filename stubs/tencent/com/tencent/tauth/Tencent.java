// Stand-in for QQ's SDK (not served by any registry). It plays QQ's side on the device: login answers the listener
// as QQ does after the user agrees, with ret 0, a fresh access_token, the openid of this device's QQ account for the
// app (kept in the stand-in's own settings) and expires_in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final String mAppId;
    private final Context mContext;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mContext = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        SharedPreferences account = mContext.getSharedPreferences("qq_stand_in", Context.MODE_PRIVATE);
        String key = "openid_" + mAppId;
        if (!account.contains(key)) {
            account.edit().putString(key, UUID.randomUUID().toString().replace("-", "").toUpperCase()).apply();
        }
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", account.getString(key, ""));
            response.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            response.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    /** The answer already went to the listener given to login: nothing comes back through the activity result. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
