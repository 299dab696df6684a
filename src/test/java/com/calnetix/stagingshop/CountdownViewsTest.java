/*
 * Drives the three countdown widgets on a Robolectric activity's content frame and checks their
 * text, enabled state and listener calls as they tick. Each test adds one widget to root and
 * starts it, then polls through ShopTestCase.waitFor, which idles the main looper between checks
 * so ticks from the timer threads reach the view. The changes array counts onChangeNew in slot 0,
 * and onChangeOld or the time-over callback in slot 1. JUnit builds a fresh instance for each
 * test, so both counts start at zero.
 */
package com.calnetix.stagingshop;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnetix.stagingshop.view.CountdownButton;
import com.calnetix.stagingshop.view.CountdownTextView;
import com.calnetix.stagingshop.view.CountdownTextView1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The widgets tick on real Timer threads: short lengths where the API allows them. */
public class CountdownViewsTest extends ShopTestCase {
    private FrameLayout root;
    private final int[] changes = new int[2];

    @Before
    public void attach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @After
    public void detach() {
        // Detaches the widget from the window after each test; attach builds a new activity and
        // frame before the next one.
        root.removeAllViews();
    }

    /**
     * Builds a condition for waitFor that reads the view's text each time it is called, not once
     * when it is built.
     */
    private static Callable<Boolean> shows(TextView view, String text) {
        return () -> text.equals(view.getText().toString());
    }

    @Test
    public void buttonCountsDownComesBackThroughOnChangeOldAndRestartsAtSixty() throws Exception {
        CountdownButton button = new CountdownButton(root.getContext());
        root.addView(button);
        button.setOnChangeListener(new CountdownButton.OnChangeListener() {
            public void onChangeNew() { changes[0]++; }
            public void onChangeOld() { changes[1]++; }
        });
        // 2000 ms gives two one-second steps: "(2)s" at start, then "(1)s", then the idle label
        // with the button enabled again.
        button.setLength(2000);
        button.start();
        assertEquals("(2)s", button.getText().toString());
        assertFalse(button.isEnabled());
        assertEquals(1, changes[0]);
        waitFor(shows(button, "(1)s"));
        waitFor(button::isEnabled);
        assertEquals("获取验证码", button.getText().toString());
        assertEquals(1, changes[1]);

        // A second start without setLength begins at 60, so the finished run put the length back
        // to its default.
        button.start();
        assertEquals("(60)s", button.getText().toString());
        waitFor(shows(button, "(59)s"));
    }

    @Test
    public void textViewCountsDownComesBackAndEndResetsTheLength() throws Exception {
        CountdownTextView view = new CountdownTextView(root.getContext());
        root.addView(view);
        view.setOnChangeListener(new CountdownTextView.OnChangeListener() {
            public void onChangeNew() { changes[0]++; }
            public void onChangeOld() { changes[1]++; }
        });
        // 1000 ms shows 1s at once; the next tick ends the run, which restores the plain prompt,
        // re-enables the view and fires onChangeOld once.
        view.setLength(1000);
        view.start();
        assertEquals("请输入短信验证码 1s", view.getText().toString());
        assertFalse(view.isEnabled());
        assertEquals(1, changes[0]);
        waitFor(view::isEnabled);
        assertEquals("请输入短信验证码", view.getText().toString());
        assertEquals(1, changes[1]);

        view.start();
        // Restarted with the default length, the view counts from 120s. Reaching 119s proves it is
        // ticking before end() stops it, and the start after end begins again at 120s instead of
        // going on from 119.
        waitFor(shows(view, "请输入短信验证码 119s"));
        view.end();
        view.start();
        assertEquals("请输入短信验证码 120s", view.getText().toString());
    }

    @Test
    public void textView1FormatsAndCountsDownToTimeover() throws Exception {
        CountdownTextView1 view = new CountdownTextView1(root.getContext());
        root.addView(view);
        view.setOnTimesListener(() -> changes[1]++);
        // 3601 s is one hour and one second, so hours are shown; the next tick brings it to
        // exactly 01:00:00.
        view.setTimes(3601);
        assertEquals("01:00:01", view.getText().toString());
        waitFor(shows(view, "01:00:00"));
        // Calling setTimes again replaces the running count. Under an hour, only minutes and
        // seconds are shown.
        view.setTimes(2);
        assertEquals("00:02", view.getText().toString());
        waitFor(shows(view, "00:01"));
        // Waits for the time-over listener to fire once; the text then rests at 00:00.
        waitFor(() -> changes[1] == 1);
        assertEquals("00:00", view.getText().toString());

        // 400000 s is over 111 hours, more than two hour digits can hold, so the text is capped at
        // 99:59:59. 125 s shows as 2 minutes 5 seconds.
        view.setTimes(400000);
        assertEquals("99:59:59", view.getText().toString());
        view.setTimes(125);
        assertEquals("02:05", view.getText().toString());
    }
}
