/*
 * A promotion ambassador application as read back. It has the same name, mobile and two
 * certificate fields as ApplyRequestBean, plus review state. Fields are read and written directly
 * with no checks.
 */
package com.app.bean.promtion;

/**
 * 推广大使申请信息
 */
public class ApplyInfoBean {
    private String name;
    private String mobile;
    private String cert_positive;
    private String cert_other;
    /**
     * examine is an int review code and examine_message is its text; the codes are not defined in
     * this class, and both read 0 or null when absent.
     */
    private int examine;
    private String examine_message;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCert_positive() {
        return cert_positive;
    }

    public void setCert_positive(String cert_positive) {
        this.cert_positive = cert_positive;
    }

    public String getCert_other() {
        return cert_other;
    }

    public void setCert_other(String cert_other) {
        this.cert_other = cert_other;
    }

    public int getExamine() {
        return examine;
    }

    public void setExamine(int examine) {
        this.examine = examine;
    }

    public String getExamine_message() {
        return examine_message;
    }

    public void setExamine_message(String examine_message) {
        this.examine_message = examine_message;
    }
}
