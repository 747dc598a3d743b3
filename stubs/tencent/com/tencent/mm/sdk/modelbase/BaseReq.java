// Stand-in for WeChat's SDK (not served by any registry): only what this app calls.
package com.tencent.mm.sdk.modelbase;

/** A request that the app sends to WeChat. */
public abstract class BaseReq {
}
