/*
 * Holds typed references to a row view with a LinearLayout root containing a count text view and a
 * title text view, resolved once by bind. The private constructor means every instance has passed
 * bind's checks, so the public final fields are never null.
 */
package app.tab.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.dictionary.tab.R;

/**
 * コレクションセルのセクションのレイアウト
 */
public final class CharacterTitleRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView characterCountTextView;

    @NonNull
    public final AppCompatTextView titleTextView;

    private CharacterTitleRowBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView characterCountTextView,
            @NonNull AppCompatTextView titleTextView) {
        this.rootView = rootView;
        this.characterCountTextView = characterCountTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CharacterTitleRowBinding bind(@NonNull View rootView) {
        // If the count view is present but the title view is not, id has already moved to
        // R.id.titleTextView when the break runs, and the exception names the title.
        int id;
        missingId: {
            id = R.id.characterCountTextView;
            AppCompatTextView characterCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (characterCountTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is a different layout type, even if both
            // children were found.
            return new CharacterTitleRowBinding((LinearLayout) rootView, characterCountTextView,
                    titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
