// Part of the stand-in for the app's backend (see BackendServer): orders. The payment endpoints make
// (or look up) an order and answer PayInfoBean with its amount computed from the records; an order
// stays unpaid (status 0) since no payment provider exists here, except one with nothing to pay
// (a card or coupon covers it, or points redeem it). Also the order's later steps (sign, refund,
// cancel, evaluate) and the staff queues: a paid service order passes courier pickup, the transfer
// station (clerk), the factory, the station again and courier delivery, one stage per action.
package server;

import com.google.gson.*;
import java.util.*;
import static server.Store.*;

final class OrderRules {

    /** The logistics line written when a service order reaches each stage. */
    private static final String[] STAGES = {"支付成功，等待快递员上门取件", "快递员已接单，正在上门取件", "快递员已取件，送往中转站",
            "中转站已收货，等待工厂接单", "工厂已接单，正在处理", "工厂处理完成，送回中转站", "中转站已出库，等待快递员配送",
            "快递员已接单，正在配送", "快递员正在送货，请注意签收"};
    /** Service order states, as the app's order list shows them. */
    private static final String[][] SERVICE_STATUS = {{"-2", "退款中"}, {"-1", "已关闭"}, {"0", "待支付"}, {"1", "待取货"},
            {"2", "处理中"}, {"3", "送货中"}, {"4", "已签收"}, {"5", "已完成"}};

    static void register(BackendServer srv) {
        Store st = srv.store;
        srv.route("POST", "/cards/buy", r -> {
            int me = r.me();
            JsonObject body = r.json(), card = st.need("cards", asString(body, "id"), "会员卡");
            JsonObject order = st.insert("orders", obj("kind", "card", "user_id", me, "card_id", card.get("id"), "status", 0,
                    "commodities", json(java.util.Collections.singletonList(obj("title", card.get("title"), "price", card.get("price"), "quantity", 1))),
                    "total_amount", asDouble(card, "price"), "payable", asDouble(card, "price"), "subject", asString(card, "title"), "intime", now()));
            if (asDouble(order, "payable") == 0) paid(st, order);
            return payInfo(order, asInt(body, "payment_mode"));
        });
        srv.route("POST", "/orders/service", r -> serviceOrder(st, r));
        srv.route("POST", "/orders", r -> {
            int me = r.me();
            JsonObject body = r.json();
            List<JsonObject> carts = new ArrayList<>();
            List<Object[]> lines = new ArrayList<>();
            for (JsonElement id : asArray(body, "carts")) {
                JsonObject cart = st.get("carts", id.getAsString());
                if (cart == null || !same(cart.get("user_id"), me)) throw new HttpError(400, "购物车记录不存在");
                JsonObject c = st.need("commodities", asString(cart, "commodity_id"), "商品");
                carts.add(cart);
                lines.add(new Object[]{c, ShopRules.stock(c, asInt(cart, "stock_id")), asInt(cart, "quantity")});
            }
            if (lines.isEmpty()) throw new HttpError(400, "请选择商品");
            JsonObject order = mallOrder(st, me, lines, body);
            st.remove("carts", carts::contains);
            return payInfo(order, asInt(body, "payment_type"));
        });
        srv.route("POST", "/orders/buy", r -> {
            JsonObject body = r.json(), c = st.need("commodities", asString(body, "commodityID"), "商品");
            List<Object[]> lines = new ArrayList<>();
            lines.add(new Object[]{c, ShopRules.stock(c, asInt(body, "stockID")), asInt(body, "quantity")});
            return payInfo(mallOrder(st, r.me(), lines, body), asInt(body, "payment_type"));
        });
        srv.route("GET", "/orders/#/#/payment", r -> {
            JsonObject order = mine(st, r, r.arg(0));
            if (asInt(order, "status") != 0) throw new HttpError(400, "订单已支付或已关闭");
            return payInfo(order, Integer.parseInt(r.arg(1)));
        });

        srv.route("GET", "/orders", r -> {
            List<JsonObject> list = filter(st.where("orders", "user_id", r.me()), x -> same(x.get("kind"), "mall") && (r.q("s") == null || same(x.get("status"), r.q("s"))));
            return views(st, BackendServer.page(newestFirst(list), r));
        });
        srv.route("GET", "/orders/service", r -> {
            String s = r.q("s") == null ? "" : r.q("s");
            List<JsonObject> list = filter(st.where("orders", "user_id", r.me()), x -> same(x.get("kind"), "service")
                    && (s.equals("ing") ? asInt(x, "status") >= -2 && asInt(x, "status") <= 3 && asInt(x, "status") != -1 : !s.equals("complete") || asInt(x, "status") >= 4 || asInt(x, "status") == -1));
            return views(st, BackendServer.page(newestFirst(list), r));
        });
        srv.route("GET", "/orders/#", r -> {
            JsonObject order = st.need("orders", r.arg(0), "订单");
            int me = r.me();
            JsonObject shop = st.get("business", asString(order, "business_id"));
            boolean staff = (asInt(st.get("users", me), "type") & 14) != 0 && contains(asArray(st.get("users", me), "business_ids"), asString(order, "business_id"));
            if (!same(order.get("user_id"), me) && !staff && !(shop != null && same(shop.get("owner_id"), me))) throw new HttpError(404, "订单不存在");
            return view(st, order);
        });
        srv.route("DELETE", "/orders/#", r -> {
            JsonObject order = move(mine(st, r, r.arg(0)), -1, "订单已取消", "订单当前不能取消", 0);
            if (asInt(order, "integral") > 0) st.insert("integral", obj("user_id", order.get("user_id"), "remark", "订单" + asString(order, "id") + "取消退回", "amount", asInt(order, "integral"), "intime", now()));
            return null;
        });
        srv.route("GET", "/orders/#/sign", r -> {
            move(mine(st, r, r.arg(0)), 4, "已签收", "订单当前不能签收", 3);
            return null;
        });
        srv.route("POST", "/orders/refund", r -> {
            JsonObject body = r.json(), order = mine(st, r, asString(body, "id"));
            if (!same(order.get("kind"), "service")) throw new HttpError(400, "订单当前不能退款");
            move(order, -2, "申请退款：" + asString(body, "reason"), "订单当前不能退款", 1, 2).addProperty("refund_reason", asString(body, "reason"));
            return null;
        });
        srv.route("POST", "/orders/evaluate", r -> {
            JsonObject body = r.json(), order = mine(st, r, asString(body, "order_id"));
            if (asString(body, "content").trim().isEmpty()) throw new HttpError(400, "请输入评价内容");
            move(order, 5, "已评价", "订单当前不能评价", 4);
            boolean service = same(order.get("kind"), "service");
            for (JsonObject target : service ? Collections.singletonList(order) : objs(asArray(order, "commodities"))) {
                st.insert("evaluate", obj(service ? "business_id" : "commodity_id", target.get(service ? "business_id" : "id"), "user_id", r.me(), "order_id", order.get("id"),
                        "content", asString(body, "content"), "pictures", asArray(body, "pictures"), "score", Math.max(0, Math.min(10, asInt(body, "score"))), "intime", now()));
            }
            return null;
        });
        srv.route("GET", "/orders/code/*", r -> {
            r.me();
            for (JsonObject order : st.where("orders", "kind", "service")) {
                for (JsonObject item : objs(asArray(order, "items"))) {
                    if (!same(item.get("barcode"), r.arg(0))) continue;
                    List<String> services = new ArrayList<>();
                    for (JsonElement e : asArray(item, "services")) services.add(e.getAsString());
                    return obj("order_id", order.get("id"), "barcode", asLong(item, "barcode"), "services", String.join("、", services), "pictures", asArray(item, "pictures"),
                            "courier_remark", asString(item, "remark"), "clerk_remark", "", "factory_remark", "");
                }
            }
            throw new HttpError(404, "条码不存在");
        });

        for (String role : new String[]{"courier", "clerk", "factory"}) {
            srv.route("GET", "/business/waiter/" + role + "/business", r -> {
                JsonArray ids = asArray(staff(st, r, role), "business_ids");
                return map(filter(st.all("business"), b -> contains(ids, asString(b, "id"))), b -> obj("id", b.get("id"), "name", b.get("name")));
            });
            srv.route("GET", "/business/waiter/" + role, r -> {
                JsonObject me = staff(st, r, role);
                int give = r.qInt("give", 0), stage = waiting(role, give) + r.qInt("hold", 0);
                List<JsonObject> list = filter(served(st, me, r.q("business_id")), x -> asInt(x, "stage") == stage && asInt(x, "status") > 0
                        && (r.qInt("hold", 0) == 0 || same(asObject(x, "actors").get(String.valueOf(stage)), me.get("id"))));
                return views(st, BackendServer.page(sorted(list, r.qInt("orderBy", 0), r.q("location")), r));
            });
            srv.route("GET", "/business/waiter/" + role + "/finish", r -> {
                JsonObject me = staff(st, r, role);
                List<Integer> done = new ArrayList<>();
                for (int give = 0; give < 2; give++) if (r.q("give") == null || r.qInt("give", 0) == give) done.add(last(role, give));
                List<JsonObject> list = filter(served(st, me, null), x -> {
                    for (int step : done) if (same(asObject(x, "actors").get(String.valueOf(step)), me.get("id"))) return true;
                    return false;
                });
                return views(st, BackendServer.page(newestFirst(list), r));
            });
        }
        srv.route("POST", "/business/waiter/courier", r -> act(st, r, "courier", false));
        srv.route("PUT", "/business/waiter/courier", r -> act(st, r, "courier", true));
        srv.route("PUT", "/business/waiter/clerk", r -> act(st, r, "clerk", true));
        srv.route("PUT", "/business/waiter/factory", r -> act(st, r, "factory", true));
        srv.route("PUT", "/business/waiter/cancel", r -> {
            JsonObject me = staff(st, r, "courier"), body = r.json(), order = servedOrder(st, me, asString(body, "order_id"));
            int stage = asInt(order, "stage");
            if ((stage != 1 && stage != 7) || !same(asObject(order, "actors").get(String.valueOf(stage)), me.get("id"))) throw new HttpError(400, "订单当前不能转单");
            asObject(order, "actors").remove(String.valueOf(stage));
            order.addProperty("stage", stage - 1);
            log(order, "快递员转单：" + asString(body, "reason"));
            return null;
        });

        srv.route("GET", "/users/business/orders", r -> {
            List<JsonObject> list = filter(shopOrders(st, r), x -> r.q("s") == null || same(x.get("status"), r.q("s")));
            return views(st, BackendServer.page(newestFirst(list), r));
        });
        srv.route("GET", "/users/business/orders/status", r -> {
            List<JsonObject> orders = shopOrders(st, r);
            JsonArray out = new JsonArray();
            for (String[] status : SERVICE_STATUS) out.add(obj("id", status[0], "name", status[1], "count", filter(orders, x -> same(x.get("status"), status[0])).size()));
            return out;
        });
    }

    // ---- making orders ----

    private static JsonObject payInfo(JsonObject order, int mode) {
        order.addProperty("payment_type", mode);
        String info = "out_trade_no=" + asString(order, "id") + "&total_amount=" + String.format("%.2f", asDouble(order, "payable")) + "&subject=" + asString(order, "subject") + "&payment_mode=" + mode;
        return obj("id", order.get("id"), "total_amount", asDouble(order, "payable"), "payment_info", info, "payment_mode", mode);
    }

    /** The caller's address as the order keeps it (AddressListBean, plus lat/lng for the staff lists). */
    private static JsonObject address(Store st, int me, String id) {
        JsonObject address = st.get("address", id);
        if (address == null || !same(address.get("user_id"), me)) throw new HttpError(400, "请选择收货地址");
        JsonObject copy = address.deepCopy();
        copy.add("lat", address.get("location_lat"));
        copy.add("lng", address.get("location_lng"));
        return copy;
    }

    /** lines: {commodity, stock or null, quantity}. Points commodities (gift) are paid with points at once. */
    private static JsonObject mallOrder(Store st, int me, List<Object[]> lines, JsonObject body) {
        JsonObject address = address(st, me, asString(body, "address_id"));
        JsonArray commodities = new JsonArray();
        double amount = 0;
        int count = 0, gifts = 0;
        for (Object[] line : lines) {
            JsonObject c = (JsonObject) line[0], stock = (JsonObject) line[1];
            int quantity = (Integer) line[2];
            if (quantity < 1) throw new HttpError(400, "数量不正确");
            if (quantity > ShopRules.surplus(c, stock)) throw new HttpError(400, asString(c, "title") + "库存不足");
            double price = stock != null ? asDouble(stock, "price") : asDouble(c, "price");
            commodities.add(obj("key", c.get("id"), "id", c.get("id"), "title", c.get("title"), "face", c.get("face"), "description", ShopRules.specs(stock),
                    "remark", ShopRules.specs(stock), "price", price, "quantity", quantity, "stock_id", stock == null ? 0 : asInt(stock, "id")));
            amount += price * quantity;
            count += quantity;
            gifts += asInt(c, "gift");
        }
        if (gifts > 0 && gifts < lines.size()) throw new HttpError(400, "积分商品需单独兑换");
        double scale = asDouble(st.settings(), "integral_scale");
        int points = gifts > 0 ? (int) Math.round(amount) : Math.max(0, asInt(body, "integral"));
        if (gifts == 0 && scale > 0) points = Math.min(points, (int) Math.ceil(amount / scale));
        if (points > UserRules.points(st, me, false)) throw new HttpError(400, "积分不足");
        double payable = gifts > 0 ? 0 : Math.max(0, amount - points * scale);
        JsonObject first = (JsonObject) lines.get(0)[0];
        JsonObject order = st.insert("orders", obj("kind", "mall", "user_id", me, "status", 0, "address_id", address.get("id"), "address", address,
                "commodities", commodities, "commodity_amount", money(amount), "total", count, "integral", points, "total_amount", money(amount),
                "payable", money(payable), "payment_type", asInt(body, "payment_type"), "express", "",
                "subject", asString(first, "title") + (lines.size() > 1 ? "等" + count + "件" : ""), "intime", now()));
        if (points > 0) st.insert("integral", obj("user_id", me, "remark", (gifts > 0 ? "积分兑换 " : "订单抵扣 ") + asString(order, "subject"), "amount", -points, "intime", now()));
        if (payable == 0) paid(st, order);
        return order;
    }

    private static Object serviceOrder(Store st, BackendServer.Req r) {
        int me = r.me();
        JsonObject body = r.json(), shop = st.need("business", asString(body, "business_id"), "商家");
        JsonObject address = address(st, me, asString(body, "address_id"));
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject want : objs(asArray(body, "services"))) {
            JsonObject svc = st.get("services", asString(want, "id"));
            if (svc == null || !same(svc.get("business_id"), shop.get("id"))) throw new HttpError(400, "服务不存在");
            if (asInt(want, "quantity") < 1) throw new HttpError(400, "数量不正确");
            JsonObject line = svc.deepCopy();
            line.addProperty("quantity", asInt(want, "quantity"));
            chosen.add(line);
        }
        if (chosen.isEmpty()) throw new HttpError(400, "请选择服务");
        chosen.sort(Comparator.comparingInt(x -> asInt(x, "group_id")));
        int cardId = asInt(body, "card_id"), couponId = asInt(body, "coupon_id");
        if (cardId != 0 && couponId != 0) throw new HttpError(400, "会员卡和优惠券不能同时使用");
        JsonArray lines = new JsonArray(), cardUse = new JsonArray();
        double total = 0, off = 0;
        JsonArray astricts = new JsonArray();
        if (cardId != 0) {
            JsonObject card = st.get("user_cards", cardId);
            if (card == null || !same(card.get("user_id"), me) || UserRules.cardExpiry(st, card) <= now()) throw new HttpError(400, "会员卡不可用");
            astricts = asArray(card, "astricts").deepCopy();
        }
        for (JsonObject line : chosen) {
            lines.add(obj("type", 0, "title", line.get("title"), "description", asString(st.get("service_groups", asString(line, "group_id")), "name"),
                    "quantity", line.get("quantity"), "price", line.get("price")));
            total += asDouble(line, "price") * asInt(line, "quantity");
            int left = asInt(line, "quantity");
            for (int k = 0; k < astricts.size() && left > 0; k++) {
                JsonObject astrict = astricts.get(k).getAsJsonObject();
                int use = Math.min(left, asInt(astrict, "have") - asInt(astrict, "used"));
                if (!contains(asArray(astrict, "services"), line.get("id").getAsString()) || use <= 0) continue;
                astrict.addProperty("used", asInt(astrict, "used") + use);
                cardUse.add(obj("astrict", k, "count", use));
                off += use * asDouble(line, "price");
                left -= use;
            }
        }
        if (cardId != 0 && off == 0) throw new HttpError(400, "会员卡不适用于所选服务");
        if (couponId != 0) {
            JsonObject claim = UserRules.claim(st, me, couponId), coupon = st.get("coupons", couponId);
            if (claim == null || asLong(claim, "order_id") != 0 || coupon == null || asLong(coupon, "overdue") <= now() || asDouble(coupon, "basis") > total
                    || (asInt(coupon, "business_id") != 0 && !same(coupon.get("business_id"), shop.get("id")))) throw new HttpError(400, "优惠券不可用");
            off = asDouble(coupon, "worth");
        }
        JsonObject order = st.insert("orders", obj("kind", "service", "user_id", me, "business_id", shop.get("id"), "status", 0, "stage", -1,
                "address", address, "delivery", asLong(body, "delivery"), "remark", asString(body, "remark"), "method", asInt(body, "method"),
                "payment_type", asInt(body, "payment_type"), "services", asArray(body, "services"), "commodities", lines, "total_amount", money(total),
                "payable", money(Math.max(0, total - off)), "use_coupon_id", couponId, "use_card_id", cardId, "card_use", cardUse,
                "actors", new JsonObject(), "items", new JsonArray(), "barcodes", new JsonArray(), "logistics", new JsonArray(),
                "subject", shop.get("name"), "intime", now()));
        log(order, "订单已提交");
        if (asDouble(order, "payable") == 0) paid(st, order);
        return payInfo(order, asInt(body, "payment_type"));
    }

    /** What a completed payment does: the order is paid, and stock, coupon, card or ownership follow. */
    private static void paid(Store st, JsonObject order) {
        order.addProperty("status", 1);
        if (same(order.get("kind"), "mall")) {
            for (JsonObject line : objs(asArray(order, "commodities"))) {
                JsonObject c = st.get("commodities", asString(line, "id"));
                if (c == null) continue;
                JsonObject counted = asInt(line, "stock_id") != 0 ? ShopRules.stock(c, asInt(line, "stock_id")) : c;
                counted.addProperty("surplus", asInt(counted, "surplus") - asInt(line, "quantity"));
                c.addProperty("sold", asInt(c, "sold") + asInt(line, "quantity"));
            }
        } else if (same(order.get("kind"), "service")) {
            order.addProperty("stage", 0);
            JsonObject claim = UserRules.claim(st, asInt(order, "user_id"), asInt(order, "use_coupon_id"));
            if (claim != null) claim.add("order_id", order.get("id"));
            JsonObject card = st.get("user_cards", asInt(order, "use_card_id"));
            for (JsonObject use : objs(asArray(order, "card_use"))) {
                JsonObject astrict = asArray(card, "astricts").get(asInt(use, "astrict")).getAsJsonObject();
                astrict.addProperty("used", asInt(astrict, "used") + asInt(use, "count"));
            }
            log(order, STAGES[0]);
        } else {
            JsonObject card = st.get("cards", asString(order, "card_id"));
            st.insert("user_cards", obj("user_id", order.get("user_id"), "card_id", card.get("id"), "astricts", asArray(card, "astricts").deepCopy(), "intime", now()));
        }
    }

    // ---- reading orders ----

    private static JsonObject mine(Store st, BackendServer.Req r, String id) {
        JsonObject order = st.get("orders", id);
        if (order == null || !same(order.get("user_id"), r.me())) throw new HttpError(404, "订单不存在");
        return order;
    }

    /** The order goes from one of the from states to the to state, or the request is refused (400). */
    private static JsonObject move(JsonObject order, int to, String remark, String refused, int... from) {
        if (Arrays.stream(from).noneMatch(f -> f == asInt(order, "status"))) throw new HttpError(400, refused);
        order.addProperty("status", to);
        log(order, remark);
        return order;
    }

    private static void log(JsonObject order, String remark) {
        if (!same(order.get("kind"), "service")) return;
        asArray(order, "logistics").add(obj("remark", remark, "intime", now()));
    }

    /** The order as answered; a service order also names its shop (BussnisShoeBean) and its step (1 station, 2 factory, 3 on the way back). */
    private static JsonObject view(Store st, JsonObject order) {
        JsonObject v = st.view(order);
        if (same(order.get("kind"), "service")) {
            JsonObject shop = st.get("business", asString(order, "business_id"));
            v.add("business", obj("id", order.get("business_id"), "name", asString(shop, "name")));
            int stage = asInt(order, "stage");
            v.addProperty("step", stage < 2 ? 0 : stage < 4 ? 1 : stage < 5 ? 2 : 3);
        }
        return v;
    }

    private static JsonArray views(Store st, List<JsonObject> orders) {
        return map(orders, x -> view(st, x));
    }

    private static List<JsonObject> shopOrders(Store st, BackendServer.Req r) {
        int me = r.me();
        List<JsonObject> shops = st.where("business", "owner_id", me);
        if (shops.isEmpty()) throw new HttpError(505, "您还没有开通店铺");
        return filter(st.where("orders", "kind", "service"), x -> shops.stream().anyMatch(b -> same(b.get("id"), asString(x, "business_id"))));
    }

    // ---- staff ----

    /** The caller, who must hold the role's user-type bit: courier 2, clerk (transfer station) 4, factory 8. */
    private static JsonObject staff(Store st, BackendServer.Req r, String role) {
        JsonObject me = st.need("users", r.me(), "用户");
        int bit = role.equals("courier") ? 2 : role.equals("clerk") ? 4 : 8;
        if ((asInt(me, "type") & bit) == 0) throw new HttpError(403, "没开通权限");
        return me;
    }

    /** The stage at which an order waits for the role: give 0 is the way to the factory, give 1 the way back (the factory: taking, finishing). */
    private static int waiting(String role, int give) {
        if (role.equals("courier")) return give == 0 ? 0 : 6;
        if (role.equals("clerk")) return give == 0 ? 2 : 5;
        return give == 0 ? 3 : 4;
    }

    /** The stage the role's own step leaves an order at (the factory: 4 taken, 5 finished). */
    private static int last(String role, int give) {
        if (role.equals("factory")) return give == 0 ? 4 : 5;
        return waiting(role, give) + (role.equals("courier") ? 2 : 1);
    }

    private static List<JsonObject> served(Store st, JsonObject me, String businessId) {
        return filter(st.where("orders", "kind", "service"), x -> contains(asArray(me, "business_ids"), asString(x, "business_id"))
                && (businessId == null || same(x.get("business_id"), businessId)));
    }

    private static JsonObject servedOrder(Store st, JsonObject me, String id) {
        JsonObject order = st.get("orders", id);
        if (order == null || !same(order.get("kind"), "service")) throw new HttpError(404, "订单不存在");
        if (!contains(asArray(me, "business_ids"), asString(order, "business_id"))) throw new HttpError(403, "不是你负责的商家");
        return order;
    }

    /** orderBy 0 newest first, 1 by distance from location "lat,lng", 2 by pickup time (the sort tabs 综合, 距离, 时间). */
    private static List<JsonObject> sorted(List<JsonObject> list, int orderBy, String location) {
        List<JsonObject> out = newestFirst(list);
        if (orderBy == 1) out = ShopRules.nearest(out, location, "address", "lat", "lng");
        if (orderBy == 2) out.sort(Comparator.comparingLong(x -> asLong(x, "delivery")));
        return out;
    }

    /**
     * One step of a service order: the courier takes (POST) and finishes (PUT, with the scanned items
     * on pickup) each of its two trips; the station (clerk) confirms each pass (PUT); the factory
     * takes (PUT give 0) and finishes (PUT give 1).
     */
    private static Object act(Store st, BackendServer.Req r, String role, boolean put) {
        JsonObject me = staff(st, r, role), body = r.json(), order = servedOrder(st, me, asString(body, "order_id"));
        int give = asInt(body, "give"), from = waiting(role, give) + (role.equals("courier") && put ? 1 : 0);
        if (role.equals("factory")) from = give == 0 ? 3 : 4;
        boolean held = (role.equals("courier") && put) || (role.equals("factory") && give == 1);
        if (asInt(order, "stage") != from || asInt(order, "status") < 1) throw new HttpError(400, "订单状态已变化，请刷新");
        if (held && !same(asObject(order, "actors").get(String.valueOf(from)), me.get("id"))) throw new HttpError(403, "不是你接的订单");
        if (role.equals("courier") && put && give == 0) {
            JsonArray items = asArray(body, "items");
            if (items.size() == 0) throw new HttpError(400, "请扫码，拍照上传照片！");
            order.add("items", items);
            JsonArray barcodes = new JsonArray();
            for (JsonObject item : objs(items)) {
                try {
                    barcodes.add(Long.parseLong(asString(item, "barcode")));
                } catch (NumberFormatException e) {
                    throw new HttpError(400, "条码不正确：" + asString(item, "barcode"));
                }
            }
            order.add("barcodes", barcodes);
        }
        int to = from + 1;
        order.addProperty("stage", to);
        asObject(order, "actors").add(String.valueOf(to), me.get("id"));
        order.addProperty("status", to >= 8 ? 3 : to >= 2 ? 2 : 1);
        log(order, STAGES[to]);
        return null;
    }
}
