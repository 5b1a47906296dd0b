/*
 * Carries an order review to send: order id, text, score and picture strings.
 */
package com.app.bean.comment;

import java.util.List;

/**
 * 订单评价
 */
public class ShopCommentRequestBean {
    /**
     * A String here, while CourierJdBean holds order_id as a long, so passing an id between them
     * needs a conversion.
     */
    private String order_id;
    private String content;
    /**
     * An int with no bounds check in this class.
     */
    private int score;
    private List<String> pictures;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }
}
