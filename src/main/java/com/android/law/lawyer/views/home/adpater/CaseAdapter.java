package com.android.law.lawyer.views.home.adpater;

import android.content.Context;
import android.view.View;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.CaseRes;
import com.android.law.lawyer.model.response.FileRes;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import java.util.List;

/**
 * One row per case: title, content, view count, short time and a preview of its first media item.
 */
public class CaseAdapter extends CommAdapter<CaseRes> {


    public CaseAdapter(Context context, List<CaseRes> mDatas) {
        super(context, mDatas, R.layout.adapter_case);
    }

    @Override
    public void convert(ViewHolder holder, final CaseRes repairRes) {
        holder.setText(R.id.textView_name, repairRes.getTitle());
        holder.setText(R.id.textView_content, repairRes.getContent());
        holder.setText(R.id.textView_looks, repairRes.getViews() + "次");
        holder.setText(R.id.textView_time, TimeUtil.getTimeStringToshort(repairRes.getCreateTime()));
        // Only the first media item is previewed, and only when the list is non-null and
        // non-empty; otherwise the row shows the placeholder and no play icon.
        if (repairRes.getMedias() != null && repairRes.getMedias().size() > 0) {
            FileRes fileRes = repairRes.getMedias().get(0);
            // A fileType containing "image" shows the file itself and hides the dark background
            // and play icon. Any other type is treated as video.
            if (fileRes.getFileType().contains("image")) {
                holder.setImage(R.id.imageView_img, "http://203.0.113.10:8088/fo-web/download?id=" + fileRes.getFileId());
                holder.setVisibility(R.id.view_background, View.GONE);
                holder.setVisibility(R.id.imageView_bofang, View.GONE);
            } else {
                //视频显示封面和播放按钮
                holder.setImage(R.id.imageView_img, "http://203.0.113.10:8088/fo-web/download?id=" + fileRes.getCover());
                holder.setVisibility(R.id.view_background, View.VISIBLE);
                holder.setVisibility(R.id.imageView_bofang, View.VISIBLE);
            }
        } else {
            // a reused row drops the preview and play icon of the case it showed before
            holder.setImage(R.id.imageView_img, null);
            holder.setVisibility(R.id.view_background, View.GONE);
            holder.setVisibility(R.id.imageView_bofang, View.GONE);
        }
    }
}
