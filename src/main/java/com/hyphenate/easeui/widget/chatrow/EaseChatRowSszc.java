/*
 * Draws a chat bubble for a message whose shown content comes from string attributes rather than
 * its body. The layout is chosen by message direction, the views are looked up once, and
 * onSetUpView fills the avatar, nickname and title and wires a tap that opens another screen
 * through an intent. onSetUpView reads the view fields that onFindViewById assigns, so the lookup
 * must run first, and both need the layout inflated by onInflateView. showGoodsInfo fills the same
 * views from a ChatSszc holder instead.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.ChatSszc;

/**
 * 商品消息的chatrow实体类
 */
public class EaseChatRowSszc extends EaseChatRowText {

    private TextView tv_userid;
    private RelativeLayout content;
    private ImageView iv_userhead, iv_product;
    private TextView tv_name, tv_price, tv_express_fee, tv_status;


    public EaseChatRowSszc(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Received messages get the other layout and every other direction gets the self layout,
        // so both layouts must contain each id looked up in onFindViewById, or later setText calls
        // would hit null views.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.im_view_message_product_other : R.layout.im_view_message_product_self3, this);

    }

    @Override
    protected void onFindViewById() {
        // Each cast assumes the view type declared in both layouts, and a mismatched type throws
        // ClassCastException here.
        tv_userid = ((TextView) findViewById(R.id.tv_userid));
        iv_userhead = ((ImageView) findViewById(R.id.iv_userhead));
        tv_name = ((TextView) findViewById(R.id.tv_name));
        tv_price = ((TextView) findViewById(R.id.tv_price));
        tv_express_fee = ((TextView) findViewById(R.id.tv_express_fee));
        iv_product = ((ImageView) findViewById(R.id.iv_product));
        content = ((RelativeLayout) findViewById(R.id.content));
        tv_status = ((TextView) findViewById(R.id.tv_status));
    }


    @Override
    public void onSetUpView() {
        /**
            扩展消息~~~~扩展消息~~~扩展消息~~~扩展消息~~~扩展消息扩展消息~~~扩展消息~~~扩展消息~~~扩展消息
                AGREEMENT_TITLE      = "AGREEMENT_TITLE"      //律章标题
                AGREEMENT_Id         = "AGREEMENT_Id"         //律章Id
                headimg              = "headimg"              //当前发送的头像
                nickname             = "nickname"             //发消息人
        * */
        //头像
        String heaerimg = message.getStringAttribute("headimg", "");
        //用户昵称
        String Truename = message.getStringAttribute("nickname", "");
        //用户头像
        String portrait = message.getStringAttribute("portrait", "");
        // Every attribute read falls back to an empty string, so a missing portrait lands here and
        // shows the bundled default avatar instead of a network load.
        if ("".equals(portrait)){
            iv_userhead.setImageResource(R.drawable.ease_default_avatar);
        }else {
            // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, and the
            // default avatar shows while the remote portrait loads.
            Glide.with(context)
                    .load(portrait)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ease_default_avatar)//占位图
                    .into(iv_userhead);
        }
        // Text is set in both branches, so the label always matches this message and is empty when
        // no nickname is attached.
        if (!"".equals(Truename)){
            tv_userid.setText(Truename);
        }else {
            tv_userid.setText("");
        }
        //塞值
        String AGREEMENT_Title   =  message.getStringAttribute("AGREEMENT_TITLE", "");
        String agreementId= message.getStringAttribute("AGREEMENT_Id", "");
        final ChatSszc goodsBean = new ChatSszc();
        //商品名称
        tv_name.setText(AGREEMENT_Title);
        tv_status.setText(  "");
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调转列表
                String id = message.getStringAttribute("AGREEMENT_Id", "");
                // An implicit intent: an activity declaring this action with the default category
                // receives the id under the extra key agreementid, and startActivity throws
                // ActivityNotFoundException if nothing matches.
                Intent intent = new Intent();
                intent.setAction("com.android.law.lawyer/myaction.leo");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("agreementid", id);
                context.startActivity(intent);
            }
        });
    }

    /**
     * A view holds a single OnClickListener, so the listener set here replaces the one from
     * onSetUpView for the content area.
     */
    private void showGoodsInfo(final ChatSszc goodsBean) {
        tv_name.setText(goodsBean.goods_name);
        Glide.with(context)
                .load(goodsBean.goods_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ease_default_avatar)//占位图
                .into(iv_product);
        tv_price.setText(goodsBean.goods_price);
        tv_express_fee.setText(goodsBean.goods_freight);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "点击了诉讼仲裁", Toast.LENGTH_SHORT);
            }
        });
    }
}
