/*
 * Holds typed references to the 17 id-bearing views of the call-receive layout and its
 * LinearLayout root. The constructor resolves them once through mapBindings, using the id-to-slot
 * table from the static block. No variables are declared, so setVariable rejects every id and
 * executeBindings only clears the dirty flags. bind checks the root's layout tag before
 * constructing.
 */
package minovex.daily.beatles.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import reminder.alarm.clock.todo.task.R;

/**
 * Binding for the "layout/activity_call_receive_0" layout, with view references only.
 */
public class ActivityCallReceiveBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings resolves only the root and the ids in sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so 17 id slots plus the root give the 18 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.closeBtn, 1);
        sViewsWithIds.put(R.id.settingsBtn, 2);
        sViewsWithIds.put(R.id.contactAvatar, 3);
        sViewsWithIds.put(R.id.contactName, 4);
        sViewsWithIds.put(R.id.phoneNumberText, 5);
        sViewsWithIds.put(R.id.callBtn, 6);
        sViewsWithIds.put(R.id.messageBtn, 7);
        sViewsWithIds.put(R.id.typeSelector, 8);
        sViewsWithIds.put(R.id.typeIcon, 9);
        sViewsWithIds.put(R.id.typeTitle, 10);
        sViewsWithIds.put(R.id.typeMenuIcon, 11);
        sViewsWithIds.put(R.id.contentEdit, 12);
        sViewsWithIds.put(R.id.reminderTimeLayout, 13);
        sViewsWithIds.put(R.id.reminderTimeText, 14);
        sViewsWithIds.put(R.id.saveBtn, 15);
        sViewsWithIds.put(R.id.adContainer, 16);
        sViewsWithIds.put(R.id.adLoading, 17);
    }
    // views
    public final android.widget.FrameLayout adContainer;
    public final android.widget.ProgressBar adLoading;
    public final android.widget.TextView callBtn;
    public final android.widget.ImageView closeBtn;
    public final android.widget.ImageView contactAvatar;
    public final android.widget.TextView contactName;
    public final android.widget.EditText contentEdit;
    public final android.widget.TextView messageBtn;
    public final android.widget.TextView phoneNumberText;
    public final android.widget.LinearLayout reminderTimeLayout;
    public final android.widget.TextView reminderTimeText;
    /**
     * Kept private; callers reach the root through getRoot.
     */
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.Button saveBtn;
    public final android.widget.ImageView settingsBtn;
    public final android.widget.ImageView typeIcon;
    public final android.widget.ImageView typeMenuIcon;
    public final android.widget.LinearLayout typeSelector;
    public final android.widget.TextView typeTitle;
    // state
    private long mDirtyFlags = -1;
    public ActivityCallReceiveBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local field observers, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        // Each index must match its put call above, or the cast fails or picks the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // Fields follow name order, not slot order; e.g. adContainer is slot 16 and closeBtn slot
        // 1.
        this.adContainer = (android.widget.FrameLayout) bindings[16];
        this.adLoading = (android.widget.ProgressBar) bindings[17];
        this.callBtn = (android.widget.TextView) bindings[6];
        this.closeBtn = (android.widget.ImageView) bindings[1];
        this.contactAvatar = (android.widget.ImageView) bindings[3];
        this.contactName = (android.widget.TextView) bindings[4];
        this.contentEdit = (android.widget.EditText) bindings[12];
        this.messageBtn = (android.widget.TextView) bindings[7];
        this.phoneNumberText = (android.widget.TextView) bindings[5];
        this.reminderTimeLayout = (android.widget.LinearLayout) bindings[13];
        this.reminderTimeText = (android.widget.TextView) bindings[14];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, before setRootTag attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        this.saveBtn = (android.widget.Button) bindings[15];
        this.settingsBtn = (android.widget.ImageView) bindings[2];
        this.typeIcon = (android.widget.ImageView) bindings[9];
        this.typeMenuIcon = (android.widget.ImageView) bindings[11];
        this.typeSelector = (android.widget.LinearLayout) bindings[8];
        this.typeTitle = (android.widget.TextView) bindings[10];
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Every access to mDirtyFlags locks this, so a read never interleaves with a reset or an
        // invalidateAll.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is reported as unknown.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under the lock is the whole pass, after which
        // hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * The constructor clears the layout tag, so calling bind a second time on an already bound
     * view fails this check.
     */
    public static ActivityCallReceiveBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws instead of binding the wrong layout.
        if (!"layout/activity_call_receive_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCallReceiveBinding(bindingComponent, view);
    }
}
