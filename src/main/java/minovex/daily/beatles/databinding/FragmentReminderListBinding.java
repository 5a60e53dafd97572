/*
 * Binds the fragment_reminder_list layout to typed fields: a recycler, a guide frame with three
 * circle views and a floating action button. bind(...) checks the root tag, and the constructor
 * fills the slot array through mapBindings(...) and then calls invalidateAll(). executeBindings()
 * only takes and clears the flags under the instance lock, and hasPendingBindings() reads those
 * same flags.
 */
package minovex.daily.beatles.databinding;

import android.view.View;

import reminder.alarm.clock.todo.task.R;

public class FragmentReminderListBinding extends android.databinding.ViewDataBinding {

    /**
     * There is no include table, so mapBindings(...) receives null.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so 6 id slots plus the root give the 7 passed to mapBindings(...).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(reminder.alarm.clock.todo.task.R.id.recycler, 1);
        sViewsWithIds.put(R.id.guideFrame, 2);
        sViewsWithIds.put(reminder.alarm.clock.todo.task.R.id.bigCircle, 3);
        sViewsWithIds.put(R.id.rippleCircle, 4);
        sViewsWithIds.put(reminder.alarm.clock.todo.task.R.id.smallCircle, 5);
        sViewsWithIds.put(R.id.fab, 6);
    }
    // views
    public final android.view.View bigCircle;
    public final android.support.design.widget.FloatingActionButton fab;
    public final android.widget.FrameLayout guideFrame;
    private final android.widget.FrameLayout rootLayout;
    public final android.support.v7.widget.RecyclerView recycler;
    public final android.view.View rippleCircle;
    public final android.view.View smallCircle;
    // state
    private long mDirtyFlags = -1;
    public FragmentReminderListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot numbers follow sViewsWithIds, so bindings[6] holds the view with id fab and
        // bindings[1] holds the one with id recycler.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bigCircle = (android.view.View) bindings[3];
        this.fab = (android.support.design.widget.FloatingActionButton) bindings[6];
        this.guideFrame = (android.widget.FrameLayout) bindings[2];
        // The root's layout tag is cleared after mapping has used it.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recycler = (android.support.v7.widget.RecyclerView) bindings[1];
        this.rippleCircle = (android.view.View) bindings[4];
        this.smallCircle = (android.view.View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true from construction (-1) until executeBindings() runs, and again after each invalidateAll().
            return mDirtyFlags != 0;
        }
    }

    /**
     * The flag is written under the lock before requestRebind(), so the scheduled pass sees the
     * bit.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reading and clearing happen in one locked step, so an invalidateAll() on another thread is
     * either consumed by this pass or kept for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Accepts only views tagged exactly "layout/fragment_reminder_list_0". Any other tag, null
     * included, throws a RuntimeException that names the tag.
     */
    public static FragmentReminderListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_reminder_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentReminderListBinding(bindingComponent, view);
    }
    
    
    
}
