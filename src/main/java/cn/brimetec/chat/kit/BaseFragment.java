package cn.brimetec.chat.kit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's fragments. The view comes from one of the view hooks (a created view or a
 * layout id); then the init hooks run in a fixed order: find views, set up lists, view models,
 * listeners, data. Hooks with several names are synonyms used by different fragments: the base
 * calls every one of them. Arguments are read in onCreate.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    private boolean viewDestroyed = true;
    private ProgressDialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container);
        if (view == null) view = createContentView(inflater, container);
        if (view == null) view = inflateContentView(inflater, container);
        if (view == null) view = inflateView(inflater, container);
        if (view == null) view = onCreateContentView(inflater, container);
        if (view == null) view = onCreateView(inflater, container);
        if (view == null) {
            int layoutId = layoutId();
            if (layoutId != 0) {
                view = inflater.inflate(layoutId, container, false);
            }
        }
        rootView = view;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDestroyed = false;

        // Hooks that look views up come first, then those that set them up.
        initView(view);
        initViews(view);
        bindViews(view);
        findViews(view);
        initView();
        initViews();

        initUi();
        initRecyclerView();
        setupRecyclerView();
        initAdapter();
        setupAdapter();
        initViewPager();

        initViewModel();
        initViewModels();
        bindViewModels(view);

        initListener();
        initListeners();
        bindListeners();
        setListeners();
        setupListeners();

        afterViewCreated(view);

        initData();
        loadData();
    }

    @Override
    public void onDestroyView() {
        viewDestroyed = true;
        hideLoading();
        super.onDestroyView();
    }

    private int layoutId() {
        int[] ids = {getLayoutId(), getLayoutRes(), getContentLayoutId(), contentLayout(), getLayoutResId()};
        for (int id : ids) {
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- view hooks

    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    protected View inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    protected View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return null;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected int getContentLayoutId() {
        return 0;
    }

    protected int contentLayout() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    // ---------------------------------------------------------------- init hooks, called in this order

    protected void initArguments() {
    }

    protected void readArguments() {
    }

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    protected void bindViews(View view) {
    }

    protected void findViews(View view) {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initUi() {
    }

    protected void initRecyclerView() {
    }

    protected void setupRecyclerView() {
    }

    protected void initAdapter() {
    }

    protected void setupAdapter() {
    }

    protected void initViewPager() {
    }

    protected void initViewModel() {
    }

    protected void initViewModels() {
    }

    protected void bindViewModels(View view) {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    protected void setListeners() {
    }

    protected void setupListeners() {
    }

    protected void afterViewCreated(@NonNull View view) {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    // ---------------------------------------------------------------- host helpers

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public FragmentActivity hostActivity() {
        return getActivity();
    }

    public FragmentActivity getBaseActivity() {
        return getActivity();
    }

    public FragmentActivity getHostContext() {
        return getActivity();
    }

    public FragmentActivity getActivityContext() {
        return getActivity();
    }

    /** True when the host activity is gone or finishing, or this fragment is not attached. */
    public boolean isActivityInvalid() {
        Activity activity = getActivity();
        return !isAdded() || activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public boolean isStateInvalid() {
        return isActivityInvalid();
    }

    public boolean isHostDetached() {
        return isActivityInvalid();
    }

    public boolean isDetachedFromActivity() {
        return isActivityInvalid();
    }

    public void finishPage() {
        finishActivity();
    }

    public void closeHost() {
        finishActivity();
    }

    public void finishFragment() {
        finishActivity();
    }

    public void goBack() {
        finishActivity();
    }

    public void setResultAndFinish(Intent data) {
        finishWithResult(data);
    }

    public boolean isViewDestroyed() {
        return viewDestroyed || getView() == null;
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void finishWithResult(Intent data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    // ---------------------------------------------------------------- loading

    public void showLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    /** Loading that closes by itself after timeoutSeconds. */
    public void showProgress(int timeoutSeconds) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgress(timeoutSeconds);
        } else {
            showLoading();
        }
    }

    /** Loading with a message that closes by itself after timeoutSeconds. */
    public void showProgress(int messageRes, int timeoutSeconds) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showToastFor(messageRes, timeoutSeconds);
        } else {
            showLoading();
        }
    }

    // ---------------------------------------------------------------- toasts

    public void showToast(int resId) {
        if (getContext() != null) {
            showToast(getString(resId));
        }
    }

    public void showToast(String text) {
        if (getContext() != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastRes(int resId) {
        showToast(resId);
    }

    public void showToastText(String text) {
        showToast(text);
    }

    public void showTextToast(String text) {
        showToast(text);
    }

    public void showToastMessage(String text) {
        showToast(text);
    }

    public void showToastMsg(String text) {
        showToast(text);
    }

    public void showTip(int resId) {
        showToast(resId);
    }

    public void showTipText(String text) {
        showToast(text);
    }

    /** Shown with the application context, so it outlives this fragment's screen. */
    public void showGlobalToast(String text) {
        if (getContext() != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(getContext().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showGlobalToast(int resId) {
        if (getContext() != null) {
            showGlobalToast(getString(resId));
        }
    }

    public void showSuccessToast(int resId) {
        showToast(resId);
    }

    public void showSuccessToast(String text) {
        showToast(text);
    }

    public void showErrorToast(int resId) {
        showToast(resId);
    }

    public void showErrorToast(String text) {
        showToast(text);
    }

    public void showErrorMessage(String text) {
        showToast(text);
    }

    public void showErrorMessage(int resId) {
        showToast(resId);
    }

    public void showMessage(String text) {
        showToast(text);
    }

    public void showMessage(int resId) {
        showToast(resId);
    }
}
