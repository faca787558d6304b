/*
 * Tests for the service-plan list, the plan detail screen and the list adapter. firstPlan logs in,
 * waits for the two-row list, opens the first plan's detail from the intent the row click starts,
 * and returns it once loaded. Tests that need the server start it themselves, so one test can seed
 * organisations without phones, and the adapter test runs with no server at all. tearDown handles
 * both cases.
 */
package com.lanrelio.residentxz.ui.serve;

import static com.lanrelio.residentxz.Backend.next;
import static com.lanrelio.residentxz.Backend.rows;
import static com.lanrelio.residentxz.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.R;
import com.lanrelio.residentxz.been.res.ResScInfo;
import com.lanrelio.residentxz.ui.serve.adapter.ServeContentAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/** Service plans and their detail. */
@RunWith(RobolectricTestRunner.class)
public class ServePlanTest {

    private BackendServer server;

    @After
    public void tearDown() throws Exception {
        // `server` stays null in the adapter-only test, which never starts one.
        if (server != null) server.stop();
        AppState.reset();
    }

    /** Logs in, opens the plan list and from its first row the plan's detail, once it has loaded. */
    private static ServeContentDetailActivity firstPlan() throws Exception {
        Backend.logIn("13800000000", "abc123");
        ServeContentActivity plans = Robolectric.buildActivity(ServeContentActivity.class).setup().get();
        // Activities started while setting up are cleared, so `next` returns the one started by
        // the row click.
        shadowOf(plans).clearNextStartedActivities();
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        Backend.waitUntil(() -> rows(list) == 2);
        // The list shows the ID number masked, with only its start and end visible.
        assertEquals("50010********0315", text(list.getChildAt(0), R.id.id_card));
        assertEquals("没有更多了", Backend.scrollToEnd(list));
        list.getChildAt(0).performClick();
        Intent open = next(plans);
        assertEquals("SP001", open.getStringExtra("servicePlanId"));
        // The detail is built from the intent the list started, which carries servicePlanId SP001.
        // A non-empty name marks the end of its load.
        ServeContentDetailActivity detail = Robolectric.buildActivity(ServeContentDetailActivity.class, open).setup().get();
        Backend.waitUntil(() -> text(detail, R.id.name).length() > 0);
        return detail;
    }

    @Test
    public void aFailedRefreshSaysSoAndStopsTheSpinner() throws Exception {
        server = Backend.start();
        Backend.logIn("13800000000", "abc123");
        ServeContentActivity plans = Robolectric.buildActivity(ServeContentActivity.class).setup().get();
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        Backend.waitUntil(() -> rows(list) == 2);
        // The list must have loaded before the failed pull, so the check concerns the refresh
        // spinner and not the first load.
        assertFalse(Backend.refreshingAfterAFailedPull(server, list));
    }

    @Test
    public void aPlanRowBoundAgainForOneWithoutRelationShowsNone() {
        // One holder is bound to a row with a relation and then to one without. The relation view
        // must be cleared to "" and must not keep "本人" from the first bind.
        ResScInfo withRelation = new ResScInfo();
        withRelation.setIdcard("500103195207080315");
        withRelation.setRelation("本人");
        ResScInfo withoutRelation = new ResScInfo();
        withoutRelation.setIdcard("500103195207080315");
        ServeContentAdapter adapter = new ServeContentAdapter();
        // List.of gives an immutable list, so it is copied into an ArrayList before being handed
        // to the adapter.
        adapter.addDynamicVideo(new ArrayList<>(List.of(withRelation, withoutRelation)));
        RecyclerView.ViewHolder row = Backend.newRow(adapter);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", text(row.itemView, R.id.relation));
    }

    @Test
    public void planListOpensTheDetailWhoseOrganisationIsCalled() throws Exception {
        server = Backend.start();
        ServeContentDetailActivity detail = firstPlan();
        assertEquals("等级：中度失能", text(detail, R.id.grade));
        assertEquals("入住时间：2024-04-01", text(detail, R.id.check_in_time));
        assertEquals("120", text(detail, R.id.time_value));
        assertEquals("大渡口区颐年居家护理服务中心", text(detail, R.id.name));
        RecyclerView items = detail.findViewById(R.id.recycler_view);
        // The detail's service items list has 3 entries, and the first shows a count of 2.
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals("2次", text(items.getChildAt(0), R.id.tv_count));

        detail.findViewById(R.id.phone).performClick();
        Backend.confirm("确定拨打机构电话?");
        Intent dial = next(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023-61000118", dial.getDataString());
    }

    @Test
    public void organisationWithoutPhoneIsNotCalled() throws Exception {
        // The seed callback blanks the phone of every organisation before the server starts, so
        // the detail's organisation has no number.
        server = Backend.start(seed -> {
            for (JsonElement org : seed.getAsJsonArray("orgs")) {
                org.getAsJsonObject().addProperty("phone", "");
            }
        });
        ServeContentDetailActivity detail = firstPlan();
        detail.findViewById(R.id.phone).performClick();
        // With no number, the tap shows no confirmation dialog and starts no activity.
        assertEquals(0, Backend.dialogsShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
