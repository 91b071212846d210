/*
 * Exercises TouchImageView inside ActivityRobot with touch events built by hand. touch builds one
 * pointer per x,y pair and dispatches the event. pinch uses it to put down two fingers on a
 * horizontal line through the centre, move them apart in ten steps and lift them. scale reads the
 * matrix's x scale, and shown maps the drawable's bounds through the matrix to find where the
 * image sits on screen.
 */
package br.com.wellaro.buildrobo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

    private static float scale(TouchImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // The x scale alone is enough, because the view always scales both axes by the same
        // factor.
        return values[Matrix.MSCALE_X];
    }

    private static RectF shown(TouchImageView view) {
        RectF image = new RectF(0, 0, view.getDrawable().getIntrinsicWidth(), view.getDrawable().getIntrinsicHeight());
        view.getImageMatrix().mapRect(image);
        return image;
    }

    private static void touch(TouchImageView view, int action, float... xy) {
        // Pairs give the pointer count; an odd trailing value is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The arguments after the coordinates are metaState 0, buttonState 0, x and y precision 1,
        // deviceId 0, edgeFlags 0, a touchscreen source and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /**
     * Two fingers on a horizontal line through the centre move from one distance apart to another.
     */
    private static void pinch(TouchImageView view, float fromSpan, float toSpan) {
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, cx - fromSpan / 2, cy);
        // Putting index 1 into the pointer-index bits marks the second finger as the one going
        // down; without it the event would name pointer 0.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                cx - fromSpan / 2, cy, cx + fromSpan / 2, cy);
        for (int step = 1; step <= 10; step++) {
            // Moves in equal steps; from 200 to 2000 the span is 380 at step 1 and 2000 at step
            // 10, asking for ten times the starting size in all.
            float span = fromSpan + (toSpan - fromSpan) * step / 10;
            touch(view, MotionEvent.ACTION_MOVE, cx - span / 2, cy, cx + span / 2, cy);
        }
        touch(view, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                cx - toSpan / 2, cy, cx + toSpan / 2, cy);
        touch(view, MotionEvent.ACTION_UP, cx - toSpan / 2, cy);
    }

    @Test
    public void pinchStaysBetweenFittedSizeAndMaxZoomAndDragPansInsideTheView() {
        ActivityRobot robot = Robolectric.buildActivity(ActivityRobot.class).setup().get();
        TouchImageView view = (TouchImageView) ((ViewGroup) robot.findViewById(android.R.id.content)).getChildAt(0);
        float fitted = scale(view);

        pinch(view, 200, 2000);
        // onScale caps each factor at maxZoom / zoom, so the tenfold request stops at the maximum
        // zoom, which the test expects to be four times the fitted scale.
        assertEquals(4 * fitted, scale(view), 0.001);

        // ACTION_DOWN sets the last point, so the first move is measured from (100, 100).
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 150, 120);
        // A shift of 50 to the right still leaves the zoomed image's left edge outside the view.
        assertTrue(shown(view).left < 0);
        // Asks for a shift of 4850 by 4880, which would open a gap; offset returns -start and puts
        // the left and top edges back at the view's edges.
        touch(view, MotionEvent.ACTION_MOVE, 5000, 5000);
        touch(view, MotionEvent.ACTION_UP, 5000, 5000);
        // Exact comparison works, because adding -start to start gives exactly 0 in floating
        // point.
        assertTrue(shown(view).left == 0 && shown(view).top == 0);

        // A pinch to one tenth is capped at 1 / zoom, which brings the image back to its fitted
        // scale.
        pinch(view, 2000, 200);
        assertEquals(fitted, scale(view), 0.001);
    }
}
