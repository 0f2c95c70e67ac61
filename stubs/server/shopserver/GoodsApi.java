// Part of the shop server's replacement: goods details, the member's cart and orders' logistics.
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoodsApi {

    /** Goods and orders by id; the cart, goods id to count. */
    public static final class Store {
        public final Map<String, Map<String, Object>> goods = new LinkedHashMap<>();
        public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
        public final Map<String, Integer> cart = new LinkedHashMap<>();

        Store() {
            goods.put("1", ShopServer.map("name", "咖啡豆 500g", "images", List.of("static/b1.png", "static/b2.png", "static/b3.png"),
                    "price", "68", "prev_price", "98", "delivery_price", "8", "stock", 120, "sales", 356,
                    "vip_discount", "会员9.5折", "repurchase_discount", "复购立减5元", "discounts", List.of("满100减10", "满200减30"),
                    "fee_post", List.of("满99元包邮"), "tags", List.of("正品", "七天退换"),
                    "params", List.of("产地：云南", "净含量：500g"), "services", List.of("正品：官方采购", "七天退换：无理由退换"),
                    "comments", List.of("小王：很香", "阿李：完好")));
            goods.put("2", ShopServer.map("name", "滤纸", "images", List.of("static/f.png"), "price", "12.9", "prev_price", "15",
                    "delivery_price", "0", "stock", 800, "sales", 1024, "tags", List.of("正品"), "params", List.of("规格：100片"),
                    "services", List.of("正品：官方采购"), "comments", List.of()));
            orders.put("1001", ShopServer.map("goods", ShopServer.map("1", 1, "2", 2), "logis_name", "顺丰速运", "logis_no", "SF123",
                    "traces", List.of(ShopServer.map("time", "12-15 09:12", "context", "已签收"), ShopServer.map("time", "12-13 20:05", "context", "已揽收"))));
            orders.put("1002", ShopServer.map("goods", ShopServer.map("2", 3), "logis_name", "中通快递", "logis_no", "ZT456",
                    "traces", List.of(ShopServer.map("time", "12-16 10:00", "context", "已发货"))));
        }
    }

    @SuppressWarnings("unchecked")
    static void register(ShopServer server) {
        ShopState s = server.state;
        for (String id : s.store.goods.keySet()) server.page("goods/" + id, (String) s.store.goods.get(id).get("name"));
        server.route("api/goods/info", request -> {
            String id = request.param("goods_id");
            Map<String, Object> info = new LinkedHashMap<>(goods(s, id));
            info.put("comment_num", ((List<?>) info.get("comments")).size());
            info.put("url", request.url("pages/goods/" + id));
            return info;
        });
        server.route("api/cart/add", request -> {
            s.checkToken(request);
            String id = request.param("goods_id");
            goods(s, id);
            return ShopServer.map("count", s.store.cart.merge(id, 1, Integer::sum));
        });
        server.route("api/order/logistics", request -> {
            s.checkToken(request);
            Map<String, Object> order = s.store.orders.get(request.param("order_id"));
            if (order == null) throw new ShopServer.ApiError("3001", "订单不存在");
            List<Object> lines = new ArrayList<>();
            for (Map.Entry<String, Object> line : ((Map<String, Object>) order.get("goods")).entrySet()) {
                Map<String, Object> goods = goods(s, line.getKey());
                lines.add(ShopServer.map("name", goods.get("name"), "image", ((List<?>) goods.get("images")).get(0),
                        "price", goods.get("price"), "num", line.getValue()));
            }
            return ShopServer.map("info", ShopServer.map("logis_name", order.get("logis_name"), "logis_no", order.get("logis_no")),
                    "goods", lines, "data", order.get("traces"));
        });
    }

    private static Map<String, Object> goods(ShopState s, String id) throws ShopServer.ApiError {
        Map<String, Object> goods = s.store.goods.get(id);
        if (goods == null) throw new ShopServer.ApiError("2001", "商品不存在");
        return goods;
    }
}
