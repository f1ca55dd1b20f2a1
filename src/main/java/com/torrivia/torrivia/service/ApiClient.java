/*
 * Retrofit declaration of the app's REST back end: each method maps to one endpoint and returns an
 * unexecuted Call, which the caller runs with enqueue for a callback or with execute for a
 * blocking result. getInstance hands out one shared proxy that Holder builds lazily, so the base
 * address and converter stay fixed for the life of the process. Request and reply types are
 * Gson-mapped classes, and several endpoints share a request type. The school text search bypasses
 * the base address by taking a full URL.
 */
package com.torrivia.torrivia.service;

import android.os.Handler;
import android.os.Looper;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.pojo.ReqDoubleupData;
import com.torrivia.torrivia.pojo.ReqPurchaseData;
import com.torrivia.torrivia.pojo.ReqQuizShop;
import com.torrivia.torrivia.pojo.ReqQuizStats;
import com.torrivia.torrivia.pojo.ReqSubscribeDetails;
import com.torrivia.torrivia.pojo.ResDoubleupData;
import com.torrivia.torrivia.pojo.ResPurchaseData;
import com.torrivia.torrivia.pojo.ResQuizShop;
import com.torrivia.torrivia.pojo.ResQuizStats;
import com.torrivia.torrivia.pojo.ResSubscribeDetails;
import com.torrivia.torrivia.pojo.location.ResSchool;
import com.torrivia.torrivia.pojo.request.ReqAppConfig;
import com.torrivia.torrivia.pojo.request.ReqArticle;
import com.torrivia.torrivia.pojo.request.ReqArticleActivity;
import com.torrivia.torrivia.pojo.request.ReqArticleBannerCombine;
import com.torrivia.torrivia.pojo.request.ReqArticlePagination;
import com.torrivia.torrivia.pojo.request.ReqCity;
import com.torrivia.torrivia.pojo.request.ReqDoubleupQuiz;
import com.torrivia.torrivia.pojo.request.ReqGame;
import com.torrivia.torrivia.pojo.request.ReqGameQuiz;
import com.torrivia.torrivia.pojo.request.ReqLeaderBoard;
import com.torrivia.torrivia.pojo.request.ReqLevelMaster;
import com.torrivia.torrivia.pojo.request.ReqProgressCard;
import com.torrivia.torrivia.pojo.request.ReqQuiz;
import com.torrivia.torrivia.pojo.request.ReqQuizUserInfo;
import com.torrivia.torrivia.pojo.request.ReqRegisterUser;
import com.torrivia.torrivia.pojo.request.ReqSchool;
import com.torrivia.torrivia.pojo.request.ReqSchoolLocation;
import com.torrivia.torrivia.pojo.request.ReqSendChallenge;
import com.torrivia.torrivia.pojo.request.ReqSessionEnd;
import com.torrivia.torrivia.pojo.request.ReqSessionResume;
import com.torrivia.torrivia.pojo.request.ReqSubscribedUser;
import com.torrivia.torrivia.pojo.request.ReqSubscriptionCouponApply;
import com.torrivia.torrivia.pojo.request.ReqSubscriptionPlanDetails;
import com.torrivia.torrivia.pojo.request.ReqUpdateProfile;
import com.torrivia.torrivia.pojo.request.ReqUpdateUserRole;
import com.torrivia.torrivia.pojo.request.ReqUserFriendList;
import com.torrivia.torrivia.pojo.request.ReqVerifyReferral;
import com.torrivia.torrivia.pojo.request.ReqVideologs;
import com.torrivia.torrivia.pojo.request.ReqViewProfile;
import com.torrivia.torrivia.pojo.response.ResAppConfig;
import com.torrivia.torrivia.pojo.response.ResArticle;
import com.torrivia.torrivia.pojo.response.ResArticleActivity;
import com.torrivia.torrivia.pojo.response.ResArticleBannerCombined;
import com.torrivia.torrivia.pojo.response.ResArticlePagination;
import com.torrivia.torrivia.pojo.response.ResCategory;
import com.torrivia.torrivia.pojo.response.ResCities;
import com.torrivia.torrivia.pojo.response.ResCompleteGame;
import com.torrivia.torrivia.pojo.response.ResDoubleupQuiz;
import com.torrivia.torrivia.pojo.response.ResGame;
import com.torrivia.torrivia.pojo.response.ResGameInformation;
import com.torrivia.torrivia.pojo.response.ResGameQuiz;
import com.torrivia.torrivia.pojo.response.ResInformation;
import com.torrivia.torrivia.pojo.response.ResLeaderBoard;
import com.torrivia.torrivia.pojo.response.ResLevelMaster;
import com.torrivia.torrivia.pojo.response.ResProfile;
import com.torrivia.torrivia.pojo.response.ResProgressCard;
import com.torrivia.torrivia.pojo.response.ResQuiz;
import com.torrivia.torrivia.pojo.response.ResQuizCategory;
import com.torrivia.torrivia.pojo.response.ResQuizResult;
import com.torrivia.torrivia.pojo.response.ResQuizUserInfo;
import com.torrivia.torrivia.pojo.response.ResRegisterUser;
import com.torrivia.torrivia.pojo.response.ResSchoolLocations;
import com.torrivia.torrivia.pojo.response.ResSchools;
import com.torrivia.torrivia.pojo.response.ResSendChallenge;
import com.torrivia.torrivia.pojo.response.ResSessionEnd;
import com.torrivia.torrivia.pojo.response.ResSessionResume;
import com.torrivia.torrivia.pojo.response.ResSubscribedUserDetails;
import com.torrivia.torrivia.pojo.response.ResSubscriptionCouponApply;
import com.torrivia.torrivia.pojo.response.ResSubscriptionPlanDetails;
import com.torrivia.torrivia.pojo.response.ResUpdateProfile;
import com.torrivia.torrivia.pojo.response.ResUpdateUserRole;
import com.torrivia.torrivia.pojo.response.ResUserFriendList;
import com.torrivia.torrivia.pojo.response.ResVerifyReferral;
import com.torrivia.torrivia.pojo.response.ResVideologs;
import com.torrivia.torrivia.utils.SharedPrefUtils;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's back end. Every endpoint is a POST of a JSON body to "<base>/<method name>"; the three
 * without a request are GETs. The base address is the R.string.api_base_url setting, read once
 * when the client is first built.
 */
public interface ApiClient {

    /**
     * Reading Holder.INSTANCE here is what first loads Holder, so no Retrofit object exists until
     * the first call; the JVM runs that initializer once, even if threads race to make the first
     * call.
     */
    static ApiClient getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The path string in each annotation, not the Java method name, is appended to the base
     * address, so renaming a method leaves its endpoint unchanged while editing the string changes
     * it; paths are case-sensitive, e.g. getSubScriptionPlans and setvideologs.
     */
    @POST("registerUser")
    Call<ResRegisterUser> registerUser(@Body ReqRegisterUser req);

    /**
     * Each returned Call can be executed or enqueued only once; clone() gives a fresh Call to send
     * the same body again.
     */
    @POST("getAppConfig")
    Call<ResAppConfig> getAppConfig(@Body ReqAppConfig req);

    @POST("updateUserRole")
    Call<ResUpdateUserRole> updateUserRole(@Body ReqUpdateUserRole req);

    @POST("onSessionResume")
    Call<ResSessionResume> onSessionResume(@Body ReqSessionResume req);

    @POST("onSessionEnd")
    Call<ResSessionEnd> onSessionEnd(@Body ReqSessionEnd req);

    @POST("getArticle")
    Call<ResArticle> getArticle(@Body ReqArticle req);

    @POST("getArticlesForPagination")
    Call<ResArticlePagination> getArticlesForPagination(@Body ReqArticlePagination req);

    @POST("getArticlesBannersCombined")
    Call<ResArticleBannerCombined> getArticlesBannersCombined(@Body ReqArticleBannerCombine req);

    @GET("getCategories")
    Call<ResCategory> getCategories();

    @POST("saveArticleActivity")
    Call<ResArticleActivity> saveArticleActivity(@Body ReqArticleActivity req);

    /**
     * saveQuizAnswer and saveQuizAnswerDoubleup take different request and reply types, so a body
     * built for one cannot be sent to the other.
     */
    @POST("saveQuizAnswer")
    Call<ResQuiz> saveQuizAnswer(@Body ReqQuiz req);

    @POST("saveQuizAnswerDoubleup")
    Call<ResDoubleupQuiz> saveQuizAnswerDoubleup(@Body ReqDoubleupQuiz req);

    @POST("updateProfile")
    Call<ResUpdateProfile> updateProfile(@Body ReqUpdateProfile req);

    @POST("getProfile")
    Call<ResProfile> getProfile(@Body ReqViewProfile req);

    @POST("verifyReferral")
    Call<ResVerifyReferral> verifyReferral(@Body ReqVerifyReferral req);

    @POST("setvideologs")
    Call<ResVideologs> setvideologs(@Body ReqVideologs req);

    @POST("getIsCouponValid")
    Call<ResSubscriptionCouponApply> getIsCouponValid(@Body ReqSubscriptionCouponApply req);

    @POST("getSubScriptionPlans")
    Call<ResSubscriptionPlanDetails> getSubScriptionPlans(@Body ReqSubscriptionPlanDetails req);

    @POST("savePurchaseSubscriptionData")
    Call<ResPurchaseData> savePurchaseSubscriptionData(@Body ReqPurchaseData req);

    /**
     * Shares ReqPurchaseData and ResPurchaseData with savePurchaseSubscriptionData; only the path
     * differs between the two calls.
     */
    @POST("savePurchaseData")
    Call<ResPurchaseData> savePurchaseData(@Body ReqPurchaseData req);

    @POST("saveDoubleupData")
    Call<ResDoubleupData> saveDoubleupData(@Body ReqDoubleupData req);

    @POST("getPowerupDetails")
    Call<ResSubscribeDetails> getPowerupDetails(@Body ReqSubscribeDetails req);

    /**
     * Sends a ReqSubscribedUser but reads a ResSubscribedUserDetails, so pair request and reply by
     * the declared types, not by similar names.
     */
    @POST("viewSubscribedPlanDetails")
    Call<ResSubscribedUserDetails> viewSubscribedPlanDetails(@Body ReqSubscribedUser req);

    /**
     * getQuizUserInfo, getQuizCategory and displayResult all send the same ReqQuizUserInfo type,
     * so a field added to it goes to all three endpoints.
     */
    @POST("getQuizUserInfo")
    Call<ResQuizUserInfo> getQuizUserInfo(@Body ReqQuizUserInfo req);

    @POST("getQuizCategory")
    Call<ResQuizCategory> getQuizCategory(@Body ReqQuizUserInfo req);

    @POST("getGameDetails")
    Call<ResGame> getGameDetails(@Body ReqGame req);

    @POST("gameQuizSaveOption")
    Call<ResGameQuiz> gameQuizSaveOption(@Body ReqGameQuiz req);

    /**
     * completeGame and abortGame send the same ReqGameQuiz body and read the same ResCompleteGame
     * reply; gameQuizSaveOption also sends ReqGameQuiz.
     */
    @POST("completeGame")
    Call<ResCompleteGame> completeGame(@Body ReqGameQuiz req);

    @POST("abortGame")
    Call<ResCompleteGame> abortGame(@Body ReqGameQuiz req);

    @POST("getQuizStats")
    Call<ResQuizStats> getQuizStats(@Body ReqQuizStats req);

    @POST("getQuizShopDetails")
    Call<ResQuizShop> getQuizShopDetails(@Body ReqQuizShop req);

    @GET("getGameInformation")
    Call<ResGameInformation> getGameInformation();

    @GET("getInformation")
    Call<ResInformation> getInformation();

    @POST("getProgressCard")
    Call<ResProgressCard> getProgressCard(@Body ReqProgressCard req);

    @POST("getLeaderboard")
    Call<ResLeaderBoard> getLeaderboard(@Body ReqLeaderBoard req);

    @POST("getLevelMaster")
    Call<ResLevelMaster> getLevelMaster(@Body ReqLevelMaster req);

    @POST("displayResult")
    Call<ResQuizResult> displayResult(@Body ReqQuizUserInfo req);

    @POST("getUserFriendList")
    Call<ResUserFriendList> getUserFriendList(@Body ReqUserFriendList req);

    @POST("sendChallenge")
    Call<ResSendChallenge> sendChallenge(@Body ReqSendChallenge req);

    @POST("getSchools")
    Call<ResSchools> getSchools(@Body ReqSchool req);

    @POST("getSchoolLocations")
    Call<ResSchoolLocations> getSchoolLocations(@Body ReqSchoolLocation req);

    @POST("getCities")
    Call<ResCities> getCities(@Body ReqCity req);

    /**
     * The school text search: the full address is built by the caller (R.string.text_search_url).
     */
    @GET
    Call<ResSchool> getSchool(@Url String url);

    /**
     * Built on first use. Callbacks are delivered on the main thread, as Retrofit does on Android.
     */
    final class Holder {
        /**
         * Runs once, when Holder is first loaded, and needs a non-null app context to read the
         * base address. Retrofit's baseUrl throws IllegalArgumentException unless the address ends
         * in '/'. Any exception here surfaces as ExceptionInInitializerError on the first call and
         * as NoClassDefFoundError on later ones, so the client cannot be rebuilt within the
         * process. The default Gson leaves null request fields out of the body and ignores reply
         * keys that no field maps.
         */
        static final ApiClient INSTANCE = new Retrofit.Builder()
                .baseUrl(SharedPrefUtils.getAppContext().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(ApiClient.class);

        /**
         * Holder only carries the static instance, and this private constructor keeps it from
         * being instantiated.
         */
        private Holder() {
        }
    }
}
