/*
 * Creates or wraps a LinearLayout item from the dictionary_tab_item_detail_info layout and keeps
 * typed references to a nested LinearLayout and a key TextView. Both inflate overloads finish in
 * bind, which finds the two children by id. bind throws a NullPointerException naming the first
 * absent one, so any returned binding has both fields set.
 */
package app.tab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.dictionary.tab.R;

public final class DetailInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout infoKanjisLayout;

  @NonNull
  public final TextView infoKeyView;

  private DetailInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout infoKanjisLayout,
      @NonNull TextView infoKeyView) {
    this.rootView = rootView;
    this.infoKanjisLayout = infoKanjisLayout;
    this.infoKeyView = infoKeyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the caller must add getRoot to a container itself.
   */
  @NonNull
  public static DetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root pointing at the inflated layout rather than at the
    // parent, which bind needs. Attaching is then done by hand, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dictionary_tab_item_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailInfoBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out and reports the id of the missing view.
    int id;
    missingId: {
      id = R.id.info_kanjis_LinearLayout;
      LinearLayout infoKanjisLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoKanjisLayout == null) {
        break missingId;
      }

      id = R.id.info_key_TextView;
      TextView infoKeyView = ViewBindings.findChildViewById(rootView, id);
      if (infoKeyView == null) {
        break missingId;
      }

      return new DetailInfoBinding((LinearLayout) rootView, infoKanjisLayout, infoKeyView);
    }
    // If only the key view is missing, id still holds info_key_TextView, and that resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
