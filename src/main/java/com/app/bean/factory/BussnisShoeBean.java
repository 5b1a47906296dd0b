/*
 * Holds only a shop's int id and name, all a filter choice needs.
 */
package com.app.bean.factory;

/**
 * 店铺（快递、工厂、中转按店铺筛选）
 */
public class BussnisShoeBean {
    private int id;
    private String name;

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
}
