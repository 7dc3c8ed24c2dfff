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

import io.reactivex.b0_2;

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
     * This is the only call sending User-Type gy, while the token calls send tj. The caller's
     * header map is added after these, so it must not repeat User-Type.
     */
    @Headers({"Content-Type:application/json", "User-Type:gy", "Platform:2"})
    @POST("blade-auth/oauth/authLoginFinish")
    b0_2<HttpResult<LoginResult>> finishAuthLogin(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/getUserInfo")
    b0_2<HttpResult<UserInfoResult>> getUserInfo(@HeaderMap Map<String, String> headers);

    /**
     * A raw HttpResult gives the data field no declared type. Reading anything beyond the envelope
     * from these methods needs a cast.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateFriendGroupSort")
    b0_2<HttpResult> updateFriendGroupSort(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateUserFriendGroupBatch")
    b0_2<HttpResult> updateUserFriendGroupBatch(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/pcSearchFriend")
    b0_2<HttpResult<List<UserInfo>>> searchFriendForPc(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/addContactPerson")
    b0_2<HttpResult> addContactPerson(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/getSystemSetting")
    b0_2<HttpResult<SystemEntity>> getSystemSetting(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("common/idCardFrontOcr")
    b0_2<HttpResult<IDCardIdentify>> recognizeIdCardFront(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("signContract/getSignCaptcha")
    b0_2<HttpResult<ContractEntity>> getSignContractCaptcha(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST
    b0_2<HttpResult> postToUrl(@Url String url, @HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/openVerifyFinish")
    b0_2<HttpResult> openVerifyFinish(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * The list arrives wrapped in ArrayEntity, unlike the plain List results elsewhere. The two
     * response shapes are not interchangeable.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("case/getUserBankList")
    b0_2<HttpResult<ArrayEntity<BankCard>>> getUserBankList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/maybeFriend")
    b0_2<HttpResult<List<AddressBookContact>>> getMaybeFriends(@HeaderMap Map<String, String> headers);

    /**
     * The data is typed as Object here and in verifyThreeStep, so its shape is left entirely to
     * the caller.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/twoCheck")
    b0_2<HttpResult<Object>> verifyTwoStep(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Wrapped in ArrayEntity like getUserBankList, not a plain List.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/callRecordList")
    b0_2<HttpResult<ArrayEntity<AVCallEntity>>> getCallRecordList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("common/commitIdCard")
    b0_2<HttpResult> commitIdCard(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("common/idCardBackOcr")
    b0_2<HttpResult<IDCardIdentify>> recognizeIdCardBack(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/searchFriend")
    b0_2<HttpResult<List<UserInfo>>> searchFriend(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Multipart
    @POST("blade-resource/oss/uploadOss")
    b0_2<HttpResult> uploadOss(@Part("type") RequestBody type, @Part MultipartBody.Part file);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateUserFriendGroup")
    b0_2<HttpResult> updateUserFriendGroup(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getMessageList")
    b0_2<HttpResult<ChatListResult>> getMessageList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("signContract/captcha")
    b0_2<HttpResult> sendSignContractCaptcha(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/addFriend")
    b0_2<HttpResult> addFriend(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getCompanyUser")
    b0_2<HttpResult<List<Department>>> getCompanyUsers(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST
    b0_2<HttpResult<Object>> postToUrlWithObject(@HeaderMap Map<String, String> headers, @Url String url);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getFriendByContact")
    b0_2<HttpResult<List<AddressBookContact>>> getFriendsByContact(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("case/deleteBankCard")
    b0_2<HttpResult> deleteBankCard(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/updateCurrentAddress")
    b0_2<HttpResult> updateCurrentAddress(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("blade-auth/oauth/getSms")
    b0_2<HttpResult> requestSms(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateUserBackground")
    b0_2<HttpResult> updateUserBackground(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/updateWechat")
    b0_2<HttpResult> updateWechat(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getContactList")
    b0_2<HttpResult<List<AddressBookContact>>> getContactList(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/cancelPc")
    b0_2<HttpResult> cancelPc(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/feedback")
    b0_2<HttpResult> submitFeedback(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/fav/add")
    b0_2<HttpResult<FavCount>> addFavorite(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/registerFinish")
    b0_2<HttpResult> finishRegister(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("blade-auth/manage/captcha")
    b0_2<HttpResult<CaptchaCode>> getManageCaptcha(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/deleteFriendRequest")
    b0_2<HttpResult> deleteFriendRequest(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateHeadImg")
    b0_2<HttpResult> updateHeadImg(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Unlike the other dynamic-URL calls, this one sends a JSON body and reads the data as
     * UserInfoResult.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST
    b0_2<HttpResult<UserInfoResult>> postToUrlWithUserInfo(@Url String url, @HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/addGoodsAddress")
    b0_2<HttpResult> addGoodsAddress(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * grant_type travels in the query string while the rest goes in the JSON body. A null
     * grantType makes Retrofit drop the query parameter instead of sending an empty one. User-Type
     * is tj here, as on requestToken, unlike finishAuthLogin.
     */
    @Headers({"Content-Type:application/json", "User-Type:tj", "Platform:2"})
    @POST("blade-auth/oauth/tokenOne")
    b0_2<HttpResult<LoginResult>> loginWithTokenOne(@Query("grant_type") String grantType, @HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("blade-auth/manage/captchaCheck")
    b0_2<HttpResult> verifyManageCaptcha(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/compareVersion")
    b0_2<HttpResult<AuditEntity>> compareVersion(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/deleteUserFriendGroup")
    b0_2<HttpResult> deleteUserFriendGroup(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/fav/list")
    b0_2<HttpResult<FavListResult>> listFavorites(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/group/members_for_portrait")
    b0_2<HttpResult<List<MemberPortrait>>> getGroupMembersForPortrait(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/autoCheckHeadImg")
    b0_2<HttpResult> autoCheckHeadImg(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/searchCompanyFriend")
    b0_2<HttpResult<List<UserInfo>>> searchCompanyFriend(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getAllHeadImg")
    b0_2<HttpResult<List<PortraitEntity>>> getAllHeadImages(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("case/getBaseList")
    b0_2<HttpResult<DebtDataEntity>> getDebtBaseList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/gz")
    b0_2<HttpResult> followUser(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Returns FaceVerifyResult, as do registerAccount, openVerify and updateMobile, not the
     * LoginResult of the token calls. finishAuthLogin is the call that yields a LoginResult.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("blade-auth/oauth/authLogin")
    b0_2<HttpResult<FaceVerifyResult>> loginByFaceAuth(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * This is the only GET and the only call with neither static headers nor a header map. The
     * response is parsed straight into SearchEmotionResult, not into an HttpResult wrapper, so it
     * cannot be handled by code expecting that envelope.
     */
    @GET
    b0_2<SearchEmotionResult> searchEmotion(@Url String url);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/checkAccount")
    b0_2<HttpResult> checkAccount(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/deleteCallRecord")
    b0_2<HttpResult> deleteCallRecord(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/addUserFriendGroup")
    b0_2<HttpResult> addUserFriendGroup(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/addFriendGroup")
    b0_2<HttpResult> addFriendGroup(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Same request shape as postToUrl: the caller supplies the URL, the body is empty but labelled
     * JSON, and the result data is untyped.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST
    b0_2<HttpResult> postToDynamicUrl(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Wrapped in ArrayEntity like getUserBankList, not a plain List.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getContactPersonList")
    b0_2<HttpResult<ArrayEntity<EmergencyContact>>> getContactPersonList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateGoodsAddress")
    b0_2<HttpResult> updateGoodsAddress(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("blade-auth/manage/logout")
    b0_2<HttpResult> logout(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/getVersionInfo")
    b0_2<HttpResult<VersionEntity>> getVersionInfo(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/updateMobileInfo")
    b0_2<HttpResult> updateMobileInfo(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/updateQQ")
    b0_2<HttpResult> updateQQ(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/cancelUser")
    b0_2<HttpResult> cancelUser(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateFriendGroup")
    b0_2<HttpResult> updateFriendGroup(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("signContract/createContract")
    b0_2<HttpResult<ContractEntity>> createContract(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/getFeedbackList")
    b0_2<HttpResult<List<DictEntity>>> getFeedbackList(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/renameCallRecord")
    b0_2<HttpResult> renameCallRecord(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/confirmPc")
    b0_2<HttpResult<PCEntity>> confirmPc(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/janusRecord")
    b0_2<HttpResult> reportJanusRecord(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/register")
    b0_2<HttpResult<FaceVerifyResult>> registerAccount(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("case/addBankCard")
    b0_2<HttpResult> addBankCard(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getFriendGroupList")
    b0_2<HttpResult<List<GroupContact>>> getFriendGroupList(@HeaderMap Map<String, String> headers);

    /**
     * Same headers, query parameter and result type as loginWithTokenOne; only the path differs.
     */
    @Headers({"Content-Type:application/json", "User-Type:tj", "Platform:2"})
    @POST("blade-auth/oauth/token")
    b0_2<HttpResult<LoginResult>> requestToken(@Query("grant_type") String grantType, @HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Same multipart shape and missing headers as uploadOss, but the response data is read as a
     * FileEntity rather than left untyped.
     */
    @Multipart
    @POST("blade-resource/oss/uploadOssNew")
    b0_2<HttpResult<FileEntity>> uploadOssNew(@Part("type") RequestBody type, @Part MultipartBody.Part file);

    /**
     * Same request shape as postToUrl: the caller supplies the URL, the body is empty but labelled
     * JSON, and the result data is untyped.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST
    b0_2<HttpResult> postToCustomUrl(@Url String url, @HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getGzList")
    b0_2<HttpResult<EvidenceBankEntity>> getFollowList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Takes grant_type in the query like the token calls, but sends no User-Type header and leaves
     * the result data untyped.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("blade-auth/oauth/captchaSmsTj")
    b0_2<HttpResult> requestSmsCaptcha(@Query("grant_type") String grantType, @HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getDefaultBackgroundList")
    b0_2<HttpResult<List<ChatBackgroundEntity>>> getDefaultBackgroundList(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateIntroduce")
    b0_2<HttpResult> updateIntroduce(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/scanPc")
    b0_2<HttpResult<PCEntity>> scanPc(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/deleteContactPerson")
    b0_2<HttpResult> deleteContactPerson(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/addFriendSuccess")
    b0_2<HttpResult> addFriendSuccess(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateChatBackground")
    b0_2<HttpResult> updateChatBackground(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Sends no body yet returns the same DebtDataEntity type as getDebtBaseList.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("case/getBaseListSum")
    b0_2<HttpResult<DebtDataEntity>> getDebtBaseListSum(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/updateEmail")
    b0_2<HttpResult> updateEmail(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateMobile")
    b0_2<HttpResult<FaceVerifyResult>> updateMobile(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("ali/app")
    b0_2<HttpResult<PayResultEntity>> payByAlipay(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("app/openVerify")
    b0_2<HttpResult<FaceVerifyResult>> openVerify(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * The data is a bare String rather than an entity object.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getUserBackground")
    b0_2<HttpResult<String>> getUserBackground(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getGoodsAddressList")
    b0_2<HttpResult<List<AddressEntity>>> getGoodsAddressList(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateBackground")
    b0_2<HttpResult> updateBackground(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    /**
     * Same request shape as postToUrl: the caller supplies the URL, the body is empty but labelled
     * JSON, and the result data is untyped.
     */
    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST
    b0_2<HttpResult> postToAbsoluteUrl(@Url String url, @HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateName")
    b0_2<HttpResult> updateName(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/scanningCode")
    b0_2<HttpResult> scanningCode(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/getApplicationList")
    b0_2<HttpResult<List<ApplicationEntity>>> getApplicationList(@HeaderMap Map<String, String> headers);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("blade-auth/oauth/loginCheck")
    b0_2<HttpResult> checkLogin(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/threeCheck")
    b0_2<HttpResult<Object>> verifyThreeStep(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

    @Headers({"Content-Type:application/json", "Platform:2"})
    @POST("tj/updateCompany")
    b0_2<HttpResult> updateCompany(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);
}
