/*
 * Describes one scanned pair of shoes: the barcode read, chosen service keys, picture strings and
 * a free-text remark.
 */
package com.app.bean.factory;

import java.util.List;

/**
 * 收货扫码的一双鞋
 */
public class CourierScanItemBean {
    private String barcode;
    /**
     * Both lists are null until set, so code adding to them must create the list first.
     */
    private List<String> services;
    private List<String> pictures;
    private String remark;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public List<String> getServices() {
        return services;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
