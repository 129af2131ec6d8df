/*
 * Base for the picker tests: it opens screens through Robolectric with a blank Intent and keeps
 * their controllers, and it finds, taps and checks rows by the text they show. Each test's screens
 * are destroyed afterwards through destroyScreens.
 */
package com.solbevel.pajx_sn_android.pick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbevel.pajx_sn_android.AppTest;
import com.solbevel.pajx_sn_android.R;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Screens opened here are destroyed after the test; rows are found by their text. */
public abstract class PickBaseTest extends AppTest {
    /**
     * Holds every controller built by open, in the order opened; it is cleared after each destroy
     * pass, so a second call does nothing.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void destroyScreens() {
        // pause, stop and destroy run in the order the activity lifecycle needs after a resumed
        // setup.
        opened.forEach(c -> c.pause().stop().destroy());
        opened.clear();
    }

    protected <T extends Activity> T open(Class<T> type) {
        // setup runs create, start, post-create and resume and makes the activity visible, so the
        // returned screen can be clicked at once.
        ActivityController<T> c = Robolectric.buildActivity(type, new Intent()).setup();
        opened.add(c);
        return c.get();
    }

    /** The text view showing exactly text under v, shown or not; null if none. */
    protected static TextView find(View v, String text) {
        // contentEquals compares the characters, so a styled CharSequence label matches too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        // The search is depth first with children in order, and the first match wins, so a
        // duplicated text resolves to the earliest view in the tree.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row showing text (id 0) or the view with that id in the row. */
    protected static void tap(View root, String text, int id) {
        // The row is the text view's direct parent; if no view shows the text, find returns null
        // and this line throws a NullPointerException.
        View row = (View) find(root, text).getParent();
        (id == 0 ? row : row.findViewById(id)).performClick();
        waitFor(() -> true);
    }

    protected static boolean ticked(View root, String text) {
        ImageView check = ((View) find(root, text).getParent()).findViewById(R.id.iv_check);
        // A tick is judged by the drawable resource the check image was created from; any other
        // drawable counts as unticked.
        return shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.letter_checked;
    }
}
