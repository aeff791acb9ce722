/*
 * Creates the typed view references for a CoordinatorLayout screen holding a bottom sheet, an
 * input layout, a list view and a switching button. The bottom sheet view is wrapped by
 * TegakiInputLayoutBinding.bind, so this binding reaches the sheet's inner input layout through a
 * nested binding. Callers either inflate the layout here or pass an existing root to bind, and
 * both paths share the same checks.
 */
package app.tab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.appkit.view.AppkitImageButton;
import jp.co.valmera.dictionary.tab.R;
import jp.co.valmera.dictionary.tab.view.DictionaryTabInputLayout;
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView;

/**
 * 同時辞典（熟語）レイアウト
 */
public final class JyukugoMultiFragmentBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TegakiInputLayoutBinding bottomSheet;

    @NonNull
    public final DictionaryTabInputLayout inputLayout;

    @NonNull
    public final DictionaryTabListView listView;

    @NonNull
    public final AppkitImageButton switchingButton;

    private JyukugoMultiFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TegakiInputLayoutBinding bottomSheet,
            @NonNull DictionaryTabInputLayout inputLayout,
            @NonNull DictionaryTabListView listView, @NonNull AppkitImageButton switchingButton) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.inputLayout = inputLayout;
        this.listView = listView;
        this.switchingButton = switchingButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JyukugoMultiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Single-argument form with no parent and no attaching, so the caller must add getRoot()
        // to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JyukugoMultiFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent only for layout parameters; the root is added afterwards when
        // attachToParent is set, which then needs parent to be non-null.
        View root = inflater.inflate(R.layout.dictionary_tab_fragment_jyukugo_multi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JyukugoMultiFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup below reassigns id before searching, so a break always reports the view that
        // was just missing; the order is bottomSheet, inputLayout, listView, switchingButton.
        missingId: {
            id = R.id.bottomSheet;
            View bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }
            // Throws from inside the nested bind if the sheet lacks its own tegakiInputLayout, so
            // that ID is named instead of one of this layout's IDs.
            TegakiInputLayoutBinding binding_bottomSheet = TegakiInputLayoutBinding.bind(bottomSheet);

            id = R.id.inputLayout;
            DictionaryTabInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.listView;
            DictionaryTabListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.switchingButton;
            AppkitImageButton switchingButton = ViewBindings.findChildViewById(rootView, id);
            if (switchingButton == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a CoordinatorLayout.
            return new JyukugoMultiFragmentBinding((CoordinatorLayout) rootView,
                    binding_bottomSheet, inputLayout, listView, switchingButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
