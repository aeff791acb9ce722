/*
 * Binds a cell view whose root is a FrameLayout holding a single title text view, resolving it
 * once in bind.
 */
package app.tab.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.dictionary.tab.R;

/**
 * コレクションセルのレイアウト(文字数なし)
 */
public final class TitleBinding implements ViewBinding {
    /**
     * Narrowed to FrameLayout, so getRoot hands callers that type without a cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView titleTextView;

    private TitleBinding(@NonNull FrameLayout rootView,
            @NonNull AppCompatTextView titleTextView) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBinding bind(@NonNull View rootView) {
        // Only one ID is checked, so a failure always reports R.id.titleTextView, turned into its
        // full resource name by getResourceName.
        int id;
        missingId: {
            id = R.id.titleTextView;
            AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, unlike the LinearLayout roots of the other cell
            // bindings.
            return new TitleBinding((FrameLayout) rootView, titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
