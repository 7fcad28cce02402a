// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Bank cards area: the user's cards (getSignBank, form or JSON), the debit card switch (setDefault),
 * the banks a card may belong to (/front/banks, from seed_orders.json), the SMS code of a card
 * binding and the two-step binding (apply answers 1101 "SMS needed", confirm answers "0" when the
 * code matches). Replies follow transport 1 ({@code code} a string) and also
 * carry {@code isLogin}, so the form path of getSignBank reads them too.
 */
public final class CardApi {

    private CardApi() {
    }

    /** Where bank logos are served (a solid square in the bank's colour). */
    static final String LOGO_PATH = "/front/static/bank/";

    /**
     * Every user's cards, by uid, the bank list, and the bindings waiting for their SMS code.
     * Reach it with {@code state.area(CardApi.Cards.class)}; a test reads the code it issued with
     * {@link #smsCode(String)}.
     */
    public static final class Cards {

        /** A card's type: 1 the debit (划扣) card, 2 any other card. */
        public static final int TYPE_DEBIT = 1;
        public static final int TYPE_OTHER = 2;

        /** One bank a card may belong to. */
        public static final class Bank {
            public final String code;
            public final String name;
            /** "#RRGGBB", the colour of its logo. */
            public final String color;

            public Bank(String code, String name, String color) {
                this.code = code;
                this.name = name;
                this.color = color;
            }
        }

        /** One bound card. */
        public static final class Card {
            /** The card's id, sent to the app as both id and bank_id. */
            public final int id;
            public final int uid;
            public String bankCode;
            public String bankName;
            /** The full card number. */
            public String account;
            public String phone;
            public int type = TYPE_OTHER;
            public String protocolNo;
            /** The order it was bound for, or "". */
            public String orderId = "";

            Card(int id, int uid) {
                this.id = id;
                this.uid = uid;
            }

            /** The last four digits, as the order detail and the card list show them. */
            public String tail() {
                return account.length() <= 4 ? account : account.substring(account.length() - 4);
            }
        }

        /** A binding that waits for its SMS code (step 1 done). */
        public static final class PendingBind {
            public int uid;
            public String bankCode;
            public String account;
            public String phone;
            public String code;
            /** "1" new card, "2" edit of an existing one. */
            public String opStatus;
            public String orderId;
        }

        /** When true, the card list answers HTTP 500 (the app shows its error view). */
        public volatile boolean listFails;

        private final List<Bank> banks = new ArrayList<>();
        private final Map<Integer, List<Card>> byUid = new LinkedHashMap<>();
        private final Map<Integer, PendingBind> pending = new LinkedHashMap<>();
        private final SecureRandom random = new SecureRandom();
        private int nextId = 301;

        public Cards() {
            JsonObject seed = seed();
            for (JsonElement e : seed.getAsJsonArray("banks")) {
                JsonObject b = e.getAsJsonObject();
                banks.add(new Bank(b.get("code").getAsString(), b.get("name").getAsString(),
                        b.get("color").getAsString()));
            }
        }

        /** The banks cards may belong to, in seed order. */
        public List<Bank> banks() {
            return new ArrayList<>(banks);
        }

        public Bank bank(String code) {
            for (Bank b : banks) {
                if (b.code.equals(code)) {
                    return b;
                }
            }
            return null;
        }

        /** The user's cards, oldest first (a new list). */
        public List<Card> of(int uid) {
            List<Card> list = byUid.get(uid);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }

        public Card get(int uid, int id) {
            for (Card c : of(uid)) {
                if (c.id == id) {
                    return c;
                }
            }
            return null;
        }

        public Card byAccount(int uid, String account) {
            for (Card c : of(uid)) {
                if (c.account.equals(account)) {
                    return c;
                }
            }
            return null;
        }

        /** The user's debit card, or null when there is no card. */
        public Card debit(int uid) {
            for (Card c : of(uid)) {
                if (c.type == TYPE_DEBIT) {
                    return c;
                }
            }
            return null;
        }

        /** Binds a card; the user's first card becomes the debit card. */
        public Card add(int uid, String bankCode, String account, String phone) {
            Bank bank = bank(bankCode);
            Card c = new Card(nextId++, uid);
            c.bankCode = bankCode;
            c.bankName = bank == null ? bankCode : bank.name;
            c.account = account;
            c.phone = phone;
            c.protocolNo = "P" + c.id;
            c.type = debit(uid) == null ? TYPE_DEBIT : TYPE_OTHER;
            byUid.computeIfAbsent(uid, k -> new ArrayList<>()).add(c);
            return c;
        }

        /** Makes the card the user's debit card; the former one becomes a plain card. */
        public void setDebit(Card card) {
            for (Card c : of(card.uid)) {
                c.type = c == card ? TYPE_DEBIT : TYPE_OTHER;
            }
        }

        /** Step 1 of a binding: keeps it and issues its SMS code (6 digits). */
        public PendingBind startBind(int uid, String bankCode, String account, String phone, String opStatus,
                                     String orderId) {
            PendingBind p = new PendingBind();
            p.uid = uid;
            p.bankCode = bankCode;
            p.account = account;
            p.phone = phone;
            p.opStatus = opStatus;
            p.orderId = orderId == null ? "" : orderId;
            p.code = newCode();
            pending.put(uid, p);
            return p;
        }

        /** The binding waiting for the user's code, or null. */
        public PendingBind pending(int uid) {
            return pending.get(uid);
        }

        void dropPending(int uid) {
            pending.remove(uid);
        }

        /** A new code for the user's pending binding (the "get code" button). */
        String resend(PendingBind p) {
            p.code = newCode();
            return p.code;
        }

        /** The SMS code last sent to this phone for a binding, or null. */
        public String smsCode(String phone) {
            for (PendingBind p : pending.values()) {
                if (p.phone.equals(phone)) {
                    return p.code;
                }
            }
            return null;
        }

        private String newCode() {
            return String.format("%06d", random.nextInt(1000000));
        }

        private static JsonObject seed() {
            return ServerState.readSeed("seed_orders.json");
        }

        static JsonObject seedData() {
            return seed();
        }
    }

    static void register(StubServer server) {
        server.route("/front/signContracts/getSignBank", CardApi::list);
        server.route("/front/signContracts/setDefault", CardApi::setDefault);
        server.route("/front/banks", CardApi::banks);
        server.route("/front/signContracts/sms", CardApi::sms);
        server.route("/front/signContracts/apply", CardApi::apply);
        server.route("/front/signContracts/confirm", CardApi::confirm);
        server.routePrefix(LOGO_PATH, CardApi::logo);
    }

    /** The card area, with the user's seeded cards and orders added the first time they are asked for. */
    static Cards cards(ServerState state, Users.User user) {
        Cards cards = state.area(Cards.class);
        if (user != null) {
            OrderApi.seedUser(state, user);
        }
        return cards;
    }

    /** Transport 1 reply that the form path can read too: code (string), msg, isLogin, data. */
    static Response reply(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("isLogin", true);
        if (data != null) {
            o.add("data", Response.GSON.toJsonTree(data));
        }
        return Response.json(200, o);
    }

    static Response notLoggedIn() {
        JsonObject o = new JsonObject();
        o.addProperty("code", "401");
        o.addProperty("msg", "请先登录");
        o.addProperty("isLogin", false);
        return Response.json(200, o);
    }

    /** The user's real name as the orders know it (the identity step's name), else the user's name. */
    static String realName(ServerState state, Users.User user) {
        for (OrderApi.Orders.Order o : state.area(OrderApi.Orders.class).of(user.uid)) {
            if (o.fullName != null && !o.fullName.isEmpty()) {
                return o.fullName;
            }
        }
        return user.name;
    }

    static String logoUrl(String bankCode) {
        return "https://svc.app.loanapp.example" + LOGO_PATH + bankCode + ".png";
    }

    static JsonObject cardJson(Cards.Card c, String userName) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("bank_id", c.id);
        o.addProperty("uid", c.uid);
        o.addProperty("bank_name", c.bankName);
        o.addProperty("bank_code", c.bankCode);
        o.addProperty("bank_account", "**** **** **** " + c.tail());
        o.addProperty("bank_account_full", c.account);
        o.addProperty("logo", logoUrl(c.bankCode));
        o.addProperty("bank_logo", logoUrl(c.bankCode));
        o.addProperty("phone", c.phone);
        o.addProperty("type", c.type);
        o.addProperty("status", "1");
        o.addProperty("protocol_no", c.protocolNo);
        o.addProperty("user_name", userName);
        o.addProperty("vIsSelected", c.type == Cards.TYPE_DEBIT);
        return o;
    }

    /** The caller's cards (JSON or form body; channelType and orderId are not needed). */
    static Response list(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return notLoggedIn();
        }
        Cards cards = cards(state, user);
        if (cards.listFails) {
            JsonObject busy = new JsonObject();
            busy.addProperty("code", "500");
            busy.addProperty("msg", "服务器繁忙");
            return Response.json(500, busy);
        }
        String name = realName(state, user);
        JsonObject real = new JsonObject();
        real.addProperty("full_name", name);
        JsonArray banks = new JsonArray();
        for (Cards.Card c : cards.of(user.uid)) {
            banks.add(cardJson(c, name));
        }
        JsonObject data = new JsonObject();
        data.add("user_real", real);
        data.add("banks", banks);
        return reply("0", "success", data);
    }

    /** The bankId (the card's id) and bankAccount make that card the debit card. */
    static Response setDefault(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return notLoggedIn();
        }
        Cards cards = cards(state, user);
        Cards.Card card = cards.get(user.uid, intParam(req, "bankId"));
        if (card == null || !card.account.equals(req.param("bankAccount"))) {
            return reply("1", "银行卡不存在", null);
        }
        if (card.type == Cards.TYPE_DEBIT) {
            return reply("1", "此卡已是划扣卡", null);
        }
        cards.setDebit(card);
        return reply("0", "设置成功", null);
    }

    /** The banks a card may belong to, as the array form {aprBankCode, aprBankName, logo}. */
    static Response banks(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return Response.t2(401, "请先登录", false, null);
        }
        JsonArray list = new JsonArray();
        for (Cards.Bank b : cards(state, user).banks()) {
            JsonObject o = new JsonObject();
            o.addProperty("aprBankCode", b.code);
            o.addProperty("aprBankName", b.name);
            o.addProperty("logo", logoUrl(b.code));
            list.add(o);
        }
        return Response.t2ok(true, list);
    }

    /**
     * Checks the card fields of a bind or SMS request: answers the reason they are wrong, or null.
     */
    static String checkCard(Cards cards, String bankCode, String account, String phone) {
        if (bankCode == null || cards.bank(bankCode) == null) {
            return "请选择开户银行";
        }
        if (account == null || !account.matches("\\d{12,19}")) {
            return "银行卡号格式不正确";
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return "预留手机号格式不正确";
        }
        return null;
    }

    /** A new SMS code for the caller's binding of this card (bankCode, bankAccount, phone). */
    static Response sms(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return notLoggedIn();
        }
        Cards cards = cards(state, user);
        String bankCode = req.param("bankCode");
        String account = req.param("bankAccount");
        String phone = req.param("phone");
        String wrong = checkCard(cards, bankCode, account, phone);
        if (wrong != null) {
            return reply("1", wrong, null);
        }
        Cards.PendingBind p = cards.pending(user.uid);
        if (p == null || !p.account.equals(account) || !p.phone.equals(phone) || !p.bankCode.equals(bankCode)) {
            p = cards.startBind(user.uid, bankCode, account, phone,
                    nonEmpty(req.param("opStatus"), "1"), req.param("orderId"));
        } else {
            cards.resend(p);
        }
        return reply("0", "验证码已发送", null);
    }

    /**
     * Step 1: checks the card and keeps the binding; the bank asks for an SMS code (1101), sent
     * to the reserved phone. A new card that is already bound is refused.
     */
    static Response apply(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return notLoggedIn();
        }
        Cards cards = cards(state, user);
        String bankCode = nonEmpty(req.param("bankCode"), req.param("bank_code"));
        String account = nonEmpty(req.param("applAcNo"), req.param("bank_account"));
        String phone = nonEmpty(req.param("mobile"), req.param("phone"));
        String wrong = checkCard(cards, bankCode, account, phone);
        if (wrong != null) {
            return reply("1003", wrong, null);
        }
        String opStatus = nonEmpty(req.param("opStatus"), "1");
        if (!"2".equals(opStatus) && cards.byAccount(user.uid, account) != null) {
            return reply("1004", "该银行卡已绑定", null);
        }
        Cards.PendingBind p = cards.startBind(user.uid, bankCode, account, phone, opStatus, req.param("orderId"));
        return reply("1101", "验证码已发送至尾号" + p.phone.substring(p.phone.length() - 4) + "的手机", null);
    }

    /**
     * Step 2: the code (vcode or veriCde) must be the one sent for this card; the card is then
     * bound (a new card, or for opStatus "2" the card with that number, else the one bound under that
     * bank, is changed). A card bound for an approved order moves the order on to its contract.
     */
    static Response confirm(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return notLoggedIn();
        }
        Cards cards = cards(state, user);
        Cards.PendingBind p = cards.pending(user.uid);
        String account = nonEmpty(req.param("applAcNo"), req.param("bank_account"));
        if (p == null || !p.account.equals(account)) {
            return reply("1", "请先获取验证码", null);
        }
        String code = nonEmpty(req.param("vcode"), req.param("veriCde"));
        if (!p.code.equals(code)) {
            return reply("1", "验证码错误", null);
        }
        cards.dropPending(user.uid);
        Cards.Card card = cards.byAccount(user.uid, p.account);
        if (card == null && "2".equals(p.opStatus)) {
            card = cards.get(user.uid, intParam(req, "bank_id"));
        }
        if (card == null) {
            card = cards.add(user.uid, p.bankCode, p.account, p.phone);
        } else {
            Cards.Bank bank = cards.bank(p.bankCode);
            card.bankCode = p.bankCode;
            card.bankName = bank == null ? p.bankCode : bank.name;
            card.account = p.account;
            card.phone = p.phone;
        }
        String orderId = nonEmpty(req.param("orderId"), p.orderId);
        OrderApi.Orders orders = state.area(OrderApi.Orders.class);
        OrderApi.Orders.Order order = orders.get(user.uid, orderId);
        if (order != null) {
            card.orderId = order.lid;
            order.bankName = card.bankName;
            order.bankAccount = card.account;
            if (OrderApi.Orders.APPROVED.equals(order.status)) {
                orders.awaitSign(order);
            }
        }
        return reply("0", "绑卡成功", null);
    }

    /** A bank's logo: a 48×48 square in its seed colour. */
    static Response logo(Request req, ServerState state) throws IOException {
        String code = req.pathTail() == null ? "" : req.pathTail().replace(".png", "");
        Cards.Bank bank = state.area(Cards.class).bank(code);
        Color color = bank == null ? Color.GRAY : Color.decode(bank.color);
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Response(200, "image/png", out.toByteArray());
    }

    static int intParam(Request req, String name) {
        try {
            return Integer.parseInt(req.param(name).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String nonEmpty(String a, String b) {
        return a != null && !a.isEmpty() && !"null".equals(a) ? a : b;
    }
}
