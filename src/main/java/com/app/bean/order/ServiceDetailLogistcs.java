/*
 * One logistics step of a service order, a remark and a long time, used as the element type of the
 * logistics list in ServiceDetailBean.
 */
package com.app.bean.order;

/**
 * 订单物流
 */
public class ServiceDetailLogistcs {
    private String remark;
    private long intime;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }
}
