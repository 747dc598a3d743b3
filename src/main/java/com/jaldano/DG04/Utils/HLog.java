/*
 * Writes warning-level log lines under a fixed tag; w turns a null message into the text null.
 */
package com.jaldano.DG04.Utils;

import android.util.Log;

/**
 * 日志 (Q004.mHIVAN 与各界面的 HIVAN)
 */
public class HLog {
    private final String mTag;

    public HLog(String tag) {
        mTag = tag;
    }

    public void w(String msg) {
        Log.w(mTag, String.valueOf(msg));
    }
}
