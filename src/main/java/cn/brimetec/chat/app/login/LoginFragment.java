/*
 * Collects a name and an ID number, checks the ID format and the agreement tick, then asks the
 * activity-scoped LoginViewModel to verify the pair and hands the returned phone number on through
 * postOperateResult. Arguments from newInstance prefill both fields and can trigger a notice
 * dialog. The register link opens RegisterActivity and copies back the name and ID it returns. Two
 * background fetches on the fragment-scoped AppInfoViewModel are each guarded by a loading/loaded
 * flag pair, and the forever observer and result launcher are kept in fields so onDestroyView and
 * onDestroy can release them.
 */
package cn.brimetec.chat.app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.other.AppInfoViewModel;
import cn.brimetec.chat.kit.other.LoginViewModel;
import cn.brimetec.chat.kit.utils.ChineseIdCardUtils;
import cn.brimetec.chat.kit.utils.DialogHelper;
import cn.brimetec.chat.kit.widget.ClearEditText;

import app.databinding.LoginBinding;

import com.lqr.picker.utils.StringHelper;

import uni.UNIE5093DB.R;

/**
 * Login screen that identifies the user by name and ID card number. Verification runs only when
 * the ID number passes ChineseIdCardUtils.isValidIdCard and the agreement box is ticked.
 */
public class LoginFragment extends BaseFragment {

    /**
     * View binding created in createContentView; every other method reads views through it, so
     * none of them may run before inflation.
     */
    private LoginBinding binding;

    /**
     * Taken from the host activity's ViewModelProvider, so the activity and any other component
     * asking the same provider share this instance and can see the result posted by
     * onVerifyResult.
     */
    private LoginViewModel verifyViewModel;
    /**
     * Scoped to this fragment; it supplies the message LiveData and both background fetches.
     */
    private AppInfoViewModel accountViewModel;

    /**
     * Read from the "from_Tag" argument; the value "to_login" makes enterMain skip starting
     * MainActivity.
     */
    private String fromTag;

    // 状态数据是否正在加载
    private boolean statusLoading;

    // 状态数据是否被成功读取：用于保证成功读取一次即可，如果没有成功可以多试几次
    private boolean statusLoaded;

    // 额外数据是否正在加载
    private boolean extraLoading;
    // 额外数据是否被成功读取：用于保证成功读取一次即可，如果没有成功可以多试几次
    private boolean extraLoaded;

    /**
     * Held in a field so that removeStatusObserver can pass the exact instance that observeForever
     * registered.
     */
    private Observer<String> stateObserver = this::onStringChanged;
    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is created; launching later through this launcher delivers the
     * result to onRegisterResult.
     */
    private ActivityResultLauncher<Intent> registerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onRegisterResult);

    /**
     * 创建布局视图(从父类继承而来)
     *
     * @return 当前Fragment的根视图
     */
    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = LoginBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * 从参数中读取数据(从父类继承而来)
     */
    @Override
    protected void initData() {
        // Assumes arguments were set, as newInstance always does; a fragment created another way
        // would have null here.
        Bundle args = getArguments();
        // 获取启动本Fragment的Tag
        fromTag = args.getString("from_Tag");

        // Missing keys read as false, so only an explicit true from newInstance shows the notice
        // dialog below.
        boolean isKickedOff = args.getBoolean("isKickedOff");

        // 预填的姓名和身份证号
        String name = args.getString("name");
        String idCardNo = args.getString("idCardNo");

        // Keys that newInstance omitted for null values come back null here and go through
        // StringHelper.trimOrEmpty before reaching the fields.
        binding.nameEt.setText(StringHelper.trimOrEmpty(name));
        binding.idCardEt.setText(StringHelper.trimOrEmpty(idCardNo));

        binding.nameEt.refreshClearIcon();
        binding.idCardEt.refreshClearIcon();

        // 更新相关数据状态
        resetState();

        // 开始监听状态变更
        observeStatus();
        // 加载状态
        loadStatus();
        // Both fetches go through their guard flags, so repeating these calls while a request is
        // in flight or after a success starts no new request.
        loadExtra();

        if (isKickedOff) {
            String title = getString(R.string.text_account_safety_notice);
            String msg = getString(R.string.text_account_safety_tip);
            DialogHelper.showRichTextDialog(getContext(), true, false, false, title, msg, getString(R.string.text_know), Gravity.CENTER, null, 0, null);
        }

    }

    /**
     * 设置数据监听器(从父类继承而来)
     */
    @Override
    protected void initListener() {
        // 注册点击监听
        binding.registerTv.setOnClickListener(this::onRegisterClick);
        // 进入应用点击监听
        binding.notLoginTv.setOnClickListener(this::onEnterClick);

        // 绑定姓名输入框文本变动监听器
        binding.nameEt.setTextWatcher(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(View v, CharSequence s) {

            }

            @Override
            public void onTextChanged(View v, CharSequence s) {
                // Enables the button only when both trimmed fields are non-empty; a name of only
                // spaces counts as empty.
                binding.nextTextView.setEnabled(hasName() && hasIdCard());
            }
        });

        // 绑定身份证号输入框文本变动监听器
        binding.idCardEt.setTextWatcher(new ClearEditText.TextChangeListener() {
            @Override
            public void beforeTextChanged(View v, CharSequence s) {

            }

            @Override
            public void onTextChanged(View v, CharSequence s) {
                // Same rule as the name watcher, so editing either field re-evaluates both.
                binding.nextTextView.setEnabled(hasName() && hasIdCard());
            }
        });

        // 绑定协议复选框选中状态监听
        binding.checkView.setOnCheckedChangeListener(LoginFragment::onAgreeCheckedChanged);
        // 复选框父布局点击监听(点击布局需要向复选框同步切换选框状态)
        binding.authCheckLinearLayout.setOnClickListener(this::onAgreeBoxClick);

        // 下一步按钮点击监听
        binding.nextTextView.setOnClickListener(this::onSubmitClick);
    }

    /**
     * 初始化界面元素(从父类继承而来)
     */
    @Override
    protected void initView(View rootView) {
        // Must run before observeStatus, loadStatus and loadExtra use these view models;
        // observeStatus returns early when accountViewModel is still null, whereas the load
        // methods do not check.
        verifyViewModel = new ViewModelProvider(getHostActivity()).get(LoginViewModel.class);
        accountViewModel = new ViewModelProvider(this).get(AppInfoViewModel.class);

        String userRegText = getString(R.string.text_user_private_agreement);
        String privateRegText = getString(R.string.text_user_service_agreement);
        // The sentence lists the service text first and the private text second, while the
        // highlight array below lists them the other way round; matching in onAgreementLinkClick
        // uses the clicked text, not the order.
        String home = getString(R.string.text_has_read_and_agree, privateRegText + "和" + userRegText);

        int color = ContextCompat.getColor(getContext(), R.color.blue_text_3);

        // The link callback passes the clicked text as extra, and onAgreementLinkClick compares it
        // with userRegText.
        StringHelper.setLinkText(binding.agreementTv, false, color, home, new String[]{userRegText, privateRegText}, (v, type, index, extra) -> onAgreementLinkClick(userRegText, v, type, index, extra));
    }

    /**
     * Clears the in-flight flag on every response but sets loaded only on code 200. For example, a
     * 500 leaves loaded false, so a later loadStatus call fetches again.
     */
    private void onStatusResult(HttpResult result) {
        statusLoading = false;

        if (result.getCode() == 200) {
            statusLoaded = true;
        }
    }

    /**
     * Mirrors onStatusResult for the system-config fetch.
     */
    private void onExtraResult(HttpResult result) {
        extraLoading = false;
        // 返回200表示获取到了数据
        if (result.getCode() == 200) {
            extraLoaded = true;
        }
    }

    /**
     * The ID format is checked before the agreement, so an invalid ID shows a toast and never
     * opens the agreement dialog. The name is only required non-blank by the enable rule.
     */
    private void onSubmitClick(View addContainer) {
        String idCardNo = binding.idCardEt.getText().toString().trim();
        if (!ChineseIdCardUtils.isValidIdCard(idCardNo)) {
            showToast(R.string.text_id_card_illegal);
            // 该执行说明身份证号不合法，可以直接退出
            return;
        }

        // 未勾选同意协议时，弹提示框呗
        if (!binding.checkView.isChecked()) {
            showAgreementDialog();
            return;
        }
        verifyRealName();
    }

    /**
     * 用户注册按钮点击处理：跳转到注册拉起Activity
     *
     * @param addContainer 被点击的View
     */
    private void onRegisterClick(View addContainer) {
        launchRegister();
    }

    /**
     * 点击后进入应用
     *
     * @param addContainer 被点击的View
     */
    private void onEnterClick(View addContainer) {
        enterMain();
    }

    private static void onAgreeCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    /**
     * Lets a tap anywhere on the row flip the checkbox, not just a tap on the box itself.
     */
    private void onAgreeBoxClick(View addContainer) {
        binding.checkView.setChecked(!binding.checkView.isChecked());
    }

    /**
     * Only type 99 is handled. A clicked text equal to userRegText opens the page titled
     * text_user_private_agreement_text, and any other highlighted text opens the service-agreement
     * page.
     */
    private void onAgreementLinkClick(String userRegText, View v, int type, int index, String extra) {
        if (type == 99) {
            if (userRegText.equals(extra)) {
                WfcWebViewActivity.loadUrl(getContext(), getString(R.string.text_user_private_agreement_text), "https://portal.example/html/tjapp/隐私政策.html");
            } else {
                WfcWebViewActivity.loadUrl(getContext(), getString(R.string.text_user_service_agreement_text), "https://portal.example/html/tjapp/平台服务协议.html");
            }
        }
    }

    /**
     * 带参构造方法
     *
     * @param fromTag 传入的参数(用于表示启动本Fragment的来源)
     * @return LoginFragment
     */
    public static LoginFragment newInstance(String fromTag, boolean isKickedOff, String name, String idCardNo) {
        // Null strings are left out of the bundle rather than stored, and isKickedOff is always
        // stored.
        Bundle args = new Bundle();
        if (fromTag != null) {
            args.putString("from_Tag", fromTag);
        }

        args.putBoolean("isKickedOff", isKickedOff);

        if (name != null) {
            args.putString("name", name);
        }

        if (idCardNo != null) {
            args.putString("idCardNo", idCardNo);
        }

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void resetState() {
    }

    /**
     * observeForever is not tied to a lifecycle, so the observer stays attached until
     * removeStatusObserver runs in onDestroyView. Each change on the LiveData calls
     * onStringChanged.
     */
    private void observeStatus() {
        if (accountViewModel == null) {
            return;
        }

        accountViewModel.getMessageLiveData().observeForever(stateObserver);
    }

    /**
     * 从后台获取状态信息
     */
    private void loadStatus() {
        // Checked before the loading flag: after one successful fetch, no later call reaches the
        // network.
        if (statusLoaded) {
            // 已经获取成功，就不需要再次获取了
            return;
        }
        if (statusLoading) {
            // 已经在获取了，就不要再次获取了
            return;
        }
        statusLoading = true;
        // Observed with the fragment as lifecycle owner, so the callback stops once the fragment
        // is destroyed.
        accountViewModel.fetchAudit().observe(this, this::onStatusResult);
    }

    /**
     * 从后台加载额外信息
     */
    private void loadExtra() {
        // Same once-on-success guard as loadStatus, using its own pair of flags.
        if (extraLoaded) {
            // 已经获取到了额外信息，就不需要再次获取了
            return;
        }
        if (extraLoading) {
            // 已经在获取额外信息了，就不要再次获取了
            return;
        }
        extraLoading = true;
        accountViewModel.fetchSystemConfig().observe(this, this::onExtraResult);
    }

    private boolean hasName() {
        return binding.nameEt.getText().toString().trim().length() > 0;
    }

    private boolean hasIdCard() {
        return binding.idCardEt.getText().toString().trim().length() > 0;
    }

    private boolean isFromLogin() {
        return "to_login".equals(fromTag);
    }

    private void onStringChanged(String event) {
        resetState();
    }

    private void showAgreementDialog() {
        String title = getString(R.string.text_please_read_and_agree_the_agreement);
        String userRegText = getString(R.string.text_user_private_agreement);
        String privateRegText = getString(R.string.text_user_service_agreement);
        String text = getString(R.string.text_has_read_and_agree, privateRegText + "和" + userRegText);
        String[] highlights = new String[]{userRegText, privateRegText};

        // Type 99 is a link tap handled like onAgreementLinkClick. Type 1 ticks the box and
        // verifies at once. That skips onSubmitClick's checks, but this dialog is opened only
        // after the ID has already passed them.
        DialogHelper.showCheckboxTextDialog(getContext(), false, title, text, highlights, (type, v, index, extra) -> {
            if (type == 99) {
                if (userRegText.equals(extra)) {
                    WfcWebViewActivity.loadUrl(getContext(), getString(R.string.text_user_private_agreement_text), "https://portal.example/html/tjapp/隐私政策.html");
                } else {
                    WfcWebViewActivity.loadUrl(getContext(), getString(R.string.text_user_service_agreement_text), "https://portal.example/html/tjapp/平台服务协议.html");
                }
            } else if (type == 1) {
                binding.checkView.setChecked(true);
                verifyRealName();
            }
        });
    }

    private void removeStatusObserver() {
        if (accountViewModel == null)
            return;

        accountViewModel.getMessageLiveData().removeObserver(stateObserver);
    }

    /**
     * Unless opened from the login flow, starts MainActivity tagged "tag_login_activity". In every
     * case it finishes the host activity.
     */
    private void enterMain() {
        if (!isFromLogin()) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("from_Tag", "tag_login_activity");
            startActivity(intent);
        }
        finishActivity();
    }

    /**
     * Acts only on RESULT_OK with a data intent. An empty or missing extra leaves the existing
     * field text in place, and setSelection puts the cursor after the new text.
     */
    private void onRegisterResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // 从注册页面回来，更新姓名、身份证号码
                String name = data.getStringExtra("name");
                String idCard = data.getStringExtra("idCard");

                if (!TextUtils.isEmpty(name)) {
                    binding.nameEt.setText(name);
                    binding.nameEt.setSelection(name.length());
                    binding.nameEt.refreshClearIcon();
                }

                if (!TextUtils.isEmpty(idCard)) {
                    binding.idCardEt.setText(idCard);
                    binding.idCardEt.setSelection(idCard.length());
                    binding.idCardEt.refreshClearIcon();
                }
            }
        }
    }

    private void launchRegister() {
        Intent intent = new Intent(getContext(), RegisterActivity.class);
        registerLauncher.launch(intent);
    }

    /**
     * Clears the loading indicator that verifyRealName showed. A 200 whose data is a String is
     * taken as the phone number and posted to the shared view model. A 200 with other data, or a
     * failure, shows a message instead: the server's message when present, else text_login_fail.
     */
    private void onVerifyResult(String name, String idCardNo, HttpResult result) {
        hideLoading();
        if (result.getCode() == 200) {
            Object obj = result.getData();
            if (obj instanceof String) {
                String phone = (String) obj;
                verifyViewModel.postOperateResult(name, idCardNo, phone);
            } else {
                showMessage("未查询到注册手机号");
            }
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showMessage(result.getMsg());
            } else {
                showToast(R.string.text_login_fail);
            }
        }
    }

    /**
     * The trimmed name and ID are captured before the request, so the callback posts the values
     * that were submitted even if the fields change while loading.
     */
    private void verifyRealName() {
        showLoading();
        String name = binding.nameEt.getText().toString().trim();
        String idCardNo = binding.idCardEt.getText().toString().trim();
        verifyViewModel.verifyRealName(name, idCardNo).observe(this, result -> onVerifyResult(name, idCardNo, result));
    }

    private void releaseRegisterLauncher() {
        // After this the field is null, so launchRegister cannot be used once the fragment has
        // been destroyed.
        registerLauncher.unregister();
        registerLauncher = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the forever observer with the view. Without this it would keep calling
        // resetState after the view is gone.
        removeStatusObserver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs in onDestroy rather than onDestroyView because the launcher belongs to the
        // fragment, not to its view.
        releaseRegisterLauncher();
    }
}
