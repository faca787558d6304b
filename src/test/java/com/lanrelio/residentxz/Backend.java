package com.lanrelio.residentxz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrelio.residentxz.datalibrary.tool.XmlPerference;
import com.lanrelio.residentxz.ui.home.HomeActivity;
import com.lanrelio.residentxz.ui.login.LoginActivity;
import com.lanrelio.residentxz.utils.SharedUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubserver.BackendServer;

/**
 * Starts the backend stand-in on a free port of 127.0.0.1 and points the app's "IP" setting at it.
 * Glide then fetches no web picture: the home banner names an outside address, and a test reaches
 * no host but 127.0.0.1 (such a load fails at once, leaving the placeholder).
 */
public final class Backend {

    private Backend() {
    }

    public static BackendServer start() throws Exception {
        return point(BackendServer.start(0));
    }

    /** Starts the stand-in on the seed file as changed by edit (e.g. one recommended organisation). */
    public static BackendServer start(Consumer<JsonObject> edit) throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_SEED)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        return point(BackendServer.start(0, file.toString()));
    }

    private static BackendServer point(BackendServer server) {
        SharedUtils.putString(MainApplication.Companion.getInstance(), "IP", server.baseUrl());
        Glide.get(MainApplication.Companion.getInstance()).getRegistry()
                .replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                        return new Offline();
                    }

                    @Override
                    public void teardown() {
                    }
                });
        return server;
    }

    /** Glide's web loader in the tests: every load fails without a connection. */
    private static final class Offline implements ModelLoader<GlideUrl, InputStream>, DataFetcher<InputStream> {
        @Override
        public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
            return new LoadData<>(url, this);
        }

        @Override
        public boolean handles(GlideUrl url) {
            return true;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            callback.onLoadFailed(new IOException("no web in tests"));
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }

    /** Opens the login screen with the phone and password typed in. */
    public static LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        set(login, R.id.username, phone);
        set(login, R.id.password, password);
        return login;
    }

    /** Types the text into the field of the screen with that id. */
    public static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Logs in as 张伟 and starts the home screen the login opened; the controller pauses and resumes it. */
    public static ActivityController<HomeActivity> loggedInHome() throws InterruptedException {
        Intent toHome = shadowOf(logIn("13800000000", "abc123")).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, toHome).setup();
    }

    /** Logs in through the login screen as a user would; returns it once it has opened the home screen. */
    public static LoginActivity logIn(String phone, String password) throws InterruptedException {
        LoginActivity login = typeLogin(phone, password);
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);
        return login;
    }

    /** Waits until the activity has started another, and starts that one as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from) throws Exception {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps the view and waits for the toast (replies of the stand-in come with one). */
    public static void tapUntilToast(View view, String toast) throws InterruptedException {
        ShadowToast.reset();
        view.performClick();
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The page of the home screen's tab of that fragment class (all four stay alive). */
    public static View tab(FragmentActivity home, Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.requireView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds (replies
     * arrive on the main thread).
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The latest start of an activity not yet taken (Robolectric keeps them app-wide, latest on top). */
    public static Intent started(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Opens the home screen, its privacy notice agreed to on an earlier start. */
    public static HomeActivity home() {
        XmlPerference.getInstance(RuntimeEnvironment.getApplication()).saveKey("isagree", "1");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Waits until the activity has started one of the given class, and starts that one as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        waitUntil(() -> {
            Intent top = started(from);
            return top != null && top.getComponent() != null && type.getName().equals(top.getComponent().getClassName());
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The rows a list screen's LoadMoreRecyclerView holds (its footer left out). */
    public static int rows(View list) {
        return rows((RecyclerView) list.findViewById(R.id.recycler_view));
    }

    /** The row of a list screen's LoadMoreRecyclerView, scrolled to. */
    public static View row(View list, int position) throws InterruptedException {
        return row((RecyclerView) list.findViewById(R.id.recycler_view), position);
    }

    /** Scrolls the list to a row, as a user would, and returns the row's view. */
    public static View row(RecyclerView rv, int position) throws InterruptedException {
        rv.scrollToPosition(position);
        waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Runs the main looper for about a second as held-back replies come in; returns what their
     * callbacks threw uncaught (on a device, each would end the app).
     */
    public static List<Throwable> crashesAsRepliesArrive() throws InterruptedException {
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            for (int i = 0; i < 3; i++) {
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            main.setUncaughtExceptionHandler(handler);
        }
        return crashes;
    }

    /** How many dialogs (the wait dialog among them) are on screen. */
    public static long dialogsShowing() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
    }

    /** The latest dialog shown, an AppCompat AlertDialog. */
    public static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the shown view with exactly this text as a user would: the nearest ancestor that takes
     * clicks, or the item of a list or grid it belongs to.
     */
    public static void tap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Rows of a load-more list (its footer left out). */
    public static int rows(RecyclerView list) {
        return ((ConcatAdapter) list.getAdapter()).getAdapters().get(0).getItemCount();
    }

    /** Scrolls the list to its end as a finger would, showing the footer; returns the footer's text. */
    public static String scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        View last = list.getChildAt(list.getChildCount() - 1);
        TextView footer = last.findViewById(R.id.load_more_text);
        return footer == null ? null : footer.getText().toString();
    }

    /**
     * Pulls the list down from its top as a finger does: the spinner shows and the layout's listener
     * is told (the spinner's end animation, which tells it on a device, is not drawn here).
     */
    public static void pull(RecyclerView list) throws Exception {
        list.scrollBy(0, -100000);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * Pulls the list with the stand-in stopped and waits for the app's "网络异常"; returns whether
     * the spinner still turns.
     */
    public static boolean refreshingAfterAFailedPull(BackendServer server, RecyclerView list) throws Exception {
        server.stop();
        ShadowToast.reset();
        pull(list);
        waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        return ((SwipeRefreshLayout) list.getParent()).isRefreshing();
    }

    /** A row made by the adapter as a vertical list on screen makes it. */
    public static <VH extends RecyclerView.ViewHolder> VH newRow(RecyclerView.Adapter<VH> adapter) {
        RecyclerView list = new RecyclerView(MainApplication.Companion.getInstance());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        return adapter.onCreateViewHolder(list, 0);
    }

    /** Answers "确定" in the shown confirmation dialog with this title. */
    public static void confirm(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
            if (d.isShowing() && t != null && title.contentEquals(t.getText())) {
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    /** The next screen the activity opened (taken off its list); fails when it opened none. */
    public static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        return intent;
    }

    /** The simple class name of the screen the activity opened next. */
    public static String opened(Activity activity) {
        String name = next(activity).getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
