package com.android.law.lawyer.model.response;

/**
 * @Description: 系统消息
 */
public class SystemMsgRes {
}
