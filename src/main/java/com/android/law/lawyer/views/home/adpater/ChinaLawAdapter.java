/*
 * Binds each law item to a row of adapter_chinalaw: its cover image loaded by file id, its title,
 * and its syllabus as the body text.
 */
package com.android.law.lawyer.views.home.adpater;

import android.content.Context;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.ChinaLawRes;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import java.util.List;

public class ChinaLawAdapter extends CommAdapter<ChinaLawRes> {


    public ChinaLawAdapter(Context context, List<ChinaLawRes> mDatas) {
        super(context, mDatas, R.layout.adapter_chinalaw);
    }

    @Override
    public void convert(ViewHolder holder, final ChinaLawRes repairRes) {
        holder.setImage(R.id.imageView_img, "http://203.0.113.10:8088/fo-web/download?id=" + repairRes.getCoverFile());
        holder.setText(R.id.textView_name, repairRes.getTitle());
        // The two leading tab characters act as a first-line indent for the syllabus paragraph.
        holder.setText(R.id.textView_content, "\t\t" + repairRes.getSyllabus());
    }
}
