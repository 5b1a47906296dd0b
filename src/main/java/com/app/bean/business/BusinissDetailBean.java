/*
 * Holds the full detail of one shop: name, banners, hours, phone, views, star score, summary,
 * offered services, location, service area polygon with a remark, and three evaluation scores.
 * Location is a nested Serializable class, so the whole detail serializes as one object.
 */
package com.app.bean.business;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺详情
 */
public class BusinissDetailBean implements Serializable {
    private int id;
    private String name;
    private String banner;
    /**
     * banner is a single string and banners a list. They are set independently, and banners is
     * null when absent.
     */
    private List<String> banners;
    private String business;//营业时间
    private String tel;
    private int view;
    /**
     * On the same out-of-10 scale as comment scores, so 7.5 is three quarters of full marks.
     */
    private float star;//评分 满分10
    private String summary;
    /**
     * Holds service keys as strings, so checking an offer means a null check and then a membership
     * test such as services.contains("wash").
     */
    private List<String> services;//开通的服务 repair wash maintain
    /**
     * Uses the nested Location below, not either LocationBean class.
     */
    private Location location;
    /**
     * Longitude comes first in each string: "120.5,30.25" splits at the comma into longitude 120.5
     * and latitude 30.25. The class keeps the strings unparsed.
     */
    private List<String> polygon;//服务范围 每项为 "经度,纬度"
    private String polygon_remark;
    /**
     * Three float scores with no scale fixed in this class; unset values stay 0.
     */
    private float evaluate_service;
    private float evaluate_logistics;
    private float evaluate_after;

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

    public List<String> getBanners() {
        return banners;
    }

    public void setBanners(List<String> banners) {
        this.banners = banners;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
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

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<String> getServices() {
        return services;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public List<String> getPolygon() {
        return polygon;
    }

    public void setPolygon(List<String> polygon) {
        this.polygon = polygon;
    }

    public String getPolygon_remark() {
        return polygon_remark;
    }

    public void setPolygon_remark(String polygon_remark) {
        this.polygon_remark = polygon_remark;
    }

    public float getEvaluate_service() {
        return evaluate_service;
    }

    public void setEvaluate_service(float evaluate_service) {
        this.evaluate_service = evaluate_service;
    }

    public float getEvaluate_logistics() {
        return evaluate_logistics;
    }

    public void setEvaluate_logistics(float evaluate_logistics) {
        this.evaluate_logistics = evaluate_logistics;
    }

    public float getEvaluate_after() {
        return evaluate_after;
    }

    public void setEvaluate_after(float evaluate_after) {
        this.evaluate_after = evaluate_after;
    }

    /**
     * 店铺位置
     */
    public static class Location implements Serializable {
        /**
         * Being a static nested class, a Location can be created without a detail instance. It
         * implements Serializable itself, which the outer class needs for its location field.
         */
        private String address;
        private double lat;
        private double lng;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
