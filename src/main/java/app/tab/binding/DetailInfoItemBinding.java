/*
 * Creates or wraps a RelativeLayout row from the dictionary_tab_item_detail_info_item layout,
 * holding an accessory image and a value TextView. The two inflate methods share one path: inflate
 * with attach false, optionally add the row to the parent, then bind. bind checks both children by
 * id and throws if either is absent. A binding therefore exists only with both references filled,
 * and getRoot returns the RelativeLayout that was bound.
 */
package app.tab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.dictionary.tab.R;

public final class DetailInfoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView accessoryImageView;

  @NonNull
  public final TextView valueView;

  private DetailInfoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView accessoryImageView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.accessoryImageView = accessoryImageView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row is inflated on its own and placed in no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dictionary_tab_item_detail_info_item, parent, false);
    if (attachToParent) {
      // Adding here, rather than through inflate, keeps root as the row itself. A null parent with
      // attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is accessory image, then value text. rootView must be a RelativeLayout for the cast on
   * success.
   */
  @NonNull
  public static DetailInfoItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out and reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.accessoryImageView;
      AppCompatImageView accessoryImageView = ViewBindings.findChildViewById(rootView, id);
      if (accessoryImageView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new DetailInfoItemBinding((RelativeLayout) rootView, accessoryImageView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
