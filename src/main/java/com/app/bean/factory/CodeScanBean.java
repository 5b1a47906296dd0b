package com.app.bean.factory;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the data read from scanning one order's code: order and barcode numbers, a services
 * string, picture paths, and one remark for each of courier, clerk and factory. It implements
 * Serializable so it can be passed whole through Java serialization. No serialVersionUID is
 * declared, so adding, removing or renaming fields changes the computed ID, and copies serialized
 * before such a change will no longer read back.
 */
public class CodeScanBean implements Serializable {
    private long order_id;
    private long barcode;
    private String services;
    /**
     * Declared as the concrete ArrayList type, which is itself Serializable, unlike the plain List
     * interface.
     */
    private ArrayList<String> pictures;
    private String courier_remark;
    private String clerk_remark;
    private String factory_remark;

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public long getBarcode() {
        return barcode;
    }

    public void setBarcode(long barcode) {
        this.barcode = barcode;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<String> pictures) {
        this.pictures = pictures;
    }

    public String getCourier_remark() {
        return courier_remark;
    }

    public void setCourier_remark(String courier_remark) {
        this.courier_remark = courier_remark;
    }

    public String getClerk_remark() {
        return clerk_remark;
    }

    public void setClerk_remark(String clerk_remark) {
        this.clerk_remark = clerk_remark;
    }

    public String getFactory_remark() {
        return factory_remark;
    }

    public void setFactory_remark(String factory_remark) {
        this.factory_remark = factory_remark;
    }
}
