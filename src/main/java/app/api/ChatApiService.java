/*
 * Declares the client's HTTP API as a Retrofit interface. Retrofit generates the implementation,
 * and each method builds one request from its annotations. Most methods POST a caller-built Map as
 * the body, labelled JSON and serialized by whatever converter the Retrofit instance was built
 * with. Nearly every method also takes a header map, sent alongside fixed Content-Type and
 * Platform headers, so per-user headers must be supplied by the caller on every call. Results are
 * RxJava Observables, mostly over HttpResult typed by the expected data, and no request is sent
 * until something subscribes. The two multipart uploads and the GET to a caller-given URL take no
 * header map.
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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ChatApiService {
    /**
     * This is the only call sending User-Type:gy. The token calls below send User-Type:tj. It
     * shares the blade-auth/oauth prefix with loginByFaceAuth, but only this call parses its data
     * as LoginResult. Nothing here ties the two calls together, so any ordering between them is up
     * to the caller.
     */
    @Headers({"Content-Type:application/json", "User-Type:gy", "Platform:2"})
    @POST("blade-auth/oauth/authLoginFinish")
    Observable<HttpResult<LoginResult>> finishAuthLogin(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * There is no body parameter, so the POST goes out with an empty body that still carries the
     * JSON content type. Anything the server needs about the caller can only travel in the header
     * map.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/getUserInfo")
    Observable<HttpResult<UserInfoResult>> getUserInfo(@HeaderMap Map<String, String> headers);

    /**
     * This is one of several friend-group calls under tj/ (sort, batch update, single update, add,
     * delete). They share one request shape, so apart from the path, only the keys the caller puts
     * in the map tell the server what to change.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateFriendGroupSort")
    Observable<HttpResult> updateFriendGroupSort(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateUserFriendGroupBatch")
    Observable<HttpResult> updateUserFriendGroupBatch(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * It returns the same List<UserInfo> model as searchFriend and searchCompanyFriend. The three
     * searches differ only by path, so one result handler can serve all of them.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/pcSearchFriend")
    Observable<HttpResult<List<UserInfo>>> searchFriendForPc(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/addContactPerson")
    Observable<HttpResult> addContactPerson(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/getSystemSetting")
    Observable<HttpResult<SystemEntity>> getSystemSetting(@HeaderMap Map<String, String> headers);

    /**
     * The front-side OCR call parses into IDCardIdentify, the same bean as recognizeIdCardBack. A
     * caller that needs both sides must merge the two results itself, because commitIdCard returns
     * untyped data.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("common/idCardFrontOcr")
    Observable<HttpResult<IDCardIdentify>> recognizeIdCardFront(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * It takes no body and returns a ContractEntity. sendSignContractCaptcha and createContract
     * use the same signContract/ prefix, but this interface does not enforce any order among the
     * three.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("signContract/getSignCaptcha")
    Observable<HttpResult<ContractEntity>> getSignContractCaptcha(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST
    Observable<HttpResult> postToAutoReplyUrl(@Url String url, @HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/openVerifyFinish")
    Observable<HttpResult> openVerifyFinish(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * The data is declared as ArrayEntity<BankCard>, not a List, so the converter expects it to
     * match ArrayEntity's shape rather than a bare JSON array. getCallRecordList and
     * getContactPersonList work the same way.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("case/getUserBankList")
    Observable<HttpResult<ArrayEntity<BankCard>>> getUserBankList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/maybeFriend")
    Observable<HttpResult<List<AddressBookContact>>> getMaybeFriends(@HeaderMap Map<String, String> headers);

    /**
     * Data is typed Object, so any JSON payload is accepted without a bean. Callers must check its
     * runtime type before use, because the converter decides what Object becomes. verifyThreeStep
     * has the same shape.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/twoCheck")
    Observable<HttpResult<Object>> verifyTwoStep(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/callRecordList")
    Observable<HttpResult<ArrayEntity<AVCallEntity>>> getCallRecordList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("common/commitIdCard")
    Observable<HttpResult> commitIdCard(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("common/idCardBackOcr")
    Observable<HttpResult<IDCardIdentify>> recognizeIdCardBack(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/searchFriend")
    Observable<HttpResult<List<UserInfo>>> searchFriend(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * This upload has no static headers and no header map, so nothing callers normally put in the
     * header map reaches it. The unnamed file part is included as given, so it must carry its own
     * form-data name. The "type" part takes its media type from the RequestBody passed in. Data is
     * untyped, unlike uploadOssNew.
     */
    @Multipart
    @POST("blade-resource/oss/uploadOss")
    Observable<HttpResult> uploadOss(@Part("type") RequestBody type, @Part MultipartBody.Part file);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateUserFriendGroup")
    Observable<HttpResult> updateUserFriendGroup(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Chat-list data parses into ChatListResult. Paging or filtering, if any, is decided by the
     * keys in the map.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getMessageList")
    Observable<HttpResult<ChatListResult>> getMessageList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("signContract/captcha")
    Observable<HttpResult> sendSignContractCaptcha(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/addFriend")
    Observable<HttpResult> addFriend(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * There is no body parameter. The company's users come back grouped as a List of Department
     * beans.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getCompanyUser")
    Observable<HttpResult<List<Department>>> getCompanyUsers(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST
    Observable<HttpResult<Object>> postToUrlWithObject(@HeaderMap Map<String, String> headers, @Url String url);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getFriendByContact")
    Observable<HttpResult<List<AddressBookContact>>> getFriendsByContact(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("case/deleteBankCard")
    Observable<HttpResult> deleteBankCard(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/updateCurrentAddress")
    Observable<HttpResult> updateCurrentAddress(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Unlike requestSmsCaptcha, this SMS request sends no grant_type query parameter and no
     * User-Type header.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("blade-auth/oauth/getSms")
    Observable<HttpResult> requestSms(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateUserBackground")
    Observable<HttpResult> updateUserBackground(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/updateWechat")
    Observable<HttpResult> updateWechat(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getContactList")
    Observable<HttpResult<List<AddressBookContact>>> getContactList(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/cancelPc")
    Observable<HttpResult> cancelPc(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/feedback")
    Observable<HttpResult> submitFeedback(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * It posts to the favourites add path and parses the data as FavCount, so adding a favourite
     * and reading the count are a single call.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/fav/add")
    Observable<HttpResult<FavCount>> getFavCount(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * It posts to app/registerFinish and declares a raw HttpResult. Its data is therefore not
     * parsed into the FaceVerifyResult bean that registerAccount returns.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/registerFinish")
    Observable<HttpResult> getFaceVerifyResult(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * It fetches a captcha as CaptchaCode without a body. verifyManageCaptcha later posts the
     * answer in its map.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("blade-auth/manage/captcha")
    Observable<HttpResult<CaptchaCode>> getManageCaptcha(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/deleteFriendRequest")
    Observable<HttpResult> deleteFriendRequest(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateHeadImg")
    Observable<HttpResult> updateHeadImg(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * This is the only caller-URL POST here that also sends a body map. Its data parses into
     * UserInfoResult, the bean getUserInfo uses.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST
    Observable<HttpResult<UserInfoResult>> postToUrlWithUserInfo(@Url String url, @HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/addGoodsAddress")
    Observable<HttpResult> addGoodsAddress(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * grant_type is sent as a query parameter, so grantType "g" produces
     * blade-auth/oauth/tokenOne?grant_type=g. A null grantType drops the parameter entirely
     * instead of sending an empty value.
     */
    @Headers({"Content-Type:application/json", "User-Type:tj", "Platform:2"})
    @POST("blade-auth/oauth/tokenOne")
    Observable<HttpResult<LoginResult>> loginWithTokenOne(@Query("grant_type") String grantType, @HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("blade-auth/manage/captchaCheck")
    Observable<HttpResult> verifyManageCaptcha(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Although it sits beside getVersionInfo, this call parses its data into AuditEntity, not
     * VersionEntity. The two calls must be handled with different result types.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/compareVersion")
    Observable<HttpResult<AuditEntity>> compareVersion(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/deleteUserFriendGroup")
    Observable<HttpResult> deleteUserFriendGroup(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Favourites list data parses into FavListResult, a different bean from the FavCount that
     * getFavCount returns.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/fav/list")
    Observable<HttpResult<FavListResult>> listFavorites(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * The group identifier goes in the map. Each member comes back as a MemberPortrait, so a group
     * picture can be built from this list alone.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/group/members_for_portrait")
    Observable<HttpResult<List<MemberPortrait>>> getGroupMembersForPortrait(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/autoCheckHeadImg")
    Observable<HttpResult> autoCheckHeadImg(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/searchCompanyFriend")
    Observable<HttpResult<List<UserInfo>>> searchCompanyFriend(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * There is no body parameter. It lists every portrait as PortraitEntity, while updateHeadImg
     * and autoCheckHeadImg return untyped data.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getAllHeadImg")
    Observable<HttpResult<List<PortraitEntity>>> getPortraitList(@HeaderMap Map<String, String> headers);

    /**
     * It takes a filter map, while getDebtBaseListSum takes none. Both parse into DebtDataEntity,
     * so the same bean carries both the list and the summary.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("case/getBaseList")
    Observable<HttpResult<DebtDataEntity>> getDebtBaseList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * It posts to tj/gz with untyped data. getFollowList reads from tj/getGzList and parses into
     * EvidenceBankEntity.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/gz")
    Observable<HttpResult> followUser(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * This returns FaceVerifyResult rather than LoginResult, so a LoginResult comes only from
     * finishAuthLogin, loginWithTokenOne or requestToken.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("blade-auth/oauth/authLogin")
    Observable<HttpResult<FaceVerifyResult>> loginByFaceAuth(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * This is the only GET, and it sends no static headers and no header map. Its JSON is parsed
     * straight into SearchEmotionResult, not wrapped in HttpResult. The caller's URL must hold any
     * query string.
     */
    @GET
    Observable<SearchEmotionResult> searchEmotion(@Url String url);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/checkAccount")
    Observable<HttpResult> checkAccount(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Call records share one request shape across list, delete and rename. Only the list call
     * returns typed data.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/deleteCallRecord")
    Observable<HttpResult> deleteCallRecord(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/addUserFriendGroup")
    Observable<HttpResult> addUserFriendGroup(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/addFriendGroup")
    Observable<HttpResult> addFriendGroup(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Same request shape as postToAutoReplyUrl: the caller supplies the URL, the body is empty but labelled
     * JSON, and the result data is untyped.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST
    Observable<HttpResult> postToDynamicUrl(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Contact persons come back wrapped in ArrayEntity, while addContactPerson and
     * deleteContactPerson return untyped data.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getContactPersonList")
    Observable<HttpResult<ArrayEntity<EmergencyContact>>> getContactPersonList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateGoodsAddress")
    Observable<HttpResult> updateGoodsAddress(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * It sends no body. The server can only tell which session to end from the header map.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("blade-auth/manage/logout")
    Observable<HttpResult> logout(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/getVersionInfo")
    Observable<HttpResult<VersionEntity>> getVersionInfo(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/updateMobileInfo")
    Observable<HttpResult> updateMobileInfo(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/updateQQ")
    Observable<HttpResult> updateQQ(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * The account-cancel request carries its details in the map, and its result data is untyped.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/cancelUser")
    Observable<HttpResult> cancelUser(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateFriendGroup")
    Observable<HttpResult> updateFriendGroup(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("signContract/createContract")
    Observable<HttpResult<ContractEntity>> createContract(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/getFeedbackList")
    Observable<HttpResult<List<DictEntity>>> getFeedbackList(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/renameCallRecord")
    Observable<HttpResult> renameCallRecord(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * It parses into PCEntity, the same bean scanPc returns, while cancelPc returns untyped data.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/confirmPc")
    Observable<HttpResult<PCEntity>> confirmPc(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Nothing is read back except the HttpResult envelope, because the data is untyped.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/janusRecord")
    Observable<HttpResult> reportJanusRecord(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Registration data parses into FaceVerifyResult, the same bean openVerify, loginByFaceAuth
     * and updateMobile return.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/register")
    Observable<HttpResult<FaceVerifyResult>> registerAccount(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("case/addBankCard")
    Observable<HttpResult> addBankCard(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getFriendGroupList")
    Observable<HttpResult<List<GroupContact>>> getFriendGroupList(@HeaderMap Map<String, String> headers);

    /**
     * Like loginWithTokenOne, it sends User-Type:tj and grant_type as a query parameter. Only the
     * path differs.
     */
    @Headers({"Content-Type:application/json", "User-Type:tj", "Platform:2"})
    @POST("blade-auth/oauth/token")
    Observable<HttpResult<LoginResult>> requestToken(@Query("grant_type") String grantType, @HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * It has the same multipart shape as uploadOss, also without headers, but parses the data into
     * FileEntity.
     */
    @Multipart
    @POST("blade-resource/oss/uploadOssNew")
    Observable<HttpResult<FileEntity>> uploadOssNew(@Part("type") RequestBody type, @Part MultipartBody.Part file);

    /**
     * Same request shape as postToAutoReplyUrl: the caller supplies the URL, the body is empty but labelled
     * JSON, and the result data is untyped.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST
    Observable<HttpResult> postToCustomUrl(@Url String url, @HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getGzList")
    Observable<HttpResult<EvidenceBankEntity>> getFollowList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * It sends grant_type as a query like the token calls, but without the User-Type header they
     * carry.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("blade-auth/oauth/captchaSmsTj")
    Observable<HttpResult> requestSmsCaptcha(@Query("grant_type") String grantType, @HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * There is no body. Default backgrounds come back as ChatBackgroundEntity items, and choosing
     * one goes through updateChatBackground.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getDefaultBackgroundList")
    Observable<HttpResult<List<ChatBackgroundEntity>>> getDefaultBackgroundList(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateIntroduce")
    Observable<HttpResult> updateIntroduce(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/scanPc")
    Observable<HttpResult<PCEntity>> scanPc(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/deleteContactPerson")
    Observable<HttpResult> deleteContactPerson(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/addFriendSuccess")
    Observable<HttpResult> addFriendSuccess(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateChatBackground")
    Observable<HttpResult> updateChatBackground(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * There is no body parameter, so the summary cannot be filtered here, unlike getDebtBaseList.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("case/getBaseListSum")
    Observable<HttpResult<DebtDataEntity>> getDebtBaseListSum(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/updateEmail")
    Observable<HttpResult> updateEmail(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateMobile")
    Observable<HttpResult<FaceVerifyResult>> updateMobile(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * It posts to ali/app and parses the data into PayResultEntity.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("ali/app")
    Observable<HttpResult<PayResultEntity>> payByAlipay(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/openVerify")
    Observable<HttpResult<FaceVerifyResult>> openVerify(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Data is declared as String, so the server's data value must be a JSON string, not an object.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getUserBackground")
    Observable<HttpResult<String>> getUserBackground(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Address data parses into AddressEntity. addGoodsAddress and updateGoodsAddress return
     * untyped data.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getGoodsAddressList")
    Observable<HttpResult<List<AddressEntity>>> getGoodsAddressList(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateBackground")
    Observable<HttpResult> updateBackground(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Same request shape as postToAutoReplyUrl: the caller supplies the URL, the body is empty but labelled
     * JSON, and the result data is untyped.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST
    Observable<HttpResult> postToAbsoluteUrl(@Url String url, @HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateName")
    Observable<HttpResult> updateName(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/scanningCode")
    Observable<HttpResult> scanningCode(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * There is no body parameter. Applications come back as a List of ApplicationEntity.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getApplicationList")
    Observable<HttpResult<List<ApplicationEntity>>> getApplicationList(@HeaderMap Map<String, String> headers);

    /**
     * Only success or failure in the HttpResult envelope is available to the caller, because the
     * data is untyped.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("blade-auth/oauth/loginCheck")
    Observable<HttpResult> checkLogin(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/threeCheck")
    Observable<HttpResult<Object>> verifyThreeStep(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Like the other profile updates (name, introduce, email, QQ), it returns untyped data, so
     * callers read only the envelope.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateCompany")
    Observable<HttpResult> updateCompany(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);
}
