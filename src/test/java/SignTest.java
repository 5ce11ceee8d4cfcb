/*
 * Robolectric tests of the Sign activity and its two forms against the in-process server. They
 * check which form fills signcontainer and which tab is highlighted. They check that recreation
 * keeps one form and returns to sign-in. They check that sign-up and sign-in either start
 * HomeActivity with the name in usrname, or show an error and leave the server's accounts as they
 * were.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;

import com.a3dots.messenger.a3dotsoriginal.R;
import com.com.dots.home.frag.HomeActivity;
import com.fenlatec.sign.Frag.Sign;
import com.fenlatec.sign.Frag.signinfrag;
import com.fenlatec.sign.Frag.signupfrag;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The sign screen, its two forms, sign-up and sign-in. */
public class SignTest extends ScreenTest {

    ActivityController<Sign> controller;
    Sign sign;

    @Before
    public void startSign() {
        controller = Robolectric.buildActivity(Sign.class).setup();
        sign = controller.get();
    }

    /**
     * Switches to the sign-up form first, since sign-in is shown at start and these field ids
     * belong to the sign-up form.
     */
    private void signUp(String name, String password, String confirmation) {
        click(sign, R.id.signupbtn);
        type(sign, R.id.signupusernmET, name);
        type(sign, R.id.passwordup, password);
        type(sign, R.id.confirmpassin, confirmation);
        click(sign, R.id.signupbtnfrag);
    }

    /**
     * No tab click: the sign-in form is expected to be showing already.
     */
    private void signIn(String name, String password) {
        type(sign, R.id.signinusernmET, name);
        type(sign, R.id.passwordin, password);
        click(sign, R.id.signinbtnfrag);
    }

    /**
     * Reads the next intent the shadow activity recorded; if none was started it throws
     * NullPointerException.
     */
    private void assertOpensHomeAs(String name) {
        Intent started = shadowOf(sign).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(name, started.getStringExtra("usrname"));
    }

    /**
     * form must fill signcontainer, with selected highlighted and other transparent.
     */
    private void assertShows(Class<?> form, int selected, int other) {
        assertEquals(form, sign.getSupportFragmentManager().findFragmentById(R.id.signcontainer).getClass());
        assertEquals(SELECTED, color(sign, selected));
        assertEquals(Color.TRANSPARENT, color(sign, other));
    }

    @Test
    public void startsOnSignInAndTheButtonsSwapTheForms() {
        assertShows(signinfrag.class, R.id.signinbtn, R.id.signupbtn);

        click(sign, R.id.signupbtn);
        assertShows(signupfrag.class, R.id.signupbtn, R.id.signinbtn);

        click(sign, R.id.signinbtn);
        assertShows(signinfrag.class, R.id.signinbtn, R.id.signupbtn);

        // Sign-up is chosen before recreate to show the choice isn't restored; a single child
        // shows the form isn't added twice.
        click(sign, R.id.signupbtn);
        sign = controller.recreate().get();
        assertEquals(1, ((ViewGroup) sign.findViewById(R.id.signcontainer)).getChildCount());
        assertShows(signinfrag.class, R.id.signinbtn, R.id.signupbtn);
    }

    @Test
    public void signUpStoresTheAccountAndOpensHome() {
        signUp("alice", "pw1", "pw1");

        assertOpensHomeAs("alice");
        assertEquals("pw1", server.accounts.get("alice"));
    }

    @Test
    public void signUpRefusesATakenName() {
        // The taken name must give Username Already Taken, start nothing, and keep the first
        // password.
        server.accounts.put("alice", "pw1");
        signUp("alice", "pw2", "pw2");

        assertEquals("Username Already Taken", text(sign, R.id.UsernameTV));
        assertNull(shadowOf(sign).getNextStartedActivity());
        assertEquals("pw1", server.accounts.get("alice"));
    }

    @Test
    public void signUpChecksLocallyBeforeSending() {
        // A space in the name is refused before sending, and all three fields are expected to be
        // cleared.
        signUp("al ice", "pw1", "pw1");
        assertEquals("Space Not Allowed", text(sign, R.id.UsernameTV));
        assertEquals("", text(sign, R.id.signupusernmET) + text(sign, R.id.passwordup) + text(sign, R.id.confirmpassin));

        // Mismatched passwords are reported under conpasswordTV rather than the name.
        signUp("alice", "pw1", "pw2");
        assertEquals("Password not matched", text(sign, R.id.conpasswordTV));

        // Empty name: again nothing is sent, and since none of the three attempts reached the
        // server, accounts stays empty.
        signUp("", "pw1", "pw1");
        assertTrue(server.accounts.isEmpty());
    }

    @Test
    public void signInOpensHome() {
        server.accounts.put("alice", "pw1");
        signIn("alice", "pw1");

        assertOpensHomeAs("alice");
    }

    @Test
    public void signInRefusesAWrongPasswordAndEmptyFields() {
        server.accounts.put("alice", "pw1");
        // An empty password stops in signinbtn, before any request.
        signIn("alice", "");
        assertEquals("Fields Are Empty", text(sign, R.id.MessageView));

        signIn("alice", "pw2");
        assertEquals("Wrong Username or Password", text(sign, R.id.MessageView));
        // A failed sign-in must record no started activity.
        assertNull(shadowOf(sign).getNextStartedActivity());
    }
}
