// Part of the stand-in for the app's backend (see BackendServer): the paths with rules of their own
// for the home page, ads, articles, shops (business) and their services, the mall (groups,
// commodities, collections, cart) and the feed (journals, comments, likes, complaints).
package server;

import com.google.gson.*;
import java.util.*;
import static server.Store.*;

/**
 * Registers handlers on the server's route table, each reading path arguments, query values or a
 * JSON body from the request and reading or editing the shared Store lists in place. Answers are
 * copies made by the store's view plus computed fields such as like and collection counts, a star
 * averaged from evaluation scores and rounded to one decimal, and share links built from the
 * share_url setting. The nearby sorts use the haversine distance in metres on a 6371 km sphere,
 * and an unparsable location leaves the list in its original order. The helpers visible, marked
 * and linked are also called from UserRules.
 */
final class ShopRules {

    private static final String[] KINDS = {"repair", "wash", "maintain", "laundry"};

    static void register(BackendServer srv) {
        Store st = srv.store;
        srv.route("GET", "/", r -> {
            JsonObject home = new JsonObject();
            for (String position : new String[]{"top_banners", "recom_banners", "index_notice", "index_banners"}) home.add(position, st.views(st.where("ads", "position", position)));
            List<JsonObject> shops = st.all("business");
            List<JsonObject> newest = newestFirst(shops);
            home.add("business", obj("recommend", businessViews(st, filter(shops, b -> asInt(b, "recommend") == 1)),
                    "new_business", businessViews(st, newest.subList(0, Math.min(3, newest.size()))),
                    "nearby", businessViews(st, nearest(shops, r.q("location"), "location", "lat", "lng"))));
            home.add("articles", st.views(filter(st.all("articles"), x -> asInt(x, "recommend") == 1)));
            home.add("comodities", commodityViews(st, filter(st.all("commodities"), c -> asInt(c, "recommend") == 1)));
            return home;
        });
        srv.route("GET", "/ads/*", r -> st.views(st.where("ads", "position", r.arg(0))));

        srv.route("GET", "/business", r -> businessList(st, r, null));
        srv.route("GET", "/business/#", r -> {
            JsonObject shop = st.need("business", r.arg(0), "商家");
            shop.addProperty("view", asInt(shop, "view") + 1);
            return businessView(st, shop);
        });
        srv.route("GET", "/business/*", r -> {
            for (String kind : KINDS) if (kind.equals(r.arg(0))) return businessList(st, r, kind);
            throw new HttpError(404, "没有这个服务类别");
        });
        srv.route("GET", "/business/#/services/*", r -> {
            st.need("business", r.arg(0), "商家");
            List<JsonObject> groups = filter(st.where("service_groups", "business_id", r.arg(0)), g -> same(g.get("kind"), r.arg(1)));
            return obj("groups", st.views(groups), "services", st.views(filter(st.where("services", "business_id", r.arg(0)), x -> same(x.get("kind"), r.arg(1)))));
        });

        srv.route("GET", "/mall/groups", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject top : st.where("groups", "parent_id", 0)) {
                JsonObject row = top.deepCopy();
                row.add("groups", st.views(st.where("groups", "parent_id", asInt(top, "id"))));
                rows.add(row);
            }
            return obj("rows", rows);
        });
        srv.route("GET", "/mall/commodities", r -> {
            List<JsonObject> list = st.all("commodities");
            if (r.q("groupID") != null) list = st.where("commodities", "group_id", r.q("groupID"));
            return commodityViews(st, BackendServer.page(list, r));
        });
        srv.route("GET", "/mall/commodities/collection", r -> commodityViews(st, BackendServer.page(linked(st, st.where("collection", "user_id", r.me()), "commodity_id", "commodities"), r)));
        srv.route("GET", "/mall/commodities/#", r -> {
            JsonObject c = st.need("commodities", r.arg(0), "商品");
            JsonObject v = commodityView(st, c);
            List<JsonObject> evaluations = newestFirst(st.where("evaluate", "commodity_id", r.arg(0)));
            v.addProperty("hasCollect", marked(st, "collection", r.uid, "commodity_id", r.arg(0)));
            v.addProperty("evaluateCount", evaluations.size());
            v.add("evaluates", st.views(evaluations.subList(0, Math.min(3, evaluations.size()))));
            v.add("share", share(st, asString(c, "title"), asString(c, "explain"), asString(c, "face"), "mall/commodities/" + r.arg(0)));
            return v;
        });
        // commodity 0 (the "my comments" screen asks for it): the caller's own commodity evaluations
        srv.route("GET", "/mall/commodities/0/evaluate", r -> st.views(BackendServer.page(newestFirst(filter(st.where("evaluate", "user_id", r.me()), e -> e.has("commodity_id"))), r)));
        // a collection or like is a record {user_id, <target>_id}: POST adds it, DELETE removes it
        for (String[] mark : new String[][]{{"/mall/commodities/#/collection", "commodities", "commodity_id", "collection"}, {"/journals/#/collection", "journals", "journal_id", "collection"},
                {"/journals/#/likes", "journals", "journal_id", "likes"}, {"/comments/#/likes", "comments", "comment_id", "likes"}}) {
            srv.route("POST", mark[0], r -> {
                st.need(mark[1], r.arg(0), "记录");
                if (!marked(st, mark[3], r.me(), mark[2], r.arg(0))) st.insert(mark[3], obj("user_id", r.me(), mark[2], Long.parseLong(r.arg(0)), "intime", now()));
                return null;
            });
            srv.route("DELETE", mark[0], r -> {
                int me = r.me();
                st.remove(mark[3], x -> same(x.get("user_id"), me) && same(x.get(mark[2]), r.arg(0)));
                return null;
            });
        }

        srv.route("GET", "/mall/carts", r -> map(st.where("carts", "user_id", r.me()), c -> cartView(st, c)));
        srv.route("POST", "/mall/carts", r -> {
            int me = r.me();
            JsonObject body = r.json();
            JsonObject c = st.need("commodities", asString(body, "commodityID"), "商品");
            JsonObject stock = stock(c, asInt(body, "stockID"));
            int quantity = asInt(body, "quantity");
            if (quantity < 1) throw new HttpError(400, "数量不正确");
            JsonObject cart = st.first("carts", x -> same(x.get("user_id"), me) && same(x.get("commodity_id"), c.get("id")) && asInt(x, "stock_id") == asInt(body, "stockID"));
            int total = quantity + (cart == null ? 0 : asInt(cart, "quantity"));
            if (total > surplus(c, stock)) throw new HttpError(400, "库存不足");
            if (cart == null) cart = st.insert("carts", obj("user_id", me, "commodity_id", c.get("id"), "stock_id", stock == null ? 0 : asInt(stock, "id"), "quantity", 0, "intime", now()));
            cart.addProperty("quantity", total);
            return cartView(st, cart);
        });
        srv.route("PUT", "/mall/carts/#", r -> {
            JsonObject cart = myCart(st, r);
            JsonObject c = st.need("commodities", asString(cart, "commodity_id"), "商品");
            int quantity = asInt(r.json(), "quantity");
            if (quantity < 1) throw new HttpError(400, "数量不正确");
            if (quantity > surplus(c, stock(c, asInt(cart, "stock_id")))) throw new HttpError(400, "库存不足");
            cart.addProperty("quantity", quantity);
            return cartView(st, cart);
        });
        srv.route("DELETE", "/mall/carts/#", r -> {
            JsonObject cart = myCart(st, r);
            st.remove("carts", x -> x == cart);
            return null;
        });

        srv.route("GET", "/journals", r -> feed(st, r, newestFirst(st.all("journals"))));
        srv.route("GET", "/journals/nearby", r -> feed(st, r, nearest(newestFirst(st.all("journals")), swap(r.q("location")), "location", "lat", "longX")));
        srv.route("POST", "/journals", r -> {
            JsonObject body = r.json();
            if (asString(body, "content").trim().isEmpty() && asArray(body, "pictures").size() == 0) throw new HttpError(400, "请输入内容");
            JsonObject journal = obj("user_id", r.me(), "content", asString(body, "content"), "prive", asInt(body, "prive"), "location", asObject(body, "location"),
                    "pictures", asArray(body, "pictures"), "intime", now());
            return st.insert("journals", journal).get("id");
        });
        srv.route("GET", "/journals/#", r -> {
            JsonObject j = journal(st, r);
            JsonObject v = st.view(j);
            List<JsonObject> comments = new ArrayList<>(st.where("comments", "journal_id", r.arg(0)));
            comments.sort(Comparator.comparingInt((JsonObject c) -> -st.where("likes", "comment_id", asInt(c, "id")).size()));
            comments = filter(comments, c -> st.where("likes", "comment_id", asInt(c, "id")).size() > 0);
            v.addProperty("collectionCount", st.where("collection", "journal_id", r.arg(0)).size());
            v.addProperty("hasLike", marked(st, "likes", r.uid, "journal_id", r.arg(0)));
            v.addProperty("hasFollow", marked(st, "follows", r.uid, "idol_id", asString(j, "user_id")));
            v.addProperty("hasCollect", marked(st, "collection", r.uid, "journal_id", r.arg(0)));
            v.add("at", new JsonArray());
            v.add("marvellousComments", commentViews(st, comments.subList(0, Math.min(3, comments.size())), r.uid));
            JsonObject author = st.get("users", asString(j, "user_id"));
            v.add("share", share(st, asString(author, "nick") + "的动态", asString(j, "content"), face(j), "journals/" + r.arg(0)));
            return v;
        });
        srv.route("DELETE", "/journals/#", r -> {
            JsonObject j = journal(st, r);
            if (!same(j.get("user_id"), r.me())) throw new HttpError(403, "只能删除自己的动态");
            st.remove("journals", x -> x == j);
            st.remove("comments", c -> same(c.get("journal_id"), r.arg(0)));
            st.remove("likes", x -> same(x.get("journal_id"), r.arg(0)));
            return null;
        });
        srv.route("GET", "/journals/#/comments", r -> {
            journal(st, r);
            return commentViews(st, BackendServer.page(st.where("comments", "journal_id", r.arg(0)), r), r.uid);
        });
        srv.route("POST", "/journals/#/comments", r -> {
            journal(st, r);
            String content = asString(r.json(), "content");
            if (content.trim().isEmpty()) throw new HttpError(400, "请输入评论内容");
            JsonObject c = st.insert("comments", obj("journal_id", Long.parseLong(r.arg(0)), "user_id", r.me(), "content", content, "intime", now()));
            return commentViews(st, Collections.singletonList(c), r.uid).get(0);
        });
        srv.route("GET", "/journals/#/likes", r -> {
            journal(st, r);
            return UserRules.people(st, BackendServer.page(linked(st, st.where("likes", "journal_id", r.arg(0)), "user_id", "users"), r), r.uid);
        });
        srv.route("GET", "/journals/#/complaint", r -> {
            journal(st, r);
            st.insert("complaint", obj("journal_id", Long.parseLong(r.arg(0)), "user_id", r.uid, "reason", r.q("reason"), "intime", now()));
            return null;
        });
        srv.route("GET", "/users/#/journals", r -> map(BackendServer.page(filter(newestFirst(st.where("journals", "user_id", r.arg(0))), j -> visible(j, r.uid)), r),
                j -> obj("ID", j.get("id"), "face", face(j), "content", j.get("content"), "intime", j.get("intime"), "likes", st.where("likes", "journal_id", asInt(j, "id")).size(),
                        "commentCount", st.where("comments", "journal_id", asInt(j, "id")).size(), "location", asObject(j, "location"))));
        srv.route("GET", "/users/journals/comments", r -> commentViews(st, BackendServer.page(newestFirst(st.where("comments", "user_id", r.me())), r), r.uid));
        srv.route("GET", "/users/journals/likes", r -> feed(st, r, linked(st, st.where("likes", "user_id", r.me()), "journal_id", "journals")));
    }

    // ---- shops ----

    private static JsonArray businessList(Store st, BackendServer.Req r, String kind) {
        List<JsonObject> shops = kind == null ? st.all("business") : filter(st.all("business"), b -> contains(asArray(b, "services"), kind));
        String order = r.q("tag") != null ? r.q("tag") : r.q("filter") != null ? r.q("filter") : "";
        if (order.equals("new")) shops = newestFirst(shops);
        if (order.equals("recom")) {
            shops = new ArrayList<>(shops);
            shops.sort(Comparator.comparingInt((JsonObject b) -> -asInt(b, "recommend")).thenComparingInt(b -> -asInt(b, "view")));
        }
        if (order.equals("nearby")) shops = nearest(shops, r.q("location"), "location", "lat", "lng");
        return businessViews(st, BackendServer.page(shops, r));
    }

    /** BusinessListBean and BusinissDetailBean: the shop, its address and its star from the evaluations (of 10). */
    private static JsonObject businessView(Store st, JsonObject shop) {
        JsonObject v = st.view(shop);
        v.addProperty("location_address", asString(asObject(shop, "location"), "address"));
        double sum = 0;
        List<JsonObject> evaluations = st.where("evaluate", "business_id", asInt(shop, "id"));
        for (JsonObject e : evaluations) sum += asDouble(e, "score");
        v.addProperty("star", evaluations.isEmpty() ? 0 : Math.round(sum / evaluations.size() * 10) / 10.0);
        return v;
    }

    private static JsonArray businessViews(Store st, List<JsonObject> shops) { return map(shops, b -> businessView(st, b)); }

    /** Sorted by distance from "lat,lng" to the records' place; unsorted when there is no place. */
    static List<JsonObject> nearest(List<JsonObject> list, String location, String field, String latField, String lngField) {
        double[] here = latLng(location);
        if (here == null) return list;
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingDouble(x -> distance(here, asDouble(asObject(x, field), latField), asDouble(asObject(x, field), lngField))));
        return sorted;
    }

    static double[] latLng(String location) {
        try {
            String[] parts = location.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException none) {
            return null;
        }
    }

    /** The feed's nearby query sends "lng,lat". */
    private static String swap(String location) {
        double[] p = latLng(location);
        return p == null ? null : p[1] + "," + p[0];
    }

    static double distance(double[] here, double lat, double lng) {
        double dLat = Math.toRadians(lat - here[0]), dLng = Math.toRadians(lng - here[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(here[0])) * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static JsonObject share(Store st, String title, String description, String logo, String path) {
        String url = asString(st.settings(), "share_url");
        return obj("title", title, "description", description, "logo", logo, "url", url + path, "link", "pages/index/index?path=" + path);
    }

    // ---- mall ----

    /** The stock the request names: one of the commodity's stocks, or none (0) for one without specs. */
    static JsonObject stock(JsonObject commodity, int stockId) {
        JsonArray stocks = asArray(commodity, "stocks");
        if (stocks.size() == 0) {
            if (stockId != 0) throw new HttpError(400, "商品规格不存在");
            return null;
        }
        for (JsonObject stock : objs(stocks)) if (asInt(stock, "id") == stockId) return stock;
        throw new HttpError(400, "请选择商品规格");
    }

    static int surplus(JsonObject commodity, JsonObject stock) {
        if (stock != null) return asInt(stock, "surplus");
        if (asArray(commodity, "stocks").size() == 0) return asInt(commodity, "surplus");
        int sum = 0;
        for (JsonObject s : objs(asArray(commodity, "stocks"))) sum += asInt(s, "surplus");
        return sum;
    }

    /** ShopListBean, ComoditiesListBean and ShopDetailBean: the commodity with its stock and collection counts. */
    private static JsonObject commodityView(Store st, JsonObject c) {
        JsonObject v = st.view(c);
        v.addProperty("surplus", surplus(c, null));
        v.addProperty("quantity", surplus(c, null));
        v.addProperty("collections", st.where("collection", "commodity_id", asInt(c, "id")).size());
        return v;
    }

    private static JsonArray commodityViews(Store st, List<JsonObject> list) { return map(list, c -> commodityView(st, c)); }

    /** Whether the user has a record in coll (collection, likes, follows) whose field is id. */
    static boolean marked(Store st, String coll, Integer uid, String field, Object id) {
        return uid != null && st.first(coll, x -> same(x.get("user_id"), uid) && same(x.get(field), id)) != null;
    }

    /** The records of coll that the links name by field, newest link first (links to nothing are left out). */
    static List<JsonObject> linked(Store st, List<JsonObject> links, String field, String coll) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject link : newestFirst(links)) {
            JsonObject target = has(link, field) ? st.get(coll, asString(link, field)) : null;
            if (target != null) out.add(target);
        }
        return out;
    }

    private static JsonObject myCart(Store st, BackendServer.Req r) {
        JsonObject cart = st.get("carts", r.arg(0));
        if (cart == null || !same(cart.get("user_id"), r.me())) throw new HttpError(404, "购物车记录不存在");
        return cart;
    }

    /** ShopCartListBean: the cart line with the commodity's title, face, chosen specs and price. */
    private static JsonObject cartView(Store st, JsonObject cart) {
        JsonObject c = st.get("commodities", asString(cart, "commodity_id"));
        JsonObject stock = c == null ? null : stock(c, asInt(cart, "stock_id"));
        return obj("ID", cart.get("id"), "commodity_id", cart.get("commodity_id"), "commodity_title", asString(c, "title"), "commodity_face", asString(c, "face"),
                "commodity_remark", specs(stock), "commodity_price", stock != null ? asDouble(stock, "price") : asDouble(c, "price"), "quantity", cart.get("quantity"));
    }

    static String specs(JsonObject stock) {
        List<String> values = new ArrayList<>();
        if (stock != null) for (JsonElement e : asArray(stock, "specis")) values.add(e.getAsString());
        return String.join(" ", values);
    }

    // ---- feed ----

    /** Private journals are shown to their author only. */
    static boolean visible(JsonObject journal, Integer viewer) {
        return asInt(journal, "prive") != 1 || (viewer != null && same(journal.get("user_id"), viewer));
    }

    private static JsonObject journal(Store st, BackendServer.Req r) {
        JsonObject j = st.get("journals", r.arg(0));
        if (j == null || !visible(j, r.uid)) throw new HttpError(404, "动态不存在");
        return j;
    }

    private static String face(JsonObject journal) {
        return asArray(journal, "pictures").size() > 0 ? asArray(journal, "pictures").get(0).getAsString() : "";
    }

    /** FindListBean: each visible journal with its first picture, like count and author. */
    private static JsonArray feed(Store st, BackendServer.Req r, List<JsonObject> journals) {
        return map(BackendServer.page(filter(journals, x -> visible(x, r.uid)), r), j -> {
            JsonObject v = st.view(j);
            v.addProperty("face", face(j));
            v.addProperty("likes", st.where("likes", "journal_id", asInt(j, "id")).size());
            return v;
        });
    }

    private static JsonArray commentViews(Store st, List<JsonObject> comments, Integer viewer) {
        return map(comments, c -> {
            JsonObject v = st.view(c);
            v.addProperty("currentLike", marked(st, "likes", viewer, "comment_id", asInt(c, "id")));
            return v;
        });
    }
}
