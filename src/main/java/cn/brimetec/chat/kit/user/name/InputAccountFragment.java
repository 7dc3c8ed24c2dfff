/*
 * Collects the new name for the change flow and passes it to the host activity's AccountViewModel.
 * The confirm button is enabled only while the trimmed text is longer than five characters. A
 * click posts that trimmed text as the extra of a code-1 result, which the host activity and
 * VerifyCodeFragment both receive.
 */
package cn.brimetec.chat.kit.user.name;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.user.UserViewModel2;
import cn.brimetec.chat.kit.widget.ClearEditText;
import cn.wildfirechat.model.UserInfo;

public class InputAccountFragment extends BaseFragment {
    private ClearEditText nameEdit;
    private TextView confirmButton;

    private AccountViewModel accountViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.c6;
    }

    public static InputAccountFragment newInstance() {
        Bundle args = new Bundle();

        InputAccountFragment fragment = new InputAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initListener() {
        nameEdit.setTextWatcher(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(View view, CharSequence s) {
            }

            @Override
            public void onTextChanged(View view, CharSequence s) {
                // Re-checked on every text change, so deleting back to five characters disables
                // confirm again.
                if (isNameValid()) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private boolean isNameValid() {
        // Example: "  abc12 " trims to 5 characters and fails; "abc123" has 6 and passes.
        return nameEdit.getText().toString().trim().length() > 5;
    }

    private void onConfirmClick(View view) {
        String newName = nameEdit.getText().toString().trim();
        // Trimmed again here, so the value sent matches what isNameValid measured.
        accountViewModel.postFailureWithExtra(newName);
    }

    @Override
    protected void initView(View view) {
        nameEdit = view.findViewById(R.id.Qj);
        confirmButton = view.findViewById(R.id.lk);

        // Scoped to the host activity, so the activity and VerifyCodeFragment receive this
        // fragment's post.
        accountViewModel = new ViewModelProvider(getHostActivity()).get(AccountViewModel.class);

        UserViewModel2 infoViewModel = new ViewModelProvider(this).get(UserViewModel2.class);
        UserInfo userInfo = infoViewModel.getUserInfo(infoViewModel.getCurrentUserId(), false);
        // The current name is set as the hint, not as editable text.
        nameEdit.setHint(userInfo.name);
    }
}
