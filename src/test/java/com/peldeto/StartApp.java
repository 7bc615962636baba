/*
 * Hosts the app inside a single JUnit test so that Robolectric supplies Android. The test then
 * loops: settle runs the looper and redraws the screen, the screen is printed, and one input line
 * is read and applied. The screens stack mirrors the app's back stack. controls is rebuilt on
 * every draw, so its indexes always match the numbers printed last.
 */
package com.peldeto;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;


import com.peldeto.activity.MainActivity;
import com.peldeto.remote.ApiClient;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import backend.BackendStandIn;

/**
 * Runs the app as its users do, with Robolectric as the Android host and the backend stand-in as
 * its server: the launcher activity starts, and this console shows each screen (or the dialog on
 * it) with its controls numbered and the rows that the chart highlights starred, and takes the user's taps and typing:
 * "N" taps control N, "N text" types the text into field N or picks that entry of spinner N,
 * "back" presses back, "quit" ends. The screen is tall enough to show a whole chart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class StartApp {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The runner hosts run() on Robolectric, so this plain main needs no device or emulator.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The top of the deque is the activity on screen; push and pop follow the app's starts and
     * finishes.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final List<View> controls = new ArrayList<>();
    private final StringBuilder screen = new StringBuilder();
    /**
     * Compared by identity in settle, so each toast prints once, on the screen drawn right after
     * it appears.
     */
    private Toast lastToast;

    @Test
    public void run() throws Exception {
        BackendStandIn backend = new BackendStandIn();
        // Set before the first activity is built, since ApiClient reads the property again on each
        // getClient call.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.baseUrl());
        screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        while (settle()) {
            System.out.print(screen + "> ");
            String line = in.readLine();
            if (line == null || line.trim().equals("quit")) {
                break;
            }
            // A limit of 2 keeps spaces in the text: "3 hello world" gives "3" and "hello world".
            String[] words = line.trim().split(" ", 2);
            if (words[0].equals("back")) {
                screens.peek().get().onBackPressed();
            } else if (words[0].matches("\\d+") && Integer.parseInt(words[0]) < controls.size()) {
                // A number outside the list or any other word does nothing, and the same screen is
                // redrawn; a bare number passes null as the text.
                use(controls.get(Integer.parseInt(words[0])), words.length > 1 ? words[1] : null);
            }
        }
        backend.stop();
    }

    /** Runs the app for a second, follows the activities it starts and finishes, and draws the screen. */
    private boolean settle() throws Exception {
        // Fifty rounds of idle plus a 20 ms sleep, about one second in all; the sleep lets
        // Retrofit answers from network threads reach the main looper before the next idle.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
            for (ActivityController<? extends Activity> controller : new ArrayList<>(screens)) {
                // Each call takes the intent off the queue, so each start is handled once.
                Intent next = shadowOf(controller.get()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    screens.peek().pause().stop();
                    // Built with the app's own intent, so its extras, such as Bazar_id, reach the
                    // new activity.
                    screens.push(Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
                } else if (next != null) {
                    // An intent with no component, such as a store link, only prints its data.
                    System.out.println("(opens " + next.getDataString() + ")");
                }
            }
            while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                // Loops so a chain of finishing activities all pop; the next one down is restarted
                // only if it is not finishing too.
                if (!screens.isEmpty() && !screens.peek().get().isFinishing()) {
                    screens.peek().restart().resume();
                }
            }
        }
        // Drops finishing activities left below the top, such as LoginActivity after it starts
        // MainActivity and finishes in the same round.
        screens.removeIf(controller -> controller.get().isFinishing());
        if (screens.isEmpty()) {
            return false;
        }
        controls.clear();
        screen.setLength(0);
        Activity activity = screens.peek().get();
        screen.append("==== ").append(activity.getClass().getSimpleName()).append(" ====\n");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog replaces the activity, so only the dialog's controls get numbers while
        // it is up.
        draw(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), "");
        if (ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            screen.append("(toast) ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return true;
    }

    private void draw(View view, String mark) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A plain-color background sets the mark for this view and its children: "* " for colorBG1
        // and none for any other color. A view without such a background keeps its parent's mark.
        if (view.getBackground() instanceof ColorDrawable) {
            int color = ((ColorDrawable) view.getBackground()).getColor();
            mark = color == view.getContext().getColor(R.color.colorBG1) ? "* " : "";
        }
        // EditText is tested before TextView, and Spinner and ListView before clickability, since
        // each would otherwise fall into a broader branch.
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            control(view, "field: " + (field.length() > 0 ? field.getText() : "(" + field.getHint() + ")"));
        } else if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            StringBuilder entries = new StringBuilder();
            for (int i = 0; i < spinner.getCount(); i++) {
                entries.append(i == 0 ? "" : " | ").append(spinner.getItemAtPosition(i));
            }
            control(view, "pick: " + spinner.getSelectedItem() + "  (" + entries + ")");
        } else if (view instanceof ListView) {
            // Each laid-out row becomes its own control, labelled with its texts; a RecyclerView
            // is not a ListView, so its rows go through the branches below.
            for (int i = 0; i < ((ListView) view).getChildCount(); i++) {
                control(((ListView) view).getChildAt(i), texts(((ListView) view).getChildAt(i)));
            }
        } else if (view.isClickable()) {
            String label = texts(view);
            // Falls back to the content description when the view shows no text.
            control(view, "[" + (label.isEmpty() ? view.getContentDescription() : label) + "]");
        } else if (view instanceof TextView || view instanceof ViewGroup && onlyTexts((ViewGroup) view)) {
            // A text, or a group of plain texts, prints as one unnumbered line with its mark.
            if (!texts(view).isEmpty()) {
                screen.append(mark).append(texts(view)).append('\n');
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                draw(((ViewGroup) view).getChildAt(i), mark);
            }
        }
    }

    /**
     * The printed number is the index the view gets in controls, so numbering starts at 0 with no
     * gaps.
     */
    private void control(View view, String label) {
        screen.append(controls.size()).append(") ").append(label).append('\n');
        controls.add(view);
    }

    private static boolean onlyTexts(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!(child instanceof TextView) || child instanceof EditText || child.isClickable()) {
                return false;
            }
        }
        return group.getChildCount() > 0;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            String text = child.getVisibility() == View.VISIBLE ? texts(child) : "";
            // Two spaces go between non-empty texts only: children "12-05", "" and "123" give
            // "12-05  123".
            texts.append(texts.length() > 0 && !text.isEmpty() ? "  " : "").append(text);
        }
        return texts.toString();
    }

    private void use(View control, String text) {
        if (control instanceof EditText) {
            ((EditText) control).setText(text == null ? "" : text);
        } else if (control instanceof Spinner) {
            Spinner spinner = (Spinner) control;
            for (int i = 0; i < spinner.getCount(); i++) {
                // The match ignores case and the loop does not stop, so the last equal entry wins;
                // with no match the selection stays as it was.
                if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(String.valueOf(text))) {
                    spinner.setSelection(i);
                }
            }
        } else if (control.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) control.getParent();
            int position = list.getPositionForView(control);
            // Goes through the AdapterView so its OnItemClickListener gets the row position, as
            // MainActivity's bazar list needs.
            list.performItemClick(control, position, list.getItemIdAtPosition(position));
        } else {
            control.performClick();
        }
    }
}
