package com.app.bean.business;

/**
 * Holds one coupon entry as plain fields with getters and setters. No setter checks or changes its
 * value, so each getter returns exactly what was last set, or 0 and null by default. Amount-like
 * fields such as worth and basis are ints, and intime and overdue are longs. Nothing in this class
 * fixes the unit or time base of these numbers, so whoever reads and writes them must agree on it.
 */
public class CouponsListBean {

    private int id;
    private String title;
    /**
     * Both intime and overdue are stored as long, and no conversion happens here.
     */
    private long intime;
    private String logo;
    private int worth;
    private int basis;
    private String remark;
    private long overdue;
    private int release;
    /**
     * An int, not a boolean, so its default is 0 until it is set.
     */
    private int received;//是否领取

    public int getReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getWorth() {
        return worth;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }

    public int getBasis() {
        return basis;
    }

    public void setBasis(int basis) {
        this.basis = basis;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getOverdue() {
        return overdue;
    }

    public void setOverdue(long overdue) {
        this.overdue = overdue;
    }

    public int getRelease() {
        return release;
    }

    public void setRelease(int release) {
        this.release = release;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }
}
