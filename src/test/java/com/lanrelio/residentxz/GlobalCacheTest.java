/*
 * Checks two ways the app keeps data under Robolectric. GlobalCache keeps the logged-in user in
 * the disk cache, and XmlPerference and SharedPreferencesTool keep values in named preference
 * files. The user test saves a user and inspects the raw stored text. It then resets app state to
 * act as a restart, re-inits and reads the user back, and clears it. AppState.reset runs after
 * each test so the next one starts from the same app state.
 */
package com.lanrelio.residentxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lanrelio.residentxz.been.res.ResLogin;
import com.lanrelio.residentxz.cache.ACache;
import com.lanrelio.residentxz.datalibrary.result.ResForm04;
import com.lanrelio.residentxz.datalibrary.tool.SharedPreferencesTool;
import com.lanrelio.residentxz.datalibrary.tool.XmlPerference;
import com.lanrelio.residentxz.utils.Constent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GlobalCacheTest {

    @After
    public void tearDown() throws Exception {
        AppState.reset();
    }

    @Test
    public void savedUserIsStoredEncryptedAndReadBackAfterRestart() throws Exception {
        ResLogin login = new ResLogin();
        login.setUserId("u7");
        login.setFullname("张三");
        login.setAccount("13800000000");
        GlobalCache.Companion.getInstance().saveUser(login);

        MainApplication app = MainApplication.Companion.getInstance();
        // Opens the cache directory datacache under the app files directory and reads the raw
        // value under KEY_USER_INFO, so the assertion below sees what is actually on disk.
        String stored = ACache.get(new File(app.getFilesDir(), "datacache"), 50000000, Integer.MAX_VALUE)
                .getAsString(Constent.KEY_USER_INFO);
        assertFalse(stored.contains("张三"));

        // Reset followed by init(app) acts as a restart: the getters below can only return the
        // user if it is read back from storage.
        AppState.reset();
        GlobalCache cache = GlobalCache.Companion.getInstance();
        cache.init(app);
        assertEquals("张三", cache.getUserInfo().getFullname());
        assertEquals("u7", cache.getUserId());

        cache.clearUserInfo();
        assertNull(cache.getUserInfo());
        assertNull(cache.getUserId());
    }

    @Test
    public void namedPreferenceFilesAreClearedAndReadByTheirOwnName() {
        MainApplication app = MainApplication.Companion.getInstance();
        XmlPerference xml = XmlPerference.getInstance(app);
        // Key k goes to the file named other, and key other goes to the default file, so
        // clear("other") is shown to empty the file by that name without touching a key with the
        // same name.
        xml.saveKey("k", "v", "other");
        xml.saveKey("other", "kept");
        xml.clear("other");
        assertNull(xml.getKeyStringValue("k", null, "other"));
        assertEquals("kept", xml.getKeyStringValue("other", null));

        SharedPreferencesTool.saveFormInfo(app, form("a"), "formA");
        SharedPreferencesTool.saveFormInfo(app, form("b"), "formB");
        assertEquals("a", SharedPreferencesTool.getFormInfo(app, "formA").getData().get(0).getG0401());
        // A record name that was never saved gives null.
        assertNull(SharedPreferencesTool.getFormInfo(app, "formC"));
        SharedPreferencesTool.clearFormInfo(app);
    }

    /**
     * One data row whose G0401 holds code, so a read can show which named record it came from.
     */
    private static ResForm04 form(String code) {
        ResForm04.DataBean item = new ResForm04.DataBean();
        item.setG0401(code);
        ResForm04 form = new ResForm04();
        form.setData(Collections.singletonList(item));
        return form;
    }
}
