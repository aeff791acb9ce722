/*
 * Gives typed access to a RelativeLayout whose children are two AppCompatImageViews and two
 * TextViews. The static bind method finds each child by resource id under a given root. Only when
 * all four are found does it pass them, with the cast root, to the private constructor; any gap
 * ends in an exception instead. Callers then read the public final fields and getRoot without
 * further lookups.
 */
package app.tab.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.dictionary.tab.R;

public final class ComponentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView accessoryImageView;

  @NonNull
  public final TextView componentView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final AppCompatImageView imageView;

  private ComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView accessoryImageView, @NonNull TextView componentView,
      @NonNull TextView countView, @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.accessoryImageView = accessoryImageView;
    this.componentView = componentView;
    this.countView = countView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run as accessory image, component text, count text, then image. rootView itself must
   * be a RelativeLayout, or the cast on success throws ClassCastException.
   */
  @NonNull
  public static ComponentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out and reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.accessoryImageView;
      AppCompatImageView accessoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (accessoryImageView == null) {
        break missingId;
      }

      id = R.id.component_TextView;
      TextView componentView = ViewBindings.findChildViewById(rootView, id);
      if (componentView == null) {
        break missingId;
      }

      id = R.id.count_TextView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ComponentBinding((RelativeLayout) rootView, accessoryImageView, componentView,
          countView, imageView);
    }
    // id keeps the last id tried, so a missing count view yields a message ending in its full
    // resource name, such as package:id/count_TextView, rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
