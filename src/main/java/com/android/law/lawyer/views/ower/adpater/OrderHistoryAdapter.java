/*
 * Fills one completed-order row of the adapter_orderhistory layout from an OrderRes. CommAdapter
 * supplies the row's ViewHolder and the order, and convert writes the avatar, name, address,
 * price, payment label, service name, finish time and rating into it. The payment label, service
 * name and comment block each have an else branch, so a recycled row does not keep values from the
 * order it showed before.
 */
package com.android.law.lawyer.views.ower.adpater;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.OrderRes;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import java.util.List;

/**
 * 服务订单历史
 */
public class OrderHistoryAdapter extends CommAdapter<OrderRes> {


    /**
     * Copied from the owning fragment's Status argument right after construction.
     */
    public String status;
    /**
     * Set by the owning fragment from getToken() right after construction.
     */
    public String token;

    public OrderHistoryAdapter(Context context, List<OrderRes> mDatas) {
        super(context, mDatas, R.layout.adapter_orderhistory);

    }

    /**
     * Called for each row being shown, with the order at that row's position.
     */
    @Override
    public void convert(ViewHolder holder, final OrderRes data) {
        //头像
        holder.setImage(R.id.imageView_headimg, "http://203.0.113.10:8088/fo-web/download?id=" + data.getPortrait());
        //用户名
        holder.setText(R.id.textView_username, data.getName());
        //服务地址
        holder.setText(R.id.textView_address, data.getAddress());

        // 金额
        holder.setText(R.id.textView_price, "￥" + data.getServiceMoney());
        //支付类型
        if (data.getPayfor() == 1) {
            // Only payfor values 1 and 2 set this label. Any other value clears it.
            holder.setText(R.id.textView_spacial, "已支付");
        } else if (data.getPayfor() == 2) {
            holder.setText(R.id.textView_spacial, "未付款");
        } else {
            holder.setText(R.id.textView_spacial, "");
        }

        //服务类别
        if (data.getServiceinfo() != null) {
            // A null serviceinfo blanks the name instead of calling getServiceName on null.
            holder.setText(R.id.textView_servicename, data.getServiceinfo().getServiceName());
        } else {
            holder.setText(R.id.textView_servicename, "");
        }


        // History rows always get this label, whatever the order's own state.
        holder.setText(R.id.textView_days, "交易完成");
        //时间
        holder.setText(R.id.textView_time,
                TimeUtil.getTimeStringToshort(data.getOrderFinishTime()));

        // A star level above zero counts as rated: the first comment block shows the stars and
        // text, and the second stays hidden. For example, level 4 shows layout_comment1 with 4
        // stars. At zero or below, both blocks are hidden.
        if (data.getUseRevaluationStarLevel() > 0) {
            holder.setVisibility(R.id.layout_comment1, View.VISIBLE);
            holder.setVisibility(R.id.layout_comment2, View.GONE);
            RatingBar driving_ratingbar = holder.getView(R.id.driving_ratingbar);
            // The int level widens to float here, so only whole stars are shown.
            driving_ratingbar.setRating(data.getUseRevaluationStarLevel());
            holder.setText(R.id.textView_comments, data.getUseRevaluation());
        } else {
            holder.setVisibility(R.id.layout_comment1, View.GONE);
            holder.setVisibility(R.id.layout_comment2, View.GONE);
        }


        holder.setText(R.id.textView_days, "交易完成");
        // The order rides on the view's tag because row views are recycled, so the click handler
        // reads the current row's order from v.getTag() rather than a captured variable.
        holder.getView(R.id.textView_sure).setTag(data);
        holder.getView(R.id.textView_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OrderRes bean = (OrderRes) v.getTag();

            }
        });
        // Same tag-then-listener pattern for layout_comment2, which the branches above always set
        // to GONE.
        holder.getView(R.id.layout_comment2).setTag(data);
        holder.getView(R.id.layout_comment2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OrderRes bean = (OrderRes) v.getTag();

            }
        });

    }


}
