/*
 * Pairs a help entry's title with a string id. The id is text rather than a number because it
 * names the page itself.
 */
package com.app.bean.ad;

/**
 * 帮助列表，id 拼在 /helps/ 后面取详情（如 privacy）
 */
public class HelpListBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
