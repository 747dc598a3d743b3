/*
 * Provides static helpers that all go through Q004.mAppContext, so they work only after
 * Q004.onCreate has run. They cover string resources, the private preferences file DG04, short
 * toasts, texts for the server's error codes, opening a URL in another app and a check for a
 * Chinese system language.
 */
package com.jaldano.DG04.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.jaldano.DG04.Q004;
import com.jaldano.DG04.R;

import java.util.Locale;

/**
 * 工具类: 字符串、保存的设置、提示、服务器错误码、打开网页、语言
 */
public class Utils {
    /** 服务器返回的错误码 */
    public static final int RET_PHONE_UNREGISTERED = 1001;
    public static final int RET_PASSWORD_WRONG = 1002;
    public static final int RET_PHONE_REGISTERED = 1003;
    public static final int RET_TOKEN_INVALID = 1004;
    public static final int RET_PARAMS_MISSING = 1005;

    /**
     * Every saved value lives in this one private file; the tests read the username and password
     * keys from it.
     */
    private static SharedPreferences toGetSettings() {
        return Q004.mAppContext.getSharedPreferences("DG04", Context.MODE_PRIVATE);
    }

    public static String toGetString(int resId) {
        return Q004.mAppContext.getString(resId);
    }

    /** 读取保存的设置, 没有时为空字符串 */
    public static String toGetString(String key) {
        return toGetSettings().getString(key, "");
    }

    public static void toPutString(String key, String value) {
        // apply writes to disk in the background, but readers in the same process see the new
        // value at once.
        toGetSettings().edit().putString(key, value).apply();
    }

    public static void toShowToast(int resId) {
        toShowToast(toGetString(resId));
    }

    public static void toShowToast(String text) {
        Toast.makeText(Q004.mAppContext, text, Toast.LENGTH_SHORT).show();
    }

    /** 服务器错误码对应的提示信息 */
    public static String toGetRetString(int ret) {
        // Codes 1001 to 1005 map to their own strings; any other code, such as 1006, gives the
        // unknown-code text with 1006 appended.
        switch (ret) {
            case RET_PHONE_UNREGISTERED:
                return toGetString(R.string.ret_phone_unregistered);
            case RET_PASSWORD_WRONG:
                return toGetString(R.string.ret_password_wrong);
            case RET_PHONE_REGISTERED:
                return toGetString(R.string.ret_phone_registered);
            case RET_TOKEN_INVALID:
                return toGetString(R.string.ret_token_invalid);
            case RET_PARAMS_MISSING:
                return toGetString(R.string.ret_params_missing);
            default:
                return toGetString(R.string.ret_unknown) + ret;
        }
    }

    /** 用浏览器打开网页 */
    public static void jump2WEB(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Without FLAG_ACTIVITY_NEW_TASK, starting an activity from a non-activity context such as
        // the application context fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 当前系统语言是否为中文 */
    public static boolean isZh() {
        Locale locale = Q004.mAppContext.getResources().getConfiguration().locale;
        // Any language code starting with zh matches, so both zh_CN and zh_TW count as Chinese.
        return locale.getLanguage().startsWith("zh");
    }
}
