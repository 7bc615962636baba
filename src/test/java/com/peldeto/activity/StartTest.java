/*
 * Drives the app's main path and its login checks under Robolectric, on the main looper and the
 * saved preferences. The first test builds MainActivity, follows it to LoginActivity, and logs in.
 * It then builds MainActivity again to list the bazars, clicks the first one and feeds the intent
 * that click starts into BazarActivity to check its rows. The second test checks the toasts for an
 * empty number, an empty OTP and a wrong OTP, and checks that the wrong OTP saves no login.
 * Robolectric never starts an activity by itself, so each next screen is built by hand from the
 * intent that was recorded.
 */
package com.peldeto.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.R;
import com.peldeto.utills.AppConstants;
import com.peldeto.utills.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    @Test
    public void startLogsInListsBazarsAndOpensAChart() throws Exception {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first MainActivity must finish at once and hand over to LoginActivity.
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = login();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Pref.getPrefDate(login, AppConstants.SAVE_LOGIN, false));
        assertEquals("1", Pref.getPrefDate(login, AppConstants.SAVELOGININFO_USER_ID, ""));
        assertEquals(NUMBER, Pref.getPrefDate(login, AppConstants.SAVELOGININFO_NUMBER, ""));

        // A second MainActivity, built after the login was saved, stays open and fills the list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listView);
        // The adapter is set only once the bazars arrive, so the test waits for it before
        // counting.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Kalyan", list.getAdapter().getItem(0));
        // The click must put the bazar's name under "bazarN" and its id under "Bazar_id", which
        // BazarActivity is given below.
        shadowOf(list).performItemClick(0);
        Intent chart = shadowOf(main).getNextStartedActivity();
        assertEquals("Kalyan", chart.getStringExtra("bazarN"));
        assertEquals("1", chart.getStringExtra("Bazar_id"));

        // The recorded intent is passed in, so the title "Kalyan" can only come from its extras.
        BazarActivity bazar = Robolectric.buildActivity(BazarActivity.class, chart).setup().get();
        RecyclerView rows = bazar.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("Kalyan", bazar.getSupportActionBar().getTitle());
        assertEquals(14, rows.getAdapter().getItemCount());
        assertEquals("01-12-2026", ((TextView) rows.getChildAt(0).findViewById(R.id.date)).getText());
        assertEquals("Tuesday", ((TextView) rows.getChildAt(0).findViewById(R.id.day)).getText());
        assertEquals("123-68-459", ((TextView) rows.getChildAt(0).findViewById(R.id.number)).getText());
        // The progress dialog must be dismissed once the rows are loaded.
        assertFalse(bazar.pd.isShowing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongOtp() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_send_otp).performClick();
        // The sleep gives the click time to post its toast, and idling the main looper then runs
        // it before the text is read.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals("Enter your mobile number", ShadowToast.getTextOfLatestToast());

        String otp = sendOtp(login);
        login.findViewById(R.id.btn_verify_otp).performClick();
        assertEquals("Enter the OTP", ShadowToast.getTextOfLatestToast());

        // Types an OTP that is sure to differ from the one sent: "1111" if the sent OTP was
        // "0000", otherwise "0000".
        type(login, R.id.et_otp, otp.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.btn_verify_otp).performClick();
        // The refusal comes back asynchronously, so the test waits for its toast.
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(Pref.getPrefDate(login, AppConstants.SAVE_LOGIN, false));
    }
}
