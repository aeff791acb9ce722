/*
 * Wraps the kanji detail layout and gives callers its six child views as typed fields. Callers get
 * an instance through inflate, which builds the view tree and then calls bind, or through bind on
 * a tree that is already inflated. bind looks up each id under the root and builds the binding
 * only when all six are found. Otherwise it throws, naming the first id it did not find.
 */
package app.tab.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.valmera.dictionary.tab.R;
import jp.co.valmera.dictionary.tab.view.DictionaryTabHitsujyunDrawLayout;
import jp.co.valmera.dictionary.tab.view.DictionaryTabToolbar;

/**
 * Binds dictionary_tab_detail_kanji: the kanji detail screen.
 */
public final class DictionaryTabDetailKanjiBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it as the LinearLayout that the layout's top element is cast to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final DictionaryTabHitsujyunDrawLayout bigKanjiView;

  @NonNull
  public final DictionaryTabToolbar header;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ScrollView infoScrollView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances come only from bind after every view was found, which is why each public
   * field is non-null.
   */
  private DictionaryTabDetailKanjiBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bannerLayout, @NonNull DictionaryTabHitsujyunDrawLayout bigKanjiView, @NonNull DictionaryTabToolbar header, @NonNull LinearLayout infoContainer, @NonNull ScrollView infoScrollView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.bigKanjiView = bigKanjiView;
    this.header = header;
    this.infoContainer = infoContainer;
    this.infoScrollView = infoScrollView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DictionaryTabDetailKanjiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DictionaryTabDetailKanjiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root's layout params are generated for it, but attaching
    // is done separately below; when attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.dictionary_tab_detail_kanji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DictionaryTabDetailKanjiBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.bannerLayout;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.bigKanjiView;
      DictionaryTabHitsujyunDrawLayout bigKanjiView = ViewBindings.findChildViewById(rootView, id);
      if (bigKanjiView == null) {
        break missingId;
      }

      id = R.id.header;
      DictionaryTabToolbar header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.infoScrollView;
      ScrollView infoScrollView = ViewBindings.findChildViewById(rootView, id);
      if (infoScrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose top element is another type fails here
      // with a ClassCastException.
      return new DictionaryTabDetailKanjiBinding((LinearLayout) rootView, bannerLayout, bigKanjiView, header, infoContainer, infoScrollView, progressBar);
    }
    // getResourceName gives the package:id/name form, so a layout with bannerLayout present but no
    // bigKanjiView is reported with bigKanjiView as the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
