/*
 * Robolectric tests of two appcompat-style pieces. The first is ActionBar.LayoutParams, which
 * reads layout_gravity from XML and copies gravity only from another ActionBar.LayoutParams. The
 * second is ThemedContextWrapper, which ends up on the light theme when built with id 0, applies
 * themes through applyTheme, and hands out its own cloned LayoutInflater.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.appcompat.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class AppCompatPiecesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private ActionBar.LayoutParams fromXml(boolean gravity) {
        AttributeSetBuilder b = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content");
        // layout_gravity is added only when asked for, so one builder covers the XML case both
        // with and without it.
        AttributeSet set = (gravity ? b.addAttribute(android.R.attr.layout_gravity, "center") : b).build();
        return new ActionBar.LayoutParams(app, set);
    }

    @Test
    public void paramsReadGravityAndKeepItOnlyFromTheirOwnKind() {
        ActionBar.LayoutParams withGravity = fromXml(true);
        assertEquals(Gravity.CENTER, withGravity.gravity);
        // Without layout_gravity in the XML, gravity stays 0, which is Gravity.NO_GRAVITY.
        assertEquals(0, fromXml(false).gravity);
        assertEquals(Gravity.CENTER, new ActionBar.LayoutParams(withGravity).gravity);
        // Built from a plain MarginLayoutParams, there is no gravity to copy, so it stays 0; width
        // 5 is still taken over.
        ActionBar.LayoutParams plain = new ActionBar.LayoutParams(new ViewGroup.MarginLayoutParams(5, 6));
        assertEquals(0, plain.gravity);
        assertEquals(5, plain.width);
    }

    @Test
    public void wrapperDefaultsToLightAppliesThemesOnceAndClonesInflater() {
        int[] applied = {0};
        Context base = new ContextThemeWrapper(app, R.style.Theme_AppCompat);
        ThemedContextWrapper w = new ThemedContextWrapper(base, 0) {
            @Override
            public void applyTheme(Resources.Theme theme, int id, boolean first) {
                // Counts the applyTheme calls. The count is one by the time the light theme has
                // been resolved and set, and exactly one more after a different theme is set.
                applied[0]++;
                super.applyTheme(theme, id, first);
            }
        };
        TypedValue light = new TypedValue();
        w.getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
        assertEquals(R.style.Theme_AppCompat_Light, w.getThemeResId());
        // isLightTheme resolves to a non-zero value even though base carries the dark
        // Theme_AppCompat, so the wrapper really switched to the light theme.
        assertTrue(light.data != 0);
        w.setTheme(R.style.Theme_AppCompat_Light);
        assertEquals(1, applied[0]);
        w.setTheme(R.style.Theme_AppCompat);
        assertEquals(2, applied[0]);

        LayoutInflater inflater = LayoutInflater.from(w);
        assertSame(w, inflater.getContext());
        // The wrapper's inflater is a clone bound to w, not base's inflater. It is also cached, so
        // a second lookup returns the same instance.
        assertNotSame(LayoutInflater.from(base), inflater);
        assertSame(inflater, LayoutInflater.from(w));
    }
}
