package android.databinding;

/**
 * The data binding compiler's generated component. The app's bindings use no instance binding
 * adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
