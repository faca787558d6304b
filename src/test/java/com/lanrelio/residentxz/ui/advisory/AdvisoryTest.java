/*
 * Tests AdvisoryActivity against the backend server. The classify extra picks the list and its
 * title. Rows load ten per page, a row opens WebActivity, scrolling to the end loads the next
 * page, and a pull reloads page one. With the server stopped, a pull keeps the rows and shows the
 * network toast.
 */
package com.lanrelio.residentxz.ui.advisory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.R;
import com.lanrelio.residentxz.ui.serve.WebActivity;
import com.lanrelio.residentxz.widget.LoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Article lists: news, policies and the evaluation guide. */
@RunWith(RobolectricTestRunner.class)
public class AdvisoryTest {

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

    /**
     * Builds the activity through create, start and resume with the given classify extra.
     */
    private static AdvisoryActivity open(String classify) {
        return Robolectric.buildActivity(AdvisoryActivity.class, new Intent().putExtra("classify", classify)).setup().get();
    }

    /** The news list by page: a row opens its article, the end loads the next page, a pull page 1 again. */
    @Test
    public void newsListLoadsByPageRefreshesAndOpensAnArticle() throws Exception {
        AdvisoryActivity screen = open("2");
        assertEquals("新闻资讯", Backend.text(screen, R.id.tx_title));
        LoadMoreRecyclerView list = screen.findViewById(R.id.recycler_view);
        // The first page arrives later and holds ten rows.
        Backend.waitUntil(() -> Backend.rows(list) == 10);

        list.getChildAt(0).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The article URL is the server base URL plus page/article/ and the article id.
        assertEquals(server.baseUrl() + "page/article/A001", web.getStringExtra("url"));
        assertEquals("内容详情", web.getStringExtra("title"));

        // scrollToEnd returns the footer text: first the loading text while page 2 comes, then the
        // no-more text once all 13 rows are in, three of them from page 2.
        assertEquals("正在加载…", Backend.scrollToEnd(list));
        Backend.waitUntil(() -> Backend.rows(list) == 13);
        assertEquals("没有更多了", Backend.scrollToEnd(list));

        Backend.pull(list);
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swiperefresh_layout);
        // A pull reloads page 1, so the list drops back to ten rows; the wait also needs the
        // refresh spinner to stop.
        Backend.waitUntil(() -> Backend.rows(list) == 10 && !swipe.isRefreshing());
    }

    /** "1" (home tile) is the policy list; any other entry but the news ("3", evaluation tab) the guide. */
    @Test
    public void titleFollowsTheEntry() {
        assertEquals("政策咨询", Backend.text(open("1"), R.id.tx_title));
        assertEquals("评估指南", Backend.text(open("3"), R.id.tx_title));
    }

    /** A pull while the server cannot be reached keeps the rows and says so. */
    @Test
    public void pullWithoutTheServerSaysTheNetworkFailed() throws Exception {
        LoadMoreRecyclerView list = open("2").findViewById(R.id.recycler_view);
        Backend.waitUntil(() -> Backend.rows(list) == 10);
        // Stopped after the first page, so only the pull meets the unreachable server.
        server.stop();
        Backend.pull(list);
        Backend.waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, Backend.rows(list));
    }
}
