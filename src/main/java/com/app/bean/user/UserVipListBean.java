/*
 * Holds one membership card as a serializable bean: id, title, image, explanation, price, an
 * expiry value and a list of usage limits, each described by SelectVipItemBean.
 */
package com.app.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 会员卡
 */
public class UserVipListBean implements Serializable {
    private int id;
    private String title;
    private String face;
    private String explain;
    private double price;
    /**
     * The bean does not branch on this value, so readers apply the 10000 threshold themselves: 30
     * is read as 30 days, while a value above 10000 is read as an expiry timestamp.
     */
    private long overdue;//大于10000为到期时间戳，否则为天数
    /**
     * Each entry lists the service ids it covers, with have and used counts; the list stays null
     * until it is set.
     */
    private List<SelectVipItemBean> astricts;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getOverdue() {
        return overdue;
    }

    public void setOverdue(long overdue) {
        this.overdue = overdue;
    }

    public List<SelectVipItemBean> getAstricts() {
        return astricts;
    }

    public void setAstricts(List<SelectVipItemBean> astricts) {
        this.astricts = astricts;
    }
}
