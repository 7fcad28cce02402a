// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Orders area: the order list, order detail, resubmit of a rejected order, the
 * contract agreement, the repayment plan and the repayment. Answers come from
 * {@link Orders}, the users' orders with their status, contract and bills; the identity step
 * (LoanIdApi) creates an order and the application submit (LoanApplyApi) fills it.
 */
public final class OrderApi {

    private OrderApi() {
    }

    /**
     * Every user's orders, by uid. Reach it with {@code state.area(OrderApi.Orders.class)}.
     * Other areas create an order with {@link #create} and fill it with {@link #submit}; tests move
     * it on with {@link #approve}, {@link #reject}, {@link #awaitSign}, {@link #startRepaying}...
     */
    public static final class Orders {

        // ---- order status codes the app compares (OrderDetailActivity) and their texts ----

        /** Created by the identity step, application not yet sent. */
        public static final String WAIT_SUBMIT = "order_wait_submit";
        /** Application sent, waiting for the audit. */
        public static final String SUBMITTED = "order_submitted";
        /** Rejected, the user may edit and resubmit it (edit and resend rows). */
        public static final String REJECTED = "order_reject_wait_update";
        /** Approved by the channel, a bank card must be bound ("办卡" row). */
        public static final String APPROVED = "channel_apply_pass";
        /** A card is bound, the contract waits to be signed. */
        public static final String WAIT_SIGN = "order_wait_sign";
        /** The contract is signed, the loan waits to be paid out. */
        public static final String SIGNED = "order_signed";
        /** Lent, repaying (the repay note shows). */
        public static final String REPAYING = "10000";
        /** Overdue (the repay note shows). */
        public static final String OVERDUE = "11000";
        /** Every bill paid. */
        public static final String FINISHED = "order_finish";

        /** Bill status texts; the app shows the pay button on the first {@link #BILL_UNPAID}. */
        public static final String BILL_UNPAID = "未结清";
        public static final String BILL_PAID = "已结清";

        /** The contract page of an order (+ lid), a path on the main host (NetCommon.URL_LOAN_CONTRACT). */
        public static final String CONTRACT_PATH = "/app/txt/jcfc?lid=";
        public static final String HOST = "https://svc.app.loanapp.example";

        /** One bill of an order's repayment plan. */
        public static final class Bill {
            public int billId;
            /** 1-based period number. */
            public int period;
            public int periods;
            /** Amount due, e.g. "1050.00". */
            public String amount;
            /** "yyyy-MM-dd". */
            public String dueDate;
            public boolean paid;
            /** Set when paid: date, amount and the card used. */
            public String paidDate = "";
            public String repaid = "0.00";
            public String paidBankName = "";
            public String paidBankAccount = "";

            public String statusDesp() {
                return paid ? BILL_PAID : BILL_UNPAID;
            }
        }

        /** One order. Fields are what the app's order list, detail and plan read. */
        public static final class Order {
            public final int oid;
            /** The order number, also the lid of every call. */
            public final String lid;
            public final int uid;
            public String status = WAIT_SUBMIT;
            public String statusDesp = "待提交";
            public String orgId = "";
            public String orgName = "";
            /** Person in charge at the organization. */
            public String orgHead = "";
            /** Amount asked for, e.g. "12000.00". */
            public String borrowMoney = "";
            /** Product key and display name. */
            public String loanProduct = "";
            public String loanProductName = "";
            /** Installment text, e.g. "12期". */
            public String installment = "";
            public String fullName = "";
            public String phone = "";
            public String createTime = "";
            /** The funding company. */
            public String resourceCompany = "";
            public String auditOpinion = "";
            public String applSeq = "";
            public String channelType = "";
            /** Notes shown in the repay dialog (status 10000/11000). */
            public List<String> repayDesp = new ArrayList<>();
            /** "0" no contract button, "1" view, "2" read and agree, "3" video signing. */
            public String contractOp = "0";
            public String contractButton = "";
            /** Contract page url, or powerfulfin://loanconfirm?url=... while it waits to be signed. */
            public String contract = "";
            public boolean signed;
            /** What a tap on the list row opens: "" = detail, or a powerfulfin:// link. */
            public String url = "";
            /** Card bound for this order (bank name and account); empty = the user's debit card. */
            public String bankName = "";
            public String bankAccount = "";
            public final List<Bill> bills = new ArrayList<>();
            /**
             * The application as the apply step sent it (course, amount, product, start date, pictures...),
             * free keys for LoanApplyApi.
             */
            public final Map<String, String> application = new LinkedHashMap<>();

            Order(int oid, int uid) {
                this.oid = oid;
                this.lid = String.valueOf(oid);
                this.uid = uid;
            }

            /** The first unpaid bill, or null. */
            public Bill payableBill() {
                for (Bill b : bills) {
                    if (!b.paid) {
                        return b;
                    }
                }
                return null;
            }

            public Bill bill(int billId) {
                for (Bill b : bills) {
                    if (b.billId == billId) {
                        return b;
                    }
                }
                return null;
            }
        }

        private final Map<Integer, List<Order>> byUid = new LinkedHashMap<>();
        /** Users whose seeded orders and cards were added. */
        final Set<Integer> seeded = new HashSet<>();
        private int nextOid = 20001;
        private int nextBillId = 9001;

        /** The user's orders, newest first (a new list). */
        public List<Order> of(int uid) {
            List<Order> list = byUid.get(uid);
            List<Order> copy = new ArrayList<>();
            if (list != null) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    copy.add(list.get(i));
                }
            }
            return copy;
        }

        /** An order by its lid, or null. */
        public Order get(String lid) {
            if (lid == null) {
                return null;
            }
            for (List<Order> list : byUid.values()) {
                for (Order o : list) {
                    if (o.lid.equals(lid.trim())) {
                        return o;
                    }
                }
            }
            return null;
        }

        /** An order by its lid when it belongs to the user, or null. */
        public Order get(int uid, String lid) {
            Order o = get(lid);
            return o != null && o.uid == uid ? o : null;
        }

        /**
         * A new order of the user at an organization (status {@link #WAIT_SUBMIT}); the identity step
         * calls it and answers the order's lid.
         */
        public Order create(Users.User user, String orgId, String orgName, String channelType) {
            Order o = new Order(nextOid++, user.uid);
            o.orgId = orgId == null ? "" : orgId;
            o.orgName = orgName == null ? "" : orgName;
            o.channelType = channelType == null ? "" : channelType;
            o.phone = user.phone;
            o.fullName = user.name == null ? "" : user.name;
            o.createTime = now();
            o.applSeq = "AS" + o.lid;
            byUid.computeIfAbsent(user.uid, k -> new ArrayList<>()).add(o);
            return o;
        }

        /**
         * The application submit: amount, product and installments are set and the order waits for
         * the audit ({@link #SUBMITTED}). The other application fields go to {@link Order#application}.
         */
        public void submit(Order o, String borrowMoney, String loanProduct, String loanProductName,
                           String installment) {
            o.borrowMoney = money(borrowMoney);
            o.loanProduct = loanProduct == null ? "" : loanProduct;
            o.loanProductName = loanProductName == null ? o.loanProduct : loanProductName;
            if (installment != null) {
                o.installment = installment;
            }
            o.auditOpinion = "";
            setStatus(o, SUBMITTED, "审核中");
        }

        /** The audit rejects the order: the user may edit and resubmit it. */
        public void reject(Order o, String opinion) {
            o.auditOpinion = opinion == null ? "" : opinion;
            setStatus(o, REJECTED, "审核未通过，待修改");
        }

        /** The channel approves the order: the user binds a card ("办卡"). */
        public void approve(Order o, String resourceCompany) {
            o.resourceCompany = resourceCompany == null ? "" : resourceCompany;
            setStatus(o, APPROVED, "审核通过，待绑卡");
        }

        /**
         * The contract waits to be signed: op "2" (read and agree), the list row and the detail link
         * to the loanconfirm page.
         */
        public void awaitSign(Order o) {
            o.signed = false;
            o.contractOp = "2";
            o.contractButton = "签署合同";
            // the contract page takes the path: it puts the host in front (NetCommon.getContractUrl)
            o.contract = "powerfulfin://loanconfirm?url=" + encode(CONTRACT_PATH + o.lid);
            o.url = o.contract;
            setStatus(o, WAIT_SIGN, "待签署合同");
        }

        /** The video contract waits to be recorded: op "3", the list row opens the video screen. */
        public void awaitVideo(Order o) {
            o.signed = false;
            o.contractOp = "3";
            o.contractButton = "视频签约";
            o.contract = "";
            o.url = "powerfulfin://video_contract?lid=" + o.lid;
            setStatus(o, WAIT_SIGN, "待视频签约");
        }

        /** The user agreed the contract: op "1" (view it), the row opens the detail again. */
        public void sign(Order o) {
            o.signed = true;
            o.contractOp = "1";
            o.contractButton = "查看合同";
            o.contract = contractUrl(o);
            o.url = "";
            if (WAIT_SIGN.equals(o.status)) {
                setStatus(o, SIGNED, "合同已签署，待放款");
            }
        }

        /**
         * The loan is paid out: the plan gets {@code periods} monthly bills of equal amount (the
         * amount divided, the last one takes the rest), due from next month; status {@link #REPAYING}.
         */
        public void startRepaying(Order o, int periods) {
            o.bills.clear();
            long totalFen = fen(o.borrowMoney.isEmpty() ? "0" : o.borrowMoney);
            long each = periods <= 0 ? 0 : totalFen / periods;
            Calendar due = Calendar.getInstance();
            for (int i = 1; i <= periods; i++) {
                due.add(Calendar.MONTH, 1);
                Bill b = new Bill();
                b.billId = nextBillId++;
                b.period = i;
                b.periods = periods;
                b.amount = yuan(i == periods ? totalFen - each * (periods - 1) : each);
                b.dueDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(due.getTime());
                o.bills.add(b);
            }
            o.installment = periods + "期";
            o.repayDesp.clear();
            o.repayDesp.add("每月" + (periods > 0 ? o.bills.get(0).dueDate.substring(8) : "") + "日为还款日");
            o.repayDesp.add("请在还款日前保证划扣卡余额充足");
            o.repayDesp.add("逾期将产生罚息并影响征信");
            o.repayDesp.add("可在还款计划中主动还款");
            setStatus(o, REPAYING, "还款中");
        }

        /** The order is overdue (status {@link #OVERDUE}). */
        public void overdue(Order o) {
            setStatus(o, OVERDUE, "已逾期");
        }

        /**
         * Pays a bill with a card: it is marked paid, the next one becomes the payable one; the order
         * is {@link #FINISHED} when none is left. Answers null, or the reason it cannot be paid.
         */
        public String repay(Order o, int billId, String bankName, String bankAccount) {
            Bill b = billId == 0 ? o.payableBill() : o.bill(billId);
            if (b == null) {
                return "账单不存在";
            }
            if (b.paid) {
                return "该期账单已结清";
            }
            if (b != o.payableBill()) {
                return "请先还清之前的账单";
            }
            b.paid = true;
            b.repaid = b.amount;
            b.paidDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            b.paidBankName = bankName == null ? "" : bankName;
            b.paidBankAccount = bankAccount == null ? "" : bankAccount;
            if (o.payableBill() == null) {
                setStatus(o, FINISHED, "已结清");
            } else if (OVERDUE.equals(o.status)) {
                setStatus(o, REPAYING, "还款中");
            }
            return null;
        }

        /** A rejected order sent again: waits for the audit. */
        public void resubmit(Order o) {
            setStatus(o, SUBMITTED, "已重新提交，审核中");
        }

        public void setStatus(Order o, String status, String desp) {
            o.status = status;
            o.statusDesp = desp;
        }

        static String contractUrl(Order o) {
            return HOST + CONTRACT_PATH + o.lid;
        }

        static String now() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        }

        static String encode(String s) {
            try {
                return java.net.URLEncoder.encode(s, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        /** "12000", "12000.5" or "12000.00" as "12000.00"; empty or not a number: "0.00". */
        static String money(String s) {
            return yuan(fen(s));
        }

        static long fen(String s) {
            try {
                return new java.math.BigDecimal(s.trim()).movePointRight(2).longValue();
            } catch (RuntimeException e) {
                return 0;
            }
        }

        static String yuan(long fen) {
            return java.math.BigDecimal.valueOf(fen, 2).toPlainString();
        }
    }

    static void register(StubServer server) {
        server.route("/front/orders/list", OrderApi::list);
        server.route("/front/orders/plans", OrderApi::plans);
        server.route("/front/orders/reSubmit", OrderApi::resubmit);
        server.routePrefix("/front/orders/", OrderApi::detail);
        server.route("/app/v1/loan/surecontract", OrderApi::sureContract);
        server.route("/app/txt/jcfc", OrderApi::contractPage);
        server.route("/front/payBackMoney/v2", OrderApi::repay);
    }

    /**
     * Adds the orders and cards seed_orders.json holds for this user's phone, the first time the
     * user's orders or cards are asked for after a reset.
     */
    static void seedUser(ServerState state, Users.User user) {
        Orders orders = state.area(Orders.class);
        if (!orders.seeded.add(user.uid)) {
            return;
        }
        CardApi.Cards cards = state.area(CardApi.Cards.class);
        for (JsonElement e : CardApi.Cards.seedData().getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!u.get("phone").getAsString().equals(user.phone)) {
                continue;
            }
            for (JsonElement c : u.getAsJsonArray("cards")) {
                JsonObject card = c.getAsJsonObject();
                cards.add(user.uid, card.get("bank").getAsString(), card.get("account").getAsString(), user.phone);
            }
            for (JsonElement oe : u.getAsJsonArray("orders")) {
                JsonObject so = oe.getAsJsonObject();
                Orders.Order o = orders.create(user, "", so.get("org").getAsString(), "");
                o.orgHead = so.get("orgHead").getAsString();
                o.fullName = u.get("name").getAsString();
                orders.submit(o, so.get("money").getAsString(), "1", so.get("product").getAsString(), null);
                String stage = so.get("stage").getAsString();
                if (stage.equals("rejected")) {
                    orders.reject(o, so.get("opinion").getAsString());
                } else if (!stage.equals("submitted")) {
                    orders.approve(o, so.get("resource").getAsString());
                    if (stage.equals("repaying") || stage.equals("overdue")) {
                        orders.awaitSign(o);
                        orders.sign(o);
                        orders.startRepaying(o, so.get("periods").getAsInt());
                        if (stage.equals("overdue")) {
                            orders.overdue(o);
                        }
                    }
                }
            }
        }
    }

    /** The caller's orders, with the seeded ones added first. */
    static Orders orders(ServerState state, Users.User user) {
        seedUser(state, user);
        return state.area(Orders.class);
    }

    /** The caller's orders, newest first; data is always an array. */
    static Response list(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return Response.t2(401, "请先登录", false, null);
        }
        JsonArray list = new JsonArray();
        for (Orders.Order o : orders(state, user).of(user.uid)) {
            JsonObject j = new JsonObject();
            j.addProperty("id", o.lid);
            j.addProperty("org_name", o.orgName);
            j.addProperty("orgHead", o.orgHead);
            j.addProperty("borrow_money", o.borrowMoney);
            j.addProperty("money", o.borrowMoney);
            j.addProperty("status", o.status);
            j.addProperty("status_desp", o.statusDesp);
            j.addProperty("statusDesc", o.statusDesp);
            j.addProperty("url", o.url);
            list.add(j);
        }
        return Response.t2ok(true, list);
    }

    /** /front/orders/&lt;lid&gt; (form id = lid) for one of the caller's orders. */
    static Response detail(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return Response.t2(401, "请先登录", false, null);
        }
        Orders.Order o = orders(state, user).get(user.uid, req.pathTail());
        if (o == null) {
            return Response.t2(1, "订单不存在", true, null);
        }
        String bankName = o.bankName;
        String bankAccount = o.bankAccount;
        if (bankName.isEmpty()) {
            CardApi.Cards.Card debit = state.area(CardApi.Cards.class).debit(user.uid);
            if (debit != null) {
                bankName = debit.bankName;
                bankAccount = debit.account;
            }
        }
        Orders.Bill payable = o.payableBill();
        JsonObject j = new JsonObject();
        j.addProperty("oid", o.oid);
        j.addProperty("lid", o.lid);
        j.addProperty("id", o.lid);
        j.addProperty("status", o.status);
        j.addProperty("status_desp", o.statusDesp);
        j.addProperty("applSeq", o.applSeq);
        j.addProperty("channelType", o.channelType);
        j.add("repay_desp", Response.GSON.toJsonTree(o.repayDesp));
        j.addProperty("borrow_money", o.borrowMoney);
        j.addProperty("org_name", o.orgName);
        j.addProperty("loan_product", o.loanProductName);
        j.addProperty("installment", o.installment);
        j.addProperty("repay_now", payable == null ? "" : payable.amount);
        j.addProperty("repay_need", payable == null ? "" : payable.amount);
        j.addProperty("full_name", o.fullName);
        j.addProperty("phone", o.phone);
        j.addProperty("bank_name", bankName);
        j.addProperty("bank_account", bankAccount);
        j.addProperty("create_time", o.createTime);
        j.addProperty("resource", 1);
        j.addProperty("resource_company", o.resourceCompany);
        j.addProperty("audit_opinion", o.auditOpinion);
        j.addProperty("contract_op", o.contractOp);
        j.addProperty("contract_button", o.contractButton);
        j.addProperty("contract", o.contract);
        return Response.t2ok(true, j);
    }

    /** Form lid → data.loan_bill, the order's bills in period order. */
    static Response plans(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return Response.t2(401, "请先登录", false, null);
        }
        Orders.Order o = orders(state, user).get(user.uid, req.param("lid"));
        if (o == null) {
            return Response.t2(1, "订单不存在", true, null);
        }
        JsonArray bills = new JsonArray();
        for (Orders.Bill b : o.bills) {
            JsonObject j = new JsonObject();
            j.addProperty("bill_id", b.billId);
            j.addProperty("lid", o.lid);
            j.addProperty("uid", String.valueOf(o.uid));
            // 8 待还款, 9 已逾期, 10 已还款 (MyLoanEntity)
            j.addProperty("status", b.paid ? 10 : Orders.OVERDUE.equals(o.status) && b == o.payableBill() ? 9 : 8);
            j.addProperty("status_desp", b.statusDesp());
            j.addProperty("resource", 1);
            j.addProperty("repay_button", b.paid ? 2 : 1);
            j.addProperty("repay_way", "银行卡还款");
            j.addProperty("repay_bank_name", b.paidBankName);
            j.addProperty("repay_bank_account", b.paidBankAccount);
            j.addProperty("repay_need", b.amount);
            j.addProperty("repay_date", b.paidDate);
            j.addProperty("repaid", b.repaid);
            j.addProperty("installment", "第" + b.period + "/" + b.periods + "期");
            j.addProperty("should_repay_date", b.dueDate);
            bills.add(j);
        }
        JsonObject data = new JsonObject();
        data.add("loan_bill", bills);
        return Response.t2ok(true, data);
    }

    /** Form orderId, uid: a rejected order of the caller is sent to the audit again. */
    static Response resubmit(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return Response.t1("401", "请先登录", null);
        }
        Orders orders = orders(state, user);
        Orders.Order o = orders.get(user.uid, req.param("orderId"));
        if (o == null) {
            return Response.t1("1", "订单不存在", null);
        }
        if (!Orders.REJECTED.equals(o.status)) {
            return Response.t1("1", "订单当前状态不可提交", null);
        }
        orders.resubmit(o);
        return Response.t1("0", "提交成功", null);
    }

    /** The contract agreement (LoanReqContractCfEntity): lid, sure "1" signs an order that waits for it. */
    static Response sureContract(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return Response.t2(401, "请先登录", false, null);
        }
        Orders orders = orders(state, user);
        Orders.Order o = orders.get(user.uid, req.param("lid"));
        if (o == null) {
            return Response.t2(1, "订单不存在", true, null);
        }
        if (!"1".equals(req.param("sure"))) {
            return Response.t2(1, "未同意合同", true, null);
        }
        if (o.signed || !"2".equals(o.contractOp)) {
            return Response.t2(1, "合同无需签署", true, null);
        }
        orders.sign(o);
        return Response.t2(0, "合同签署成功", true, null);
    }

    /** The contract page the web views load (GET ?lid=): the order's terms as HTML. */
    static Response contractPage(Request req, ServerState state) {
        Orders.Order o = state.area(Orders.class).get(req.param("lid"));
        if (o == null) {
            return new Response(404, "text/html; charset=utf-8",
                    "<html><body>合同不存在</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        String html = "<html><head><title>借款合同</title></head><body><h3>借款合同</h3>"
                + "<p>合同编号：" + o.lid + "</p><p>借款人：" + o.fullName + "</p>"
                + "<p>培训机构：" + o.orgName + "</p><p>借款金额：" + o.borrowMoney + "元</p>"
                + "<p>产品：" + o.loanProductName + "</p><p>出借方：" + o.resourceCompany + "</p>"
                + "</body></html>";
        return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * JSON orderId, planId (bill_id, 0 = the first unpaid bill), bankId, bankAccount: pays the
     * bill with that card of the caller.
     */
    static Response repay(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return Response.t1("401", "请先登录", null);
        }
        Orders orders = orders(state, user);
        Orders.Order o = orders.get(user.uid, req.param("orderId"));
        if (o == null) {
            return Response.t1("1", "订单不存在", null);
        }
        CardApi.Cards.Card card = state.area(CardApi.Cards.class).get(user.uid, CardApi.intParam(req, "bankId"));
        if (card == null || !card.account.equals(req.param("bankAccount"))) {
            return Response.t1("1", "银行卡不存在", null);
        }
        String wrong = orders.repay(o, CardApi.intParam(req, "planId"), card.bankName, card.tail());
        if (wrong != null) {
            return Response.t1("1", wrong, null);
        }
        return Response.t1("0", "还款成功", null);
    }
}
