/*
 * Binds a LinearLayout panel containing a segmented mode control, a mode layout, a FrameLayout
 * container and four DictionaryTabCollectionView instances. bind resolves seven views in
 * alphabetical order of their field names and stops at the first one missing. It has no inflate
 * method and is reached by passing an existing view, as ChoiceFragmentBinding does with its bottom
 * sheet.
 */
package app.tab.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.appkit.view.AppkitSegmentedView;
import jp.co.valmera.dictionary.tab.R;
import jp.co.valmera.dictionary.tab.view.DictionaryTabCollectionView;

/**
 * Instances come only from bind; all seven fields are final and non-null once construction
 * succeeds.
 */
public final class ModeCollectionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DictionaryTabCollectionView bushuCollectionView;

    @NonNull
    public final FrameLayout collectionView;

    @NonNull
    public final DictionaryTabCollectionView gradeCollectionView;

    @NonNull
    public final DictionaryTabCollectionView kankenCollectionView;

    @NonNull
    public final LinearLayout modeLayout;

    @NonNull
    public final AppkitSegmentedView modeSegmentedView;

    @NonNull
    public final DictionaryTabCollectionView strokeCountCollectionView;

    /**
     * Private, so every instance's references have been checked by bind; parameters follow the
     * same alphabetical order as the fields.
     */
    private ModeCollectionsBinding(@NonNull LinearLayout rootView,
            @NonNull DictionaryTabCollectionView bushuCollectionView,
            @NonNull FrameLayout collectionView,
            @NonNull DictionaryTabCollectionView gradeCollectionView,
            @NonNull DictionaryTabCollectionView kankenCollectionView,
            @NonNull LinearLayout modeLayout, @NonNull AppkitSegmentedView modeSegmentedView,
            @NonNull DictionaryTabCollectionView strokeCountCollectionView) {
        this.rootView = rootView;
        this.bushuCollectionView = bushuCollectionView;
        this.collectionView = collectionView;
        this.gradeCollectionView = gradeCollectionView;
        this.kankenCollectionView = kankenCollectionView;
        this.modeLayout = modeLayout;
        this.modeSegmentedView = modeSegmentedView;
        this.strokeCountCollectionView = strokeCountCollectionView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ModeCollectionsBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress: with the first three views present and
        // kankenCollectionView absent, the break leaves id at R.id.kankenCollectionView and the
        // exception names it.
        int id;
        missingId: {
            id = R.id.bushuCollectionView;
            // Searches the descendants of the view passed in, so every ID here must sit inside
            // that view.
            DictionaryTabCollectionView bushuCollectionView = ViewBindings.findChildViewById(rootView, id);
            if (bushuCollectionView == null) {
                break missingId;
            }

            id = R.id.collectionView;
            FrameLayout collectionView = ViewBindings.findChildViewById(rootView, id);
            if (collectionView == null) {
                break missingId;
            }

            id = R.id.gradeCollectionView;
            DictionaryTabCollectionView gradeCollectionView = ViewBindings.findChildViewById(rootView, id);
            if (gradeCollectionView == null) {
                break missingId;
            }

            id = R.id.kankenCollectionView;
            DictionaryTabCollectionView kankenCollectionView = ViewBindings.findChildViewById(rootView, id);
            if (kankenCollectionView == null) {
                break missingId;
            }

            id = R.id.modeLayout;
            LinearLayout modeLayout = ViewBindings.findChildViewById(rootView, id);
            if (modeLayout == null) {
                break missingId;
            }

            id = R.id.modeSegmentedView;
            AppkitSegmentedView modeSegmentedView = ViewBindings.findChildViewById(rootView, id);
            if (modeSegmentedView == null) {
                break missingId;
            }

            id = R.id.strokeCountCollectionView;
            DictionaryTabCollectionView strokeCountCollectionView = ViewBindings.findChildViewById(rootView, id);
            if (strokeCountCollectionView == null) {
                break missingId;
            }

            // The cast requires the passed view to be a LinearLayout; a different root type throws
            // ClassCastException after every lookup has already succeeded.
            return new ModeCollectionsBinding((LinearLayout) rootView, bushuCollectionView,
                    collectionView, gradeCollectionView, kankenCollectionView, modeLayout,
                    modeSegmentedView, strokeCountCollectionView);
        }
        // Builds a readable message from the ID; the thrown type is NullPointerException, so
        // callers catching binding failures must catch that type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
