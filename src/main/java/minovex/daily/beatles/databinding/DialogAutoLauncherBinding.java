/*
 * Binds the dialog_auto_launcher layout to typed view fields and declares no layout variables.
 * bind(...) checks the root tag first. The constructor then maps the views listed in sViewsWithIds
 * into an array, casts each slot to its field and calls invalidateAll(). The dirty flags are
 * shared under the instance lock: invalidateAll() sets them and requests a rebind,
 * executeBindings() reads and clears them, and hasPendingBindings() reports whether any bit is
 * set. setVariable(...) and onFieldChange(...) return false, so no value or observable ever feeds
 * these views.
 */
package minovex.daily.beatles.databinding;

import android.view.View;
import android.widget.TextView;

import reminder.alarm.clock.todo.task.R;

public class DialogAutoLauncherBinding extends android.databinding.ViewDataBinding {

    /**
     * With no included layouts, mapBindings(...) gets null for the include table.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so these 8
        // slots plus the root make the 9 passed to mapBindings(...).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(reminder.alarm.clock.todo.task.R.id.switchBtn, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(reminder.alarm.clock.todo.task.R.id.ic_left_title, 4);
        sViewsWithIds.put(reminder.alarm.clock.todo.task.R.id.ic_left_title_bottom, 5);
        sViewsWithIds.put(reminder.alarm.clock.todo.task.R.id.dialog_btn_to_setting, 6);
        sViewsWithIds.put(reminder.alarm.clock.todo.task.R.id.dialog_btn_to_protect, 7);
        sViewsWithIds.put(reminder.alarm.clock.todo.task.R.id.close, 8);
    }
    // views
    public final android.widget.ImageView closeView;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.Button protectButton;
    public final android.widget.Button settingButton;
    public final TextView leftTitle;
    public final TextView leftTitleBottom;
    public final android.widget.ImageView icon;
    public final android.widget.Switch switchButton;
    public final TextView title;
    // state
    private long mDirtyFlags = -1;
    /**
     * The 0 passed to super means no observable fields are tracked. Each cast below must match the
     * view type in the layout, or a ClassCastException is thrown during construction.
     */
    public DialogAutoLauncherBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.closeView = (android.widget.ImageView) bindings[8];
        this.protectButton = (android.widget.Button) bindings[7];
        this.settingButton = (android.widget.Button) bindings[6];
        this.leftTitle = (android.widget.TextView) bindings[4];
        this.leftTitleBottom = (android.widget.TextView) bindings[5];
        this.icon = (android.widget.ImageView) bindings[3];
        // The root's layout tag is cleared once mapping has read it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchButton = (android.widget.Switch) bindings[2];
        this.title = (android.widget.TextView) bindings[1];
        // Runs after every field is assigned, so the root is linked to a binding that is fully
        // built.
        setRootTag(root);
        // invalidateAll() sets the flag and requests the first pass of executeBindings().
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags start at -1 (all bits set), so hasPendingBindings() reports pending work until executeBindings() first clears
        // them.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used because there are no variables. executeBindings() clears the flags without
            // acting on them.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed, no field change can mark this binding dirty.
        return false;
    }
    /**
     * Only a view tagged exactly "layout/dialog_auto_launcher_0" passes. Any other tag, null
     * included, throws a RuntimeException that names the tag it found. For example, a root
     * inflated from a different layout fails here, before any field is cast.
     */
    public static DialogAutoLauncherBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/dialog_auto_launcher_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAutoLauncherBinding(bindingComponent, view);
    }
    
    
    
}
