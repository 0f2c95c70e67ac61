/*
 * Robolectric tests of the profile page inside MainActivity, run against the fake server from
 * ShopTest, whose server.state each test sets before starting or refreshing. Before each test, the
 * test subscribes to the default EventBus and collects every JumpEvent in order, so taps are
 * checked by the types and extras they post. After each test, it unregisters and finishes the
 * activity. start builds MainActivity through setup and waits for the server's answers before any
 * view is read.
 */
package com.velritia.rrdcommon.business.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.business.account.view.activity.SugarActivity;
import com.velritia.rrdcommon.business.jump.JumpEvent;
import com.velritia.rrdcommon.widget.refresh.SmartRefreshLayoutWrapper;
import com.velritia.rrdcustomize.ShopTest;
import com.velritia.rrdcustomize.main.view.activity.MainActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public class MineFragmentTest extends ShopTest {

    /**
     * The assertions index into this list, so the tap order in a test fixes which entry each jump
     * has.
     */
    private final List<JumpEvent> jumps = new ArrayList<>();
    private MainActivity activity;

    /**
     * The default posting thread mode delivers on the tapping thread, so the event is listed as
     * soon as the tap returns.
     */
    @Subscribe
    public void onJump(JumpEvent event) {
        jumps.add(event);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(this);
        // activity is null when a test fails before start.
        if (activity != null) activity.finish();
    }

    private MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForAnswers();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View badgeOf(int id) {
        // The badge is the second child of the label's parent, so these checks depend on that
        // layout order.
        return ((ViewGroup) activity.findViewById(id).getParent()).getChildAt(1);
    }

    @Test
    public void startShowsTheMemberFromTheServer() {
        server.state.balance = new BigDecimal("128.5");
        server.state.levelName = "黄金会员";
        start();
        assertEquals("未签到", text(R.id.txt_sign));
        // The balance 128.5 is shown with two decimals.
        assertEquals("￥128.50", text(R.id.txt_balance));
        assertEquals(String.valueOf(server.state.credit), text(R.id.txt_integral));
        assertEquals("3", text(R.id.txt_voucher));
        assertEquals(View.VISIBLE, badgeOf(R.id.txt_wait_pay).getVisibility());
        assertEquals("2", ((TextView) badgeOf(R.id.txt_wait_send)).getText().toString());
        assertEquals(View.GONE, badgeOf(R.id.txt_wait_accept).getVisibility());
        assertEquals("5", ((TextView) badgeOf(R.id.txt_complete)).getText().toString());
        assertEquals(View.VISIBLE, badgeOf(R.id.txt_complete).getVisibility());
        TextView level = activity.findViewById(R.id.txt_user_type);
        assertEquals("黄金会员", level.getText().toString());
        // A member level shows an icon at the start of the label; the non-member case below has
        // none.
        assertNotNull(level.getCompoundDrawables()[0]);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_sugar).getVisibility());
        assertEquals("88", text(R.id.txt_sugar));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.list_activity)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.list_func)).getAdapter().getItemCount());
    }

    @Test
    public void levelAndSugarRowsFollowTheAccount() {
        server.state.vipcard = "0";
        server.state.isCrystal = "0";
        start();
        // With vipcard and isCrystal both 0, the level label is INVISIBLE, keeping its space,
        // while the sugar row is GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.txt_user_type).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_sugar).getVisibility());
        tap(activity.findViewById(R.id.txt_name));
        assertTrue("VIP taps do nothing with the card off", jumps.isEmpty());

        server.state.vipcard = "1";
        // The card setting is read again on refresh, not only at start.
        refresh();
        TextView level = activity.findViewById(R.id.txt_user_type);
        assertEquals(View.VISIBLE, level.getVisibility());
        assertEquals("非会员", level.getText().toString());
        assertNull(level.getCompoundDrawables()[0]);
    }

    private void refresh() {
        SmartRefreshLayoutWrapper layout = activity.findViewById(R.id.refresh_layout);
        // Drags by 400, checks that a refresh began, then waits until it ends.
        drag(layout, 400);
        assertTrue(layout.isRefreshing());
        waitFor(() -> !layout.isRefreshing());
    }

    @Test
    public void pullToRefreshShowsServerChangesAndKeepsTheCacheWhenDown() {
        start();
        server.state.balance = new BigDecimal("7");
        server.state.signStatus = "1";
        refresh();
        assertEquals("￥7.00", text(R.id.txt_balance));
        assertEquals("已签到", text(R.id.txt_sign));

        // With the server down, the refresh fails and the values loaded before stay on screen.
        server.stop();
        refresh();
        assertEquals("￥7.00", text(R.id.txt_balance));
        assertEquals(server.state.name, text(R.id.txt_name));
    }

    @Test
    public void tapsPostTheirJumpsAndSugarOpensItsPage() {
        start();
        int[] ids = {R.id.txt_settings, R.id.ll_balance, R.id.ll_integral, R.id.ll_cards, R.id.txt_all_order,
            R.id.ll_wait_pay, R.id.ll_wait_send, R.id.ll_wait_accept, R.id.ll_complete, R.id.ll_payback,
            R.id.img_account_head, R.id.txt_sign};
        for (int id : ids) tap(activity.findViewById(id));
        // types[i] is the jump expected for ids[i]: the five order entries all post 21, the head
        // image 18 and the sign text 20, which MainActivity maps to BuyVipCardActivity and
        // WebActivity.
        int[] types = {8, 9, 16, 17, 21, 21, 21, 21, 21, 19, 18, 20};
        int[] positions = {0, 1, 2, 3, 5};
        assertEquals(types.length, jumps.size());
        for (int i = 0; i < types.length; i++) assertEquals(types[i], jumps.get(i).getType());
        // The order jumps are entries 4 to 8 and differ only by position: 0 to 3, then 5 for the
        // completed orders.
        for (int i = 0; i < positions.length; i++) assertEquals(positions[i], jumps.get(4 + i).getBundle().getInt("position"));
        // The sign page arrives as a full URL on the fake server's port.
        assertEquals("http://localhost:" + server.getPort() + "/pages/sign", jumps.get(11).getBundle().getString("param_url"));
        assertEquals("签到", jumps.get(11).getBundle().getString("param_title"));

        tap(activity.findViewById(R.id.ll_sugar));
        Intent intent = nextStarted(activity);
        assertEquals(SugarActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records the started intent instead of launching it, so the test builds
        // SugarActivity from that intent.
        SugarActivity sugar = Robolectric.buildActivity(SugarActivity.class, intent).setup().get();
        assertEquals("88", ((TextView) sugar.findViewById(R.id.txt_sugar)).getText().toString());
        assertFalse(sugar.isFinishing());
        // The left title icon closes the sugar page.
        tap(sugar.findViewById(R.id.left_icon));
        assertTrue(sugar.isFinishing());
    }
}
