// Part of the stand-in for the app's backend (see BackendServer): the user paths with rules of their
// own: SMS-code login and change of number, the member summary, sign-in, follows, addresses,
// coupons, VIP cards and the promoter (agent) pages.
package server;

import com.google.gson.*;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import static server.Store.*;

/**
 * Registers the user, coupon, card and promoter handlers on the server against the same Store,
 * with login and change of number going through the server's sendCode, checkCode and newToken.
 * Points, member grade, wallet balance, coupon state and card state are not stored but recomputed
 * on each request from the integral, agent_records, user_coupons and user_cards records. The grade
 * is the last entry in the grades setting whose min is at most the points ever credited. Promoter
 * routes require bit 16 of the user's type, and UserRules.people is also used by ShopRules for the
 * journal likes list.
 */
final class UserRules {

    static void register(BackendServer srv) {
        Store st = srv.store;
        srv.route("GET", "/users/*/login", r -> {
            String tel = r.arg(0);
            if (!tel.matches("1\\d{10}")) throw new HttpError(400, "手机号格式不正确");
            srv.sendCode(tel);
            return json("验证码已发送至" + tel);
        });
        srv.route("POST", "/users/login", r -> {
            JsonObject body = r.json();
            String mobile = asString(body, "mobile");
            srv.checkCode(mobile, asString(body, "code"));
            JsonObject user = st.first("users", u -> same(u.get("mobile"), mobile));
            if (user == null) {
                user = st.insert("users", obj("mobile", mobile, "nick", "用户" + mobile.substring(mobile.length() - 4), "face", "",
                        "gender", 0, "type", 0, "business_ids", new JsonArray(), "recommender_id", 0, "intime", now()));
            }
            return obj("Token", srv.newToken(asInt(user, "id")), "Expires", 30 * 24 * 3600);
        });
        srv.route("PUT", "/users/mobile", r -> {
            JsonObject me = st.need("users", r.me(), "用户"), body = r.json();
            String mobile = asString(body, "mobile");
            srv.checkCode(mobile, asString(body, "code"));
            if (st.first("users", u -> u != me && same(u.get("mobile"), mobile)) != null) throw new HttpError(400, "该手机号已被使用");
            me.addProperty("mobile", mobile);
            return obj("Token", srv.newToken(asInt(me, "id")), "Expires", 30 * 24 * 3600);
        });
        srv.route("GET", "/users", r -> member(st, r.me()));
        srv.route("PUT", "/users", r -> {
            JsonObject me = st.need("users", r.me(), "用户"), body = r.json();
            for (String f : new String[]{"nick", "face", "gender"}) if (has(body, f)) me.add(f, body.get(f));
            return member(st, asInt(me, "id"));
        });
        srv.route("GET", "/users/sign", r -> {
            int me = r.me();
            if (signedToday(st, me)) throw new HttpError(505, "今天已经签到过了");
            int points = asInt(st.settings(), "sign_points");
            st.insert("integral", obj("user_id", me, "remark", "每日签到", "amount", points, "kind", "sign", "intime", now()));
            return obj("message", "签到成功，积分+" + points);
        });
        srv.route("GET", "/users/wallets", r -> wallet(st, r.me()));
        srv.route("GET", "/users/*/exists", r -> obj("exists", st.first("users", u -> same(u.get("mobile"), r.arg(0))) != null));
        srv.route("GET", "/users/#", r -> {
            JsonObject u = st.need("users", r.arg(0), "用户");
            JsonObject v = brief(u);
            v.addProperty("fansCount", st.where("follows", "idol_id", r.arg(0)).size());
            v.addProperty("idolCount", st.where("follows", "user_id", r.arg(0)).size());
            v.addProperty("journalCount", filter(st.where("journals", "user_id", r.arg(0)), j -> ShopRules.visible(j, r.uid)).size());
            return v;
        });
        srv.route("GET", "/users/#/fans", r -> people(st, r, "idol_id", "user_id"));
        srv.route("GET", "/users/#/follows", r -> people(st, r, "user_id", "idol_id"));
        srv.route("GET", "/users/#/follow", r -> {
            int me = r.me();
            st.need("users", r.arg(0), "用户");
            if (same(json(me), r.arg(0))) throw new HttpError(400, "不能关注自己");
            if (ShopRules.marked(st, "follows", me, "idol_id", r.arg(0))) throw new HttpError(400, "已经关注过了");
            st.insert("follows", obj("user_id", me, "idol_id", Long.parseLong(r.arg(0)), "intime", now()));
            return null;
        });
        srv.route("DELETE", "/users/#/follow", r -> {
            int me = r.me();
            st.remove("follows", f -> same(f.get("user_id"), me) && same(f.get("idol_id"), r.arg(0)));
            return null;
        });
        srv.route("POST", "/users/address", r -> saveAddress(st, r, null));
        srv.route("PUT", "/users/address", r -> saveAddress(st, r, st.get("address", asString(r.json(), "id"))));
        // UserHelpMainActivity reads the answer as a String: the new record's id
        srv.route("POST", "/feedback", r -> st.insert("feedback", obj("user_id", r.uid, "content", asString(r.json(), "content"), "intime", now())).get("id"));

        srv.route("GET", "/coupons", r -> couponViews(st, st.where("coupons", "business_id", 0), r.uid));
        srv.route("GET", "/business/#/coupons", r -> {
            st.need("business", r.arg(0), "商家");
            return couponViews(st, st.where("coupons", "business_id", r.arg(0)), r.uid);
        });
        srv.route("GET", "/business/#/coupons/#/get", r -> {
            int me = r.me();
            JsonObject c = st.need("coupons", r.arg(1), "优惠券");
            if (!same(c.get("business_id"), r.arg(0))) throw new HttpError(404, "优惠券不存在");
            if (claim(st, me, asInt(c, "id")) != null) throw new HttpError(400, "已经领取过了");
            if (asLong(c, "overdue") <= now()) throw new HttpError(400, "优惠券已过期");
            if (asInt(c, "release") > 0 && st.where("user_coupons", "coupon_id", asInt(c, "id")).size() >= asInt(c, "release")) throw new HttpError(400, "优惠券已领完");
            st.insert("user_coupons", obj("user_id", me, "coupon_id", asInt(c, "id"), "order_id", 0, "intime", now()));
            return couponView(st, c, me);
        });
        for (String which : new String[]{"usable", "used", "overdue"}) {
            srv.route("GET", "/users/coupons/" + which, r -> couponViews(st, myCoupons(st, r.me(), which, r.q("business_id")), r.me()));
        }

        srv.route("GET", "/users/cards", r -> cardViews(st, BackendServer.page(st.where("user_cards", "user_id", r.me()), r)));
        // usable: in date with uses left (for one of the services, when the query names them); used: the rest
        for (String which : new String[]{"usable", "used"}) {
            srv.route("GET", "/users/cards/" + which, r -> cardViews(st, BackendServer.page(filter(st.where("user_cards", "user_id", r.me()), uc -> {
                boolean usable = false;
                for (JsonObject astrict : objs(asArray(uc, "astricts"))) {
                    boolean named = r.q("services") == null;
                    for (String sid : r.q("services") == null ? new String[0] : r.q("services").split(",")) named |= contains(asArray(astrict, "services"), sid.trim());
                    usable |= named && asInt(astrict, "used") < asInt(astrict, "have");
                }
                return (usable && cardExpiry(st, uc) > now()) == which.equals("usable");
            }), r)));
        }
        srv.route("PUT", "/users/cards/give", r -> {
            JsonObject me = st.need("users", r.me(), "用户"), body = r.json();
            JsonObject uc = st.get("user_cards", asString(body, "id"));
            if (uc == null || !same(uc.get("user_id"), r.me())) throw new HttpError(404, "会员卡不存在");
            srv.checkCode(asString(me, "mobile"), asString(body, "password"));
            JsonObject to = st.first("users", u -> same(u.get("mobile"), asString(body, "mobile")));
            if (to == null) throw new HttpError(404, "对方手机号不存在");
            if (to == me) throw new HttpError(400, "不能转赠给自己");
            uc.add("user_id", to.get("id"));
            return uc.get("id");
        });

        // one application per user (promoter: /users/agent, shop: /business/apply): sent again only after a refusal (examine -1)
        for (String[] apply : new String[][]{{"/users/agent", "agent", "name", "mobile", "cert_positive", "cert_other"},
                {"/business/apply", "business_apply", "name", "contact", "tel", "location_address", "location_lat", "location_lng", "cert_positive", "cert_other", "logo", "license"}}) {
            srv.route("GET", apply[0], r -> {
                JsonObject mine = st.first(apply[1], x -> same(x.get("user_id"), r.me()));
                if (mine == null) throw new HttpError(404, "还没有提交申请");
                return st.view(mine);
            });
            BackendServer.Handler send = r -> {
                JsonObject body = r.json(), mine = st.first(apply[1], x -> same(x.get("user_id"), r.me()));
                if (asString(body, apply[2]).isEmpty() || asString(body, apply[3]).isEmpty()) throw new HttpError(400, "请填写完整的申请信息");
                if (mine != null && asInt(mine, "examine") != -1) throw new HttpError(400, asInt(mine, "examine") == 0 ? "申请正在审核中" : "申请已经通过");
                if (mine == null) mine = st.insert(apply[1], obj("user_id", r.me()));
                for (int k = 2; k < apply.length; k++) if (body.has(apply[k])) mine.add(apply[k], body.get(apply[k]));
                mine.addProperty("examine", 0);
                mine.addProperty("examine_message", "");
                mine.addProperty("intime", now());
                return mine.get("id");
            };
            srv.route("POST", apply[0], send);
            srv.route("PUT", apply[0], send);
        }
        srv.route("GET", "/users/agent/show", r -> {
            int me = promoter(st, r);
            return obj("qcode", asString(st.settings(), "share_url") + "?uid=" + me, "recommend_count", st.where("users", "recommender_id", me).size(),
                    "order_count", agentOrders(st, me).size(), "rate", asDouble(st.settings(), "agent_rate"), "wallet", wallet(st, me));
        });
        srv.route("GET", "/users/agent/recommend", r -> map(newestFirst(st.where("users", "recommender_id", promoter(st, r))), u -> obj("nick", u.get("nick"), "face", u.get("face"), "intime", u.get("intime"))));
        srv.route("GET", "/users/agent/orders", r -> json(BackendServer.page(agentOrders(st, promoter(st, r)), r)));
        srv.route("GET", "/users/agent/commodities", r -> {
            r.me();
            return st.views(BackendServer.page(filter(st.all("commodities"), c -> asDouble(c, "commission") > 0), r));
        });
        srv.route("GET", "/users/integral", r -> obj("balance", (int) points(st, r.me(), false), "integralScale", asDouble(st.settings(), "integral_scale")));
        srv.route("GET", "/users/integral/record", r -> st.views(BackendServer.page(newestFirst(st.where("integral", "user_id", r.me())), r)));
        srv.route("GET", "/users/agent/record", r -> st.views(newestFirst(st.where("agent_records", "user_id", promoter(st, r)))));
        srv.route("POST", "/users/agent/withdrawal", r -> {
            int me = promoter(st, r);
            double amount = asDouble(r.json(), "amount");
            if (amount <= 0) throw new HttpError(400, "提现金额不正确");
            if (amount > asDouble(wallet(st, me), "balance")) throw new HttpError(400, "可提现余额不足");
            return st.view(st.insert("agent_records", obj("user_id", me, "remark", "提现申请", "amount", -amount, "intime", now())));
        });
    }

    /** UserMemberInfo of the user: profile, counts, points, grade and order counts by state. */
    static JsonObject member(Store st, int uid) {
        JsonObject u = st.need("users", uid, "用户");
        JsonObject m = obj("face", u.get("face"), "nick", u.get("nick"), "mobile", u.get("mobile"), "gender", u.get("gender"), "type", u.get("type"),
                "signed", signedToday(st, uid) ? 1 : 0, "collections", st.where("collection", "user_id", uid).size(),
                "liked", filter(ShopRules.linked(st, st.where("likes", "user_id", uid), "journal_id", "journals"), j -> ShopRules.visible(j, uid)).size(),
                "comments", st.where("comments", "user_id", uid).size(),
                "integral", (int) points(st, uid, false), "cards", st.where("user_cards", "user_id", uid).size(),
                "coupons", myCoupons(st, uid, "usable", null).size());
        double earned = points(st, uid, true);
        JsonObject grade = obj("level", 0, "name", "");
        for (JsonObject g : objs(asArray(st.settings(), "grades"))) if (earned >= asDouble(g, "min")) grade = obj("level", g.get("level"), "name", g.get("name"));
        m.add("grade", grade);
        List<JsonObject> mine = st.where("orders", "user_id", uid);
        m.add("orders", obj("service_all", count(mine, "service"), "service_ing", count(mine, "service", 0, 1, 2, 3, -2),
                "service_end", count(mine, "service", 4, 5), "mall_wait", count(mine, "mall", 0), "mall_payment", count(mine, "mall", 1),
                "mall_deliver", count(mine, "mall", 3), "mall_sign", count(mine, "mall", 4)));
        return m;
    }

    private static int count(List<JsonObject> orders, String kind, int... statuses) {
        int n = 0;
        for (JsonObject o : orders) {
            if (!same(o.get("kind"), kind)) continue;
            boolean in = statuses.length == 0;
            for (int st : statuses) in |= asInt(o, "status") == st;
            if (in) n++;
        }
        return n;
    }

    /** The points balance, or (earned) the sum of everything ever credited. */
    static double points(Store st, int uid, boolean earned) {
        double sum = 0;
        for (JsonObject p : st.where("integral", "user_id", uid)) if (!earned || asDouble(p, "amount") > 0) sum += asDouble(p, "amount");
        return sum;
    }

    private static boolean signedToday(Store st, int uid) {
        LocalDate today = LocalDate.now();
        for (JsonObject p : st.where("integral", "user_id", uid)) {
            if (same(p.get("kind"), "sign") && Instant.ofEpochSecond(asLong(p, "intime")).atZone(ZoneId.systemDefault()).toLocalDate().equals(today)) return true;
        }
        return false;
    }

    /** UserWalletsBean: history is the promoter's commission balance (推广佣金余额: commissions less withdrawals), what may be withdrawn; balance is the same sum. */
    private static JsonObject wallet(Store st, int uid) {
        double balance = 0;
        for (JsonObject rec : st.where("agent_records", "user_id", uid)) balance += asDouble(rec, "amount");
        return obj("balance", money(balance), "history", money(balance));
    }

    /** The users on the other side of the follows whose `by` is the path's user. */
    private static JsonArray people(Store st, BackendServer.Req r, String by, String other) {
        st.need("users", r.arg(0), "用户");
        return people(st, BackendServer.page(ShopRules.linked(st, st.where("follows", by, r.arg(0)), other, "users"), r), r.uid);
    }

    /** UserAddFxInfo: the user and whether the viewer follows them. */
    static JsonArray people(Store st, List<JsonObject> users, Integer viewer) {
        return map(users, u -> {
            JsonObject v = brief(u);
            v.addProperty("hasFollow", ShopRules.marked(st, "follows", viewer, "idol_id", asInt(u, "id")));
            return v;
        });
    }

    /** AddressPostBean in, AddressListBean stored (location.lat/lng become location_lat/lng). */
    private static Object saveAddress(Store st, BackendServer.Req r, JsonObject existing) {
        int me = r.me();
        JsonObject body = r.json();
        if (asString(body, "contact").isEmpty() || asString(body, "mobile").isEmpty() || asString(body, "address").isEmpty()) throw new HttpError(400, "请填写完整的收货地址");
        if (r.method.equals("PUT") && (existing == null || !same(existing.get("user_id"), me))) throw new HttpError(404, "地址不存在");
        JsonObject rec = existing != null ? existing : new JsonObject();
        rec.addProperty("user_id", me);
        for (String f : new String[]{"contact", "mobile", "address", "gender", "def"}) rec.add(f, has(body, f) ? body.get(f) : json(0));
        JsonObject loc = Store.asObject(body, "location");
        rec.addProperty("location_lat", asDouble(loc, "lat"));
        rec.addProperty("location_lng", asDouble(loc, "lng"));
        if (existing == null) rec = st.insert("address", rec);
        if (asInt(rec, "def") == 1) for (JsonObject other : st.where("address", "user_id", me)) if (other != rec) other.addProperty("def", 0);
        return rec.get("id");
    }

    // ---- coupons ----

    static JsonObject claim(Store st, int uid, Object couponId) {
        return st.first("user_coupons", c -> same(c.get("user_id"), uid) && same(c.get("coupon_id"), couponId));
    }

    /** The coupons the user has claimed: usable (unused, in date, for the shop if one is given), used or overdue. */
    static List<JsonObject> myCoupons(Store st, int uid, String which, String businessId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject claim : st.where("user_coupons", "user_id", uid)) {
            JsonObject c = st.get("coupons", asString(claim, "coupon_id"));
            if (c == null) continue;
            boolean used = asLong(claim, "order_id") != 0, overdue = asLong(c, "overdue") <= now();
            boolean forShop = businessId == null || asInt(c, "business_id") == 0 || same(c.get("business_id"), businessId);
            if (which.equals("used") ? used : which.equals("overdue") ? !used && overdue : !used && !overdue && forShop) out.add(c);
        }
        return out;
    }

    private static JsonObject couponView(Store st, JsonObject c, Integer uid) {
        JsonObject v = c.deepCopy();
        v.addProperty("received", uid != null && claim(st, uid, asInt(c, "id")) != null ? 1 : 0);
        return v;
    }

    private static JsonArray couponViews(Store st, List<JsonObject> coupons, Integer uid) {
        return map(coupons, c -> couponView(st, c, uid));
    }

    // ---- cards ----

    /** A card's overdue over 10000 is its end time, otherwise its days from purchase. */
    static long cardExpiry(Store st, JsonObject userCard) {
        long overdue = asLong(st.get("cards", asString(userCard, "card_id")), "overdue");
        return overdue > 10000 ? overdue : asLong(userCard, "intime") + overdue * 24 * 3600;
    }

    /** Owned cards as UserVipListBean: the card on sale, with the owned card's id, end time and use counts. */
    private static JsonArray cardViews(Store st, List<JsonObject> userCards) {
        return map(userCards, uc -> {
            JsonObject card = st.get("cards", asString(uc, "card_id"));
            if (card == null) return null;
            JsonObject v = card.deepCopy();
            v.add("id", uc.get("id"));
            v.addProperty("overdue", cardExpiry(st, uc));
            v.add("astricts", asArray(uc, "astricts"));
            return v;
        });
    }

    // ---- promoter ----

    private static int promoter(Store st, BackendServer.Req r) {
        int me = r.me();
        if ((asInt(st.need("users", me, "用户"), "type") & 16) == 0) throw new HttpError(403, "没有推广权限");
        return me;
    }

    /** PrompotionPrderListBean: paid mall order lines with a commission, bought by users the promoter recommended. */
    private static List<JsonObject> agentOrders(Store st, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : newestFirst(st.where("orders", "kind", "mall"))) {
            JsonObject buyer = st.get("users", asString(order, "user_id"));
            if (buyer == null || !same(buyer.get("recommender_id"), uid) || asInt(order, "status") < 1) continue;
            for (JsonElement e : asArray(order, "commodities")) {
                JsonObject line = e.getAsJsonObject();
                double each = asDouble(st.get("commodities", asString(line, "id")), "commission");
                if (each > 0) out.add(obj("user", brief(buyer), "commodity_title", line.get("title"), "commodity_quantity", line.get("quantity"),
                        "commodity_commission", each, "commission", money(each * asInt(line, "quantity")), "intime", order.get("intime")));
            }
        }
        return out;
    }
}
