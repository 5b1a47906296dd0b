/*
 * Stand-in for com.wuhenzhizao.bean.SkuAttribute of the sku selection view (not served here):
 * one attribute of a SKU, a key (e.g. 颜色) and its value (e.g. 红).
 */
package com.wuhenzhizao.bean;

public class SkuAttribute {
    private String key;
    private String value;

    public SkuAttribute() {
    }

    public SkuAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
