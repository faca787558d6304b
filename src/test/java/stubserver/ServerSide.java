package stubserver;

import java.util.concurrent.Callable;

/**
 * What happens on the backend stand-in's side, out of the app's sight: the SMS code it sent to a
 * phone (it prints it to the console), the letters of the image code it last drew, the feedback it
 * stored, logins ending, replies held back.
 */
public final class ServerSide {

    private ServerSide() {
    }

    /** tag "01" registration, "02" password. */
    public static String smsCode(BackendServer server, String phone, String tag) {
        synchronized (server.store()) {
            return server.store().smsCodes.get(phone + "|" + tag).code;
        }
    }

    public static String imageCode(BackendServer server, String phone) {
        synchronized (server.store()) {
            return server.store().captchas.get(phone);
        }
    }

    /** The text of the last feedback stored. */
    public static String lastFeedback(BackendServer server) {
        synchronized (server.store()) {
            return server.store().feedback.get(server.store().feedback.size() - 1).text;
        }
    }

    /** Runs the action while the stand-in holds back its replies (they go out after it). */
    public static void holdingReplies(BackendServer server, Callable<?> action) throws Exception {
        synchronized (server.store()) {
            action.call();
        }
    }

    /** Every token the stand-in gave ends, as when logins time out. */
    public static void endLogins(BackendServer server) {
        synchronized (server.store()) {
            server.store().tokens.clear();
        }
    }
}
