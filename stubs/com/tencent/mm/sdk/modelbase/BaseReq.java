// Stand-in for the WeChat SDK (libammsdk) BaseReq: a request to WeChat; getType() is its command.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
