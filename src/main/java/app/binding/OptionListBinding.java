/*
 * Binds six OptionItemView rows held by a linear layout root. The inflate methods create the
 * layout and pass its root to bind, which fetches the six rows by ID from first to sixth. The
 * binding is constructed only when all six exist, so callers can use each field without null
 * checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.widget.OptionItemView;

public final class OptionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final OptionItemView firstOption;

  @NonNull
  public final OptionItemView secondOption;

  @NonNull
  public final OptionItemView thirdOption;

  @NonNull
  public final OptionItemView fourthOption;

  @NonNull
  public final OptionItemView fifthOption;

  @NonNull
  public final OptionItemView sixthOption;

  private OptionListBinding(@NonNull LinearLayout root,
      @NonNull OptionItemView firstOption, @NonNull OptionItemView secondOption,
      @NonNull OptionItemView thirdOption, @NonNull OptionItemView fourthOption,
      @NonNull OptionItemView fifthOption, @NonNull OptionItemView sixthOption) {
    this.root = root;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.fourthOption = fourthOption;
    this.fifthOption = fifthOption;
    this.sixthOption = sixthOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static OptionListBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent with attach off, so layout params come from parent
    // while the add waits for the flag check. A true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.l6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.rc;
      // findChildViewById is generic, so its result is cast to OptionItemView at assignment. A
      // view of another type under this ID throws ClassCastException instead of reaching the null
      // check.
      OptionItemView firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.Af;
      OptionItemView secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.bh;
      OptionItemView thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      id = R.id.Kj;
      OptionItemView fourthOption = ViewBindings.findChildViewById(rootView, id);
      if (fourthOption == null) {
        break missingId;
      }

      id = R.id.Rl;
      OptionItemView fifthOption = ViewBindings.findChildViewById(rootView, id);
      if (fifthOption == null) {
        break missingId;
      }

      id = R.id.Ep;
      OptionItemView sixthOption = ViewBindings.findChildViewById(rootView, id);
      if (sixthOption == null) {
        break missingId;
      }

      // The root cast expects a LinearLayout as the top element; any other root type throws
      // ClassCastException.
      return new OptionListBinding((LinearLayout) rootView, firstOption, secondOption, thirdOption,
          fourthOption, fifthOption, sixthOption);
    }
    // With several rows missing, only the earliest in lookup order is reported. For example, if
    // the second and fifth rows are absent, id holds the second row's ID when the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
