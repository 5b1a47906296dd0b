/*
 * Wraps the single content string sent when posting a comment.
 */
package com.app.bean.comment;

/**
 * 发表评论
 */
public class CommentRequest {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
