/*
 * Wraps the tutorial layout and exposes its close button, toolbar, web container and web view.
 * inflate creates the tree from dictionary_tutorial and hands it to bind. bind looks up the four
 * views in order and returns a binding only when all of them exist. A missing view ends the lookup
 * early and is reported by its resource name in a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.mivivia.dictionary.R;

/**
 * Binds dictionary_tutorial: the tutorial page sized inside webContainer.
 */
public final class DictionaryTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout webContainer;

  /**
   * The binding only holds this reference; loading content and any settings are left to the
   * caller.
   */
  @NonNull
  public final WebView webView;

  private DictionaryTutorialBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton, @NonNull Toolbar toolbar, @NonNull FrameLayout webContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.toolbar = toolbar;
    this.webContainer = webContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DictionaryTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DictionaryTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the attach flag is applied by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dictionary_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DictionaryTutorialBinding bind(@NonNull View rootView) {
    // Records the id being searched, so the error after the block names the view not found, e.g.
    // webView when the other three were found.
    int id;
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webContainer;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The top element must be a LinearLayout for this cast to succeed.
      return new DictionaryTutorialBinding((LinearLayout) rootView, closeButton, toolbar, webContainer, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
