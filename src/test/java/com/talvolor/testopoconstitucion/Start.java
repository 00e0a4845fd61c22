/*
 * Launches MainActivity under Robolectric, follows the intent it starts and builds that screen. It
 * prints the screen's title and class name, then the text of each visible TextView under the
 * content view, walking the views depth first.
 */
package com.talvolor.testopoconstitucion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command (mvn -q test -Dtest=Start): launches MainActivity under Robolectric and prints the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent siguiente = shadowOf(main).getNextStartedActivity();
        // The class is loaded by the name in the intent's component, so any screen that
        // MainActivity starts can be opened.
        Class<? extends Activity> pantalla = Class.forName(siguiente.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(pantalla, siguiente).setup().get();
        System.out.println("== " + activity.getTitle() + " (" + pantalla.getSimpleName() + ") ==");
        imprimir(activity.findViewById(android.R.id.content));
    }

    static void imprimir(View view) {
        // Only the TextView's own visibility is checked, and children are walked whether or not
        // their parent is visible, so visible text inside a hidden parent is still printed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimir(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
