// Stand-in backend: wallet, bank cards, cash-out, promotion and its payment.
package lawstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

class WalletApi {

    static void install(final Backend b) {
        b.route("/la_wallet/account_information", c -> wallet(b, c.needUser().getString("userid")));
        // A page of the lawyer's bills of the month in time ("yyyy-MM"), newest first.
        b.route("/la_wallet/account_details", c -> {
            String month = c.str("time") == null ? "" : c.str("time");
            JSONArray out = new JSONArray();
            for (Object o : b.where("bills", "lawyerId", c.needUser().getString("userid"))) {
                if (((JSONObject) o).getString("transactionTime").startsWith(month)) {
                    out.add(o);
                }
            }
            out.sort((x, y) -> ((JSONObject) y).getString("transactionTime").compareTo(((JSONObject) x).getString("transactionTime")));
            return Backend.pageRes(out, c.body());
        });
        b.route("/la_wallet/get_binding_card", c -> b.where("bankCards", "lawyerId", c.needUser().getString("userid")));
        // The card number is kept as the app sends it (grouped by spaces) and matched as such.
        b.route("/la_wallet/binding_card", c -> {
            String me = c.needUser().getString("userid");
            String cardNo = c.need("cardNo", "请输入银行卡号");
            if (card(b, me, cardNo) != null) {
                throw new Backend.Fail("该银行卡已绑定");
            }
            JSONObject r = new JSONObject();
            r.put("lawyerId", me);
            r.put("cardNo", cardNo);
            r.put("bankName", c.str("bankName"));
            b.list("bankCards").add(r);
            return null;
        });
        b.route("/la_wallet/remove_binding_card", c -> {
            JSONObject r = card(b, c.needUser().getString("userid"), c.str("cardNo"));
            if (r == null) {
                throw new Backend.Fail("银行卡不存在");
            }
            b.list("bankCards").remove(r);
            return null;
        });
        // Lowers the withdrawable balance, records the withdrawal (to be reviewed) and an outgoing bill (type 1; incomes are 2).
        b.route("/la_wallet/apply_cash_money", c -> {
            String me = c.needUser().getString("userid");
            JSONObject card = card(b, me, c.str("cardNo"));
            if (card == null) {
                throw new Backend.Fail("请选择提现银行卡");
            }
            BigDecimal amount = new BigDecimal(c.need("cashAmount", "请输入提现金额"));
            JSONObject w = wallet(b, me);
            BigDecimal balance = w.getBigDecimal("canCashWithdrawal");
            if (amount.signum() <= 0 || amount.compareTo(balance) > 0) {
                throw new Backend.Fail("提现金额超出可提现余额");
            }
            w.put("canCashWithdrawal", balance.subtract(amount));
            String now = now();
            String cardNo = card.getString("cardNo").replace(" ", "");
            JSONObject out = new JSONObject();
            out.put("id", b.newId());
            out.put("lawyerId", me);
            out.put("cardNo", card.getString("cardNo"));
            out.put("cashAmount", amount);
            out.put("applyTime", now);
            out.put("state", "审核中");
            b.list("withdrawals").add(out);
            JSONObject bill = new JSONObject();
            bill.put("lawyerId", me);
            bill.put("desc", "提现至" + (card.getString("bankName").isEmpty() ? "银行卡" : card.getString("bankName")) + "（尾号" + cardNo.substring(Math.max(0, cardNo.length() - 4)) + "）");
            bill.put("moneyAmount", amount);
            bill.put("incomeAndExpenditureType", 1);
            bill.put("transactionTime", now);
            b.list("bills").add(bill);
            return null;
        });
        // The promotion places, each with the end of its last paid booking (maxTime, null when free).
        b.route("/c_marketing_service/find_all", c -> {
            JSONArray out = new JSONArray();
            for (Object o : Backend.page(b.list("marketingServices"), c.body())) {
                JSONObject r = (JSONObject) ((JSONObject) o).clone();
                r.put("maxTime", maxTime(b, r.getString("id")));
                out.add(r);
            }
            return out;
        });
        b.route("/c_advertisement/get_last_delivery_time", c -> {
            if (b.find("marketingServices", "id", c.str("putState")) == null) {
                throw new Backend.Fail("推广服务不存在");
            }
            return maxTime(b, c.str("putState"));
        });
        // A booking of the place for the period, unpaid (payFor "2"): the payment services' notices do not reach here.
        b.route("/c_recommend/pay_recommend", c -> {
            JSONObject u = c.needUser();
            JSONObject p = c.body().getJSONObject("paymentRecommend");
            if (p == null || b.find("marketingServices", "id", p.getString("marketingServiceId")) == null) {
                throw new Backend.Fail("推广服务不存在");
            }
            String start = p.getString("startTime"), end = p.getString("endTime");
            if (start == null || end == null || start.compareTo(end) >= 0) {
                throw new Backend.Fail("请选择正确的投放时间");
            }
            JSONObject r = new JSONObject();
            r.put("id", b.newId());
            r.put("recNo", "R" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + r.getString("id"));
            r.put("lawyerId", u.getString("userid"));
            r.put("marketingServiceId", p.getString("marketingServiceId"));
            r.put("startTime", start);
            r.put("endTime", end);
            r.put("payAmount", p.getString("payAmount"));
            r.put("payFor", "2");
            r.put("rtype", "1");
            r.put("createTime", now());
            b.list("recommends").add(r);
            return r;
        });
        // The order for the payment service: payType "1" Alipay's order string, "2" WeChat Pay's call parameters.
        b.route("/c_recommend/pay_recommend_pay", c -> {
            JSONObject u = c.needUser();
            JSONObject r = b.find("recommends", "recNo", c.str("recNo"));
            if (r == null || !u.getString("userid").equals(r.getString("lawyerId"))) {
                throw new Backend.Fail("推广订单不存在");
            }
            if ("1".equals(r.getString("payFor"))) {
                throw new Backend.Fail("订单已支付");
            }
            JSONObject body = new JSONObject(true);
            if ("1".equals(c.str("payType"))) {
                // Alipay's app payment takes an order string that carries app_id, method, charset,
                // timestamp, version and biz_content, and is signed with sign_type and sign. This
                // one has only the order number, amount and title in plain fields, with no
                // signature.
                body.put("paystr", "out_trade_no=" + r.getString("recNo") + "&total_amount=" + r.getString("payAmount")
                        + "&subject=" + b.find("marketingServices", "id", r.getString("marketingServiceId")).getString("title"));
            } else if ("2".equals(c.str("payType"))) {
                body.put("appid", "YOUR_WECHAT_APP_ID");
                body.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                body.put("package", "Sign=WXPay");
                body.put("partnerid", "1900000109");
                body.put("prepayid", "wx" + r.getString("recNo"));
                body.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // WeChat Pay signs the parameters sorted by key, then adds "key=" and the merchant
                // API key before taking the uppercase MD5. Here the ordered JSONObject keeps the
                // keys in insertion order, which happens to be alphabetical. The string ends in a
                // bare "&" with no key, so the sign is a hash of the parameters alone.
                StringBuilder s = new StringBuilder();
                for (String k : body.keySet()) {
                    s.append(k).append('=').append(body.getString(k)).append('&');
                }
                byte[] md5 = MessageDigest.getInstance("MD5").digest(s.toString().getBytes("UTF-8"));
                body.put("sign", String.format("%032X", new BigInteger(1, md5)));
            } else {
                throw new Backend.Fail("不支持的支付方式");
            }
            JSONObject o = new JSONObject();
            o.put("id", r.getString("id"));
            o.put("orderNo", r.getString("recNo"));
            o.put("lawyerId", u.getString("userid"));
            o.put("lawyerName", u.getString("name"));
            o.put("payFor", r.getString("payFor"));
            o.put("rsBody", body.toJSONString());
            return o;
        });
    }

    /** The lawyer's account, made empty on first use. */
    private static JSONObject wallet(Backend b, String lawyerId) {
        JSONObject w = b.find("wallets", "lawyerId", lawyerId);
        if (w == null) {
            w = new JSONObject();
            w.put("lawyerId", lawyerId);
            w.put("canCashWithdrawal", BigDecimal.ZERO);
            w.put("totalProfit", "0.00");
            b.list("wallets").add(w);
        }
        return w;
    }

    private static JSONObject card(Backend b, String lawyerId, String cardNo) {
        for (Object o : b.where("bankCards", "lawyerId", lawyerId)) {
            if (((JSONObject) o).getString("cardNo").equals(cardNo)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The end of the last paid booking of the place, or null. */
    private static String maxTime(Backend b, String serviceId) {
        String max = null;
        for (Object o : b.where("recommends", "marketingServiceId", serviceId)) {
            JSONObject r = (JSONObject) o;
            if ("1".equals(r.getString("payFor")) && (max == null || r.getString("endTime").compareTo(max) > 0)) {
                max = r.getString("endTime");
            }
        }
        return max;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
