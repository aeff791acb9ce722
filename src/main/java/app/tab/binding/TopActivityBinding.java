/*
 * Binds R.layout.dictionary_tab_activity_top, rooted in a CoordinatorLayout, to its banner
 * container, a Material TabLayout, the toolbar and a ViewPager2. inflate creates the tree,
 * optionally attaches it to a parent, and hands it to bind, which looks up the four views in
 * order. bind either returns a binding whose fields all sit inside getRoot's tree or throws for
 * the first id not found. Nothing here connects the tab layout to the pager.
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

import com.google.android.material.tabs.TabLayout;

import jp.co.valmera.dictionary.tab.R;
import jp.co.valmera.dictionary.tab.view.DictionaryTabToolbar;

public final class TopActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final DictionaryTabToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private TopActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bannerLayout, @NonNull TabLayout tabLayout,
      @NonNull DictionaryTabToolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is unattached and has no layout parameters supplied
    // by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached even when attaching is requested; the manual addView below keeps this
    // method's result rooted at the layout rather than the parent, and throws NullPointerException
    // if the parent is null.
    View root = inflater.inflate(R.layout.dictionary_tab_activity_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the error path reads after a break.
    int id;
    missingId: {
      id = R.id.bannerLayout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DictionaryTabToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TopActivityBinding((CoordinatorLayout) rootView, bannerLayout, tabLayout, toolbar,
          viewPager);
    }
    // Example: with bannerLayout and tabLayout present but toolbar missing, the block exits at the
    // third lookup, viewPager is never searched, and the message names R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
