package feedback.ui;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * A page of the feedback dialog: the layout it is inflated from, its view, and a refresh for when
 * the fetched reasons arrive.
 */
public interface FeedbackPage<V extends View> {
    @LayoutRes
    int getLayoutId();

    @NonNull
    V getView();

    void refresh();
}
