// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Loan application, part 2: the degree and work data (load and submit), the province / city / area
 * lists of the address picker (ProtocalManagerV2 path), the existing order for editing, the
 * pre-apply config of an organization (its courses and products), the trial calculation,
 * the application submit, and the video contract: its script, the video upload and
 * the confirm. Courses, products and address lists come from seed_loan2.json, organizations from
 * {@link HomeApi.Home}, orders from {@link OrderApi.Orders}; the degree data and the videos are kept
 * in {@link Applies}.
 *
 * <p>Transport 1 (PostRequest, code "0"): the order for editing, the trial calculation, the
 * application submit, the degree submit. Transport 2 (okhttp / ProtocalManagerV2, code 0 with msg
 * and isLogin): the pre-apply config, the degree load, the address lists, the video script, the
 * video upload, the video confirm.
 */
public final class LoanApplyApi {

    private LoanApplyApi() {
    }

    /**
     * The area's state: every user's degree and work data as last saved, and the uploaded videos.
     * Reach it with {@code state.area(LoanApplyApi.Applies.class)}.
     */
    public static final class Applies {

        /** One uploaded video. */
        public static final class Video {
            public final int uid;
            public final String path;
            public final byte[] data;
            /** The order it was confirmed for, or null while unconfirmed. */
            public String lid;

            Video(int uid, String path, byte[] data) {
                this.uid = uid;
                this.path = path;
                this.data = data;
            }
        }

        /** Degree and work data by uid, with the field names of the load reply (LoanDegreeEntity). */
        private final Map<Integer, JsonObject> degrees = new LinkedHashMap<>();
        private final Map<String, Video> videos = new LinkedHashMap<>();
        private int nextVideo = 1;

        /** The user's saved degree and work data, or null before the first save. */
        public JsonObject degree(int uid) {
            return degrees.get(uid);
        }

        public void saveDegree(int uid, JsonObject degree) {
            degrees.put(uid, degree);
        }

        /** An uploaded video by its path, or null. */
        public Video video(String path) {
            return path == null ? null : videos.get(path);
        }

        /** The videos confirmed for an order, in upload order. */
        public List<Video> videosOf(String lid) {
            List<Video> list = new ArrayList<>();
            for (Video v : videos.values()) {
                if (lid != null && lid.equals(v.lid)) {
                    list.add(v);
                }
            }
            return list;
        }

        Video storeVideo(int uid, String ext, byte[] data) {
            Video v = new Video(uid, "video/" + uid + "/" + (nextVideo++) + ext, data);
            videos.put(v.path, v);
            return v;
        }
    }

    /** seed_loan2.json, read once per JVM (it is never changed). */
    private static JsonObject seed;

    static synchronized JsonObject seed() {
        if (seed == null) {
            seed = ServerState.readSeed("seed_loan2.json");
        }
        return seed;
    }

    static void register(StubServer server) {
        server.route("/front/loans/query/userPosition", LoanApplyApi::degree);
        server.route("/front/loans/submit/position/form", LoanApplyApi::submitDegree);
        server.route("/app/v1/area/province", LoanApplyApi::provinces);
        server.route("/app/v1/area/city", LoanApplyApi::cities);
        server.route("/app/v1/area/area", LoanApplyApi::areas);
        server.route("/front/loans/query/order", LoanApplyApi::order);
        server.route("/front/loans/submit/queryClass", LoanApplyApi::preApply);
        server.route("/front/loans/calc/no", LoanApplyApi::calculate);
        server.route("/front/loans/submit/order/from", LoanApplyApi::submitApplication);
        server.route("/app/v1/loan/videoconfig", LoanApplyApi::videoScript);
        server.route("/app/v1/pic/upload", LoanApplyApi::uploadVideo);
        server.route("/app/v1/loan/videosure", LoanApplyApi::confirmVideo);
    }

    // ---- degree and work data ----

    /** Transport 2: the caller's saved degree and work data; an empty object before any save. */
    static Response degree(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return Response.t2(401, "请先登录", false, null);
        }
        JsonObject saved = state.area(Applies.class).degree(user.uid);
        return Response.t2ok(true, saved == null ? new JsonObject() : saved);
    }

    /**
     * Transport 1, form field "param" = JSON: checks and saves the degree and the block of the
     * working status (1 job, 2 student, 3 unemployed); the data check's work step is then done.
     */
    static Response submitDegree(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return Response.t1("401", "请先登录", null);
        }
        JsonObject p = param(req);
        if (p == null) {
            return Response.t1("1", "参数错误", null);
        }
        String edu = str(p, "indivEdu");
        String position = str(p, "positionOpt");
        String status = str(p, "working_status");
        if (!edu.matches("00|10|20|30|40")) {
            return Response.t1("1", "请选择最高学历", null);
        }
        if (!position.matches("10|20|40|50")) {
            return Response.t1("1", "请选择工作类型", null);
        }
        String income = str(p, "indivMthInc");
        JsonObject d = new JsonObject();
        d.addProperty("uid", String.valueOf(user.uid));
        d.addProperty("highest_education", edu);
        d.addProperty("profession", position);
        d.addProperty("working_status", status);
        d.addProperty("monthly_income", income);
        String eduPic = str(p, "eduPic");
        d.addProperty("edu_pic", eduPic);
        LoanIdApi.Profiles.Picture pic = state.area(LoanIdApi.Profiles.class).picture(eduPic);
        d.addProperty("edu_pic_url", pic == null ? "" : LoanIdApi.viewUrl(eduPic));
        switch (status) {
            case "1": {
                String province = str(p, "indivEmpProvince");
                String city = str(p, "indivEmpCity");
                String area = str(p, "indivEmpArea");
                if (str(p, "indivEmpName").isEmpty() || area(province, city, area) == null) {
                    return Response.t1("1", "请填写完整的工作信息", null);
                }
                if (!positiveInt(income)) {
                    return Response.t1("1", "请填写正确的月收入", null);
                }
                d.addProperty("work_name", str(p, "indivEmpName"));
                d.addProperty("work_profession", str(p, "indivBranch"));
                d.addProperty("work_contact", str(p, "indivEmpTel"));
                d.addProperty("work_entry_time", str(p, "indivEmpYrs"));
                d.addProperty("work_address", str(p, "indivEmpAddr"));
                addPlace(d, "work", province, city, area);
                d.addProperty("workAddressStrs", str(p, "workAddressStrs").isEmpty()
                        ? placeText(province, city, area) : str(p, "workAddressStrs"));
                break;
            }
            case "2": {
                String province = str(p, "school_province");
                String city = str(p, "school_city");
                String area = str(p, "school_area");
                if (str(p, "schoolName").isEmpty() || area(province, city, area) == null) {
                    return Response.t1("1", "请填写完整的学校信息", null);
                }
                String xl = str(p, "studyingDeg");
                d.addProperty("education_xl", xl);
                d.addProperty("profession_xl", xl);
                d.addProperty("school_name", str(p, "schoolName"));
                d.addProperty("school_address", str(p, "school_address"));
                d.addProperty("school_contact", str(p, "school_contact"));
                d.addProperty("school_major", str(p, "studyMajor"));
                d.addProperty("entrance_time", str(p, "entrance_time"));
                d.addProperty("education_system", str(p, "schoolLeng"));
                addPlace(d, "school", province, city, area);
                d.addProperty("schoolAddressStrs", str(p, "schoolAddressStrs").isEmpty()
                        ? placeText(province, city, area) : str(p, "schoolAddressStrs"));
                break;
            }
            case "3": {
                JsonObject indiv = p.has("orderUserPositionIndiv") && p.get("orderUserPositionIndiv").isJsonObject()
                        ? p.getAsJsonObject("orderUserPositionIndiv") : new JsonObject();
                String train = str(indiv, "train_contact");
                if (train.isEmpty()) {
                    return Response.t1("1", "请填写培训机构电话", null);
                }
                d.addProperty("train_contact", train);
                break;
            }
            default:
                return Response.t1("1", "请选择工作类型", null);
        }
        state.area(Applies.class).saveDegree(user.uid, d);
        state.area(LoanIdApi.Profiles.class).of(user.uid).work = 2;
        return Response.t1("0", "保存成功", null);
    }

    // ---- the address lists (ProtocalManagerV2, data is an array) ----

    static Response provinces(Request req, ServerState state) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed().getAsJsonArray("areas")) {
            list.add(place(e.getAsJsonObject(), "0", e.getAsJsonObject().get("name").getAsString()));
        }
        return Response.t2ok(true, list);
    }

    /** Form province → its cities; an unknown province has none. */
    static Response cities(Request req, ServerState state) {
        JsonArray list = new JsonArray();
        JsonObject province = find(seed().getAsJsonArray("areas"), req.param("province"));
        if (province != null) {
            for (JsonElement e : province.getAsJsonArray("cities")) {
                JsonObject c = e.getAsJsonObject();
                list.add(place(c, province.get("areaid").getAsString(),
                        province.get("name").getAsString() + "," + c.get("name").getAsString()));
            }
        }
        return Response.t2ok(true, list);
    }

    /** Form city → its areas; an unknown city has none. */
    static Response areas(Request req, ServerState state) {
        JsonArray list = new JsonArray();
        for (JsonElement pe : seed().getAsJsonArray("areas")) {
            JsonObject province = pe.getAsJsonObject();
            JsonObject city = find(province.getAsJsonArray("cities"), req.param("city"));
            if (city != null) {
                for (JsonElement e : city.getAsJsonArray("areas")) {
                    JsonObject a = e.getAsJsonObject();
                    list.add(place(a, city.get("areaid").getAsString(), province.get("name").getAsString()
                            + "," + city.get("name").getAsString() + "," + a.get("name").getAsString()));
                }
            }
        }
        return Response.t2ok(true, list);
    }

    // ---- the application form ----

    /** Transport 1, form orderId: the caller's order as the application left it. */
    static Response order(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return Response.t1("401", "请先登录", null);
        }
        OrderApi.Orders.Order o = OrderApi.orders(state, user).get(user.uid, req.param("orderId"));
        if (o == null) {
            return Response.t1("1", "订单不存在", null);
        }
        Map<String, String> a = o.application;
        JsonObject data = new JsonObject();
        data.addProperty("orderId", o.lid);
        data.addProperty("productName", a.getOrDefault("productName", ""));
        data.addProperty("productId", a.getOrDefault("cid", ""));
        data.addProperty("applyAmt", o.borrowMoney);
        data.addProperty("loanProduct", o.loanProduct);
        data.addProperty("loanProductName", o.loanProductName);
        data.addProperty("productStartTime", a.getOrDefault("class_start_date", ""));
        data.addProperty("peiXunXieYiImage", a.getOrDefault("peiXunXieYiImage", ""));
        data.addProperty("peiXunXieYiImageUrl", viewUrls(a.get("peiXunXieYiImage")));
        data.addProperty("changJingImage", a.getOrDefault("scene_pic", ""));
        data.addProperty("changJingImageUrl", viewUrls(a.get("scene_pic")));
        return Response.t1ok(data);
    }

    /**
     * Transport 2, form oid: the organization, its courses and products, which pictures it asks
     * for and the default start date (in a week). oid is an organization id, or (when an order is
     * edited) the id of one of the caller's orders, whose organization is meant.
     */
    static Response preApply(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return Response.t2(401, "请先登录", false, null);
        }
        JsonObject org = org(state, user, req.param("oid"));
        JsonObject offer = org == null ? null : offer(org.get("id").getAsString());
        if (offer == null) {
            return Response.t2(1, "该机构暂未开通分期", true, null);
        }
        JsonObject data = new JsonObject();
        JsonArray products = new JsonArray();
        for (JsonElement key : offer.getAsJsonArray("products")) {
            JsonObject pr = product(key.getAsString());
            JsonObject j = new JsonObject();
            j.addProperty("name", pr.get("name").getAsString());
            j.addProperty("loan_product", pr.get("loan_product").getAsString());
            j.addProperty("loanProductName", pr.get("name").getAsString());
            j.addProperty("loan_type", pr.get("loan_type").getAsInt());
            j.addProperty("rate_time", pr.get("rate_time").getAsInt());
            j.addProperty("loan_channel", pr.get("loan_channel").getAsInt());
            j.addProperty("desp", pr.get("rate_time").getAsInt() + "期，月服务费率" + percent(fee(pr), 1));
            j.addProperty("rate_x", percent(fee(pr), 1));
            j.addProperty("rate_y", percent(fee(pr).divide(BigDecimal.valueOf(30), 6, RoundingMode.HALF_UP), 1));
            j.addProperty("rate_time_x", pr.get("rate_time").getAsInt());
            j.addProperty("rate_time_y", pr.get("rate_time").getAsInt() * 30);
            j.addProperty("resource_company", pr.get("resource_company").getAsString());
            j.addProperty("resource", "1");
            products.add(j);
        }
        data.add("loanProducts", products);
        data.add("course", offer.getAsJsonArray("courses"));
        JsonObject o = new JsonObject();
        o.addProperty("org_name", org.get("orgName").getAsString());
        o.addProperty("oid", org.get("id").getAsInt());
        data.add("org", o);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 7);
        data.addProperty("courseOpenDefaultTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()));
        for (Map.Entry<String, JsonElement> e : offer.getAsJsonObject("switches").entrySet()) {
            data.add(e.getKey(), e.getValue());
        }
        return Response.t2ok(true, data);
    }

    // ---- trial calculation ----

    /**
     * Transport 1, form loan_product, borrow_money: equal principal per period (the last takes
     * the rest) and a monthly fee of the product's rate on the whole amount; amounts of the periods
     * in fen, the totals in yuan, the rate as a yearly percentage.
     */
    static Response calculate(Request req, ServerState state) {
        JsonObject pr = product(req.param("loan_product"));
        if (pr == null) {
            return Response.t1("1", "请选择分期产品", null);
        }
        long money;
        try {
            money = Long.parseLong(req.param("borrow_money") == null ? "" : req.param("borrow_money").trim());
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            return Response.t1("1", "请输入正确的申请金额", null);
        }
        int periods = pr.get("rate_time").getAsInt();
        long totalFen = money * 100;
        long each = totalFen / periods;
        long feeFen = BigDecimal.valueOf(totalFen).multiply(fee(pr)).setScale(0, RoundingMode.HALF_UP).longValue();
        JsonArray nos = new JsonArray();
        for (int i = 1; i <= periods; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("perdNo", String.valueOf(i));
            n.addProperty("psPrcpAmt", String.valueOf(i == periods ? totalFen - each * (periods - 1) : each));
            n.addProperty("psNormIntAmt", String.valueOf(feeFen));
            nos.add(n);
        }
        JsonObject data = new JsonObject();
        data.addProperty("rate", percent(fee(pr), 12));
        data.addProperty("totalPrcpAmt", BigDecimal.valueOf(totalFen, 2).toPlainString());
        data.addProperty("totalNormIntAmt", BigDecimal.valueOf(feeFen * periods, 2).toPlainString());
        data.add("loanNos", nos);
        return Response.t1ok(data);
    }

    // ---- application submit ----

    /**
     * Transport 1, form field "param" = JSON: checks the course, amount, product and the child's
     * data of a k12 course against the organization's offer; the order the identity step made (or,
     * when an order is edited, the rejected one; or a new one) is sent to the audit with them.
     */
    static Response submitApplication(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return Response.t1("401", "请先登录", null);
        }
        JsonObject p = param(req);
        if (p == null) {
            return Response.t1("1", "参数错误", null);
        }
        OrderApi.Orders orders = OrderApi.orders(state, user);
        String orderId = str(p, "orderId");
        OrderApi.Orders.Order o = orderId.isEmpty() ? null : orders.get(user.uid, orderId);
        if (!orderId.isEmpty() && o == null) {
            return Response.t1("1", "订单不存在", null);
        }
        if (o != null && !OrderApi.Orders.WAIT_SUBMIT.equals(o.status) && !OrderApi.Orders.REJECTED.equals(o.status)) {
            return Response.t1("1", "订单当前状态不可修改", null);
        }
        String orgId = str(p, "oid");
        if ((orgId.isEmpty() || orgId.equals("0")) && o != null) {
            orgId = o.orgId;
        }
        JsonObject offer = offer(orgId);
        if (offer == null) {
            return Response.t1("1", "该机构暂未开通分期", null);
        }
        JsonObject course = find(offer.getAsJsonArray("courses"), "cid", str(p, "cid"));
        if (course == null) {
            return Response.t1("1", "请选择课程", null);
        }
        String loanProduct = str(p, "loan_product");
        JsonObject pr = contains(offer.getAsJsonArray("products"), loanProduct) ? product(loanProduct) : null;
        if (pr == null) {
            return Response.t1("1", "该课程不支持所选分期产品", null);
        }
        long money;
        try {
            money = Long.parseLong(str(p, "borrow_money"));
        } catch (NumberFormatException e) {
            money = -1;
        }
        int min = course.get("money_apply_min").getAsInt();
        int max = course.get("money_apply_max").getAsInt();
        if (money < min || money > max) {
            return Response.t1("1", "申请金额需在" + min + "至" + max + "元之间", null);
        }
        boolean k12 = course.get("class_type").getAsString().equalsIgnoreCase("k12");
        if (k12 && (str(p, "child_name").isEmpty() || str(p, "child_idcard").isEmpty())) {
            return Response.t1("1", "请填写学员姓名和身份证号", null);
        }
        if (o == null) {
            JsonObject org = org(state, user, orgId);
            o = orders.create(user, orgId, org == null ? "" : org.get("orgName").getAsString(), str(p, "channelType"));
        }
        Map<String, String> a = o.application;
        a.put("cid", str(p, "cid"));
        a.put("productName", course.get("class_name").getAsString());
        a.put("class_type", course.get("class_type").getAsString());
        a.put("class_start_date", str(p, "class_start_date"));
        for (String key : new String[]{"child_name", "child_idcard", "child_phone", "peiXunXieYiImage",
                "statementImage", "scene_pic", "person_pic", "relation_pic"}) {
            a.put(key, str(p, key));
        }
        orders.submit(o, String.valueOf(money), loanProduct, pr.get("name").getAsString(),
                pr.get("rate_time").getAsInt() + "期");
        o.resourceCompany = pr.get("resource_company").getAsString();
        return Response.t1("0", "提交成功", null);
    }

    // ---- video contract ----

    /** Transport 2, form lid: the script the borrower reads, made from the order. */
    static Response videoScript(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return Response.t2(401, "请先登录", false, null);
        }
        OrderApi.Orders.Order o = OrderApi.orders(state, user).get(user.uid, req.param("lid"));
        if (o == null) {
            return Response.t2(1, "订单不存在", true, null);
        }
        String name = o.fullName.isEmpty() ? user.name : o.fullName;
        String company = o.resourceCompany.isEmpty() ? "资金方" : o.resourceCompany;
        String course = o.application.getOrDefault("productName", "");
        String content = "本人" + name + "，自愿向" + company + "申请" + o.borrowMoney + "元培训分期，用于支付"
                + o.orgName + (course.isEmpty() ? "" : "「" + course + "」") + "的学费，分"
                + (o.installment.isEmpty() ? "若干期" : o.installment) + "按时还款。本人已阅读并同意借款合同的全部条款。";
        JsonObject data = new JsonObject();
        data.addProperty("content", content);
        return Response.t2ok(true, data);
    }

    /**
     * Okhttp multipart, the common fields and one file part named by the picture key: stores the
     * file; data is an array of {path, url, type}.
     */
    static Response uploadVideo(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return Response.t2(401, "请先登录", false, null);
        }
        if (req.files().isEmpty()) {
            return Response.t2(1, "请选择要上传的文件", true, null);
        }
        Request.Part file = req.files().values().iterator().next();
        if (file.data.length == 0) {
            return Response.t2(1, "上传的文件是空的", true, null);
        }
        String name = file.filename == null ? "" : file.filename.toLowerCase(Locale.ROOT);
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".mp4";
        Applies.Video v = state.area(Applies.class).storeVideo(user.uid, ext, file.data);
        JsonObject item = new JsonObject();
        item.addProperty("path", v.path);
        item.addProperty("url", LoanIdApi.VIEW_HOST + LoanIdApi.VIEW_PREFIX + v.path);
        item.addProperty("type", file.name);
        JsonArray data = new JsonArray();
        data.add(item);
        return Response.t2ok(true, data);
    }

    /**
     * Transport 2, form lid, video_url = JSON array of upload paths: the caller's videos are
     * kept for the order, and an order waiting for its video contract is signed.
     */
    static Response confirmVideo(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return Response.t2(401, "请先登录", false, null);
        }
        OrderApi.Orders orders = OrderApi.orders(state, user);
        OrderApi.Orders.Order o = orders.get(user.uid, req.param("lid"));
        if (o == null) {
            return Response.t2(1, "订单不存在", true, null);
        }
        if (o.signed || !"3".equals(o.contractOp)) {
            return Response.t2(1, "该订单无需视频签约", true, null);
        }
        JsonArray paths;
        try {
            paths = JsonParser.parseString(req.param("video_url") == null ? "" : req.param("video_url")).getAsJsonArray();
        } catch (RuntimeException e) {
            paths = new JsonArray();
        }
        Applies applies = state.area(Applies.class);
        List<Applies.Video> found = new ArrayList<>();
        for (JsonElement e : paths) {
            Applies.Video v = e.isJsonPrimitive() ? applies.video(e.getAsString()) : null;
            if (v == null || v.uid != user.uid) {
                return Response.t2(1, "视频不存在，请重新录制", true, null);
            }
            found.add(v);
        }
        if (found.isEmpty()) {
            return Response.t2(1, "请先上传视频", true, null);
        }
        for (Applies.Video v : found) {
            v.lid = o.lid;
        }
        orders.sign(o);
        return Response.t2(0, "视频签约成功", true, null);
    }

    // ---- helpers ----

    /** The form field "param" as a JSON object, or null. */
    private static JsonObject param(Request req) {
        try {
            JsonElement e = JsonParser.parseString(req.param("param") == null ? "" : req.param("param"));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A member as text; "" when missing or null. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static boolean positiveInt(String s) {
        try {
            return Integer.parseInt(s) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The organization of oid: an organization id, or the id of one of the user's orders. */
    private static JsonObject org(ServerState state, Users.User user, String oid) {
        if (oid == null || oid.trim().isEmpty()) {
            return null;
        }
        for (JsonObject org : state.area(HomeApi.Home.class).orgs) {
            if (org.get("id").getAsString().equals(oid.trim())) {
                return org;
            }
        }
        OrderApi.Orders.Order o = OrderApi.orders(state, user).get(user.uid, oid);
        return o == null || o.orgId.equals(oid.trim()) ? null : org(state, user, o.orgId);
    }

    /** What an organization offers (products, switches, courses), or null. */
    private static JsonObject offer(String orgId) {
        JsonObject orgs = seed().getAsJsonObject("orgs");
        return orgId == null || !orgs.has(orgId.trim()) ? null : orgs.getAsJsonObject(orgId.trim());
    }

    private static JsonObject product(String key) {
        return key == null ? null : find(seed().getAsJsonArray("products"), "loan_product", key);
    }

    private static BigDecimal fee(JsonObject product) {
        return new BigDecimal(product.get("monthly_fee").getAsString());
    }

    /** rate × times as a percentage with two decimals, e.g. 0.005 × 12 → "6.00%". */
    private static String percent(BigDecimal rate, int times) {
        return rate.multiply(BigDecimal.valueOf(100L * times)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "%";
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(JsonArray array, String areaid) {
        return find(array, "areaid", areaid);
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsString().equals(value.trim())) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject place(JsonObject item, String parent, String joinname) {
        JsonObject j = new JsonObject();
        j.addProperty("areaid", item.get("areaid").getAsString());
        j.addProperty("name", item.get("name").getAsString());
        j.addProperty("parentid", parent);
        j.addProperty("joinname", joinname);
        return j;
    }

    /** The area of a province / city / area triple when they belong together, or null. */
    private static JsonObject area(String province, String city, String area) {
        JsonObject p = find(seed().getAsJsonArray("areas"), province);
        JsonObject c = p == null ? null : find(p.getAsJsonArray("cities"), city);
        return c == null ? null : find(c.getAsJsonArray("areas"), area);
    }

    /** "北京市-北京市-海淀区" of a known triple, as the app shows a picked place. */
    private static String placeText(String province, String city, String area) {
        JsonObject p = find(seed().getAsJsonArray("areas"), province);
        JsonObject c = find(p.getAsJsonArray("cities"), city);
        return p.get("name").getAsString() + "-" + c.get("name").getAsString() + "-"
                + find(c.getAsJsonArray("areas"), area).get("name").getAsString();
    }

    /** work_province(_name), work_city(_name), work_area(_name) (or school_...) of a known triple. */
    private static void addPlace(JsonObject d, String prefix, String province, String city, String area) {
        String[] names = placeText(province, city, area).split("-");
        d.addProperty(prefix + "_province", province);
        d.addProperty(prefix + "_province_name", names[0]);
        d.addProperty(prefix + "_city", city);
        d.addProperty(prefix + "_city_name", names[1]);
        d.addProperty(prefix + "_area", area);
        d.addProperty(prefix + "_area_name", names[2]);
    }

    /** The view addresses of a comma list of upload paths, in the same order. */
    private static String viewUrls(String paths) {
        if (paths == null || paths.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String path : paths.split(",")) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(LoanIdApi.viewUrl(path.trim()));
        }
        return sb.toString();
    }
}
