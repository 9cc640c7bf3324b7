/*
 * Binds legal service categories into rows with a name, a description line and an icon chosen by
 * service type.
 */
package com.android.law.lawyer.views.ower.adpater;

import android.content.Context;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.LawService;
import com.android.law.lawyer.model.response.LawServiceRes;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import java.util.List;

public class LawServiceAdapter extends CommAdapter<LawService.Service> {

    public LawServiceAdapter(Context context, List<LawService.Service> lists) {
        super(context, lists, R.layout.adapter_lawservice);
    }


    @Override
    public void convert(ViewHolder holder, LawService.Service data) {
        holder.setText(R.id.textView_name, data.getName());
        // The description is the mark of the first entry in the service's list; a null or empty
        // list leaves it as an empty string, so a reused row is cleared.
        String content = "";
        List<LawServiceRes> list = data.getList();
        if (list != null && list.size() > 0) {
            content = list.get(0).getMark();
        }
        holder.setText(R.id.textView_content, content);
        // Types 1 to 6 each map to their own icon; any other value, including 0 or a negative
        // number, gets the fallback icon, so every row sets an image.
        if (data.getServiceType() == 1) {
            holder.setImage(R.id.imageView_service, R.mipmap.liaotianzixun);
        } else if (data.getServiceType() == 2) {
            holder.setImage(R.id.imageView_service, R.mipmap.shipinzixun);
        } else if (data.getServiceType() == 3) {
            holder.setImage(R.id.imageView_service, R.mipmap.dianhuazixun);
        } else if (data.getServiceType() == 4) {
            holder.setImage(R.id.imageView_service, R.mipmap.qiyefawu);
        } else if (data.getServiceType() == 5) {
            holder.setImage(R.id.imageView_service, R.mipmap.jiashifawu);
        } else if (data.getServiceType() == 6) {
            holder.setImage(R.id.imageView_service, R.mipmap.susongzhongcai);
        } else {
            holder.setImage(R.id.imageView_service, R.mipmap.qitafalvfuwu);
        }

    }


}
