/*
 * Holds a user's integral figures: balance, history and integralScale as doubles, firzen as an int
 * and overdue as a long. It is a plain holder with one getter and setter per field and no checks,
 * so any value, including a negative one, is stored as given.
 */
package com.app.bean.user;

public class UserIntegralInfoBean {
    private double balance;
    private double history;
    private int firzen;
    private long overdue;
    private double integralScale;

    public long getOverdue() {
        return overdue;
    }

    public void setOverdue(long overdue) {
        this.overdue = overdue;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getHistory() {
        return history;
    }

    public void setHistory(double history) {
        this.history = history;
    }

    public int getFirzen() {
        return firzen;
    }

    public void setFirzen(int firzen) {
        this.firzen = firzen;
    }

    public double getIntegralScale() {
        return integralScale;
    }

    public void setIntegralScale(double integralScale) {
        this.integralScale = integralScale;
    }
}
