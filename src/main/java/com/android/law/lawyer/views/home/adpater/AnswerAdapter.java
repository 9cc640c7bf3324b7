/*
 * Shows the answers to a question as list rows and lets the user like an answer from its row.
 * convert fills each reused row from one AnswerRes: avatar, lawyer name, text, short creation
 * time, like and view counts, and an adopted mark. Tapping the like area sends that answer's id to
 * the like endpoint with the adapter's token. On success it shows a toast and posts an EventAnswer
 * through the default EventBus so subscribers can reload. The adapter's context is cast to
 * Activity for every toast, so it must be built with an Activity.
 */
package com.android.law.lawyer.views.home.adpater;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.law.lawyer.R;
import com.android.law.lawyer.base.BaseResponse;
import com.android.law.lawyer.http.OkHttpUtils;
import com.android.law.lawyer.model.eventbus.EventAnswer;
import com.android.law.lawyer.model.request.PhoneReq;
import com.android.law.lawyer.model.response.AnswerRes;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.utils.ToastUtils;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AnswerAdapter extends CommAdapter<AnswerRes> {

    /**
     * Sent as the last argument of every like request. Nothing here sets it, so the owner must
     * assign it before a row is tapped.
     */
    public String token;

    public AnswerAdapter(Context context, List<AnswerRes> mDatas) {
        super(context, mDatas, R.layout.adapter_answer);
    }

    @Override
    public void convert(ViewHolder holder, final AnswerRes repairRes) {
        holder.setImageRound(R.id.imageView_headimg, "http://203.0.113.10:8088/fo-web/download?id=" + repairRes.getPortrait());
        holder.setText(R.id.textView_username, repairRes.getLawyerName());
        holder.setText(R.id.textView_content, repairRes.getAsContent());
        holder.setText(R.id.textView_time, TimeUtil.getTimeStringToshort(repairRes.getCreateTime()));
        // The count is followed by the 次 unit, so a likeCount of 5 shows as "5次".
        holder.setText(R.id.textView_zan, repairRes.getLikeCount() + "次");
        holder.setText(R.id.textView_looks, repairRes.getViews() + "次");
        // The item goes on the view's tag so the click reads the answer bound at click time. A
        // reused row's tag and listener are replaced on each convert.
        holder.getView(R.id.layout_zan).setTag(repairRes);

        holder.getView(R.id.layout_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AnswerRes res = (AnswerRes) v.getTag();
                if (res != null) {
                    zan(res);
                }
            }
        });
        //已采纳时显示采纳标记
        if (repairRes.getIsAdopt() > 0) {
            // The adopted mark is set both ways because a reused row may still show the mark of
            // the answer it held before.
            holder.setVisibility(R.id.imageView_caila, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.imageView_caila, View.GONE);
        }
    }

    /**
     * 点赞回答，仅在失败时提示
     */
    private void agreeAnswer(final AnswerRes res) {
        PhoneReq request = new PhoneReq();
        request.setAid(res.getId());
        OkHttpUtils.getInstance().post("/c_question_answer/like_answer", request, BaseResponse.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(final BaseResponse responseObject) {
                if (!responseObject.isSuccess()) {
                    ToastUtils.ToastMakeText((Activity) context, responseObject.getMsg());
                }
            }
        }, token);
    }

    /**
     * 点赞回答
     */
    private void zan(final AnswerRes res) {
        PhoneReq request = new PhoneReq();
        request.setAid(res.getId());
        OkHttpUtils.getInstance().post("/c_question_answer/like_answer", request, BaseResponse.class, new OkHttpUtils.OnOkHttpListener() {
            @Override
            public void onOkResponse(final BaseResponse responseObject) {
                if (responseObject.isSuccess()) {
                    ToastUtils.ToastMakeText((Activity) context, "点赞成功");
                    // The row's like count is not changed locally. Subscribers to EventAnswer are
                    // expected to fetch fresh data.
                    EventBus.getDefault().post(new EventAnswer(true));
                } else {
                    ToastUtils.ToastMakeText((Activity) context, responseObject.getMsg());
                }
            }
        }, token);
    }
}
