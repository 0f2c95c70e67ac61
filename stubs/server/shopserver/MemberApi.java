// Part of the shop server's replacement: the member's account for the profile page.
package shopserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MemberApi {

    static void register(ShopServer server) {
        ShopState s = server.state;
        for (Map<String, Object> func : s.activity) server.page(page(func), (String) func.get("name"));
        for (Map<String, Object> func : s.other) server.page(page(func), (String) func.get("name"));
        server.route("api/member/info", request -> {
            s.checkToken(request);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("avatar", s.avatar);
            info.put("name", s.name);
            info.put("sign_status", s.signStatus);
            info.put("balance", ShopState.money(s.balance));
            info.put("credit", String.valueOf(s.credit));
            info.put("coupon", String.valueOf(s.coupon));
            Map<String, Object> orders = new LinkedHashMap<>();
            String[] keys = {"toPayCount", "toSendCount", "sendCount", "sussCount", "refundCount"};
            for (int i = 0; i < keys.length; i++) orders.put(keys[i], String.valueOf(s.orderCounts[i]));
            info.put("order_info", orders);
            info.put("activity", absolute(request, s.activity));
            info.put("other", absolute(request, s.other));
            info.put("is_crystal", s.isCrystal);
            info.put("crystal_balance", String.valueOf(s.crystalBalance));
            info.put("vipcard", s.vipcard);
            info.put("level_name", s.levelName);
            info.put("sign_url", request.url("pages/sign"));
            return info;
        });
    }

    private static String page(Map<String, Object> func) {
        return ((String) func.get("url")).substring("pages/".length());
    }

    private static Object absolute(ShopServer.Request request, List<Map<String, Object>> funcs) {
        List<Map<String, Object>> result = ShopServer.copies(funcs);
        for (Map<String, Object> func : result) func.put("url", request.url((String) func.get("url")));
        return result;
    }
}
