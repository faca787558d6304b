/*
 * Drives the service rating screens under Robolectric. CommentActivity has two tabs, records still
 * to rate and records already rated, each a RecyclerView inside a ViewPager fragment, and
 * CommentDetailActivity shows one record. setUp starts a stub backend, logs in, builds the list
 * screen and waits until both tabs have loaded their first page; tearDown stops the server and
 * resets app state. open taps a row and builds the detail screen from the intent that tap started,
 * rate taps a star with synthetic touches, and stars reads the bar's value back by reflection.
 * Tests cover moving a rated record between tabs, replies that come late after a pull or after the
 * screen closes, and submit validation.
 */
package com.lanrelio.residentxz.ui.comment;

import static com.lanrelio.residentxz.Backend.next;
import static com.lanrelio.residentxz.Backend.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hedgehog.ratingbar.RatingBar;
import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.BackendServer;
import stubserver.ServerSide;

/** Service ratings: the records to rate and the rating of one. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    private BackendServer server;
    private ActivityController<CommentActivity> controller;
    private RecyclerView toRate;
    private RecyclerView rated;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.logIn("13800000000", "abc123");
        controller = Robolectric.buildActivity(CommentActivity.class).setup();
        // Clears anything started during setup, so the intent taken in open is the one the row tap
        // started.
        shadowOf(controller.get()).clearNextStartedActivities();
        toRate = list(0);
        rated = list(1);
        // The first page of each tab holds ten records to rate and three already rated.
        Backend.waitUntil(() -> rows(toRate) == 10 && rows(rated) == 3);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppState.reset();
    }

    private RecyclerView list(int tab) {
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        // Takes the fragment at this tab position from the pager's adapter and returns the
        // RecyclerView inside its view: 0 is the tab to rate, 1 the rated one.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).requireView().findViewById(R.id.recycler_view);
    }

    /** Taps the record at this position of the list; returns its screen, started as the tap asked. */
    private CommentDetailActivity open(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling the main looper lets the list lay out the position it scrolled to; otherwise
        // findViewHolderForAdapterPosition may return null.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The detail screen is built from the intent the tap started, so it gets whatever extras
        // the list put in it.
        return Robolectric.buildActivity(CommentDetailActivity.class, next(controller.get())).setup().get();
    }

    /** Taps the n-th star of the bar. */
    private static void rate(CommentDetailActivity screen, int id, int n) {
        RatingBar bar = screen.findViewById(id);
        float dp = bar.getResources().getDisplayMetrics().density;
        // Treats each star as 20dp wide and aims 8dp into the n-th one, past the left padding. For
        // n = 3 at density 2 this is paddingLeft + (40 + 8) * 2 = paddingLeft + 96 px.
        float x = bar.getPaddingLeft() + (n - 1) * 20 * dp + 8 * dp;
        long t = SystemClock.uptimeMillis();
        // A down followed by an up at the same point makes one tap; each event is recycled after
        // it is dispatched.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, x, 8 * dp, 0);
            bar.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static float stars(CommentDetailActivity screen, int id) throws Exception {
        // The bar keeps its value in a private field named rating, read here directly.
        Field rating = RatingBar.class.getDeclaredField("rating");
        rating.setAccessible(true);
        return rating.getFloat(screen.findViewById(id));
    }

    private static void submit(CommentDetailActivity screen, String expected) {
        screen.findViewById(R.id.ac_commit).performClick();
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratedRecordMovesToTheRatedTabAndOpensReadOnly() throws Exception {
        TabLayout tabs = controller.get().findViewById(R.id.tabs);
        assertEquals("待评价", tabs.getTabAt(0).getText().toString());
        assertEquals("已评价", tabs.getTabAt(1).getText().toString());
        Backend.scrollToEnd(toRate);
        // Scrolling to the end loads page two, which holds one more record.
        Backend.waitUntil(() -> rows(toRate) == 11);
        Backend.pull(toRate);
        // A pull brings back page one alone: 10 rows.
        Backend.waitUntil(() -> rows(toRate) == 10);

        CommentDetailActivity record = open(toRate, 0);
        assertEquals("护理日期：2024-05-11", Backend.text(record, R.id.date_of_care));
        assertEquals("护理时长：45分钟", Backend.text(record, R.id.nursing_time));
        rate(record, R.id.ratingbar_1, 4);
        rate(record, R.id.ratingbar_2, 5);
        rate(record, R.id.rat_center, 3);
        Backend.set(record, R.id.evaluation_opinion, "护理很用心");
        // All three ratings and an opinion are set, so submit passes validation and the screen
        // finishes.
        record.findViewById(R.id.ac_commit).performClick();
        Backend.waitUntil(record::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the list screen makes the rated tab reload; the new record appears
        // as the fourth row, at index 3.
        controller.pause().resume();
        Backend.waitUntil(() -> rows(rated) == 4);
        CommentDetailActivity done = open(rated, 3);
        // A rated record opens read-only, with no submit button and with its saved values shown.
        assertEquals(View.GONE, done.findViewById(R.id.ac_commit).getVisibility());
        assertEquals("护理很用心", ((EditText) done.findViewById(R.id.evaluation_opinion)).getText().toString());
        assertEquals(4f, stars(done, R.id.ratingbar_1), 0);
        assertEquals(5f, stars(done, R.id.ratingbar_2), 0);
        assertEquals(3f, stars(done, R.id.rat_center), 0);
        // Tapping the first star of a read-only bar leaves the rating at 3.
        rate(done, R.id.rat_center, 1);
        assertEquals(3f, stars(done, R.id.rat_center), 0);
    }

    @Test
    public void aNextPageAnsweredAfterAPullIsDropped() throws Exception {
        // The next page is requested while replies are held, and half a second later a pull is
        // made the same way, so the answer to the next page is still outstanding when the pull is
        // made.
        ServerSide.holdingReplies(server, () -> {
            Backend.scrollToEnd(toRate);
            shadowOf(Looper.getMainLooper()).idle();
            return null;
        });
        Thread.sleep(500);
        ServerSide.holdingReplies(server, () -> {
            Backend.pull(toRate);
            shadowOf(Looper.getMainLooper()).idle();
            return null;
        });
        // Ten rows both now and after the spinner stops mean the late page two was not appended to
        // the refreshed page one.
        assertEquals(10, rows(toRate));
        Backend.waitUntil(() -> !((SwipeRefreshLayout) toRate.getParent()).isRefreshing());
        assertEquals(10, rows(toRate));
    }

    @Test
    public void repliesArrivingAfterTheScreenClosedAreDropped() throws Exception {
        // The screen goes through its whole lifecycle to destroy while its requests still wait on
        // held replies.
        ServerSide.holdingReplies(server, () -> controller.pause().resume().pause().stop().destroy());
        // Nothing may crash when those replies arrive, so the reported list of crashes must be
        // empty.
        assertEquals(List.of(), Backend.crashesAsRepliesArrive());
    }

    /** Each missing rating, then a missing opinion, is named in turn; nothing is sent before. */
    @Test
    public void submitNamesWhatIsMissing() throws Exception {
        CommentDetailActivity record = open(toRate, 1);
        submit(record, "请对专业度评分");
        // Each rating is set only after its message has shown, so each submit fails on exactly the
        // next missing item.
        rate(record, R.id.ratingbar_1, 2);
        submit(record, "请对态度评分");
        rate(record, R.id.ratingbar_2, 2);
        submit(record, "请对机构评分");
        rate(record, R.id.rat_center, 2);
        submit(record, "请填写意见");
        // None of the four submits got past validation, so the screen is still open.
        assertEquals(false, record.isFinishing());
    }
}
