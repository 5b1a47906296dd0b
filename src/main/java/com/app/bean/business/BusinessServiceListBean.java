/*
 * Holds one bookable service of a shop with its id, group id, title, face string and price. It
 * also keeps two local counters for the current selection.
 */
package com.app.bean.business;

import java.io.Serializable;

/**
 * 店铺服务项目
 * clickNum、tempNum 只在本地使用：选择的数量和会员卡可抵扣的数量
 */
public class BusinessServiceListBean implements Serializable {
    private int id;
    private int group_id;
    private String title;
    private String face;
    /**
     * A float keeps about seven significant digits, so a total such as price times clickNum, 19.9
     * times 3, may not come out exactly 59.7.
     */
    private float price;
    /**
     * Both counters start at 0 on a new object. They are not transient, so serializing the object
     * writes them too.
     */
    private int clickNum;
    private int tempNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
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

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public int getTempNum() {
        return tempNum;
    }

    public void setTempNum(int tempNum) {
        this.tempNum = tempNum;
    }
}
