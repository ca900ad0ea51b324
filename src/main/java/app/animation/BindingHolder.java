/*
 * Base class that keeps a view group root and gives subclasses a typed lookup of its child views
 * by resource id.
 */
package app.animation;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import java.util.Objects;

public abstract class BindingHolder<T extends ViewGroup> {

    public final T root;

    public BindingHolder(T root) {
        this.root = root;
    }

    @NonNull
    public final <TV extends View> TV findView(@IdRes int resId) {
        // A missing id throws NullPointerException with "View is null". The cast to TV is
        // unchecked, so a wrong view type fails only where the result is used.
        return (TV) Objects.requireNonNull(root.findViewById(resId), "View is null");
    }
}
