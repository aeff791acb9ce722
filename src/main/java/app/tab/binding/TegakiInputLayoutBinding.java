/*
 * Binds a LinearLayout panel whose one required child is a DictionaryTabTegakiInputLayout, found
 * by ID in bind. It has no inflate method and is created from an existing view, for example the
 * bottom sheet passed in by JyukugoMultiFragmentBinding.
 */
package app.tab.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.dictionary.tab.R;
import jp.co.valmera.dictionary.tab.view.DictionaryTabTegakiInputLayout;

/**
 * 手書き辞典パネルレイアウト
 */
public final class TegakiInputLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DictionaryTabTegakiInputLayout tegakiInputLayout;

    private TegakiInputLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull DictionaryTabTegakiInputLayout tegakiInputLayout) {
        this.rootView = rootView;
        this.tegakiInputLayout = tegakiInputLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TegakiInputLayoutBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so the code after it can read it; with a single
        // lookup, a failure can only name R.id.tegakiInputLayout.
        int id;
        missingId: {
            id = R.id.tegakiInputLayout;
            DictionaryTabTegakiInputLayout tegakiInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (tegakiInputLayout == null) {
                break missingId;
            }

            // The root must be a LinearLayout or the cast throws ClassCastException.
            return new TegakiInputLayoutBinding((LinearLayout) rootView, tegakiInputLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
