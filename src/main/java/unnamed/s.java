package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.R;
import androidx.appcompat.view.ActionMode;

/**
 * The methods with bodies are no-op defaults that return false or null. Subclasses must supply
 * every abstract method.
 */
public abstract class s {
    public boolean f() {
        return false;
    }

    public abstract boolean g();

    public abstract void h(boolean enabled);

    public abstract int i();

    public abstract Context j();

    public boolean k() {
        return false;
    }

    public void l(Configuration configuration) {}

    public void m() {}

    public abstract boolean n(int keyCode, KeyEvent event);

    public boolean o(KeyEvent event) {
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
    public ActionMode z(ActionMode.Callback callback) {
        return null;
    }

    /**
     * Margin layout params that also carry a gravity value in field a.
     */
    public static class a extends ViewGroup.MarginLayoutParams {
        public int a = 0;

        public a(int width, int height) {
            super(width, height);
            // Centered vertically, aligned to the start edge.
            a = 8388627;
        }

        public a(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ActionBarLayout);
            // Falls back to 0, meaning no gravity, when the attribute is not set.
            a = array.getInt(R.styleable.ActionBarLayout_android_layout_gravity, 0);
            array.recycle();
        }

        public a(ViewGroup.LayoutParams source) {
            // Copying from generic params keeps width and height only; gravity stays 0.
            super(source);
        }

        public a(a source) {
            super(source);
            // A copy from another instance of this type keeps its gravity.
            a = source.a;
        }
    }

    @Deprecated
    public abstract static class c {
        public abstract CharSequence a();

        public abstract View b();

        public abstract Drawable c();

        public abstract CharSequence d();

        public abstract void e();
    }

    public interface b {
        void a(boolean enabled);
    }
}
