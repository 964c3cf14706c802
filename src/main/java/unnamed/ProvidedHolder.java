/*
 * Stores a Context and its HolderDefaults in final fields set once by the constructor, both kept
 * as given.
 */
package unnamed;

import android.content.Context;

/**
 * Holds a context and the settings it is used with.
 */
public final class ProvidedHolder<T> {

    public final Context context;

    public final HolderDefaults defaults;

    public ProvidedHolder(Context context, HolderDefaults defaults) {
        this.context = context;
        this.defaults = defaults;
    }
}
