/*
 * Binds R.layout.dictionary_tab_activity_top_light to typed final fields. It is a
 * CoordinatorLayout holding a banner container, history and menu buttons, a mode segmented view
 * and a ViewPager2. Callers get it through inflate, which builds and optionally attaches the tree,
 * or through bind for an existing tree. bind resolves the five ids in order, and the private
 * constructor runs only when every view exists. Otherwise the first missing id is reported in a
 * thrown exception.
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
import androidx.viewpager2.widget.ViewPager2;

import jp.co.valmera.appkit.view.AppkitImageButton;
import jp.co.valmera.appkit.view.AppkitSegmentedView;
import jp.co.valmera.dictionary.tab.R;

public final class TopLightActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final AppkitImageButton historyButton;

  @NonNull
  public final AppkitImageButton menuButton;

  @NonNull
  public final AppkitSegmentedView modeSegmentedView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so no instance can exist with a null field; bind is its only caller.
   */
  private TopLightActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bannerLayout, @NonNull AppkitImageButton historyButton,
      @NonNull AppkitImageButton menuButton, @NonNull AppkitSegmentedView modeSegmentedView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.historyButton = historyButton;
    this.menuButton = menuButton;
    this.modeSegmentedView = modeSegmentedView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopLightActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the returned root stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopLightActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching happens below only on request, so the method
    // returns the layout's root either way.
    View root = inflater.inflate(R.layout.dictionary_tab_activity_top_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopLightActivityBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block to the error code and skips the remaining
    // lookups.
    missingId: {
      id = R.id.bannerLayout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.historyButton;
      AppkitImageButton historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.menuButton;
      AppkitImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.modeSegmentedView;
      AppkitSegmentedView modeSegmentedView = ViewBindings.findChildViewById(rootView, id);
      if (modeSegmentedView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The unchecked cast makes a root that is not a CoordinatorLayout fail with
      // ClassCastException rather than the missing-view error.
      return new TopLightActivityBinding((CoordinatorLayout) rootView, bannerLayout, historyButton,
          menuButton, modeSegmentedView, viewPager);
    }
    // Example: if modeSegmentedView is absent, three lookups succeed, id is left at
    // R.id.modeSegmentedView, and getResourceName turns it into the full resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
