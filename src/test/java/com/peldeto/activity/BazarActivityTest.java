/*
 * Logs in through the backend, opens a bazar's chart by intent, and drives its date and digit
 * searches and weekday spinner through the public fields. Each step is judged by the rows shown,
 * the rows highlighted in colorBG1 and the action-bar subtitle. It also covers a rejected session,
 * an unknown bazar id, an unreachable server and the up button.
 */
package com.peldeto.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.peldeto.R;
import com.peldeto.remote.ApiClient;
import com.peldeto.utills.AppConstants;
import com.peldeto.utills.Pref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/**
 * Tall enough that all 14 rows are laid out, which waitForChart needs because it counts laid-out
 * children.
 */
@Config(qualifiers = "h1600dp")
public class BazarActivityTest extends AppTest {

    private static BazarActivity openChart(String bazarId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BazarActivity.class)
                .putExtra("bazarN", "Kalyan").putExtra("Bazar_id", bazarId);
        BazarActivity bazar = Robolectric.buildActivity(BazarActivity.class, intent).setup().get();
        // Each test here expects the progress dialog to close once the chart request ends,
        // whatever its outcome.
        waitFor(() -> !bazar.pd.isShowing());
        return bazar;
    }

    /** Waits until the chart shows that many rows, that many highlighted, and that subtitle. */
    private static void waitForChart(BazarActivity bazar, int rows, int highlighted, String subtitle) throws InterruptedException {
        RecyclerView list = bazar.findViewById(R.id.recyclerView);
        int colorBG1 = bazar.getResources().getColor(R.color.colorBG1);
        waitFor(() -> {
            int marked = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((ColorDrawable) list.getChildAt(i).getBackground()).getColor() == colorBG1) {
                    marked++;
                }
            }
            // Both the laid-out children and the adapter items must equal rows, so a half-laid-out
            // list does not pass early.
            return list.getChildCount() == rows && list.getAdapter().getItemCount() == rows && marked == highlighted
                    && subtitle.equals(String.valueOf(bazar.getSupportActionBar().getSubtitle()));
        });
    }

    @Test
    public void dateAndWeekdayNarrowTheList() throws Exception {
        login();
        BazarActivity bazar = openChart("1");
        bazar.searchDate.setQuery("0", false);
        // The date text "0" leaves 9 rows, and the subtitle carries that count.
        waitForChart(bazar, 9, 0, "Filter Result Found: 9");
        bazar.sp_day.setSelection(1);
        waitForChart(bazar, 1, 0, "Filter Result Found: 1");
        bazar.searchDate.setQuery("", false);
        // Clearing the date keeps the weekday filter, so 2 rows remain rather than 14.
        waitForChart(bazar, 2, 0, "Filter Result Found: 2");
        assertEquals("Monday", Pref.getPrefDate(bazar, AppConstants.SAVE_SP_DAY, ""));
    }

    @Test
    public void digitsHighlightAndCountMatchingRows() throws Exception {
        login();
        BazarActivity bazar = openChart("1");
        bazar.searchNumOpen.setQuery("123", false);
        // Digit searches keep all 14 rows and only highlight matches; the subtitle counts the 3
        // highlighted rows.
        waitForChart(bazar, 14, 3, "Filter Result Found: 3");
        bazar.searchNumJodi.setQuery("689", false);
        assertEquals("Max Two Digit!", ShadowToast.getTextOfLatestToast());
        // Over-long input is cut to the allowed length with a toast: "689" becomes "68", which
        // together with the open "123" leaves 1 match.
        assertEquals("68", bazar.searchNumJodi.getQuery().toString());
        waitForChart(bazar, 14, 1, "Filter Result Found: 1");
        bazar.searchNumOpen.setQuery("", false);
        bazar.searchNumJodi.setQuery("", false);
        bazar.searchNumClose.setQuery("4590", false);
        assertEquals("Max Three Digit!", ShadowToast.getTextOfLatestToast());
        // The cut value "459" is the one that gets saved.
        assertEquals("459", Pref.getPrefDate(bazar, AppConstants.SAVE_SEARCH_NUM_C, ""));
        waitForChart(bazar, 14, 2, "Filter Result Found: 2");
    }

    @Test
    public void resetByTheMenuItemAndByItsActionView() throws Exception {
        login();
        BazarActivity bazar = openChart("1");
        // Round 0 resets through the menu item, and round 1 through its action view.
        for (int i = 0; i < 2; i++) {
            bazar.searchDate.setQuery("1", false);
            bazar.searchNumOpen.setQuery("123", false);
            bazar.sp_day.setSelection(1);
            waitForChart(bazar, 1, 0, "Filter Result Found: 1");
            if (i == 0) {
                shadowOf(bazar).clickMenuItem(R.id.action_refresh);
            } else {
                waitFor(() -> bazar.findViewById(R.id.ll_menu) != null);
                bazar.findViewById(R.id.ll_menu).performClick();
            }
            waitForChart(bazar, 14, 0, "");
            assertEquals("", bazar.searchDate.getQuery().toString());
            assertEquals("", bazar.searchNumOpen.getQuery().toString());
            assertEquals(0, bazar.sp_day.getSelectedItemPosition());
            // The default "x" proves that an empty string was stored, not that the key is missing.
            assertEquals("", Pref.getPrefDate(bazar, AppConstants.SAVE_SEARCH_DATE, "x"));
            assertEquals("", Pref.getPrefDate(bazar, AppConstants.SAVE_SEARCH_NUM_O, "x"));
        }
    }

    @Test
    public void sessionEndUnknownBazarAndNoAnswer() throws Exception {
        // Only the local flag is set, with no OTP login on the backend; the chart screen is
        // expected to clear the flag, finish and open LoginActivity.
        Pref.setPrefDate(RuntimeEnvironment.getApplication(), AppConstants.SAVE_LOGIN, true);
        BazarActivity expired = openChart("1");
        assertTrue(expired.isFinishing());
        assertFalse(Pref.getPrefDate(expired, AppConstants.SAVE_LOGIN, true));
        assertEquals(LoginActivity.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());

        login();
        BazarActivity unknown = openChart("99");
        assertEquals("No such bazar", ShadowToast.getTextOfLatestToast());
        // An unknown id only shows a toast; the screen stays open.
        assertFalse(unknown.isFinishing());

        int closedPort;
        // Port 0 picks a free port, and closing the socket leaves nothing listening there, so
        // requests to it fail to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + closedPort + "/");
        try {
            assertFalse(openChart("1").pd.isShowing());
        } finally {
            // Restored in finally because the property is JVM-wide and later tests need the
            // backend.
            System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.baseUrl());
        }
    }

    @Test
    public void upGoesBack() throws Exception {
        login();
        BazarActivity bazar = openChart("1");
        shadowOf(bazar).clickMenuItem(android.R.id.home);
        assertTrue(bazar.isFinishing());
    }
}
