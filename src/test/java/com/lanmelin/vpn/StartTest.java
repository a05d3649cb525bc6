/*
 * Robolectric tests of the entry flow that follow the intent each tap starts. open builds whatever
 * activity class an intent names, so each step really launches its target, and tap clicks a view
 * and returns the intent it queued. The first test walks from the launcher intent through the
 * terms screen and its content page to MainActivity, and the second checks both MainActivity
 * buttons.
 */
package com.lanmelin.vpn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Resolving the component name lets one helper open any target. It throws
        // ClassNotFoundException if the intent names a class that cannot be loaded.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launcherShowsTermsThatOpenContentAndAgreeOpensMain() throws Exception {
        Activity terms = open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lanmelin.vpn"));
        assertEquals(TermOfServiceActivity.class, terms.getClass());
        Activity content = open(tap(terms, R.id.termsOfservice));
        // The first child under android.R.id.content is taken as the page's text view and compared
        // with the terms_text string.
        TextView text = (TextView) ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(content.getString(R.string.terms_text), text.getText().toString());
        assertEquals(MainActivity.class, open(tap(terms, R.id.btn_agree)).getClass());
    }

    @Test
    public void mainOpensPanelAndDirectConnect() throws Exception {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        // For the panel button only the target name is checked, while the direct button's target
        // is actually opened.
        assertEquals(SimpleActivit.class.getName(), tap(main, R.id.btn_panel).getComponent().getClassName());
        assertEquals(DirectConnect.class, open(tap(main, R.id.btn_direct)).getClass());
    }
}
