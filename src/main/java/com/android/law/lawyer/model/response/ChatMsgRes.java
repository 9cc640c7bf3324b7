/*
 * Describes one entry of a conversation list: the user and the lawyer on each side, the latest
 * message text, order details and an unread count. Two nested static types sit beside it.
 * OrderRemaining, held in the orderRemaining field, carries a remaining time and the time of the
 * last state change. ChatMsg pairs a message with a read flag and is not referenced by any field
 * here. All members are plain accessors without validation.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 消息列表
 */
public class ChatMsgRes {
    private String id;
    private String userId;
    private String userName;
    private String userPortrait;
    private String msgName;
    private String orderNo;
    private String lawyerId;
    private String lawyerName;
    private String lawyerPortrait;
    private String msg;
    /**
     * expirationTime and orderFinishTime are Strings with no enforced format, so any time
     * comparison needs parsing first.
     */
    private String expirationTime;
    private String orderFinishTime;
    /**
     * msgType and orderState are boxed Integers and may be null; comparing them with == against
     * another Integer compares references, so use equals, or unbox after a null check.
     */
    private Integer msgType;
    private Integer orderState;
    /**
     * Primitive int, so it reads 0 when absent, and zero means either no unread messages or no
     * value at all.
     */
    private int totalNotRead;
    /**
     * Null when no remaining-time data was set; check it before reading its fields.
     */
    private OrderRemaining orderRemaining;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public String getMsgName() {
        return msgName;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(String lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }

    public String getLawyerPortrait() {
        return lawyerPortrait;
    }

    public void setLawyerPortrait(String lawyerPortrait) {
        this.lawyerPortrait = lawyerPortrait;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getOrderFinishTime() {
        return orderFinishTime;
    }

    public void setOrderFinishTime(String orderFinishTime) {
        this.orderFinishTime = orderFinishTime;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }

    public int getTotalNotRead() {
        return totalNotRead;
    }

    public void setTotalNotRead(int totalNotRead) {
        this.totalNotRead = totalNotRead;
    }

    public OrderRemaining getOrderRemaining() {
        return orderRemaining;
    }

    public void setOrderRemaining(OrderRemaining orderRemaining) {
        this.orderRemaining = orderRemaining;
    }

    /**
     * 订单剩余时长（秒）
     */
    public static class OrderRemaining {
        /**
         * Both values are boxed Longs that stay null when unset, so any elapsed-time calculation
         * must null-check them first.
         */
        private Long remainingTime;
        private Long lastChangeStateTime;

        public Long getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(Long remainingTime) {
            this.remainingTime = remainingTime;
        }

        public Long getLastChangeStateTime() {
            return lastChangeStateTime;
        }

        public void setLastChangeStateTime(Long lastChangeStateTime) {
            this.lastChangeStateTime = lastChangeStateTime;
        }
    }

    /**
     * 最后一条消息
     */
    public static class ChatMsg {
        private String msg;
        /**
         * The read flag is an int rather than a boolean and defaults to 0 when unset.
         */
        private int isRead;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
