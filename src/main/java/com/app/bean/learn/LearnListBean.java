/*
 * One article in the shoe-repair school list, with title, cover image, author avatar and nickname,
 * view count, time and body text. The author is flattened into user_face and user_nick, not nested
 * as a user object as other beans in this document do. All accessors are plain reads and writes.
 */
package com.app.bean.learn;

/**
 * 修鞋学堂文章
 */
public class LearnListBean {
    private int id;
    private String title;
    private String face;
    private String user_face;
    private String user_nick;
    /**
     * View count as an int; it is 0 when not supplied.
     */
    private int view;
    private long intime;
    /**
     * Full body text rides along with each list entry, so it is null when the list response leaves
     * it out.
     */
    private String content;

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

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUser_face() {
        return user_face;
    }

    public void setUser_face(String user_face) {
        this.user_face = user_face;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
