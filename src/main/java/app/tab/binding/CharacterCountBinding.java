/*
 * Wraps an already inflated collection-cell view whose root is a LinearLayout, looking up a text
 * view and an image view by ID once in bind and keeping them in final fields. Only bind creates
 * instances, so callers inflate the layout themselves and pass its root in.
 */
package app.tab.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.dictionary.tab.R;

/**
 * コレクションセルのレイアウト(文字数あり)
 */
public final class CharacterCountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView characterCountTextView;

    @NonNull
    public final AppCompatImageView characterImageView;

    private CharacterCountBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView characterCountTextView,
            @NonNull AppCompatImageView characterImageView) {
        this.rootView = rootView;
        this.characterCountTextView = characterCountTextView;
        this.characterImageView = characterImageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CharacterCountBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up; when a lookup fails, the break leaves it set to that ID,
        // so the message names the first missing view. For example, if the text view is found but
        // the image view is not, the name ends in id/characterImageView.
        int id;
        missingId: {
            id = R.id.characterCountTextView;
            AppCompatTextView characterCountTextView = ViewBindings.findChildViewById(rootView, id);
            if (characterCountTextView == null) {
                break missingId;
            }

            id = R.id.characterImageView;
            AppCompatImageView characterImageView = ViewBindings.findChildViewById(rootView, id);
            if (characterImageView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new CharacterCountBinding((LinearLayout) rootView, characterCountTextView,
                    characterImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
