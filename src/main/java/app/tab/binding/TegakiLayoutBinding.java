/*
 * Binds a LinearLayout view whose only required child is an AppkitTegakiLayout, with bind as the
 * sole way to create an instance. KanjiMultiFragmentBinding uses it to wrap its bottom-sheet view.
 */
package app.tab.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.appkit.tegaki.view.AppkitTegakiLayout;
import jp.co.valmera.dictionary.tab.R;

/**
 * Exposes the checked child as a public final field next to the root returned by getRoot.
 */
public final class TegakiLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppkitTegakiLayout tegakiLayout;

    private TegakiLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull AppkitTegakiLayout tegakiLayout) {
        this.rootView = rootView;
        this.tegakiLayout = tegakiLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TegakiLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tegakiLayout;
            AppkitTegakiLayout tegakiLayout = ViewBindings.findChildViewById(rootView, id);
            if (tegakiLayout == null) {
                break missingId;
            }

            // Reached only when the child exists; a root that is not a LinearLayout still throws
            // ClassCastException on this cast.
            return new TegakiLayoutBinding((LinearLayout) rootView, tegakiLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
