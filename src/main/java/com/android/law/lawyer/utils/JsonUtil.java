/*
 * Wraps fastjson so callers never see a parse exception, and offers one serializer.
 */
package com.android.law.lawyer.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * fastjson helpers: bad or empty input gives null (object) or an empty list.
 */
public class JsonUtil {

    public static <T> T getObj(String json, Class<T> cls) {
        try {
            // Any exception, such as malformed JSON or a type mismatch, yields null.
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> getListObj(String json, Class<T> cls) {
        try {
            List<T> list = JSON.parseArray(json, cls);
            // A null list and any exception both end in a new empty list, so callers can iterate
            // without a null check.
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public static String toString(Object object) {
        return JSON.toJSONString(object);
    }
}
