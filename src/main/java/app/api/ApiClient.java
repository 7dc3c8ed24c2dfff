/*
 * Wraps the Retrofit-generated ChatApiService so each caller gets an Observable for one backend
 * endpoint with the right header already attached. Every method takes the Retrofit instance from
 * the caller and creates the service from it. It then builds a fresh header map and forwards one
 * of three things: the caller's parameter map, a URL path built from an argument, or a multipart
 * body. Most endpoints send the current session's user id as "blade-Auth". Login, captcha, version
 * and several verification calls instead send the fixed AppConfig.authHeader as "Authorization".
 * Uploads and emotion search add no headers, and the one-key and SMS calls send whatever headers
 * the caller passes in. No state is kept between calls, so methods can be used in any order, and
 * scheduling, subscription and error handling stay with the caller.
 */
package app.api;

import cn.brimetec.chat.kit.bean.AVCallEntity;
import cn.brimetec.chat.kit.bean.AddressBookContact;
import cn.brimetec.chat.kit.bean.AddressEntity;
import cn.brimetec.chat.kit.bean.ApplicationEntity;
import cn.brimetec.chat.kit.bean.ArrayEntity;
import cn.brimetec.chat.kit.bean.AuditEntity;
import cn.brimetec.chat.kit.bean.BankCard;
import cn.brimetec.chat.kit.bean.CaptchaCode;
import cn.brimetec.chat.kit.bean.ChatBackgroundEntity;
import cn.brimetec.chat.kit.bean.ChatListResult;
import cn.brimetec.chat.kit.bean.ContractEntity;
import cn.brimetec.chat.kit.bean.DebtDataEntity;
import cn.brimetec.chat.kit.bean.Department;
import cn.brimetec.chat.kit.bean.DictEntity;
import cn.brimetec.chat.kit.bean.EmergencyContact;
import cn.brimetec.chat.kit.bean.EvidenceBankEntity;
import cn.brimetec.chat.kit.bean.FaceVerifyResult;
import cn.brimetec.chat.kit.bean.FavCount;
import cn.brimetec.chat.kit.bean.FavListResult;
import cn.brimetec.chat.kit.bean.FileEntity;
import cn.brimetec.chat.kit.bean.GroupContact;
import cn.brimetec.chat.kit.bean.HttpResult;
import cn.brimetec.chat.kit.bean.IDCardIdentify;
import cn.brimetec.chat.kit.bean.LoginResult;
import cn.brimetec.chat.kit.bean.MemberPortrait;
import cn.brimetec.chat.kit.bean.PCEntity;
import cn.brimetec.chat.kit.bean.PayResultEntity;
import cn.brimetec.chat.kit.bean.PortraitEntity;
import cn.brimetec.chat.kit.bean.SearchEmotionResult;
import cn.brimetec.chat.kit.bean.SystemEntity;
import cn.brimetec.chat.kit.bean.UserInfoResult;
import cn.brimetec.chat.kit.bean.VersionEntity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.brivania.rxretrofit.body.ProgressRequestBody;

import app.core.AppConfig;
import app.core.UserSession;
import app.request.HttpRequest;

import io.reactivex.Observable;

import http.HttpCallback;
import callback.ProgressListener;

import android.net.Uri;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

/**
 * Extends HttpRequest, whose constructor receives the callback; none of the methods below use that
 * callback themselves, they only build and return Observables from ChatApiService.
 */
public class ApiClient extends HttpRequest {

    /**
     * The listener goes straight to HttpRequest; ApiClient declares no fields of its own, so every
     * method depends only on its arguments and the UserSession and AppConfig values read at call
     * time.
     */
    public ApiClient(HttpCallback listener) {
        super(listener);
    }

    /**
     * Takes no parameter map: the blade-Auth header alone identifies the caller, and the typed
     * list of ChatBackgroundEntity comes from getDefaultBackgroundList.
     */
    public Observable<HttpResult<List<ChatBackgroundEntity>>> getChatBackgrounds(Retrofit retrofit) {
        // A new map is built on every call, so headers from one request never carry into the next;
        // the same pattern repeats in every header-based method below.
        Map<String, String> headers = new HashMap<>();
        // The user id is read from the UserSession singleton when this method runs, not when the
        // Observable is subscribed, so an Observable built before the session changes still
        // carries the earlier id.
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        // Retrofit.create returns a new proxy each time, while Retrofit caches parsed method
        // annotations per instance, so repeating this in every method costs little; the retrofit
        // argument decides base URL and converters.
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getDefaultBackgroundList(headers);
    }

    /**
     * Forwards the caller's map unchanged to updateBackground; nothing here checks which keys are
     * present, so the required keys are whatever the service endpoint expects.
     */
    public Observable<HttpResult> saveChatSettings(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateBackground(headers, params);
    }

    /**
     * Passes params straight through to cancelUser with the blade-Auth header; the untyped
     * HttpResult means the caller must read any payload itself.
     */
    public Observable<HttpResult> removeItem(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.cancelUser(headers, params);
    }

    /**
     * Sends params unchanged to updateChatBackground; like the other map-based methods, a null map
     * is forwarded as is rather than replaced.
     */
    public Observable<HttpResult> updateItem(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateChatBackground(headers, params);
    }

    /**
     * 删除收货地址
     *
     * @param retrofit 参数
     * @param id       id
     */
    public Observable<HttpResult> deleteGoodsAddress(Retrofit retrofit, String id) {
        // The id travels in the URL path rather than in a body or parameter map, so only the
        // header map accompanies it.
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        // Plain concatenation with no encoding: id "42" gives "tj/deleteGoodsAddress/42", and a
        // null id gives "tj/deleteGoodsAddress/null", so callers must pass a bare path segment.
        String url = "tj/deleteGoodsAddress/" + id;
        // postToCustomUrl receives the full relative path and the headers; no parameter map is
        // sent with this request.
        return service.postToCustomUrl(url, headers);
    }

    /**
     * Sends params through ChatApiService.updateCompany and returns the raw HttpResult, so any
     * data in the reply reaches the caller untyped.
     */
    public Observable<HttpResult> queryBill(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateCompany(headers, params);
    }

    /**
     * Forwards params to deleteBankCard with the session header; the result type carries no
     * generic payload.
     */
    public Observable<HttpResult> fetchOrderList(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.deleteBankCard(headers, params);
    }

    /**
     * Routes params to updateCurrentAddress unchanged, under the same blade-Auth header.
     */
    public Observable<HttpResult> fetchPointRecords(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateCurrentAddress(headers, params);
    }

    /**
     * Hands params to deleteCallRecord; the caller's map is passed by reference, not copied.
     */
    public Observable<HttpResult> queryCoupon(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.deleteCallRecord(headers, params);
    }

    /**
     * Forwards params to updateUserBackground with the session header and an untyped result.
     */
    public Observable<HttpResult> queryInvoice(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateUserBackground(headers, params);
    }

    /**
     * Sends params to deleteContactPerson unchanged.
     */
    public Observable<HttpResult> queryTransfer(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.deleteContactPerson(headers, params);
    }

    /**
     * Passes params to updateEmail with the blade-Auth header.
     */
    public Observable<HttpResult> queryRefund(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateEmail(headers, params);
    }

    /**
     * 删除收藏内容
     *
     * @param retrofit 参数
     * @param ids      ids
     */
    public Observable<HttpResult> deleteFavorite(Retrofit retrofit, int ids) {
        // Unlike the map-based methods, the favourite to remove is identified only by the int
        // placed in the path.
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        // Because ids is an int, the path always ends in a decimal number: 7 gives "tj/fav/del/7"
        // and -1 gives "tj/fav/del/-1".
        String url = "tj/fav/del/" + ids;
        // postToDynamicUrl gets the path and headers only.
        return service.postToDynamicUrl(url, headers);
    }

    /**
     * Routes params to updateFriendGroup unchanged.
     */
    public Observable<HttpResult> queryWallet(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateFriendGroup(headers, params);
    }

    /**
     * 删除分组
     */
    public Observable<HttpResult> deleteFriendGroup(Retrofit retrofit, String params) {
        // The group to delete is named only by the string put into the path; no body or map is
        // sent.
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        // The string is appended unencoded, so "5" gives "tj/deleteFriendGroup/5" and null gives
        // "tj/deleteFriendGroup/null".
        String url = "tj/deleteFriendGroup/" + params;
        // Sent through postToAbsoluteUrl with the header map as the only other argument.
        return service.postToAbsoluteUrl(url, headers);
    }

    /**
     * Forwards params to updateFriendGroupSort with the session header.
     */
    public Observable<HttpResult> queryFriendGroup(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateFriendGroupSort(headers, params);
    }

    /**
     * Passes params to deleteFriendRequest unchanged.
     */
    public Observable<HttpResult> queryLoanRecord(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.deleteFriendRequest(headers, params);
    }

    /**
     * Sends params to updateIntroduce under the blade-Auth header.
     */
    public Observable<HttpResult> queryAccountBook(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateIntroduce(headers, params);
    }

    /**
     * Routes params to deleteUserFriendGroup.
     */
    public Observable<HttpResult> queryRepayment(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.deleteUserFriendGroup(headers, params);
    }

    /**
     * Forwards params to updateMobileInfo with an untyped result.
     */
    public Observable<HttpResult> queryStatement(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateMobileInfo(headers, params);
    }

    /**
     * Typed counterpart to the untyped calls: the reply from getContactPersonList is converted
     * into an ArrayEntity of EmergencyContact.
     */
    public Observable<HttpResult<ArrayEntity<EmergencyContact>>> getEmergencyContacts(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getContactPersonList(headers, params);
    }

    /**
     * Sends params to updateMobile and expects a FaceVerifyResult payload in the reply.
     */
    public Observable<HttpResult<FaceVerifyResult>> verifyFace(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateMobile(headers, params);
    }

    /**
     * The reply from getFollowList is typed as EvidenceBankEntity.
     */
    public Observable<HttpResult<EvidenceBankEntity>> getEvidenceBank(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getFollowList(headers, params);
    }

    /**
     * Forwards params to updateHeadImg with the session header.
     */
    public Observable<HttpResult> queryCredit(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateHeadImg(headers, params);
    }

    /**
     * Passes params to followUser unchanged.
     */
    public Observable<HttpResult> queryBankTransfer(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.followUser(headers, params);
    }

    /**
     * Routes params to updateQQ.
     */
    public Observable<HttpResult> queryMessageBoard(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateQQ(headers, params);
    }

    /**
     * Sends params to openVerifyFinish; compare checkFaceResult below, which calls openVerify and
     * returns a typed FaceVerifyResult.
     */
    public Observable<HttpResult> queryMerchant(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.openVerifyFinish(headers, params);
    }

    /**
     * Forwards params to updateUserFriendGroup.
     */
    public Observable<HttpResult> queryDeposit(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateUserFriendGroup(headers, params);
    }

    /**
     * Calls openVerify with the session header and types the reply as FaceVerifyResult.
     */
    public Observable<HttpResult<FaceVerifyResult>> checkFaceResult(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.openVerify(headers, params);
    }

    /**
     * Routes params to updateUserFriendGroupBatch.
     */
    public Observable<HttpResult> queryBalance(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateUserFriendGroupBatch(headers, params);
    }

    /**
     * The favourites list from listFavorites is typed as FavListResult; paging or filter keys, if
     * any, come from the caller's map.
     */
    public Observable<HttpResult<FavListResult>> getFavoriteList(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.listFavorites(headers, params);
    }

    /**
     * Passes params to updateWechat with the session header.
     */
    public Observable<HttpResult> queryPayment(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateWechat(headers, params);
    }

    /**
     * No parameters: the DictEntity list from getFeedbackList is fetched with only the blade-Auth
     * header.
     */
    public Observable<HttpResult<List<DictEntity>>> getDictionary(Retrofit retrofit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getFeedbackList(headers);
    }

    /**
     * Fetches the current user's info using only the session header; see getUserDetail for the
     * variant that takes parameters and selects a path.
     */
    public Observable<HttpResult<UserInfoResult>> getUserInfo(Retrofit retrofit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getUserInfo(headers);
    }

    /**
     * Takes no map; getFriendGroupList returns the GroupContact list for the session user.
     */
    public Observable<HttpResult<List<GroupContact>>> getGroupContacts(Retrofit retrofit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getFriendGroupList(headers);
    }

    /**
     * Sends "Authorization" with AppConfig.authHeader instead of the session id, so UserSession is
     * never consulted for this call.
     */
    public Observable<HttpResult> queryPublicConfig(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        // AppConfig.authHeader is a static field read when the method runs; whatever value it
        // holds at that moment is sent.
        headers.put("Authorization", AppConfig.authHeader);
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.verifyManageCaptcha(headers, params);
    }

    /**
     * Captcha fetch with the fixed Authorization header and no parameters; the reply is typed as
     * CaptchaCode.
     */
    public Observable<HttpResult<CaptchaCode>> getCaptcha(Retrofit retrofit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AppConfig.authHeader);
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getManageCaptcha(headers);
    }

    /**
     * Routes params to sendSignContractCaptcha under the session header.
     */
    public Observable<HttpResult> queryNotice(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.sendSignContractCaptcha(headers, params);
    }

    /**
     * Calls getUserBackground and types the reply's payload as a plain String.
     */
    public Observable<HttpResult<String>> queryServerTime(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getUserBackground(headers, params);
    }

    /**
     * Version lookup uses the fixed Authorization header, so it does not read UserSession at all.
     */
    public Observable<HttpResult<VersionEntity>> getVersion(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AppConfig.authHeader);
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getVersionInfo(headers, params);
    }

    /**
     * Forwards params to getGroupMembersForPortrait, typed as a list of MemberPortrait.
     */
    public Observable<HttpResult<List<MemberPortrait>>> getMemberPortraits(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getGroupMembersForPortrait(headers, params);
    }

    /**
     * Upload methods build no header map at all; the multipart parts are the whole request as this
     * method builds it.
     */
    public Observable<HttpResult<FileEntity>> uploadVideo(Retrofit retrofit, String id, File mFile) {

        ChatApiService service = retrofit
                .create(ChatApiService.class);
        // The id becomes a text/plain body passed as the first argument of uploadOssNew; how it is
        // named in the form is set by the service declaration.
        RequestBody requestFile =
                RequestBody.create(id, MediaType.parse("text/plain"));
        // OkHttp's file body takes its length from the file and reads it when the body is written,
        // so the file must still exist and stay unchanged until the upload runs.
        RequestBody fileBody = RequestBody.create(mFile, MediaType.parse("video/*"));
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", mFile.getName(), fileBody);
        return service.uploadOssNew(requestFile, filePart);
    }

    /**
     * Forwards params to addGoodsAddress with the session header.
     */
    public Observable<HttpResult> queryContacts(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.addGoodsAddress(headers, params);
    }

    /**
     * Calls compareVersion with the fixed Authorization header; the reply is typed as AuditEntity.
     */
    public Observable<HttpResult<AuditEntity>> getAuditStatus(
            Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AppConfig.authHeader);
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.compareVersion(headers, params);
    }


    /**
     * Same request as uploadVideo, except that the file body is wrapped so the given listener is
     * attached to it.
     */
    public Observable<HttpResult<FileEntity>> uploadVideoWithProgress(
            Retrofit retrofit, String id, File mFile, ProgressListener progressListener) {

        ChatApiService service = retrofit
                .create(ChatApiService.class);
        RequestBody requestFile =
                RequestBody.create(id, MediaType.parse("text/plain"));
        RequestBody fileBody = RequestBody.create(mFile, MediaType.parse("video/*"));
        // Only the file body is wrapped; the text id part is passed unwrapped, and the wrapper is
        // built first so the multipart part carries it rather than the bare file body.
        ProgressRequestBody filePart = new ProgressRequestBody(fileBody, progressListener);
        return service.uploadOssNew(requestFile,
                MultipartBody.Part.createFormData("file", mFile.getName(), filePart));
    }

    /**
     * Routes params to addBankCard unchanged.
     */
    public Observable<HttpResult> queryNotifications(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.addBankCard(headers, params);
    }

    /**
     * No parameters: getSignContractCaptcha is called with only the session header and typed as
     * ContractEntity.
     */
    public Observable<HttpResult<ContractEntity>> getContract(Retrofit retrofit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getSignContractCaptcha(headers);
    }

    /**
     * Callers pass just the id; the method builds the parameter map itself.
     */
    public Observable<HttpResult> getTenantInfo(Retrofit retrofit, String id) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        // A one-entry map, so "abc" becomes {"tenantId": "abc"}; no other keys are ever sent with
        // scanningCode.
        Map<String, Object> map = new HashMap<>();
        map.put("tenantId", id);
        return service.scanningCode(headers, map);
    }

    /**
     * System settings are fetched with the fixed Authorization header and no parameters.
     */
    public Observable<HttpResult<SystemEntity>> getSystemInfo(Retrofit retrofit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AppConfig.authHeader);
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getSystemSetting(headers);
    }

    /**
     * Forwards params to addContactPerson.
     */
    public Observable<HttpResult> queryAddressDetail(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.addContactPerson(headers, params);
    }

    /**
     * The bank-card list from getUserBankList is typed as ArrayEntity of BankCard.
     */
    public Observable<HttpResult<ArrayEntity<BankCard>>> getBankCards(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getUserBankList(headers, params);
    }

    /**
     * Typed FavCount reply from getFavCount; the caller's map is forwarded unchanged.
     */
    public Observable<HttpResult<FavCount>> getFavCount(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getFavCount(headers, params);
    }

    /**
     * One service method serves two endpoints: the boolean chooses the path, while headers and
     * params are the same either way.
     */
    public Observable<HttpResult<UserInfoResult>> getUserDetail(boolean detailed, Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        String url;
        // true selects "app/getUserInfoDetailByUid" and false selects "app/getUserInfoByUid"; both
        // replies are converted to UserInfoResult.
        if (detailed) {
            url = "app/getUserInfoDetailByUid";
        } else {
            url = "app/getUserInfoByUid";
        }
        return service.postToUrlWithUserInfo(url, headers, params);
    }

    /**
     * Routes params to addFriendGroup.
     */
    public Observable<HttpResult> queryReport(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.addFriendGroup(headers, params);
    }

    /**
     * Front-side ID-card recognition, typed as IDCardIdentify; identifyIdCardBack below sends to
     * the back-side endpoint with the same shape.
     */
    public Observable<HttpResult<IDCardIdentify>> identifyIdCard(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.recognizeIdCardFront(headers, params);
    }

    /**
     * Forwards params to addFriend under the session header.
     */
    public Observable<HttpResult> queryCollection(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.addFriend(headers, params);
    }

    /**
     * Back-side counterpart of identifyIdCard, with the same header and the same result type.
     */
    public Observable<HttpResult<IDCardIdentify>> identifyIdCardBack(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.recognizeIdCardBack(headers, params);
    }

    /**
     * Passes params to addFriendSuccess unchanged.
     */
    public Observable<HttpResult> queryCancel(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.addFriendSuccess(headers, params);
    }

    public Observable<HttpResult<FileEntity>> uploadImage(Retrofit retrofit, String id, File mFile) {
        ChatApiService service = retrofit
                .create(ChatApiService.class);
        RequestBody requestFile =
                RequestBody.create(id, MediaType.parse("text/plain"));
        RequestBody fileBody = RequestBody.create(mFile, MediaType.parse("image/*"));
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", mFile.getName(), fileBody);
        return service.uploadOssNew(requestFile, filePart);
    }

    /**
     * Routes params to addUserFriendGroup.
     */
    public Observable<HttpResult> queryAddress(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.addUserFriendGroup(headers, params);
    }

    /**
     * Builds the same parts as uploadImage but sends them through uploadOss and returns an untyped
     * HttpResult, so callers read the file data themselves.
     */
    public Observable<HttpResult> uploadImageFile(Retrofit retrofit, String id, File mFile) {
        ChatApiService service = retrofit
                .create(ChatApiService.class);
        RequestBody requestFile =
                RequestBody.create(id, MediaType.parse("text/plain"));
        RequestBody fileBody = RequestBody.create(mFile, MediaType.parse("image/*"));
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", mFile.getName(), fileBody);
        return service.uploadOss(requestFile, filePart);
    }

    /**
     * No parameters: the goods-address list comes typed as AddressEntity.
     */
    public Observable<HttpResult<List<AddressEntity>>> getAddressList(Retrofit retrofit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getGoodsAddressList(headers);
    }

    /**
     * Calls checkLogin with the fixed Authorization header rather than the session id.
     */
    public Observable<HttpResult> queryAccountList(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AppConfig.authHeader);
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.checkLogin(headers, params);
    }

    /**
     * Sends params to payByAlipay and types the reply as PayResultEntity.
     */
    public Observable<HttpResult<PayResultEntity>> queryPayResult(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.payByAlipay(headers, params);
    }

    /**
     * The only method that adds two headers: the fixed Authorization value and a Client-ID, both
     * in the same map, sent to finishAuthLogin.
     */
    public Observable<HttpResult<LoginResult>> login(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AppConfig.authHeader);
        // The Client-ID value is taken from the chat SDK's ChatManager when login runs, not when
        // the Observable is subscribed.
        headers.put("Client-ID", ChatManager.Q0().H3());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.finishAuthLogin(headers, params);
    }

    /**
     * No parameters: returns the ApplicationEntity list for the session user.
     */
    public Observable<HttpResult<List<ApplicationEntity>>> getApplications(Retrofit retrofit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getApplicationList(headers);
    }

    /**
     * Calls logout with only the session header; no parameter map is sent.
     */
    public Observable<HttpResult> getAppSettings(Retrofit retrofit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.logout(headers);
    }

    public Observable<HttpResult<FileEntity>> uploadAudio(Retrofit retrofit, String id, File mFile) {
        ChatApiService service = retrofit
                .create(ChatApiService.class);
        RequestBody requestFile =
                RequestBody.create(id, MediaType.parse("text/plain"));
        RequestBody fileBody = RequestBody.create(mFile, MediaType.parse("audio/*"));
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", mFile.getName(), fileBody);
        return service.uploadOssNew(requestFile, filePart);
    }

    /**
     * Calls loginByFaceAuth with the fixed Authorization header; the reply is typed as
     * FaceVerifyResult.
     */
    public Observable<HttpResult<FaceVerifyResult>> verifyFaceAudit(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AppConfig.authHeader);
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.loginByFaceAuth(headers, params);
    }

    /**
     * Audio counterpart of uploadVideoWithProgress: only the file body is wrapped with the
     * listener.
     */
    public Observable<HttpResult<FileEntity>> uploadAudioWithProgress(
            Retrofit retrofit, String id, File mFile, ProgressListener progressListener) {
        ChatApiService service = retrofit.create(ChatApiService.class);
        RequestBody requestFile = RequestBody.create(id, MediaType.parse("text/plain"));
        RequestBody fileBody = RequestBody.create(mFile, MediaType.parse("audio/*"));
        ProgressRequestBody filePart = new ProgressRequestBody(fileBody, progressListener);
        return service.uploadOssNew(requestFile,
                MultipartBody.Part.createFormData("file", mFile.getName(), filePart));
    }

    /**
     * getMaybeFriends is called with only the session header and returns AddressBookContact
     * entries.
     */
    public Observable<HttpResult<List<AddressBookContact>>> getAddressBook(Retrofit retrofit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getMaybeFriends(headers);
    }

    /**
     * Forwards params to requestSms with the fixed Authorization header.
     */
    public Observable<HttpResult> queryAuthorization(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AppConfig.authHeader);
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.requestSms(headers, params);
    }

    /**
     * Adds no header of its own: the caller's map is sent as given, and the literal "one" is the
     * first argument to loginWithTokenOne.
     */
    public Observable<HttpResult<LoginResult>> loginWithOneKey(Retrofit retrofit, Map<String, String> headers, Map<String, Object> params) {
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.loginWithTokenOne("one", headers, params);
    }

    /**
     * Also relies entirely on caller-supplied headers; "smsNew" is passed as the first argument,
     * as it is in loginBySms.
     */
    public Observable<HttpResult> sendSms(Retrofit retrofit, Map<String, String> headers, Map<String, Object> params) {
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.requestSmsCaptcha("smsNew", headers, params);
    }

    /**
     * No parameters: the PortraitEntity list is fetched with only the session header.
     */
    public Observable<HttpResult<List<PortraitEntity>>> getPortraits(Retrofit retrofit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getPortraitList(headers);
    }

    /**
     * Call records are typed as ArrayEntity of AVCallEntity; any paging keys come from the
     * caller's map.
     */
    public Observable<HttpResult<ArrayEntity<AVCallEntity>>> queryCallRecords(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getCallRecordList(headers, params);
    }

    /**
     * Calls registerAccount with the fixed Authorization header and types the reply as
     * FaceVerifyResult.
     */
    public Observable<HttpResult<FaceVerifyResult>> queryTradeRecord(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AppConfig.authHeader);
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.registerAccount(headers, params);
    }

    /**
     * Routes params to cancelPc under the session header.
     */
    public Observable<HttpResult> queryGroupLists(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.cancelPc(headers, params);
    }

    /**
     * Calls getFaceVerifyResult with the fixed Authorization header, but leaves the reply untyped,
     * unlike checkFaceResult.
     */
    public Observable<HttpResult> verifyFaceStatus(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", AppConfig.authHeader);
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getFaceVerifyResult(headers, params);
    }

    /**
     * The message list from getMessageList is typed as ChatListResult.
     */
    public Observable<HttpResult<ChatListResult>> queryChatList(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getMessageList(headers, params);
    }

    /**
     * Forwards params to renameCallRecord.
     */
    public Observable<HttpResult> queryPreferences(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.renameCallRecord(headers, params);
    }

    /**
     * Passes params to checkAccount unchanged.
     */
    public Observable<HttpResult> queryOrder(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.checkAccount(headers, params);
    }

    /**
     * Calls scanPc, typed as PCEntity; queryPcEntity below calls confirmPc with the same header
     * and result type.
     */
    public Observable<HttpResult<PCEntity>> queryPcStatus(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.scanPc(headers, params);
    }

    /**
     * Only the "baoquanNo" entry of params is used; every other key in the map is ignored, and no
     * parameter map is sent.
     */
    public Observable<HttpResult<Object>> getGzFile(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        // Concatenation calls toString on the value, so Integer 12 gives "tj/getGzFile/12"; a
        // missing key gives ".../null", and a null map throws NullPointerException here.
        String url = "tj/getGzFile/" + params.get("baoquanNo");
        // postToUrlWithObject takes headers first and the path second, which is the reverse of the
        // other postTo calls in this class.
        return service.postToUrlWithObject(headers, url);
    }

    /**
     * searchFriendForPc returns the chat SDK's UserInfo objects directly rather than a wrapper
     * bean.
     */
    public Observable<HttpResult<List<UserInfo>>> queryUserList(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.searchFriendForPc(headers, params);
    }

    /**
     * getFriendsByContact takes the caller's map and returns AddressBookContact entries.
     */
    public Observable<HttpResult<List<AddressBookContact>>> queryAddressBook(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getFriendsByContact(headers, params);
    }

    /**
     * Calls searchCompanyFriend and also returns a list of UserInfo.
     */
    public Observable<HttpResult<List<UserInfo>>> queryOnlineUsers(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.searchCompanyFriend(headers, params);
    }

    /**
     * Forwards params to submitFeedback under the session header.
     */
    public Observable<HttpResult> queryRecent(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.submitFeedback(headers, params);
    }

    /**
     * Sends no headers, and the reply is a SearchEmotionResult itself rather than an HttpResult
     * wrapper.
     */
    public Observable<SearchEmotionResult> searchEmotions(Retrofit retrofit, String keyword) {
        ChatApiService service = retrofit.create(ChatApiService.class);
        // Uri.encode percent-escapes the keyword, so "cat dog" becomes "cat%20dog" and "a&b"
        // becomes "a%26b" and cannot split the query; an empty keyword yields
        // "keyword=&spver=0...".
        return service.searchEmotion("searchlist?keyword=" + Uri.encode(keyword) + "&spver=0&rcer=&tag=0&routeName=emosearch");
    }

    /**
     * Routes params to commitIdCard.
     */
    public Observable<HttpResult> queryFavoriteItems(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.commitIdCard(headers, params);
    }

    /**
     * Calls searchFriend, typed as a list of UserInfo, the same as queryUserList and
     * queryOnlineUsers.
     */
    public Observable<HttpResult<List<UserInfo>>> queryUsers(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.searchFriend(headers, params);
    }

    /**
     * No parameters: getCompanyUsers returns the Department list for the session user.
     */
    public Observable<HttpResult<List<Department>>> getDepartments(Retrofit retrofit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getCompanyUsers(headers);
    }

    /**
     * Forwards params to reportJanusRecord unchanged.
     */
    public Observable<HttpResult> queryEvent(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.reportJanusRecord(headers, params);
    }

    /**
     * Confirms through confirmPc and returns the same PCEntity type as queryPcStatus.
     */
    public Observable<HttpResult<PCEntity>> queryPcEntity(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.confirmPc(headers, params);
    }

    /**
     * Like sendSms, this adds no header itself and passes "smsNew" first; here the reply is typed
     * as LoginResult from requestToken.
     */
    public Observable<HttpResult<LoginResult>> loginBySms(Retrofit retrofit, Map<String, String> headers, Map<String, Object> params) {
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.requestToken("smsNew", headers, params);
    }

    /**
     * getContactList takes no parameters and returns AddressBookContact entries.
     */
    public Observable<HttpResult<List<AddressBookContact>>> getAddressBookContacts(Retrofit retrofit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getContactList(headers);
    }

    /**
     * Calls verifyThreeStep and leaves the payload typed as Object for the caller to interpret.
     */
    public Observable<HttpResult<Object>> queryOperations(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.verifyThreeStep(headers, params);
    }

    /**
     * Sends params to createContract and types the reply as ContractEntity.
     */
    public Observable<HttpResult<ContractEntity>> queryContracts(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.createContract(headers, params);
    }

    /**
     * Calls verifyTwoStep with an Object payload, the same shape as queryOperations.
     */
    public Observable<HttpResult<Object>> queryHistory(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.verifyTwoStep(headers, params);
    }

    /**
     * The string argument comes before the Retrofit instance here, the reverse of every other
     * method in this class, so callers must pass them in that order.
     */
    public Observable<HttpResult> replyAutoKefu(String params, Retrofit retrofit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        // Unencoded concatenation: "abc" gives "tj/kefuAutoReply/abc".
        String url = "tj/kefuAutoReply/" + params;
        return service.postToAutoReplyUrl(url, headers);
    }

    /**
     * Forwards params to updateName.
     */
    public Observable<HttpResult> queryTags(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateName(headers, params);
    }

    /**
     * The filtered variant: the caller's map goes to getDebtBaseList, while getDebtData below
     * calls getDebtBaseListSum with no map; both return DebtDataEntity.
     */
    public Observable<HttpResult<DebtDataEntity>> queryDebtData(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getDebtBaseList(headers, params);
    }

    /**
     * Routes params to updateGoodsAddress under the session header.
     */
    public Observable<HttpResult> queryLogs(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.updateGoodsAddress(headers, params);
    }

    /**
     * No parameters: only the session header is sent to getDebtBaseListSum.
     */
    public Observable<HttpResult<DebtDataEntity>> getDebtData(Retrofit retrofit) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.getDebtBaseListSum(headers);
    }

    /**
     * Forwards params to autoCheckHeadImg with an untyped result.
     */
    public Observable<HttpResult> queryAlerts(Retrofit retrofit, Map<String, Object> params) {
        Map<String, String> headers = new HashMap<>();
        headers.put("blade-Auth", UserSession.getInstance().getUserId());
        ChatApiService service = retrofit.create(ChatApiService.class);
        return service.autoCheckHeadImg(headers, params);
    }

}
