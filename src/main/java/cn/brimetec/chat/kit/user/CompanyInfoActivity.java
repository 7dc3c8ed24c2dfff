/*
 * Lets the signed-in user edit their company name and save it through UserViewModel. initData
 * first shows the locally cached UserInfoResult, then fetches the current user only when the cache
 * has no id; a successful fetch replaces userInfo and refills the input. The save button is
 * enabled only while the trimmed input is non-empty, and submitCompany needs a loaded user id
 * before it sends the update. Code 200 closes the screen, 401 hands off to LoginNavigator, and any
 * other code shows the server message or a generic failure toast.
 */
package cn.brimetec.chat.kit.user;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.core.LoginNavigator;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.utils.InputFilterUtils;
import cn.brimetec.chat.kit.widget.SimpleTextWatcher;

public class CompanyInfoActivity extends BaseActivity {

    private EditText companyInput;
    private TextView saveView;

    private UserViewModel viewModel;
    /**
     * Set from the local cache in initData and replaced by a successful fetch; submitCompany needs
     * it non-null with a non-empty id.
     */
    private UserInfoResult userInfo;

    /**
     * Called from initView and after every text change, so the button tracks the input;
     * whitespace-only text such as "  " trims to length 0 and keeps it disabled.
     */
    private void updateSubmitState() {
        saveView.setEnabled(hasInputText());
    }

    private boolean hasInputText() {
        return companyInput.getText().toString().trim().length() > 0;
    }

    private boolean hasUserId() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getId());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_info;
    }

    @Override
    protected void initView() {
        companyInput = (EditText) findViewById(R.id.company_input);
        saveView = (TextView) findViewById(R.id.company_save);

        InputFilterUtils.setChineseOnlyFilter(companyInput, 50);
        // The field is still empty here, so the button starts disabled.
        updateSubmitState();
    }

    private void onSubmitClick(View view) {
        submitCompany();
    }

    /**
     * hideLoading pairs with the showLoading in submitCompany, and the button is re-enabled before
     * branching so a failed save can be retried.
     */
    private void handleSubmitResult(HttpResult result) {
        hideLoading();
        saveView.setEnabled(true);

        if (result.getCode() == 200) {
            showSuccessToast(R.string.company_update_success);
            finish();
            return;
        }

        if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
            return;
        }

        // The server's own message wins; an empty or null msg falls back to the local failure
        // string.
        if (!TextUtils.isEmpty(result.getMsg())) {
            showToast(result.getMsg());
        } else {
            showErrorToast(R.string.company_update_failed);
        }
    }

    private void handleUserInfoResult(HttpResult result) {
        if (result.getCode() == 200) {
            // Assumes a 200 response carries a UserInfoResult as its data.
            userInfo = (UserInfoResult) result.getData();
            showCompany(userInfo);
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(this);
        }
    }

    /**
     * Leaves the input alone when the user or the company is empty, so a fetch that returns no
     * company does not clear typed text.
     */
    private void showCompany(UserInfoResult userInfo) {
        if (userInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(userInfo.getCompany())) {
            companyInput.setText(userInfo.getCompany());
        }
    }

    /**
     * Skips the network call when the cached info already has an id, so the fetch only runs when
     * the cache is missing or has no id.
     */
    private void fetchUserInfo() {
        if (hasUserId()) {
            return;
        }
        viewModel.fetchCurrentUserInfo().observe(this, result -> handleUserInfoResult(result));
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userInfo = viewModel.getLocalUserInfo();
        showCompany(userInfo);
        fetchUserInfo();
    }

    @Override
    protected void initListener() {
        companyInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitState();
            }
        });

        saveView.setOnClickListener(view -> onSubmitClick(view));
    }

    void submitCompany() {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getId())) {
            showErrorToast(R.string.user_info_not_loaded);
            return;
        }

        // Disabled before the request so it can't be submitted twice; handleSubmitResult turns it
        // back on.
        saveView.setEnabled(false);
        String newCompany = companyInput.getText().toString().trim();
        // An unchanged name closes the screen with no request, e.g. cached "abc" and typed " abc "
        // trim to equal strings; when the cached company is empty, any text is sent.
        if (!TextUtils.isEmpty(userInfo.getCompany()) && newCompany.equals(userInfo.getCompany())) {
            finish();
            return;
        }

        showLoading();
        viewModel.updateCompany(newCompany).observe(this, result -> handleSubmitResult(result));
    }
}
