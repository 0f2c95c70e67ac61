// Part of the shop server's replacement: the shop's state, kept in memory while the server runs.
// It starts with one member (token "demo-token", the app's default setting) and their history.
package shopserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopState {

    /** The balance entry types: id and name. */
    public static final String[][] BALANCE_TYPES = {{"1", "充值"}, {"2", "消费"}, {"3", "提现"}, {"4", "退款"}};

    public String token = "demo-token";
    public String mobile = "13800138000";
    public String name = "会员小明";
    public String avatar = "static/avatar.png";
    public String signStatus = "0";
    public BigDecimal balance = BigDecimal.ZERO;
    /** The points: the sum of creditLog (AccountApi seeds both). */
    public int credit;
    public int coupon = 3;
    public String vipcard = "1";
    public String levelName = "";
    public String isCrystal = "1";
    public int crystalBalance = 88;
    /** Orders by state: to pay, to send, sent, done, refunding. */
    public int[] orderCounts = {1, 2, 0, 5, 1};
    public final List<Map<String, Object>> activity = new ArrayList<>();
    public final List<Map<String, Object>> other = new ArrayList<>();
    /** The balance entries, newest first. */
    public final List<Map<String, Object>> balanceLog = new ArrayList<>();
    /** The points entries, newest first (AccountApi fills them). */
    public final List<Map<String, Object>> creditLog = new ArrayList<>();
    public final GoodsApi.Store store = new GoodsApi.Store();
    /** The bank cards, banks and SMS codes (WithdrawApi serves them). */
    public final WithdrawApi withdraw = new WithdrawApi();
    private int nextId = 1;

    public ShopState() {
        activity.add(func("每日签到", "pages/sign"));
        activity.add(func("积分商城", "pages/mall"));
        other.add(func("收货地址", "pages/address"));
        other.add(func("我的收藏", "pages/favorite"));
        other.add(func("联系客服", "pages/service"));
        other.add(func("帮助中心", "pages/help"));
        for (int i = 1; i <= 12; i++) {
            changeBalance(i % 4 == 0 ? "2" : "1", i % 4 == 0 ? "商城消费" : "余额充值", new BigDecimal(i % 4 == 0 ? "-20" : "30"));
        }
    }

    private static Map<String, Object> func(String name, String page) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("name", name);
        item.put("icon", "static/" + page.substring(page.indexOf('/') + 1) + ".png");
        item.put("url", page);
        return item;
    }

    public int nextId() {
        return nextId++;
    }

    /** Refuses a request that does not carry the member's token. */
    public void checkToken(ShopServer.Request request) throws ShopServer.ApiError {
        if (!token.equals(request.param("token"))) throw new ShopServer.ApiError("40001", "请先登录");
    }

    /** Moves the balance by amount (negative to take) and writes the entry, newest first. */
    public Map<String, Object> changeBalance(String type, String title, BigDecimal amount) {
        balance = balance.add(amount);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", nextId());
        entry.put("type", type);
        entry.put("type_name", Arrays.stream(BALANCE_TYPES).filter(t -> t[0].equals(type)).findFirst().map(t -> t[1]).orElse(""));
        entry.put("title", title);
        entry.put("amount", (amount.signum() >= 0 ? "+" : "") + money(amount));
        entry.put("balance", money(balance));
        entry.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        balanceLog.add(0, entry);
        return entry;
    }

    public static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
