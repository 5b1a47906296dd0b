/*
 * Stand-in for com.lljjcoder.city_20170724.bean.ProvinceBean of CityPicker (not served here): a
 * province (or municipality), with its cities.
 */
package com.lljjcoder.city_20170724.bean;

import java.util.List;

public class ProvinceBean {
    private final String name;
    private final List<CityBean> cityList;

    public ProvinceBean(String name, List<CityBean> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
