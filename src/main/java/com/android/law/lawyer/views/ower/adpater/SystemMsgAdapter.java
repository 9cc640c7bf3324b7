/*
 * Adapts a list of SystemMsgRes items to rows of the adapter_systemmsg layout, with CommAdapter
 * handing each row's ViewHolder and item to convert.
 */
package com.android.law.lawyer.views.ower.adpater;

import android.content.Context;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.SystemMsgRes;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import java.util.List;

/**
 * 系统通知
 */
public class SystemMsgAdapter extends CommAdapter<SystemMsgRes> {


    /**
     * Every row uses the adapter_systemmsg layout.
     */
    public SystemMsgAdapter(Context context, List<SystemMsgRes> mDatas) {
        super(context, mDatas, R.layout.adapter_systemmsg);
    }

    @Override
    public void convert(ViewHolder holder, final SystemMsgRes data) {

    }


}
