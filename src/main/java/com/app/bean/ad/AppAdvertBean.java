/*
 * Describes one advert: an id, title and banner string, plus an int jump type with a string
 * parameter and a display time.
 */
package com.app.bean.ad;

/**
 * 广告（启动页、轮播图、公告）
 * type 为跳转类型（见 AppAdvertEnum），param 为跳转参数
 */
public class AppAdvertBean {
    private int id;
    private String title;
    private String banner;
    private int type;
    /**
     * Kept as text whatever the type, so numeric targets arrive as strings that callers must
     * parse.
     */
    private String param;
    /**
     * Stays 0 when unset, so such an advert has no display seconds.
     */
    private int play;//启动页广告显示秒数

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

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getPlay() {
        return play;
    }

    public void setPlay(int play) {
        this.play = play;
    }
}
