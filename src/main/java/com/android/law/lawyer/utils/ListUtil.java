/*
 * Tests a list safely: true only for a non-null list with at least one element.
 */
package com.android.law.lawyer.utils;

import java.util.List;

public class ListUtil {

    public static boolean isNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }
}
