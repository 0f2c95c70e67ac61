// Part of the shop server's replacement: the member's bank cards, the banks, SMS codes and withdraw.
package shopserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** This area's state (ShopState.withdraw), and its endpoints. */
public final class WithdrawApi {

    /** The member's cards, oldest first; the first card added is the default. */
    public final List<Map<String, Object>> cards = new ArrayList<>();
    /** The banks a card can be opened with (name, code). */
    public final List<Map<String, Object>> banks = new ArrayList<>();
    /** "0": the payment channel needs a card's region and sub-bank. */
    public String helipayId = "1";
    /** A withdraw needs an SMS code (mobile_member_withdraw_enabled). */
    public boolean smsEnabled;
    /** The last code sent to each mobile. */
    public final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    static void register(ShopServer server) {
        ShopState s = server.state;
        WithdrawApi api = s.withdraw;
        for (String bank : new String[]{"工商银行 ICBC", "建设银行 CCB", "招商银行 CMB", "农业银行 ABC"}) {
            api.banks.add(ShopServer.map("name", bank.split(" ")[0], "code", bank.split(" ")[1]));
        }
        server.route("api/member/cards", request -> {
            s.checkToken(request);
            return ShopServer.map("data", ShopServer.copies(api.cards), "mobile_member_withdraw_enabled", api.smsEnabled ? "1" : "0");
        });
        server.route("api/member/cards/add", request -> {
            s.checkToken(request);
            String[][] fields = {{"account_name", "请输入持卡人姓名"}, {"account_no", "请输入银行卡号"},
                {"bank_code", "请选择开户银行"}, {"bank_name", "请选择开户银行"}, {"province_code", "请选择开户地区"},
                {"city_code", "请选择开户地区"}, {"brabank_name", "请输入开户支行"}};
            Map<String, Object> card = new LinkedHashMap<>();
            for (int i = 0; i < fields.length; i++) {
                String name = fields[i][0];
                card.put(name, i < 4 || "0".equals(api.helipayId) ? request.required(name, fields[i][1]) : request.param(name));
            }
            String no = (String) card.get("account_no");
            card.put("id", String.valueOf(s.nextId()));
            card.put("is_default", api.cards.isEmpty() ? "1" : "0");
            card.put("url", "static/bank/" + card.get("bank_code") + ".png");
            card.put("display_info", card.get("bank_name") + "(尾号" + no.substring(Math.max(0, no.length() - 4)) + ")");
            api.cards.add(card);
            return new LinkedHashMap<>(card);
        });
        server.route("api/member/cards/{id}/delete", request -> {
            s.checkToken(request);
            api.cards.remove(api.card(request.pathParams.get("id")));
            return null;
        });
        server.route("api/banks", request -> ShopServer.map("bank", ShopServer.copies(api.banks), "helipay_id", api.helipayId));
        server.route("api/sms/send", request -> {
            s.checkToken(request);
            String mobile = request.required("mobile", "请输入手机号");
            String code = String.format("%06d", api.random.nextInt(1000000));
            api.codes.put(mobile, code);
            // The code is only printed to standard output, and no SMS is sent to the mobile.
            System.out.println("SMS to " + mobile + ": 验证码 " + code);
            return null;
        });
        server.route("api/member/withdraw", request -> {
            s.checkToken(request);
            api.card(request.param("bank_id"));
            BigDecimal amount;
            try {
                amount = new BigDecimal(request.param("amount"));
            } catch (NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
            if (amount.signum() <= 0) throw new ShopServer.ApiError("1003", "请输入正确的提现金额");
            if (amount.compareTo(s.balance) > 0) throw new ShopServer.ApiError("1003", "余额不足");
            if (api.smsEnabled && !request.param("sms_str").equals(api.codes.get(request.param("mobile")))) {
                throw new ShopServer.ApiError("1003", "验证码错误");
            }
            return s.changeBalance("3", "提现", amount.negate());
        });
    }

    private Map<String, Object> card(String id) throws ShopServer.ApiError {
        for (Map<String, Object> card : cards) {
            if (card.get("id").equals(id)) return card;
        }
        throw new ShopServer.ApiError("1004", "银行卡不存在");
    }
}
