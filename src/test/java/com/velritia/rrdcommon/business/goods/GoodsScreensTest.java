/*
 * Robolectric tests of the goods detail and logistics screens against ShopTest's fake server. Each
 * test opens one screen with an id extra, then checks its views, dialogs, toasts, started intents
 * and the JumpEvents it posts. open subscribes the test on EventBus, builds the activity through
 * setup and waits for the server. close unregisters and destroys the controller, which relies on
 * every test having called open.
 */
package com.velritia.rrdcommon.business.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.business.goods.view.activity.GoodsInfoActivity;
import com.velritia.rrdcommon.business.goods.view.activity.LogisticsInfoActivity;
import com.velritia.rrdcommon.business.jump.JumpEvent;
import com.velritia.rrdcommon.widget.refresh.SmartRefreshLayoutWrapper;
import com.velritia.rrdcustomize.ShopTest;
import com.velritia.rrdcustomize.main.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class GoodsScreensTest extends ShopTest {

    /**
     * Kept so close can run the activity through destroy.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    private final List<JumpEvent> jumps = new ArrayList<>();

    @Subscribe
    public void onJump(JumpEvent event) {
        jumps.add(event);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    /** Opens the screen and waits for its data or its error hint. */
    private void open(Class<? extends Activity> screen, String key, String id) {
        // EventBus rejects a second registration, so a test may call open only once.
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(screen, new Intent(context(), screen).putExtra(key, id)).setup();
        activity = controller.get();
        waitForAnswers();
    }

    private void goods(String id) {
        open(GoodsInfoActivity.class, "goodsId", id);
    }

    private void order(String id) {
        open(LogisticsInfoActivity.class, "orderId", id);
    }

    private ViewGroup errParent() {
        // The frame holding the error hint; on a failed load, its second child is the hint's text.
        return activity.findViewById(R.id.frame_show_err);
    }

    private String text(int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private String toastAfterTap(int id) {
        tap(activity.findViewById(id));
        // The wait ends on any toast, even one shown earlier in the same test, so each test reads
        // the toast only once.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private List<CharSequence> dialogAfterTap(int id) {
        tap(activity.findViewById(id));
        // Reads the item texts of the latest AlertDialog, which the tap is expected to open.
        return Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    @Test
    public void logisticsShowsGoodsTracesAndCarrierAndCopiesTheNumber() {
        order("1001");
        assertEquals(2, list(R.id.rvGoods).getChildCount());
        // A goods row shows the name, then price and quantity on a second line.
        assertEquals("滤纸\n¥12.90  x2", text(list(R.id.rvGoods).getChildAt(1).findViewById(R.id.txt_name)));
        assertEquals(2, list(R.id.rvLogistic).getChildCount());
        // A trace row shows its status, then its time on a second line.
        assertEquals("已签收\n12-15 09:12", text(list(R.id.rvLogistic).getChildAt(0)));
        assertEquals("顺丰速运： SF123", text(R.id.tv_order_num));
        assertEquals("已复制到粘贴板", toastAfterTap(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds only the tracking number, without the carrier shown beside it.
        assertEquals("SF123", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void unknownOrderShowsTheErrorHint() {
        order("999");
        // An unknown order id gets the retry hint instead of data.
        assertEquals("加载失败，点击重试", text(errParent().getChildAt(1)));
    }

    @Test
    public void aFailedLogisticsRefreshAfterALoadKeepsTheData() {
        order("1002");
        // Removing the order from the server's store makes the next refresh fail.
        server.state.store.orders.remove("1002");
        SmartRefreshLayoutWrapper refresh = activity.findViewById(R.id.refreshLayout);
        drag(refresh, 400);
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("中通快递： ZT456", text(R.id.tv_order_num));
        // One child in the error frame means no error hint was added over the loaded data.
        assertEquals(1, errParent().getChildCount());
        assertEquals(1, list(R.id.rvLogistic).getChildCount());
    }

    @Test
    public void goodsDetailShowsTheGoodsFromTheServer() {
        goods("1");
        assertEquals(Arrays.asList("咖啡豆 500g", "¥68.00", "¥98.00", "运费 ¥8.00", "库存 120", "销量 356", "商品评价(2)", "会员9.5折", "复购立减5元"),
                Arrays.asList(text(R.id.txt_goods_name), text(R.id.txt_price), text(R.id.txt_prev_price), text(R.id.txt_delivery_price),
                        text(R.id.txt_stock), text(R.id.txt_sales_volume), text(R.id.tv_comment_num), text(R.id.tv_vip_discount),
                        text(R.id.tv_repurchase_discount)));
        // Row counts of the discount, postage, tag and comment lists, in that order.
        assertEquals(Arrays.asList(2, 1, 2, 2), Arrays.asList(list(R.id.list_discount_info).getChildCount(),
                list(R.id.list_fee_post).getChildCount(), list(R.id.list_tag).getChildCount(), list(R.id.list_comment).getChildCount()));
        // The second WebView loads the goods page by id from the fake server.
        assertEquals("http://localhost:" + server.getPort() + "/pages/goods/1",
                shadowOf((WebView) activity.findViewById(R.id.second_webview)).getLastLoadedUrl());
        // Going back from the first picture shows the last.
        ViewGroup indicator = activity.findViewById(R.id.indicator);
        assertEquals(3, indicator.getChildCount());
        assertTrue(indicator.getChildAt(0).isSelected());
        ViewPager pager = activity.findViewById(R.id.ivp);
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        // The pager wraps around, so the third of three dots is now marked.
        assertTrue(indicator.getChildAt(2).isSelected());
    }

    @Test
    public void goodsDetailSharesGoesHomeAndBack() {
        goods("2");
        tap(activity.findViewById(R.id.c_right_icon));
        Intent chooser = nextStarted(activity);
        // Sharing starts a chooser around an ACTION_SEND whose text is the goods name and its page
        // URL.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("滤纸 http://localhost:" + server.getPort() + "/pages/goods/2", send.getStringExtra(Intent.EXTRA_TEXT));
        tap(activity.findViewById(R.id.tv_home));
        Intent home = nextStarted(activity);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so the screens above an
        // existing MainActivity are closed.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        tap(activity.findViewById(R.id.c_left_icon));
        // The left title icon closes the detail screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plainGoodsHideTheEmptyRowsAndGoIntoTheCart() {
        goods("2");
        // Goods 2 has none of these offers, so each row is GONE rather than shown empty.
        for (int id : new int[] {R.id.ll_vip, R.id.ll_repurchase, R.id.ll_cx, R.id.ll_mby}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        assertEquals("已加入购物车", toastAfterTap(R.id.tv_add_cart));
        // The server's cart now counts one of goods 2.
        assertEquals(Integer.valueOf(1), server.state.store.cart.get("2"));
    }

    @Test
    public void goodsParamsAndServicesAreListed() {
        goods("1");
        // Each dialog item is a name and its value joined by a full-width colon.
        assertEquals(Arrays.asList("产地：云南", "净含量：500g"), dialogAfterTap(R.id.txt_goods_params));
        assertEquals(Arrays.asList("正品：官方采购", "七天退换：无理由退换"), dialogAfterTap(R.id.ll_service));
    }

    @Test
    public void goodsCommentsAndBuyPostJumpsWithTheGoodsId() {
        goods("1");
        tap(activity.findViewById(R.id.ll_goods_comment));
        tap(activity.findViewById(R.id.tv_buy));
        assertEquals(2, jumps.size());
        // Both jumps use the type constants of GoodsInfoActivity and carry the goods id as a
        // string.
        assertEquals(GoodsInfoActivity.JUMP_GOODS_COMMENT, jumps.get(0).getType());
        assertEquals(GoodsInfoActivity.JUMP_BUY, jumps.get(1).getType());
        for (JumpEvent jump : jumps) assertEquals("1", jump.getBundle().getString("goodsId"));
    }

    @Test
    public void unknownGoodsShowsTheErrorHintAndIsNotPutInTheCart() {
        goods("9");
        assertEquals("加载失败，点击重试", text(errParent().getChildAt(1)));
        // Adding unknown goods toasts an error, and nothing reaches the server's cart.
        assertEquals("商品不存在", toastAfterTap(R.id.tv_add_cart));
        assertTrue(server.state.store.cart.isEmpty());
    }
}
