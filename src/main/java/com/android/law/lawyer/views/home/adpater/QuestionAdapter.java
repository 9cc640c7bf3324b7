/*
 * Lists questions and offers each row a button to answer it. convert fills a reused row with the
 * asker's round avatar, the title, the user name, the short creation time and an answer-count
 * line. The answer button reads a stored login flag and opens either the answer screen for that
 * question or the login screen.
 */
package com.android.law.lawyer.views.home.adpater;

import android.content.Context;
import android.view.View;

import com.android.law.lawyer.R;
import com.android.law.lawyer.model.response.QuestionRes;
import com.android.law.lawyer.utils.SPUtils;
import com.android.law.lawyer.utils.TimeUtil;
import com.android.law.lawyer.views.home.activity.AnswerActivity_;
import com.android.law.lawyer.views.other.activity.LoginActivity_;
import com.android.law.lawyer.views.other.adpater.CommAdapter;
import com.android.law.lawyer.views.other.adpater.ViewHolder;

import java.util.List;

public class QuestionAdapter extends CommAdapter<QuestionRes> {


    public QuestionAdapter(Context context, List<QuestionRes> mDatas) {
        super(context, mDatas, R.layout.adapter_question);
    }

    @Override
    public void convert(ViewHolder holder, final QuestionRes repairRes) {
        holder.setImageRound(R.id.imageView_headimg, "http://203.0.113.10:8088/fo-web/download?id=" + repairRes.getPortrait());
        holder.setText(R.id.textView_question, repairRes.getTitle());
        holder.setText(R.id.textView_username, repairRes.getUserName());
        holder.setText(R.id.textView_time, TimeUtil.getTimeStringToshort(repairRes.getCreateTime()));
        // For example, an answersCount of 3 shows as "共有3条回答，点击查看".
        holder.setText(R.id.textView_answersCount, "共有" + repairRes.getAnswersCount() + "条回答，点击查看");

        // The question is kept on the button's tag so the click acts on the item bound at click
        // time, not on the one bound when the listener was made.
        holder.getView(R.id.textView_sure).setTag(repairRes);
        holder.getView(R.id.textView_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionRes res = (QuestionRes) v.getTag();
                if (res != null) {
                    //已登录进入回答页，否则跳转登录
                    int LOGIN_TYPE = (Integer) (SPUtils.getParam(context, "LOGIN_TYPE", 0));
                    if (LOGIN_TYPE == 1) {
                        // The question's id and title are passed to the answer screen so it can
                        // show which question is being answered.
                        AnswerActivity_.intent(context).questionid(res.getId()).question(res.getTitle()).start();
                    } else {
                        LoginActivity_.intent(context).start();
                    }
                }
            }
        });
    }
}
