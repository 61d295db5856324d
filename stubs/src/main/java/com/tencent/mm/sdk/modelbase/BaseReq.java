// Stand-in for the WeChat SDK's BaseReq: the common type of requests sent through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

/**
 * Empty, unlike the WeChat SDK's BaseReq.
 */
public abstract class BaseReq {
}
