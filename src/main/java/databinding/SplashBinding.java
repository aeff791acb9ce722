/*
 * Wraps the splash layout and exposes two overlay views, the progress bar and the version label.
 * inflate creates the tree from the splash layout in the R class of jp.co.valmera.appkit and
 * passes it to bind. bind looks up the four ids in order and builds the binding only if all of
 * them are present. Otherwise it throws a NullPointerException carrying the resource name of the
 * first id it did not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.appkit.R;

/**
 * Binds splash: the splash screen with its version label, loading indicator and the two overlays removed when an ad starts.
 */
public final class SplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, as is overlaySecondary, so only View members are available without a
   * cast.
   */
  @NonNull
  public final View overlayPrimary;

  @NonNull
  public final View overlaySecondary;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView versionLabel;

  private SplashBinding(@NonNull FrameLayout rootView, @NonNull View overlayPrimary, @NonNull View overlaySecondary, @NonNull ProgressBar progressBar, @NonNull TextView versionLabel) {
    this.rootView = rootView;
    this.overlayPrimary = overlayPrimary;
    this.overlaySecondary = overlaySecondary;
    this.progressBar = progressBar;
    this.versionLabel = versionLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached; attachToParent is applied by the addView below and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names, e.g., versionLabel when the first three
    // views were found.
    int id;
    missingId: {
      id = R.id.overlayPrimary;
      View overlayPrimary = ViewBindings.findChildViewById(rootView, id);
      if (overlayPrimary == null) {
        break missingId;
      }

      id = R.id.overlaySecondary;
      View overlaySecondary = ViewBindings.findChildViewById(rootView, id);
      if (overlaySecondary == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.versionLabel;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a top element of another type throws here.
      return new SplashBinding((FrameLayout) rootView, overlayPrimary, overlaySecondary, progressBar, versionLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
