/*
 * Inflates or binds a panel whose RelativeLayout root holds an AppkitTegakiLayout, a
 * tegakiAreaLayout, two RecyclerViews, three image buttons and a plain View. inflate takes a
 * parent and an attach flag and then delegates to bind, which resolves the eight children in
 * alphabetical order of their field names and throws at the first missing one. There is no
 * single-argument inflate, so a caller always states a parent choice.
 */
package app.tab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.appkit.tegaki.view.AppkitTegakiLayout;
import jp.co.valmera.appkit.view.AppkitImageButton;
import jp.co.valmera.dictionary.tab.R;

/**
 * パネルのレイアウト
 */
public final class TegakiInputPanelBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppkitImageButton backSpaceButton;

    @NonNull
    public final AppkitImageButton deleteButton;

    @NonNull
    public final RecyclerView horizontalRecyclerView;

    /**
     * Typed as plain View, so any View subclass with this ID satisfies the lookup.
     */
    @NonNull
    public final View lineView;

    @NonNull
    public final AppkitImageButton moreButton;

    @NonNull
    public final LinearLayout tegakiAreaLayout;

    @NonNull
    public final AppkitTegakiLayout tegakiLayout;

    @NonNull
    public final RecyclerView verticalRecyclerView;

    /**
     * Private; parameters are in the same order as the lookups in bind.
     */
    private TegakiInputPanelBinding(@NonNull RelativeLayout rootView,
            @NonNull AppkitImageButton backSpaceButton, @NonNull AppkitImageButton deleteButton,
            @NonNull RecyclerView horizontalRecyclerView, @NonNull View lineView,
            @NonNull AppkitImageButton moreButton, @NonNull LinearLayout tegakiAreaLayout,
            @NonNull AppkitTegakiLayout tegakiLayout, @NonNull RecyclerView verticalRecyclerView) {
        this.rootView = rootView;
        this.backSpaceButton = backSpaceButton;
        this.deleteButton = deleteButton;
        this.horizontalRecyclerView = horizontalRecyclerView;
        this.lineView = lineView;
        this.moreButton = moreButton;
        this.tegakiAreaLayout = tegakiAreaLayout;
        this.tegakiLayout = tegakiLayout;
        this.verticalRecyclerView = verticalRecyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TegakiInputPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attach false gives the root layout parameters from parent
        // while leaving it detached; the explicit addView below then attaches it at most once, and
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dictionary_tab_layout_tegaki_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TegakiInputPanelBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; for example, if the first four views are found
        // but moreButton is not, the break leaves id at R.id.moreButton and only that name reaches
        // the message.
        int id;
        missingId: {
            id = R.id.backSpaceButton;
            AppkitImageButton backSpaceButton = ViewBindings.findChildViewById(rootView, id);
            if (backSpaceButton == null) {
                break missingId;
            }

            id = R.id.deleteButton;
            AppkitImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.horizontalRecyclerView;
            // The two RecyclerViews share a type and are told apart only by their IDs, so swapping
            // those IDs in the layout would still bind without error.
            RecyclerView horizontalRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (horizontalRecyclerView == null) {
                break missingId;
            }

            id = R.id.lineView;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.moreButton;
            AppkitImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.tegakiAreaLayout;
            LinearLayout tegakiAreaLayout = ViewBindings.findChildViewById(rootView, id);
            if (tegakiAreaLayout == null) {
                break missingId;
            }

            id = R.id.tegakiLayout;
            // tegakiLayout is checked after tegakiAreaLayout, so if both are absent the exception
            // names tegakiAreaLayout.
            AppkitTegakiLayout tegakiLayout = ViewBindings.findChildViewById(rootView, id);
            if (tegakiLayout == null) {
                break missingId;
            }

            id = R.id.verticalRecyclerView;
            RecyclerView verticalRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (verticalRecyclerView == null) {
                break missingId;
            }

            // Throws ClassCastException here if the root is not a RelativeLayout, even though all
            // eight children were found.
            return new TegakiInputPanelBinding((RelativeLayout) rootView, backSpaceButton,
                    deleteButton, horizontalRecyclerView, lineView, moreButton, tegakiAreaLayout,
                    tegakiLayout, verticalRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
