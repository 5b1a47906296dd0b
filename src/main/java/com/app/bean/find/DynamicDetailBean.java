/*
 * Detail view of one post. It holds the author as both an id and a full user object, the text,
 * time and pictures, and a collection count. Three flags give the viewing user's like, follow and
 * collect state. It also carries the users mentioned, highlighted comments and sharing content.
 * Accessors read and write fields directly without validation.
 */
package com.app.bean.find;

import com.app.bean.comment.CommentListBean;
import com.app.bean.shared.ShareBean;
import com.app.bean.user.UserInfoBean;

import java.util.List;

/**
 * 动态详情
 */
public class DynamicDetailBean {
    /**
     * The author appears as this int id and again in the nested user; nothing in this class keeps
     * the two in step.
     */
    private int user_id;
    private UserInfoBean user;
    private String content;
    private long intime;
    private List<String> pictures;
    private int collectionCount;
    /**
     * All three flags default to false, so a response missing them shows the post as not liked,
     * not followed and not collected.
     */
    private boolean hasLike;
    private boolean hasFollow;
    private boolean hasCollect;
    /**
     * Users mentioned in the post; the field is null rather than empty when never set.
     */
    private List<UserInfoBean> at;
    private List<CommentListBean> marvellousComments;//精彩评论
    /**
     * ShareBean implements Serializable, unlike this class, so the share part can go through Java
     * serialization on its own.
     */
    private ShareBean share;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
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

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public boolean isHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }

    public boolean isHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public boolean isHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
    }

    public List<UserInfoBean> getAt() {
        return at;
    }

    public void setAt(List<UserInfoBean> at) {
        this.at = at;
    }

    public List<CommentListBean> getMarvellousComments() {
        return marvellousComments;
    }

    public void setMarvellousComments(List<CommentListBean> marvellousComments) {
        this.marvellousComments = marvellousComments;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }
}
