/*
 * Tests the points page (IntegralActivity), opened from the profile's points row. It covers the
 * page's list and paging against the test server's credit log, the type filter popup, the error
 * hint for failed or empty loads, and the links that start WebActivity. open checks that the tap
 * started IntegralActivity and waits for the page's first answers. Tests change server.state
 * (token, credit log) or stop the server before open to steer what the page receives.
 */
package com.velritia.rrdcustomize.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velritia.rrdcommon.widget.ErrorHintView;
import com.velritia.rrdcommon.widget.refresh.SmartRefreshLayoutWrapper;
import com.velritia.rrdcustomize.R;
import com.velritia.rrdcustomize.ShopTest;
import com.velritia.rrdcustomize.account.view.activity.IntegralActivity;
import com.velritia.rrdcustomize.main.view.activity.MainActivity;
import com.velritia.rrdcustomize.main.view.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class IntegralActivityTest extends ShopTest {

    /**
     * Set by open; rows, text and link all read it, so they need open first.
     */
    private IntegralActivity page;

    private IntegralActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.ll_integral));
        Intent intent = nextStarted(main);
        assertEquals(IntegralActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(IntegralActivity.class, intent).setup().get();
        waitForAnswers();
        return page;
    }

    private int rows() {
        // The adapter's count is every row loaded so far, not only the rows on screen.
        return ((RecyclerView) page.findViewById(R.id.list_integral)).getAdapter().getItemCount();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Fails unless the tap started WebActivity, then returns that intent for its extras to be
     * checked.
     */
    private Intent link(int id) {
        tap(page.findViewById(id));
        Intent intent = nextStarted(page);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pointsPageShowsTotalPagesAndFiltersByType() {
        open();
        // The first page holds 10 rows; after one load-more the count must equal the whole credit
        // log, so the log must fit in two pages.
        assertEquals(10, rows());
        assertEquals(String.valueOf(server.state.credit), text(R.id.txt_balance));
        SmartRefreshLayoutWrapper refresh = page.findViewById(R.id.refresh_layout);
        loadMore(page.findViewById(R.id.list_integral), refresh);
        assertTrue(refresh.isLoading());
        waitFor(() -> !refresh.isLoading());
        assertEquals(server.state.creditLog.size(), rows());

        tap(page.findViewById(R.id.txt_select_type));
        // The popup is taken from the application's shadow, since the page holds it privately.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        ViewGroup types = (ViewGroup) window.getContentView();
        TextView all = (TextView) types.getChildAt(0);
        assertEquals("全部", all.getText().toString());
        // The type in force, all types at index 0, is the one drawn in red.
        assertEquals(page.getResources().getColor(R.color.red), all.getCurrentTextColor());
        // The server lists all types first and then its three types, so index 3 is the exchange
        // type; the seeded log has exchange entries only at steps 7 and 14, which gives 2 rows.
        tap(types.getChildAt(3));
        assertEquals("兑换", text(R.id.txt_select_type));
        waitFor(() -> rows() == 2);
        tap(page.findViewById(R.id.txt_select_type));
        // Taps a child of the content view read from the first popup, which works only if the page
        // shows that same content again.
        tap(types.getChildAt(0));
        assertEquals("全部", text(R.id.txt_select_type));
        waitFor(() -> rows() == 10);
    }

    @Test
    public void linksUseTheServersUrlsWhenSentAndTheConstantsOtherwise() {
        // With the server stopped, neither the types nor the list arrive, so the links keep their
        // relative constant paths.
        server.stop();
        open();
        tap(page.findViewById(R.id.txt_select_type));
        assertEquals("未获取到积分类型", ShadowToast.getTextOfLatestToast());
        String base = "http://localhost:" + server.getPort() + "/";
        Intent rule = link(R.id.right_text);
        assertEquals("积分规则", rule.getStringExtra("param_title"));
        assertEquals("pages/credit_rule", rule.getStringExtra("param_url"));
        assertEquals("pages/credit_mall", link(R.id.txt_integral_shangcheng).getStringExtra("param_url"));
        Intent exchange = link(R.id.txt_integral_duihuan);
        assertEquals("积分兑换", exchange.getStringExtra("param_title"));
        assertEquals("pages/credit_exchange", exchange.getStringExtra("param_url"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, exchange).setup().get();
        // WebActivity resolves the relative path against the server's base.
        assertEquals(base + "pages/credit_exchange",
            shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aRefusedTokenLeavesThePageOpenWithoutTypes() {
        // Saved so it can be restored, since "expired" makes the server's token check fail.
        String token = server.state.token;
        server.state.token = "expired";
        open();
        assertFalse(page.isFinishing());
        tap(page.findViewById(R.id.txt_select_type));
        assertEquals("未获取到积分类型", ShadowToast.getTextOfLatestToast());
        SmartRefreshLayoutWrapper refresh = page.findViewById(R.id.refresh_layout);
        // The failed first load must have ended the refresh.
        assertFalse(refresh.isRefreshing());
        ViewGroup errParent = page.findViewById(R.id.view_err_parent);
        ErrorHintView hint = (ErrorHintView) errParent.getChildAt(errParent.getChildCount() - 1);

        // Restored before the hint tap so the retry succeeds and shows the first 10 rows.
        server.state.token = token;
        tap(hint);
        waitFor(() -> rows() == 10);
        // Expired again so the load-more fails: loading must end and the 10 rows must stay.
        server.state.token = "expired";
        loadMore(page.findViewById(R.id.list_integral), refresh);
        assertTrue(refresh.isLoading());
        waitFor(() -> !refresh.isLoading());
        assertEquals(10, rows());
    }

    @Test
    public void serverUrlsWinOnceTheListSentThem() {
        open();
        String base = "http://localhost:" + server.getPort() + "/";
        // The list answer's top-level mall_url and exchange_url replace the relative constants
        // once the list has loaded.
        assertEquals(base + "pages/mall", link(R.id.txt_integral_shangcheng).getStringExtra("param_url"));
        assertEquals(base + "pages/exchange", link(R.id.txt_integral_duihuan).getStringExtra("param_url"));
    }

    @Test
    public void emptyFirstPageShowsNoDataAndATapRetries() {
        // Copied so the log can be cleared and later partly refilled.
        List<Map<String, Object>> saved = new ArrayList<>(server.state.creditLog);
        server.state.creditLog.clear();
        open();
        ViewGroup errParent = page.findViewById(R.id.view_err_parent);
        ErrorHintView hint = (ErrorHintView) errParent.getChildAt(errParent.getChildCount() - 1);
        assertEquals("暂无数据", hint.getText().toString());

        server.state.creditLog.addAll(saved.subList(0, 3));
        tap(hint);
        waitFor(() -> rows() == 3);
        // A null parent shows the hint was taken out of the page once data arrived.
        assertEquals(null, hint.getParent());
    }
}
