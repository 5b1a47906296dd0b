/*
 * Holds one shop as shown in a list: id, name, banner, hours text, address text, phone, view count
 * and tag strings.
 */
package com.app.bean.business;

import java.util.List;

/**
 * 店铺列表
 */
public class BusinessListBean {
    private int id;
    private String name;
    private String banner;
    /**
     * One free-text string, not parsed into times.
     */
    private String business;//营业时间
    /**
     * Only the address text is carried here; coordinates appear in BusinissDetailBean's nested
     * Location.
     */
    private String location_address;
    private String tel;
    private int view;//浏览量
    /**
     * Null when the reply has no tags, so callers must handle both a missing list and an empty
     * one.
     */
    private List<String> tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getLocation_address() {
        return location_address;
    }

    public void setLocation_address(String location_address) {
        this.location_address = location_address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
