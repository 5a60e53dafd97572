/*
 * Holds typed references to the six id-bearing views of the reminder alarm layout and its
 * FrameLayout root, resolved once in the constructor from the static id-to-slot table. No
 * variables or observable fields exist, so setVariable and onFieldChange return false and
 * executeBindings only clears the dirty flags. bind checks the root tag before constructing.
 */
package minovex.daily.beatles.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import reminder.alarm.clock.todo.task.R;

/**
 * Binding for the "layout/activity_reminder_0" layout, with view references only.
 */
public class ReminderAlarmBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so 6 id slots plus the root give the 7 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.colorPanel, 1);
        sViewsWithIds.put(R.id.typeIcon, 2);
        sViewsWithIds.put(R.id.timeText, 3);
        sViewsWithIds.put(R.id.dateText, 4);
        sViewsWithIds.put(R.id.reminderList, 5);
        sViewsWithIds.put(R.id.glowPad, 6);
    }
    // views
    public final android.view.View colorPanel;
    public final android.widget.TextView dateText;
    /**
     * Cast to the app's own GlowPadView class, so the layout must inflate that exact type under
     * glowPad.
     */
    public final minovex.daily.beatles.reminder.widget.glowpadview.GlowPadView glowPad;
    public final android.support.v7.widget.RecyclerView reminderList;
    private final android.widget.FrameLayout rootLayout;
    public final android.widget.TextView timeText;
    public final android.widget.ImageView typeIcon;
    // state
    private long mDirtyFlags = -1;
    public ReminderAlarmBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each index must match its put call above, or the cast fails or picks the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // colorPanel is cast to plain View, so any view type at slot 1 fits.
        this.colorPanel = (android.view.View) bindings[1];
        this.dateText = (android.widget.TextView) bindings[4];
        this.glowPad = (minovex.daily.beatles.reminder.widget.glowpadview.GlowPadView) bindings[6];
        this.reminderList = (android.support.v7.widget.RecyclerView) bindings[5];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that bind checked, before setRootTag attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        this.timeText = (android.widget.TextView) bindings[3];
        this.typeIcon = (android.widget.ImageView) bindings[2];
        setRootTag(root);
        // Sets mDirtyFlags to 1 and schedules executeBindings, which has nothing to bind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pending rebind; bit 0 is the only flag, since nothing else
            // is tracked.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing under the lock is the whole pass, leaving hasPendingBindings false
        // afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * The constructor clears the root's layout tag, so calling bind again on an already bound view
     * throws.
     */
    public static ReminderAlarmBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws instead of binding the wrong layout.
        if (!"layout/activity_reminder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReminderAlarmBinding(bindingComponent, view);
    }
}
