/*
 * Opens each of the three guide screens and checks its action-bar title and its content. The first
 * child of the content root must be a TouchImageView built from a given drawable resource. The
 * tests also check which screen each menu item starts. The robot and components screens stay open
 * after their items, while the circuit screen is expected to finish once it opens the code.
 */
package br.com.wellaro.buildrobo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest {

    /**
     * Starts the screen and checks that it shows its title and nothing but its image, zoomable.
     */
    private static AppCompatActivity start(Class<? extends AppCompatActivity> screen, String title, int image) {
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        assertEquals(title, activity.getSupportActionBar().getTitle());
        // The cast throws ClassCastException if the first child is some other view, so a layout
        // that wraps the image fails here.
        TouchImageView view = (TouchImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Compares the resource the drawable came from, so a different image fails even if its
        // size is the same.
        assertEquals(image, shadowOf(view.getDrawable()).getCreatedFromResId());
        return activity;
    }

    private static void assertMenuOpens(Activity activity, int item, Class<?> screen) {
        shadowOf(activity).clickMenuItem(item);
        // getNextStartedActivity takes the oldest start not yet read, so each call checks the
        // start made by the click just before; an item that starts nothing gives null and a
        // NullPointerException.
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void robotMenuOpensComponentsCircuitAndCode() {
        AppCompatActivity robot = start(ActivityRobot.class, "Robot", R.drawable.robot);

        assertMenuOpens(robot, R.id.action_components, ActivityComponents.class);
        assertMenuOpens(robot, R.id.action_circuito, ActivityCircuito.class);
        assertMenuOpens(robot, R.id.action_codigo, ActivityCode.class);
        assertFalse(robot.isFinishing());
    }

    @Test
    public void componentsMenuOpensCircuitAndCode() {
        AppCompatActivity components = start(ActivityComponents.class, "Components", R.drawable.componentes);

        assertMenuOpens(components, R.id.action_circuito, ActivityCircuito.class);
        assertMenuOpens(components, R.id.action_codigo, ActivityCode.class);
        assertFalse(components.isFinishing());
    }

    @Test
    public void circuitMenuOpensCodeAndClosesTheCircuit() {
        AppCompatActivity circuit = start(ActivityCircuito.class, "Circuit", R.drawable.circuito);

        assertMenuOpens(circuit, R.id.action_codigo, ActivityCode.class);
        // The only screen of the three expected to finish after opening another one.
        assertTrue(circuit.isFinishing());
    }
}
