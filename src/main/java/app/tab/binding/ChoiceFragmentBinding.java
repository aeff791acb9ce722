/*
 * Inflates or binds a screen whose CoordinatorLayout root holds a bottom sheet, a list view and a
 * switching button. The bottom sheet is itself handed to ModeCollectionsBinding.bind, so its
 * nested views are resolved inside that sheet and exposed as a child binding. inflate always ends
 * in bind, which returns a fully populated instance or throws naming the missing ID.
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
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView;

/**
 * 選択検索レイアウト
 */
public final class ChoiceFragmentBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ModeCollectionsBinding bottomSheet;

    @NonNull
    public final DictionaryTabListView listView;

    @NonNull
    public final AppkitImageButton switchingButton;

    private ChoiceFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ModeCollectionsBinding bottomSheet, @NonNull DictionaryTabListView listView,
            @NonNull AppkitImageButton switchingButton) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.listView = listView;
        this.switchingButton = switchingButton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout parameters from a parent are not applied
        // and the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChoiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but false lets the root get layout parameters from the parent without
        // being added; attaching is done by hand below, and attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.dictionary_tab_fragment_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChoiceFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottomSheet;
            View bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }
            // Any ID missing inside the bottom sheet makes this nested bind throw with that inner
            // ID, before listView or switchingButton is checked.
            ModeCollectionsBinding binding_bottomSheet = ModeCollectionsBinding.bind(bottomSheet);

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

            return new ChoiceFragmentBinding((CoordinatorLayout) rootView, binding_bottomSheet,
                    listView, switchingButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
