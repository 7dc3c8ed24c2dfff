/*
 * Edits the local alias for the contact whose id arrives as the "userId" extra. initData reads the
 * current alias from ContactViewModel2 into the input, which is capped at 10 characters, and the
 * title bar's right button calls saveAlias. An unchanged trimmed alias just closes the screen;
 * otherwise the new value is sent and the OperationResult picks between a success toast and
 * closing, or an error toast.
 */
package cn.brimetec.chat.kit.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.common.OperationResult;
import cn.brimetec.chat.kit.contact.ContactViewModel2;
import cn.brimetec.chat.kit.utils.InputFilterUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;

public class SetAliasActivity extends BaseActivity {

    private ContactViewModel2 viewModel;
    private EditText aliasInput;
    private String userId;
    private String originalAlias;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_alias;
    }

    @Override
    protected boolean hasRightButton() {
        return true;
    }

    @Override
    protected void initView() {
        titleView.setText(R.string.set_alias);
        rightButton.setVisibility(View.VISIBLE);
        aliasInput = (EditText) findViewById(R.id.alias_input);

        InputFilterUtils.setMaxLength(aliasInput, 10);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        // A missing id closes the screen before viewModel is created.
        if (TextUtils.isEmpty(userId)) {
            finish();
        } else {
            viewModel = new ViewModelProvider(this).get(ContactViewModel2.class);
            originalAlias = viewModel.getAlias(userId);
            aliasInput.setText(StringUtils.trimOrEmpty(originalAlias));
            // Moves the cursor to the end so typing appends to the loaded alias.
            aliasInput.setSelection(aliasInput.length());
        }
    }

    @Override
    protected void onRightClick() {
        saveAlias();
    }

    @Override
    protected void initListener() {
        aliasInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    void saveAlias() {
        // Disabled for the length of the request; handleAliasResult turns it back on.
        rightButton.setEnabled(false);
        String alias = aliasInput.getText().toString().trim();
        // The trimmed input is compared with originalAlias as stored, e.g. stored "Tom" and typed
        // "Tom " match and close the screen, while any other text, empty included, is sent.
        if (alias.equals(originalAlias)) {
            finish();
        } else {
            showLoading();
            viewModel.setAlias(userId, alias).observe(this, result -> handleAliasResult(result));
        }
    }

    /**
     * Clears the loading state first whatever the outcome, and keeps the screen open on failure so
     * the user can retry.
     */
    private void handleAliasResult(OperationResult<?> result) {
        hideLoading();
        rightButton.setEnabled(true);

        if (result.isSuccess()) {
            showSuccessToast(R.string.modify_success);
            finish();
        } else {
            showErrorToast(R.string.modify_failed);
        }
    }
}
