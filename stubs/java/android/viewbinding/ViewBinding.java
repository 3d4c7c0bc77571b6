// Replacement for android.viewbinding.ViewBinding (the viewbinding artifact is not served):
// the supertype that data binding 9.5.0's ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
