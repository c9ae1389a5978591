// Stands in for androidx.databinding.DataBinderMapper of the data-binding runtime (not served): maps a
// layout id to the binding generated for it (getDataBinder with one root view or with several).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /**
     * Unlike the library's, takes no DataBindingComponent as first argument.
     */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(View[] views, int layoutId);

    /** Mappers of the modules this one depends on; asked for the layouts this one does not know. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
