/*
 * Walks through applying for an evaluation in the app, against a backend server. The steps are
 * logging in, the home page with its hotlines and notice, and choosing and checking the applicant.
 * Then comes the form with its code lists, bank details and photos, the submit, and finding the
 * application in the evaluation list and its detail. The helpers chain in that order, each waiting
 * for the later load that the next step needs. choose handles the code-list dialogs and addPhotos
 * handles the camera permission. Other tests check input errors, a refused camera, and which form
 * rows each choice shows or clears.
 */
package com.lanrelio.residentxz.ui.applyevaluate;

import static com.lanrelio.residentxz.Backend.alert;
import static com.lanrelio.residentxz.Backend.row;
import static com.lanrelio.residentxz.Backend.rows;
import static com.lanrelio.residentxz.Backend.tap;
import static com.lanrelio.residentxz.Backend.text;
import static com.lanrelio.residentxz.Backend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.R;
import com.lanrelio.residentxz.ui.applyevaluate.dialog.EvaDialog;
import com.lanrelio.residentxz.ui.evaluation.MyEvaluationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.BackendServer;

/** Applying for an evaluation: the home page and its notice, the applicant, the form. */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobsTest {

    /**
     * Holds the files made by photo(); JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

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

    /** Logs in and opens "申请评估" from Home, once its hotlines (R42) have come. */
    private static ApplyEvaluateHomePageActivity homePage() throws Exception {
        Backend.logIn("13800000000", "abc123");
        Activity home = Backend.home();
        tap(home.getWindow().getDecorView(), "申请评估");
        ApplyEvaluateHomePageActivity page = Backend.next(home, ApplyEvaluateHomePageActivity.class);
        // The hotlines come from the server, so the page is returned only once they have arrived
        // and the notice has them to show.
        waitUntil(() -> !page.getZgrsphone().isEmpty());
        return page;
    }

    /** Taps "申请评估" and accepts the notice. */
    private static ApplyEvaluateActivity applicant(ApplyEvaluateHomePageActivity page) throws Exception {
        page.findViewById(R.id.apply_evaluate_btn).performClick();
        // Accepts the notice with its box left unticked.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");
        return Backend.next(page, ApplyEvaluateActivity.class);
    }

    private static ApplyDetailActivity form(ApplyEvaluateActivity applicant, String name, String id) throws Exception {
        Backend.set(applicant, R.id.name, name);
        Backend.set(applicant, R.id.idcard, id);
        applicant.findViewById(R.id.next_step_btn).performClick();
        ApplyDetailActivity form = Backend.next(applicant, ApplyDetailActivity.class);
        // The form is ready once its four file groups have been built from the loaded data.
        waitUntil(() -> ((ViewGroup) form.findViewById(R.id.upfileLay)).getChildCount() == 4);
        return form;
    }

    @Test
    public void theNoticeShowsTheHotlinesAndOnceTickedIsSkipped() throws Exception {
        ApplyEvaluateHomePageActivity page = homePage();
        page.findViewById(R.id.apply_evaluate_btn).performClick();
        View notice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ShadowDialog.getLatestDialog() instanceof EvaDialog);
        assertEquals("023-12345678", text(notice, R.id.zgrsphone));
        assertEquals("023-87654321", text(notice, R.id.zgrbphone));
        ((CheckBox) notice.findViewById(R.id.check_box)).setChecked(true);
        tap(notice, "我知道了");
        Backend.next(page, ApplyEvaluateActivity.class);

        // Forgets the dialogs shown so far, so a null latest dialog below means that none was
        // shown.
        ShadowDialog.reset();
        page.findViewById(R.id.apply_evaluate_btn).performClick();
        Backend.next(page, ApplyEvaluateActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theApplicantIsCheckedOrPickedFromTheRelativesThenLoaded() throws Exception {
        ApplyEvaluateActivity applicant = applicant(homePage());
        // Checks stop at the first failing field: first the empty name, then an ID that differs
        // only in its last character from the valid one picked below.
        applicant.findViewById(R.id.next_step_btn).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        Backend.set(applicant, R.id.name, "李秀英");
        Backend.set(applicant, R.id.idcard, "500103195509210420");
        applicant.findViewById(R.id.next_step_btn).performClick();
        assertEquals("身份证不能为空或不合法", ShadowToast.getTextOfLatestToast());

        applicant.findViewById(R.id.name_img).performClick();
        SelectInsuredActivity pick = Backend.next(applicant, SelectInsuredActivity.class);
        View list = pick.getWindow().getDecorView();
        assertEquals("选择参保人", text(list, R.id.tx_title));
        // The relatives list loads from the server; row 1 is the one expected to fill the fields
        // below.
        waitUntil(() -> rows(list) == 2);
        row(list, 1).performClick();
        assertTrue(pick.isFinishing());
        // Robolectric does not pass the result back by itself, so the picker's result code and
        // intent are handed to the applicant.
        shadowOf(applicant).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("李秀英", ((EditText) applicant.findViewById(R.id.name)).getText().toString());
        assertEquals("500103195509210429", ((EditText) applicant.findViewById(R.id.idcard)).getText().toString());

        applicant.findViewById(R.id.next_step_btn).performClick();
        ApplyDetailActivity form = Backend.next(applicant, ApplyDetailActivity.class);
        View shown = form.getWindow().getDecorView();
        assertEquals("李秀英", text(shown, R.id.name_value));
        assertEquals("500103195509210429", text(shown, R.id.idcard_value));
        assertEquals("女", text(shown, R.id.sex_value));
        // The birth date shown matches digits 7 to 14 of the ID number, 19550921.
        assertEquals("1955-09-21", text(shown, R.id.birth_value));
    }

    /** Taps a row of the form and picks the labels in the code list that opens (R31 / R41). */
    private static void choose(ApplyDetailActivity form, int row, String... labels) throws Exception {
        // Opens a code list; the list comes from the server, so the test waits until an
        // AlertDialog is the latest dialog and is showing.
        form.findViewById(row).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        for (String label : labels) {
            tap(alert().getListView(), label);
        }
        // A list still showing after its taps, as the two-label list does, is confirmed with its
        // positive button. The main looper is then idled to run what that posts.
        if (alert().isShowing()) {
            alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps "添加" of a file group: the camera permission is asked, granted or refused. */
    private static void addPhotos(ApplyDetailActivity form, int group, boolean grant) throws Exception {
        // group is the child index in upfileLay, counted from 0.
        ViewGroup block = (ViewGroup) ((ViewGroup) form.findViewById(R.id.upfileLay)).getChildAt(group);
        tap(block, "添加");
        ShadowActivity.PermissionsRequest request = shadowOf(form).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Drops any started activity, so after a grant the next activity read is the picker.
        shadowOf(form).getNextStartedActivity();
        if (grant) {
            // Also granted at the application, so a later permission check agrees with the result
            // passed in.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        form.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    private static int thumbnails(ApplyDetailActivity form, int group) {
        View block = ((ViewGroup) form.findViewById(R.id.upfileLay)).getChildAt(group);
        // The adapter holds one item more than there are photos, so one is subtracted; an empty
        // group gives 0.
        return ((GridView) block.findViewById(R.id.grid_layoutitem)).getAdapter().getCount() - 1;
    }

    @Test
    public void theFormTakesCodesBankAndPhotosThenTheApplicationIsListed() throws Exception {
        ApplyEvaluateHomePageActivity page = homePage();
        ApplyDetailActivity form = form(applicant(page), "李秀英", "500103195509210429");
        View shown = form.getWindow().getDecorView();
        form.findViewById(R.id.submit_btn).performClick();
        // The type is the first thing checked on submit.
        assertEquals("请选择评估类型", ShadowToast.getTextOfLatestToast());

        choose(form, R.id.apply_type_ral, "失能评估");
        // This type shows the yhinfo_ral rows.
        assertEquals(View.VISIBLE, form.findViewById(R.id.yhinfo_ral).getVisibility());
        choose(form, R.id.apply_sqlx_ral, "首次鉴定申请");
        choose(form, R.id.apply_snyy_ral, "疾病", "其他");
        // Labels picked from a multi-choice list are joined with a comma.
        assertEquals("疾病,其他", text(shown, R.id.apply_snyy_value));
        Backend.set(form, R.id.apply_qtsnyy_value, "跌倒后卧床");
        choose(form, R.id.apply_relation_ral, "子女");
        choose(form, R.id.apply_hlfs_ral, "居家自主护理");
        choose(form, R.id.apply_jzzt_ral, "居家");
        choose(form, R.id.apply_yhkhhmc_ral, "中国银行");
        assertEquals("中国银行", text(shown, R.id.apply_yhkhhmc_value));
        choose(form, R.id.apply_yhzhycbrgx_ral, "子女");
        Backend.set(form, R.id.apply_yhhm_value, "张伟");
        Backend.set(form, R.id.apply_yhzh_value, "6222020000000000099");

        addPhotos(form, 1, true);
        Intent picker = shadowOf(form).getNextStartedActivity();
        // The started activity is a chooser whose inner intent asks for content.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent picked = new Intent();
        // Two picked images come back in ClipData, the way a multi-select picker returns them.
        picked.setClipData(ClipData.newRawUri("", photo("a.png")));
        picked.getClipData().addItem(new ClipData.Item(photo("b.png")));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, picked);
        assertEquals(2, thumbnails(form, 1));
        View block = ((ViewGroup) form.findViewById(R.id.upfileLay)).getChildAt(1);
        // The grid lays out its cells later; with two photos it has three children. Tapping the
        // third and confirming the dialog removes a photo and leaves one.
        waitUntil(() -> ((GridView) block.findViewById(R.id.grid_layoutitem)).getChildCount() == 3);
        ((GridView) block.findViewById(R.id.grid_layoutitem)).getChildAt(2).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, thumbnails(form, 1));

        form.findViewById(R.id.submit_btn).performClick();
        // The submit completes later; the form finishes once it succeeds.
        waitUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.my_evaluate_btn).performClick();
        MyEvaluationActivity mine = Backend.next(page, MyEvaluationActivity.class);
        // The evaluation list has three fragments; the first is expected to hold two applications,
        // with the new one in row 0.
        waitUntil(() -> mine.getSupportFragmentManager().getFragments().size() == 3);
        Fragment first = mine.getSupportFragmentManager().getFragments().get(0);
        waitUntil(() -> rows(first.getView()) == 2);
        View newest = row(first.getView(), 0);
        assertEquals("李秀英  女", text(newest, R.id.name_and_age));
        assertEquals("申请终止", text(newest, R.id.cancel));

        newest.findViewById(R.id.title).performClick();
        View detail = Backend.next(mine, EvaluateDetailActivity.class).getWindow().getDecorView();
        // Only the group that was given a photo appears in the detail, and its grid has no extra
        // item, so its count is the photo count.
        waitUntil(() -> ((ViewGroup) detail.findViewById(R.id.upfileLay)).getChildCount() == 1);
        assertEquals("病历及诊断证明", text(detail, R.id.filetitle));
        assertEquals("失能评估", text(detail, R.id.apply_type_value));
        assertEquals("中国银行", text(detail, R.id.bank_address_value));
        assertEquals(1, ((GridView) detail.findViewById(R.id.grid_layoutitem)).getAdapter().getCount());
    }

    /**
     * Writes an 8x8 PNG into the temporary folder and returns its file Uri, to be used as a picked
     * image.
     */
    private Uri photo(String name) throws Exception {
        File file = tmp.newFile(name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    @Test
    public void refusingTheCameraShowsItsMessage() throws Exception {
        ApplyDetailActivity form = form(applicant(homePage()), "张建国", "500103195207080315");
        addPhotos(form, 0, false);
        // The toast comes after the permission answer, so the test waits for it; no photo is
        // added.
        waitUntil(() -> "请开启相机权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, thumbnails(form, 0));
    }

    @Test
    public void theTypeAndKindOfApplicationShowOnlyTheRowsTheyTake() throws Exception {
        ApplyDetailActivity form = form(applicant(homePage()), "张建国", "500103195207080315");
        choose(form, R.id.apply_type_ral, "失能评估");
        Backend.set(form, R.id.apply_yhhm_value, "张伟");
        choose(form, R.id.apply_yhkhhmc_ral, "中国银行");
        // Switching from 失能评估 to 失智评估 clears the bank name and bank fields already entered, and
        // replaces the snyy row with the szyy row.
        choose(form, R.id.apply_type_ral, "失智评估");
        assertEquals("", text(form, R.id.apply_yhhm_value));
        assertEquals("", text(form, R.id.apply_yhkhhmc_value));
        assertEquals(View.GONE, form.findViewById(R.id.apply_snyy_ral).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.apply_szyy_ral).getVisibility());

        // A review application adds the applyreason and sdjdsrq rows; going back to a first
        // application hides the reason row again.
        choose(form, R.id.apply_sqlx_ral, "复核鉴定申请");
        assertEquals(View.VISIBLE, form.findViewById(R.id.apply_applyreason_ral).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.apply_sdjdsrq_ral).getVisibility());
        choose(form, R.id.apply_sqlx_ral, "首次鉴定申请");
        assertEquals(View.GONE, form.findViewById(R.id.apply_applyreason_ral).getVisibility());
    }
}
