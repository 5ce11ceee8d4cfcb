/*
 * Base for the screen tests. Before each test it starts a server on a free loopback port and
 * points Welcome.api() at it through the system property, and it stops that server afterwards. Its
 * helpers type into and click views by id and read their text and background colours.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Points the app at a fresh stand-in server for each test, and runs each AsyncTask's request in
 * line, so that its reply is shown once the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * Background colour the tests expect on the selected tab button; the others are transparent.
     */
    static final int SELECTED = Color.rgb(25, 25, 77);

    MessengerServer server;

    @Before
    public void startServer() throws IOException {
        server = new MessengerServer(0);
        System.setProperty("messenger.api", server.api());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        // Delay 0 stops at once, freeing the port before the next test starts its own server.
        server.server.stop(0);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Without this, assertions made right after a click would see the screen before the
        // server's reply arrived.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Casts to ColorDrawable, so a view whose background is not a plain colour throws
     * ClassCastException.
     */
    static int color(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }
}
