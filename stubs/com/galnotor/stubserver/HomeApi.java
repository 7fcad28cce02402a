// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Home area: the home screen's data (transport 1) and the organization search by name
 * (transport 2), plus the images the home data names. The home data is computed from the caller:
 * the notice only for a logged-in user, the loan panel from the user's latest order (kept by
 * {@link OrderApi.Orders}), or, without one, from the school whose Wi-Fi the request names
 * (school_mac). Customer service, banners and organizations come from seed_home.json.
 */
public final class HomeApi {

    private HomeApi() {
    }

    /** The home area's state, read from seed_home.json. Reach it with {@code state.area(HomeApi.Home.class)}. */
    public static final class Home {
        /** Customer service; tests may change them. */
        public String phone;
        public String email;
        final JsonArray banner;
        final JsonObject notice;
        final JsonObject statusImg;
        final JsonObject guide;
        final List<JsonObject> orgs = new ArrayList<>();

        public Home() {
            JsonObject seed = readSeed();
            JsonObject cs = seed.getAsJsonObject("customer_service");
            phone = cs.get("phone").getAsString();
            email = cs.get("email").getAsString();
            banner = seed.getAsJsonArray("banner");
            notice = seed.getAsJsonObject("notice");
            statusImg = seed.getAsJsonObject("status_img");
            guide = seed.getAsJsonObject("guide");
            for (JsonElement e : seed.getAsJsonArray("orgs")) {
                orgs.add(e.getAsJsonObject());
            }
        }

        /** The organization whose school Wi-Fi has this MAC (case-insensitive), or null. */
        JsonObject orgByMac(String mac) {
            if (mac == null || mac.trim().isEmpty()) {
                return null;
            }
            for (JsonObject org : orgs) {
                if (org.has("schoolMac") && org.get("schoolMac").getAsString().equalsIgnoreCase(mac.trim())) {
                    return org;
                }
            }
            return null;
        }

        /** The organizations whose full or short name contains the keyword; none for a blank keyword. */
        List<JsonObject> search(String keyword) {
            List<JsonObject> found = new ArrayList<>();
            if (keyword == null || keyword.trim().isEmpty()) {
                return found;
            }
            String k = keyword.trim().toLowerCase();
            for (JsonObject org : orgs) {
                if (org.get("orgName").getAsString().toLowerCase().contains(k)
                        || org.get("shortName").getAsString().toLowerCase().contains(k)) {
                    found.add(org);
                }
            }
            return found;
        }

        private static JsonObject readSeed() {
            return ServerState.readSeed("seed_home.json");
        }
    }

    static void register(StubServer server) {
        server.route("/front/app/index", HomeApi::index);
        server.route("/front/orgs/list/byName", HomeApi::searchOrgs);
        server.routePrefix("/static/home/", HomeApi::image);
    }

    /** Form school_mac (only when the phone knows its Wi-Fi) → customer service, banners, notice, loan panel. */
    static Response index(Request req, ServerState state) {
        Home home = state.area(Home.class);
        Users.User user = state.area(Users.class).current(req);
        OrderApi.Orders.Order order = user == null ? null : latestOrder(state, user);

        JsonObject data = new JsonObject();
        JsonObject cs = new JsonObject();
        cs.addProperty("phone", home.phone);
        cs.addProperty("email", home.email);
        data.add("customer_service", cs);

        JsonArray banner = new JsonArray();
        for (JsonElement e : home.banner) {
            JsonObject b = new JsonObject();
            b.addProperty("img", absolute(req, e.getAsJsonObject().get("img").getAsString()));
            b.addProperty("url", e.getAsJsonObject().get("url").getAsString());
            banner.add(b);
        }
        data.add("banner", banner);

        if (user != null) {
            JsonObject notice = new JsonObject();
            if (order != null && isOpen(order)) {
                notice.addProperty("content", "您的分期订单" + order.lid + "：" + order.statusDesp);
            } else {
                notice.addProperty("content", String.format(home.notice.get("content").getAsString(), user.name));
            }
            notice.addProperty("url", home.notice.get("url").getAsString());
            data.add("notice", notice);
        }

        data.add("loan", order != null && isOpen(order) ? orderPanel(req, home, order) : schoolPanel(req, home));
        return Response.t1ok(data);
    }

    /**
     * The user's latest order (the orders area's, seeded ones included), or null. The only place
     * the home panel reads orders from.
     */
    static OrderApi.Orders.Order latestOrder(ServerState state, Users.User user) {
        List<OrderApi.Orders.Order> orders = OrderApi.orders(state, user).of(user.uid);
        return orders.isEmpty() ? null : orders.get(0);
    }

    /** A finished order leaves the panel free for a new application. */
    private static boolean isOpen(OrderApi.Orders.Order o) {
        return !OrderApi.Orders.FINISHED.equals(o.status);
    }

    /**
     * Status "0" (no loan going on): the school the request's Wi-Fi belongs to, with an apply
     * button for it; without one, the application guide. The scan button always comes second.
     */
    private static JsonObject schoolPanel(Request req, Home home) {
        JsonObject loan = panel(req, home, "0");
        JsonObject org = home.orgByMac(req.param("school_mac"));
        JsonArray buttons = new JsonArray();
        if (org != null) {
            loan.addProperty("school_name", org.get("orgName").getAsString());
            loan.addProperty("school_id", org.get("id").getAsString());
            loan.addProperty("status_desp", "已识别您所在的学校/机构");
            buttons.add(button("立即申请", "powerfulfin://apply?oid=" + org.get("id").getAsString(), "1"));
        } else {
            loan.addProperty("school_name", "");
            loan.addProperty("school_id", "");
            loan.addProperty("status_desp", "");
            buttons.add(button(home.guide.get("name").getAsString(), home.guide.get("url").getAsString(), "1"));
        }
        buttons.add(button("扫码申请", "powerfulfin://qrapply", "2"));
        loan.addProperty("remark", "");
        loan.add("buttons", buttons);
        return loan;
    }

    /**
     * The latest open order: status "2" with the next bill while repaying, else "1" (in review)
     * with the step the order waits for as its buttons.
     */
    private static JsonObject orderPanel(Request req, Home home, OrderApi.Orders.Order o) {
        boolean repaying = OrderApi.Orders.REPAYING.equals(o.status) || OrderApi.Orders.OVERDUE.equals(o.status);
        JsonObject loan = panel(req, home, repaying ? "2" : "1");
        loan.addProperty("status_desp", o.statusDesp);
        loan.addProperty("school_name", o.orgName);
        loan.addProperty("school_id", o.orgId);
        String detail = "powerfulfin://loandetail?lid=" + o.lid;
        JsonArray buttons = new JsonArray();
        if (repaying) {
            OrderApi.Orders.Bill bill = o.payableBill();
            loan.addProperty("repay_date", bill == null ? "" : bill.dueDate);
            loan.addProperty("repay_money", bill == null ? "" : bill.amount);
            loan.addProperty("is_overdue", OrderApi.Orders.OVERDUE.equals(o.status) ? "1" : "0");
            loan.addProperty("remark", bill == null ? "" : "第" + bill.period + "/" + bill.periods + "期");
            buttons.add(button("立即还款", "powerfulfin://repay?lid=" + o.lid, "1"));
            buttons.add(button("还款计划", "powerfulfin://repaylist?lid=" + o.lid, "2"));
        } else {
            loan.addProperty("remark", o.auditOpinion);
            if (OrderApi.Orders.WAIT_SUBMIT.equals(o.status)) {
                buttons.add(button("继续申请", "powerfulfin://apply?oid=" + o.orgId, "1"));
            } else if (!o.signed && !o.url.isEmpty()) {
                // the contract to sign or the video to record: the same link as the order's row
                buttons.add(button(o.contractButton, o.url, "1"));
                buttons.add(button("查看详情", detail, "2"));
            } else if (OrderApi.Orders.APPROVED.equals(o.status)) {
                buttons.add(button("绑定银行卡", "powerfulfin://editbank?lid=" + o.lid, "1"));
                buttons.add(button("查看详情", detail, "2"));
            } else {
                buttons.add(button("查看详情", detail, "1"));
            }
        }
        loan.add("buttons", buttons);
        return loan;
    }

    /** A panel of the given status with that status's images. */
    private static JsonObject panel(Request req, Home home, String status) {
        JsonObject loan = new JsonObject();
        loan.addProperty("status", status);
        String img = home.statusImg.get(status).getAsString();
        loan.addProperty("status_img_2x", absolute(req, img + "_2x.png"));
        loan.addProperty("status_img_3x", absolute(req, img + "_3x.png"));
        return loan;
    }

    private static JsonObject button(String name, String url, String style) {
        JsonObject b = new JsonObject();
        b.addProperty("name", name);
        b.addProperty("url", url);
        b.addProperty("style", style);
        return b;
    }

    /** A path on the host the request came to. */
    private static String absolute(Request req, String path) {
        return req.scheme() + "://" + req.host() + path;
    }

    /**
     * Form keyword/orgName, lat, lng, page (from 1), pagesize → data: the page of organizations
     * whose name contains the keyword, as a bare array.
     */
    static Response searchOrgs(Request req, ServerState state) {
        Home home = state.area(Home.class);
        boolean isLogin = state.area(Users.class).current(req) != null;
        String keyword = req.param("orgName") != null ? req.param("orgName") : req.param("keyword");
        List<JsonObject> found = home.search(keyword);
        int page = Math.max(1, intParam(req, "page", 1));
        int size = Math.max(1, intParam(req, "pagesize", 10));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject org = new JsonObject();
            for (Map.Entry<String, JsonElement> e : found.get(i).entrySet()) {
                if (!e.getKey().equals("schoolMac")) {
                    org.add(e.getKey(), e.getValue());
                }
            }
            data.add(org);
        }
        return Response.t2ok(isLogin, data);
    }

    private static int intParam(Request req, String name, int fallback) {
        try {
            return Integer.parseInt(req.param(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A small solid PNG for each image path the home data names, its colour taken from the name. */
    static Response image(Request req, ServerState state) throws IOException {
        String name = req.pathTail();
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Response(200, "image/png", out.toByteArray());
    }
}
