package com.lorvero.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrelix.listenlive.activity.WelcomeVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README "Start"): runs the app in Robolectric from its launcher,
 * WelcomeVideoActivity, with the server stand-in, and prints what the first screen shows, then
 * what shows after Start. Not a test (the name matches no Surefire pattern): run it with
 * mvn -B -o test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends ServerTest {

    @Test
    public void start() throws Exception {
        final WelcomeVideoActivity welcome = Robolectric.setupActivity(WelcomeVideoActivity.class);
        print(welcome);
        welcome.findViewById(R.id.btn_start).performClick();
        System.out.println("(Start)");
        idleUntil(new Condition() {
            public boolean done() {
                return shadowOf(welcome).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        print(Robolectric.buildActivity(cls, next).setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            if (text.isEmpty() && view instanceof EditText && tv.getHint() != null) {
                text = "(" + tv.getHint() + ")";
            }
            if (!text.isEmpty()) {
                System.out.println("  [" + view.getClass().getSimpleName() + "] " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
