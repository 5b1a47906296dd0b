/*
 * Header data for a user's home page: id, nickname, avatar and three counters, each stored as
 * given with no checks.
 */
package com.app.bean.find;

/**
 * 用户主页信息
 */
public class UserCenterInfoBean {
    private int id;
    private String nick;
    private String face;
    /**
     * The fans, idol and journal counts are ints that read 0 when absent, so a missing count and a
     * true zero cannot be told apart.
     */
    private int fansCount;
    private int idolCount;
    private int journalCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getIdolCount() {
        return idolCount;
    }

    public void setIdolCount(int idolCount) {
        this.idolCount = idolCount;
    }

    public int getJournalCount() {
        return journalCount;
    }

    public void setJournalCount(int journalCount) {
        this.journalCount = journalCount;
    }
}
