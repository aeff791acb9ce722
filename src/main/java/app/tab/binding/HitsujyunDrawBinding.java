/*
 * Holds typed references to the twelve named child views of the hitsujyun_draw layout, whose root
 * is a RelativeLayout, so callers skip repeated id lookups and casts. inflate creates the view
 * tree from R.layout.dictionary_tab_layout_hitsujyun_draw and hands its root to bind. bind
 * resolves every child id in a fixed order. It then either builds the binding through the private
 * constructor or throws an exception naming the first id it could not find. Once built, all fields
 * are final and refer to views inside the tree returned by getRoot.
 */
package app.tab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.appkit.tegaki.view.AppkitTegakiView;
import jp.co.valmera.appkit.view.AppkitImageButton;
import jp.co.valmera.appkit.view.AppkitLocalContentWebView;
import jp.co.valmera.dictionary.tab.R;

public final class HitsujyunDrawBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it is the view that was passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so any view class under this id is accepted and its assignment
   * cannot fail with ClassCastException.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final AppkitImageButton clearButton;

  @NonNull
  public final AppkitImageButton copyButton;

  @NonNull
  public final AppkitTegakiView drawingView;

  @NonNull
  public final LinearLayout numberLayout;

  @NonNull
  public final HorizontalScrollView numberScrollView;

  @NonNull
  public final AppkitImageButton numberSwitchButton;

  @NonNull
  public final RelativeLayout optionLayout;

  @NonNull
  public final AppkitImageButton playButton;

  @NonNull
  public final AppkitImageButton replayButton;

  @NonNull
  public final AppkitImageButton strokeSwitchButton;

  @NonNull
  public final AppkitLocalContentWebView webView;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned a non-null view.
   */
  private HitsujyunDrawBinding(@NonNull RelativeLayout rootView, @NonNull View centerView,
      @NonNull AppkitImageButton clearButton, @NonNull AppkitImageButton copyButton,
      @NonNull AppkitTegakiView drawingView, @NonNull LinearLayout numberLayout,
      @NonNull HorizontalScrollView numberScrollView,
      @NonNull AppkitImageButton numberSwitchButton, @NonNull RelativeLayout optionLayout,
      @NonNull AppkitImageButton playButton, @NonNull AppkitImageButton replayButton,
      @NonNull AppkitImageButton strokeSwitchButton, @NonNull AppkitLocalContentWebView webView) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.clearButton = clearButton;
    this.copyButton = copyButton;
    this.drawingView = drawingView;
    this.numberLayout = numberLayout;
    this.numberScrollView = numberScrollView;
    this.numberSwitchButton = numberSwitchButton;
    this.optionLayout = optionLayout;
    this.playButton = playButton;
    this.replayButton = replayButton;
    this.strokeSwitchButton = strokeSwitchButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HitsujyunDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when the caller asked to attach, so the parent only supplies layout
    // parameters and the result is the layout's root, not the parent. The root is then added by
    // hand below; with attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dictionary_tab_layout_hitsujyun_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws while the root already sits in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static HitsujyunDrawBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a failed lookup breaks out of the block it still holds the
    // id of the view that was not found.
    int id;
    // The labeled block is the single exit for failures: each null result breaks to the error code
    // after it, and only full success returns from inside.
    missingId: {
      id = R.id.centerView;
      // Each lookup's result is assigned to the declared type without a check, so a view of
      // another class under the same id fails with ClassCastException instead of the missing-view
      // error.
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.clearButton;
      AppkitImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.copyButton;
      AppkitImageButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.drawingView;
      AppkitTegakiView drawingView = ViewBindings.findChildViewById(rootView, id);
      if (drawingView == null) {
        break missingId;
      }

      id = R.id.numberLayout;
      LinearLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.numberScrollView;
      HorizontalScrollView numberScrollView = ViewBindings.findChildViewById(rootView, id);
      if (numberScrollView == null) {
        break missingId;
      }

      id = R.id.numberSwitchButton;
      AppkitImageButton numberSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (numberSwitchButton == null) {
        break missingId;
      }

      id = R.id.optionLayout;
      RelativeLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.playButton;
      AppkitImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.replayButton;
      AppkitImageButton replayButton = ViewBindings.findChildViewById(rootView, id);
      if (replayButton == null) {
        break missingId;
      }

      id = R.id.strokeSwitchButton;
      AppkitImageButton strokeSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (strokeSwitchButton == null) {
        break missingId;
      }

      id = R.id.webView;
      AppkitLocalContentWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The lookups above never check the root's own type. A root that is not a RelativeLayout fails
      // here with ClassCastException instead of the missing-view message.
      return new HitsujyunDrawBinding((RelativeLayout) rootView, centerView, clearButton,
          copyButton, drawingView, numberLayout, numberScrollView, numberSwitchButton, optionLayout,
          playButton, replayButton, strokeSwitchButton, webView);
    }
    // Example: if clearButton and webView are both absent, the block stops at clearButton, webView
    // is never looked up, and the message names only clearButton's resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException carrying the full resource
    // name, so code catching a different exception type will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
