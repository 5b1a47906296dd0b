/*
 * Pairs a mobile number with a code; both are kept as strings with no validation.
 */
package com.app.bean.user;

/**
 * 验证码登录、修改手机号
 */
public class UserLoginBean {
    private String mobile;
    private String code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
