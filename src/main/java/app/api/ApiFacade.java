/*
 * Wraps each backend request in one static call. Each method builds a fresh ApiClient around the
 * caller's HttpCallback and may adjust it with a tag, timeouts, a retry count, auto refresh or a
 * base URL. It then has the shared ClientHelper create a Retrofit from that client and passes the
 * client, plus the request ApiClient builds from that Retrofit, to ClientHelper.execute. Every
 * setting is applied before createRetrofit. Nothing is returned, so results reach callers only
 * through the callback. The two login methods also build an explicit header map from ChatManager
 * and AppConfig.
 */
package app.api;

import app.core.AppConfig;
import http.HttpCallback;
import callback.ProgressListener;

import cn.wildfirechat.remote.ChatManager;

import com.brivania.rxretrofit.ClientHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * API 调用门面类
 * <p>
 * 使用示例：
 * ApiFacade.getAddressBookContacts(callback);
 */
public class ApiFacade {

    /**
     * Public status codes for code that inspects request results. 200 and 401 match the standard
     * HTTP success and unauthorized codes.
     */
    public static final int STATUS_OK = 200;
    public static final int STATUS_UNAUTHORIZED = 401;
    /**
     * These three constants are named only by their numbers or a short label, so compare results
     * against them by value.
     */
    public static final int STATUS_REQUEST_CANCELLED = 487;
    public static final int STATUS_CODE_488 = 488;
    public static final int STATUS_CODE_489 = 489;

    /**
     * The simplest form of the pattern, with no input besides the callback. Nothing is changed on
     * the client, so ApiClient's defaults apply.
     */
    public static void getAddressBookContacts(HttpCallback callback) {
        // A new ApiClient per call keeps any tag, timeout or retry setting local to this one
        // request. Reusing one client across methods would carry settings from one call into the
        // next.
        ApiClient apiClient = new ApiClient(callback);
        // Every method here finishes configuring the client before this call. Keep new setters
        // above it so the Retrofit is created from the finished client.
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        // execute receives both the client, which holds the callback, and the request built from
        // httpService. Since this method returns void, success or failure reaches the caller only
        // via callback.
        ClientHelper.getInstance().execute(apiClient, apiClient.getAddressBookContacts(httpService));
    }

    /**
     * The map is forwarded to apiClient.queryOperations as given. No key is checked or added here,
     * so the caller must supply every field the request needs.
     */
    public static void verifyThreeFactors(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryOperations(httpService, map));
    }

    public static void signContract(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        // The tag is read from AppConfig.publicKey each time the method runs. A later change to
        // that static field therefore affects the next request, not one already sent.
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryContracts(httpService, map));
    }

    public static void verifyTwoFactors(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryHistory(httpService, map));
    }

    /**
     * Takes a single String instead of a map. It goes to apiClient.replyAutoKefu as the first
     * argument, ahead of httpService, which reverses the usual argument order.
     */
    public static void deleteAccount(String str, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.replyAutoKefu(str, httpService));
    }

    public static void updateUserName(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryTags(httpService, map));
    }

    /**
     * Tagged like signContract; the map goes to apiClient.queryDebtData unchanged.
     */
    public static void fetchDebtPage(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryDebtData(httpService, map));
    }

    public static void updateAddress(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryLogs(httpService, map));
    }

    /**
     * No map: the request comes entirely from apiClient.getDebtData and the tag set above.
     */
    public static void fetchDebtData(HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getDebtData(httpService));
    }

    public static void modifyPortrait(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryAlerts(httpService, map));
    }

    public static void getChatBackgroundList(HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getChatBackgrounds(httpService));
    }

    /**
     * Untagged with default settings; the map goes to apiClient.saveChatSettings.
     */
    public static void saveChatBackground(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.saveChatSettings(httpService, map));
    }

    /**
     * Tagged request built by apiClient.removeItem from the caller's map.
     */
    public static void fetchUserInfo(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.removeItem(httpService, map));
    }

    public static void saveTargetChatBackground(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.updateItem(httpService, map));
    }

    /**
     * Here str comes after httpService, the opposite order from deleteAccount. Check the ApiClient
     * signature when adding another String-based call.
     */
    public static void deleteAddress(String str, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.deleteGoodsAddress(httpService, str));
    }

    public static void updateCompany(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryBill(httpService, map));
    }

    public static void unbindBankCard(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.fetchOrderList(httpService, map));
    }

    /**
     * Tagged; the map is forwarded to apiClient.fetchPointRecords.
     */
    public static void updateCurrentAddress(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.fetchPointRecords(httpService, map));
    }

    public static void deleteCallRecords(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryCoupon(httpService, map));
    }

    public static void updateBackground(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryInvoice(httpService, map));
    }

    public static void deleteEmergencyContacts(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryTransfer(httpService, map));
    }

    /**
     * Tagged; the map goes to apiClient.queryRefund with no other setting changed.
     */
    public static void updateEmail(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryRefund(httpService, map));
    }

    /**
     * id is a primitive int, so it can never be null. Any value, including 0 or a negative, is
     * passed straight to apiClient.deleteFavorite.
     */
    public static void deleteFavorite(int id, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.deleteFavorite(httpService, id));
    }

    public static void updateContactGroup(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryWallet(httpService, map));
    }

    /**
     * Like deleteAddress, the String follows httpService when passed to
     * apiClient.deleteFriendGroup.
     */
    public static void deleteContactGroup(String str, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.deleteFriendGroup(httpService, str));
    }

    public static void importContactGroups(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryFriendGroup(httpService, map));
    }

    public static void blockUser(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryLoanRecord(httpService, map));
    }

    public static void updateIntroduce(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryAccountBook(httpService, map));
    }

    public static void removeContactGroupMember(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryRepayment(httpService, map));
    }

    /**
     * Tagged; the map goes to apiClient.queryStatement.
     */
    public static void reportDeviceInfo(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryStatement(httpService, map));
    }

    public static void getEmergencyContacts(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getEmergencyContacts(httpService, map));
    }

    public static void verifyFace(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.verifyFace(httpService, map));
    }

    public static void getEvidenceList(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getEvidenceBank(httpService, map));
    }

    public static void savePortrait(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryCredit(httpService, map));
    }

    /**
     * Configured for a single long request. Retry count 0 means a failed submission is not sent
     * again by the client, and connect, read and write are each set to 60 where most methods keep
     * the defaults.
     */
    public static void submitEvidence(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setRetryTimes(0);
        apiClient.setConnectTimeout(60);
        apiClient.setReadTimeout(60);
        apiClient.setWriteTimeout(60);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryBankTransfer(httpService, map));
    }

    /**
     * Tagged; the map is forwarded to apiClient.queryMessageBoard.
     */
    public static void updateQq(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryMessageBoard(httpService, map));
    }

    public static void submitRealAuth(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryMerchant(httpService, map));
    }

    public static void updateUserContactGroups(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryDeposit(httpService, map));
    }

    /**
     * Tagged; the map goes to apiClient.checkFaceResult.
     */
    public static void initFaceVerify(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.checkFaceResult(httpService, map));
    }

    public static void setContactGroupMembers(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryBalance(httpService, map));
    }

    public static void getFavorites(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getFavoriteList(httpService, map));
    }

    public static void updateWechat(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryPayment(httpService, map));
    }

    /**
     * Takes only the callback and sends apiClient.getDictionary with default settings.
     */
    public static void fetchPlainV(HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getDictionary(httpService));
    }

    public static void fetchCurrentUserInfo(HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getUserInfo(httpService));
    }

    public static void getContactGroupList(HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getGroupContacts(httpService));
    }

    /**
     * Tagged; the map is passed to apiClient.queryPublicConfig.
     */
    public static void verifyCaptcha(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryPublicConfig(httpService, map));
    }

    /**
     * Untagged, no input besides the callback; the request comes from apiClient.getCaptcha.
     */
    public static void getCaptcha(HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getCaptcha(httpService));
    }

    public static void verifySignSmsCode(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryNotice(httpService, map));
    }

    public static void getTargetChatBackground(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryServerTime(httpService, map));
    }

    /**
     * Tagged; the map goes to apiClient.getVersion.
     */
    public static void checkVersion(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getVersion(httpService, map));
    }

    public static void getMemberPortraits(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getMemberPortraits(httpService, map));
    }

    /**
     * This long-upload profile sets each timeout to 3600, a retry count of 1 and auto refresh off.
     * fetchFile, fetchFileM and the two progress uploads share it exactly.
     */
    public static void fetchFile(String str, File file, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setConnectTimeout(3600);
        apiClient.setWriteTimeout(3600);
        apiClient.setReadTimeout(3600);
        apiClient.setRetryTimes(1);
        // Auto refresh is turned off on every file upload in this class and on no other method.
        // Keep it together with the raised timeouts when adding an upload.
        apiClient.setAutoRefresh(false);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        // str and file follow httpService into apiClient.uploadVideo. The file is not checked here
        // for existence or size.
        ClientHelper.getInstance().execute(apiClient, apiClient.uploadVideo(httpService, str, file));
    }

    public static void addAddress(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryContacts(httpService, map));
    }

    public static void getAuditResult(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getAuditStatus(httpService, map));
    }

    /**
     * Same limits as fetchFile. progressListener is handed to apiClient.uploadVideoWithProgress,
     * so progress comes from there, while the final outcome still goes to callback.
     */
    public static void uploadVideoWithProgress(String str, File file, HttpCallback callback, ProgressListener progressListener) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setConnectTimeout(3600);
        apiClient.setWriteTimeout(3600);
        apiClient.setReadTimeout(3600);
        apiClient.setRetryTimes(1);
        apiClient.setAutoRefresh(false);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.uploadVideoWithProgress(httpService, str, file, progressListener));
    }

    /**
     * Tagged; the map goes to apiClient.queryNotifications.
     */
    public static void bindBankCard(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryNotifications(httpService, map));
    }

    /**
     * Tagged but takes no map. The request is built only from apiClient.getContract.
     */
    public static void sendSignSmsCode(HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getContract(httpService));
    }

    /**
     * str follows httpService into apiClient.getTenantInfo, with default settings and no tag.
     */
    public static void requestJoinTenant(String str, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getTenantInfo(httpService, str));
    }

    public static void getSystemConfig(HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getSystemInfo(httpService));
    }

    public static void addEmergencyContact(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryAddressDetail(httpService, map));
    }

    /**
     * Tagged; the map is forwarded to apiClient.getBankCards.
     */
    public static void getBankCardList(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getBankCards(httpService, map));
    }

    public static void addFavorite(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getFavCount(httpService, map));
    }

    /**
     * flag goes first to apiClient.getUserDetail, before httpService and map. What it selects is
     * decided inside ApiClient, not here.
     */
    public static void fetchUserInfoWithRefresh(boolean flag, Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getUserDetail(flag, httpService, map));
    }

    public static void createContactGroup(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryReport(httpService, map));
    }

    /**
     * identifyIdCardFront and identifyIdCardBack both carry the tag. They differ only in the
     * ApiClient request they send.
     */
    public static void identifyIdCardFront(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.identifyIdCard(httpService, map));
    }

    public static void queryCollection(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryCollection(httpService, map));
    }

    public static void identifyIdCardBack(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.identifyIdCardBack(httpService, map));
    }

    /**
     * Untagged with default settings, unlike queryCollection just above; the map goes to
     * apiClient.queryCancel.
     */
    public static void queryCancel(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryCancel(httpService, map));
    }

    /**
     * Image uploads set each timeout to 300 instead of the 3600 used for video and audio (3600 /
     * 300 = 12 times shorter). They keep the same single retry and auto refresh off.
     */
    public static void uploadFile(String str, File file, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setConnectTimeout(300);
        apiClient.setWriteTimeout(300);
        apiClient.setReadTimeout(300);
        apiClient.setRetryTimes(1);
        apiClient.setAutoRefresh(false);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.uploadImage(httpService, str, file));
    }

    public static void addContactGroupMember(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryAddress(httpService, map));
    }

    /**
     * Settings identical to uploadFile. Only the request differs: apiClient.uploadImageFile here
     * instead of uploadImage.
     */
    public static void uploadImageForUrl(String str, File file, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setConnectTimeout(300);
        apiClient.setWriteTimeout(300);
        apiClient.setReadTimeout(300);
        apiClient.setRetryTimes(1);
        apiClient.setAutoRefresh(false);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.uploadImageFile(httpService, str, file));
    }

    public static void getAddressList(HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getAddressList(httpService));
    }

    /**
     * Tagged; the map goes to apiClient.queryAccountList.
     */
    public static void verifyRealName(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryAccountList(httpService, map));
    }

    public static void createPayOrder(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryPayResult(httpService, map));
    }

    /**
     * Tagged, with no explicit headers; loginWithOneKey and loginWithCode differ by building a
     * header map instead of setting a tag.
     */
    public static void loginWithCertify(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.login(httpService, map));
    }

    /**
     * getApplications and getVerifyStatus take only the callback and use default settings.
     */
    public static void getApplications(HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getApplications(httpService));
    }

    public static void getVerifyStatus(HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getAppSettings(httpService));
    }

    /**
     * Uses the long-upload profile; str and file go to apiClient.uploadAudio.
     */
    public static void fetchFileM(String str, File file, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setConnectTimeout(3600);
        apiClient.setWriteTimeout(3600);
        apiClient.setReadTimeout(3600);
        apiClient.setRetryTimes(1);
        apiClient.setAutoRefresh(false);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.uploadAudio(httpService, str, file));
    }

    public static void faceVerify(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.verifyFaceAudit(httpService, map));
    }

    /**
     * Same limits as uploadVideoWithProgress. progressListener is passed last to
     * apiClient.uploadAudioWithProgress.
     */
    public static void uploadAudioWithProgress(String str, File file, HttpCallback callback, ProgressListener progressListener) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setConnectTimeout(3600);
        apiClient.setWriteTimeout(3600);
        apiClient.setReadTimeout(3600);
        apiClient.setRetryTimes(1);
        apiClient.setAutoRefresh(false);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.uploadAudioWithProgress(httpService, str, file, progressListener));
    }

    public static void getAddressBookList(HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getAddressBook(httpService));
    }

    /**
     * Tagged; the map is forwarded to apiClient.queryAuthorization.
     */
    public static void sendSmsCode(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryAuthorization(httpService, map));
    }

    /**
     * Login variant that sends two explicit headers along with the map. Client-ID is best effort:
     * if ChatManager.Q0().H3() throws, the trace is printed and the request still goes out without that
     * header. Authorization is put after the try block, so a Client-ID failure can never drop it.
     */
    public static void loginWithOneKey(Map<String, Object> map, HttpCallback callback) {
        Map<String, String> headers = new HashMap<String, String>();
        try {
            // HashMap accepts null values, so if H3() returns null the entry is still added with a
            // null value. Only a thrown exception leaves Client-ID out.
            headers.put("Client-ID", ChatManager.Q0().H3());
        } catch (Exception e) {
            // The stack trace is the only handling. The failure never reaches callback, and the
            // login request still runs.
            e.printStackTrace();
        }
        // AppConfig.authHeader is read when the method runs, and whatever it holds then is sent,
        // including null.
        headers.put("Authorization", AppConfig.authHeader);
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        // headers and map are separate arguments to apiClient.loginWithOneKey, so header names
        // never mix with body fields. No tag is set on this client.
        ClientHelper.getInstance().execute(apiClient, apiClient.loginWithOneKey(httpService, headers, map));
    }

    /**
     * Sends Authorization only, with no Client-ID attempt, so ChatManager is never called on this
     * path.
     */
    public static void sendVerificationCode(Map<String, Object> map, HttpCallback callback) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", AppConfig.authHeader);
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.sendSms(httpService, headers, map));
    }

    public static void fetchPortraits(HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getPortraits(httpService));
    }

    /**
     * Tagged; the map goes to apiClient.queryCallRecords.
     */
    public static void getCallRecordList(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryCallRecords(httpService, map));
    }

    public static void getFaceVerifyInfo(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryTradeRecord(httpService, map));
    }

    /**
     * cancelPcLogin, checkPcLogin and confirmPcLogin all use default settings. They send
     * apiClient.queryGroupLists, queryPcStatus and queryPcEntity respectively.
     */
    public static void cancelPcLogin(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryGroupLists(httpService, map));
    }

    /**
     * Tagged; the map is forwarded to apiClient.verifyFaceStatus.
     */
    public static void register(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.verifyFaceStatus(httpService, map));
    }

    public static void getChatRecords(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryChatList(httpService, map));
    }

    public static void renameCallRecord(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryPreferences(httpService, map));
    }

    /**
     * Tagged; the map goes to apiClient.queryOrder.
     */
    public static void verifyIdCard(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryOrder(httpService, map));
    }

    public static void checkPcLogin(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryPcStatus(httpService, map));
    }

    /**
     * Default settings; the map is passed to apiClient.getGzFile.
     */
    public static void getGzFile(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getGzFile(httpService, map));
    }

    /**
     * This fast-fail search profile sets each timeout to 5 and the retry count to 0. A slow reply
     * then ends in failure through callback instead of being retried.
     */
    public static void searchAllUsers(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setConnectTimeout(5);
        apiClient.setWriteTimeout(5);
        apiClient.setReadTimeout(5);
        apiClient.setRetryTimes(0);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryUserList(httpService, map));
    }

    /**
     * Raises all three timeouts to 30 but leaves the retry count at ApiClient's default, unlike
     * the search methods that set it to 0.
     */
    public static void matchMobileList(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setConnectTimeout(30);
        apiClient.setReadTimeout(30);
        apiClient.setWriteTimeout(30);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryAddressBook(httpService, map));
    }

    /**
     * Same 5 and 0 profile as searchAllUsers; only the request differs
     * (apiClient.queryOnlineUsers).
     */
    public static void searchCompanyUsers(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setConnectTimeout(5);
        apiClient.setWriteTimeout(5);
        apiClient.setReadTimeout(5);
        apiClient.setRetryTimes(0);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryOnlineUsers(httpService, map));
    }

    /**
     * Tagged with default timeouts; the map goes to apiClient.queryRecent.
     */
    public static void fetchMapW(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryRecent(httpService, map));
    }

    /**
     * The only method that replaces the base URL, pointing this client at an external emoji search
     * service instead of the app backend. Because the client is created per call, the override
     * cannot reach any other request.
     */
    public static void searchEmotion(String str, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setBaseUrl("https://image.sogou.com/napi/wap/emoji/");
        apiClient.setWriteTimeout(5);
        apiClient.setReadTimeout(5);
        apiClient.setConnectTimeout(5);
        apiClient.setRetryTimes(0);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        // str follows httpService into apiClient.searchEmotions. Like the other searches it uses 5
        // for each timeout and no retry.
        ClientHelper.getInstance().execute(apiClient, apiClient.searchEmotions(httpService, str));
    }

    public static void verifyIdCardNumber(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryFavoriteItems(httpService, map));
    }

    /**
     * Adds the tag to the 5 and 0 search profile used by searchAllUsers and searchCompanyUsers.
     */
    public static void searchAccurateUsers(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        apiClient.setConnectTimeout(5);
        apiClient.setWriteTimeout(5);
        apiClient.setReadTimeout(5);
        apiClient.setRetryTimes(0);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryUsers(httpService, map));
    }

    /**
     * Default settings and no input besides the callback; the request comes from
     * apiClient.getDepartments.
     */
    public static void fetchDepartments(HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.getDepartments(httpService));
    }

    /**
     * Tagged, with retry count 0 and 30 for each timeout. A failed notification is reported
     * through callback once and not resent by the client.
     */
    public static void notifyCallEnded(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        apiClient.setTag(AppConfig.publicKey);
        apiClient.setRetryTimes(0);
        apiClient.setConnectTimeout(30);
        apiClient.setReadTimeout(30);
        apiClient.setWriteTimeout(30);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryEvent(httpService, map));
    }

    public static void confirmPcLogin(Map<String, Object> map, HttpCallback callback) {
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        ClientHelper.getInstance().execute(apiClient, apiClient.queryPcEntity(httpService, map));
    }

    /**
     * Header handling is the same as in loginWithOneKey: Client-ID is sent only if ChatManager.Q0().H3()
     * returns without throwing, and Authorization is always sent. Keep the two methods in step
     * when changing either.
     */
    public static void loginWithCode(Map<String, Object> map, HttpCallback callback) {
        Map<String, String> headers = new HashMap<String, String>();
        try {
            headers.put("Client-ID", ChatManager.Q0().H3());
        } catch (Exception e) {
            e.printStackTrace();
        }
        headers.put("Authorization", AppConfig.authHeader);
        ApiClient apiClient = new ApiClient(callback);
        Retrofit httpService = ClientHelper.getInstance().createRetrofit(apiClient);
        // The only difference from loginWithOneKey is the request: apiClient.loginBySms receives
        // the same kind of header map and the caller's map.
        ClientHelper.getInstance().execute(apiClient, apiClient.loginBySms(httpService, headers, map));
    }
}
