package com.lanrelio.residentxz;

import androidx.core.content.FileProvider;

import com.lanrelio.residentxz.datalibrary.tool.SharedPreferencesTool;
import com.lanrelio.residentxz.datalibrary.tool.XmlPerference;
import com.lanrelio.residentxz.utils.Constent;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Static state of the app lives on across the tests of one JVM; tests reset it after each run.
 * FileProvider keeps the folders of the first test's app in a static cache, so that is emptied too.
 */
public final class AppState {

    private AppState() {
    }

    public static void reset() throws Exception {
        Field delegate = MainApplication.class.getDeclaredField("instance$delegate");
        delegate.setAccessible(true);
        clear(delegate.get(null), "value");
        clear(null, GlobalCache.class, "globalCache");
        clear(null, SharedPreferencesTool.class, "mUser");
        clear(null, XmlPerference.class, "inst");
        Constent.isIPChange = false;
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private static void clear(Object owner, String name) throws Exception {
        clear(owner, owner.getClass(), name);
    }

    private static void clear(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, null);
    }
}
