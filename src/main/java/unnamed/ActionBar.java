/*
 * An abstract action-bar type whose one-letter methods stand as declared. A subclass supplies the
 * abstract methods, while the others have do-nothing bodies that return false or null. The nested
 * LayoutParams adds a gravity to margin params, read from the ActionBarLayout style attributes
 * when they are inflated from XML. Tab and the menu-visibility listener are nested contracts for
 * subclasses and callers to implement.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.R;
import androidx.appcompat.view.ActionMode;

/**
 * The methods with bodies are no-op defaults that return false or null. Subclasses must supply
 * every abstract method.
 */
public abstract class ActionBar {
    public boolean f() {
        return false;
    }

    public abstract boolean g();

    public abstract void h(boolean enabled);

    public abstract int i();

    public abstract Context getThemedContext();

    public boolean k() {
        return false;
    }

    public void onConfigurationChanged(Configuration configuration) {}

    public void m() {}

    /**
     * Every subclass must handle shortcut keys itself, whereas onMenuKeyEvent defaults to not
     * consuming the event.
     */
    public abstract boolean onKeyShortcut(int keyCode, KeyEvent event);

    public boolean onMenuKeyEvent(KeyEvent event) {
        return false;
    }

    public boolean p() {
        return false;
    }

    public abstract void q(boolean enabled);

    public abstract void r(boolean enabled);

    public abstract void s(int value);

    public abstract void t(Drawable drawable);

    public abstract void u(boolean enabled);

    public abstract void v(boolean enabled);

    public abstract void w(int value);

    public abstract void x(CharSequence text);

    public abstract void y(CharSequence text);

    /**
     * By default no object is created for the callback, and callers receive null.
     */
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return null;
    }

    /**
     * Margin layout params that also carry a gravity value.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * Starts as NO_GRAVITY; each constructor then sets this value or leaves it as it is.
         */
        public int gravity = Gravity.NO_GRAVITY;

        public LayoutParams(int width, int height) {
            super(width, height);
            // Params built in code default to vertically centred at the start edge, unlike params
            // inflated from XML without the attribute.
            gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ActionBarLayout);
            // Falls back to no gravity when the attribute is not set.
            gravity = array.getInt(R.styleable.ActionBarLayout_android_layout_gravity, Gravity.NO_GRAVITY);
            // The TypedArray must be recycled once the value is read; it is not used again.
            array.recycle();
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            // Copying from generic params keeps width and height only; gravity stays NO_GRAVITY.
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            // A copy from another instance of this type keeps its gravity.
            gravity = source.gravity;
        }
    }

    @Deprecated
    public abstract static class Tab {
        public abstract CharSequence a();

        public abstract View getCustomView();

        public abstract Drawable getIcon();

        public abstract CharSequence d();

        public abstract void select();
    }

    public interface OnMenuVisibilityListener {
        void onMenuVisibilityChanged(boolean isVisible);
    }
}
