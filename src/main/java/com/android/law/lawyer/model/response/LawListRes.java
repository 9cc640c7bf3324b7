package com.android.law.lawyer.model.response;

import java.io.Serializable;

/**
 * @Description: 法律书籍列表项
 */
public class LawListRes implements Serializable {
}
