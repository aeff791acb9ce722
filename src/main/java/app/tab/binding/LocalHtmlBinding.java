/*
 * Binds R.layout.dictionary_tab_activity_local_html, a CoordinatorLayout holding a toolbar and a
 * WebView, to typed fields. inflate builds the tree, and bind checks that both views are present
 * before constructing the binding. Otherwise bind throws with the missing id's name.
 */
package app.tab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.dictionary.tab.R;
import jp.co.valmera.dictionary.tab.view.DictionaryTabToolbar;

public final class LocalHtmlBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DictionaryTabToolbar toolbar;

  /**
   * The field is named webView but bind looks it up under R.id.webview, so the layout must keep
   * that exact id for the lookup to succeed.
   */
  @NonNull
  public final WebView webView;

  private LocalHtmlBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DictionaryTabToolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the attach branch is skipped and the root stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and attached by hand below only on request, so the result is always the
    // layout's root; attaching with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dictionary_tab_activity_local_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalHtmlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      DictionaryTabToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new LocalHtmlBinding((CoordinatorLayout) rootView, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
