/*
 * Binds the feedback_header layout, whose ConstraintLayout root holds eight required children: an
 * EditText, a RecyclerView, a plain View and five TextViews. inflate creates the view tree and
 * passes its root to bind. bind resolves each child id in a fixed order and calls the private
 * constructor only when all eight are present, so every public field is non-null afterwards. No
 * other state is kept.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uni.app.R;

public final class FeedbackHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final EditText suggestionEt;

  @NonNull
  public final TextView suggestionTv;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView totalTv;

  @NonNull
  public final View typeBgView;

  @NonNull
  public final RecyclerView typeRv;

  @NonNull
  public final TextView typeTv;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is non-null.
   */
  private FeedbackHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView countTv,
      @NonNull EditText suggestionEt, @NonNull TextView suggestionTv, @NonNull TextView tipTv,
      @NonNull TextView totalTv, @NonNull View typeBgView, @NonNull RecyclerView typeRv,
      @NonNull TextView typeTv) {
    this.rootView = rootView;
    this.countTv = countTv;
    this.suggestionEt = suggestionEt;
    this.suggestionTv = suggestionTv;
    this.tipTv = tipTv;
    this.totalTv = totalTv;
    this.typeBgView = typeBgView;
    this.typeRv = typeRv;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's XML layout params are not
   * applied, and nothing is attached.
   */
  @NonNull
  public static FeedbackHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout's own root, which is
    // what bind expects to cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.feedback_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.countTv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.suggestionEt;
      // The lookup result is cast to the declared type at this assignment, so an element with this
      // id that is not an EditText throws ClassCastException instead of breaking out.
      EditText suggestionEt = ViewBindings.findChildViewById(rootView, id);
      if (suggestionEt == null) {
        break missingId;
      }

      id = R.id.suggestionTv;
      TextView suggestionTv = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTv == null) {
        break missingId;
      }

      id = R.id.tipTv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.totalTv;
      TextView totalTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTv == null) {
        break missingId;
      }

      id = R.id.typeBgView;
      // typeBgView is declared as a plain View, so any view class under this id is accepted.
      View typeBgView = ViewBindings.findChildViewById(rootView, id);
      if (typeBgView == null) {
        break missingId;
      }

      id = R.id.typeRv;
      RecyclerView typeRv = ViewBindings.findChildViewById(rootView, id);
      if (typeRv == null) {
        break missingId;
      }

      id = R.id.typeTv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      return new FeedbackHeaderBinding((ConstraintLayout) rootView, countTv, suggestionEt,
          suggestionTv, tipTv, totalTv, typeBgView, typeRv, typeTv);
    }
    // Reached only through a break, when id holds the first id in the order above that had no
    // match; if countTv was found but suggestionEt was not, the message names suggestionEt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
