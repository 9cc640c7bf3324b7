package com.android.law.lawyer.base;

/**
 * Base of the request models; OkHttpUtils sends the whole object as JSON.
 */
public class BaseRequest {
}
