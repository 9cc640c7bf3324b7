/*
 * Plain holder for one goods entry, with id, name, price, image address and freight all kept as
 * strings, plus a toString that prints each field in quotes under the label ChatGoods.
 */
package com.hyphenate.easeui.domain;

public class ChatSszc {

    public String goodsId;          //商品id
    public String goods_name;       //商品名
    public String goods_price;      //商品价格
    public String goods_image;      //商品图片地址
    public String goods_freight;    //商品运费


    @Override
    public String toString() {
        // A field left null prints as null inside the quotes, because string concatenation turns a
        // null reference into that text.
        return "ChatGoods{" +
                "goodsId='" + goodsId + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_price='" + goods_price + '\'' +
                ", goods_image='" + goods_image + '\'' +
                ", goods_freight='" + goods_freight + '\'' +
                '}';
    }
}
