/*
 * Wraps the handwriting pad layout and exposes seven views: the background and guide views, the
 * example container, the drawing view, a text view and the clear and undo buttons. inflate builds
 * the tree from appkit_tegaki_layout_tegaki in the R class of jp.co.valmera.appkit.tegaki and
 * passes it to bind. bind looks up the ids in alphabetical order and builds the binding only once
 * all seven are found, so callers never get a partial binding. A missing view ends the lookup and
 * is reported by its resource name.
 */
package jp.co.valmera.appkit.tegaki.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.appkit.tegaki.R;
import jp.co.valmera.appkit.tegaki.view.AppkitTegakiView;
import jp.co.valmera.appkit.view.AppkitImageButton;

/**
 * Binds appkit_tegaki_layout_tegaki: the pad's layers from background to buttons.
 */
public final class AppkitTegakiLayoutTegakiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, as is guideView, so only View members are reachable without a cast.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final AppkitImageButton clearButton;

  @NonNull
  public final FrameLayout exampleLayout;

  @NonNull
  public final View guideView;

  /**
   * Typed as AppkitTegakiView so that class's own methods can be called without a cast.
   */
  @NonNull
  public final AppkitTegakiView tegakiView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final AppkitImageButton undoButton;

  private AppkitTegakiLayoutTegakiBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView, @NonNull AppkitImageButton clearButton, @NonNull FrameLayout exampleLayout, @NonNull View guideView, @NonNull AppkitTegakiView tegakiView, @NonNull TextView textView, @NonNull AppkitImageButton undoButton) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.clearButton = clearButton;
    this.exampleLayout = exampleLayout;
    this.guideView = guideView;
    this.tegakiView = tegakiView;
    this.textView = textView;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppkitTegakiLayoutTegakiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppkitTegakiLayoutTegakiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, the addView below attaches it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.appkit_tegaki_layout_tegaki, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppkitTegakiLayoutTegakiBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that, e.g., if tegakiView is absent after four views were
    // found, the message names tegakiView.
    int id;
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.clearButton;
      // clearButton and undoButton share the type AppkitImageButton and are told apart only by
      // their ids.
      AppkitImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.exampleLayout;
      FrameLayout exampleLayout = ViewBindings.findChildViewById(rootView, id);
      if (exampleLayout == null) {
        break missingId;
      }

      id = R.id.guideView;
      View guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.tegakiView;
      AppkitTegakiView tegakiView = ViewBindings.findChildViewById(rootView, id);
      if (tegakiView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.undoButton;
      AppkitImageButton undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a top element of another type fails this cast.
      return new AppkitTegakiLayoutTegakiBinding((FrameLayout) rootView, backgroundView, clearButton, exampleLayout, guideView, tegakiView, textView, undoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
