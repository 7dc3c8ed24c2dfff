/*
 * Form that creates an emergency contact from a name, a phone number and a relation. Name and
 * phone are prefilled from the user passed in the "userInfo" intent extra, fetched through
 * UserViewModel. The save button is enabled only while the name is non-blank, the trimmed phone
 * has exactly 11 characters and a relation is picked; updateSaveEnabled rechecks this after each
 * edit, prefill and pick. On submit the phone is checked with StringHelper.isMobileNumber and the
 * contact is saved through EmergencyContactViewModel. Code 200 finishes with RESULT_OK, 401 goes
 * to LoginNavigator.onPermissionDenied, and any other code shows an error toast.
 */
package cn.brimetec.chat.kit.contact.emergency;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.InputFilterUtils;
import cn.brimetec.chat.kit.widget.OptionItemView;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;
import cn.wildfirechat.model.UserInfo;

import app.listener.ClickListeners;
import app.core.LoginNavigator;
import model.RelationItem;
import com.lqr.picker.utils.StringHelper;

public class EmergencyContactActivity extends BaseActivity {
    private TextView titleView, subtitleView, saveButton;
    private EditText nameEdit, phoneEdit;
    private OptionItemView relationItem;
    /**
     * Null until the picker returns a choice; submit reads relation.name and relies on the save
     * button staying disabled while this is null.
     */
    private RelationItem relation;

    private UserViewModel userViewModel;
    private EmergencyContactViewModel viewModel;
    private UserInfo userInfo;
    private UserInfoResult userInfoResult;
    /**
     * Set before a fetch starts and cleared in handleUserInfoResult, so a fetch already in flight
     * blocks new ones.
     */
    private boolean loadingUserInfo;

    @Override
    protected int contentLayout() {
        return R.layout.activity_emergency_contact;
    }

    @Override
    protected void initData() {
        userInfo = getIntent().getParcelableExtra("userInfo");
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // Passing false keeps failures other than 401 silent on this first load.
        loadUserInfo(false);
        viewModel = new ViewModelProvider(this).get(EmergencyContactViewModel.class);
    }

    @Override
    protected void bindViews() {
        titleView = findViewById(R.id.titleView);
        subtitleView = findViewById(R.id.subtitleView);
        nameEdit = findViewById(R.id.nameEdit);
        phoneEdit = findViewById(R.id.phoneEdit);
        relationItem = findViewById(R.id.relationItem);
        saveButton = findViewById(R.id.saveButton);

        // Limits the name to Chinese characters, at most 10 of them.
        InputFilterUtils.setChineseOnlyFilter(nameEdit, 10);
        // Fields start empty and no relation is chosen, so the button starts disabled.
        updateSaveEnabled();
    }

    @Override
    protected void initListeners() {
        relationItem.setOnClickListener(this::onRelationClicked);
        saveButton.setOnClickListener(this::onSaveClicked);

        nameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateSaveEnabled();
            }
        });
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateSaveEnabled();
            }
        });
    }

    @Override
    public boolean autoHideKeyboard() {
        return true;
    }

    private boolean isNameFilled() {
        return nameEdit.getText().toString().trim().length() > 0;
    }

    private boolean isPhoneComplete() {
        // Checks length only: any 11 characters pass here, and the number format is checked later
        // in submit.
        return phoneEdit.getText().toString().trim().length() == 11;
    }

    private boolean isRelationChosen() {
        return relation != null;
    }

    private void updateSaveEnabled() {
        boolean enabled = isNameFilled() && isPhoneComplete() && isRelationChosen();
        saveButton.setEnabled(enabled);
    }

    private void onRelationClicked(View view) {
        showRelationPicker();
    }

    private void onSaveClicked(View view) {
        submit();
    }

    private void loadUserInfo(boolean showError) {
        // Does nothing when there is no user, the uid is blank, or a fetch is already running.
        if (userInfo == null || TextUtils.isEmpty(userInfo.uid) || loadingUserInfo) {
            return;
        }
        loadingUserInfo = true;
        // runOnUiThread runs the action at once when already on the main thread, and otherwise
        // posts it there.
        runOnUiThread(() -> fetchUserInfo(showError));
    }

    /**
     * Only non-empty values overwrite the fields. setText also triggers the text watchers; the
     * final call covers the case where nothing was set.
     */
    private void fillUserInfo(UserInfoResult info) {
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.getName())) {
            nameEdit.setText(info.getName());
        }
        if (!TextUtils.isEmpty(info.getPhone())) {
            phoneEdit.setText(info.getPhone());
        }
        updateSaveEnabled();
    }

    private void submit() {
        // Disabled first to block repeated taps; it is enabled again on a failed number check
        // below, or in handleSaveResult.
        saveButton.setEnabled(false);
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        if (!StringHelper.isMobileNumber(phone)) {
            showToast(R.string.word_input_number_hint);
            saveButton.setEnabled(true);
            return;
        }
        showLoading();

        // Each submit observes a new LiveData from saveContact, tied to this activity's lifecycle.
        viewModel.saveContact(name, phone, relation.name)
            .observe(EmergencyContactActivity.this, this::handleSaveResult);
    }

    private void fetchUserInfo(boolean showError) {
        showLoading();
        userViewModel.fetchUserInfoWithRefresh(true, userInfo.uid)
            .observe(EmergencyContactActivity.this, result -> handleUserInfoResult(showError, result));
    }

    private void showRelationPicker() {
        // The picker opens with the current relation; the callback casts its object to
        // RelationItem, shows its name on the option row and rechecks the save state.
        DialogHelper.showRelationPicker(this, relation, new ClickListeners.ViewClickListener() {
            @Override
            public void onViewClick(View view, int position, int id, Object object) {
                RelationItem relationItem = (RelationItem) object;
                EmergencyContactActivity.this.relationItem.setDesc(relationItem.name);
                EmergencyContactActivity.this.relation = relationItem;
                updateSaveEnabled();
            }
        });
    }

    private void handleUserInfoResult(boolean showError, HttpResult result) {
        hideLoading();
        // The flag is cleared for every result code, so a later loadUserInfo can fetch again.
        loadingUserInfo = false;
        if (result.getCode() == 200) {
            fillUserInfo((UserInfoResult) result.getData());
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(EmergencyContactActivity.this);
        } else if (showError) {
            // An empty server message falls back to a fixed fetch-failed text.
            showErrorToast(TextUtils.isEmpty(result.getMsg()) ? "信息获取失败" : result.getMsg());
        }
    }

    private void handleSaveResult(HttpResult result) {
        hideLoading();
        // The button is enabled again before branching, so a failed save can be retried.
        saveButton.setEnabled(true);
        if (result.getCode() == 200) {
            showSuccessToast("创建成功");
            // RESULT_OK tells the launching screen that a contact was created.
            setResult(RESULT_OK);
            finish();
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(EmergencyContactActivity.this);
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            showErrorToast(result.getMsg());
        } else {
            showErrorToast("创建失败，请重试");
        }
    }
}
