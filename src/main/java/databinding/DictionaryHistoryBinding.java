/*
 * Wraps the history screen's layout and exposes its toolbar, list, empty view and banner container
 * as typed fields. inflate builds the tree from dictionary_history and passes it to bind. bind
 * finds the four views in a fixed order and builds the binding only when every one is present. The
 * first id it does not find is turned into its resource name and thrown, so a layout that drops or
 * renames one of these views fails in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.mivivia.dictionary.R;

/**
 * Binds dictionary_history: the history list (a ListView, for its BaseAdapter), its empty view and the banner.
 */
public final class DictionaryHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final TextView emptyView;

  /**
   * Although named recyclerView, this field and the view it is looked up as are a ListView, and
   * code using it must treat it as one.
   */
  @NonNull
  public final ListView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private DictionaryHistoryBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bannerLayout, @NonNull TextView emptyView, @NonNull ListView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DictionaryHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DictionaryHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only gives the root layout params for that container; attachToParent is
    // honoured by addView below, so parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.dictionary_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DictionaryHistoryBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; the order bannerLayout, emptyView, recyclerView, toolbar
    // decides which id the error names when several are missing.
    int id;
    missingId: {
      id = R.id.bannerLayout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      ListView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new DictionaryHistoryBinding((LinearLayout) rootView, bannerLayout, emptyView, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
