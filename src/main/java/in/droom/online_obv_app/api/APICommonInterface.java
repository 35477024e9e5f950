/*
 * Declares the HTTP endpoints of a remote pricing and account service as a Retrofit interface, so
 * that Retrofit generates the implementation and each method returns a Call that the caller runs
 * with execute or enqueue. The vehicle lookups take more query parameters as the selection narrows
 * from category to make, model, year and trim, and the price methods then take the chosen values
 * in a map plus extra flags. Other methods cover phone pricing, real estate, jobs, premium
 * accounts, reports, OTPs and feedback. Every path starts with a slash, so it resolves against the
 * host root of the base URL, and any path segment in that base URL is dropped.
 */
package in.droom.online_obv_app.api;

import com.google.gson.JsonObject;

import in.droom.online_obv_app.jobs.models.JobExperienceResponse;
import in.droom.online_obv_app.jobs.models.JobProfileTypeResponse;
import in.droom.online_obv_app.jobs.models.JobsCategoryResponse;
import in.droom.online_obv_app.jobs.models.JobsOBVResponse;
import in.droom.online_obv_app.models.AppInfoResponse;
import in.droom.online_obv_app.models.AutoSuggestMMYTResponse;
import in.droom.online_obv_app.models.BasicReportsResponse;
import in.droom.online_obv_app.models.BlockResponseModel;
import in.droom.online_obv_app.models.CategoryResponse;
import in.droom.online_obv_app.models.CityResponse;
import in.droom.online_obv_app.models.ExchangePriceResponse;
import in.droom.online_obv_app.models.FuturePriceResponse;
import in.droom.online_obv_app.models.FutureYearResponse;
import in.droom.online_obv_app.models.GenericResponse;
import in.droom.online_obv_app.models.InstacashPriceResponse;
import in.droom.online_obv_app.models.LoginResponse;
import in.droom.online_obv_app.models.MultiYearOBVResponse;
import in.droom.online_obv_app.models.NotificationClickResponse;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.OBVResponse;
import in.droom.online_obv_app.models.OTPResponse;
import in.droom.online_obv_app.models.PhoneMakeResponse;
import in.droom.online_obv_app.models.PhoneModelResponse;
import in.droom.online_obv_app.models.PremiumReportResponse;
import in.droom.online_obv_app.models.PremiumReportsResponse;
import in.droom.online_obv_app.models.PremiumTokenResponse;
import in.droom.online_obv_app.models.ProductResponse;
import in.droom.online_obv_app.models.RaiseConcernResponse;
import in.droom.online_obv_app.models.RefineConditionsParamsTempResponse;
import in.droom.online_obv_app.models.ReportInfoResponse;
import in.droom.online_obv_app.models.ResetPasswordResponse;
import in.droom.online_obv_app.models.ResidualPriceResponse;
import in.droom.online_obv_app.models.SalvagePriceDataEntity;
import in.droom.online_obv_app.models.SelectableItemResponse;
import in.droom.online_obv_app.models.SimilarSearchResponseModel;
import in.droom.online_obv_app.models.StateCityResponse;
import in.droom.online_obv_app.models.StringArrayGenericResponse;
import in.droom.online_obv_app.models.StringListResponseModel;
import in.droom.online_obv_app.models.UpdatePremiumUserResponse;
import in.droom.online_obv_app.models.UserInfoResponse;
import in.droom.online_obv_app.models.VerifyGPSResponse;
import in.droom.online_obv_app.models.YearTrimResponse;
import in.droom.online_obv_app.real_estate.models.RealEstateCategoryResponse;
import in.droom.online_obv_app.real_estate.models.RealEstatePropertyTypeResponse;
import in.droom.online_obv_app.real_estate.models.RsCheckOBVResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface APICommonInterface {

    // Category Response
    @GET("/category")
    Call<CategoryResponse> getCategoryData(
            @Query("feature") String feature,
            @Query("api_version") String apiVersion
    );

    // Make Response
    @GET("/mmt_new")
    Call<StringListResponseModel> getMakeDataForNew(
            @Query("category_id") String categoryId,
            @Query("type") String type,
            @Query("feature") String feature,
            @Query("api_version") String apiVersion
    );


    // Make Response
    @GET("/mmyt")
    Call<SelectableItemResponse> getMakeData(
            @Query("category_id") String categoryId,
            @Query("api_version") String apiVersion
    );


    // Model Response
    @GET("/mmyt")
    Call<StringListResponseModel> getModelData(
            @Query("category_id") String categoryId,
            @Query("make") String make,
            @Query("api_version") String apiVersion
    );


    // Model Response
    @GET("/mmt_new")
    Call<StringListResponseModel> getModelDataForNew(
            @Query("category_id") String categoryId,
            @Query("make") String make,
            @Query("type") String type,
            @Query("feature") String feature,
            @Query("api_version") String apiVersion
    );



    // Year Response
    @GET("/mmyt")
    Call<StringListResponseModel> getYearData(
            @Query("category_id") String categoryId,
            @Query("make") String make,
            @Query("model") String model,
            @Query("api_version") String apiVersion
    );

    // Trim Response
    @GET("/mmyt")
    Call<StringListResponseModel> getTrimData(
            @Query("category_id") String categoryId,
            @Query("make") String make,
            @Query("model") String model,
            @Query("year") String year,
            @Query("api_version") String apiVersion
    );

    // Trim Response
    @GET("/mmt_new")
    Call<StringListResponseModel> getTrimDataForNew(
            @Query("category_id") String categoryId,
            @Query("make") String make,
            @Query("model") String model,
            @Query("type") String type,
            @Query("feature") String feature,
            @Query("api_version") String apiVersion
    );




    // Year Trim Response
    @GET("/get-trim-year")
    Call<YearTrimResponse> getYearTrim(
            @Query("feature") String feature,
            @Query("car_condition") String carCondition,
            @Query("action") String action,
            @QueryMap HashMap<String,String> hashMap,
            @Query("api_version") String apiVersion
    );


    // Future Year Response
    @GET("/OBVYearList")
    Call<FutureYearResponse> getFutureYears(
            @Query("feature") String feature,
            @Query("year") String year,
            @Query("times") String times,
            @Query("api_version") String apiVersion
    );

    // Future Price Response
    @GET("/future-price")
    Call<FuturePriceResponse> getFuturePrice(
            @QueryMap HashMap<String, String> hashMap,
            @Query("get_default") String getDefault
    );



    // Residual Price Response
    @FormUrlEncoded
    @POST("/lease-price")
    Call<ResidualPriceResponse> getResidualPrice(
            @FieldMap HashMap<String, String> hashMap
    );

    // Salvage Price Response
    @GET("/getprice")
    Call<SalvagePriceDataEntity> getSalvagePrice(
            @QueryMap HashMap<String, String> hashMap
    );

    // Multi Year Response
    @GET("/get_ten_year")
    Call<MultiYearOBVResponse> getMultiYearOBV(
            @QueryMap Map<String, String> hashMap,
            @Query("feature") String feature,
            @Query("from_obv") String fromObv,
            @Query("future_all") String futureAll,
            @Query("future_price_via_year") String futurePriceViaYear
    );


    // Basic Reports Response
    @FormUrlEncoded
    @POST("/reports/basic")
    Call<BasicReportsResponse> getBasicUserReports(
            @Field("email") String email,
            @Field("page") String page
    );


    // Basic Reports Url Response
    @GET("/basic-reports-download")
    Call<GenericResponse> getBasicReportUrl(
            @Query("id") String id
    );

    // Get Products desc Response
    @GET("/getproduct_title")
    Call<ProductResponse> getProducts(
            @Query("product_name") String productName,
            @Query("category_id") String categoryId,
            @Query("feature") String feature,
            @Query("car_condition") String carCondition,
            @Query("api_version") String apiVersion
    );

    // Raise Concern
    @FormUrlEncoded
    @POST("/order/check-status")
    Call<RaiseConcernResponse> sendConcern(
            @Field("order_id") String orderId,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("reason") String reason,
            @Field("comments") String comments
    );

    // Get OBV for consumer
    @GET("/getprice")
    Call<OBVResponse> getOBVForAll(
            @QueryMap Map<String, String> hashMap,
            @Query("feature") String feature,
            @Query("from_obv") String fromObv,
            @Query("get_default") String getDefault,
            @Query("future_all") String futureAll,
            @Query("droom_get_count") String dummy,
            @Query("internal") String internal,
            @Query("phone") String phone,
            @Query("leads") String leads,
            @Query("imei") String imei
    );

    // Get Product Id Response
    @GET("/mmyt/product_id")
    Call<StringListResponseModel> getProductId(
            @Query("category_id") String categoryId,
            @Query("make") String make,
            @Query("model") String model,
            @Query("year") String year,
            @Query("trim") String trim,
            @Query("api_version") String apiVersion
    );

    // Exchange Price Response
    @GET("/exchange_price_new")
    Call<ExchangePriceResponse> getExchangePrice(
            @QueryMap HashMap<String, String> hashMap
    );



    // Mobile Make Response
    @GET("/mobile_data")
    Call<PhoneMakeResponse> getPhoneMakeData(
            @Query("api_version") String apiVersion
    );

    // Mobile Model Response
    @GET("/mobile_data")
    Call<PhoneModelResponse> getPhoneModelData(
            @Query("make") String make,
            @Query("api_version") String apiVersion
    );


    // Phone's OBV Response
    @GET("/mobile_price")
    Call<OBVResponse> getPhoneOBV(
            @QueryMap HashMap<String, String> hashMap,
            @Query("from_obv") String fromObv,
            @Query("imei") String from
    );

    // Phone's OBV Response
    @FormUrlEncoded
    @POST("/mobile_price")
    Call<OBVResponse> getPhoneOBVRefined(
            @FieldMap HashMap<String, String> hashMap,
            @Field("from_obv") String fromObv,
            @Field("refine") String refine,
            @Field("download") String download,
            @Field("name") String name,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("obv_token") String obvToken,
            @Field("imei") String imei
    );


    // Update FCM Token Response
    @FormUrlEncoded
    @POST("/sdpn")
    Call<GenericResponse> updateFCMToken(
            @FieldMap HashMap<String, String> hashMap
    );

    // Get Report Info Response
    @GET("/report_contents")
    Call<ReportInfoResponse> getReportInfo(
            @Query("category") String category,
            @Query("make") String make,
            @Query("model") String model,
            @Query("year") String year,
            @Query("trim") String trim,
            @Query("api_version") String apiVersion
    );


    // Get OBV Response
    @GET("/getprice")
    Call<OBVResponse> getOBV(
            @QueryMap Map<String, String> hashmap,
            @Query("from_obv") String fromObv,
            @Query("internal") String internal,
            @Query("imei") String imei,
            @Query("droom_get_count") String dummy
    );

    // Get Refine Params Response
    @GET("/refine-condition")
    Call<RefineConditionsParamsTempResponse> getRefineParams(
            @Query("category_id") String categoryId
    );

    // Get OBV By Refine Response
    @GET("/getprice")
    Call<OBVDataModel> getOBVRefinedNoReport(
            @QueryMap HashMap<String, String> hashMap,
            @Query("from_obv") String fromObv,
            @Query("refine") String refine,
            @Query("download") String download,
            @Query("imei") String from
    );

    // Get OBV By Refine Response
    @GET("/getprice")
    Call<OBVResponse> getOBVRefined(
            @QueryMap HashMap<String, String> hashMap,
            @Query("from_obv") String fromObv,
            @Query("get_image") String getImage,
            @Query("refine") String refine,
            @Query("download") String download,
            @Query("name") String name,
            @Query("email") String email,
            @Query("phone") String phone,
            @Query("obv_token") String obvToken,
            @Query("imei") String imei
    );


    /**
     * Sends the typed search text with the category and condition. Retrofit URL-encodes each
     * value, so spaces and symbols in the search need no escaping by the caller. Unlike most
     * lookups here, it sends no api_version. If condition is null, only category_id and search
     * reach the server, since Retrofit leaves a null query out.
     */
    @GET("/auto_suggest")
    Call<AutoSuggestMMYTResponse> getAutoSuggestMMYT(
            @Query("category_id") String categoryId,
            @Query("search") String search,
            @Query("condition") String condition
    );

    // Generate Token
    @GET("/account/generate_app_token?hit_source=android")
    Call<CategoryResponse> generateToken();

    // Checking GPS Location
    @FormUrlEncoded
    @POST("/auto_detect")
    Call<VerifyGPSResponse> verifyGPSLocation(
            @Field("city") String city,
            @Field("lat") String latitude,
            @Field("long") String longitude
    );

    //Expert Rating Feedback
    @FormUrlEncoded
    @POST("/feedback-rating")
    Call<GenericResponse> submitFeedback(
            @Field("make") String make,
            @Field("model") String model,
            @Field("year") String year,
            @Field("trim") String trim,
            @Field("feedback") String feedback,
            @Field("rating") String rating,
            @Field("user_type") String user_type,
            @Field("question") String question,
            @Field("answer") String answer,
            @Field("city") String selectedCity,
            @Field("phone") String phone,
            @Field("email") String email

    );

    // Checking App Details
    @GET("/app_info_for_apps")
    Call<AppInfoResponse> getAppInfo(
            @Query("app_ver") String appVersion,
            @Query("make") String phoneMake,
            @Query("model") String phoneModel,
            @Query("storage") String deviceStorage,
            @Query("imei") String imei
    );

// Get OTP for leads
    @GET("/get_otp")
    Call<JsonObject> getOtp(
            @Query("phone") String phoneOrEmail
    );

    // Get OTP Verify for leads
    @GET("/otp_verify_lead")
    Call<JsonObject> verify_otp_lead(
            @Query("phone") String phoneOrEmail,
            @Query("otp") String otp
    );

    // Sending user info on open app
    @FormUrlEncoded
    @POST("/user_info")
    Call<UserInfoResponse> sendUserInfo(
            @Field("name") String name,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("city") String city,
            @Field("imei") String imei,
            @Field("api_version") String apiVersion
    );

    // Logging in usser with social media account
    @FormUrlEncoded
    @POST("/social/login")
    Call<LoginResponse> sendSocialInfo(
            @FieldMap HashMap<String, String> hashMap,
            @Field("city") String city,
            @Field("imei") String imei,
            @Field("api_version") String apiVersion
    );


    //state, city
    @GET("/v6/locations")
    Call<StateCityResponse> getStateCity(
            @Query("pincode") String pincode
    );

    // Save Notification Action
    @FormUrlEncoded
    @POST
    Call<NotificationClickResponse> saveNotificationUserAction(
            @Url String url,
            @FieldMap HashMap<String, String> hashMap
    );


    /**
     * Takes no arguments, so each call sends the same bare GET to /get_city. The caller cannot
     * filter the list; any narrowing has to happen on the CityResponse it gets back.
     */
    @GET("/get_city")
    Call<CityResponse> getCities();


    @Multipart
    @POST("/color_auth")
    Call<JsonObject> sendVehicleImage(@Part MultipartBody.Part part);

    /**
     * Works the same way as sendVehicleImage but posts to /license_auth. The request has the same
     * shape: a single prebuilt MultipartBody.Part that carries its own name and headers, and a raw
     * JsonObject reply. A caller can therefore build the part the same way for either endpoint and
     * switch only the method it calls.
     */
    @Multipart
    @POST("/license_auth")
    Call<JsonObject> sendNumberPlateImage(@Part MultipartBody.Part part);

    // Check Premium User
    @FormUrlEncoded
    @POST("/account/premium-user")
    Call<UserInfoResponse> checkPremiumUser(
            @Field("email") String email
    );

    // Update Premium User
    @FormUrlEncoded
    @POST("/account/update-profile")
    Call<UpdatePremiumUserResponse> updatePremiumUser(
            @Field("email") String email,
            @Field("first_name") String first_name,
            @Field("last_name") String last_name,
            @Field("phone") String phone,
            @Field("address") String address,
            @Field("pincode") String pincode,
            @Field("state") String state,
            @Field("city") String city,
            @Field("gst_number") String gst_number,
            @Field("obv_token") String obv_token
    );

    // Reset Password
    @FormUrlEncoded
    @POST("/account/reset-password")
    Call<ResetPasswordResponse> resetPassword(
            @Field("email") String email
    );

    // Send OTP
    @GET("/get_otp")
    Call<OTPResponse> sendOTP(
            @Query("email") String email
    );

    // Register Premium User
    @FormUrlEncoded
    @POST("/otp_verify")
    Call<LoginResponse> registerPremiumUser(
            @Field("first_name") String first_name,
            @Field("last_name") String last_name,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("address") String address,
            @Field("pincode") String pincode,
            @Field("state") String state,
            @Field("city") String city,
            @Field("gst_number") String gst_number,
            @Field("account_type") String account_type,
            @Field("password") String password,
            @Field("confirm_password") String confirm_password,
            @Field("otp") String otp
    );

    // Login Premium User
    @FormUrlEncoded
    @POST("/account/login")
    Call<LoginResponse> loginPremiumUser(
            @Field("email") String email,
            @Field("password") String password
    );

    // Check Premium Token
    @FormUrlEncoded
    @POST("/account/check-token")
    Call<PremiumTokenResponse> checkPremiumToken(
            @Field("obv_token") String token
    );

    // Get Premium Reports
    @FormUrlEncoded
    @POST("/account/premium-report")
    Call<PremiumReportsResponse> getPremiumUserReports(
            @Field("obv_token") String token
    );

    // Get Premium Report
    @FormUrlEncoded
    @POST("/premium-report/get")
    Call<PremiumReportResponse> getPremiumReport(
            @Field("order_id") String orderId,
            @Query("obv_token") String token
    );

    // Send Feedback
    @FormUrlEncoded
    @POST("/feedback")
    Call<GenericResponse> sendFeedback(
            @Field("name") String name,
            @Field("email") String email,
            @Field("contactno") String contactNo,
            @Field("rating") String rating,
            @Field("feedback") String feedback
    );


    // Send Email
    @FormUrlEncoded
    @POST("/save-session")
    Call<GenericResponse> sendEmail(
            @Field("email") String email,
            @Field("api_version") String apiVersion
    );

    //Instacash
    @FormUrlEncoded
    @POST("/instacash/quotation")
    Call<InstacashPriceResponse> getInstacashInfo(
            @FieldMap HashMap<String, String> hashMap
    );


    // Instacash Lead
    @FormUrlEncoded
    @POST("/instacash/lead")
    Call<GenericResponse> sendInstacashLead(
            @Field("quotationId") String quotationId,
            @Field("name") String name,
            @Field("email") String email,
            @Field("mobile") String mobile,
            @Field("address") String address,
            @Field("pincode") String pincode,
            @Field("state") String state,
            @Field("city") String city,
            @Field("imei") String imei
    );

    //real estate_category
    @GET("/getRealEstateCategory")
    Call<RealEstateCategoryResponse> loadRealEstateCategory();

    //real estate_propertytype
    @GET("/getRealEstateMM")
    Call<RealEstatePropertyTypeResponse> loadRealEstatePropertyType(
            @Query("rs_category_name") String category);


    //real estate_city
    @GET("/getRealEstateCityLocation")
    Call<StringArrayGenericResponse> loadRealEstateCity();

    //real estate_area
    @GET("/getRealEstateCityLocation")
    Call<StringArrayGenericResponse> loadRealEstateArea(
            @Query("rs_city") String city);

    //real estate age of property
    @GET("/getRealEstateAge")
    Call<StringArrayGenericResponse> loadRealEstateAgeOfProperty();

    //real estate_furnishing type
    @GET("/getRealEstateFurnishTypeList")
    Call<StringArrayGenericResponse> loadRealEstateFurnishingType();

    //real estate post_check_obv
    @GET("/getRealEstateOBVPrice")
    Call<RsCheckOBVResponse> postCheckOBVData(
            @Query("rs_category_name") String rs_category_name,
            @Query("rs_property_type") String rs_property_type,
            @Query("property_age") String property_age,
            @Query("rs_city") String rs_city,
            @Query("rs_location") String rs_location,
            @Query("furnish_type") String furnish_type,
            @Query("transaction_type") String transaction_type,
            @Query("customer_type") String customer_type,
            @Query("rs_property_size") String rs_property_size,
            @Query("condition") String condition
    );

    //real estate refine obv data
    @GET("/getRealEstateOBVPrice")
    Call<RsCheckOBVResponse> refineRealEstateOBVData(
            @QueryMap Map<String, String> hashMap
    );

    //Job category
    @GET("/getObvJobsCategory")
    Call<JobsCategoryResponse> loadJobCategory();

    //Job profile type
    @GET("/getObvJobsMM")
    Call<JobProfileTypeResponse> loadJobProfileType(
            @Query("jb_category_name") String category);

    //Job location
    @GET("/getObvJobsLocation")
    Call<StringArrayGenericResponse> loadJobLocations(
            @Query("jb_category_name") String category,
            @Query("jb_profile_type") String profile_type,
            @Query("jb_exp_name") String exp_name);

    //Job experience
    @GET("/getObvJobsExp")
    Call<JobExperienceResponse> loadJobExperience(
            @Query("jb_category_name") String category,
            @Query("jb_profile_type") String profile_type);

    //Job education level
    @GET("/getObvJobsEducationLevel")
    Call<StringArrayGenericResponse> loadJobEducationLevel();

    ///Job college tier
    @GET("/getObvJobsCollegeTier")
    Call<StringArrayGenericResponse> loadJobCollegeTier();

    //Job get obv price
    @GET("/getObvJobsPrice")
    Call<JobsOBVResponse> postJobsData(
            @QueryMap Map<String, String> hashMap
    );


    //load similar products
    @GET("/getSimilarSeach")
    Call<SimilarSearchResponseModel> loadSimilarSearch(
            @QueryMap Map<String, String> hashMap
    );

    // Blocks by location search
    @GET("/blocksbylocationsearch")
    Call<BlockResponseModel> loadBlockByLocationSearch(
            @Query("city") String city,
            @Query("limit") String limit,
            @Query("ipaddress") String ipAddress,
            @Query("ipaddressRes") String ipAddressRes,
            @Query("token") String token
    );

    // Blocks by search
    @GET("/blocksbysearch")
    Call<BlockResponseModel> loadBlockBySearch(
            @Query("limit") String limit,
            @Query("ipaddress") String ipAddress,
            @Query("ipaddressRes") String ipAddressRes,
            @Query("token") String token
    );

}
