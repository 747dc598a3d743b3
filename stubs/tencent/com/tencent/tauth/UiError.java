// Stand-in for QQ's SDK (not served by any registry): only what this app calls.
package com.tencent.tauth;

/** An error that QQ reports to IUiListener.onError. */
public class UiError {
}
