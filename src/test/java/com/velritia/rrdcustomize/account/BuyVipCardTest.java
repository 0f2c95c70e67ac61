/*
 * Drives the VIP card purchase screen under Robolectric against the test server that ShopTest
 * holds as server. Each test opens the profile (MainActivity), taps its user-type label and builds
 * BuyVipCardActivity from the intent that tap started. It then checks the chosen card, duration
 * and pay type, the price on the pay button, and what each pay route leaves in server.state.
 * WeChat's reply is faked by sending a PayResp through the SDK's MMessageActV2 and building
 * WXPayEntryActivity from the intent that send starts.
 */
package com.velritia.rrdcustomize.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velritia.rrdcustomize.R;
import com.velritia.rrdcustomize.ShopTest;
import com.velritia.rrdcustomize.account.view.activity.BuyVipCardActivity;
import com.velritia.rrdcustomize.main.view.activity.MainActivity;
import com.velritia.rrdcustomize.main.view.activity.WebActivity;
import com.velritia.rrdcustomize.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class BuyVipCardTest extends ShopTest {

    /**
     * Controllers added by open and weChatAnswers, kept so close can destroy them after each test;
     * the WebActivity in the Alipay test is never added.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Kept so tests can pause and resume the profile and read its labels after the VIP screen has
     * acted.
     */
    private ActivityController<MainActivity> main;
    private BuyVipCardActivity vip;

    @After
    public void close() {
        // Destroys the screens in the order they were added; if one destroy throws, the loop stops
        // and the later screens are left alive.
        for (ActivityController<?> screen : screens) screen.destroy();
    }

    /** The profile, then its VIP tap's screen with the cards loaded. */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(main);
        // The profile's own server answers arrive before the tap, so the label is tapped on a
        // loaded profile.
        waitForAnswers();
        tap(main.get().findViewById(R.id.txt_user_type));
        // Built from the intent the tap started, so the screen gets the same extras a real start
        // would give it.
        ActivityController<BuyVipCardActivity> screen = Robolectric.buildActivity(BuyVipCardActivity.class, nextStarted(main.get()));
        screens.add(screen);
        vip = screen.setup().get();
        waitForAnswers();
        // open fails here unless the content view became visible once the cards' answers came in.
        assertEquals(View.VISIBLE, vip.findViewById(R.id.content).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private TextView item(int list, int position) {
        // The row view is cast straight to TextView; findViewByPosition gives null for a row that
        // is not laid out, so getText on such a row throws.
        return (TextView) ((RecyclerView) vip.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }

    private void assertChosen(int list, int position, String label) {
        RecyclerView view = vip.findViewById(list);
        // Exactly one row may be selected: with 3 pay types and position 0, row 0 must be selected
        // and rows 1 and 2 must not.
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) assertEquals(i == position, item(list, i).isSelected());
        assertEquals(label, item(list, position).getText().toString());
    }

    private void pay(int payType) {
        // Positions as these tests use them: 0 balance, 1 WeChat, 2 Alipay.
        tap(item(R.id.list_pay_type, payType));
        tap(vip.findViewById(R.id.btn_pay));
    }

    @Test
    public void firstCardDurationAndPayTypeAreChosenAndChoicesSetThePrice() {
        open();
        assertChosen(R.id.list_card_type, 0, "黄金会员");
        assertChosen(R.id.list_card_time, 0, "1个月 ￥30.00");
        assertEquals("确认支付 ￥30.00", text(vip, R.id.btn_pay));
        assertChosen(R.id.list_pay_type, 0, "余额支付");
        assertEquals(3, ((RecyclerView) vip.findViewById(R.id.list_pay_type)).getAdapter().getItemCount());

        tap(item(R.id.list_card_time, 2));
        assertChosen(R.id.list_card_time, 2, "12个月 ￥298.00");
        assertEquals("确认支付 ￥298.00", text(vip, R.id.btn_pay));

        // The 12-month duration chosen above does not carry over: a new card type resets the
        // duration to its first entry and the price to that entry's price.
        tap(item(R.id.list_card_type, 1));
        assertChosen(R.id.list_card_type, 1, "钻石会员");
        assertChosen(R.id.list_card_time, 0, "1个月 ￥50.00");
        assertEquals("确认支付 ￥50.00", text(vip, R.id.btn_pay));
    }

    @Test
    public void payingByBalanceSetsTheLevelAndTheProfileShowsIt() {
        // 100 minus the 1-month gold price of 30.00 leaves the 70.00 asserted below.
        server.state.balance = new BigDecimal("100");
        open();
        pay(0);
        waitFor(vip::isFinishing);
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals("70.00", server.state.balance.toPlainString());
        assertEquals("购买会员卡", server.state.balanceLog.get(0).get("title"));
        assertEquals("黄金会员", server.state.levelName);
        // Pausing and resuming the profile makes it load again, so the new level and balance show
        // without reopening it.
        main.pause().resume();
        waitFor(() -> text(main.get(), R.id.txt_user_type).equals("黄金会员"));
        assertEquals("￥70.00", text(main.get(), R.id.txt_balance));
    }

    @Test
    public void tooSmallABalanceShowsTheServersMessageAndChangesNothing() {
        // One cent below the 30.00 price, so the server refuses the balance payment.
        server.state.balance = new BigDecimal("29.99");
        open();
        // Counted after open and before paying, so the test can show that the failed payment added
        // no log entry.
        int entries = server.state.balanceLog.size();
        pay(0);
        waitFor(() -> "余额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(vip.isFinishing());
        assertEquals("29.99", server.state.balance.toPlainString());
        assertEquals(entries, server.state.balanceLog.size());
        assertEquals("", server.state.levelName);
    }

    @Test
    public void weChatOrderGoesToTheSdkWhichRefusesSoNothingIsPaid() {
        // Saved to show that the refused WeChat order leaves the balance untouched.
        BigDecimal balance = server.state.balance;
        open();
        pay(1);
        waitFor(() -> "未安装微信或版本过低，无法支付".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(vip.isFinishing());
        assertEquals(balance, server.state.balance);
        assertEquals("", server.state.levelName);
    }

    @Test
    public void alipayOpensTheServersPayPageAndCloses() {
        open();
        pay(2);
        waitFor(vip::isFinishing);
        // The screen finishes after starting WebActivity on a server page whose path begins with
        // pages/alipay_.
        Intent intent = nextStarted(vip);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("param_url");
        assertTrue(url, url.startsWith("http://localhost:" + server.getPort() + "/pages/alipay_"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("支付宝支付", text(web, R.id.txt_title));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("", server.state.levelName);
    }

    /** Hands the app's WeChat entry screen a pay result, as WeChat starts it. */
    private void weChatAnswers(int errCode) {
        // The errCode follows the SDK's BaseResp codes: 0 is success and -2 is a user cancel.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // send starts the entry activity through the application context, so its intent is read
        // from the application's shadow.
        assertTrue(MMessageActV2.send(context(), args));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        screens.add(entry);
        // The entry screen must finish itself once it has passed on the result.
        assertTrue(entry.get().isFinishing());
        waitForAnswers();
    }

    @Test
    public void weChatsPayResultClosesTheScreenOnSuccessAndTheProfileReloads() {
        open();
        weChatAnswers(-2);
        assertFalse(vip.isFinishing());
        // Set after the cancel and before the success, so a profile showing ￥7.00 proves it
        // reloaded after the success.
        server.state.balance = new BigDecimal("7");
        weChatAnswers(0);
        assertTrue(vip.isFinishing());
        assertEquals("￥7.00", text(main.get(), R.id.txt_balance));
    }
}
