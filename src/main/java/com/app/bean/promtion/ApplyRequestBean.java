/*
 * Request to apply as a promotion ambassador, carrying name, mobile and the two certificate
 * strings; ApplyInfoBean returns the same four fields with review results added.
 */
package com.app.bean.promtion;

/**
 * 申请推广大使
 */
public class ApplyRequestBean {
    /**
     * No field is checked here, so empty or null values reach the request as given.
     */
    private String name;
    private String mobile;
    private String cert_positive;
    private String cert_other;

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
}
