/*
 * Lets the user create a new address, or edit one passed in as JSON under the "addressData" extra,
 * and saves it through AddressViewModel. Each text watcher and radio listener copies its widget's
 * value into the working address entity and re-runs updateSubmitEnabled, so the save button is
 * enabled only while all six field checks pass. On submit, an edit goes to updateAddress and
 * returns the saved entity as JSON to the caller, while a new entry goes to createAddress and
 * returns only RESULT_OK. Both back paths ask for discard confirmation whenever hasChanges reports
 * edits.
 */
package cn.brimetec.chat.kit.user.address;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.bean.AddressEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.utils.JsonUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;

import app.core.LoginNavigator;
import com.lqr.picker.utils.StringHelper;

public class AddressActivity extends BaseActivity {

    private AddressViewModel viewModel;
    /**
     * Working copy that the form writes into and that gets sent. The code only reads from
     * originalAddress, so the original entity stays as it arrived.
     */
    private AddressEntity address = new AddressEntity();
    /**
     * Non-null only when a parsed entity arrived in the intent. This marks the screen as edit mode
     * for the title, for submit and for hasChanges.
     */
    private AddressEntity originalAddress;

    private View rootView;
    private EditText addressEdit;
    private EditText houseNoEdit;
    private RadioGroup labelGroup;
    private EditText contactNameEdit;
    private RadioGroup sexGroup;
    private EditText mobileEdit;
    private TextView submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_address;
    }

    @Override
    protected boolean isTitleCentered() {
        return true;
    }

	// -----------------------------------------------------------------
	// Data binding and save flow
	// -----------------------------------------------------------------

    @Override
    protected void initViews() {
        rootView = findViewById(R.id.root);
        addressEdit = findViewById(R.id.addressEdit);
        houseNoEdit = findViewById(R.id.houseNoEdit);
        labelGroup = findViewById(R.id.labelGroup);
        contactNameEdit = findViewById(R.id.contactNameEdit);
        sexGroup = findViewById(R.id.sexGroup);
        mobileEdit = findViewById(R.id.mobileEdit);
        submitButton = findViewById(R.id.submitButton);

        // A missing or empty extra leaves originalAddress null, which selects create mode. The
        // same follows if fromJson yields null.
        String addressJson = getIntent().getStringExtra("addressData");
        if (!TextUtils.isEmpty(addressJson)) {
            originalAddress = JsonUtils.getInstance().fromJson(addressJson, AddressEntity.class);
        }

        if (originalAddress != null) {
            titleView.setText(R.string.address_edit_title);
        } else {
            titleView.setText(R.string.address_create_title);
        }
        submitButton.setText(R.string.address_save);
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        // fillForm returns at once in create mode, so a new form starts blank. updateSubmitEnabled
        // then sets the button from the entity's current values.
        fillForm(originalAddress);
        updateSubmitEnabled();
    }

    @Override
    protected void bindListeners() {
        submitButton.setOnClickListener(v -> onSubmitClick(v));

        labelGroup.setOnCheckedChangeListener((group, checkedId) -> onLabelChanged(group, checkedId));

        sexGroup.setOnCheckedChangeListener((group, checkedId) -> onSexChanged(group, checkedId));

        addressEdit.addTextChangedListener(new cn.brimetec.chat.kit.widget.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Values are trimmed before they are stored, so whitespace-only input counts as
                // empty for hasAddress and hasChanges.
                address.setAddress(s.toString().trim());
                updateSubmitEnabled();
            }
        });

        houseNoEdit.addTextChangedListener(new cn.brimetec.chat.kit.widget.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                address.setHouseNo(s.toString().trim());
                updateSubmitEnabled();
            }
        });

        contactNameEdit.addTextChangedListener(new cn.brimetec.chat.kit.widget.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                address.setContactName(s.toString().trim());
                updateSubmitEnabled();
            }
        });

        mobileEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                address.setContactMobile(s.toString().trim());
                updateSubmitEnabled();
            }
        });
    }

    /**
     * Maps the checked radio to the stored label code: 1 for home and 2 for company. Any other id
     * keeps the previous value.
     */
    private void onLabelChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radioHome) {
            address.setLabel(1);
        } else if (checkedId == R.id.radioCompany) {
            address.setLabel(2);
        }
        updateSubmitEnabled();
    }

    /**
     * Maps the checked radio to the stored sex code: 1 for male and 2 for female. Any other id
     * keeps the previous value.
     */
    private void onSexChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radioMale) {
            address.setContactSex(1);
        } else if (checkedId == R.id.radioFemale) {
            address.setContactSex(2);
        }
        updateSubmitEnabled();
    }

    private void onSubmitClick(View v) {
        submit();
    }

    private void submit() {
        // The button is disabled first so a second tap cannot start a second request. It is turned
        // back on after a mobile check failure and in both result callbacks.
        submitButton.setEnabled(false);
        // This check is stricter than the 11-character length rule that enables the button. An
        // 11-character string that StringHelper rejects stops here with an error.
        if (!StringHelper.isMobileNumber(address.getContactMobile())) {
            showErrorRes(R.string.address_valid_phone_number);
            submitButton.setEnabled(true);
            return;
        }

        if (originalAddress != null) {
            // An unchanged edit closes the screen without a request and without setResult. The
            // caller therefore sees a cancelled result and keeps its list as it is.
            if (!hasChanges()) {
                finish();
                return;
            }
            // The form never sets an id, so the original's id is copied in to target the right
            // record on update.
            address.setId(originalAddress.getId());
            showLoading();
            // Each call returns a new LiveData, so this observer sees only this request's single
            // result.
            viewModel.updateAddress(address).observe(this, this::onSaveResult);
        } else {
            showLoading();
            viewModel.createAddress(address).observe(this, this::onCreateResult);
        }
    }

    private void onSaveResult(HttpResult result) {
        hideLoading();
		// The button is re-enabled before branching so a failed save can be retried. On success
		// the screen finishes anyway.
		submitButton.setEnabled(true);
        if (result.getCode() == 200) {
            showSuccessRes(R.string.address_save_success);
            Intent data = new Intent();
            // The saved entity goes back as JSON so the list can replace the matching row by id
            // instead of reloading.
            data.putExtra("addressData", JsonUtils.getInstance().toJson(address));
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (result.getCode() == 401) {
            // A 401 hands control to the login flow and shows no error message.
            LoginNavigator.onPermissionDenied(this);
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showErrorText(result.getMsg());
            } else {
                showErrorRes(R.string.address_save_failed);
            }
        }
    }

    private void onCreateResult(HttpResult result) {
        hideLoading();
		submitButton.setEnabled(true);
        if (result.getCode() == 200) {
            showSuccessRes(R.string.address_create_success);
            // No payload is returned on create. The list reacts to RESULT_OK by fetching again
            // from the server.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showErrorText(result.getMsg());
            } else {
                showErrorRes(R.string.address_save_failed);
            }
        }
    }

	// -----------------------------------------------------------------
	// Validation and form state
	// -----------------------------------------------------------------

    private void updateSubmitEnabled() {
        // Example: all text is filled, home and male are chosen, and the mobile is "1380013800"
        // (10 characters). hasValidMobile then fails and the button stays disabled.
        submitButton.setEnabled(hasAddress() && hasHouseNo() && hasLabel() && hasContactName() && hasContactSex() && hasValidMobile());
    }

    private boolean hasAddress() {
        return StringUtils.trimOrEmpty(address.getAddress()).length() > 0;
    }

    private boolean hasHouseNo() {
        return StringUtils.trimOrEmpty(address.getHouseNo()).length() > 0;
    }

    private boolean hasLabel() {
        return address.getLabel() == 1 || address.getLabel() == 2;
    }

    private boolean hasContactName() {
        return StringUtils.trimOrEmpty(address.getContactName()).length() > 0;
    }

    private boolean hasContactSex() {
        return address.getContactSex() == 1 || address.getContactSex() == 2;
    }

    private boolean hasValidMobile() {
        // Only the trimmed length is checked here, not the characters. The number format is left
        // to the StringHelper check in submit.
        return StringUtils.trimOrEmpty(address.getContactMobile()).length() == 11;
    }

    /**
     * In edit mode each of the six fields is compared with the original, using null-tolerant
     * equality for strings. In create mode any entered text or any chosen radio counts as a
     * change. Example: on a new form where only house number "3" was typed, this returns true, so
     * backing out asks for confirmation.
     */
    private boolean hasChanges() {
        if (originalAddress != null) {
            return !StringUtils.isEqualNullable(address.getAddress(), originalAddress.getAddress()) ||
                !StringUtils.isEqualNullable(address.getHouseNo(), originalAddress.getHouseNo()) ||
                address.getLabel() != originalAddress.getLabel() ||
                !StringUtils.isEqualNullable(address.getContactName(), originalAddress.getContactName()) ||
                address.getContactSex() != originalAddress.getContactSex() ||
                !StringUtils.isEqualNullable(address.getContactMobile(), originalAddress.getContactMobile());
        }
        return !TextUtils.isEmpty(address.getAddress()) ||
            !TextUtils.isEmpty(address.getHouseNo()) ||
            hasLabel() ||
            !TextUtils.isEmpty(address.getContactName()) ||
            hasContactSex() ||
            !TextUtils.isEmpty(address.getContactMobile());
    }

	// -----------------------------------------------------------------
	// Discard confirmation and dialogs
	// -----------------------------------------------------------------

    @Override
    protected void onNavigateBack() {
        // The toolbar back action and the system back key both go through this same check, so
        // unsaved input prompts before leaving by either path.
        if (hasChanges()) {
            showDiscardDialog();
            return;
        }
        super.onNavigateBack();
    }

    private void showDiscardDialog() {
        DialogHelper.showCustomDialogDefault(
            this,
            false,
            getString(R.string.address_discard_title),
            getString(R.string.address_discard_msg),
            null,
            null,
            Gravity.CENTER,
            null,
            0,
            (view, which, extra, data) -> onDiscardConfirm(view, which, extra, data)
        );
    }

    private void onDiscardConfirm(View view, int which, int extra, Object data) {
        // Only which == 1 closes the screen. Any other button value leaves the user on the form
        // with the edits kept.
        if (which == 1) {
            finish();
        }
    }

    private void fillForm(AddressEntity data) {
        if (data == null) {
            return;
        }
        addressEdit.setText(StringUtils.trimOrEmpty(data.getAddress()));
        houseNoEdit.setText(StringUtils.trimOrEmpty(data.getHouseNo()));
        // A label or sex code other than 1 or 2 leaves its radio group unchecked, so hasLabel or
        // hasContactSex fails until the user picks one.
        if (data.getLabel() == 1) {
            labelGroup.check(R.id.radioHome);
        } else if (data.getLabel() == 2) {
            labelGroup.check(R.id.radioCompany);
        }
        contactNameEdit.setText(StringUtils.trimOrEmpty(data.getContactName()));
        if (data.getContactSex() == 1) {
            sexGroup.check(R.id.radioMale);
        } else if (data.getContactSex() == 2) {
            sexGroup.check(R.id.radioFemale);
        }
        mobileEdit.setText(StringUtils.trimOrEmpty(data.getContactMobile()));
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (hasChanges()) {
            showDiscardDialog();
            return;
        }
        super.onBackPressed();
    }
}
