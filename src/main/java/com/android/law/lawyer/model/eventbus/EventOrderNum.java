/*
 * Event that carries an order count as text rather than as a number.
 */
package com.android.law.lawyer.model.eventbus;

//订单数量 事件
public class EventOrderNum {
    private String num;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
