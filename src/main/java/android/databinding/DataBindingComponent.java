package android.databinding;

/**
 * What the data-binding compiler generates for an app: the component interface every binding
 * takes. The app declares no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
