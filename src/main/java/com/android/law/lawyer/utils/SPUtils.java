/*
 * Wraps one private SharedPreferences file. setParam and getParam store and read a scalar whose
 * type is picked from the value or default passed in. saveObject, getObject and removeObject keep
 * a whole object as a JSON string keyed by its class's full name. Every write goes through apply.
 */
package com.android.law.lawyer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * One SharedPreferences file; values keep their type, objects are kept as JSON under their class name.
 */
public class SPUtils {
    /**
     * Every method opens this same file, so keys are shared across the whole app.
     */
    private static final String FILE_NAME = "lawyer_share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Only Integer, Boolean, Float and Long get typed puts. Anything else is cast to String,
        // so any other type throws ClassCastException.
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, (String) object);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        editor.apply();
    }

    /**
     * Returns the stored value with the type of the default.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        // The default picks the getter, so a key written as a Long but read with an Integer
        // default throws ClassCastException from SharedPreferences. A null default falls through
        // to getString and returns null for a missing key.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void saveObject(Context context, Object object) {
        // The key is the class's full name, so there is one saved object per class and a second
        // save replaces the first.
        sp(context).edit().putString(object.getClass().getName(), JSON.toJSONString(object)).apply();
    }

    public static <T> T getObject(Context context, Class<T> cls) {
        // A missing key passes null to JsonUtil.getObj, and unparseable JSON also yields null.
        return JsonUtil.getObj(sp(context).getString(cls.getName(), null), cls);
    }

    public static void removeObject(Context context, Class<?> cls) {
        sp(context).edit().remove(cls.getName()).apply();
    }
}
