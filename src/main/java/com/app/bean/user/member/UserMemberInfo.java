/*
 * Holds the data shown on the personal page as one bean: profile fields, a user type code, the
 * daily check-in flag, several counters, a nested grade and a nested set of order counts. The two
 * nested static classes, grade and order, are plain holders reached through getGrade and
 * getOrders. Either one stays null until it is set, so readers must check for null before reading
 * its fields. All counters are ints, stored as given with no range checks.
 */
package com.app.bean.user.member;

/**
 * 我的页面的用户信息
 */
public class UserMemberInfo {
    private String face;
    private String nick;
    private String mobile;
    /**
     * An int code, as in ChangeUserInfo; the meaning of each value is not defined here.
     */
    private int gender;
    private int type;//用户类型
    /**
     * With the int default 0, a bean whose flag was never set reads as not checked in.
     */
    private int signed;//今日是否签到 1已签到
    /**
     * This field and the five counters below each default to 0 until they are set; no total is
     * kept across them.
     */
    private int collections;
    private int liked;
    private int comments;
    private int integral;
    private int cards;
    private int coupons;
    /**
     * The field and its type share the name grade, which Java allows because type names and
     * variable names are looked up separately.
     */
    private grade grade;
    /**
     * Named orders but typed order; its accessors are getOrders and setOrders.
     */
    private order orders;

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSigned() {
        return signed;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public int getCollections() {
        return collections;
    }

    public void setCollections(int collections) {
        this.collections = collections;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getCards() {
        return cards;
    }

    public void setCards(int cards) {
        this.cards = cards;
    }

    public int getCoupons() {
        return coupons;
    }

    public void setCoupons(int coupons) {
        this.coupons = coupons;
    }

    public grade getGrade() {
        return grade;
    }

    public void setGrade(grade grade) {
        this.grade = grade;
    }

    public order getOrders() {
        return orders;
    }

    public void setOrders(order orders) {
        this.orders = orders;
    }

    /**
     * 会员等级
     */
    public static class grade {
        /**
         * The numeric level is kept beside its display name, and the two are not checked against
         * each other.
         */
        private int level;
        private String name;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 各类订单数量
     */
    public static class order {
        /**
         * The three service_ fields are separate counts; nothing here ties service_all to the
         * other two.
         */
        private int service_all;
        private int service_ing;
        private int service_end;
        /**
         * The four mall_ fields are separate counts, each defaulting to 0, with no total derived
         * from them.
         */
        private int mall_wait;
        private int mall_payment;
        private int mall_deliver;
        private int mall_sign;

        public int getService_all() {
            return service_all;
        }

        public void setService_all(int service_all) {
            this.service_all = service_all;
        }

        public int getService_ing() {
            return service_ing;
        }

        public void setService_ing(int service_ing) {
            this.service_ing = service_ing;
        }

        public int getService_end() {
            return service_end;
        }

        public void setService_end(int service_end) {
            this.service_end = service_end;
        }

        public int getMall_wait() {
            return mall_wait;
        }

        public void setMall_wait(int mall_wait) {
            this.mall_wait = mall_wait;
        }

        public int getMall_payment() {
            return mall_payment;
        }

        public void setMall_payment(int mall_payment) {
            this.mall_payment = mall_payment;
        }

        public int getMall_deliver() {
            return mall_deliver;
        }

        public void setMall_deliver(int mall_deliver) {
            this.mall_deliver = mall_deliver;
        }

        public int getMall_sign() {
            return mall_sign;
        }

        public void setMall_sign(int mall_sign) {
            this.mall_sign = mall_sign;
        }
    }
}
