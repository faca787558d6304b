/*
 * Robolectric tests drive the four tabs of the home screen against a stub backend. setUp starts
 * that backend for each test, and tearDown stops it and resets app state. Each test logs in or
 * stays logged out, opens HomeActivity through home() and gets a tab's view with tab(). It then
 * taps views or list rows and checks the intent from next() or the screen name from opened().
 * Lists fill only after the backend replies, so tests wait on adapter counts with waitUntil before
 * reading rows. One test reseeds the server so that a single organisation is recommended.
 */
package com.lanrelio.residentxz.ui.home;

import static com.lanrelio.residentxz.Backend.next;
import static com.lanrelio.residentxz.Backend.opened;
import static com.lanrelio.residentxz.Backend.row;
import static com.lanrelio.residentxz.Backend.tab;
import static com.lanrelio.residentxz.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.lanrelio.lib_banner.Banner;
import com.lanrelio.residentxz.AppState;
import com.lanrelio.residentxz.Backend;
import com.lanrelio.residentxz.MainApplication;
import com.lanrelio.residentxz.R;
import com.lanrelio.residentxz.been.res.ResAdv;
import com.lanrelio.residentxz.ui.applyevaluate.dialog.EvaDialog;
import com.lanrelio.residentxz.ui.home.adapter.MsgAdapter;
import com.lanrelio.residentxz.ui.home.fragment.EvaluationFragment;
import com.lanrelio.residentxz.ui.home.fragment.HomeFragment;
import com.lanrelio.residentxz.ui.home.fragment.MyFragment;
import com.lanrelio.residentxz.ui.home.fragment.NursingFragment;
import com.lanrelio.residentxz.utils.SharedUtils;
import com.lanrelio.residentxz.widget.MarqueeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;
import stubserver.ServerSide;

/** The four tabs of the home screen: tiles, articles, the nursing tab and "我的". */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * Reassigned in oneRecommendedOrganisationShows, so tearDown stops whichever server the test
     * ended with, not only the one setUp started.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A new backend per test keeps seed changes and logins made in one test out of the next.
        server = Backend.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Runs after the server is stopped and clears the app state the test left behind, such as
        // a login made through Backend.logIn.
        AppState.reset();
    }

    /** Opens the home screen (privacy notice agreed earlier), forgetting what it started on opening. */
    private static HomeActivity home() {
        HomeActivity home = Backend.home();
        // Clears what HomeActivity started by itself while opening, so the first next() or
        // opened() after a tap sees the screen that tap started.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    private static int count(View tab, int listId) {
        // Item count of the RecyclerView with this id inside the tab. It is used as a waitUntil
        // condition because rows appear only once the backend has answered.
        return ((RecyclerView) tab.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Taps the home tile at position i. */
    private static void tile(View tab, int i) throws InterruptedException {
        // The click goes to the rel child of row i of recycler_home, not to the row view itself.
        row(tab.findViewById(R.id.recycler_home), i).findViewById(R.id.rel).performClick();
    }

    @Test
    public void homeTabShowsWeatherArticlesAndBannerAndOpensWhatTheyLinkTo() throws Exception {
        Backend.logIn("13800000000", "abc123");
        HomeActivity screen = home();
        View home = tab(screen, HomeFragment.class);
        // Ten articles must be bound before any row is read. The weather texts are checked after
        // this wait too, with the city, range, sky and air quality from the seeded data.
        Backend.waitUntil(() -> count(home, R.id.msg_home) == 10);
        assertEquals("重庆市", text(home, R.id.text_address_name));
        assertEquals("18℃ ~ 26℃", text(home, R.id.temp));
        assertEquals("多云", text(home, R.id.weather));
        assertEquals("空气质量:良", text(home, R.id.air_level));

        // The first article row must have its picture set before it is tapped.
        View article = row(home.findViewById(R.id.msg_home), 0);
        assertNotNull(((ImageView) article.findViewById(R.id.image)).getDrawable());
        article.performClick();
        Intent web = next(screen);
        // The url is built from the stub server's base url plus the article path, so it follows
        // whatever port the server got.
        assertEquals(server.baseUrl() + "page/article/A001", web.getStringExtra("url"));
        assertEquals("内容详情", web.getStringExtra("title"));
        // look_more opens a list marked classify 2. The advisory tile sends 1 and the evaluation
        // tab's more link sends 3, so classify tells these uses apart.
        home.findViewById(R.id.look_more).performClick();
        assertEquals("2", next(screen).getStringExtra("classify"));
        // Logged in, the message icon opens MessageActivity; logged out, it opens the login screen
        // instead.
        home.findViewById(R.id.img_message).performClick();
        assertEquals("MessageActivity", opened(screen));

        // The Banner's first child is taken as its ViewPager. Exactly one page is expected, and
        // that page is an ImageView.
        ViewPager banner = (ViewPager) ((Banner) home.findViewById(R.id.home_banner)).getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        assertTrue(banner.getChildAt(0) instanceof ImageView);
    }

    @Test
    public void aRecreatedHomeScreenLoadsItsArticlesAgain() throws Exception {
        // recreate() tears the activity down and builds it again. The rebuilt home fragment must
        // fetch its articles again for the count to reach 10.
        HomeActivity screen = Backend.loggedInHome().recreate().get();
        View home = tab(screen, HomeFragment.class);
        Backend.waitUntil(() -> count(home, R.id.msg_home) == 10);
    }

    @Test
    public void repliesArrivingAfterHomeHasClosedAreDropped() throws Exception {
        Backend.logIn("13800000000", "abc123");
        // Replies are held while the activity runs its whole lifecycle through to destroy. When
        // they arrive afterwards, no crash may be recorded.
        ServerSide.holdingReplies(server, () -> Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy());
        assertEquals(List.of(), Backend.crashesAsRepliesArrive());
    }

    @Test
    public void anArticleRowBoundAgainWithoutPictureShowsNone() {
        // A 4 by 4 bitmap, compressed to PNG and Base64 encoded, gives a title image the adapter
        // can show without any network call.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        ResAdv withPicture = new ResAdv();
        withPicture.setTitleImg(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        MsgAdapter adapter = new MsgAdapter(MainApplication.Companion.getInstance());
        // The second item has no title image, so binding it must clear the picture the first bind
        // put in the same view.
        adapter.addDynamicVideo(new ArrayList<>(List.of(withPicture, new ResAdv())));
        // One holder is bound at position 0 and then at position 1, the way RecyclerView reuses a
        // row.
        RecyclerView.ViewHolder row = Backend.newRow(adapter);
        ImageView image = row.itemView.findViewById(R.id.image);
        adapter.onBindViewHolder(row, 0);
        assertNotNull(image.getDrawable());
        adapter.onBindViewHolder(row, 1);
        assertNull(image.getDrawable());
    }

    @Test
    public void homeTilesOpenTheirScreens() throws Exception {
        Backend.logIn("13800000000", "abc123");
        HomeActivity screen = home();
        View home = tab(screen, HomeFragment.class);
        // Tiles 0 to 6 map in order to these class names. The check matches on "." plus the name
        // because the intent holds the full class name.
        String[] screens = {"ApplyEvaluateHomePageActivity", "OrganizationActivity", "ServeContentActivity",
                "AdvisoryActivity", "CommentActivity", "SelectInsuredActivity", "LeaveCommentsActivity"};
        for (int i = 0; i < screens.length; i++) {
            tile(home, i);
            Intent intent = next(screen);
            assertTrue(intent.getComponent().getClassName().endsWith("." + screens[i]));
            // Extras set for particular tiles: tile 3 sends classify 1, tile 5 sends status 3 and
            // tile 6 sends suggestion 1.
            if (i == 3) assertEquals("1", intent.getStringExtra("classify"));
            if (i == 5) assertEquals(3, intent.getIntExtra("status", 0));
            if (i == 6) assertEquals("1", intent.getStringExtra("suggestion"));
        }
        // Tile 7 has no screen: it shows a toast and starts nothing.
        tile(home, 7);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Logged out, every entry that needs an account opens the login screen instead. */
    @Test
    public void loggedOutEntriesAskForLoginExceptThoseLetThrough() throws Exception {
        // No logIn call here, so every tap runs without an account.
        HomeActivity screen = home();
        View home = tab(screen, HomeFragment.class);
        tile(home, 0);
        assertEquals("LoginActivity", opened(screen));
        // Tiles 1 and 3 open their screens even without an account, unlike tile 0.
        tile(home, 1);
        assertEquals("OrganizationActivity", opened(screen));
        tile(home, 3);
        assertEquals("AdvisoryActivity", opened(screen));
        home.findViewById(R.id.img_message).performClick();
        assertEquals("LoginActivity", opened(screen));

        // Entries on the other tabs also go to login: the evaluation tab's apply icon and the
        // first nursing tile.
        tab(screen, EvaluationFragment.class).findViewById(R.id.top_icon_2).performClick();
        assertEquals("LoginActivity", opened(screen));
        row(tab(screen, NursingFragment.class).findViewById(R.id.recycler), 0).performClick();
        assertEquals("LoginActivity", opened(screen));

        View mine = tab(screen, MyFragment.class);
        // Logged out, the Mine tab shows the not-logged-in block and hides the name field.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.lin_not_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.text_loginname).getVisibility());
        mine.findViewById(R.id.lin_my_info).performClick();
        assertEquals("LoginActivity", opened(screen));
        // Register and About can be reached without an account.
        mine.findViewById(R.id.text_regist).performClick();
        assertEquals("RegisterActivity", opened(screen));
        mine.findViewById(R.id.lin_my_about).performClick();
        assertEquals("AboutActivity", opened(screen));
    }

    @Test
    public void evaluationTabListsGuidesAndOpensItsEntries() throws Exception {
        Backend.logIn("13800000000", "abc123");
        HomeActivity screen = home();
        View evaluation = tab(screen, EvaluationFragment.class);
        // Four guides must be bound before row 0 is tapped. That row opens a guide page under the
        // server's base url.
        Backend.waitUntil(() -> count(evaluation, R.id.recycler_view_base_fragment) == 4);
        row(evaluation.findViewById(R.id.recycler_view_base_fragment), 0).performClick();
        assertEquals(server.baseUrl() + "page/guide/1", next(screen).getStringExtra("url"));
        evaluation.findViewById(R.id.lk_more).performClick();
        assertEquals("3", next(screen).getStringExtra("classify"));

        // tv_1 starts a screen with status 3, the same value as home tile 5.
        evaluation.findViewById(R.id.tv_1).performClick();
        assertEquals(3, next(screen).getIntExtra("status", 0));
        // Icons and expected screens are paired by index.
        int[] entries = {R.id.top_icon_3, R.id.top_icon_4, R.id.top_icon_5};
        String[] screens = {"MyEvaluationActivity", "ServeContentActivity", "OrganizationActivity"};
        for (int i = 0; i < entries.length; i++) {
            evaluation.findViewById(entries[i]).performClick();
            assertEquals(screens[i], opened(screen));
        }
        // Like home tile 7, top_icon_6 only shows a toast.
        evaluation.findViewById(R.id.top_icon_6).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyingShowsTheHotlinesWhichDialAndRemembersDontShowAgain() throws Exception {
        Backend.logIn("13800000000", "abc123");
        HomeActivity screen = home();
        View evaluation = tab(screen, EvaluationFragment.class);
        evaluation.findViewById(R.id.top_icon_2).performClick();
        // The hotline dialog shows only after the backend has answered, so the test waits for an
        // EvaDialog.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof EvaDialog);
        Dialog hotlines = ShadowDialog.getLatestDialog();
        TextView phone = hotlines.findViewById(R.id.zgrsphone);
        assertEquals("023-12345678", phone.getText().toString());
        // Tapping the number first asks for confirmation. Only after confirm accepts it is an
        // ACTION_DIAL intent started, with the number as a tel: URI.
        phone.performClick();
        Backend.confirm("确定拨打电话?");
        Intent dial = next(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023-12345678", dial.getDataString());

        ((CheckBox) hotlines.findViewById(R.id.check_box)).setChecked(true);
        // Ticking the box before OK opens the apply screen and stores isCheck-eva as true in
        // SharedUtils.
        hotlines.findViewById(R.id.ok_btn).performClick();
        assertEquals("ApplyEvaluateActivity", opened(screen));
        assertTrue(SharedUtils.getBoolean(screen, "isCheck-eva", false));
        // With the flag stored, the test expects tv_2 to open ApplyEvaluateActivity straight from
        // the tap.
        evaluation.findViewById(R.id.tv_2).performClick();
        assertEquals("ApplyEvaluateActivity", opened(screen));
    }

    @Test
    public void nursingTabShowsRecommendationsTickersAndOpensItsTiles() throws Exception {
        Backend.logIn("13800000000", "abc123");
        HomeActivity screen = home();
        View nursing = tab(screen, NursingFragment.class);
        // The recommend list must hold four items before the first two cards' names and score are
        // read.
        Backend.waitUntil(() -> count(nursing, R.id.recommend) == 4);
        assertEquals("渝中区康乐护理院", text(nursing, R.id.tv_name1));
        assertEquals("4.8", text(nursing, R.id.tv_score1));
        assertEquals("沙坪坝区仁爱护理站", text(nursing, R.id.tv_name2));
        // The first card opens a detail page built from the server's base url and the organisation
        // id, titled 护理机构详情.
        nursing.findViewById(R.id.recorgral1).performClick();
        Intent org = next(screen);
        assertEquals(server.baseUrl() + "page/org/ORG001", org.getStringExtra("url"));
        assertEquals("护理机构详情", org.getStringExtra("title"));

        // Nursing tiles 0 to 2 open these screens, paired by index.
        String[] screens = {"ServeContentActivity", "OrganizationActivity", "CommentActivity"};
        for (int i = 0; i < 3; i++) {
            row(nursing.findViewById(R.id.recycler), i).performClick();
            assertEquals(screens[i], opened(screen));
        }
        // Tile 3 opens the personal statement as a web page whose url ends with the query shown.
        row(nursing.findViewById(R.id.recycler), 3).performClick();
        Intent statement = next(screen);
        assertEquals("个人结算单", statement.getStringExtra("title"));
        assertTrue(statement.getStringExtra("url").endsWith("personStatement?ckh174=U0001"));

        // Both tickers must be flipping and hold two children each. The first child of marquee2
        // carries the first title shown.
        for (int id : new int[]{R.id.marquee1, R.id.marquee2}) {
            MarqueeView ticker = (MarqueeView) nursing.findViewById(id);
            assertTrue(ticker.isFlipping());
            assertEquals(2, ticker.getChildCount());
        }
        assertEquals("我市7月评估服务受理情况", ((TextView) ((MarqueeView) nursing.findViewById(R.id.marquee2)).getChildAt(0)).getText());
    }

    /** One recommended organisation fills the first card; the empty second card opens nothing. */
    @Test
    public void oneRecommendedOrganisationShows() throws Exception {
        // The default server is replaced by one whose seed is changed before it starts. tearDown
        // stops this new server through the field.
        server.stop();
        server = Backend.start(seed -> {
            for (JsonElement org : seed.getAsJsonArray("orgs")) {
                String id = org.getAsJsonObject().get("id").getAsString();
                // Every organisation gets the flag, true only for ORG009, so no other one stays
                // recommended from the default seed.
                org.getAsJsonObject().addProperty("recommended", id.equals("ORG009"));
            }
        });
        // No login is needed for the nursing tab to load its cards.
        HomeActivity screen = home();
        View nursing = tab(screen, NursingFragment.class);
        // The list still counts four items with only one recommended organisation, and that one
        // fills the first card.
        Backend.waitUntil(() -> count(nursing, R.id.recommend) == 4);
        assertEquals("沙坪坝区慈航护理院", text(nursing, R.id.tv_name1));
        // The second card has no organisation behind it, so its tap starts nothing.
        nursing.findViewById(R.id.recorgral2).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void myTabShowsTheAccountAndOpensItsEntries() throws Exception {
        Backend.logIn("13800000000", "abc123");
        HomeActivity screen = home();
        View mine = tab(screen, MyFragment.class);
        // Logged in, the not-logged-in block is gone and the account's name shows.
        assertEquals(View.GONE, mine.findViewById(R.id.lin_not_login).getVisibility());
        assertEquals("张伟", text(mine, R.id.text_loginname));

        // Three entries are told apart by extras: ele_card sends status 2, lin_qr_pay sends Type
        // "update" and lin_opinion sends suggestion "2".
        mine.findViewById(R.id.ele_card).performClick();
        assertEquals(2, next(screen).getIntExtra("status", 0));
        mine.findViewById(R.id.lin_qr_pay).performClick();
        assertEquals("update", next(screen).getStringExtra("Type"));
        mine.findViewById(R.id.lin_opinion).performClick();
        assertEquals("2", next(screen).getStringExtra("suggestion"));
        // On this tab img_message opens SettingActivity, unlike the message icon on the home tab.
        int[] entries = {R.id.lin_my_info, R.id.lin_manage_patient, R.id.img_message, R.id.lin_my_about};
        String[] screens = {"UserInfoActivity", "MyEvaluationActivity", "SettingActivity", "AboutActivity"};
        for (int i = 0; i < entries.length; i++) {
            mine.findViewById(entries[i]).performClick();
            assertEquals(screens[i], opened(screen));
        }
        // lin_my_service only shows a toast.
        mine.findViewById(R.id.lin_my_service).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
    }
}
