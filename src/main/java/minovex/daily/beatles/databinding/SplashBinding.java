/*
 * Holds typed references to the splash layout's nine id'd views and its root, all filled from a
 * single mapBindings pass in the constructor. The layout binds no variables and watches no fields,
 * so setVariable and onFieldChange always return false and executeBindings only clears the dirty
 * flags. Dirty state lives in mDirtyFlags, read and written under the instance lock. The static
 * bind method checks the root's layout tag before it constructs a binding.
 */
package minovex.daily.beatles.databinding;

import android.view.View;

import reminder.alarm.clock.todo.task.R;

/**
 * Binding for the "layout/activity_splash_0" layout, with view references only.
 */
public class SplashBinding extends android.databinding.ViewDataBinding {

    /**
     * The layout includes no other layouts, so mapBindings gets nothing to expand.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; the constructor reads the
     * views back by these slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so 9 id slots plus the root give the 10 passed to mapBindings(...).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.first_page_image, 2);
        sViewsWithIds.put(R.id.second_page_image, 3);
        sViewsWithIds.put(R.id.first_page_text, 4);
        sViewsWithIds.put(R.id.second_page_text, 5);
        sViewsWithIds.put(R.id.upper_touch_area, 6);
        sViewsWithIds.put(R.id.lower_touch_area, 7);
        sViewsWithIds.put(R.id.next_button, 8);
        sViewsWithIds.put(R.id.start_button, 9);
    }
    // views
    public final android.widget.ImageView firstPageImage;
    public final android.widget.TextView firstPageText;
    public final android.view.View lowerTouchArea;
    public final android.widget.Button nextButton;
    /**
     * The root FrameLayout from slot 0; it has no id in sViewsWithIds, so it stays private.
     */
    private final android.widget.FrameLayout rootLayout;
    public final android.widget.ImageView secondPageImage;
    public final android.widget.TextView secondPageText;
    public final android.widget.Button startButton;
    public final android.view.View upperTouchArea;
    public final android.support.v4.view.ViewPager viewPager;
    // state
    private long mDirtyFlags = -1;
    public SplashBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0);
        // Each index must match its put call above, or the cast fails or picks the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.firstPageImage = (android.widget.ImageView) bindings[2];
        this.firstPageText = (android.widget.TextView) bindings[4];
        this.lowerTouchArea = (android.view.View) bindings[7];
        this.nextButton = (android.widget.Button) bindings[8];
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the layout-name tag that bind() checked once the views have been mapped.
        this.rootLayout.setTag(null);
        this.secondPageImage = (android.widget.ImageView) bindings[3];
        this.secondPageText = (android.widget.TextView) bindings[5];
        this.startButton = (android.widget.Button) bindings[9];
        this.upperTouchArea = (android.view.View) bindings[6];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[1];
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules its first, empty, binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Flags start at -1, so this is true from construction until executeBindings sets them
            // to 0.
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because no variables exist to track separately.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound; clearing the flags is all that makes hasPendingBindings turn
            // false.
            mDirtyFlags = 0;
        }
    }
    public static SplashBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing or different tag throws instead of binding the wrong layout.
        if (!"layout/activity_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SplashBinding(bindingComponent, view);
    }
}
