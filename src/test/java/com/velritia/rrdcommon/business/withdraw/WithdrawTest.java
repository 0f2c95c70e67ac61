/*
 * Exercises the bank-card and withdrawal screens under Robolectric against the fresh shop server
 * that ShopTest starts for each test, asserting on views, toasts, dialogs and the server's own
 * state. Cards are added by calling WithdrawBiz directly, and the card cache is filled from the
 * server's card list before the withdraw screen opens. The card list is reached by tapping the
 * withdraw screen and following the intent it started. Every controller started here is kept so
 * @After can destroy it, and the test instance counts balance-refresh events through EventBus.
 * Requests answer on other threads, so each helper that sends one polls the main looper until the
 * answer or condition arrives.
 */
package com.velritia.rrdcommon.business.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.business.withdraw.model.BankCardManager;
import com.velritia.rrdcommon.business.withdraw.model.CardBean;
import com.velritia.rrdcommon.business.withdraw.model.WithdrawBiz;
import com.velritia.rrdcommon.business.withdraw.view.activity.AddCardActivity;
import com.velritia.rrdcommon.business.withdraw.view.activity.CardListActivity;
import com.velritia.rrdcommon.business.withdraw.view.activity.WithdrawActivity;
import com.velritia.rrdcommon.event.RefreshBalanceEvent;
import com.velritia.rrdcommon.net.callback.Callback;
import com.velritia.rrdcustomize.ShopTest;
import com.velritia.rrdcustomize.account.view.activity.BalanceActivity;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopState;
import shopserver.WithdrawApi;

public class WithdrawTest extends ShopTest {

    /**
     * Filled by start(); close() destroys each controller so no activity outlives its test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Used by card() to put cards on the server without going through the add-card screen.
     */
    private final WithdrawBiz biz = new WithdrawBiz();
    /**
     * The server's withdraw state, which tests read and change: cards, banks, sent codes, the SMS
     * flag and helipayId. It is set in listen(), which JUnit runs after the superclass's
     * startServer has created the server.
     */
    private WithdrawApi api;
    /**
     * Last success response captured by ask(); it is reset to null before each request so the wait
     * can tell that a new answer arrived.
     */
    private JSONObject answer;
    /**
     * Counted by on(); the SMS withdrawal test expects exactly one event after a successful
     * withdrawal.
     */
    private int balanceEvents;

    /**
     * EventBus calls this on the posting thread, because that is its default thread mode.
     */
    @Subscribe
    public void on(RefreshBalanceEvent event) {
        balanceEvents++;
    }

    @Before
    public void listen() {
        api = server.state.withdraw;
        EventBus.getDefault().register(this);
    }

    @After
    public void close() {
        // Destroys activities before the card cache is reset below.
        for (ActivityController<?> c : started) c.destroy();
        EventBus.getDefault().unregister(this);
        // The card manager is a singleton that outlives each test, so the cards from one test are
        // dropped here.
        BankCardManager.getInstance().setCardList(null);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the lifecycle through resume and makes the window visible; requests those
        // callbacks send are still in flight at this point.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        // Lets every request sent during setup answer on the main looper before the activity is
        // handed back.
        waitForAnswers();
        return controller.get();
    }

    private void ask(Consumer<Callback> request) {
        // Without this reset, an answer from an earlier call would end the wait at once.
        answer = null;
        request.accept(new Callback() {
            public void onStart() {}
            public void onSuccess(JSONObject response) {
                answer = response;
            }
            // Failures are ignored, so a failed request leaves answer null and waitFor fails with
            // "timed out" after ten seconds.
            public void onFail(int code, String message) {}
            public void onStop() {}
        });
        waitFor(() -> answer != null);
    }

    private String card(String no) {
        ask(c -> biz.addCard("张三", no, "CMB", "招商银行", "", "", "", c));
        // The new card's id is read from data.id of the add-card response.
        return answer.getJSONObject("data").getString("id");
    }

    /** Opened with the server's balance and cards cached, as the balance page does. */
    private WithdrawActivity withdraw() {
        // A JSON round trip turns the server's card maps into CardBean objects, so the cache holds
        // its own objects rather than the server's maps.
        BankCardManager.getInstance().setCardList(JSON.parseArray(JSON.toJSONString(api.cards), CardBean.class));
        // The manager keeps the flag as the string "1" or "0".
        BankCardManager.getInstance().setMobile_member_withdraw_enabled(api.smsEnabled ? "1" : "0");
        // The balance is passed already formatted: for example, 100 becomes "100.00", which is the
        // figure the withdraw screen's hint shows.
        return start(WithdrawActivity.class, new Intent().putExtra("balance", ShopState.money(server.state.balance)));
    }

    private CardListActivity list(WithdrawActivity w) {
        // The current-card row starts the card list; the intent it started is then launched by
        // hand.
        tap(w.findViewById(R.id.ll_current_card));
        return start(CardListActivity.class, nextStarted(w));
    }

    private static RecyclerView cards(Activity list) {
        return list.findViewById(R.id.list_card);
    }

    private static int count(Activity list) {
        return cards(list).getAdapter().getItemCount();
    }

    private static View row(Activity list, int position) {
        // A short idle lets the RecyclerView lay out its rows. Without it,
        // findViewHolderForAdapterPosition returns null and the next call throws.
        idle(Duration.ofMillis(50));
        return cards(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private int mark(Activity list, int position) {
        return row(list, position).findViewById(R.id.img_selected).getVisibility();
    }

    /**
     * Long-presses the row, checks the confirmation text, presses the given button and requires
     * the dialog to close for either choice.
     */
    private void delete(Activity list, int position, int button) {
        row(list, position).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除该银行卡嘛", shadowOf(dialog).getMessage().toString());
        press(dialog, button);
        assertFalse(dialog.isShowing());
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // One millisecond of looper time runs the work the click posted.
        idle(Duration.ofMillis(1));
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toastOf(View view) {
        // Clearing first stops a toast from an earlier step from satisfying the wait. The wait
        // also covers toasts that appear only after a server answer.
        ShadowToast.reset();
        tap(view);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static ListView banks() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The bank list is taken to be the second child of the latest popup's content view; the
        // result is null while no popup has been shown.
        return window == null ? null : (ListView) ((ViewGroup) window.getContentView()).getChildAt(1);
    }

    private static String opened(Activity activity) {
        // Throws a NullPointerException when the activity started nothing.
        return nextStarted(activity).getComponent().getClassName();
    }

    @Test
    public void cardListPicksDeletesAndAdds() {
        card("62250000001");
        card("62250000002");
        WithdrawActivity w = withdraw();
        CardListActivity list = list(w);
        assertEquals(View.VISIBLE, mark(list, 0));
        assertEquals(View.GONE, mark(list, 1));
        // Tapping a row makes it the withdraw screen's card, shown with its last four digits, and
        // closes the list.
        tap(row(list, 1));
        assertEquals("招商银行(尾号0002)", text(w, R.id.txt_card_name));
        assertTrue(list.isFinishing());

        // A fresh list marks the card now in use rather than the first card.
        CardListActivity again = list(w);
        assertEquals(View.VISIBLE, mark(again, 1));
        // Cancelling the dialog must leave both cards on the server.
        delete(again, 1, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, api.cards.size());
        delete(again, 1, AlertDialog.BUTTON_POSITIVE);
        // The row disappears only once the server has answered the delete.
        waitFor(() -> count(again) == 1);
        tap(again.findViewById(R.id.ll_add_card));
        assertEquals(AddCardActivity.class.getName(), opened(again));
    }

    @Test
    public void deletingTheCardInUseWithdrawsToTheCardShown() {
        server.state.balance = new BigDecimal("100");
        card("62250000001");
        card("62250000002");
        WithdrawActivity w = withdraw();
        // Deletes the card in use, which is row 0; the withdraw screen must then switch to the
        // remaining card.
        delete(list(w), 0, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> text(w, R.id.txt_card_name).equals("招商银行(尾号0002)"));
        type(w, R.id.edt_amount, "10");
        // Withdrawing 10 from 100 must succeed and leave 90.00, which shows the withdrawal went to
        // the card shown.
        assertEquals("提现成功", toastOf(w.findViewById(R.id.btn_withdraw)));
        assertEquals("90.00", ShopState.money(server.state.balance));
    }

    @Test
    public void firstCardWithRegionFromTheBalancePageOpensWithdrawWithTheBalance() {
        server.state.balance = new BigDecimal("200.50");
        // With helipayId "0", the add screen is expected to show the region and sub-branch rows,
        // and confirm stays disabled until a region is picked.
        api.helipayId = "0";
        // Runs AsyncTask work inline on the calling thread instead of on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BalanceActivity balance = start(BalanceActivity.class, new Intent());
        tap(balance.findViewById(R.id.btn_withdraw));
        // With no cards, the balance page's withdraw button starts the card list.
        CardListActivity list = start(CardListActivity.class, nextStarted(balance));
        tap(list.findViewById(R.id.ll_add_card));
        AddCardActivity add = start(AddCardActivity.class, nextStarted(list));
        assertTrue(add.findViewById(R.id.ll_region).isShown());
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_sub_bank).getVisibility());
        tap(add.findViewById(R.id.ll_choose_bank));
        // The server's list is expected to offer four banks; entry 2 is the one whose name is
        // asserted next.
        assertEquals(4, banks().getCount());
        banks().performItemClick(null, 2, 2);
        assertEquals("招商银行", text(add, R.id.txt_bank_name));
        type(add, R.id.edt_name, "张三");
        type(add, R.id.edt_num, "62250000003");
        type(add, R.id.edt_sub_bank, "徐汇支行");
        View confirm = add.findViewById(R.id.btn_confirm);
        assertFalse(confirm.isEnabled());
        tap(add.findViewById(R.id.ll_choose_region));
        // Accepting the picker without turning any column keeps the columns' initial values.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("上海 上海市 徐汇区", text(add, R.id.txt_region));
        assertTrue(confirm.isEnabled());
        tap(confirm);
        waitFor(add::isFinishing);
        // The stored card's values must hold the chosen bank's code, two codes from the picked
        // region and the typed sub-branch.
        assertTrue(api.cards.get(0).values().containsAll(List.of("CMB", "310000", "310100", "徐汇支行")));
        assertEquals(1, count(list));
        // Adding the first card also finishes the card list, and the add screen itself starts the
        // withdraw screen.
        assertTrue(list.isFinishing());
        WithdrawActivity w = start(WithdrawActivity.class, nextStarted(add));
        TextView amount = w.findViewById(R.id.edt_amount);
        // 200.50 is shown as "200.50" in the amount hint.
        assertEquals("可转出200.50元", amount.getHint().toString());
        amount.setText("50");
        assertTrue(w.findViewById(R.id.btn_withdraw).isEnabled());
    }

    @Test
    public void aLongPressOnACardOnlyOffersDeletion() {
        card("62250000001");
        CardListActivity list = list(withdraw());
        View row = row(list, 0);
        // A real down/up pair that spans the long-press timeout is used instead of
        // performLongClick. A row that also handled the up event as a tap would finish the list,
        // so the test requires the dialog to be showing and the list still open.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle(Duration.ofMillis(1));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(list.isFinishing());
    }

    @Test
    public void theRegionPickerKeepsTheCountyTurnedTo() {
        api.helipayId = "0";
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AddCardActivity add = start(AddCardActivity.class, new Intent());
        tap(add.findViewById(R.id.ll_choose_region));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view holds the province, city and county pickers as children 0, 1 and 2.
        ViewGroup columns = (ViewGroup) shadowOf(dialog).getView();
        String[] names = {"浙江", "宁波市", "鄞州区"};
        for (int i = 0; i < 3; i++) {
            NumberPicker column = (NumberPicker) columns.getChildAt(i);
            int old = column.getValue();
            // Each value is looked up in the column's displayed values only after the previous
            // column's listener has run, because a change in one column can change the next
            // column's values.
            column.setValue(Arrays.asList(column.getDisplayedValues()).indexOf(names[i]));
            // NumberPicker.setValue does not notify the change listener, so the listener is called
            // here with the old and new values.
            shadowOf(column).getOnValueChangeListener().onValueChange(column, old, column.getValue());
        }
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("浙江 宁波市 鄞州区", text(add, R.id.txt_region));
    }

    @Test
    public void withdrawWithSmsCodeLowersBalance() {
        server.state.balance = new BigDecimal("100");
        api.smsEnabled = true;
        card("62250000001");
        WithdrawActivity w = withdraw();
        assertEquals("招商银行(尾号0001)", text(w, R.id.txt_card_name));
        TextView amount = w.findViewById(R.id.edt_amount);
        assertEquals("可转出100.00元", amount.getHint().toString());
        View button = w.findViewById(R.id.btn_withdraw);
        // 100.01 is above the 100.00 balance, so the button must be disabled; exactly 100 enables
        // it.
        amount.setText("100.01");
        assertFalse(button.isEnabled());
        amount.setText("100");
        assertTrue(button.isEnabled());
        amount.setText("30");
        // The code row is expected because SMS verification was turned on before the screen
        // opened.
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_verify_code).getVisibility());
        assertEquals("请输入验证码", toastOf(button));
        TextView send = w.findViewById(R.id.tv_send_code);
        assertEquals("验证码发送成功", toastOf(send));
        // The countdown reads 59 straight after sending, and after 60 seconds of looper time it
        // offers a resend.
        assertEquals("59秒后重发", send.getText().toString());
        idle(Duration.ofSeconds(60));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isEnabled());
        type(w, R.id.et_code, "0");
        assertEquals("验证码错误", toastOf(button));
        // The server records the last code it sent for each mobile, so the right code is read from
        // there.
        type(w, R.id.et_code, api.codes.get(server.state.mobile));
        assertEquals("提现成功", toastOf(button));
        assertEquals("70.00", ShopState.money(server.state.balance));
        assertEquals(1, balanceEvents);
        // A successful withdrawal lowers the balance by 30, posts one refresh event and closes the
        // screen.
        assertTrue(w.isFinishing());
    }

    @Test
    public void managerDefaultIsMarkedOrFirstAndClears() {
        BankCardManager manager = BankCardManager.getInstance();
        List<CardBean> cards = JSON.parseArray("[{id:'1'},{id:'2',is_default:'1'}]", CardBean.class);
        manager.setCardList(cards);
        // The card with is_default "1" wins over list order.
        assertEquals("2", manager.getDefaultCard().getId());
        manager.setCardList(JSON.parseArray("[{id:'3'},{id:'4'}]", CardBean.class));
        // Without any marked card, the first card becomes the default.
        assertEquals("3", manager.getDefaultCard().getId());
        manager.setCardList(cards);
        manager.setCardList(new ArrayList<>());
        // Setting an empty list empties the list that was passed in earlier, which is the same
        // object, and afterwards both getters return null.
        assertTrue(cards.isEmpty());
        assertNull(manager.getCardList());
        assertNull(manager.getDefaultCard());
    }

    @Test
    public void addCardNeedsNameElevenDigitsAndBank() {
        AddCardActivity add = start(AddCardActivity.class, new Intent());
        type(add, R.id.edt_name, "张三");
        type(add, R.id.edt_num, "62250000003");
        tap(add.findViewById(R.id.ll_choose_bank));
        View confirm = add.findViewById(R.id.btn_confirm);
        assertFalse(confirm.isEnabled());
        // Picking a bank is the last missing field once a name and an 11-digit number are in.
        banks().performItemClick(null, 0, 0);
        assertTrue(confirm.isEnabled());
        // A 10-digit number disables confirm again.
        type(add, R.id.edt_num, "6225000000");
        assertFalse(confirm.isEnabled());
    }

    @Test
    public void aRefusedCardKeepsTheAddScreenOpen() {
        card("62250000001");
        AddCardActivity add = start(AddCardActivity.class, new Intent());
        // Changed only after the screen has opened; confirming without a region must then toast
        // and stay on the screen.
        api.helipayId = "0";
        type(add, R.id.edt_name, "张三");
        type(add, R.id.edt_num, "62250000003");
        tap(add.findViewById(R.id.ll_choose_bank));
        banks().performItemClick(null, 0, 0);
        assertEquals("请选择开户地区", toastOf(add.findViewById(R.id.btn_confirm)));
        waitForAnswers();
        assertFalse(add.isFinishing());
        // Nothing is started and the server keeps only the card added before.
        assertNull(nextStarted(add));
        assertEquals(1, api.cards.size());
    }

    @Test
    public void noBanksToastAndNoCardNoWithdraw() {
        // With no banks on the server, tapping the bank row only toasts.
        api.banks.clear();
        api.helipayId = "0";
        AddCardActivity add = start(AddCardActivity.class, new Intent());
        assertEquals("未获取到开户银行数据", toastOf(add.findViewById(R.id.ll_choose_bank)));
        WithdrawActivity w = withdraw();
        type(w, R.id.edt_amount, "1");
        // With no card cached, the withdraw button stays disabled even when an amount is typed.
        assertFalse(w.findViewById(R.id.btn_withdraw).isEnabled());
    }
}
