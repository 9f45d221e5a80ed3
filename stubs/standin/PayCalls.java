// Stand-in for the app's servers: the pay part's calls. The uniform shop is a working shop (the
// activities and goods of the data file, orders placed, listed, shown and removed from the store).
// The fee, payment and bank hosts are plain stand-ins: they list the bills that the data file gives
// each child (and each teacher) and show their details, answer the queries about the data file's
// bank accounts, and answer every payment, recharge, withdrawal, card binding and account opening
// as unpaid or refused. Only a test's own request ("standin/test/pay") may set an order paid. No
// signature is checked or made.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PayCalls {

    /** What a bank answers for a transaction that it doesn't carry out. */
    static final String REFUSED = "银行未受理此交易";
    /** The refusal codes: they contain no "00", which the app reads as success. */
    static final String BANK_REFUSED = "E9999";
    static final String MS_REFUSED = "DS09999";
    static final String MS_OK = "DS00000";

    /** What a test's own request set: orders paid (and when), the server's clock, the school's bank. */
    static final Map<String, Long> TEST_PAID = new ConcurrentHashMap<>();
    static volatile String testNow;
    static volatile String testBank;

    private PayCalls() {
    }

    static void register(StandIn s) {
        registerBills(s);
        registerBank(s);
        registerMs(s);
        registerShop(s);
        // Only a test sends this: it sets an order paid, the server's clock or the school's bank.
        // What it sets is kept in memory, not in the store, so that no later start sees it.
        s.on("standin/test/pay", c -> {
            if (!c.str("paid").isEmpty()) {
                TEST_PAID.put(c.str("paid"), now());
            }
            if (!c.str("now").isEmpty()) {
                testNow = c.str("now");
            }
            if (!c.str("bank_id").isEmpty()) {
                testBank = c.str("bank_id");
            }
            c.reply(Json.obj("status", 1));
        });
    }

    // ---------------------------------------------------------------- school fees

    private static void registerBills(StandIn s) {
        s.on("bank/get_pay_setting_info_by_schid", c -> {
            JsonObject setting = s.store.byField("paySettings", "sch_id", c.str("sch_id"));
            if (setting == null) {
                c.reply(Json.obj("code", 1, "msg", "学校未开通缴费"));
                return;
            }
            JsonObject business = Json.obj("_id", "BS" + Json.str(setting, "sch_id"), "name", Json.str(setting, "name"),
                    "bank_id", bankId(setting), "bankinout", Json.str(setting, "bankinout"),
                    "bus_no", Json.str(setting, "bus_no"), "status", "1");
            c.reply(Json.obj("code", 0, "bank_id", bankId(setting), "list", List.of(business)));
        });
        s.on("Common/get_dateline", c -> {
            String now = testNow != null ? testNow : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            c.reply(Json.obj("status", 1, "list", Json.obj("now", now)));
        });
        // The bills of the user's children (bill/...) or the user's own bills as a teacher (tbill/...).
        for (String prefix : new String[] {"bill/", "tbill/"}) {
            boolean own = prefix.equals("tbill/");
            s.on(prefix + "get_detail_list", c -> {
                JsonObject user = c.user();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject order : s.store.find("bills", r -> true)) {
                    JsonObject item = s.store.byField("billItems", "bill_id", Json.str(order, "bill_id"));
                    if (item != null && Json.str(item, "sch_id").equals(c.str("sch_id")) && user != null
                            && (own ? Json.str(user, "ccid").equals(Json.str(order, "ccid"))
                                    : Json.has(user, "children", Json.str(order, "ccid")))) {
                        list.add(bill(s, order));
                    }
                }
                c.reply(Json.obj("code", 0, "total", list.size(),
                        "list", page(list, c.num("page", 1), c.num("count", 20))));
            });
            s.on(prefix + "get_detail_info", c -> {
                JsonObject user = c.user();
                JsonObject order = s.store.byField("bills", "order_id", c.str("order_id"));
                boolean mine = order != null && user != null && (Json.str(user, "ccid").equals(Json.str(order, "ccid"))
                        || Json.has(user, "children", Json.str(order, "ccid")));
                c.reply(mine ? Json.obj("code", 0, "item", bill(s, order)) : Json.obj("code", 1, "msg", "账单不存在"));
            });
        }
        // A class's bills, with how many of its pupils have paid, for the head teacher.
        s.on("bill/get_bill_list_oid", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject item : s.store.find("billItems", r -> Json.has(r, "oids", c.str("oid"))
                    && Json.str(r, "sch_id").equals(c.str("sch_id")))) {
                int payNums = 0;
                int paidNums = 0;
                long payAmounts = 0;
                long paidAmounts = 0;
                for (JsonObject order : classOrders(s, Json.str(item, "bill_id"), c.str("oid"))) {
                    payNums++;
                    payAmounts += Json.num(order, "amount");
                    if (paid(order)) {
                        paidNums++;
                        paidAmounts += Json.num(order, "amount");
                    }
                }
                JsonObject b = Json.copy(item);
                b.remove("childs");
                b.addProperty("_id", Json.str(item, "bill_id"));
                b.addProperty("status", 1);
                b.addProperty("pay_nums", payNums);
                b.addProperty("paid_nums", paidNums);
                b.addProperty("pay_amounts", payAmounts);
                b.addProperty("paid_amounts", paidAmounts);
                b.remove("month");
                b.remove("created_ccid");
                b.addProperty("created_ccid", Json.num(item, "created_ccid"));
                list.add(b);
            }
            c.reply(Json.obj("code", 0, "total", list.size(), "list", page(list, c.num("page", 1), c.num("count", 20))));
        });
        s.on("bill/get_detail_list_oid", c -> {
            JsonObject item = s.store.byField("billItems", "bill_id", c.str("bill_id"));
            JsonObject cls = s.store.byField("classes", "oid", c.str("oid"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject order : item == null ? new ArrayList<JsonObject>() : classOrders(s, c.str("bill_id"), c.str("oid"))) {
                JsonObject child = s.userByCcid(Json.str(order, "ccid"));
                JsonObject parent = child == null || Json.list(child, "parents").size() == 0 ? null
                        : s.userByCcid(Json.list(child, "parents").get(0).getAsString());
                list.add(Json.obj("_id", Json.str(order, "order_id"), "order_id", Json.str(order, "order_id"),
                        "bill_id", Json.str(order, "bill_id"), "ccid", Json.str(order, "ccid"),
                        "status", status(order), "amount", Json.num(order, "amount"),
                        "paid_at", paidAt(order), "subject", Json.str(item, "subject"),
                        "month", Json.str(item, "month"), "sch_id", Json.num(item, "sch_id"), "oid", Json.num(cls, "oid"),
                        "user_info", Json.obj("name", Json.str(child, "realname"), "classname", Json.str(cls, "orgname"),
                                "mobile", Json.str(parent, "mobile"))));
            }
            if (item == null) {
                c.reply(Json.obj("code", 1, "msg", "账单不存在"));
            } else {
                c.reply(Json.obj("code", 0, "total", list.size(), "list", page(list, c.num("page", 1), c.num("count", 20))));
            }
        });
        // The head teacher reminds the parents who haven't paid: kept with the bill.
        s.on("Bxjf/sendmsg_unpay_urge", c -> {
            JsonObject user = c.user();
            if (user == null || s.store.byField("billItems", "bill_id", c.str("id")) == null) {
                c.reply(Json.obj("status", 0, "msg", "账单不存在"));
                return;
            }
            List<String> to = new ArrayList<>();
            for (JsonObject order : classOrders(s, c.str("id"), c.str("oid"))) {
                if (!paid(order)) {
                    to.add(Json.str(order, "ccid"));
                }
            }
            s.store.insert("billUrges", Json.obj("bill_id", c.str("id"), "oid", c.str("oid"), "from", Json.str(user, "ccid"),
                    "to", to, "send_type", c.str("send_type"), "created_at", now()));
            c.reply(Json.obj("status", 1));
        });
        // The bank account that pays a bill (tjns, gdnx): its binding is refused.
        s.on("card/create_card", c -> {
            if (c.params.containsKey("content")) {
                c.reply(Json.obj("code", MS_REFUSED, "message", REFUSED));
            } else {
                c.reply(Json.obj("code", 1, "msg", REFUSED));
            }
        });
        s.on("card/get_bankcard_list", c -> {
            JsonObject user = c.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject account : s.store.find("bankAccounts", r -> user != null
                    && Json.str(r, "ccid").equals(Json.str(user, "ccid")) && Json.str(r, "bank_id").equals(c.str("bank_id")))) {
                JsonObject card = Json.copy(account);
                card.remove("balance");
                card.remove("orders");
                // the card's number as the app shows it: masked but for its last four digits
                String no = Json.str(account, "bankcard_no");
                card.addProperty("bankcard_no_secret", no.replaceAll("\\d(?=\\d{4})", "*"));
                list.add(card);
            }
            c.reply(Json.obj("code", 0, "data", Json.obj("list", list)));
        });
        s.on("card/change_user_setting", c -> c.reply(Json.obj("code", 0)));
        // Paying a bill: the bank's pay page is handed out (tjns, xa, gdnx); the bill stays unpaid
        // until the page's bank says otherwise, which here only a test does.
        s.on("portal/getCashierUrl", c -> {
            JsonObject order = s.store.byField("bills", "order_id", c.str("order_id"));
            if (order == null || paid(order)) {
                c.reply(Json.obj("code", 1, "msg", order == null ? "账单不存在" : "账单已缴费"));
                return;
            }
            c.reply(Json.obj("code", 0, "appId", "standin", "userId", c.str("ccid"), "signContent", "",
                    "content", Json.obj("orderId", c.str("order_id"), "amount", Json.num(order, "amount"),
                            "mobileNo", c.str("mobileNo"), "busNo", c.str("bus_no")).toString()));
        });
        s.on("bill/pay", c -> {
            JsonObject order = s.store.byField("bills", "order_id", c.str("order_id"));
            String bank = bankOf(s, order);
            if (c.params.containsKey("content") || "104".equals(bank)) {
                c.reply(Json.obj("code", MS_REFUSED, "message", REFUSED));
            } else if (order == null || paid(order)) {
                c.reply(Json.obj("code", 1, "msg", order == null ? "账单不存在" : "账单已缴费"));
            } else if ("105".equals(bank)) {
                c.reply(Json.obj("code", 0, "xa", Json.obj("url", payPage(order), "order_no", c.str("order_id"),
                        "plain", "", "signature", "", "gateway", "")));
            } else {
                c.reply(Json.obj("code", 0, "tjns", Json.obj("url", payPage(order), "payOrderNo", c.str("order_id"),
                        "orderType", "1", "llaCliCode", c.str("cus_id"))));
            }
        });
        s.on("bill/refresh_order", c -> {
            JsonObject order = s.store.byField("bills", "order_id", c.str("order_id"));
            if (order == null) {
                c.reply(Json.obj("code", 1, "msg", "账单不存在"));
                return;
            }
            boolean done = paid(order);
            c.reply(Json.obj("code", 0, "res", Json.obj("bizCode", done ? "SUCCESS" : "4404",
                    "orderStatus", done ? "S" : "W", "H_RSP_CODE", "0000", "H_RSP_MSG", done ? "交易成功" : "订单未支付",
                    "ORDER_STATUS", done ? "0" : "99")));
        });
        // The pay page that a bill's pay answer names: the order and its amount.
        s.on("SLPay/cashier", c -> {
            JsonObject order = s.store.byField("bills", "order_id", c.str("order"));
            String html = "<html><body><h3>缴费</h3><p>订单 " + c.str("order") + "</p><p>金额 "
                    + (order == null ? "-" : String.format("%.2f", Json.num(order, "amount") / 100.0)) + " 元</p></body></html>";
            c.reply(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
    }

    static boolean paid(JsonObject order) {
        long status = status(order);
        return status == 1 || status == 99;
    }

    /** An order's status: paid (1) where a test set it so. */
    static long status(JsonObject order) {
        return TEST_PAID.containsKey(Json.str(order, "order_id")) ? 1 : Json.num(order, "status");
    }

    static long paidAt(JsonObject order) {
        Long at = TEST_PAID.get(Json.str(order, "order_id"));
        return at != null ? at : Json.num(order, "paid_at");
    }

    static String payId(JsonObject order) {
        return TEST_PAID.containsKey(Json.str(order, "order_id")) ? "P" + Json.str(order, "order_id") : Json.str(order, "pay_id");
    }

    static String bankId(JsonObject setting) {
        return testBank != null ? testBank : Json.str(setting, "bank_id");
    }

    /** The bank's pay page of an order: on the bank's host, whose pages its web SDK keeps (it hands others back to the app). */
    static String payPage(JsonObject order) {
        return "https://mobile.bank.example/SLPay/cashier?order=" + Json.str(order, "order_id");
    }

    /** The bank of the school that issued a bill. */
    static String bankOf(StandIn s, JsonObject order) {
        JsonObject item = order == null ? null : s.store.byField("billItems", "bill_id", Json.str(order, "bill_id"));
        JsonObject setting = item == null ? null : s.store.byField("paySettings", "sch_id", Json.str(item, "sch_id"));
        return setting == null ? "" : bankId(setting);
    }

    /** The orders of one bill for the pupils of one class. */
    static List<JsonObject> classOrders(StandIn s, String billId, String oid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : s.store.find("bills", r -> billId.equals(Json.str(r, "bill_id")))) {
            JsonObject child = s.userByCcid(Json.str(order, "ccid"));
            if (child != null && Json.has(child, "classes", oid)) {
                out.add(order);
            }
        }
        return out;
    }

    /** An order as the app's BillBankBean reads it: with its bill, items and payments. */
    static JsonObject bill(StandIn s, JsonObject order) {
        JsonObject item = s.store.byField("billItems", "bill_id", Json.str(order, "bill_id"));
        JsonObject setting = item == null ? null : s.store.byField("paySettings", "sch_id", Json.str(item, "sch_id"));
        JsonObject b = Json.copy(order);
        b.addProperty("status", status(order));
        b.addProperty("bid", Json.str(order, "bill_id"));
        if (item != null) {
            JsonObject billItem = Json.copy(item);
            billItem.remove("childs");
            billItem.remove("oids");
            billItem.addProperty("_id", Json.str(item, "bill_id"));
            billItem.addProperty("bus_no", Json.str(setting, "bus_no"));
            billItem.addProperty("created_ccid", Json.num(item, "created_ccid"));
            billItem.add("pay_setting", Json.obj("name", Json.str(setting, "name")));
            b.add("bill_item", billItem);
            b.add("childs", Json.list(item, "childs"));
        }
        List<JsonObject> orders = new ArrayList<>();
        if (paid(order)) {
            orders.add(Json.obj("status", "1", "paid_at", paidAt(order), "pay_at", paidAt(order), "pay_id", payId(order)));
        }
        b.add("order_list", Json.arr(orders));
        b.addProperty("refunds_amount", 0);
        b.add("refunds", new JsonArray());
        return b;
    }

    // ---------------------------------------------------------------- the bank e-account (bjns)

    private static void registerBank(StandIn s) {
        // index/bjns and tbill/bjns pass a "Plain" request to the bank: "TranAbbr=...|Key=value|...".
        for (String path : new String[] {"index/bjns", "tbill/bjns"}) {
            s.on(path, c -> {
                Map<String, String> plain = plain(c.str("Plain"));
                String tran = plain.getOrDefault("TranAbbr", "");
                JsonObject account = account(s, c);
                switch (tran) {
                    case "GREPBANKLIST":
                        c.reply(bankOk(Json.obj("List", s.store.table("banks").toString())));
                        break;
                    case "CARDVALIDATENEW":
                    case "SFQYFDX":
                        // The card's details are checked and a code is sent by SMS: the next step,
                        // opening or signing, is the bank's and is refused.
                        if (plain.values().stream().anyMatch(v -> v.isEmpty() || v.equals("null")) && tran.equals("CARDVALIDATENEW")) {
                            c.reply(bankRefused("银行卡信息不完整"));
                        } else {
                            JsonObject ok = bankOk(Json.obj("SmsCode", smsCode()));
                            ok.addProperty("RespCode", "00");
                            ok.addProperty("SmsCode", Json.str(ok.getAsJsonObject("Plain"), "SmsCode"));
                            ok.addProperty("cusSettingNewId", account == null ? "" : Json.str(account, "_id"));
                            c.reply(ok);
                        }
                        break;
                    case "OCRVALIDATE":
                        c.reply(bankOk(Json.obj("OnlineCheckResult", "1")));
                        break;
                    case "WEQUBAL":
                        if (account == null) {
                            c.reply(bankRefused("账户不存在"));
                        } else {
                            c.reply(bankOk(Json.obj("AcFreeBal", Json.str(account, "balance"), "UsableAmount",
                                    Json.str(account, "balance"), "FreezeAmount", "0.00")));
                        }
                        break;
                    case "WEEQYCX":
                        // Whether the card is signed for recharges (signing itself is refused).
                        c.reply(account == null ? bankRefused("账户不存在")
                                : bankOk(Json.obj("ResStatus", Json.str(account, "signed").equals("true") ? "1" : "2")));
                        break;
                    case "QCOWDO": {
                        List<JsonObject> orders = new ArrayList<>();
                        for (String no : plain.getOrDefault("MerOrderNos", "").split(",")) {
                            for (JsonElement e : Json.list(account, "orders")) {
                                if (!no.isEmpty() && no.equals(Json.str(e.getAsJsonObject(), "MerOrderNo"))) {
                                    orders.add(e.getAsJsonObject());
                                }
                            }
                        }
                        c.reply(account == null ? bankRefused("账户不存在") : bankOk(Json.obj("List", Json.arr(orders).toString())));
                        break;
                    }
                    case "BDKCX":
                        c.reply(account == null ? bankRefused("账户不存在") : bankOk(Json.obj("AcNo",
                                Json.str(account, "bankcard_no"), "UserNo", Json.str(account.getAsJsonObject("property"), "UserNo"))));
                        break;
                    default:
                        // Opening, binding and unbinding cards, recharges, withdrawals, payments,
                        // signing, closing: refused.
                        c.reply(bankRefused(REFUSED));
                        break;
                }
            });
        }
    }

    /** The user's e-account at the bank that index/bjns and tbill/bjns reach (bank 101). */
    static JsonObject account(StandIn s, Call c) {
        JsonObject user = c.user();
        return s.store.first("bankAccounts", r -> user != null && Json.str(r, "ccid").equals(Json.str(user, "ccid"))
                && Json.str(r, "bank_id").equals("101"));
    }

    static Map<String, String> plain(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String field : text.split("\\|")) {
            int eq = field.indexOf('=');
            if (eq > 0) {
                out.put(field.substring(0, eq), field.substring(eq + 1));
            }
        }
        return out;
    }

    static JsonObject bankOk(JsonObject plain) {
        plain.addProperty("RespCode", "0000");
        plain.addProperty("Message", "交易成功");
        return Json.obj("code", 0, "Plain", plain);
    }

    static JsonObject bankRefused(String message) {
        return Json.obj("code", 0, "Plain", Json.obj("RespCode", BANK_REFUSED, "MsgCode", BANK_REFUSED, "Message", message));
    }

    static String smsCode() {
        return String.format("%06d", (int) (Math.random() * 1000000));
    }

    // ---------------------------------------------------------------- the bank e-account (ms)

    private static void registerMs(StandIn s) {
        // Steps that only look up or check: answered from the store.
        s.on("ms/MELECardBinQuery", c -> {
            JsonObject bank = bankOfCard(s, Json.str(content(c), "TAcNo"));
            if (bank == null) {
                c.reply(Json.obj("code", "DS02007", "message", "卡号无效"));
            } else {
                c.reply(msOk(Json.obj("BankName", Json.str(bank, "BankName"), "CardType", "0", "BankInnerFlag", "0",
                        "BankInnerPath", "0", "CardBin", Json.str(bank, "CardBin"), "NeedUploadFlag", "0",
                        "UploadedFlag", "0", "IsSupportOpenAccount", "0")));
            }
        });
        s.on("ms/MELEGetPhoneCode", c -> c.reply(msOk(Json.obj("MessageTaskId", "T" + System.currentTimeMillis(),
                "ExpiredTime", "60"))));
        s.on("ms/METokenGenerate", c -> c.reply(msOk(Json.obj("Token", "TK" + System.currentTimeMillis()))));
        s.on("ms/MELEGenerateRand", c -> c.reply(msOk(Json.obj("Random", smsCode() + smsCode(),
                "RandJnlNo", "RJ" + System.currentTimeMillis(), "strEncryptData", ""))));
        s.on("ms/MELEIdPhotoUpload", c -> c.reply(msOk(Json.obj("IdPNo", "ID" + System.currentTimeMillis()))));
        s.on("ms/MELEIdPhotoUploadResult", c -> c.reply(msOk(Json.obj("Status", "1"))));
        s.on("ms/MECardImgUpload", c -> c.reply(msOk(Json.obj("ImgSeq", "IMG" + System.currentTimeMillis()))));
        s.on("ms/MECardImgUploadQuery", c -> c.reply(msOk(Json.obj("Status", "1"))));
        // The way a withdrawal would take to the bound card's bank.
        s.on("ms/MELEBankRouterQuery", c -> {
            JsonObject account = msAccount(s, c);
            JsonObject bank = bankOfCard(s, Json.str(account, "bankcard_no"));
            if (bank == null) {
                c.reply(Json.obj("code", MS_REFUSED, "message", "账户不存在"));
            } else {
                c.reply(msOk(Json.obj("BankName", Json.str(bank, "BankName"), "BankCode", Json.str(bank, "BankId"),
                        "PayPath", "0", "PayeeClearBankName", Json.str(bank, "BankName"),
                        "PayeeClearBankId", Json.str(bank, "BankId"))));
            }
        });
        s.on("ms/MEAccountQuery", c -> {
            JsonObject account = msAccount(s, c);
            if (account == null) {
                c.reply(Json.obj("code", MS_REFUSED, "message", "账户不存在"));
            } else {
                JsonObject p = account.getAsJsonObject("property");
                c.reply(msOk(Json.obj("AvailableBalance", Json.str(account, "balance"), "FreezeAmount", "0.00",
                        "EAcNo", Json.str(p, "EAcNo"), "OpenDate", Json.str(p, "OpenDate"), "AcState", "0",
                        "TAcNoState", "0", "BankInnerFlag", Json.str(p, "BankInnerFlag"))));
            }
        });
        s.on("ms/MEEAcnoTrsJnlQuery", c -> {
            JsonObject account = msAccount(s, c);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : Json.list(account, "orders")) {
                list.add(e.getAsJsonObject());
            }
            c.reply(account == null ? Json.obj("code", MS_REFUSED, "message", "账户不存在")
                    : msOk(Json.obj("TotalCount", list.size(), "List", list)));
        });
        // A payment's or a transfer's state: none was carried out.
        s.on("ms/MEQryTransStatus", c -> c.reply(Json.obj("code", MS_REFUSED, "message", "交易未成功")));
        s.on("ms/MEPayStatusQuery", c -> c.reply(Json.obj("code", MS_REFUSED, "message", "订单未支付")));
        s.on("ms/MEAccountOpenQuery", c -> c.reply(Json.obj("code", MS_REFUSED, "message", "开户未成功")));
        // Opening, recharges, withdrawals, card changes, signing and closing: refused.
        for (String name : new String[] {"MELEBankInnnerTransfer", "MELEBankRouterOutTransfer", "MEBindCardChange",
                "MEPaySign", "MEPreCloseAccount", "MECloseAccount", "MECloseAccountResultQuery", "MEVerifyAccountInfo"}) {
            s.on("ms/" + name, c -> c.reply(Json.obj("code", MS_REFUSED, "message", REFUSED)));
        }
    }

    /** The bank of the data file whose card numbers start as this one does. */
    static JsonObject bankOfCard(StandIn s, String card) {
        return s.store.first("banks", r -> !card.isEmpty() && card.startsWith(Json.str(r, "CardBin")));
    }

    static JsonObject msOk(JsonObject answer) {
        answer.addProperty("code", MS_OK);
        answer.addProperty("message", "交易成功");
        answer.addProperty("ChannelJnlNo", "CJ" + System.currentTimeMillis());
        return answer;
    }

    static JsonObject content(Call c) {
        try {
            return JsonParser.parseString(c.str("content")).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The user's ms account that the request's EProtocolAcNo names. */
    static JsonObject msAccount(StandIn s, Call c) {
        JsonObject user = c.user();
        String no = Json.str(content(c), "EProtocolAcNo");
        return s.store.first("bankAccounts", r -> user != null && Json.str(r, "ccid").equals(Json.str(user, "ccid"))
                && r.has("property") && no.equals(Json.str(r.getAsJsonObject("property"), "EProtocolAcNo")));
    }

    // ---------------------------------------------------------------- the uniform shop

    private static void registerShop(StandIn s) {
        s.on("app/get_activity_list", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : activities(s, c)) {
                list.add(activity(a));
            }
            c.reply(Json.obj("code", 0, "data", Json.obj("count", list.size(),
                    "lists", page(list, c.num("page", 1), c.num("count", 20)))));
        });
        s.on("app/get_activity_info", c -> {
            JsonObject a = s.store.byField("uniformActivities", "oid", c.str("oid"));
            c.reply(a == null ? Json.obj("code", 1, "msg", "征订不存在") : Json.obj("code", 0, "data", activity(a)));
        });
        s.on("app/get_activity_product", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : s.store.find("uniformGoods", r -> Json.str(r, "activity").equals(c.str("oid")))) {
                list.add(goods(g));
            }
            c.reply(Json.obj("code", 0, "data", Json.obj("count", list.size(),
                    "lists", page(list, c.num("page", 1), c.num("count", 20)))));
        });
        s.on("app/get_product_info", c -> {
            JsonObject g = s.store.byField("uniformGoods", "product_id", c.str("product_id"));
            c.reply(g == null ? Json.obj("code", 1, "msg", "商品不存在") : Json.obj("code", 0, "data", goods(g)));
        });
        s.on("app/add_order", c -> {
            JsonObject user = c.user();
            JsonObject a = s.store.byField("uniformActivities", "oid", c.str("oid"));
            JsonObject cart;
            try {
                cart = JsonParser.parseString(c.str("cart_info")).getAsJsonObject();
            } catch (RuntimeException e) {
                cart = new JsonObject();
            }
            List<JsonObject> products = new ArrayList<>();
            long amount = 0;
            int num = 0;
            for (JsonElement e : Json.list(cart, "products")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject g = s.store.byField("uniformGoods", "product_id", Json.str(p, "product_id"));
                if (g == null || !Json.str(g, "activity").equals(c.str("oid"))) {
                    c.reply(Json.obj("code", 1, "msg", "商品不存在"));
                    return;
                }
                JsonObject row = Json.obj("product_id", Json.str(g, "product_id"), "name", Json.str(g, "name"),
                        "size", Json.str(p, "size"), "num", Json.num(p, "num"), "model_type", Json.num(p, "model_type"),
                        "remark", Json.str(p, "remark"), "amount", Json.num(g, "amount"));
                products.add(row);
                amount += Json.num(g, "amount") * Json.num(p, "num");
                num += (int) Json.num(p, "num");
            }
            if (user == null || a == null || products.isEmpty()) {
                c.reply(Json.obj("code", 1, "msg", a == null ? "征订不存在" : "购物车是空的"));
                return;
            }
            String orderId = "X" + System.currentTimeMillis() + s.store.nextId("uniformOrders");
            s.store.insert("uniformOrders", Json.obj("order_id", orderId, "ccid", Json.str(user, "ccid"),
                    "user_type", c.num("user_type", 0), "sch_id", c.str("sch_id"), "oid", c.str("oid"),
                    "bill_id", Json.str(a, "bill_id"), "subject", Json.str(a, "subject"), "amount", amount, "num", num,
                    "product", products, "name", Json.str(cart, "name"), "mobile", Json.str(cart, "mobile"),
                    "address", Json.str(cart, "address"), "creat_at", now(), "status", 0));
            c.reply(Json.obj("code", 0, "data", Json.obj("order_id", orderId)));
        });
        s.on("app/get_order_list", c -> {
            JsonObject user = c.user();
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> mine = s.store.find("uniformOrders", r -> user != null && Json.str(r, "ccid").equals(Json.str(user, "ccid")));
            for (int i = mine.size() - 1; i >= 0; i--) {
                list.add(order(s, mine.get(i)));
            }
            c.reply(Json.obj("code", 0, "data", Json.obj("count", list.size(),
                    "lists", page(list, c.num("page", 1), c.num("count", 20)))));
        });
        s.on("app/get_order_info", c -> {
            JsonObject o = myOrder(s, c);
            c.reply(o == null ? Json.obj("code", 1, "msg", "订单不存在") : Json.obj("code", 0, "data", order(s, o)));
        });
        s.on("app/remove_order", c -> {
            JsonObject o = myOrder(s, c);
            if (o == null || paid(o)) {
                c.reply(Json.obj("code", 1, "msg", o == null ? "订单不存在" : "已支付的订单不能取消"));
                return;
            }
            s.store.remove("uniformOrders", r -> r == o);
            c.reply(Json.obj("code", 0));
        });
        // Paying an order: the request for the bank's pay page (not signed: the stand-in holds no
        // key); the order stays unpaid.
        s.on("app/pay_order", c -> {
            JsonObject o = myOrder(s, c);
            if (o == null || paid(o)) {
                c.reply(Json.obj("code", 1, "msg", o == null ? "订单不存在" : "订单已支付"));
                return;
            }
            c.reply(Json.obj("code", 0, "data", Json.obj("encrypt", Json.obj("orderId", Json.str(o, "order_id"),
                    "amount", Json.num(o, "amount"), "subject", Json.str(o, "subject")).toString())));
        });
        s.on("app/refresh_order", c -> {
            JsonObject o = myOrder(s, c);
            if (o == null) {
                c.reply(Json.obj("code", 1, "msg", "订单不存在"));
                return;
            }
            boolean done = paid(o);
            c.reply(Json.obj("code", 0, "data", Json.obj("res", Json.obj("body", Json.obj("orderId", Json.str(o, "order_id"),
                    "tradeStatus", done ? "S" : "W", "respCode", done ? "0000" : "E9999", "respMsg", done ? "交易成功" : "订单未支付"),
                    "origin", Json.obj("orderId", Json.str(o, "order_id"))))));
        });
    }

    /** The shop's activities for the user's classes (a teacher's or a child's). */
    static List<JsonObject> activities(StandIn s, Call c) {
        JsonObject user = c.user();
        List<String> classes = new ArrayList<>();
        if (user != null) {
            for (JsonElement e : Json.list(user, "classes")) {
                classes.add(e.getAsString());
            }
            for (JsonElement child : Json.list(user, "children")) {
                for (JsonElement e : Json.list(s.userByCcid(child.getAsString()), "classes")) {
                    classes.add(e.getAsString());
                }
            }
        }
        return s.store.find("uniformActivities", r -> Json.str(r, "sch_id").equals(c.str("sch_id"))
                && classes.stream().anyMatch(oid -> Json.has(r, "oids", oid)));
    }

    static JsonObject activity(JsonObject a) {
        JsonObject out = Json.copy(a);
        out.remove("oids");
        out.remove("sch_id");
        return out;
    }

    static JsonObject goods(JsonObject g) {
        JsonObject out = Json.copy(g);
        out.addProperty("oid", Json.str(g, "activity"));
        out.remove("activity");
        return out;
    }

    static JsonObject myOrder(StandIn s, Call c) {
        JsonObject user = c.user();
        return s.store.first("uniformOrders", r -> user != null && Json.str(r, "ccid").equals(Json.str(user, "ccid"))
                && Json.str(r, "order_id").equals(c.str("order_id")));
    }

    static JsonObject order(StandIn s, JsonObject o) {
        JsonObject a = s.store.byField("uniformActivities", "oid", Json.str(o, "oid"));
        JsonObject out = Json.obj("order_id", Json.str(o, "order_id"), "bill_id", Json.str(o, "bill_id"),
                "subject", Json.str(o, "subject"), "amount", Json.num(o, "amount"), "num", Json.num(o, "num"),
                "creat_at", Json.num(o, "creat_at"), "oid", Json.str(o, "oid"), "status", status(o),
                "pay_id", payId(o), "paid_at", paidAt(o), "product", Json.list(o, "product"));
        if (a != null) {
            out.add("activity", Json.obj("_id", Json.str(a, "oid"), "status", Json.num(a, "status"),
                    "bankpay_type", Json.num(a, "bankpay_type"), "start_time", Json.num(a, "start_time"),
                    "end_time", Json.num(a, "end_time")));
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    static <T> List<T> page(List<T> all, int page, int count) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(count, 1));
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + Math.max(count, 1), all.size())));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
