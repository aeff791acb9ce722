/*
 * Holds typed references into a CoordinatorLayout screen with a bottom sheet, an input layout, a
 * list view and a switching button, built by inflate or bind. The bottom sheet is bound through
 * TegakiLayoutBinding, which itself requires a tegakiLayout child, so the sheet's
 * AppkitTegakiLayout is reached through that nested binding. inflate funnels into bind, so both
 * creation paths apply the same missing-view checks.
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
 * 同時辞典（漢字）レイアウト
 */
public final class KanjiMultiFragmentBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Nested binding over the bottom sheet view; its getRoot returns that sheet, not this screen's
     * root.
     */
    @NonNull
    public final TegakiLayoutBinding bottomSheet;

    @NonNull
    public final DictionaryTabInputLayout inputLayout;

    @NonNull
    public final DictionaryTabListView listView;

    @NonNull
    public final AppkitImageButton switchingButton;

    private KanjiMultiFragmentBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TegakiLayoutBinding bottomSheet,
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
    public static KanjiMultiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KanjiMultiFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false so inflation never attaches the root itself; attaching
        // happens once below, since adding a view that already has a parent throws
        // IllegalStateException.
        View root = inflater.inflate(R.layout.dictionary_tab_fragment_kanji_multi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KanjiMultiFragmentBinding bind(@NonNull View rootView) {
        // Set before each lookup and read only after a break, so it always names the first absent
        // view in the order bottomSheet, inputLayout, listView, switchingButton.
        int id;
        missingId: {
            id = R.id.bottomSheet;
            View bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }
            // A sheet without its tegakiLayout child throws here, before inputLayout and the
            // remaining views are looked up.
            TegakiLayoutBinding binding_bottomSheet = TegakiLayoutBinding.bind(bottomSheet);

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

            return new KanjiMultiFragmentBinding((CoordinatorLayout) rootView,
                    binding_bottomSheet, inputLayout, listView, switchingButton);
        }
        // Resolves the integer ID to its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
