/*
 * Tests for the feedback screen, which the home screen opens in two ways. The home tile opens it
 * titled as complaints and the mine tab opens it titled as feedback, both with a submit action in
 * the title bar. setUp starts the stub server and logs in, keeping the home screen that opens
 * afterwards. tearDown stops the server and resets AppState.
 */
package com.lanrelio.residentxz.ui.suggestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.R;
import com.lanrelio.residentxz.ui.home.HomeActivity;
import com.lanrelio.residentxz.ui.home.fragment.HomeFragment;
import com.lanrelio.residentxz.ui.home.fragment.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.ServerSide;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private BackendServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // Logging in opens the home screen, and the tests start from that screen.
        home = Backend.open(Backend.logIn("13800000000", "abc123"));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        AppState.reset();
    }

    private static String title(LeaveCommentsActivity screen) {
        return Backend.text(screen, R.id.tx_title);
    }

    @Test
    public void aComplaintFromTheHomeTileIsStored() throws Exception {
        RecyclerView tiles = Backend.tab(home, HomeFragment.class).findViewById(R.id.recycler_home);
        // The tile at adapter position 6 is the complaint tile. findViewHolderForAdapterPosition
        // returns null for a position that is not laid out, so the tile must be on screen.
        tiles.findViewHolderForAdapterPosition(6).itemView.performClick();
        LeaveCommentsActivity screen = Backend.open(home);
        assertEquals("投诉建议", title(screen));
        assertEquals("提交", Backend.text(screen, R.id.tx_title_right));
        // The text has spaces at both ends, and the server must receive it trimmed.
        Backend.set(screen, R.id.comment, "  护理员来得太晚  ");
        screen.findViewById(R.id.tx_title_right).performClick();
        // A successful submit closes the screen and toasts success.
        Backend.waitUntil(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("护理员来得太晚", ServerSide.lastFeedback(server));
    }

    @Test
    public void emptyFeedbackFromMineIsRefused() throws Exception {
        Backend.tab(home, MyFragment.class).findViewById(R.id.lin_opinion).performClick();
        LeaveCommentsActivity screen = Backend.open(home);
        assertEquals("意见反馈", title(screen));
        View submit = screen.findViewById(R.id.tx_title_right);
        // Empty content is refused straight away with a toast, with no wait, and the screen stays
        // open.
        submit.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
