/*
 * Checks SwipeLayout's swipe-to-reveal menu on an inflated reminder row laid out 480 pixels wide.
 * touch dispatches one event at height 10 and moves the shadow clock one 16 ms frame; settle runs
 * computeScroll for 100 such frames so a settle animation can finish. The row is dragged open,
 * dragged on its open menu, then closed, with content and menu positions checked at each step.
 */
package minovex.daily.beatles.reminder.widget;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import reminder.alarm.clock.todo.task.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SwipeLayoutTest {

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        view.dispatchTouchEvent(event);
        // obtain takes the event from a pool, so it is recycled once dispatched.
        event.recycle();
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    }

    private static void settle(SwipeLayout row) {
        for (int i = 0; i < 100; i++) {
            row.computeScroll();
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    @Test
    public void draggingTheRowLeftPastHalfTheMenuOpensItAndBackClosesIt() {
        SwipeLayout row = (SwipeLayout) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.item_reminder_list, null);
        // UNSPECIFIED height lets the row size itself to its content at an exact 480 width.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 480, row.getMeasuredHeight());
        View content = row.findViewById(R.id.content);
        View menu = (View) row.findViewById(R.id.menuDone).getParent();
        int menuWidth = menu.getMeasuredWidth();

        touch(row, MotionEvent.ACTION_DOWN, 400);
        // Three quarters of the menu width is past half, so the row settles fully open on release:
        // with a 160 wide menu the finger goes from 400 to 280, content ends at -160 and the menu
        // at 320.
        touch(row, MotionEvent.ACTION_MOVE, 400 - menuWidth * 3 / 4);
        touch(row, MotionEvent.ACTION_UP, 400 - menuWidth * 3 / 4);
        settle(row);
        assertEquals(-menuWidth, content.getLeft());
        assertEquals(480 - menuWidth, menu.getLeft());

        // A drag that starts on the revealed menu moves both by the drag's distance.
        touch(row, MotionEvent.ACTION_DOWN, 480 - menuWidth / 2);
        touch(row, MotionEvent.ACTION_MOVE, 480 - menuWidth / 4);
        assertEquals(480 - menuWidth * 3 / 4, menu.getLeft());
        assertEquals(-menuWidth * 3 / 4, content.getLeft());
        touch(row, MotionEvent.ACTION_UP, 480 - menuWidth / 4);
        // Released only a quarter of the way closed, the row springs back fully open.
        settle(row);
        assertEquals(480 - menuWidth, menu.getLeft());

        // close animates too, so settle runs before content is back at 0 and the menu sits just
        // past the right edge at 480.
        row.close();
        settle(row);
        assertEquals(0, content.getLeft());
        assertEquals(480, menu.getLeft());
    }
}
