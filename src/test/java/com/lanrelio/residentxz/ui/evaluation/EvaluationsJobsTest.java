/*
 * Drives the "my evaluations" flow under Robolectric against a stub backend: the three status
 * tabs, paging, rating a finished evaluation, asking to end an unfinished one, and the detail
 * screen with its files, floating progress indicator and result notice. myEvaluations logs in,
 * goes from Home through the evaluation home page to the list screen, selects the wanted tab and
 * returns that tab fragment's view. detail opens one row's detail and waits for it to load, and
 * floating finds a window the detail screen added over itself. The account that logs in decides
 * the data: one has long paged lists, the other a few records per status.
 */
package com.lanrelio.residentxz.ui.evaluation;

import static com.lanrelio.residentxz.Backend.alert;
import static com.lanrelio.residentxz.Backend.row;
import static com.lanrelio.residentxz.Backend.rows;
import static com.lanrelio.residentxz.Backend.tap;
import static com.lanrelio.residentxz.Backend.text;
import static com.lanrelio.residentxz.Backend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.R;
import com.lanrelio.residentxz.ui.applyevaluate.ApplyEvaluateHomePageActivity;
import com.lanrelio.residentxz.ui.applyevaluate.EvaluateDetailActivity;
import com.lanrelio.residentxz.ui.serve.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.BackendServer;
import stubserver.ServerSide;

/** My evaluations by status, rating one, asking to end one, and one's detail. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationsJobsTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppState.reset();
    }

    /** Logs in and opens "我的评估" from Home's "申请评估", then the tab of that title. */
    private static View myEvaluations(String phone, String tab) throws Exception {
        Backend.logIn(phone, "abc123");
        Activity home = Backend.home();
        tap(home.getWindow().getDecorView(), "申请评估");
        ApplyEvaluateHomePageActivity page = Backend.next(home, ApplyEvaluateHomePageActivity.class);
        page.findViewById(R.id.my_evaluate_btn).performClick();
        MyEvaluationActivity mine = Backend.next(page, MyEvaluationActivity.class);
        TabLayout tabs = mine.findViewById(R.id.tabs);
        // The tabs are filled in after the screen starts, so their count is awaited before any
        // title is read.
        waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("未办结", tabs.getTabAt(0).getText().toString());
        for (int i = 0; i < 3; i++) {
            // The tab is chosen by the title the user sees, not by its position.
            if (tab.equals(tabs.getTabAt(i).getText().toString())) {
                tabs.getTabAt(i).select();
                // Idling lets the selection take effect so the fragment's view exists before it is
                // returned.
                shadowOf(Looper.getMainLooper()).idle();
                // Relies on the fragments being in the same order as the tabs, with the i-th tab's
                // fragment at index i.
                return mine.getSupportFragmentManager().getFragments().get(i).getView();
            }
        }
        // Fails the test when none of the three tabs has the given title.
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void eachStatusTabListsItsEvaluationsByPage() throws Exception {
        View list = myEvaluations("13900000000", "已办结");
        waitUntil(() -> rows(list) == 10);
        View first = row(list, 0);
        assertEquals("申请编号：PG20240111", text(first, R.id.order_number));
        assertEquals("许淑芬  女", text(first, R.id.name_and_age));
        // Asking for the tenth row, the last of page one, is followed by a wait for an eleventh
        // row, which is page two's only row.
        row(list, 9);
        waitUntil(() -> rows(list) == 11);
        assertEquals("王芳  女", text(row(list, 10), R.id.name_and_age));
        // The row after the last record is the footer, which then says there is nothing more to
        // load.
        assertEquals("没有更多了", text(row(list, 11), R.id.load_more_text));
    }

    @Test
    public void aFinishedOneWithoutScoreIsRatedAndThenShowsItsStars() throws Exception {
        View list = myEvaluations("13800000000", "已办结");
        waitUntil(() -> rows(list) == 2);
        // The first finished record already has a score, so its stars show.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.rating_bar).getVisibility());
        View unrated = row(list, 1);
        tap(unrated, "评估评价");
        assertEquals("请为此次评估打分", ((TextView) alert().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Confirming with no stars chosen is refused with a toast that asks for a score.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请评分", ShadowToast.getTextOfLatestToast());

        tap(unrated, "评估评价");
        View stars = alert().findViewById(R.id.rating_bar);
        // The touch lands 68dp from the bar's left edge, which is 136 px at density 2. A lone up
        // event is enough for this bar to take the value.
        float x = 68 * stars.getResources().getDisplayMetrics().density;
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 4, 0));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "评分成功".equals(ShadowToast.getTextOfLatestToast()));
        View rated = row(list, 1);
        assertEquals(View.VISIBLE, rated.findViewById(R.id.rating_bar).getVisibility());
        // Once rated, the row shows its stars and hides the button that offered rating.
        assertEquals(View.GONE, rated.findViewById(R.id.tv_evaluation).getVisibility());
    }

    @Test
    public void anUnfinishedOneOffersToEndItByDialingTheGivenNumber() throws Exception {
        View list = myEvaluations("13800000000", "未办结");
        waitUntil(() -> rows(list) == 1);
        tap(row(list, 0), "申请终止");
        assertEquals("023-12345678", text(alert().getWindow().getDecorView(), R.id.tv_phone));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity mine = (Activity) list.getContext();
        // The positive button starts a dial intent for that number, from the activity that holds
        // the list.
        waitUntil(() -> Backend.started(mine) != null && Intent.ACTION_DIAL.equals(Backend.started(mine).getAction()));
        assertEquals("tel:023-12345678", Backend.started(mine).getDataString());
    }

    /** Opens the detail of a row of the list. */
    private static EvaluateDetailActivity detail(View list, int position) throws Exception {
        // The click goes to the row's title view.
        row(list, position).findViewById(R.id.title).performClick();
        EvaluateDetailActivity detail = Backend.next((Activity) list.getContext(), EvaluateDetailActivity.class);
        // order_no stays empty until the detail has loaded, so a non-empty value means the screen
        // is ready.
        waitUntil(() -> !text(detail, R.id.order_no).isEmpty());
        return detail;
    }

    /** The window over the screen that holds the given view, or null. */
    private static View floating(Activity detail, int id) {
        // Robolectric's window manager shadow lists the root views added to the window manager;
        // the first one that contains the id is returned.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(detail.getWindowManager())).getViews()) {
            if (window.findViewById(id) != null) {
                return window;
            }
        }
        return null;
    }

    @Test
    public void aFinishedOnesDetailFilesTimelineAndResultNotice() throws Exception {
        View list = myEvaluations("13800000000", "已办结");
        waitUntil(() -> rows(list) == 2);
        EvaluateDetailActivity detail = detail(list, 1);
        View page = detail.getWindow().getDecorView();
        assertEquals("已办结", text(page, R.id.order_status));
        assertEquals("PG20240001", text(page, R.id.order_no));
        assertEquals("张建国", text(page, R.id.tv_name));
        assertEquals("居家上门护理", text(page, R.id.treatment_type_value));
        assertEquals("大渡口区颐年居家护理服务中心", text(page, R.id.select_agency_value));
        assertEquals(View.GONE, page.findViewById(R.id.rl_bank_name).getVisibility());
        assertEquals("评估员 王立", text(page, R.id.evaluation_a_value));
        ViewGroup files = detail.findViewById(R.id.upfileLay);
        // Files fill in after the detail, so the two groups are awaited; the grid of the second
        // group holds one item.
        waitUntil(() -> files.getChildCount() == 2);
        assertEquals("病历及诊断证明", text(files.getChildAt(1), R.id.filetitle));
        assertEquals(1, ((GridView) files.getChildAt(1).findViewById(R.id.grid_layoutitem)).getAdapter().getCount());

        // Opening the detail asked for overlay permission through a settings screen started for a
        // result; until permission is granted there is no floating indicator.
        Intent ask = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertNull(floating(detail, R.id.progressValue));
        // Granting the permission and returning RESULT_OK makes the screen add its floating
        // progress indicator, at 100% for this finished record.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(detail).receiveResult(ask, Activity.RESULT_OK, null);
        View indicator = floating(detail, R.id.progressValue);
        assertEquals("100%", text(indicator, R.id.progressValue));
        // Tapping the indicator shows the timeline in another floating window; this record has
        // four steps.
        indicator.performClick();
        RecyclerView steps = floating(detail, R.id.recyclerView1).findViewById(R.id.recyclerView1);
        assertEquals(4, steps.getAdapter().getItemCount());

        // This record has a notice, so tapping the result row opens a WebActivity with the notice
        // title and the server's notice page for this order number.
        page.findViewById(R.id.rl_evaluation_result).performClick();
        Intent notice = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("评估结果告知书", notice.getStringExtra("title"));
        assertEquals(server.baseUrl() + "page/notice/PG20240001", notice.getStringExtra("url"));
    }

    @Test
    public void aFinishedOneWithoutItsNoticeYetSaysSo() throws Exception {
        View list = myEvaluations("13900000000", "已办结");
        waitUntil(() -> rows(list) == 10);
        EvaluateDetailActivity detail = detail(list, 0);
        detail.findViewById(R.id.rl_evaluation_result).performClick();
        // This record has no notice yet, so the tap only shows a toast.
        assertEquals("尚未发放评估结果告知书", ShadowToast.getTextOfLatestToast());

        Intent ask = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Clearing first means any activity found afterwards was started by the cancelled result.
        shadowOf(detail).clearNextStartedActivities();
        shadowOf(detail).receiveResult(ask, Activity.RESULT_CANCELED, null);
        // When the overlay permission is refused, nothing more is started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aFailedRefreshSaysSoAndStopsTheSpinner() throws Exception {
        View list = myEvaluations("13800000000", "已办结");
        // This account has two finished records.
        waitUntil(() -> rows(list) == 2);
        assertFalse(Backend.refreshingAfterAFailedPull(server, list.findViewById(R.id.recycler_view)));
    }

    /** The detail asked again after a renewed login (its wait dialog now shows) is not found. */
    @Test
    public void aDetailNotFoundSaysSoAndClosesTheWaitDialog() throws Exception {
        Backend.logIn("13800000000", "abc123");
        ServerSide.endLogins(server);
        // The detail is built directly, with an order number and a status as extras, without going
        // through the list.
        Robolectric.buildActivity(EvaluateDetailActivity.class,
                new Intent().putExtra("orderNo", "PG00000000").putExtra("status", "02")).setup();
        waitUntil(() -> "未找到该评估申请".equals(ShadowToast.getTextOfLatestToast()));
        // After the not-found toast, no dialog may remain showing.
        assertEquals(0, Backend.dialogsShowing());
    }

    @Test
    public void anEndedOnesDetailShowsWhyAndItsBankRows() throws Exception {
        // Granting overlays up front lets the indicator appear without asking for permission
        // first.
        ShadowSettings.setCanDrawOverlays(true);
        View list = myEvaluations("13800000000", "终止");
        waitUntil(() -> rows(list) == 1);
        EvaluateDetailActivity detail = detail(list, 0);
        View page = detail.getWindow().getDecorView();
        assertEquals("终止", text(page, R.id.order_status));
        assertEquals("申请人自愿撤回申请", text(page, R.id.rl_stopreason_value));
        assertEquals("2024-04-03 11:00:00", text(page, R.id.rl_stoptime_value));
        // An ended record shows why and when it ended, and hides the result and reservation rows.
        assertEquals(View.GONE, page.findViewById(R.id.rl_evaluation_result).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_reserve_time).getVisibility());
        assertEquals("居家自主护理", text(page, R.id.treatment_type_value));
        // For this care type there is no agency row, and the bank row is shown.
        assertEquals(View.GONE, page.findViewById(R.id.rl_agency).getVisibility());
        assertEquals("6227000000000000022", text(page, R.id.bank_name_value));
        assertEquals("100%", text(floating(detail, R.id.progressValue), R.id.progressValue));
    }
}
