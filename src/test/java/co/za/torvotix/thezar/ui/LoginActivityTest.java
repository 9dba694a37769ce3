/*
 * Drives LoginActivity by typing a pin and clicking the login button. It then reads the button
 * text, the field's hint and the next started intent. The first entry creates the pin, and later
 * entries must match it. A wrong pin reveals a reset switch that empties amounts_tbl before going
 * to Home.
 */
package co.za.torvotix.thezar.ui;

import static co.za.torvotix.thezar.TestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.za.torvotix.thezar.MainActivity;
import co.za.torvotix.thezar.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Each call builds a new LoginActivity, so a second call sees the pin stored by an earlier one
     * in the same test.
     */
    private static View open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get().getWindow().getDecorView();
    }

    private static void enter(View login, String pin) {
        type(login, R.id.pincode_edit_text, pin);
        click(login, R.id.login_button);
    }

    /**
     * Refusals show as the field's hint, not as its text, so they are read here.
     */
    private static String hint(View login) {
        return ((EditText) login.findViewById(R.id.pincode_edit_text)).getHint().toString();
    }

    /**
     * A successful entry starts MainActivity with fragmentName HomeFragment; started() consumes
     * that launch.
     */
    private static void assertOpensHome() {
        Intent intent = started();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("HomeFragment", intent.getStringExtra("fragmentName"));
    }

    @Test
    public void createsAPinOfAtMostFiveDigits() {
        View login = open();
        assertEquals("Create pincode", text(login, R.id.login_button));

        // An empty entry and a six-digit entry are both refused and start nothing. The long one is
        // also cleared from the field.
        enter(login, "");
        assertEquals("Please enter a number", hint(login));
        enter(login, "123456");
        assertEquals("", text(login, R.id.pincode_edit_text));
        assertEquals("Enter a pincode that is 5 digits or less", hint(login));
        assertNull(started());

        // A one-digit pin is accepted: the rule caps length and sets no minimum.
        enter(login, "1");
        assertOpensHome();
        login = open();
        assertEquals("Login", text(login, R.id.login_button));
        enter(login, "1");
        assertOpensHome();
    }

    @Test
    public void logsInWithTheStoredPinOnly() {
        enter(open(), "4321");
        // Discards the Home launch made by creating the pin.
        started();
        View login = open();
        // The reset switch stays hidden until a wrong pin is entered.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.reset_switch).getVisibility());

        // At login, a too-long pin gets a different message from the one shown at creation.
        enter(login, "123456");
        assertEquals("Enter a shorter pincode that is only 5 digits, or less", hint(login));
        enter(login, "1234");
        assertEquals("", text(login, R.id.pincode_edit_text));
        assertEquals("Try again", hint(login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.reset_switch).getVisibility());
        assertNull(started());

        enter(login, "4321");
        assertOpensHome();
    }

    @Test
    public void resetAfterAWrongPinEmptiesTheBudget() {
        enter(open(), "4321");
        started();
        add(INCOME, "Salary", 100, 2, THIS_YEAR);
        View login = open();
        enter(login, "1");

        // Clicking the switch after a failed entry removes the Salary row and still opens Home.
        click(login, R.id.reset_switch);
        assertEquals("", rows());
        assertOpensHome();
    }
}
