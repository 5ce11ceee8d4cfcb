/*
 * Robolectric tests of HomeActivity against the in-process server. Each test starts the activity
 * for alice, whose password is pw1, and drives it by clicks and typed text. They check the name
 * shown, which section fills homescrollcontainer and which button is highlighted, the password
 * change request with its messages, and the help line. After recreation there must be one section,
 * back on the chat room.
 */
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;

import com.a3dots.messenger.a3dotsoriginal.R;
import com.com.dots.home.frag.HomeActivity;
import com.com.dots.home.frag.chathistoryfrag;
import com.com.dots.home.frag.chatroomfrag;
import com.com.dots.home.frag.extrafrag;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The home menu, the password change and help. */
public class HomeTest extends ScreenTest {

    ActivityController<HomeActivity> controller;
    HomeActivity home;

    @Before
    public void startHome() {
        // Stored before open, so the account exists before any request is made.
        server.accounts.put("alice", "pw1");
        open("alice");
    }

    private void open(String name) {
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("usrname", name)).setup();
        home = controller.get();
    }

    /**
     * Class of the fragment now in homescrollcontainer; a NullPointerException follows if none is
     * there.
     */
    private Class<?> section() {
        return home.getSupportFragmentManager().findFragmentById(R.id.homescrollcontainer).getClass();
    }

    /**
     * extrabtn comes first because the test expects that section to hold oldpwd, newpwd and
     * updatebtn. click idles the looper, so the reply is shown on return.
     */
    private void changePassword(String oldpwd, String newpwd) {
        click(home, R.id.extrabtn);
        type(home, R.id.oldpwd, oldpwd);
        type(home, R.id.newpwd, newpwd);
        click(home, R.id.updatebtn);
    }

    @Test
    public void showsTheNameAndSwitchesSections() {
        assertEquals("alice", text(home, R.id.usernamecarrier));
        assertEquals(chatroomfrag.class, section());
        assertEquals(SELECTED, color(home, R.id.mybranchbtn));
        assertEquals(Color.TRANSPARENT, color(home, R.id.chathistorybtn));

        // Paired by index: clicking buttons[i] must show sections[i] and highlight only that
        // button.
        int[] buttons = {R.id.chathistorybtn, R.id.extrabtn, R.id.mybranchbtn};
        Class<?>[] sections = {chathistoryfrag.class, extrafrag.class, chatroomfrag.class};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(sections[i], section());
            for (int button : buttons) {
                assertEquals(button == buttons[i] ? SELECTED : Color.TRANSPARENT, color(home, button));
            }
        }

        // Choosing chat history before recreate shows the choice is not kept: afterwards there is
        // exactly one child and chatroomfrag again.
        click(home, R.id.chathistorybtn);
        home = controller.recreate().get();
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.homescrollcontainer)).getChildCount());
        assertEquals(chatroomfrag.class, section());
        assertEquals(SELECTED, color(home, R.id.mybranchbtn));
    }

    @Test
    public void changesThePassword() {
        changePassword("pw1", "pw2");

        assertEquals("Password Changed Successfully to : pw2", text(home, R.id.messagehere));
        assertEquals("pw2", server.accounts.get("alice"));

        // A second user checks that the request carries the name the activity was opened with, not
        // alice's.
        server.accounts.put("bob", "pw1");
        open("bob");
        changePassword("pw1", "pw3");
        assertEquals("pw3", server.accounts.get("bob"));
    }

    @Test
    public void refusesEmptyFieldsAndAWrongOldPassword() {
        changePassword("", "pw2");
        assertEquals("Fields Are Empty", text(home, R.id.messagehere));

        // With a wrong old password the server answers failed, which the expected message ends
        // with, and alice's stored password stays pw1.
        changePassword("pw3", "pw2");
        assertEquals("Try Again Something is wrong.failed", text(home, R.id.messagehere));
        assertEquals("pw1", server.accounts.get("alice"));
    }

    @Test
    public void helpShowsTheContactLine() {
        click(home, R.id.extrabtn);
        click(home, R.id.helpbtn);

        assertEquals("Contact Us : +15550100000", text(home, R.id.messagehere));
    }
}
