/*
 * Context wrapper that layers its own theme, resources and layout inflater over a base context,
 * creating each lazily and caching it in a field. getTheme falls back to AppCompat Light when no
 * theme resource is set, and initTheme then copies the base theme and applies that style.
 * getSystemService returns an inflater cloned into this wrapper, so inflated views resolve
 * attributes against it.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;

public class ThemedContextWrapper extends ContextWrapper {

    public int themeResId;
    public Resources.Theme theme;
    public Resources resources;
    public LayoutInflater layoutInflater;
    public Configuration configuration;

    public ThemedContextWrapper() {
        super(null);
    }

    public ThemedContextWrapper(Context base, int themeRes) {
        super(base);
        themeResId = themeRes;
    }

    public ThemedContextWrapper(Context base, Resources.Theme theme) {
        super(base);
        this.theme = theme;
    }

    /**
     * Resources are built once and cached; a non-null configuration makes them come from a
     * configuration context instead of the base context.
     */
    public final Resources initResources() {
        if (resources == null) {
            if (configuration == null) {
                resources = super.getResources();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                resources = createConfigurationContext(configuration).getResources();
            }
        }
        return resources;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public int getThemeResId() {
        return themeResId;
    }

    public final void initTheme() {
        // Only a fresh theme copies the base context's theme; a later call keeps the existing
        // theme and applies the style on top with force set.
        final boolean first = theme == null;
        if (first) {
            theme = getResources().newTheme();
            Resources.Theme th = getBaseContext().getTheme();
            if (th != null) {
                theme.setTo(th);
            }
        }
        applyTheme(theme, themeResId, first);
    }

    public void applyTheme(Resources.Theme theme, int themeResId, boolean first) {
        theme.applyStyle(themeResId, true);
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public Resources getResources() {
        return initResources();
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            if (layoutInflater == null) {
                // Cloning into this wrapper makes inflated views use its theme, and the clone is
                // cached for later requests.
                layoutInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return layoutInflater;
        }
        return getBaseContext().getSystemService(name);
    }

    @Override
    public Resources.Theme getTheme() {
        if (theme != null) {
            return theme;
        }
        if (themeResId == 0) {
            themeResId = androidx.appcompat.R.style.Theme_AppCompat_Light;
        }
        initTheme();
        return theme;
    }

    @Override
    public void setTheme(int resId) {
        // The style is reapplied only when the id changes, so repeated calls with the same id do
        // nothing.
        if (themeResId != resId) {
            themeResId = resId;
            initTheme();
        }
    }
}
