/*
 * Binds a section-header cell whose LinearLayout root holds two text views, a count and a title,
 * found by ID beneath the given root. Instances exist only through bind, which either returns all
 * references non-null or throws.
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
public final class CharacterTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView characterCountTextView;

    @NonNull
    public final AppCompatTextView titleTextView;

    private CharacterTitleBinding(@NonNull LinearLayout rootView,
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
    public static CharacterTitleBinding bind(@NonNull View rootView) {
        // Lookups run count first, then title; id keeps whichever ID was being tried when the
        // break fires, so only the first missing view is reported.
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

            return new CharacterTitleBinding((LinearLayout) rootView, characterCountTextView,
                    titleTextView);
        }
        // getResourceName turns the integer ID into its full resource name so the exception text
        // is readable; it throws Resources.NotFoundException if these resources do not know the
        // ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
