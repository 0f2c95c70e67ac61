// Part of the shop server's replacement: the VIP cards on sale, the pay types and the card orders.
package shopserver;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class VipApi {

    /** The shop's WeChat app, merchant and signing key (the app registers the same app id). */
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID", WX_PARTNER_ID = "1900000109", WX_KEY = "shop-demo-key";
    static final String PAY_BALANCE = "1", PAY_WECHAT = "2", PAY_ALIPAY = "3";

    static void register(ShopServer server) {
        ShopState s = server.state;
        List<Map<String, Object>> cards = List.of(
                card("1", "黄金会员", "1", "30.00", "3", "80.00", "12", "298.00"),
                card("2", "钻石会员", "1", "50.00", "12", "498.00"));
        List<Map<String, Object>> payTypes = List.of(
                ShopServer.map("id", PAY_BALANCE, "name", "余额支付"),
                ShopServer.map("id", PAY_WECHAT, "name", "微信支付"),
                ShopServer.map("id", PAY_ALIPAY, "name", "支付宝支付"));
        server.route("api/vipcard/list", request -> ShopServer.map("list", cards, "pay_type", payTypes));
        server.route("api/vipcard/order", request -> {
            s.checkToken(request);
            Map<String, Object> card = find(cards, "id", request.param("card_id"), "没有这种会员卡");
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> months = (List<Map<String, Object>>) card.get("month");
            Map<String, Object> month = find(months, "member_time", request.param("member_time"), "没有这个会员时长");
            BigDecimal price = new BigDecimal((String) month.get("price"));
            String asked = request.param("price");
            if (!asked.matches("\\d+(\\.\\d+)?") || price.compareTo(new BigDecimal(asked)) != 0) {
                throw new ShopServer.ApiError("1003", "价格已变动，请重新下单");
            }
            String orderNo = "V" + s.nextId();
            switch (request.param("pay_type")) {
                case PAY_BALANCE:
                    if (s.balance.compareTo(price) < 0) throw new ShopServer.ApiError("1004", "余额不足，请选择其他支付方式");
                    s.changeBalance("2", "购买会员卡", price.negate());
                    s.levelName = (String) card.get("name");
                    return ShopServer.map("order_no", orderNo);
                case PAY_WECHAT:
                    return wxPayParams(orderNo);
                case PAY_ALIPAY:
                    server.page("alipay_" + orderNo, "支付宝支付 " + card.get("name") + " ￥" + ShopState.money(price));
                    return ShopServer.map("order_no", orderNo, "url", request.url("pages/alipay_" + orderNo));
                default:
                    throw new ShopServer.ApiError("1002", "请选择支付方式");
            }
        });
    }

    /** What a WeChat PayReq needs for a new, unpaid prepay order, signed the WeChat way (MD5 of the sorted pairs and the key). */
    private static Map<String, Object> wxPayParams(String orderNo) {
        Map<String, Object> pay = new TreeMap<>();
        pay.put("appid", WX_APP_ID);
        pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        pay.put("package", "Sign=WXPay");
        pay.put("partnerid", WX_PARTNER_ID);
        // The prepay id is made up here from the clock and the order number, while a real one is
        // returned by WeChat Pay's order API, so WeChat Pay has no order under this id.
        pay.put("prepayid", "wx" + System.currentTimeMillis() + orderNo);
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        pay.forEach((key, value) -> text.append(key).append('=').append(value).append('&'));
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + "key=" + WX_KEY).getBytes(StandardCharsets.UTF_8));
            pay.put("sign", String.format("%032X", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return pay;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String key, String value, String refusal)
            throws ShopServer.ApiError {
        for (Map<String, Object> item : items) if (item.get(key).equals(value)) return item;
        throw new ShopServer.ApiError("1002", refusal);
    }

    /** A card and its durations: id, name, then months and price pairs. */
    private static Map<String, Object> card(String id, String name, String... monthsAndPrices) {
        List<Map<String, Object>> months = new ArrayList<>();
        for (int i = 0; i < monthsAndPrices.length; i += 2) {
            months.add(ShopServer.map("member_time", monthsAndPrices[i], "price", monthsAndPrices[i + 1]));
        }
        return ShopServer.map("id", id, "name", name, "month", months);
    }
}
