/*
 * Carries an error reply as a top-level message and a list of ErrorItem, each holding one msg. The
 * class itself never picks between the two.
 */
package com.app.bean;

import java.util.List;

/**
 * 接口返回的错误信息
 * message 为空时取 error 列表第一项的 msg
 */
public class ErrorBean {
    private String message;
    /**
     * Null when the reply has no list, so callers reading the first item must check for null and
     * empty first.
     */
    private List<ErrorItem> error;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ErrorItem> getError() {
        return error;
    }

    public void setError(List<ErrorItem> error) {
        this.error = error;
    }

    /**
     * 单条错误
     */
    public static class ErrorItem {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
