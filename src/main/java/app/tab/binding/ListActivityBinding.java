/*
 * Binds R.layout.dictionary_tab_activity_list, rooted in a CoordinatorLayout, to typed fields for
 * its banner container, list view and toolbar. The one-argument inflate builds the tree with no
 * parent, while the three-argument form may attach it to one. Both end in bind, which finds the
 * three views in order and throws naming the first absent one.
 */
package app.tab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.dictionary.tab.R;
import jp.co.valmera.dictionary.tab.view.DictionaryTabListView;
import jp.co.valmera.dictionary.tab.view.DictionaryTabToolbar;

public final class ListActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final DictionaryTabListView listView;

  @NonNull
  public final DictionaryTabToolbar toolbar;

  private ListActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bannerLayout, @NonNull DictionaryTabListView listView,
      @NonNull DictionaryTabToolbar toolbar) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.listView = listView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from a parent and
    // the addView branch is never taken, so this overload cannot fail there.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dictionary_tab_activity_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root built elsewhere, as long as it is a CoordinatorLayout holding views with
   * these three ids of the expected types; otherwise it throws.
   */
  @NonNull
  public static ListActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerLayout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.listView;
      DictionaryTabListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DictionaryTabToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ListActivityBinding((CoordinatorLayout) rootView, bannerLayout, listView, toolbar);
    }
    // The id still set here is the one whose lookup failed. For example, with the toolbar missing
    // it is R.id.toolbar, after bannerLayout and listView were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
