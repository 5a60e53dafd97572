/*
 * Adds an 8 dp gap above every reminder row and one more below the last row, converting dp to
 * pixels with the view's display metrics on each call.
 */
package minovex.daily.beatles.reminder.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the reminder rows: a gap above every row and below the last one.
 */
public class ReminderItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACE_DP = 8;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACE_DP,
                view.getResources().getDisplayMetrics());
        outRect.top = space;
        // With 5 items only adapter position 4 gets the bottom gap.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
