/*
 * Counts launches in preferences and shows a rating prompt once at least seven launches have
 * happened and three days have passed since the first. Choosing to rate or declining sets a stored
 * flag that makes every later call return at once.
 */
package com.peldeto.utills;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 7;

    private static final String APP_PNAME = "com.peldeto";
    public static void app_launched(Context mContext) {
        if (Pref.getPrefDate(mContext,AppConstants.SAVE_DONTSHOWAGAIN,false)) {
            return;
        }
        // Each call adds one, so the method must run once per launch for the count to mean
        // launches.
        long launch_count = Pref.getPrefDate(mContext, AppConstants.SAVE_LAUNCH_COUNT, 0L) + 1;
        Pref.setPrefDate(mContext, AppConstants.SAVE_LAUNCH_COUNT, launch_count);

        // Get date of first launch
        long date_firstLaunch = Pref.getPrefDate(mContext, AppConstants.SAVE_DATE_LAUNCH, 0L);
        // Zero means no first launch is stored yet, so the current time becomes the start of the
        // wait.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            Pref.setPrefDate(mContext, AppConstants.SAVE_DATE_LAUNCH,date_firstLaunch);
        }

        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // Three days is 3*24*60*60*1000 = 259,200,000 ms, so a first launch at time T prompts
            // from T+259,200,000 onward.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext);
            }
        }
    }
    private static void showRateDialog(final Context mContext) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setTitle("Rate the Mataka Data App");
        dialogBuilder.setMessage("If you enjoy Mataka Data App, Please take a moment to rate it.\n\nThanks for your support!");
        dialogBuilder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Pref.setPrefDate(mContext, AppConstants.SAVE_DONTSHOWAGAIN,true);
                dialog.dismiss();
            }
        });
        // A null listener only closes the dialog and leaves the counters as they are, so the
        // prompt shows again on the next launch.
        dialogBuilder.setNeutralButton("Remind me later", null);
        dialogBuilder.setPositiveButton("Rate Our App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                Pref.setPrefDate(mContext,AppConstants.SAVE_DONTSHOWAGAIN, true);
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
    }
}
