package androidx.databinding;

/**
 * What the data-binding compiler generates for an app whose layouts use no binding adapters: an
 * empty component interface that the binding classes take and hand on.
 */
public interface DataBindingComponent {
}
