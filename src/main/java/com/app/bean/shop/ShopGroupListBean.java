/*
 * One product category with id, name and image. The groups field holds child categories of this
 * same type, so the tree can nest to any depth.
 */
package com.app.bean.shop;

import java.util.List;

/**
 * 商品分类，groups 为下一级分类
 */
public class ShopGroupListBean {
    private int id;
    private String name;
    private String face;
    /**
     * When unset, groups is null, so code walking the tree must check for null as well as for an
     * empty list.
     */
    private List<ShopGroupListBean> groups;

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

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public List<ShopGroupListBean> getGroups() {
        return groups;
    }

    public void setGroups(List<ShopGroupListBean> groups) {
        this.groups = groups;
    }
}
