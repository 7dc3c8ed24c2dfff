/*
 * Shows the user's debt cases as a paged list under a header of amount totals and shortcuts to web
 * pages. initViews builds the list, the header and the empty-state footer. initData gets the
 * ViewModels, registers forever-observers and starts the first user, debt and bank card requests.
 * Loading and loaded flags guard the requests, so repeated triggers from onResume, onHiddenChanged
 * and the refresh LiveData don't stack them. Repaying needs an ID card on the user info and a bank
 * card count above zero; otherwise a dialog leads to identity auth or card binding.
 */
package cn.brimetec.chat.app.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.brimetec.chat.app.home.CountdownViewModel;
import cn.brimetec.chat.app.service.adapter.DebtAdapter;
import cn.brimetec.chat.app.service.bank.BankCardViewModel;
import cn.brimetec.chat.kit.BaseFragment;
import cn.brimetec.chat.kit.bean.ArrayEntity;
import cn.brimetec.chat.kit.bean.DebtDataEntity;
import cn.brimetec.chat.kit.bean.DebtEntity;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.other.WebNewActivity;
import cn.brimetec.chat.kit.user.UserViewModel;
import cn.brimetec.chat.kit.user.self.IdentityAuthActivity;
import cn.brimetec.chat.kit.utils.DialogHelper;

import app.core.AppConfig;
import app.core.LoginNavigator;
import app.core.UserSession;
import app.databinding.ServiceFragmentBinding;
import app.databinding.ServiceHeaderBinding;
import app.binding.EmptyViewBinding;

import com.lqr.picker.statusbar.StatusBarUtil;
import com.lqr.picker.utils.LogUtils;
import com.lqr.picker.utils.ScreenHelper;
import com.lqr.picker.utils.StringHelper;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.brivania.rxretrofit.utils.NetworkViewModel;

import uni.UNIE5093DB.R;

import java.util.List;

public class ServiceFragment extends BaseFragment {
    /**
     * Taken from the activity scope, so it is shared with the activity's other fragments. Here it
     * only receives a post from onHomeClick.
     */
    private CountdownViewModel homeViewModel;
    private UserViewModel userViewModel;
    private NetworkViewModel refreshViewModel;
    private DebtViewModel debtViewModel;
    private BankCardViewModel bankViewModel;
    private DebtAdapter debtAdapter;
    private UserInfoResult userInfo;

    private ServiceFragmentBinding fragmentBinding;
    private ServiceHeaderBinding headerBinding;
    private EmptyViewBinding footerBinding;

    private boolean userInfoLoading;
    /**
     * Set by any successful bank card request. It stops further requestBankList calls until
     * onBindBankResult clears it.
     */
    private boolean verified;
    private boolean verifyLoading;
    /**
     * True after a successful debt load. A passive call to requestDebtData, with all flags false,
     * then does nothing. Load-more, refresh and retry clear it first so they always reach the
     * network.
     */
    private boolean dataLoaded;
    private boolean dataLoading;
    /**
     * Despite its name, this holds the bank card total. It comes from the ViewModel's cached
     * count, the total LiveData or a bank list result, and openRepayPage needs it above zero.
     */
    private int debtCount;
    private int caseCount = 0;

    /**
     * Raw strings from the last successful debt load, formatted only when showAmounts renders
     * them.
     */
    private String shouldPayAmount;
    private String allAmount;
    private String payAmount;

    /**
     * These observers are kept in fields because they are registered with observeForever, which
     * has no lifecycle owner. The same instances must be passed to removeObserver in
     * onDestroyView.
     */
    private Observer<Boolean> refreshObserver = this::onRefreshRequested;
    private Observer<UserInfoResult> userInfoObserver = this::onUserInfoChanged;
    private Observer<Integer> debtCountObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer integer) {
            setDebtCount(integer);
        }
    };
    /**
     * pageSize is fixed at 100. pageNum goes up on load-more and is stepped back when that page
     * comes back empty or fails.
     */
    private int pageNum = 1, pageSize = 100;

    /**
     * Both launchers are registered during field initialization, before the fragment is created,
     * which registerForActivityResult requires. onDestroy unregisters them.
     */
    private ActivityResultLauncher<Intent> repayLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onRepayResult);
    private ActivityResultLauncher<Intent> bankBindLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onBindBankResult);

    private void observeDebtCount() {
        if (bankViewModel != null) {
            bankViewModel.getTotalLiveData().observeForever(debtCountObserver);
        }
    }

    private void observeRefresh() {
        if (refreshObserver != null) {
            refreshViewModel.getResult().observeForever(refreshObserver);
        }
    }

    private void observeUserInfo() {
        if (userViewModel != null) {
            userViewModel.getUserInfoLiveData().observeForever(userInfoObserver);
        }
    }

    private void openRepayPage(DebtEntity debtEntity) {
        // debtCount is the bank card count here; with no card, the bind-card dialog opens instead
        // of the repay page.
        if (debtCount > 0) {
            String statusStage = debtEntity.getStagingStatus();
            String insAmount = debtEntity.getInstalmentAmount();
            String price = debtEntity.getWaitPayAmount();
            // For staging status "2" or "6" the price is the instalment amount divided by 100. For
            // example, "12345" gives formatMoney(123.45, true). An empty or non-decimal amount
            // gives "0.00". Any other status keeps waitPayAmount as given.
            if ("2".equals(statusStage) || "6".equals(statusStage)) {
                if (!TextUtils.isEmpty(insAmount) && StringHelper.isDecimal(insAmount)) {
                    price = StringHelper.formatMoney(Double.valueOf(insAmount) / 100, true);
                }else{
                    price = "0.00";
                }
            }
            LogUtils.d("HttpRequest", "------------还款相关数据：price=" + price + ",instalmentAmount=" + insAmount);

            // appendAccountParam adds the user id straight onto the configured URL, so the
            // parameters added below each start with "&".
            String url = appendAccountParam(AppConfig.repaymentPageUrl);
            // Creditor and company name are URL-encoded, other values are joined as raw text, and a
            // null field is sent as the literal text "null".
            url = url + "&price=" + price + "&disabled=false&waitPayAmount=" + debtEntity.getWaitPayAmount() + "&fromOriginalCreditor=" + Uri.encode(debtEntity.getFromOriginalCreditor()) + "&projectCompanyName=" + Uri.encode(debtEntity.getProjectCompanyName()) + "&type=&caseDetail=" + debtEntity.getCustomerId();
            //跳转至还款页面
            Intent intent = WebNewActivity.newIntent(getContext(), null, url);
            // When the repay page returns, onRepayResult reloads the list in retry mode.
            repayLauncher.launch(intent);
        } else {
            showBindBankDialog();
        }
    }

    private void onEmptyList() {

    }

    /**
     * The id is concatenated with no separator and no encoding.
     */
    private String appendAccountParam(String url) {
        return url + UserSession.getInstance().getUserId();
    }

    /**
     * The flags pick the mode. All false is a passive load that runs only if nothing has loaded
     * yet. isLoadMore fetches the next page. isRefresh restarts at page 1 and must end the
     * pull-to-refresh animation. isRetry restarts at page 1 with an empty list.
     */
    private void requestDebtData(boolean isLoadMore, boolean isRefresh, boolean isRetry) {
        // When not logged in, any refresh animation ends as failed. The login toast shows only for
        // user-driven refresh or retry, and the empty footer is shown.
        if (!UserSession.getInstance().isLoggedIn()) {
            if (isRefresh) {
                fragmentBinding.refresh.finishRefresh(false);
            }
            if (isRefresh || isRetry) {
                showToastRes(R.string.text_login_first);
            }
            //未登录或无数据
            addEmptyFooter();
            return;
        }
        if (isLoadMore || isRefresh || isRetry) {
            dataLoaded = false;
        }
        //已加载完成，直接返回
        if (dataLoaded) {
            return;
        }
        //正在加载，直接返回
        if (dataLoading) {
            if (isRefresh) {
                fragmentBinding.refresh.finishRefresh(false);
            }
            if (isLoadMore) {
                fragmentBinding.refresh.finishLoadMore(false);
            }
            return;
        }
        //更新数据状态为加载中
        dataLoading = true;
        // For example, pageNum 2 becomes 3 on load-more. A refresh or retry sets it back to 1.
        if (isLoadMore) {
            this.pageNum++;
        }
        if (isRefresh || isRetry) {
            this.pageNum = 1;
            resetLoadState();
        }
        // Retry empties the list before the request. Refresh keeps the old rows until a successful
        // result clears them.
        if (isRetry) {
            if (!isAdapterEmpty()) {
                debtAdapter.clear();
            }
        }
        //移除底部
        removeEmptyFooter();

        // Each call observes a new LiveData with the fragment as owner, so the result is handled
        // once for this request, and only while the fragment is at least started.
        LiveData<HttpResult<DebtDataEntity>> loadLiveData = debtViewModel.loadDebtPage(pageNum, pageSize);
        loadLiveData.observe(this, result -> onDebtDataResult(isRefresh, isLoadMore, isRetry, result));
    }

    /**
     * showDialog true means the user tapped repay: a loading dialog is shown and success goes on
     * to open the repay page for debtEntity. A passive call (false) is skipped while one is
     * loading, but a tap still starts another request.
     */
    private void requestBankList(boolean showDialog, DebtEntity debtEntity) {
        //未登录
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        //已获取绑卡信息
        if (verified) {
            return;
        }
        if (bankViewModel == null) {
            return;
        }
        //正在加载
        if (verifyLoading && !showDialog) {
            return;
        }
        //更新状态为加载中
        verifyLoading = true;
        //显示弹层
        if (showDialog) {
            showLoading();
        }

        // Requests page 1 with size 100.
        bankViewModel.loadBankCards(1, 100).observe(this, result -> onBankListResult(showDialog, debtEntity, result));
    }

    private void showHiddenAmounts() {
        headerBinding.shouldPayAmountTv.setText(getString(R.string.text_hide_amount));
        headerBinding.capitalInterestTv.setText(getString(R.string.text_debt_capital_and_interest, getString(R.string.text_hide_amount)));
        headerBinding.payedAmountTv.setText(getString(R.string.text_has_payed_amount, getString(R.string.text_hide_amount)));
        headerBinding.debtNumTv.setText(getString(R.string.text_debt_num, getString(R.string.text_hide_amount)));
    }

    /**
     * The empty footer logic depends on this: the footer is only added when the adapter has no
     * items.
     */
    private boolean isAdapterEmpty() {
        return !debtAdapter.hasItems();
    }

    private boolean hasUserId() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getId());
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        requestDebtData(false, true, false);
    }

    private void onHomeClick(View view) {
        homeViewModel.postResult(0, null);
    }

    /**
     * The settlement page and the bill page both require an ID card on the current user info.
     * Otherwise the identity dialog opens.
     */
    private void onCardDetailClick(View view) {
        //未认证
        if(userInfo == null || !userInfo.isHaveIdCard()){
            showIdentityDialog();
            return;
        }

        String url = appendAccountParam(AppConfig.settleProvePageUrl);
        //跳转到结清证明页面
        WebNewActivity.start(getContext(), null, url);
    }

    private void onBillClick(View view) {
        //未认证
        if(userInfo == null || !userInfo.isHaveIdCard()){
            showIdentityDialog();
            return;
        }
        String url = appendAccountParam(AppConfig.billListPageUrl);
        //跳转到交易明细页面
        WebNewActivity.start(getContext(), null, url);
    }

    /**
     * The eye icon's selected state is the only record of whether amounts are visible.
     * onDebtDataResult reads it after each load to choose which header text to render.
     */
    private void onHideAmountClick(View view) {
        boolean selected = !headerBinding.eyesIv.isSelected();
        headerBinding.eyesIv.setSelected(selected);
        if (selected) {
            showAmounts();
            debtAdapter.setAmountVisible(true);
        } else {
            showHiddenAmounts();
            debtAdapter.setAmountVisible(false);
        }
    }

    private void onFaqClick(View view) {
        String url = appendAccountParam(AppConfig.caseQueryPageUrl);
        WebNewActivity.start(getContext(), null, url);
    }

    private void onProtocolClick(View view) {
        String url = appendAccountParam(AppConfig.caseQueryPageUrl);
        WebNewActivity.start(getContext(), null, url);
    }

    private void onServiceTipClick(View view){
        DialogHelper.showRichTextDialog(getContext(), true, false, true, getString(R.string.text_tip), getString(R.string.text_service_tip), getString(R.string.text_confirm2), Gravity.CENTER, null, -1, null);
    }

    /**
     * Action 1 is repay and action 2 opens the case detail page. For repay, if the bank card info
     * hasn't been fetched yet, the request runs with a dialog, and onBankListResult continues to
     * openRepayPage.
     */
    private void onDebtItemAction(int action, View view, int position, DebtEntity entity) {
        if (action == 1) {
            //立即还款：先判断身份认证
            if (userInfo == null || !userInfo.isHaveIdCard()) {
                showIdentityDialog();
                return;
            }
            //尚未获取绑卡信息，先加载
            if (!verified) {
                requestBankList(true, entity);
                return;
            }
            openRepayPage(entity);
        } else if (action == 2) {
            String url = appendAccountParam(AppConfig.caseDetailPageUrl);
            url = url + "&returnStatus=0&originalCreditor=" + Uri.encode(entity.getOriginalCreditor()) + "&projectCompany=" + Uri.encode(entity.getProjectCompanyName()) + "&stagingStatus=" + entity.getStagingStatus();
            //跳转到案件详情页面
            WebNewActivity.start(getContext(), null, url);
        }
    }

    /**
     * Code 200 is success. Code 401 hands off to the login handling. Any other code, including the
     * local 1008, is a failure.
     */
    private void onDebtDataResult(boolean isRefresh, boolean isLoadMore, boolean isRetry, HttpResult result) {
        dataLoading = false;
        if (result.getCode() == 200) {
            // Marks the data loaded, so later passive triggers from onResume or onHiddenChanged
            // make no request.
            dataLoaded = true;
            if (isRefresh) {
                fragmentBinding.refresh.finishRefresh(true);
            }
            if (isLoadMore) {
                fragmentBinding.refresh.finishLoadMore(true);
            }
            // A refresh clears the old rows only now, after success, so a failed refresh leaves
            // them in place.
            if (isRefresh) {
                if (!isAdapterEmpty()) {
                    debtAdapter.clear();
                }
            }
            DebtDataEntity data = (DebtDataEntity) result.getData();
            shouldPayAmount = data.getShouldPayAmount();
            allAmount = data.getAllAmount();
            payAmount = data.getPayAmount();
            String caseCountStr = data.getCaseCount();
            // The case count is parsed only when it is all digits. For example, "12" gives 12,
            // while "" or "1a" gives 0.
            caseCount = (!TextUtils.isEmpty(caseCountStr) && StringHelper.isDigits(caseCountStr)) ? Integer.valueOf(caseCountStr) : 0;
            if (headerBinding.eyesIv.isSelected()) {
                showAmounts();
            } else {
                showHiddenAmounts();
            }
            List<DebtEntity> dataList = data.getList();
            // For an empty load-more page, the increment is undone, so page 3 goes back to 2 and
            // the next load-more asks for page 3 again. For any other mode, the empty footer
            // shows, but only if the adapter is also empty.
            if (dataList == null || dataList.isEmpty()) {
                if (isLoadMore) {
                    if (this.pageNum > 1) {
                        this.pageNum--;
                    }
                    onEmptyList();
                } else {
                    //无数据
                    addEmptyFooter();
                }
                return;
            }
            debtAdapter.addData(dataList);
        } else if (result.getCode() == 401) {
            if (isRefresh) {
                fragmentBinding.refresh.finishRefresh(false);
            }
            LoginNavigator.onPermissionDenied(requireActivity());
        } else {
            if (isRefresh) {
                fragmentBinding.refresh.finishRefresh(false);
            }
            // A failed load-more steps pageNum back the same way, so the page can be requested
            // again.
            if (isLoadMore) {
                if (this.pageNum > 1) {
                    this.pageNum--;
                }
                fragmentBinding.refresh.finishLoadMore(false);
            } else {
                //无数据
                addEmptyFooter();
            }
            //显示错误信息
            if (isLoadMore || isRefresh || isRetry) {
                if (!TextUtils.isEmpty(result.getMsg())) {
                    showToastMsg(result.getMsg());
                } else {
                    showToastRes(R.string.text_load_fail);
                }
            }
        }
    }

    /**
     * Any 200 result sets verified, even for a passive call, and stops further bank list requests
     * until onBindBankResult resets it. Only a dialog-driven call updates debtCount here;
     * otherwise it changes only through the total LiveData observer.
     */
    private void onBankListResult(boolean showDialog, DebtEntity debtEntity, HttpResult result) {
        verifyLoading = false;
        if (showDialog) {
            hideLoading();
        }
        if (result.getCode() == 200) {
            verified = true;
            if (showDialog) {
                ArrayEntity data = (ArrayEntity) result.getData();
                if (data != null) {
                    // Null data counts as zero cards, so openRepayPage then shows the bind-card
                    // dialog.
                    setDebtCount(data.getTotal());
                } else {
                    setDebtCount(0);
                }
                openRepayPage(debtEntity);
            }
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(requireActivity());
        } else if (showDialog) {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToastMsg(result.getMsg());
            } else {
                showToastRes(R.string.text_load_fail);
            }
        }
    }

    /**
     * A true value asks for user info and a passive debt load. Both return at once if user info
     * already has an id or debt data is already loaded.
     */
    private void onRefreshRequested(Boolean refresh) {
        if (refresh) {
            //刷新用户信息
            requestUserInfo(false);
            //刷新案件数据
            requestDebtData(false, false, false);
        }
    }

    /**
     * After a local user info change, requestUserInfo skips the fetch if the new info already
     * carries an id.
     */
    private void onUserInfoChanged(UserInfoResult userInfo) {
        this.userInfo = userInfo;
        bindUserInfo(userInfo);
        //刷新用户信息
        requestUserInfo(false);
    }

    /**
     * Retry mode clears the list and reloads it from page 1, whatever the activity returned.
     */
    private void onRepayResult(ActivityResult result) {
        //只刷新案件数据
        requestDebtData(false, false, true);
    }

    /**
     * Clears verified so the card list is fetched again after the binding page, even though it was
     * fetched before.
     */
    private void onBindBankResult(ActivityResult result) {
        verified = false;
        requestBankList(false, null);
    }

    /**
     * Only action 1 launches the bind-card page. Its result goes to onBindBankResult.
     */
    private void onBindBankConfirm(View view, int action, int position, Object item) {
        if (action == 1) {
            String url = appendAccountParam(AppConfig.bankPageUrl);
            //跳转到绑卡页面
            Intent intent = WebNewActivity.newIntent(getContext(), null, url);
            bankBindLauncher.launch(intent);
        }
    }

    private void onIdentityConfirm(View view, int action, int position, Object item) {
        if (action == 1) {
            //未认证
            Intent intent = new Intent(getContext(), IdentityAuthActivity.class);
            startActivity(intent);
        }
    }

    /**
     * A success replaces userInfo and rebinds it. After that, requestUserInfo skips further
     * fetches as long as the id is non-empty.
     */
    private void onUserInfoResult(boolean showDialog, HttpResult result) {
        userInfoLoading = false;
        if (showDialog) {
            hideLoading();
        }

        if (result.getCode() == 200) {
            userInfo = (UserInfoResult) result.getData();
            bindUserInfo(userInfo);
        } else if (result.getCode() == 401) {
            LoginNavigator.onPermissionDenied(requireActivity());
        } else if (showDialog) {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToastMsg(result.getMsg());
            } else {
                showToastRes(R.string.text_load_fail);
            }
        }
    }

    /**
     * The footer is added only when the list has no items. A footer count of 1 is taken to mean
     * the empty footer is already attached, and removeEmptyFooter uses the same test.
     */
    private void addEmptyFooter() {
        if (!isAdapterEmpty()) {
            return;
        }
        //显示无数据
        if (fragmentBinding.content.getFootersCount() != 1) {
            fragmentBinding.content.addFooterView(footerBinding.getRoot());
        }
    }

    private void removeEmptyFooter() {
        if (fragmentBinding.content.getFootersCount() == 1) {
            fragmentBinding.content.removeFooterView(footerBinding.getRoot());
        }
    }


    /**
     * The tag is put into the arguments under "from_Tag" only when it is non-null.
     */
    public static ServiceFragment newInstance(String fromTag) {
        Bundle bundle = new Bundle();
        if (fromTag != null) {
            bundle.putString("from_Tag", fromTag);
        }
        ServiceFragment fragment = new ServiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void resetLoadState() {

    }

    /**
     * requestDebtData and requestBankList run here, and they use debtAdapter, the bindings and the
     * footer, so initViews must already have created these. refreshViewModel is assigned just
     * before observeRefresh, which uses it.
     */
    @Override
    protected void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        userInfo = userViewModel.getLocalUserInfo();
        bindUserInfo(userInfo);
        requestUserInfo(false);
        observeUserInfo();

        debtViewModel = new ViewModelProvider(this).get(DebtViewModel.class);
        requestDebtData(false, false, false);

        bankViewModel = new ViewModelProvider(this).get(BankCardViewModel.class);
        // Seeds the card count from the ViewModel's stored value, so repay can proceed before the
        // bank list request returns.
        debtCount = bankViewModel.getBankCardCount();
        setDebtCount(debtCount);
        observeDebtCount();
        requestBankList(false, null);

        refreshViewModel = new ViewModelProvider(this).get(NetworkViewModel.class);
        observeRefresh();
    }

    @Override
    protected void initListeners() {
        headerBinding.chatRootView.setOnClickListener(this::onHomeClick);
        headerBinding.settlementRootView.setOnClickListener(this::onCardDetailClick);
        headerBinding.payRecordRootView.setOnClickListener(this::onBillClick);
        headerBinding.eyesIv.setOnClickListener(this::onHideAmountClick);
        headerBinding.shouldPayRootView.setOnClickListener(this::onFaqClick);
        headerBinding.debtAmountRootView.setOnClickListener(this::onProtocolClick);
        headerBinding.debtTipIv.setOnClickListener(this::onServiceTipClick);

        debtAdapter.setOnItemActionListener(this::onDebtItemAction);

        fragmentBinding.refresh.setOnRefreshListener(this::onRefresh);
    }

    @Override
    protected void initViews() {
        StatusBarUtil.fitStatusBar(getContext(), fragmentBinding.statusBar, null, -1);
        MaterialHeader header = new MaterialHeader(getContext());
        fragmentBinding.refresh.setRefreshHeader(header);
        debtAdapter = new DebtAdapter(getContext());
        fragmentBinding.content.setAdapter(debtAdapter);

        headerBinding = ServiceHeaderBinding.inflate(getLayoutInflater(), fragmentBinding.content, false);
        fragmentBinding.content.addHeaderView(headerBinding.getRoot());
        // Amounts start hidden, to match the eye icon's initial unselected state.
        showHiddenAmounts();

        footerBinding = EmptyViewBinding.inflate(getLayoutInflater(), fragmentBinding.content, false);
        footerBinding.emptyLayout.setVisibility(View.VISIBLE);
        //布局完成后让空视图填满列表剩余高度，最小为200dp
        fragmentBinding.container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int contentHeight = fragmentBinding.container.getHeight();
                LogUtils.d("HttpRequest", "-----------"+contentHeight);
                // A height of 0 means the container isn't laid out yet. The listener stays
                // registered until a real height arrives.
                if (contentHeight == 0) {
                    return;
                }
                // The listener is removed after the first real measurement, so the footer is sized
                // only once.
                fragmentBinding.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int minHeight = ScreenHelper.getDimensionPixelSize(getContext(), R.dimen.dimen_200dp);
                int normalHeight = headerBinding.rootLayout.getHeight();
                // For example, with a container of 2000px, a header of 900px, a status bar of 80px
                // and 42dp of 126px, the footer gets 894px. A result below the 200dp size is
                // raised to that minimum.
                int emptyHeight = contentHeight - normalHeight - ScreenHelper.getStatusBarHeight(getContext()) - ScreenHelper.getDimensionPixelSize(getContext(), R.dimen.dimen_42dp);
                if (emptyHeight < minHeight) {
                    emptyHeight = minHeight;
                }
                LogUtils.d("HttpRequest", emptyHeight + "-----------" + contentHeight);

                ViewGroup.LayoutParams params = footerBinding.emptyLayout.getLayoutParams();
                params.height = emptyHeight;
                footerBinding.emptyLayout.setLayoutParams(params);
            }
        });

        homeViewModel = new ViewModelProvider(requireActivity()).get(CountdownViewModel.class);
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        fragmentBinding = ServiceFragmentBinding.inflate(inflater, container, false);
        return fragmentBinding.getRoot();
    }

    /**
     * Called from onDestroy. The field is nulled afterwards, so the launcher can't be used again.
     */
    private void unregisterBankBindLauncher() {
        bankBindLauncher.unregister();
        bankBindLauncher = null;
    }

    private void unregisterRepayLauncher() {
        repayLauncher.unregister();
        repayLauncher = null;
    }

    private void bindUserInfo(UserInfoResult userInfo) {

    }

    /**
     * Skipped when not logged in, when user info already has an id, when the ViewModel is missing
     * or when a fetch is running. The result is observed with the view lifecycle owner.
     */
    private void requestUserInfo(boolean showDialog) {
        // 未登录
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        // 已加载
        if (hasUserId()) {
            return;
        }
        if (userViewModel == null) {
            return;
        }
        // 已在加载
        if (userInfoLoading) {
            return;
        }
        //更新数据加载状态为加载中
        userInfoLoading = true;
        //默认不显示弹层提示框
        if (showDialog) {
            showLoading();
        }
        userViewModel.fetchCurrentUserInfo().observe(getViewLifecycleOwner(), result -> onUserInfoResult(showDialog, result));
    }

    private void removeDebtCountObserver() {
        if (bankViewModel != null) {
            bankViewModel.getTotalLiveData().removeObserver(debtCountObserver);
        }
    }

    private void removeRefreshObserver() {
        if (refreshObserver != null) {
            refreshViewModel.getResult().removeObserver(refreshObserver);
        }
    }

    private void removeUserInfoObserver() {
        if (userViewModel != null) {
            userViewModel.getUserInfoLiveData().removeObserver(userInfoObserver);
        }
    }

    /**
     * Only stores the count. No view shows it, and openRepayPage reads it.
     */
    private void setDebtCount(int debtCount) {
        this.debtCount = debtCount;
    }

    private void showBindBankDialog() {
        DialogHelper.showCustomDialogDefault(getContext(), false, getString(R.string.text_not_bind_bank_card_tip), null, getString(R.string.text_not_bind_now), getString(R.string.text_to_bind), Gravity.CENTER, null, 0x00, (view, action, position, item) -> onBindBankConfirm(view, action, position, item));
    }

    private void showIdentityDialog() {
        DialogHelper.showCustomDialogDefault(getContext(), false, getString(R.string.text_no_id_card_tip), null, getString(R.string.text_not_bind_now), getString(R.string.text_to_bind), Gravity.CENTER, null, 0x00, (view, action, position, item) -> onIdentityConfirm(view, action, position, item));
    }

    private void showAmounts() {
        headerBinding.shouldPayAmountTv.setText(StringHelper.formatMoneyString(shouldPayAmount, true));
        headerBinding.capitalInterestTv.setText(getString(R.string.text_debt_capital_and_interest, StringHelper.formatMoneyString(allAmount, true)));
        headerBinding.payedAmountTv.setText(getString(R.string.text_has_payed_amount, StringHelper.formatMoneyString(payAmount, true)));
        headerBinding.debtNumTv.setText(getString(R.string.text_debt_num, String.valueOf(caseCount)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBankBindLauncher();
        unregisterRepayLauncher();
    }

    /**
     * The forever-observers from initData aren't removed automatically, so they are removed here
     * when the view goes.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeUserInfoObserver();
        removeDebtCountObserver();
        removeRefreshObserver();
    }

    /**
     * When the fragment becomes visible again, passive loads start. They return early if debt data
     * is loaded or cards are verified, so often no request is made.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d("HttpRequest", "-----ServiceFragment-----------onHiddenChanged------------------"+hidden);
        if (!hidden) {
            //刷新案件数据
            requestDebtData(false, false, false);
            requestBankList(false, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("HttpRequest", "-----ServiceFragment-----------onResume------------------");
        // Same passive loads as in onHiddenChanged. After a successful load these do nothing until
        // a refresh, retry or card binding resets the flags.
        requestDebtData(false, false, false);
        requestBankList(false, null);
    }
}
