/*
 * Gives typed access to the five views of the dg_language_selection layout: three Button views,
 * one TextView and one plain View. Callers inflate through either inflate overload, which returns
 * bind's result. bind looks the ids up in field order and throws a NullPointerException naming the
 * first absent one rather than return a binding with null fields.
 */
package com.fenvenor.batakonline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvenor.batakonline.R;
import com.fenvenor.batakonline.util.view.Button;
import com.fenvenor.batakonline.util.view.TextView;

public final class DgLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnEnglish;

  @NonNull
  public final Button btnGerman;

  @NonNull
  public final Button btnTurkish;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viBackground;

  /**
   * Called only from bind once all five views are known non-null.
   */
  private DgLanguageSelectionBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnEnglish,
      @NonNull Button btnGerman, @NonNull Button btnTurkish, @NonNull TextView tvTitle,
      @NonNull View viBackground) {
    this.rootView = rootView;
    this.btnEnglish = btnEnglish;
    this.btnGerman = btnGerman;
    this.btnTurkish = btnTurkish;
    this.tvTitle = tvTitle;
    this.viBackground = viBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DgLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is invoked on it.
   */
  @NonNull
  public static DgLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root instead of parent; bind relies
    // on that.
    View root = inflater.inflate(R.layout.dg_language_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A rootView that is not a ConstraintLayout passes the lookups but fails the cast at the end
   * with ClassCastException.
   */
  @NonNull
  public static DgLanguageSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup, so a break leaves it naming the view that was not
      // found.
      id = R.id.btnEnglish;
      Button btnEnglish = ViewBindings.findChildViewById(rootView, id);
      if (btnEnglish == null) {
        break missingId;
      }

      id = R.id.btnGerman;
      Button btnGerman = ViewBindings.findChildViewById(rootView, id);
      if (btnGerman == null) {
        break missingId;
      }

      id = R.id.btnTurkish;
      Button btnTurkish = ViewBindings.findChildViewById(rootView, id);
      if (btnTurkish == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viBackground;
      View viBackground = ViewBindings.findChildViewById(rootView, id);
      if (viBackground == null) {
        break missingId;
      }

      return new DgLanguageSelectionBinding((ConstraintLayout) rootView, btnEnglish, btnGerman,
          btnTurkish, tvTitle, viBackground);
    }
    // Turns the failing id into its full resource name, e.g.
    // com.fenvenor.batakonline:id/btnGerman, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
