/*
 * Stand-in for com.lljjcoder.city_20170724.bean.DistrictBean of CityPicker (not served here):
 * a district of a city.
 */
package com.lljjcoder.city_20170724.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
