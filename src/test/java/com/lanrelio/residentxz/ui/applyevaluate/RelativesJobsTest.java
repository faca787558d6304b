/*
 * Drives the relatives screens end to end under Robolectric, against a stub backend started fresh
 * for each test and stopped, with app state reset, after it. The phone number used to log in
 * decides the data: one account pages ten rows at a time, the other has two relatives. Helpers
 * chain the screens the way a user would. openRelatives taps the Home tile and takes the started
 * list screen, add opens the add form from the list's title-bar action and can pick a relation,
 * and submit fills the form and presses its button. Tests then wait on row counts, toasts and
 * dialogs to see the result.
 */
package com.lanrelio.residentxz.ui.applyevaluate;

import static com.lanrelio.residentxz.Backend.alert;
import static com.lanrelio.residentxz.Backend.row;
import static com.lanrelio.residentxz.Backend.rows;
import static com.lanrelio.residentxz.Backend.tap;
import static com.lanrelio.residentxz.Backend.text;
import static com.lanrelio.residentxz.Backend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.R;
import com.lanrelio.residentxz.ui.home.HomeActivity;
import com.lanrelio.residentxz.ui.ins.InsInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import stubserver.BackendServer;

/** Relatives: the list, adding and removing one, and the insurance information of one (InsInfoActivity). */
@RunWith(RobolectricTestRunner.class)
public class RelativesJobsTest {

    /**
     * Stub backend for the current test; setUp gives each test its own.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Reset after stopping the server so no login or other app state from one test carries
        // into the next.
        AppState.reset();
    }

    /** Logs in and opens the relatives list from Home's tile "参保信息". */
    private static SelectInsuredActivity openRelatives(String phone) throws Exception {
        Backend.logIn(phone, "abc123");
        HomeActivity home = Backend.home();
        tap(home.getWindow().getDecorView(), "参保信息");
        // Takes the list screen that the tap on Home started, typed as SelectInsuredActivity.
        return Backend.next(home, SelectInsuredActivity.class);
    }

    @Test
    public void relativesByPageWithRefreshLoadMoreAndUnbindWithoutDuplicates() throws Exception {
        SelectInsuredActivity list = openRelatives("13900000000");
        View page = list.getWindow().getDecorView();
        assertEquals("亲属管理", text(page, R.id.tx_title));
        // The first page of this account holds ten rows; the wait polls until the list has loaded
        // them.
        waitUntil(() -> rows(page) == 10);
        View first = row(page, 0);
        assertEquals("王芳", text(first, R.id.name));
        // The row shows the ID number with its middle masked.
        assertEquals("50010********0269", text(first, R.id.id_no));
        assertEquals("父母", text(first, R.id.character));

        // Asking for the tenth row, the last of page one, is what the following wait relies on to
        // load page two, which adds one row for this account and gives 11.
        row(page, 9);
        waitUntil(() -> rows(page) == 11);
        // Back to the first row before refreshing.
        row(page, 0);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swiperefresh_layout);
        swipe.setRefreshing(true);
        // SwipeRefreshLayout does not notify its listener when setRefreshing is called from code,
        // so the private listener is fetched by reflection and invoked as a real pull would invoke
        // it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
        // The refresh replaces the list with page one again, so there are 10 rows and not 11.
        assertEquals(10, rows(page));

        row(page, 9);
        waitUntil(() -> rows(page) == 11);
        View last = row(page, 10);
        assertEquals("许淑芬", text(last, R.id.name));
        // Unbinding asks for confirmation first; the request follows only from the dialog's
        // positive button.
        last.findViewById(R.id.unbind).performClick();
        assertEquals("是否确认解绑此人?", ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Success is both the toast and the list reloading to ten rows, so the wait checks the two
        // together.
        waitUntil(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()) && rows(page) == 10);
        // Collecting the ten names into a set checks that the reload holds no duplicates: any
        // repeat would leave fewer than ten distinct names.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            names.add(text(row(page, i), R.id.name));
        }
        assertEquals(10, names.size());
        assertFalse(names.contains("许淑芬"));
    }

    @Test
    public void aFailedRefreshSaysSoAndStopsTheSpinner() throws Exception {
        SelectInsuredActivity list = openRelatives("13800000000");
        // This account has only two relatives, so they fit on one page.
        waitUntil(() -> rows(list.getWindow().getDecorView()) == 2);
        // The helper pulls to refresh while the server fails and returns whether the spinner is
        // still showing; false means the screen stopped it.
        assertFalse(Backend.refreshingAfterAFailedPull(server, list.findViewById(R.id.recycler_view)));
    }

    /** Opens "添加" from the list and picks the relation in its dialog. */
    private static AddInsuredPersonInfoActivity add(SelectInsuredActivity list, String relation) throws Exception {
        list.findViewById(R.id.tx_title_right).performClick();
        AddInsuredPersonInfoActivity add = Backend.next(list, AddInsuredPersonInfoActivity.class);
        // A null relation leaves the relation unset, which the validation test needs in order to
        // reach its first message.
        if (relation != null) {
            add.findViewById(R.id.relationship_rl).performClick();
            // The relation is chosen by tapping its label in the dialog's list.
            Backend.tap(alert().getListView(), relation);
        }
        return add;
    }

    private static void submit(AddInsuredPersonInfoActivity add, String name, String id) {
        Backend.set(add, R.id.name, name);
        Backend.set(add, R.id.id_card, id);
        add.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void addingARegistryPersonBindsThemAndTheListShowsThem() throws Exception {
        SelectInsuredActivity list = openRelatives("13800000000");
        View page = list.getWindow().getDecorView();
        waitUntil(() -> rows(page) == 2);
        AddInsuredPersonInfoActivity add = add(list, "子女");
        // Pausing the list here and resuming it after the add finishes mirrors leaving and coming
        // back; on resume the list is expected to reload and show the new person.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        assertEquals("子女", text(add, R.id.relationship));
        submit(add, "王芳", "500104194801150269");
        // The form closes itself once the bind succeeds.
        waitUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        waitUntil(() -> rows(page) == 3);
        assertEquals("王芳", text(row(page, 2), R.id.name));
        // The new relative follows the two existing rows, at index 2, with the relation chosen in
        // the form.
        assertEquals("子女", text(row(page, 2), R.id.character));
    }

    @Test
    public void addChecksRelationThenNameThenIdNumber() throws Exception {
        SelectInsuredActivity list = openRelatives("13800000000");
        AddInsuredPersonInfoActivity add = add(list, null);
        // Checks run in a fixed order: relation, then name, then ID number. Each submit shows only
        // the first failing message.
        submit(add, "王芳", "500104194801150269");
        assertEquals("请选择与被添加人的关系", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.relationship_rl).performClick();
        Backend.tap(alert().getListView(), "其它");
        submit(add, "", "500104194801150269");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        // This ID number differs from the valid one only in its last digit, and the form rejects
        // it as invalid.
        submit(add, "王芳", "500104194801150260");
        assertEquals("身份证不能为空或不合法", ShadowToast.getTextOfLatestToast());
        // None of the failed submits closed the form.
        assertFalse(add.isFinishing());
    }

    @Test
    public void aPersonTheRegistryLacksGetsTheMessageAndTheOfferToDialItsNumber() throws Exception {
        SelectInsuredActivity list = openRelatives("13800000000");
        AddInsuredPersonInfoActivity add = add(list, "朋友");
        // The stub registry does not know this person, so the screen shows a dialog with a phone
        // number instead of binding.
        submit(add, "陈明", "500103196001011239");
        // Waits for the AlertDialog that carries the tv_phone view, not just for whichever dialog
        // was shown last.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone) != null);
        assertEquals("参保人未登记！请电话联系0123-4567890，进行申请人信息预登记。", text(alert().getWindow().getDecorView(), R.id.tv_phone));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button dials the number quoted in the message; the dial intent's data is a
        // tel: URI of that number.
        waitUntil(() -> Backend.started(add) != null && Intent.ACTION_DIAL.equals(Backend.started(add).getAction()));
        Intent dial = shadowOf(add).getNextStartedActivity();
        assertEquals("tel:0123-4567890", dial.getDataString());
    }

    @Test
    public void aRowOpensThePersonsInsuranceInformation() throws Exception {
        SelectInsuredActivity list = openRelatives("13800000000");
        View page = list.getWindow().getDecorView();
        waitUntil(() -> rows(page) == 2);
        // Tapping a row opens that relative's insurance information.
        row(page, 0).performClick();
        InsInfoActivity info = Backend.next(list, InsInfoActivity.class);
        View shown = info.getWindow().getDecorView();
        // The fields fill in after the details load, so the name is awaited before the rest is
        // read.
        waitUntil(() -> text(shown, R.id.tv_name).equals("张建国"));
        assertEquals("500103195207080315", text(shown, R.id.tv_id_num));
        assertEquals("男", text(shown, R.id.sex_value));
        assertEquals("重庆市某物流有限公司", text(shown, R.id.insured_unit));
        assertEquals("城乡居民医保", text(shown, R.id.insured_type));
        assertEquals("GR00001002", text(shown, R.id.personal_gold_number));
        assertEquals("退休", text(shown, R.id.personnel_status));
    }
}
