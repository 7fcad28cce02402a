// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Loan application, part 1: the face check config (also the option lists of the okhttp path),
 * the verified identity after the face check, the saved identity, picture upload and the
 * pictures' view addresses, the identity submit that creates the order, the step status
 * of the data check, the emergency contact, the location and distance to the school
 * and the phone book upload. Answers come from {@link Profiles}, one {@link Profiles.Profile} per user,
 * the orders of {@link OrderApi.Orders}, the cards of {@link CardApi.Cards} and the organizations of
 * {@link HomeApi.Home}.
 *
 * <p>Transport 1 (PostRequest, JSON or form body, code "0") and transport 2 (okhttp form, code 0 with
 * msg and isLogin) are both used, in places on the same path: /front/faceIdentify/uConfig answers a
 * JSON body (the face config) on transport 1 and a form body (the option lists) on transport 2.
 */
public final class LoanIdApi {

    /** Host of the pictures' view addresses; GET {@link #VIEW_PREFIX}&lt;ossXDURL&gt; serves the file. */
    static final String VIEW_PREFIX = "/oss/";
    static final String VIEW_HOST = "https://svc.app.loanapp.example";

    /** Similarity the identity submit needs, as the app checks it. */
    static final double MIN_SIMILARITY = 0.7;

    /** A 1x1 PNG: the pictures of the identities the server makes up. */
    private static final byte[] BLANK_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private LoanIdApi() {
    }

    /**
     * The users' loan profiles and the uploaded pictures. Reach it with
     * {@code state.area(LoanIdApi.Profiles.class)}; tests change a profile (face result, similarity,
     * steps) before they drive the app.
     */
    public static final class Profiles {

        /** One identity: what the face check read from the ID card, or what the user saved. */
        public static final class Identity {
            public String full_name = "";
            public String identity_number = "";
            public String nationality = "";
            public String issuing_authority = "";
            public String address = "";
            public String start_date = "";
            public String end_date = "";
            /** Upload paths (ossXDURL) of the front and back photo and of the live photo. */
            public String front = "";
            public String back = "";
            public String photo_living = "";
            /** Similarity of the live face and the ID photo, e.g. "0.92". */
            public String be_idcard = "";

            public Identity copy() {
                Identity i = new Identity();
                i.full_name = full_name;
                i.identity_number = identity_number;
                i.nationality = nationality;
                i.issuing_authority = issuing_authority;
                i.address = address;
                i.start_date = start_date;
                i.end_date = end_date;
                i.front = front;
                i.back = back;
                i.photo_living = photo_living;
                i.be_idcard = be_idcard;
                return i;
            }
        }

        /** One uploaded file. */
        public static final class Picture {
            public final int uid;
            public final String path;
            public final String contentType;
            public final byte[] data;

            Picture(int uid, String path, String contentType, byte[] data) {
                this.uid = uid;
                this.path = path;
                this.contentType = contentType;
                this.data = data;
            }
        }

        /** One user's steps of the loan application. A step's status is 2 when done, 0 when not. */
        public static final class Profile {
            public final int uid;

            /** What the face check service found for this person (the card it read, the similarity). */
            public Identity verified;
            /** The face check's result: 2 passed, 3 not passed. */
            public int faceResult = 2;
            /** The last face config issued; the bizId is asked back when the face check's identity is fetched. */
            public String verifyToken;
            public String bizId;
            /** Set when the face check's identity was fetched for the issued bizId with a passed check. */
            public boolean facePassed;

            /** The identity the submit saved, null before. */
            public Identity saved;

            public int contact;
            public int work;
            public int phonebook;

            /** Emergency contact: marriage status as the 1-based place in the list, 0 unknown. */
            public int marriageStatus;
            public String contact1 = "";
            public String contact1Relation = "";
            public String contact1Phone = "";

            /** The phone book last uploaded: one object per contact. */
            public JsonArray phonebookList = new JsonArray();

            /** The last location sent. */
            public String lat = "";
            public String lng = "";

            Profile(int uid) {
                this.uid = uid;
            }
        }

        private final Map<Integer, Profile> byUid = new LinkedHashMap<>();
        private final Map<String, Picture> pictures = new LinkedHashMap<>();
        private int nextPicture = 1;
        private int nextBiz = 1;
        private JsonObject seed;

        /** The user's profile, made the first time (with the identity the face check will find). */
        public Profile of(int uid) {
            Profile p = byUid.get(uid);
            if (p == null) {
                p = new Profile(uid);
                p.verified = madeUpIdentity(uid);
                byUid.put(uid, p);
            }
            return p;
        }

        /** An uploaded file by its upload path, or null. */
        public Picture picture(String path) {
            return path == null ? null : pictures.get(path);
        }

        Picture store(int uid, String folder, String ext, String contentType, byte[] data) {
            String path = folder + "/" + uid + "/" + (nextPicture++) + ext;
            Picture pic = new Picture(uid, path, contentType, data);
            pictures.put(path, pic);
            return pic;
        }

        String newBizId(int uid) {
            return "BIZ" + uid + "-" + (nextBiz++);
        }

        /**
         * The identity on the card of a user the server has no record of: the seed's person, with an
         * ID number of the seed's region and birth date and a sequence from the uid, and blank photos.
         */
        private Identity madeUpIdentity(int uid) {
            JsonObject s = seed().getAsJsonObject("identity");
            Identity i = new Identity();
            i.full_name = s.get("full_name").getAsString();
            i.identity_number = idNumber(s.get("id_prefix").getAsString(), uid);
            i.nationality = s.get("nationality").getAsString();
            i.issuing_authority = s.get("issuing_authority").getAsString();
            i.address = s.get("address").getAsString();
            i.start_date = s.get("start_date").getAsString();
            i.end_date = s.get("end_date").getAsString();
            i.be_idcard = s.get("be_idcard").getAsString();
            i.front = store(uid, "idcard", ".png", "image/png", BLANK_PNG).path;
            i.back = store(uid, "idcard", ".png", "image/png", BLANK_PNG).path;
            i.photo_living = store(uid, "face", ".png", "image/png", BLANK_PNG).path;
            return i;
        }

        /** seed_loan1.json beside this class, read once. */
        JsonObject seed() {
            if (seed == null) {
                seed = ServerState.readSeed("seed_loan1.json");
            }
            return seed;
        }
    }

    static void register(StubServer server) {
        server.route("/front/faceIdentify/uConfig", LoanIdApi::config);
        server.route("/front/faceIdentify/getUserRealInfo", LoanIdApi::realInfo);
        server.route("/front/loans/query/userInfo", LoanIdApi::savedInfo);
        server.route("/image/uploadToOSS", LoanIdApi::upload);
        server.routePrefix(VIEW_PREFIX, LoanIdApi::view);
        server.route("/front/loans/submit/user/form", LoanIdApi::submitIdentity);
        server.route("/front/user/userstatus", LoanIdApi::status);
        server.route("/app/v1/user/usercontact", LoanIdApi::saveContact);
        server.route("/app/v1/user/userlocation", LoanIdApi::location);
        server.route("/front/loans/submitUserPhoneBook", LoanIdApi::uploadPhonebook);
    }

    // ---- face config (transport 1, JSON body) / option lists (transport 2, form body) ----

    static Response config(Request req, ServerState state) {
        boolean json = req.jsonObject() != null;
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return notLoggedIn(json);
        }
        Profiles profiles = state.area(Profiles.class);
        Profiles.Profile p = profiles.of(user.uid);
        if (!json) {
            JsonObject seed = profiles.seed();
            JsonObject data = new JsonObject();
            for (String key : new String[]{"marital_status", "relations", "highest_education", "profession",
                    "profession_xueli", "work_profession"}) {
                data.add(key, seed.get(key).deepCopy());
            }
            return Response.t2ok(true, data);
        }
        p.verifyToken = UUID.randomUUID().toString().replace("-", "");
        p.bizId = profiles.newBizId(user.uid);
        p.facePassed = false;
        OrderApi.Orders.Order latest = latestOrder(state, user.uid);
        JsonObject data = new JsonObject();
        data.addProperty("verifyToken", p.verifyToken);
        data.addProperty("bizId", p.bizId);
        data.addProperty("verified", p.saved != null ? "1" : "0");
        data.addProperty("requestId", UUID.randomUUID().toString());
        data.addProperty("order", latest == null ? "" : latest.lid);
        return Response.t1ok(data);
    }

    // ---- the identity the face check found, for the bizId it was issued with ----

    static Response realInfo(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return notLoggedIn(true);
        }
        Profiles.Profile p = state.area(Profiles.class).of(user.uid);
        String bizId = req.param("bizId");
        if (p.bizId == null || !p.bizId.equals(bizId)) {
            return Response.t1("1", "未找到本次人脸识别的结果，请重新识别", null);
        }
        p.facePassed = p.faceResult == 2;
        return Response.t1ok(userInfo(p.verified, p.faceResult));
    }

    // ---- the saved identity (transport 2) ----

    static Response savedInfo(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return notLoggedIn(false);
        }
        Profiles.Profile p = state.area(Profiles.class).of(user.uid);
        String orderId = req.param("orderId");
        if (orderId != null && !orderId.isEmpty() && order(state, user.uid, orderId) == null) {
            return Response.t2(1, "当前订单不存在", true, null);
        }
        if (p.saved == null) {
            return Response.t2(1, "您还没有提交身份信息", true, null);
        }
        return Response.t2ok(true, userInfo(p.saved, 2));
    }

    // ---- picture upload (transport 1, multipart "file") and the view address ----

    static Response upload(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return notLoggedIn(true);
        }
        Request.Part file = req.files().get("file");
        if (file == null || file.data.length == 0) {
            return Response.t1("1", "请选择要上传的图片", null);
        }
        String name = file.filename == null ? "" : file.filename.toLowerCase(Locale.ROOT);
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String type = file.contentType == null ? "image/jpeg" : file.contentType;
        Profiles.Picture pic = state.area(Profiles.class).store(user.uid, "upload", ext, type, file.data);
        JsonObject data = new JsonObject();
        data.addProperty("viewURL", viewUrl(pic.path));
        data.addProperty("ossXDURL", pic.path);
        data.addProperty("type", "");
        return Response.t1ok(data);
    }

    static Response view(Request req, ServerState state) {
        Profiles.Picture pic = state.area(Profiles.class).picture(req.pathTail());
        if (pic == null) {
            return Response.text(404, "no picture " + req.pathTail());
        }
        return new Response(200, pic.contentType, pic.data);
    }

    // ---- identity submit (transport 1, form field "param" = JSON); answers the orderId ----

    static Response submitIdentity(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return notLoggedIn(true);
        }
        JsonObject param;
        try {
            param = JsonParser.parseString(req.param("param") == null ? "" : req.param("param")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Response.t1("1", "参数错误", null);
        }
        Profiles profiles = state.area(Profiles.class);
        Profiles.Profile p = profiles.of(user.uid);
        if (!p.facePassed && p.saved == null) {
            return Response.t1("1", "请先完成人脸识别", null);
        }
        double score = number(str(param, "faceRecoSocre"));
        if (!(score >= MIN_SIMILARITY)) {
            return Response.t1("1", "人脸识别匹配度不足70%，请重新识别", null);
        }
        String idNo = str(param, "idNo");
        if (str(param, "custName").isEmpty() || (idNo.length() != 15 && idNo.length() != 18)) {
            return Response.t1("1", "请填写正确的姓名和身份证号", null);
        }
        if (!ownPicture(profiles, user.uid, str(param, "sfzzmz")) || !ownPicture(profiles, user.uid, str(param, "sfzfmz"))) {
            return Response.t1("1", "请上传身份证正反面照片", null);
        }
        String orderId = str(param, "orderId");
        String orgId = str(param, "orgId");
        String channelType = str(param, "channelType");
        OrderApi.Orders.Order order = null;
        if (!orderId.isEmpty()) {
            order = order(state, user.uid, orderId);
            if (order == null) {
                return Response.t1("1", "当前订单不存在", null);
            }
        } else if (!orgId.isEmpty()) {
            order = createOrder(state, user, orgId, channelType);
        }

        Profiles.Identity saved = new Profiles.Identity();
        saved.full_name = str(param, "custName");
        saved.identity_number = idNo;
        saved.nationality = str(param, "nationality");
        saved.issuing_authority = str(param, "issuing_authority");
        saved.address = str(param, "address");
        saved.start_date = str(param, "start_date");
        saved.end_date = str(param, "idCardExpiresEnd");
        saved.front = str(param, "sfzzmz");
        saved.back = str(param, "sfzfmz");
        saved.photo_living = str(param, "htzp");
        saved.be_idcard = str(param, "faceRecoSocre");
        p.saved = saved;
        if (order != null) {
            order.fullName = saved.full_name;
        }
        return Response.t1ok(order == null ? "" : order.lid);
    }

    /** The identity submit's new order, at the organization the user applies to. */
    static OrderApi.Orders.Order createOrder(ServerState state, Users.User user, String orgId, String channelType) {
        JsonObject org = org(state, orgId);
        String orgName = org == null ? "" : org.get("orgName").getAsString();
        return state.area(OrderApi.Orders.class).create(user, orgId, orgName, channelType);
    }

    // ---- step status (transport 2) ----

    static Response status(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return notLoggedIn(false);
        }
        Profiles.Profile p = state.area(Profiles.class).of(user.uid);
        OrderApi.Orders.Order latest = latestOrder(state, user.uid);
        boolean loaning = false;
        boolean repaying = false;
        for (OrderApi.Orders.Order o : state.area(OrderApi.Orders.class).of(user.uid)) {
            String s = o.status;
            loaning |= OrderApi.Orders.SUBMITTED.equals(s) || OrderApi.Orders.APPROVED.equals(s)
                    || OrderApi.Orders.REPAYING.equals(s) || OrderApi.Orders.OVERDUE.equals(s);
            repaying |= OrderApi.Orders.REPAYING.equals(s) || OrderApi.Orders.OVERDUE.equals(s);
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_real", p.saved != null ? 2 : 0);
        data.addProperty("user_bank", state.area(CardApi.Cards.class).debit(user.uid) != null ? 2 : 0);
        data.addProperty("user_contact", p.contact);
        data.addProperty("user_work", p.work);
        data.addProperty("user_phonebook", p.phonebook);
        data.addProperty("user_loaning", loaning);
        // the card that repays a running loan cannot be changed
        data.addProperty("user_bank_disable", repaying);
        data.addProperty("orderId", latest == null ? "" : latest.lid);
        data.addProperty("channelType", latest == null ? "" : latest.channelType);
        return Response.t2ok(true, data);
    }

    // ---- emergency contact (transport 2, part 4) ----

    static Response saveContact(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return notLoggedIn(false);
        }
        Profiles profiles = state.area(Profiles.class);
        Profiles.Profile p = profiles.of(user.uid);
        int marriage = (int) number(req.param("marriage_status"));
        int choices = profiles.seed().getAsJsonArray("marital_status").size();
        if (marriage < 1 || marriage > choices) {
            return Response.t2(1, "请选择婚姻状况", true, null);
        }
        String name = trim(req.param("contact1"));
        String relation = trim(req.param("contact1_relation"));
        String phone = trim(req.param("contact1_phone")).replaceAll("[\\s-]", "");
        if (name.isEmpty() || relation.isEmpty()) {
            return Response.t2(1, "请填写联系人姓名和关系", true, null);
        }
        if (!phone.matches("1\\d{10}")) {
            return Response.t2(1, "联系人手机号格式不正确", true, null);
        }
        if (phone.equals(user.phone)) {
            return Response.t2(1, "联系人手机号不能是本人手机号", true, null);
        }
        p.marriageStatus = marriage;
        p.contact1 = name;
        p.contact1Relation = relation;
        p.contact1Phone = phone;
        p.contact = 2;
        return Response.t2ok(true, null);
    }

    // ---- location and the distance to the school (transport 2) ----

    static Response location(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return notLoggedIn(false);
        }
        Profiles profiles = state.area(Profiles.class);
        Profiles.Profile p = profiles.of(user.uid);
        double lat = number(req.param("lat"));
        double lng = number(req.param("lng"));
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            return Response.t2(1, "定位失败，请打开定位后重试", true, null);
        }
        String oid = trim(req.param("oid"));
        OrderApi.Orders.Order latest = latestOrder(state, user.uid);
        if (oid.isEmpty() && latest != null) {
            oid = latest.orgId;
        }
        JsonObject org = org(state, oid);
        if (org == null) {
            return Response.t2(1, "未找到您申请的学校", true, null);
        }
        p.lat = req.param("lat");
        p.lng = req.param("lng");
        double km = distanceKm(lat, lng, org.get("orgLat").getAsDouble(), org.get("orgLng").getAsDouble());
        JsonObject data = new JsonObject();
        data.addProperty("uid", String.valueOf(user.uid));
        data.addProperty("org_name", org.get("orgName").getAsString());
        data.addProperty("oid", oid);
        data.addProperty("channel", latest == null ? "" : latest.channelType);
        data.addProperty("address", nearestPlace(profiles, lat, lng));
        data.addProperty("location", String.format(Locale.ROOT, "%.4f, %.4f", lat, lng));
        data.addProperty("distance", km < 1 ? Math.round(km * 1000) + "米" : String.format(Locale.ROOT, "%.1f公里", km));
        data.addProperty("ip_address", "");
        data.addProperty("create_time", OrderApi.Orders.now());
        return Response.t2ok(true, data);
    }

    // ---- phone book upload (transport 1, form field "phonebook" = JSON list) ----

    static Response uploadPhonebook(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return notLoggedIn(true);
        }
        JsonElement list;
        try {
            list = JsonParser.parseString(req.param("phonebook") == null ? "" : req.param("phonebook"));
        } catch (RuntimeException e) {
            list = null;
        }
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return Response.t1("1", "通讯录为空", null);
        }
        Profiles.Profile p = state.area(Profiles.class).of(user.uid);
        p.phonebookList = list.getAsJsonArray();
        p.phonebook = 2;
        return Response.t1ok(null);
    }

    // ---- helpers ----

    private static Response notLoggedIn(boolean transport1) {
        return transport1 ? Response.t1("401", "请先登录", null) : Response.t2(401, "请先登录", false, null);
    }

    /** LoanPUserInfoEntity of an identity, with the face check's state. */
    private static JsonObject userInfo(Profiles.Identity i, int userReal) {
        JsonObject o = new JsonObject();
        o.addProperty("user_real", userReal);
        o.addProperty("be_idcard", i.be_idcard);
        o.addProperty("full_name", i.full_name);
        o.addProperty("identity_number", i.identity_number);
        o.addProperty("nationality", i.nationality);
        o.addProperty("issuing_authority", i.issuing_authority);
        o.addProperty("address", i.address);
        o.addProperty("start_date", i.start_date);
        o.addProperty("end_date", i.end_date);
        o.addProperty("idcard_information_pic", i.front);
        o.addProperty("idcard_national_pic", i.back);
        o.addProperty("idcard_information_pic_url", i.front.isEmpty() ? "" : viewUrl(i.front));
        o.addProperty("idcard_national_pic_url", i.back.isEmpty() ? "" : viewUrl(i.back));
        o.addProperty("photo_living", i.photo_living);
        return o;
    }

    static String viewUrl(String path) {
        return VIEW_HOST + VIEW_PREFIX + path;
    }

    private static boolean ownPicture(Profiles profiles, int uid, String path) {
        Profiles.Picture pic = profiles.picture(path);
        return pic != null && pic.uid == uid;
    }

    private static OrderApi.Orders.Order latestOrder(ServerState state, int uid) {
        List<OrderApi.Orders.Order> orders = state.area(OrderApi.Orders.class).of(uid);
        return orders.isEmpty() ? null : orders.get(0);
    }

    private static OrderApi.Orders.Order order(ServerState state, int uid, String lid) {
        return state.area(OrderApi.Orders.class).get(uid, lid);
    }

    /** An organization of the home area's list by its id, or null. */
    private static JsonObject org(ServerState state, String oid) {
        if (oid == null || oid.isEmpty()) {
            return null;
        }
        for (JsonObject o : state.area(HomeApi.Home.class).orgs) {
            if (o.get("id").getAsString().equals(oid.trim())) {
                return o;
            }
        }
        return null;
    }

    private static String nearestPlace(Profiles profiles, double lat, double lng) {
        String best = "";
        double bestKm = Double.MAX_VALUE;
        for (JsonElement e : profiles.seed().getAsJsonArray("places")) {
            JsonObject o = e.getAsJsonObject();
            double km = distanceKm(lat, lng, o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
            if (km < bestKm) {
                bestKm = km;
                best = o.get("name").getAsString();
            }
        }
        return best;
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** An 18-digit ID number: 14 digits of region and birth date, a 3-digit sequence, the check digit. */
    static String idNumber(String prefix14, int uid) {
        String body = prefix14 + String.format(Locale.ROOT, "%03d", uid % 1000);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) {
            sum += (body.charAt(k) - '0') * weights[k];
        }
        return body + "10X98765432".charAt(sum % 11);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** A decimal parameter, NaN when missing or not a number. */
    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
