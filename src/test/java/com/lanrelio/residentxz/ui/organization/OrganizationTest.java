/*
 * Tests for the nursing-organisation list against a stub backend. setUp opens the list, waits for
 * a first page of 10 rows and scrolls to the end to load a second page, for 13 rows in all. Every
 * test therefore starts after a load-more, and checks that a search or a district choice replaces
 * those rows rather than adding to them. The fields `screen` and `list` are filled in setUp and
 * shared by the helpers and tests.
 */
package com.lanrelio.residentxz.ui.organization;

import static com.lanrelio.residentxz.Backend.next;
import static com.lanrelio.residentxz.Backend.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/** Nursing organisations: the list, search, district filter and an organisation's page. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {

    private BackendServer server;
    private OrganizationActivity screen;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        screen = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
        list = screen.findViewById(R.id.recycler_view);
        // Ten rows and then 13 after scrolling show that the first request returns 10 and the
        // second adds the remaining 3.
        Backend.waitUntil(() -> rows(list) == 10);
        Backend.scrollToEnd(list);
        Backend.waitUntil(() -> rows(list) == 13);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppState.reset();
    }

    /**
     * getChildAt indexes the views currently laid out, not adapter positions, so this only reads
     * rows that are on screen.
     */
    private String name(int position) {
        return Backend.text(list.getChildAt(position), R.id.name);
    }

    private void search(String text) {
        EditText input = screen.findViewById(R.id.search_et_input);
        input.setText(text);
        // Firing IME_ACTION_SEARCH runs the field's editor-action listener, as the keyboard's
        // search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** After the second page, a search replaces the list; a row opens its page; its phone dials. */
    @Test
    public void searchAfterLoadMoreReplacesTheListWhoseRowsOpenAndDial() throws Exception {
        // Once all 13 rows are loaded, the footer reads "no more".
        assertEquals("没有更多了", Backend.scrollToEnd(list));
        search("沙坪坝");
        // Three rows after a search from 13 shows that the search replaced the loaded pages.
        Backend.waitUntil(() -> rows(list) == 3);
        assertEquals("沙坪坝区仁爱护理站", name(0));

        list.getChildAt(0).findViewById(R.id.content).performClick();
        Intent page = next(screen);
        // The page URL is the server base URL plus "page/org/" and the organisation's id, and it
        // is handed over in the intent.
        assertEquals(server.baseUrl() + "page/org/ORG004", page.getStringExtra("url"));
        assertEquals("护理机构详情", page.getStringExtra("title"));
        list.getChildAt(1).findViewById(R.id.phone).performClick();
        // Dialling needs the confirmation dialog to be accepted first. The number dialled is the
        // second row's.
        Backend.confirm("确定拨打机构电话?");
        Intent dial = next(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023-61000237", dial.getDataString());
    }

    /** The district dialog offers "全部" first; a district after the second page replaces the list. */
    @Test
    public void districtFilterAfterLoadMoreReplacesTheList() throws Exception {
        screen.findViewById(R.id.text_address1).performClick();
        ListView districts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("全部", districts.getAdapter().getItem(0));
        assertEquals("渝中区", districts.getAdapter().getItem(1));
        // Position 1 is the first real district, because position 0 is "全部".
        districts.performItemClick(null, 1, 1);
        Backend.waitUntil(() -> rows(list) == 3);
        // The chosen district's name replaces the filter label.
        assertEquals("渝中区", Backend.text(screen, R.id.text_address1));
        assertEquals("渝中区夕阳红居家服务站", name(1));
    }

    /** A search nothing matches leaves an empty list without a footer. */
    @Test
    public void searchWithoutMatchShowsAnEmptyList() throws Exception {
        search("不存在的机构");
        Backend.waitUntil(() -> rows(list) == 0);
        // Zero rows and zero child views mean that no footer row is added when nothing matches.
        assertEquals(0, list.getChildCount());
    }
}
