/*
 * Tests the balance page, which is opened from the main screen's balance entry: paging of the
 * balance log, the type filter popup, and where the withdraw button leads. Each test changes the
 * shop server's state before opening the page or while it is open, then waits for answers and
 * reads the list, the balance text and the started intents. The card cache singleton is cleared
 * after every test.
 */
package com.velritia.rrdcustomize.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velritia.rrdcommon.business.withdraw.model.BankCardManager;
import com.velritia.rrdcommon.business.withdraw.view.activity.CardListActivity;
import com.velritia.rrdcommon.business.withdraw.view.activity.WithdrawActivity;
import com.velritia.rrdcommon.widget.ErrorHintView;
import com.velritia.rrdcommon.widget.refresh.SmartRefreshLayoutWrapper;
import com.velritia.rrdcustomize.R;
import com.velritia.rrdcustomize.ShopTest;
import com.velritia.rrdcustomize.account.view.activity.BalanceActivity;
import com.velritia.rrdcustomize.main.view.activity.MainActivity;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BalanceActivityTest extends ShopTest {

    private BalanceActivity page;

    @After
    public void forgetCards() {
        // The pull-down refresh fills this singleton cache, so it is cleared before the next test.
        BankCardManager.getInstance().clearCardList();
    }

    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The page is reached by tapping the main screen's balance entry, and the intent that tap
        // started is launched.
        tap(main.findViewById(R.id.ll_balance));
        Intent intent = nextStarted(main);
        assertEquals(BalanceActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(BalanceActivity.class, intent).setup().get();
        waitForAnswers();
    }

    private int rows() {
        return ((RecyclerView) page.findViewById(R.id.list_balance)).getAdapter().getItemCount();
    }

    private String balance() {
        return ((TextView) page.findViewById(R.id.txt_balance)).getText().toString();
    }

    private SmartRefreshLayoutWrapper refresh() {
        return page.findViewById(R.id.refresh_layout);
    }

    private void loadMore() {
        loadMore(page.findViewById(R.id.list_balance), refresh());
        // Returns only once the load-more indicator has stopped.
        waitFor(() -> !refresh().isLoading());
    }

    private String lastTitle() {
        RecyclerView list = page.findViewById(R.id.list_balance);
        // The last row must be scrolled into view and laid out before its holder can be found.
        list.scrollToPosition(rows() - 1);
        idle(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(rows() - 1);
        return ((TextView) holder.itemView.findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void pagesOfTenThenSevenEndLoadingWithoutRepeats() {
        // Five top-ups of 1 are added to the seeded log, giving 17 rows and a balance of 215.00.
        for (int i = 0; i < 5; i++) server.state.changeBalance("1", "充值" + i, BigDecimal.ONE);
        // Index 16 is the end of the log, so it must be the last row after the second page.
        server.state.balanceLog.get(16).put("title", "oldest");
        open();
        assertEquals(10, rows());
        assertEquals("215.00", balance());
        loadMore();
        // The first page holds 10 rows and the second page holds 7.
        assertEquals(17, rows());
        assertEquals("oldest", lastTitle());
        loadMore();
        assertEquals("a short page ends load-more", 17, rows());
    }

    @Test
    public void anEmptyPageOnLoadMoreKeepsTheRowsAndOnRefreshShowsNoData() {
        while (server.state.balanceLog.size() > 10) server.state.balanceLog.remove(10);
        open();
        assertEquals(10, rows());
        loadMore();
        assertEquals(10, rows());

        tap(page.findViewById(R.id.txt_balance_type));
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) window.getContentView();
        assertEquals(5, items.getChildCount());
        // Picks the fifth type entry; the type view must then show its label.
        tap(items.getChildAt(4));
        assertEquals("退款", ((TextView) page.findViewById(R.id.txt_balance_type)).getText().toString());
        ViewGroup errParent = page.findViewById(R.id.view_err_parent);
        waitFor(() -> rows() == 0);
        // The no-data hint is the last child added to the error parent.
        ErrorHintView hint = (ErrorHintView) errParent.getChildAt(errParent.getChildCount() - 1);
        assertEquals("暂无数据", hint.getText().toString());

        tap(page.findViewById(R.id.txt_balance_type));
        tap(items.getChildAt(2));
        // The expected row count is counted from the server's log entries with type "2", the type
        // that entry 2 filters on.
        long spent = server.state.balanceLog.stream().filter(e -> "2".equals(e.get("type"))).count();
        waitFor(() -> rows() == spent);
    }

    @Test
    public void withdrawOpensTheCardListWithoutACardAndTheWithdrawScreenWithOne() {
        open();
        assertEquals(10, rows());
        // Without any cached card, the withdraw button starts the card list.
        tap(page.findViewById(R.id.btn_withdraw));
        assertEquals(CardListActivity.class.getName(), nextStarted(page).getComponent().getClassName());

        Map<String, Object> card = new HashMap<>();
        card.put("id", "7");
        card.put("is_default", "1");
        card.put("display_info", "招商银行(尾号0001)");
        server.state.withdraw.cards.add(card);
        // A pull-down refresh reloads the cards, so the new default card reaches the cache.
        drag(refresh(), 400);
        waitFor(() -> !refresh().isRefreshing() && BankCardManager.getInstance().getCardList() != null);
        tap(page.findViewById(R.id.btn_withdraw));
        Intent intent = nextStarted(page);
        assertEquals(WithdrawActivity.class.getName(), intent.getComponent().getClassName());
        // The seeded balance is passed to the withdraw screen as "210.00".
        assertEquals("210.00", intent.getStringExtra("balance"));
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        ((TextView) withdraw.findViewById(R.id.edt_amount)).setText("10");
        tap(withdraw.findViewById(R.id.btn_withdraw));
        // Withdrawing 10 must lower the page's balance to 200.00 and close the withdraw screen.
        waitFor(() -> balance().equals("200.00") && !refresh().isRefreshing());
        assertTrue(withdraw.isFinishing());
        assertEquals("提现", firstTitle());
    }

    private String firstTitle() {
        RecyclerView list = page.findViewById(R.id.list_balance);
        // Row 0 is the newest entry, which must be the withdrawal.
        list.scrollToPosition(0);
        idle(Duration.ofMillis(100));
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_title)).getText().toString();
    }
}
