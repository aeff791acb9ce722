/*
 * Wraps the ad explanation layout, whose only looked-up child is the OK button. The layout and the
 * id come from the R class of the jp.co.valmera.appkit.ad package imported here, so lookups
 * resolve against those resources. inflate builds the tree and calls bind, which returns the
 * binding or throws, naming okButton, if that view is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.appkit.ad.R;

/**
 * Binds explain_dialog: the ad explanation with its OK button.
 */
public final class ExplainDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null because the binding is built only after the lookup found it; setting its click
   * handler is left to the caller.
   */
  @NonNull
  public final Button okButton;

  private ExplainDialogBinding(@NonNull FrameLayout rootView, @NonNull Button okButton) {
    this.rootView = rootView;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.explain_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplainDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new ExplainDialogBinding((FrameLayout) rootView, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
