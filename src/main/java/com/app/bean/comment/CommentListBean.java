/*
 * Holds one comment on a post: id, the commenting user, text, a long time value, and whether the
 * current user has liked it.
 */
package com.app.bean.comment;

import com.app.bean.user.UserInfoBean;

/**
 * 动态评论
 */
public class CommentListBean {
    private int id;
    private UserInfoBean user;
    private String content;
    private long intime;
    /**
     * As a boolean its getter is isCurrentLike. It is false when unset, which reads as not liked.
     */
    private boolean currentLike;//当前用户是否已点赞

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getIntime() {
        return intime;
    }

    public void setIntime(long intime) {
        this.intime = intime;
    }

    public boolean isCurrentLike() {
        return currentLike;
    }

    public void setCurrentLike(boolean currentLike) {
        this.currentLike = currentLike;
    }
}
