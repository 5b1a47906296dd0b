// Part of the stand-in for the app's backend (see BackendServer): the user paths with rules of their
// own: SMS-code login and change of number, the member summary, sign-in, follows, addresses,
// coupons, VIP cards and the promoter (agent) pages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import static server.Store.a;
import static server.Store.d;
import static server.Store.filter;
import static server.Store.has;
import static server.Store.i;
import static server.Store.l;
import static server.Store.obj;
import static server.Store.s;
import static server.Store.same;

final class UserRules {

    private UserRules() {
    }

    static void register(BackendServer srv) {
        Store st = srv.store;
        srv.route("GET", "/users/*/login", r -> {
            String tel = r.arg(0);
            if (!tel.matches("1\\d{10}")) throw new HttpError(400, "手机号格式不正确");
            srv.sendCode(tel);
            return Store.json("验证码已发送至" + tel);
        });
        srv.route("POST", "/users/login", r -> {
            JsonObject body = r.json();
            String mobile = s(body, "mobile");
            srv.checkCode(mobile, s(body, "code"));
            JsonObject user = st.first("users", u -> same(u.get("mobile"), mobile));
            if (user == null) {
                user = st.insert("users", obj("mobile", mobile, "nick", "用户" + mobile.substring(mobile.length() - 4), "face", "",
                        "gender", 0, "type", 0, "business_ids", new JsonArray(), "recommender_id", 0, "intime", Store.now()));
            }
            return obj("Token", srv.newToken(i(user, "id")), "Expires", 30 * 24 * 3600);
        });
        srv.route("PUT", "/users/mobile", r -> {
            JsonObject me = st.need("users", r.me(), "用户"), body = r.json();
            String mobile = s(body, "mobile");
            srv.checkCode(mobile, s(body, "code"));
            if (st.first("users", u -> u != me && same(u.get("mobile"), mobile)) != null) throw new HttpError(400, "该手机号已被使用");
            me.addProperty("mobile", mobile);
            return obj("Token", srv.newToken(i(me, "id")), "Expires", 30 * 24 * 3600);
        });
        srv.route("GET", "/users", r -> member(st, r.me()));
        srv.route("PUT", "/users", r -> {
            JsonObject me = st.need("users", r.me(), "用户"), body = r.json();
            for (String f : new String[]{"nick", "face", "gender"}) if (has(body, f)) me.add(f, body.get(f));
            return member(st, i(me, "id"));
        });
        srv.route("GET", "/users/sign", r -> {
            int me = r.me();
            if (signedToday(st, me)) throw new HttpError(505, "今天已经签到过了");
            int points = i(st.settings(), "sign_points");
            st.insert("integral", obj("user_id", me, "remark", "每日签到", "amount", points, "kind", "sign", "intime", Store.now()));
            return obj("message", "签到成功，积分+" + points);
        });
        srv.route("GET", "/users/wallets", r -> wallet(st, r.me()));
        srv.route("GET", "/users/*/exists", r -> obj("exists", st.first("users", u -> same(u.get("mobile"), r.arg(0))) != null));
        srv.route("GET", "/users/#", r -> {
            JsonObject u = st.need("users", r.arg(0), "用户");
            JsonObject v = Store.brief(u);
            v.addProperty("fansCount", st.where("follows", "idol_id", r.arg(0)).size());
            v.addProperty("idolCount", st.where("follows", "user_id", r.arg(0)).size());
            v.addProperty("journalCount", filter(st.where("journals", "user_id", r.arg(0)), j -> ShopRules.visible(j, r.uid)).size());
            return v;
        });
        srv.route("GET", "/users/#/fans", r -> people(st, r, "idol_id", "user_id"));
        srv.route("GET", "/users/#/idols", r -> people(st, r, "user_id", "idol_id"));
        srv.route("GET", "/users/#/follows", r -> people(st, r, "user_id", "idol_id"));
        srv.route("GET", "/users/#/follow", r -> {
            int me = r.me();
            st.need("users", r.arg(0), "用户");
            if (same(Store.json(me), r.arg(0))) throw new HttpError(400, "不能关注自己");
            if (follows(st, me, r.arg(0))) throw new HttpError(400, "已经关注过了");
            st.insert("follows", obj("user_id", me, "idol_id", Long.parseLong(r.arg(0)), "intime", Store.now()));
            return null;
        });
        srv.route("DELETE", "/users/#/follow", r -> {
            int me = r.me();
            st.remove("follows", f -> same(f.get("user_id"), me) && same(f.get("idol_id"), r.arg(0)));
            return null;
        });
        srv.route("POST", "/users/address", r -> saveAddress(st, r, null));
        srv.route("PUT", "/users/address", r -> saveAddress(st, r, st.get("address", s(r.json(), "id"))));

        srv.route("GET", "/coupons", r -> couponViews(st, st.where("coupons", "business_id", 0), r.uid));
        srv.route("GET", "/business/#/coupons", r -> {
            st.need("business", r.arg(0), "商家");
            return couponViews(st, st.where("coupons", "business_id", r.arg(0)), r.uid);
        });
        srv.route("GET", "/business/#/coupons/#/get", r -> {
            int me = r.me();
            JsonObject c = st.need("coupons", r.arg(1), "优惠券");
            if (!same(c.get("business_id"), r.arg(0))) throw new HttpError(404, "优惠券不存在");
            if (claim(st, me, i(c, "id")) != null) throw new HttpError(400, "已经领取过了");
            if (l(c, "overdue") <= Store.now()) throw new HttpError(400, "优惠券已过期");
            if (i(c, "release") > 0 && st.where("user_coupons", "coupon_id", i(c, "id")).size() >= i(c, "release")) throw new HttpError(400, "优惠券已领完");
            st.insert("user_coupons", obj("user_id", me, "coupon_id", i(c, "id"), "order_id", 0, "intime", Store.now()));
            return couponView(st, c, me);
        });
        for (String which : new String[]{"usable", "used", "overdue"}) {
            srv.route("GET", "/users/coupons/" + which, r -> couponViews(st, myCoupons(st, r.me(), which, r.q("business_id")), r.me()));
        }

        srv.route("GET", "/users/cards", r -> cardViews(st, st.where("user_cards", "user_id", r.me())));
        srv.route("GET", "/users/cards/usable", r -> {
            String[] services = r.q("services") == null ? new String[0] : r.q("services").split(",");
            return cardViews(st, filter(st.where("user_cards", "user_id", r.me()), uc -> {
                if (cardExpiry(st, uc) <= Store.now()) return false;
                for (JsonObject astrict : Store.objs(a(uc, "astricts"))) {
                    for (String sid : services) if (Store.contains(a(astrict, "services"), sid.trim()) && i(astrict, "used") < i(astrict, "have")) return true;
                }
                return false;
            }));
        });
        srv.route("PUT", "/users/cards/give", r -> {
            JsonObject me = st.need("users", r.me(), "用户"), body = r.json();
            JsonObject uc = st.get("user_cards", s(body, "id"));
            if (uc == null || !same(uc.get("user_id"), r.me())) throw new HttpError(404, "会员卡不存在");
            srv.checkCode(s(me, "mobile"), s(body, "password"));
            JsonObject to = st.first("users", u -> same(u.get("mobile"), s(body, "mobile")));
            if (to == null) throw new HttpError(404, "对方手机号不存在");
            if (to == me) throw new HttpError(400, "不能转赠给自己");
            uc.add("user_id", to.get("id"));
            return uc.get("id");
        });

        srv.route("GET", "/users/agent", r -> {
            JsonObject apply = st.first("agent", x -> same(x.get("user_id"), r.me()));
            if (apply == null) throw new HttpError(404, "还没有提交申请");
            return st.view(apply);
        });
        srv.route("POST", "/users/agent", r -> applyAgent(st, r, false));
        srv.route("PUT", "/users/agent", r -> applyAgent(st, r, true));
        srv.route("GET", "/users/agent/show", r -> {
            int me = promoter(st, r);
            return obj("qcode", s(st.settings(), "share_url") + "?uid=" + me, "recommend_count", st.where("users", "recommender_id", me).size(),
                    "order_count", agentOrders(st, me).size(), "rate", d(st.settings(), "agent_rate"), "wallet", wallet(st, me));
        });
        srv.route("GET", "/users/agent/recommend", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : Store.newestFirst(st.where("users", "recommender_id", promoter(st, r)))) out.add(obj("nick", u.get("nick"), "face", u.get("face"), "intime", u.get("intime")));
            return out;
        });
        srv.route("GET", "/users/agent/orders", r -> Store.json(agentOrders(st, promoter(st, r))));
        srv.route("GET", "/users/agent/record", r -> st.views(Store.newestFirst(st.where("agent_records", "user_id", promoter(st, r)))));
        srv.route("POST", "/users/agent/withdrawal", r -> {
            int me = promoter(st, r);
            double amount = d(r.json(), "amount");
            if (amount <= 0) throw new HttpError(400, "提现金额不正确");
            if (amount > d(wallet(st, me), "balance")) throw new HttpError(400, "可提现余额不足");
            return st.view(st.insert("agent_records", obj("user_id", me, "remark", "提现申请", "amount", -amount, "intime", Store.now())));
        });
    }

    /** UserMemberInfo of the user: profile, counts, points, grade and order counts by state. */
    static JsonObject member(Store st, int uid) {
        JsonObject u = st.need("users", uid, "用户");
        JsonObject m = obj("face", u.get("face"), "nick", u.get("nick"), "mobile", u.get("mobile"), "gender", u.get("gender"), "type", u.get("type"),
                "signed", signedToday(st, uid) ? 1 : 0, "collections", st.where("collection", "user_id", uid).size(),
                "liked", st.where("likes", "user_id", uid).size(), "comments", st.where("comments", "user_id", uid).size(),
                "integral", (int) points(st, uid, false), "cards", st.where("user_cards", "user_id", uid).size(),
                "coupons", myCoupons(st, uid, "usable", null).size());
        double earned = points(st, uid, true);
        JsonObject grade = obj("level", 0, "name", "");
        for (JsonObject g : Store.objs(a(st.settings(), "grades"))) if (earned >= d(g, "min")) grade = obj("level", g.get("level"), "name", g.get("name"));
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
            for (int st : statuses) in |= i(o, "status") == st;
            if (in) n++;
        }
        return n;
    }

    /** The points balance, or (earned) the sum of everything ever credited. */
    static double points(Store st, int uid, boolean earned) {
        double sum = 0;
        for (JsonObject p : st.where("integral", "user_id", uid)) if (!earned || d(p, "amount") > 0) sum += d(p, "amount");
        return sum;
    }

    private static boolean signedToday(Store st, int uid) {
        LocalDate today = LocalDate.now();
        for (JsonObject p : st.where("integral", "user_id", uid)) {
            if (same(p.get("kind"), "sign") && Instant.ofEpochSecond(l(p, "intime")).atZone(ZoneId.systemDefault()).toLocalDate().equals(today)) return true;
        }
        return false;
    }

    private static JsonObject wallet(Store st, int uid) {
        double balance = 0, history = 0;
        for (JsonObject rec : st.where("agent_records", "user_id", uid)) {
            balance += d(rec, "amount");
            if (d(rec, "amount") > 0) history += d(rec, "amount");
        }
        return obj("balance", Store.money(balance), "history", Store.money(history));
    }

    private static boolean follows(Store st, Object follower, Object idol) {
        return st.first("follows", f -> same(f.get("user_id"), follower) && same(f.get("idol_id"), idol)) != null;
    }

    /** The users on the other side of the follows whose `by` is the path's user (UserAddFxInfo). */
    private static JsonArray people(Store st, BackendServer.Req r, String by, String other) {
        st.need("users", r.arg(0), "用户");
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject f : Store.newestFirst(st.where("follows", by, r.arg(0)))) {
            JsonObject u = st.get("users", s(f, other));
            if (u != null) people.add(u);
        }
        return people(st, BackendServer.page(people, r), r.uid);
    }

    static JsonArray people(Store st, List<JsonObject> users, Integer viewer) {
        JsonArray out = new JsonArray();
        for (JsonObject u : users) {
            JsonObject v = Store.brief(u);
            v.addProperty("hasFollow", viewer != null && follows(st, viewer, i(u, "id")));
            out.add(v);
        }
        return out;
    }

    /** AddressPostBean in, AddressListBean stored (location.lat/lng become location_lat/lng). */
    private static Object saveAddress(Store st, BackendServer.Req r, JsonObject existing) {
        int me = r.me();
        JsonObject body = r.json();
        if (s(body, "contact").isEmpty() || s(body, "mobile").isEmpty() || s(body, "address").isEmpty()) throw new HttpError(400, "请填写完整的收货地址");
        if (r.method.equals("PUT") && (existing == null || !same(existing.get("user_id"), me))) throw new HttpError(404, "地址不存在");
        JsonObject rec = existing != null ? existing : new JsonObject();
        rec.addProperty("user_id", me);
        for (String f : new String[]{"contact", "mobile", "address", "gender", "def"}) rec.add(f, has(body, f) ? body.get(f) : Store.json(0));
        JsonObject loc = Store.o(body, "location");
        rec.addProperty("location_lat", d(loc, "lat"));
        rec.addProperty("location_lng", d(loc, "lng"));
        if (existing == null) rec = st.insert("address", rec);
        if (i(rec, "def") == 1) {
            for (JsonObject other : st.where("address", "user_id", me)) if (other != rec) other.addProperty("def", 0);
        }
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
            JsonObject c = st.get("coupons", s(claim, "coupon_id"));
            if (c == null) continue;
            boolean used = l(claim, "order_id") != 0, overdue = l(c, "overdue") <= Store.now();
            boolean forShop = businessId == null || i(c, "business_id") == 0 || same(c.get("business_id"), businessId);
            if (which.equals("used") ? used : which.equals("overdue") ? !used && overdue : !used && !overdue && forShop) out.add(c);
        }
        return out;
    }

    private static JsonObject couponView(Store st, JsonObject c, Integer uid) {
        JsonObject v = c.deepCopy();
        v.addProperty("received", uid != null && claim(st, uid, i(c, "id")) != null ? 1 : 0);
        return v;
    }

    private static JsonArray couponViews(Store st, List<JsonObject> coupons, Integer uid) {
        JsonArray out = new JsonArray();
        for (JsonObject c : coupons) out.add(couponView(st, c, uid));
        return out;
    }

    // ---- cards ----

    /** A card's overdue over 10000 is its end time, otherwise its days from purchase. */
    static long cardExpiry(Store st, JsonObject userCard) {
        long overdue = l(st.get("cards", s(userCard, "card_id")), "overdue");
        return overdue > 10000 ? overdue : l(userCard, "intime") + overdue * 24 * 3600;
    }

    /** Owned cards as UserVipListBean: the card on sale, with the owned card's id, end time and use counts. */
    private static JsonArray cardViews(Store st, List<JsonObject> userCards) {
        JsonArray out = new JsonArray();
        for (JsonObject uc : userCards) {
            JsonObject card = st.get("cards", s(uc, "card_id"));
            if (card == null) continue;
            JsonObject v = card.deepCopy();
            v.add("id", uc.get("id"));
            v.addProperty("overdue", cardExpiry(st, uc));
            v.add("astricts", a(uc, "astricts"));
            out.add(v);
        }
        return out;
    }

    // ---- promoter ----

    private static int promoter(Store st, BackendServer.Req r) {
        int me = r.me();
        if ((i(st.need("users", me, "用户"), "type") & 16) == 0) throw new HttpError(403, "没有推广权限");
        return me;
    }

    private static Object applyAgent(Store st, BackendServer.Req r, boolean again) {
        int me = r.me();
        JsonObject body = r.json(), apply = st.first("agent", x -> same(x.get("user_id"), me));
        if (s(body, "name").isEmpty() || s(body, "mobile").isEmpty()) throw new HttpError(400, "请填写姓名和手机号");
        if (again ? apply == null || i(apply, "examine") != -1 : apply != null) throw new HttpError(400, again ? "没有未通过的申请" : "已经提交过申请");
        if (apply == null) apply = st.insert("agent", obj("user_id", me, "intime", Store.now()));
        for (String f : new String[]{"name", "mobile", "cert_positive", "cert_other"}) apply.add(f, has(body, f) ? body.get(f) : Store.json(""));
        apply.addProperty("examine", 0);
        apply.addProperty("examine_message", "");
        return apply.get("id");
    }

    /** PrompotionPrderListBean: paid mall order lines with a commission, bought by users the promoter recommended. */
    private static List<JsonObject> agentOrders(Store st, int uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : Store.newestFirst(st.where("orders", "kind", "mall"))) {
            JsonObject buyer = st.get("users", s(order, "user_id"));
            if (buyer == null || !same(buyer.get("recommender_id"), uid) || i(order, "status") < 1) continue;
            for (JsonElement e : a(order, "commodities")) {
                JsonObject line = e.getAsJsonObject();
                double each = d(st.get("commodities", s(line, "id")), "commission");
                if (each > 0) out.add(obj("user", Store.brief(buyer), "commodity_title", line.get("title"), "commodity_quantity", line.get("quantity"),
                        "commodity_commission", each, "commission", Store.money(each * i(line, "quantity")), "intime", order.get("intime")));
            }
        }
        return out;
    }
}
