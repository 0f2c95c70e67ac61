// Part of the shop server's replacement: the balance entries and the points entries, filtered by
// type and paged by offset (and limit), and the points pages.
package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountApi {

    private static final String[][] CREDIT_TYPES = {{"1", "签到"}, {"2", "购物"}, {"3", "兑换"}};
    private static final int CREDIT_PAGE = 10;

    static void register(ShopServer server) {
        ShopState s = server.state;
        List<Map<String, Object>> creditLog = s.creditLog;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (int i = 1; i <= 14; i++) {
            int type = i % 7 == 0 ? 3 : i % 3 == 0 ? 2 : 1;
            int credit = type == 3 ? -50 : type == 2 ? 30 : 10;
            s.credit += credit;
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("type", String.valueOf(type));
            entry.put("type_name", CREDIT_TYPES[type - 1][1]);
            entry.put("title", CREDIT_TYPES[type - 1][1] + (credit > 0 ? "获得积分" : "使用积分"));
            entry.put("credit", (credit > 0 ? "+" : "") + credit);
            entry.put("time", time);
            creditLog.add(0, entry);
        }
        server.page("credit_rule", "积分规则");
        server.page("credit_mall", "积分商城");
        server.page("credit_exchange", "积分兑换");
        server.page("exchange", "积分兑换");

        server.route("api/member/balance/types", request -> {
            s.checkToken(request);
            List<Map<String, Object>> types = new ArrayList<>();
            types.add(ShopServer.map("id", 0, "name", "全部"));
            for (String[] t : ShopState.BALANCE_TYPES) types.add(ShopServer.map("id", Integer.valueOf(t[0]), "name", t[1]));
            return ShopServer.map("data", types);
        });
        server.route("api/member/balance/list", request -> {
            s.checkToken(request);
            Map<String, Object> data = ShopServer.map("data", page(s.balanceLog, request, Math.max(1, number(request, "limit", 10))));
            data.put("balance", ShopState.money(s.balance));
            return data;
        });
        server.route("api/member/credit/types", request -> {
            s.checkToken(request);
            List<Map<String, Object>> types = new ArrayList<>();
            types.add(ShopServer.map("id", 0, "name", "全部"));
            for (String[] t : CREDIT_TYPES) types.add(ShopServer.map("id", Integer.valueOf(t[0]), "name", t[1]));
            return ShopServer.map("data", types);
        });
        server.route("api/member/credit/list", request -> {
            s.checkToken(request);
            Map<String, Object> data = ShopServer.map("data", page(creditLog, request, CREDIT_PAGE));
            data.put("myCredit", String.valueOf(s.credit));
            Map<String, Object> top = new LinkedHashMap<>();
            top.put("mall_url", request.url("pages/mall"));
            top.put("exchange_url", request.url("pages/exchange"));
            return ShopServer.withTopLevel(data, top);
        });
    }

    /** The entries of the requested type ("" or "0": all) from offset on, at most size of them. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> log, ShopServer.Request request, int size) {
        String type = request.param("type");
        List<Map<String, Object>> result = new ArrayList<>();
        int skip = Math.max(0, number(request, "offset", 0));
        for (Map<String, Object> entry : log) {
            if (!type.isEmpty() && !type.equals("0") && !type.equals(entry.get("type"))) continue;
            if (skip-- > 0) continue;
            if (result.size() == size) break;
            result.add(new LinkedHashMap<>(entry));
        }
        return result;
    }

    private static int number(ShopServer.Request request, String name, int fallback) {
        try {
            return Integer.parseInt(request.param(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
