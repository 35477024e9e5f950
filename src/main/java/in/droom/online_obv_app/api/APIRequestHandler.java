/*
 * Wraps a Retrofit service for the app's backend. Each getInstance call builds a new OkHttp client
 * and Retrofit instance. Its interceptor adds device and token headers to every request, and on an
 * HTTP 403 it fetches a new app token and retries once. Gson is set up with custom deserializers:
 * unparsable login, OTP, user and report replies become models with code "failed" plus merged
 * error text, and OBV replies are re-parsed after a mis-shaped factorCondition field is removed.
 * Most public methods only enqueue a service call with the caller's callback and return the Call
 * so it can be cancelled. The others handle the reply themselves: they open and close the given
 * activity's spinner, write user profile fields to preferences and route to the next screen.
 */
package in.droom.online_obv_app.api;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.FeedbackActivity;
import in.droom.online_obv_app.activity.FileViewActivity;
import in.droom.online_obv_app.activity.HomeActivity;
import in.droom.online_obv_app.activity.InstacashDialogFragment;
import in.droom.online_obv_app.activity.LocationPickerActivity;
import in.droom.online_obv_app.activity.OBVResultActivity;
import in.droom.online_obv_app.activity.PremiumRegistrationActivity;
import in.droom.online_obv_app.activity.RaiseConcernActivity;
import in.droom.online_obv_app.activity.UserInfoDialogFragment;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.fragments.result.OBVResultFragment;
import in.droom.online_obv_app.fragments.tabs.FileViewTabFragment;
import in.droom.online_obv_app.jobs.models.JobExperienceResponse;
import in.droom.online_obv_app.jobs.models.JobProfileTypeResponse;
import in.droom.online_obv_app.jobs.models.JobsCategoryResponse;
import in.droom.online_obv_app.jobs.models.JobsOBVResponse;
import in.droom.online_obv_app.models.AppInfoResponse;
import in.droom.online_obv_app.models.BasicReportsResponse;
import in.droom.online_obv_app.models.BlockResponseModel;
import in.droom.online_obv_app.models.CategoryResponse;
import in.droom.online_obv_app.models.CityResponse;
import in.droom.online_obv_app.models.ExchangePriceResponse;
import in.droom.online_obv_app.models.FuturePriceResponse;
import in.droom.online_obv_app.models.FutureYearResponse;
import in.droom.online_obv_app.models.GenericResponse;
import in.droom.online_obv_app.models.InstacashPriceResponse;
import in.droom.online_obv_app.models.LoginDataModel;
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
import in.droom.online_obv_app.models.ReportViewModel;
import in.droom.online_obv_app.models.ResetPasswordResponse;
import in.droom.online_obv_app.models.ResidualPriceResponse;
import in.droom.online_obv_app.models.SalvagePriceDataEntity;
import in.droom.online_obv_app.models.SelectableItemResponse;
import in.droom.online_obv_app.models.SimilarSearchResponseModel;
import in.droom.online_obv_app.models.SocialLoginDetails;
import in.droom.online_obv_app.models.StateCityDataModel;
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
import in.droom.online_obv_app.tasks.TaskManager;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.UniqueDeviceID;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds no state besides the service proxy, so a new handler can be made wherever one is needed;
 * the base URL and timeout are fixed when it is built.
 */
public class APIRequestHandler {

    /**
     * In milliseconds, and used for the connect, read and write timeouts alike when a factory
     * method takes no timeout: 30000 ms is 30 seconds for each phase.
     */
    private static final int DEFAULT_TIMEOUT = 30000;
    /**
     * Values for the type argument of showError: 0 reports through a snackbar and 1 through an
     * alert dialog. Any other value shows nothing and only prints the stack trace.
     */
    static final int TYPE_SNACKBAR  = 0;
    static final int TYPE_DIALOG    = 1;

    /**
     * Retrofit proxy of APICommonInterface. Every request below goes through it, so all calls from
     * one handler share its client, interceptor and converters.
     */
    private final APICommonInterface mService;

    /**
     * Builds a separate OkHttpClient for each handler, so instances share no connection pool. The
     * single timeout value, in milliseconds, applies to the write, read and connect phases.
     */
    private APIRequestHandler(int timeout, String base_url) {
        OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
        // Added with addInterceptor, so it is an application interceptor that sees each call once
        // and may call proceed more than once. The token refresh in generateToken(Chain) relies on
        // this.
        okClientBuilder.addInterceptor(new CustomInterceptor());
        okClientBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        okClientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        okClientBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        // OkHttp's own retries on connection problems happen inside the interceptor's proceed
        // call, before CustomInterceptor gets a response.
        okClientBuilder.retryOnConnectionFailure(true);
        // Retrofit rejects a base URL whose path does not end in a slash with
        // IllegalArgumentException, so every URL passed to the factory methods must meet that
        // rule.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(base_url)
                .addConverterFactory(buildGsonConverter())
                .client(okClientBuilder.build())
                // answers reach the callbacks on the main thread, as Retrofit does by itself on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        mService = retrofit.create(APICommonInterface.class);
    }

    /**
     * Each factory method returns a new handler, never a cached one. This one keeps
     * AppConstants.BASE_URL and takes a timeout in milliseconds.
     */
    public static APIRequestHandler getInstance(int timeout) {
        return new APIRequestHandler(timeout, AppConstants.BASE_URL);
    }

    /**
     * Custom base URL with the 30-second default timeout; the interceptor's token refresh still
     * calls AppConstants.BASE_URL, whatever URL is given here.
     */
    public static APIRequestHandler getInstance(String base_url) {
        return new APIRequestHandler(DEFAULT_TIMEOUT, base_url);
    }

    /**
     * The caller chooses both the base URL and the timeout; the argument order is the URL first,
     * then the timeout in milliseconds.
     */
    public static APIRequestHandler getInstance(String base_url, int timeout) {
        return new APIRequestHandler(timeout, base_url);
    }

    /**
     * Default handler: AppConstants.BASE_URL and a 30-second timeout for each phase.
     */
    public static APIRequestHandler getInstance() {
        return new APIRequestHandler(DEFAULT_TIMEOUT, AppConstants.BASE_URL);
    }

    /**
     * Non-static inner class, so intercept can call generateToken(Chain) on the enclosing handler.
     */
    public class CustomInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The request as Retrofit built it; below, only headers are set, and the method and
            // body are passed through unchanged.
            Request request = chain.request();
            // header() replaces any existing value with the same name rather than adding a second
            // one. The obvheader token is read from GlobalMethods each time a request is sent, so
            // a token saved by an earlier refresh applies to every later request. Authorization
            // gets a new random UUID for every request.
            okhttp3.Response originalResponse = chain.proceed(request.newBuilder()
                    .header("device", "app")
                    .header("platform", "android")
                    .header("obvheader", GlobalMethods.getToken())
                    .header("Authorization", "Bearer " + UUID.randomUUID().toString())
                    .header("imeiobv", UniqueDeviceID.INSTANCE.getUniqueId())
                    .header("deviceuid", UniqueDeviceID.INSTANCE.getUniqueId())
                    .header("requestkey", UniqueDeviceID.INSTANCE.getLocalIpAddress())
                    .method(request.method(), request.body()).build());

            // A 403 means the app token is no longer valid, so a new one is fetched and the request retried
            if (originalResponse.code() == 403) {
                // The 403 response is closed before the chain is used again, so its connection is
                // released rather than held by an unread body.
                originalResponse.close();
                // There is at most one refresh and one retry per request, because the response
                // from generateToken is not checked for 403 again.
                return generateToken(chain);
            } else{
                // Every other status, including other 4xx and 5xx codes, goes back to Retrofit
                // unchanged.
                return originalResponse;
            }
        }
    }

    /**
     * Registers deserializers for seven response types; every other model is bound by Gson's
     * default reflection.
     */
    private GsonConverterFactory buildGsonConverter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Each adapter registered here parses with its own new Gson that lacks these
        // registrations, so an adapter never calls back into itself.
        gsonBuilder.registerTypeAdapter(UserInfoResponse.class, new UserInfoDeserializer());
        gsonBuilder.registerTypeAdapter(LoginResponse.class, new LoginDeserializer());
        gsonBuilder.registerTypeAdapter(OTPResponse.class, new OTPDeserializer());
        gsonBuilder.registerTypeAdapter(ResetPasswordResponse.class, new ResetPasswordDeserializer());
        gsonBuilder.registerTypeAdapter(OBVResponse.class, new OBVResponseSerializer());
        gsonBuilder.registerTypeAdapter(OBVDataModel.class, new OBVDataSerializer());
        gsonBuilder.registerTypeAdapter(BasicReportsResponse.class, new BasicReportsDeserializer());
        Gson myGson = gsonBuilder.create();
        // Retrofit uses this Gson for both request and response bodies of every service method.
        return GsonConverterFactory.create(myGson);
    }

    private static String bodyToString(final Request request){

        try {
            // A rebuilt copy of the request; its body object is the same one and is only read into
            // the buffer.
            final Request copy = request.newBuilder().build();
            String requestString = copy.method() + " => " + copy.url().toString();
            if(copy.body() != null) {
                final Buffer buffer = new Buffer();
                // Writes the body bytes into an in-memory okio Buffer, which readUtf8 then drains
                // as text.
                copy.body().writeTo(buffer);
                String msgBody = buffer.readUtf8();
                if(!msgBody.isEmpty())
                    requestString += " : "+msgBody;
            }
            return requestString;
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Wraps a file as one multipart form field named keyName, using the file's own name as the
     * filename. A null file gives a null part.
     */
    private MultipartBody.Part convertToMultipart(File image, String keyName, String mimeType) {
        if (image == null)
            return null;
        // MediaType.parse returns null for a malformed type string, and the body is then sent
        // without a content type.
        RequestBody reqFile = RequestBody.create(MediaType.parse(mimeType), image);
        return MultipartBody.Part.createFormData(keyName, image.getName(), reqFile);
    }

    /**
     * Wraps a string as a request body with the given media type, for form fields sent as raw
     * parts.
     */
    private RequestBody convertToRequestBody(String text, MediaType type) {
        return RequestBody.create(type, text);
    }

    /**
     * Called by CustomInterceptor after a 403. Fetches a new token over the same chain, stores it,
     * then resends the original request with it. Because it uses chain.proceed, neither request
     * passes through CustomInterceptor again, so this cannot recurse.
     */
    private okhttp3.Response generateToken(Interceptor.Chain chain) throws IOException{

        Request request = chain.request();
        // Captured before the token call, whose request uses a different URL.
        HttpUrl httpUrl = request.url();

        // Stays null unless a success reply yields a token; null selects the plain resend at the
        // end.
        String finalTokenValue = null;
        // Built from the failed request with the URL, method and body replaced: a GET with no body
        // to generate_app_token on AppConstants.BASE_URL. When no token is stored yet, a fixed
        // default goes in obvheader instead of an empty value.
        okhttp3.Response newTokenResponse1 = chain.proceed(chain.request()
                .newBuilder()
                .url(AppConstants.BASE_URL + "/generate_app_token?hit_source=android")
                .header("device", "app")
                .header("platform", "android")
                .header("obvheader", TextUtils.isEmpty(GlobalMethods.getToken()) ? "YOUR_DEFAULT_OBV_TOKEN" : GlobalMethods.getToken())
                .header("imeiobv", UniqueDeviceID.INSTANCE.getUniqueId())
                .header("deviceuid", UniqueDeviceID.INSTANCE.getUniqueId())
                .header("requestkey", UniqueDeviceID.INSTANCE.getLocalIpAddress())
                .method("GET", null).build());

        try {
            // Only HTTP 200 is read; any other status leaves finalTokenValue null.
            if (newTokenResponse1.code() == 200) {
                // string() reads the whole body. An IOException here is not caught by the
                // JSONException handler; it passes through the finally block and leaves the
                // interceptor, so Retrofit reports the call through onFailure.
                String newTokenBody = newTokenResponse1.body().string();
                JSONObject tokenData = new JSONObject(newTokenBody);
                // Expected shape: {"code":"success","data":{"token":"abc"}}, which sets
                // finalTokenValue to "abc". Any other code, or a missing data object, gives no
                // token.
                if (tokenData.has("code")) {
                    String code = tokenData.optString("code");

                    if (code.equals("success")) {
                        JSONObject data = tokenData.optJSONObject("data");
                        if (data != null) {
                            // optString returns an empty string when token is absent, so a success
                            // reply without it still counts as a token: it is saved and the retry
                            // is made with it.
                            String token = data.optString("token");
                            finalTokenValue = token;
                            // Saved so that later requests pick it up through
                            // GlobalMethods.getToken in CustomInterceptor.
                            GlobalMethods.saveToken(token);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the request then falls through to the plain
            // resend.
            e.printStackTrace();
        } finally {
            // Closed on every path, exceptions included, so the token call's connection is
            // released before the retry.
            newTokenResponse1.close();
        }
        if (finalTokenValue != null) {
            // Resends with the original URL, method and body. Its header set is device, platform,
            // the new obvheader, imeiobv and requestkey, added to the headers the request carried
            // before CustomInterceptor ran.
            okhttp3.Response mainRequestResponse = chain.proceed(request.newBuilder()
                    .header("device", "app")
                    .header("platform", "android")
                    .header("obvheader", finalTokenValue)
                    .header("imeiobv", UniqueDeviceID.INSTANCE.getUniqueId())
                    .header("requestkey", UniqueDeviceID.INSTANCE.getLocalIpAddress())
                    .url(httpUrl)
                    .method(request.method(), request.body())
                    .build());
            return mainRequestResponse;

        } else {
            // Without a token, the original request is sent once more exactly as received, that
            // is, without the headers CustomInterceptor adds.
            return chain.proceed(request);
        }
    }

    /**
     * Merges a reply's errors field into one string. A primitive is returned as is; the array
     * values of an object, or the items of a top-level array, are joined with newlines. For
     * example, {"errors":{"email":["taken"],"phone":["bad","short"]}} gives "taken\nbad\nshort",
     * in the object's key order. A reply without an errors key returns null.
     */
    public static String parseErrors(JsonObject response) {
        String errText = null;
        if (response.has("errors")) {
            if (response.get("errors").isJsonPrimitive()) {
                errText = response.get("errors").getAsString();
            } else if (response.get("errors").isJsonObject()) {
                Iterator<Map.Entry<String, JsonElement>> iterator = response.get("errors").getAsJsonObject().entrySet().iterator();
                while (iterator.hasNext()) {
                    // Each value in an errors object must be an array; getAsJsonArray throws
                    // IllegalStateException for anything else.
                    JsonArray errArray = iterator.next().getValue().getAsJsonArray();
                    for (JsonElement e : errArray) {
                        // The first item starts the text, so the joined result never begins with a
                        // newline.
                        if (errText == null) {
                            errText = e.getAsString();
                        } else {
                            errText = errText + "\n" + e.getAsString();
                        }
                    }
                }
            } else {
                // Every other shape, JSON null included, is read as an array; getAsJsonArray
                // throws IllegalStateException when it is not one.
                for (JsonElement e : response.get("errors").getAsJsonArray()) {
                    if (errText == null) {
                        errText = e.getAsString();
                    } else {
                        errText = errText + "\n" + e.getAsString();
                    }
                }
            }
        }
        return errText;
    }

    /**
     * Shared failure reporting. A cancelled call is reported as such whatever the error. A
     * JsonSyntaxException means a body arrived but could not be parsed, so the server-error text
     * is shown. Anything else, such as a timeout or no network, shows the connection-failure text.
     */
    public void showError(Throwable t, BaseActivity activity, int type, boolean isCancelled) {
        t.printStackTrace();
        if (type == TYPE_SNACKBAR) {
            if (isCancelled) {
                GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_request_cancelled), 0);
            } else if (t instanceof JsonSyntaxException) {
                GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_server_error), 0);
            } else {
                GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_conn_failure), 0);
            }
        } else if (type == TYPE_DIALOG) {
            if (isCancelled) {
                DialogManager.showAlertDialog(activity, activity.getString(R.string.err_request_cancelled));
            } else if (t instanceof JsonSyntaxException) {
                DialogManager.showAlertDialog(activity, activity.getString(R.string.err_server_error));
            } else {
                DialogManager.showAlertDialog(activity, activity.getString(R.string.err_conn_failure));
            }
        }
    }

    /**
     * Same pattern as most methods below: builds the call, enqueues it asynchronously with the
     * caller's callback and returns it so the caller can cancel it. The trailing "3" is a fixed
     * argument of the service method.
     */
    public Call<CategoryResponse> getCategoryData(String categoryAPI, final Callback<CategoryResponse> callback) {
        Call<CategoryResponse> categoryCall = mService.getCategoryData(categoryAPI, "3");
        categoryCall.enqueue(callback);
        return categoryCall;
    }

    public Call<SelectableItemResponse> getMakeData(String makeAPI, final Callback<SelectableItemResponse> callback) {
        Call<SelectableItemResponse> makeCall = mService.getMakeData(makeAPI, "3");
        makeCall.enqueue(callback);
        return makeCall;
    }

    /**
     * Each level of the list takes the values chosen at the levels above: model takes the make,
     * and year and trim add the model and year.
     */
    public Call<StringListResponseModel> getModelData(String modelAPI, String make, final Callback<StringListResponseModel> callback) {
        Call<StringListResponseModel> modelCall = mService.getModelData(modelAPI, make, "3");
        modelCall.enqueue(callback);
        return modelCall;
    }

    public Call<StringListResponseModel> getYearData(String yearAPI, String make, String model, final Callback<StringListResponseModel> yearCallback) {
        Call<StringListResponseModel> trimCall = mService.getYearData(yearAPI, make, model, "3");
        trimCall.enqueue(yearCallback);
        return trimCall;
    }

    public Call<StringListResponseModel> getTrimData(String trimAPI, String make, String model, String year, final Callback<StringListResponseModel> callback) {
        Call<StringListResponseModel> trimCall = mService.getTrimData(trimAPI, make, model, year, "3");
        trimCall.enqueue(callback);
        return trimCall;
    }

    /**
     * The ForNew variants pass a literal level name ("make", "model" or "trim") and the fixed
     * value "v6" where the other list calls pass "3".
     */
    public Call<StringListResponseModel> getMakeDataForNew(String makeAPI, String primaryFuel, final Callback<StringListResponseModel> callback) {
        Call<StringListResponseModel> makeCall = mService.getMakeDataForNew(makeAPI, "make", primaryFuel, "v6");
        makeCall.enqueue(callback);
        return makeCall;
    }

    public Call<StringListResponseModel> getModelDataForNew(String modelAPI, String primaryFuel, String make, final Callback<StringListResponseModel> callback) {
        Call<StringListResponseModel> modelCall = mService.getModelDataForNew(modelAPI, primaryFuel, "model", make, "v6");
        modelCall.enqueue(callback);
        return modelCall;
    }

    public Call<StringListResponseModel> getTrimDataForNew(String trimAPI, String primaryFuel, String make, String model, final Callback<StringListResponseModel> callback) {
        // The service receives primaryFuel, make, the literal "trim" and then model, which is not
        // the order of this method's parameters.
        Call<StringListResponseModel> trimCall = mService.getTrimDataForNew(trimAPI, primaryFuel, make, "trim", model, "v6");
        trimCall.enqueue(callback);
        return trimCall;
    }

    public Call<FutureYearResponse> getFutureYears(String categoryId, final Callback<FutureYearResponse> callback) {
        // Sends the fixed values "future" and "5" with the category id, plus the usual "3".
        Call<FutureYearResponse> yearsCall = mService.getFutureYears("future", categoryId, "5", "3");
        yearsCall.enqueue(callback);
        return yearsCall;
    }

    public Call<ProductResponse> getProducts(String productName, String categoryId, String feature, String carCondition, final Callback<ProductResponse> callback) {
        Call<ProductResponse> productsCall = mService.getProducts(productName, categoryId, feature, carCondition, "3");
        productsCall.enqueue(callback);
        return productsCall;
    }

    /**
     * All four vehicle fields are passed through with the given productId and the fixed "3".
     */
    public Call<StringListResponseModel> getProductId(String productId, String make, String model, String year, String trim, final Callback<StringListResponseModel> callback) {
        Call<StringListResponseModel> productIdCall = mService.getProductId(productId, make, model, year, trim, "3");
        productIdCall.enqueue(callback);
        return productIdCall;
    }

    /**
     * Returns a raw Call: callers get it untyped, but it is the same enqueued request.
     */
    public Call getPhoneMakeData(final Callback<PhoneMakeResponse> callback) {
        Call<PhoneMakeResponse> phoneMakeCall = mService.getPhoneMakeData("3");
        phoneMakeCall.enqueue(callback);
        return phoneMakeCall;
    }

    public Call getPhoneModelData(String make, final Callback<PhoneModelResponse> callback) {
        Call<PhoneModelResponse> phoneModelCall = mService.getPhoneModelData(make, "3");
        phoneModelCall.enqueue(callback);
        return phoneModelCall;
    }

    /**
     * Handles the reply itself. Shows a spinner that holds the call, then on success hands the
     * reply's data text to the fragment together with reportModel. A non-2xx reply has a null
     * body, so reading it throws and the catch shows the server-error snackbar.
     */
    public void getBasicReportUrl (final ReportViewModel reportModel, final FileViewActivity activity, final FileViewTabFragment fragment) {
        final Call<GenericResponse> basicReportCall = mService.getBasicReportUrl(reportModel.order_id);
        activity.showSpinnerDialog(activity.getString(R.string.loading_obv_report), null, basicReportCall);
        basicReportCall.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, retrofit2.Response<GenericResponse> response) {
                // The spinner is hidden first, so every outcome below leaves it closed.
                activity.hideSpinnerDialog();
                try {
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        fragment.setDownloadUrl(reportModel, response.body().getData());
                    } else {
                        // A non-success code shows the server's errors text as given.
                        GlobalMethods.showSnackbar(activity, response.body().getErrors());
                    }
                } catch (Exception e) {
                    GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_server_error));
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                activity.hideSpinnerDialog();
                t.printStackTrace();
                // The cancelled flag comes from the call itself, so a call cancelled elsewhere is
                // reported as cancelled, not as a connection failure.
                showError(t, activity, TYPE_SNACKBAR, call.isCanceled());
            }
        });
    }

    /**
     * Reads the stored phone from preferences each time it is called. The vehicle map and class_id
     * are sent with fixed "1" flags, the phone and the device id.
     */
    public Call getOBVForAll(Map<String, String> vehicleInfo, String class_id, final Callback<OBVResponse> callback) {
        String userPhone = (String) GlobalMethods.getFromPrefs("user_phone", GlobalMethods.STRING);
        Call<OBVResponse> obvCall = mService.getOBVForAll(vehicleInfo, class_id, "1", "1",
                "1", "1", "1", userPhone, "1", GlobalMethods.getImeiId());
        obvCall.enqueue(callback);
        return obvCall;
    }

    public Call getOBVForPhone(LinkedHashMap<String, String> rsParams, final Callback<OBVResponse> callback) {
        // Phone parameters are sent with one fixed "1" and the device id; the reply is parsed by
        // OBVResponseSerializer like the vehicle calls.
        Call<OBVResponse> phoneObvCall = mService.getPhoneOBV(rsParams, "1", GlobalMethods.getImeiId());
        phoneObvCall.enqueue(callback);
        return phoneObvCall;
    }

    public Call getMultiYearOBV(Map<String, String> vehicleInfo, String class_id, final Callback<MultiYearOBVResponse> callback) {
        // Sends three fixed "1" flags and no user details.
        Call<MultiYearOBVResponse> obvCall = mService.getMultiYearOBV(vehicleInfo, class_id, "1", "1", "1");
        obvCall.enqueue(callback);
        return obvCall;
    }

    public Call<RefineConditionsParamsTempResponse> getRefineParams(String category, final Callback<RefineConditionsParamsTempResponse> callback) {
        Call<RefineConditionsParamsTempResponse> refineCall = mService.getRefineParams(category);
        refineCall.enqueue(callback);
        return refineCall;
    }

    /**
     * Reads the name, email, phone and obv_token from preferences each time, so the values sent
     * are whatever onLoginSuccess, registerPremiumUser or updatePremiumUser saved last.
     */
    public Call getOBVRefined(LinkedHashMap<String, String> rsParams, String reportType, String class_id, final Callback<OBVResponse> callback) {
        String userName = (String) GlobalMethods.getFromPrefs("user_name", GlobalMethods.STRING);
        String userEmail = (String) GlobalMethods.getFromPrefs("user_email", GlobalMethods.STRING);
        String userPhone = (String) GlobalMethods.getFromPrefs("user_phone", GlobalMethods.STRING);
        String accessToken = (String) GlobalMethods.getFromPrefs("obv_token", GlobalMethods.STRING);
        Call<OBVResponse> rsCall = mService.getOBVRefined(rsParams, "1", "1", reportType,
                class_id, userName, userEmail, userPhone, accessToken, GlobalMethods.getImeiId());
        rsCall.enqueue(callback);
        return rsCall;
    }

    public Call getOBVRefinedNoReport(LinkedHashMap<String, String> rsParams, final Callback<OBVDataModel> callback) {
        // Same service method for both variants, with "0" in the report-type slot; the reply is a
        // bare OBVDataModel, so OBVDataSerializer parses it.
        Call<OBVDataModel> rsCall = mService.getOBVRefinedNoReport(rsParams, "1", "1", "0", GlobalMethods.getImeiId());
        rsCall.enqueue(callback);
        return rsCall;
    }

    /**
     * Sends the same request as getOBVRefinedNoReport; only the return type differs, a typed Call
     * here.
     */
    public Call<OBVDataModel> getOBVRefinedNoReportNoProgress(LinkedHashMap<String, String> rsParams, final Callback<OBVDataModel> callback) {
        Call<OBVDataModel> rsCall = mService.getOBVRefinedNoReport(rsParams, "1", "1", "0", GlobalMethods.getImeiId());
        rsCall.enqueue(callback);
        return rsCall;
    }

    public Call getOBVRefinedForMobile(LinkedHashMap<String, String> rsForMobileParams, String reportType, String class_id, final Callback<OBVResponse> callback) {
        String userName = (String) GlobalMethods.getFromPrefs("user_name", GlobalMethods.STRING);
        String userEmail = (String) GlobalMethods.getFromPrefs("user_email", GlobalMethods.STRING);
        String userPhone = (String) GlobalMethods.getFromPrefs("user_phone", GlobalMethods.STRING);
        String accessToken = (String) GlobalMethods.getFromPrefs("obv_token", GlobalMethods.STRING);
        // Uses getPhoneOBVRefined with one fixed "1" instead of two, and otherwise the same stored
        // user values as getOBVRefined.
        Call<OBVResponse> rsCall = mService.getPhoneOBVRefined(rsForMobileParams, "1", reportType, class_id, userName, userEmail, userPhone, accessToken, GlobalMethods.getImeiId());
        rsCall.enqueue(callback);
        return rsCall;
    }

    public Call<ExchangePriceResponse> getExchangePrice(HashMap<String, String> priceModel, final Callback<ExchangePriceResponse> callback) {
        // The price map is sent as given; exchange, salvage and residual add nothing to it, and
        // getFuturePrice adds one fixed "1".
        Call<ExchangePriceResponse> exchangePriceCall = mService.getExchangePrice(priceModel);
        exchangePriceCall.enqueue(callback);
        return exchangePriceCall;
    }

    public Call<SalvagePriceDataEntity> getSalvagePrice(HashMap<String, String> salvagePriceModel, final Callback<SalvagePriceDataEntity> callback) {
        Call<SalvagePriceDataEntity> salvagePriceCall = mService.getSalvagePrice(salvagePriceModel);
        salvagePriceCall.enqueue(callback);
        return salvagePriceCall;
    }

    public Call<FuturePriceResponse> getFuturePrice(HashMap<String, String> priceModel, final Callback<FuturePriceResponse> callback) {
        Call<FuturePriceResponse> futurePriceCall = mService.getFuturePrice(priceModel, "1");
        futurePriceCall.enqueue(callback);
        return futurePriceCall;
    }

    public Call getResidualPrice(HashMap<String, String> priceModel, final Callback<ResidualPriceResponse> callback) {
        Call<ResidualPriceResponse> residualPriceCall = mService.getResidualPrice(priceModel);
        residualPriceCall.enqueue(callback);
        return residualPriceCall;
    }

    public Call getPremiumReport(String orderID, final Callback<PremiumReportResponse> callback) {
        // The token is read from preferences on every call, so a new obv_token takes effect
        // without recreating the handler.
        String accessToken = (String) GlobalMethods.getFromPrefs("obv_token", GlobalMethods.STRING);
        Call<PremiumReportResponse> reportCall = mService.getPremiumReport(orderID, accessToken);
        reportCall.enqueue(callback);
        return reportCall;
    }

    /**
     * Loads the city list for LocationPickerActivity. An empty or missing list is shown as a
     * server error and reported through onUpdateCityListFailure; a non-empty list goes to
     * updateCityListSuccess.
     */
    public void getCities(final LocationPickerActivity activity) {
        final Call<CityResponse> cityCall = mService.getCities();
        activity.showSpinnerDialog();
        cityCall.enqueue(new Callback<CityResponse>() {
            @Override
            public void onResponse(Call<CityResponse> call, retrofit2.Response<CityResponse> response) {
                try {
                    // A null body on a non-2xx reply throws here and lands in the catch, which
                    // takes the same failure path.
                    ArrayList<String> cityData = response.body().getData();
                    if (cityData == null || cityData.size() == 0) {
                        GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_server_error), 0);
                        activity.onUpdateCityListFailure();
                    } else {
                        activity.updateCityListSuccess(cityData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_server_error), 0);
                    activity.onUpdateCityListFailure();
                }
                // Hidden only after the success or failure callbacks have run, whereas onFailure
                // hides it before reporting.
                activity.hideSpinnerDialog();
            }

            @Override
            public void onFailure(Call<CityResponse> call, Throwable t) {
                activity.hideSpinnerDialog();
                showError(t, activity, TYPE_SNACKBAR, call.isCanceled());
                activity.onUpdateCityListFailure();
            }
        });
    }

    /**
     * Same flow as the LocationPickerActivity overload, for HomeActivity; Java picks the overload
     * from the declared type of the argument.
     */
    public void getCities(final HomeActivity activity) {
        final Call<CityResponse> cityCall = mService.getCities();
        activity.showSpinnerDialog();
        cityCall.enqueue(new Callback<CityResponse>() {
            @Override
            public void onResponse(Call<CityResponse> call, retrofit2.Response<CityResponse> response) {
                try {
                    ArrayList<String> cityData = response.body().getData();
                    if (cityData == null || cityData.size() == 0) {
                        GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_server_error), 0);
                        activity.onUpdateCityListFailure();
                    } else {
                        activity.updateCityListSuccess(cityData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_server_error), 0);
                    activity.onUpdateCityListFailure();
                }
                activity.hideSpinnerDialog();
            }

            @Override
            public void onFailure(Call<CityResponse> call, Throwable t) {
                activity.hideSpinnerDialog();
                showError(t, activity, TYPE_SNACKBAR, call.isCanceled());
                activity.onUpdateCityListFailure();
            }
        });
    }

    /**
     * Social sign-in: sends the social profile map with the client name, device id and fixed "3".
     * Success goes through onLoginSuccess with socialLoginDetails, so the profile image and client
     * are stored. Every failure path also calls GlobalMethods.logoutSocialAccounts.
     */
    public void sendSocialInfo(final SocialLoginDetails socialLoginDetails, String socialClient, final BaseActivity activity, final UserInfoDialogFragment dialogFragment, final int actionCode) {
        String deviceId = GlobalMethods.getImeiId();
        final Call<LoginResponse> loginCall = mService.sendSocialInfo(socialLoginDetails.convertToMap(), socialClient, deviceId, "3");
        activity.showSpinnerDialog(activity.getString(R.string.loading_signing_in), null, loginCall);
        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
                activity.hideSpinnerDialog();
                try {
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        // actionCode is passed on, but rsParams is null, so the first routing
                        // branch in onLoginSuccess never matches from here.
                        onLoginSuccess(response.body().getData(), activity, dialogFragment, null, null, actionCode, null, socialLoginDetails);
                    } else {
                        DialogManager.showAlertDialog(activity, response.body().getErrors());
                        GlobalMethods.logoutSocialAccounts(activity);
                    }
                } catch (NullPointerException e) {
                    DialogManager.showAlertDialog(activity, activity.getString(R.string.err_server_error));
                    GlobalMethods.logoutSocialAccounts(activity);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                activity.hideSpinnerDialog();
                showError(t, activity, TYPE_DIALOG, call.isCanceled());
                GlobalMethods.logoutSocialAccounts(activity);
            }
        });
    }

    public Call<GenericResponse> sendEmail(String email, final Callback<GenericResponse> callback) {
        Call<GenericResponse> emailCall = mService.sendEmail(email, "3");
        emailCall.enqueue(callback);
        return emailCall;
    }

    /**
     * Shows the signing-in spinner but leaves the reply to the caller's callback, which has to
     * hide the spinner itself.
     */
    public Call sendUserInfo(String firstName, String email, String phone, String loginFrom, final BaseActivity activity, int actionCode, OBVDataModel rsParams, final Callback<UserInfoResponse> callback) {
        String deviceId = GlobalMethods.getImeiId();
        final Call<UserInfoResponse> loginCall = mService.sendUserInfo(firstName, email, phone, loginFrom, deviceId, "3");
        activity.showSpinnerDialog(activity.getString(R.string.loading_signing_in), null, loginCall);
        loginCall.enqueue(callback);
        return loginCall;
    }

    /**
     * Fetches an instant-cash quote without a spinner. A success reply with data updates the
     * fragment. Anything else calls instacashPriceUnavail: the server's errors for a non-success
     * code, or a fixed message for a parse failure, null body or network failure.
     */
    public void getInstacashQuotation(HashMap<String, String> rsParams, final OBVResultFragment fragment, final OBVResultActivity activity) {
        Call<InstacashPriceResponse> instacashCall = mService.getInstacashInfo(rsParams);
        instacashCall.enqueue(new Callback<InstacashPriceResponse>() {
            @Override
            public void onResponse(Call<InstacashPriceResponse> call, retrofit2.Response<InstacashPriceResponse> response) {
                try {
                    // Success alone is not enough: a success reply whose data is null also counts
                    // as unavailable.
                    if (response.body().getCode().equalsIgnoreCase("success") && response.body().getData() != null) {
                        fragment.updateInstacashPrice(response.body().getData());
                    } else {
                        fragment.instacashPriceUnavail(response.body().getErrors());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.instacashPriceUnavail(activity.getString(R.string.instacash_unavail));
                }
            }

            @Override
            public void onFailure(Call<InstacashPriceResponse> call, Throwable t) {
                fragment.instacashPriceUnavail(activity.getString(R.string.instacash_unavail));
            }
        });
    }

    /**
     * Submits a lead for a quotation. On success the reply's data text is shown and the dialog
     * fragment is dismissed; on a server error the fragment stays open and the errors are shown.
     */
    public void sendInstacashLead(String quotationId, String name, String email, String mobile, String address, String pincode, String state, String city, String imei, final BaseActivity activity, final InstacashDialogFragment dialogFragment) {
        final Call<GenericResponse> instacashCall = mService.sendInstacashLead(quotationId, name, email, mobile, address, pincode, state, city, imei);
        activity.showSpinnerDialog(null, null, instacashCall);
        instacashCall.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, retrofit2.Response<GenericResponse> response) {
                activity.hideSpinnerDialog();
                try {
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        DialogManager.showAlertDialog(activity, response.body().getData());
                        dialogFragment.dismiss();
                    } else {
                        DialogManager.showAlertDialog(activity, response.body().getErrors());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogManager.showAlertDialog(activity, activity.getString(R.string.err_server_error));
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                activity.hideSpinnerDialog();
                showError(t, activity, TYPE_DIALOG, call.isCanceled());
            }
        });
    }

    /**
     * Builds the query from the category, make, model, year and trim of rsParams, so rsParams must
     * not be null.
     */
    public Call getReportInfo(OBVDataModel rsParams, final Callback<ReportInfoResponse> callback) {
        Call<ReportInfoResponse> call = mService.getReportInfo(rsParams.getCategory_id(), rsParams.getMake(), rsParams.getModel(), rsParams.getYear(), rsParams.getTrim(), "3");
        call.enqueue(callback);
        return call;
    }

    /**
     * Looks up the state and city for a pincode and passes the reply's data to the listener, which
     * may receive null when data is absent. Failures and null bodies are only logged, so the
     * listener hears nothing in those cases.
     */
    public void getStateCity(String pincode, final DialogManager.PincodeListener listener) {
        Call<StateCityResponse> call = mService.getStateCity(pincode);
        call.enqueue(new Callback<StateCityResponse>() {
            @Override
            public void onResponse(Call<StateCityResponse> call, retrofit2.Response<StateCityResponse> response) {
                try {
                    StateCityDataModel stateCityData = response.body().getData();
                    listener.updateStateCity(stateCityData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<StateCityResponse> call, Throwable t) {
                if (t instanceof JsonSyntaxException) {
                    t.printStackTrace();
                } else {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests an OTP for the phone. Success moves the registration screen to OTP entry and passes
     * actionCode back; a server error shows its message in a dialog.
     */
    public void sendOTP(String phone, final PremiumRegistrationActivity activity, final int actionCode) {
        final Call<OTPResponse> otpCall =  mService.sendOTP(phone);
        activity.showSpinnerDialog(null, null, otpCall);
        otpCall.enqueue(new Callback<OTPResponse>() {
            @Override
            public void onResponse(Call<OTPResponse> call, retrofit2.Response<OTPResponse> response) {
                activity.hideSpinnerDialog();
                try {
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        activity.proceedToVerifyOTP(actionCode);
                    } else {
                        DialogManager.showAlertDialog(activity, response.body().getErrors());
                    }
                } catch (Exception e) {
                    GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_server_error), 0);
                }
            }

            @Override
            public void onFailure(Call<OTPResponse> call, Throwable t) {
                activity.hideSpinnerDialog();
                showError(t, activity, TYPE_SNACKBAR, call.isCanceled());
            }
        });
    }

    /**
     * Registers a premium user together with the OTP. pass is sent in two parameter slots and
     * "casual" is a fixed value. On success the form values, not values from the server, are saved
     * as the profile; only the token comes from the reply.
     */
    public void registerPremiumUser(final String fName, final String lName, final String email, final String phone, final String pass, final String address, final String pincode, final String state, final String city, final String gst, String otp, final PremiumRegistrationActivity activity) {
        final Call<LoginResponse> loginCall = mService.registerPremiumUser(fName, lName, email, phone, address, pincode, state, city, gst, "casual", pass, pass,otp);
        activity.showSpinnerDialog(activity.getString(R.string.loading_verifying), null, loginCall);
        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
                activity.hideSpinnerDialog();
                try {
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        LoginDataModel userData = response.body().getData();
                        // user_status "2" is what every successful sign-in or profile update in
                        // this class writes; checkPremiumUser writes "1" instead.
                        GlobalMethods.saveToPrefs("user_status", "2", GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_name", fName + " " + lName, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_first_name", fName, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_last_name", lName, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_email", email, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_phone", phone, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_address", address, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_pincode", pincode, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_state", state, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_city", city, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_gst", gst, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_pwd", null, GlobalMethods.STRING); // the password is not kept on the device
                        // Saved before proceedToPayment, so the later requests that read obv_token
                        // from preferences send the new token.
                        GlobalMethods.saveToPrefs("obv_token", userData.getObv_token(), GlobalMethods.STRING);
                        activity.updateNavHeaderUserInfo();
                        activity.updateLanguage();
                        GlobalMethods.updateBOCredentials(activity, email, phone, null);
                        GlobalMethods.updateCrashlyticsInfo(activity);
                        activity.proceedToPayment();
                    } else {
                        // A null errors value throws at contains and ends in the catch's
                        // server-error snackbar.
                        String errText = response.body().getErrors();
                        // An error that mentions OTP keeps the user on the current step; any other
                        // error sends them back to the registration form. The check is
                        // case-sensitive, so an error that only says "otp" goes back to the form.
                        if (!errText.contains("OTP"))
                            activity.proceedToReg();
                        GlobalMethods.showSnackbar(activity, errText, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_server_error), 0);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                activity.hideSpinnerDialog();
                showError(t, activity, TYPE_SNACKBAR, call.isCanceled());
            }
        });
    }

    /**
     * Email and password login. The password is passed to onLoginSuccess but is not stored there.
     */
    public void loginPremiumUser(final String email, final String password, final BaseActivity activity, final Dialog dialog, final int actionCode, final OBVDataModel rsParams) {
        final Call<LoginResponse> loginCall = mService.loginPremiumUser(email, password);
        activity.showSpinnerDialog(activity.getString(R.string.loading_signing_in), null, loginCall);
        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
                activity.hideSpinnerDialog();
                try {
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        onLoginSuccess(response.body().getData(), activity, null, dialog, password, actionCode, rsParams, null);
                    } else {
                        // Every non-success code shows the wrong-password message, whatever the
                        // server's error text says.
                        DialogManager.showAlertDialog(activity, activity.getString(R.string.err_wrong_pass));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogManager.showAlertDialog(activity, activity.getString(R.string.err_server_error));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                activity.hideSpinnerDialog();
                showError(t, activity, TYPE_DIALOG, call.isCanceled());
            }
        });
    }

    /**
     * Stores the returned profile in preferences and dismisses whichever login UI was used. It
     * then resumes the action that needed the login, chosen from actionCode and the activity type.
     * The branches are tested in order and only the first match runs.
     */
    private void onLoginSuccess(LoginDataModel userData, BaseActivity activity, UserInfoDialogFragment dialogFragment, Dialog loginDialog, String password, int actionCode, OBVDataModel rsParams, SocialLoginDetails socialData) {
        GlobalMethods.saveToPrefs("user_status", "2", GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_first_name", userData.getFirst_name(), GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_last_name", userData.getLast_name(), GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_name", userData.getFirst_name() + " " + userData.getLast_name(), GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_email", userData.getEmail(), GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_phone", userData.getPhone(), GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_address", userData.getAddress(), GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_pincode", userData.getPincode(), GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_state", userData.getState(), GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_city", userData.getCity(), GlobalMethods.STRING);
        GlobalMethods.saveToPrefs("user_gst", userData.getGst_number(), GlobalMethods.STRING);
        // The profile image and social client are stored only for social sign-ins; an email login
        // leaves the earlier values in place.
        if (socialData != null) {
            GlobalMethods.saveToPrefs("user_profile_img", socialData.profile_pic, GlobalMethods.STRING);
            GlobalMethods.saveToPrefs("user_social_login", socialData.client, GlobalMethods.STRING);
        }
        GlobalMethods.saveToPrefs("user_pwd", null, GlobalMethods.STRING); // the password is not kept on the device
        GlobalMethods.saveToPrefs("obv_token", userData.getObv_token(), GlobalMethods.STRING);
        GlobalMethods.updateBOCredentials(activity, userData.getEmail(), userData.getPhone(), userData.getId());
        GlobalMethods.updateCrashlyticsInfo(activity);
        // A snackbar is shown only when a login dialog was involved; the server's msg is preferred
        // over the fixed success text.
        if (loginDialog != null || dialogFragment != null) {
            String userMessage = userData.getMsg();
            GlobalMethods.showSnackbar(activity, userMessage != null ? userMessage : activity.getString(R.string.msg_premium_login_success) , 0);
            // When both are given, only loginDialog is dismissed.
            if (loginDialog != null) {
                loginDialog.dismiss();
            } else {
                try {
                    dialogFragment.dismiss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

        }
        // Examples: actionCode 7 in OBVResultActivity matches the second branch and calls
        // getDownloadUrl(7), not getPremiumReports. actionCode 1 in HomeActivity with null
        // rsParams skips the first branch and, matching nothing else, does nothing. Any
        // PremiumRegistrationActivity goes to payment whatever the code, and code 28 reaches its
        // branch only when no earlier branch matched.
        if (actionCode == 1 && activity instanceof HomeActivity && rsParams != null) {
            ((HomeActivity) activity).getOBV(rsParams);
        } else if (actionCode != 0 && activity instanceof OBVResultActivity) {
            ((OBVResultActivity) activity).getDownloadUrl(actionCode);
        } else if (activity instanceof PremiumRegistrationActivity) {
            ((PremiumRegistrationActivity) activity).proceedToPayment();
        } else if (actionCode == 7 && activity instanceof FileViewActivity) {
            ((FileViewActivity) activity).getPremiumReports();
        } else if (actionCode == 28) {
            // startFileViewActivity is defined on BaseActivity, so this branch needs no type
            // check.
            activity.startFileViewActivity();
        } else if (actionCode == 6 && activity instanceof RaiseConcernActivity) {
            ((RaiseConcernActivity) activity).fetchPremiumReportsFromAPI();
        }
    }

    /**
     * Sends the edited profile fields with the stored token. On success the form values are saved,
     * and the registration screen continues to payment while other screens show the server's
     * message. An error that mentions expiry logs the user out.
     */
    public void updatePremiumUser(String fName, String lName, String email, String phone, String address, String pincode, String state, String city, String gst, final BaseActivity activity, final DialogFragment dialogFragment) {
        String accessToken = (String) GlobalMethods.getFromPrefs("obv_token", GlobalMethods.STRING);
        final Call<UpdatePremiumUserResponse> updateCall = mService.updatePremiumUser(email, fName, lName, phone, address, pincode, state, city, gst, accessToken);
        activity.showSpinnerDialog(null, null, updateCall);
        updateCall.enqueue(new Callback<UpdatePremiumUserResponse>() {
            @Override
            public void onResponse(Call<UpdatePremiumUserResponse> call, retrofit2.Response<UpdatePremiumUserResponse> response) {
                activity.hideSpinnerDialog();
                try {
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        GlobalMethods.saveToPrefs("user_status", "2", GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_name", fName + " " + lName, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_first_name", fName, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_last_name", lName, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_email", email, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_phone", phone, GlobalMethods.STRING);
                        LoginDataModel data = response.body().getData();
                        // Example: data with otp_verified 1 gives true; 0, or a null data, gives
                        // false.
                        boolean is_otp_verified = data != null && data.getOtp_verified() == 1;
                        GlobalMethods.saveToPrefs("user_phone_verified", is_otp_verified, GlobalMethods.BOOLEAN);
                        GlobalMethods.saveToPrefs("user_address", address, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_pincode", pincode, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_city", city, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_state", state, GlobalMethods.STRING);
                        GlobalMethods.saveToPrefs("user_gst", gst, GlobalMethods.STRING);
                        GlobalMethods.updateCrashlyticsInfo(activity);
                        // The fragment is dismissed before routing, so the payment screen or
                        // message dialog appears without it.
                        if (dialogFragment != null)
                            dialogFragment.dismiss();
                        if (activity instanceof PremiumRegistrationActivity) {
                            ((PremiumRegistrationActivity) activity).proceedToPayment();
                        } else {
                            // A null data here throws after preferences have already been written,
                            // and the catch then shows the server-error dialog.
                            DialogManager.showAlertDialog(activity, response.body().getData().getMsg());
                        }
                    } else {
                        DialogManager.showAlertDialog(activity, response.body().getErrors());
                        // The text is lower-cased first, so "Token Expired" and "expired" both
                        // match; a null errors value throws and shows the server-error dialog.
                        if (response.body().getErrors().toLowerCase().contains("expire")) {
                            GlobalMethods.logoutUser(activity, "2");
                            if (dialogFragment != null)
                                dialogFragment.dismiss();
                        }
                    }
                } catch (Exception e) {
                    DialogManager.showAlertDialog(activity, activity.getString(R.string.err_server_error));
                }
            }

            @Override
            public void onFailure(Call<UpdatePremiumUserResponse> call, Throwable t) {
                activity.hideSpinnerDialog();
                showError(t, activity, TYPE_DIALOG, call.isCanceled());
            }
        });
    }

    /**
     * Asks the server to reset the password for an email. The success dialog shows the reply's
     * data text and the error dialog shows its errors.
     */
    public void resetPassword(String email, final BaseActivity activity) {
        final Call<ResetPasswordResponse> resetPwdCall = mService.resetPassword(email);
        activity.showSpinnerDialog(null, null, resetPwdCall);
        resetPwdCall.enqueue(new Callback<ResetPasswordResponse>() {
            @Override
            public void onResponse(Call<ResetPasswordResponse> call, retrofit2.Response<ResetPasswordResponse> response) {
                activity.hideSpinnerDialog();
                try {
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        DialogManager.showAlertDialog(activity, response.body().getData());
                    } else {
                        DialogManager.showAlertDialog(activity, response.body().getErrors());
                    }
                } catch (Exception e) {
                    DialogManager.showAlertDialog(activity, activity.getString(R.string.err_server_error));
                }
            }

            @Override
            public void onFailure(Call<ResetPasswordResponse> call, Throwable t) {
                activity.hideSpinnerDialog();
                showError(t, activity, TYPE_DIALOG, call.isCanceled());
            }
        });
    }

    /**
     * Checks whether the stored token has expired. An is_expire of "1" sends the registration
     * screen to login, or opens the premium login dialog with action 7 on the file view screen.
     * Any other value continues to payment or loads the premium reports. For other activity types
     * only the spinner closes.
     */
    public void checkPremiumToken(final BaseActivity activity, final FileViewTabFragment fragment) {
        String accessToken = (String) GlobalMethods.getFromPrefs("obv_token", GlobalMethods.STRING);
        final Call<PremiumTokenResponse> checkTokenCall = mService.checkPremiumToken(accessToken);
        activity.showSpinnerDialog();
        checkTokenCall.enqueue(new Callback<PremiumTokenResponse>() {
            @Override
            public void onResponse(Call<PremiumTokenResponse> call, retrofit2.Response<PremiumTokenResponse> response) {
                activity.hideSpinnerDialog();
                try {
                    // A null body, data or is_expire throws here and is reported as a server
                    // error.
                    if (response.body().getData().getIs_expire().equalsIgnoreCase("1")) {
                        if (activity instanceof PremiumRegistrationActivity) {
                            ((PremiumRegistrationActivity) activity).proceedToLogin(false);
                        } else if (activity instanceof FileViewActivity) {
                            DialogManager.showPremiumLoginDialog(activity, 7, fragment, null);
                        }
                    } else {
                        if (activity instanceof PremiumRegistrationActivity) {
                            ((PremiumRegistrationActivity) activity).proceedToPayment();
                        } else if (activity instanceof FileViewActivity) {
                            fragment.getPremiumReports();
                        }
                    }
                } catch (Exception e) {
                    DialogManager.showAlertDialog(activity, activity.getString(R.string.err_server_error));
                }
            }

            @Override
            public void onFailure(Call<PremiumTokenResponse> call, Throwable t) {
                activity.hideSpinnerDialog();
                showError(t, activity, TYPE_DIALOG, call.isCanceled());
            }
        });
    }

    /**
     * Checks by email whether a premium account exists. activity may be null, and then no UI is
     * touched. When migrationTask is given, it is signalled once after every outcome: success,
     * non-success code, parse error or network failure.
     */
    public void checkPremiumUser(final String email, final TaskManager.BaseMigrationTask migrationTask, final BaseActivity activity) {
        final Call<UserInfoResponse> checkUserCall = mService.checkPremiumUser(email);
        if (activity != null)
            activity.showSpinnerDialog();
        checkUserCall.enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, retrofit2.Response<UserInfoResponse> response) {
                if (activity != null)
                    activity.hideSpinnerDialog();
                try {
                    // Only a success code saves the email. A premium flag of "1" sets user_status
                    // "1" and goes to login, anything else goes to registration. A non-success
                    // code changes nothing.
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        GlobalMethods.saveToPrefs("user_email", email, GlobalMethods.STRING);
                        if (response.body().getData().getIs_premium_user().equalsIgnoreCase("1")) {
                            GlobalMethods.saveToPrefs("user_status", "1", GlobalMethods.STRING);
                            if (activity != null && activity instanceof PremiumRegistrationActivity) {
                                ((PremiumRegistrationActivity) activity).proceedToLogin(false);
                            }
                        } else {
                            if (activity != null && activity instanceof PremiumRegistrationActivity) {
                                ((PremiumRegistrationActivity) activity).proceedToReg();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (activity != null)
                        GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_server_error), 0);
                }
                // Outside the try, so it runs even after an exception inside it.
                if (migrationTask != null)
                    migrationTask.onTaskEvent();
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                if (migrationTask != null)
                    migrationTask.onTaskEvent();
                if (activity != null) {
                    activity.hideSpinnerDialog();
                    showError(t, activity, TYPE_SNACKBAR, call.isCanceled());
                }
            }
        });
    }

    /**
     * Loads one page of basic reports for the stored email; the page number is sent as a decimal
     * string, so 2 becomes "2".
     */
    public void getBasicUserReports(final BaseActivity activity, int pageNumber, final FileViewTabFragment fragment) {
        String userEmail = (String) GlobalMethods.getFromPrefs("user_email", GlobalMethods.STRING);
        activity.showSpinnerDialog(activity.getString(R.string.loading_fetching), null, true);
        Call<BasicReportsResponse> basicReportsCall = mService.getBasicUserReports(userEmail, String.valueOf(pageNumber));
        basicReportsCall.enqueue(new Callback<BasicReportsResponse>() {
            @Override
            public void onResponse(Call<BasicReportsResponse> call, retrofit2.Response<BasicReportsResponse> response) {
                activity.hideSpinnerDialog();
                try {
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        fragment.addBasicReportsFromAPI(response.body().getData());
                    } else {
                        GlobalMethods.showSnackbar(activity, response.body().getErrors());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_server_error), 0);
                }
            }

            @Override
            public void onFailure(Call<BasicReportsResponse> call, Throwable t) {
                activity.hideSpinnerDialog();
                // Unlike showError, cancellation is not told apart here, so a cancelled call shows
                // the connection-failure text.
                if (t instanceof JsonSyntaxException) {
                    GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_server_error), 0);
                } else {
                    GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_conn_failure), 0);
                }
            }
        });
    }

    /**
     * Loads the premium reports for the stored token into the fragment, or into
     * RaiseConcernActivity when the fragment is null.
     */
    public void getPremiumUserReports(final BaseActivity activity, final FileViewTabFragment fragment) {
        String accessToken = (String) GlobalMethods.getFromPrefs("obv_token", GlobalMethods.STRING);
        activity.showSpinnerDialog(activity.getString(R.string.loading_fetching), null, false);
        Call<PremiumReportsResponse> premiumReportsCall = mService.getPremiumUserReports(accessToken);
        premiumReportsCall.enqueue(new Callback<PremiumReportsResponse>() {
            @Override
            public void onResponse(Call<PremiumReportsResponse> call, retrofit2.Response<PremiumReportsResponse> response) {
                activity.hideSpinnerDialog();
                try {
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        // With a null fragment the activity must be a RaiseConcernActivity; any
                        // other type throws ClassCastException, which the catch reports as a
                        // server error.
                        if (fragment == null) {
                            ((RaiseConcernActivity) activity).addPremiumReportsFromAPI(response.body().getData());
                        } else {
                            fragment.addPremiumReportsFromAPI(response.body().getData());
                        }
                    } else if (response.body().getError_code().equalsIgnoreCase("5643") || response.body().getError_code().equalsIgnoreCase("3974")) {
                        DialogManager.showPremiumLoginDialog(activity, 7, fragment, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_server_error), 0);
                }
            }

            @Override
            public void onFailure(Call<PremiumReportsResponse> call, Throwable t) {
                activity.hideSpinnerDialog();
                if (t instanceof JsonSyntaxException) {
                    GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_server_error), 0);
                } else {
                    GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_conn_failure), 0);
                }
            }
        });
    }

    /**
     * Posts feedback. Success shows a dialog with code 14 and the activity passed as its last
     * argument; a server error shows the errors text.
     */
    public void sendFeedback (final FeedbackActivity activity, String name, String email, String phone, String feedbackType, String message) {
        activity.showSpinnerDialog(null, null, false);
        Call<GenericResponse> feedbackCall = mService.sendFeedback(name, email, phone, feedbackType, message);
        feedbackCall.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, retrofit2.Response<GenericResponse> response) {
                activity.hideSpinnerDialog();
                try {
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        DialogManager.showAlertDialog(activity, activity.getString(R.string.feedback_submit_success), 14, activity);
                    } else {
                        DialogManager.showAlertDialog(activity, response.body().getErrors());
                    }
                } catch (Exception e) {
                    DialogManager.showAlertDialog(activity, activity.getString(R.string.err_server_error));
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                activity.hideSpinnerDialog();
                if (t instanceof JsonSyntaxException) {
                    GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_server_error), 0);
                } else {
                    GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_conn_failure), 0);
                }
            }
        });
    }

    /**
     * Same flow as sendFeedback for a concern about an order; the success dialog shows the msg
     * from the reply's data.
     */
    public void sendConcern (final RaiseConcernActivity activity, String orderId, String email, String phone, String reason, String comments) {
        activity.showSpinnerDialog(null, null, false);
        Call<RaiseConcernResponse> concernCall = mService.sendConcern(orderId, email, phone, reason, comments);
        concernCall.enqueue(new Callback<RaiseConcernResponse>() {
            @Override
            public void onResponse(Call<RaiseConcernResponse> call, retrofit2.Response<RaiseConcernResponse> response) {
                activity.hideSpinnerDialog();
                try {
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        DialogManager.showAlertDialog(activity, response.body().getData().getMsg(), 14, activity);
                    } else {
                        DialogManager.showAlertDialog(activity, response.body().getErrors());
                    }
                } catch (Exception e) {
                    DialogManager.showAlertDialog(activity, activity.getString(R.string.err_server_error));
                }
            }

            @Override
            public void onFailure(Call<RaiseConcernResponse> call, Throwable t) {
                activity.hideSpinnerDialog();
                if (t instanceof JsonSyntaxException) {
                    GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_server_error), 0);
                } else {
                    GlobalMethods.showSnackbar(activity, activity.getString(R.string.err_conn_failure), 0);
                }
            }
        });
    }

    /**
     * Checks the city against the coordinates and stores the result in user_location: the given
     * city when the server accepts it, "New Delhi" otherwise. A network failure leaves the stored
     * location unchanged.
     */
    public void verifyGPSLocation(final String city, String latitude, String longitude) {
        Call<VerifyGPSResponse> verifyCall = mService.verifyGPSLocation(city, latitude, longitude);
        verifyCall.enqueue(new Callback<VerifyGPSResponse>() {
            @Override
            public void onResponse(Call<VerifyGPSResponse> call, retrofit2.Response<VerifyGPSResponse> response) {
                try {
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        GlobalMethods.saveToPrefs("user_location", city, GlobalMethods.STRING);
                    } else {
                        GlobalMethods.saveToPrefs("user_location", "New Delhi", GlobalMethods.STRING);
                    }
                } catch (Exception e) {
                    // A null body or code is only logged and also leaves the stored location
                    // unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<VerifyGPSResponse> call, Throwable t) {

            }
        });
    }

    public Call getYearTrim(String yearAPI, String make, String model, HashMap<String, String> params, final Callback<YearTrimResponse> callback) {
        // Extra filters in params are sent with the make, model and fixed "3".
        Call<YearTrimResponse> call = mService.getYearTrim(yearAPI, make, model, params, "3");
        call.enqueue(callback);
        return call;
    }

    public Call sendVehicleImage(File imageFile, final Callback<JsonObject> callback) {
        MultipartBody.Part imagePart = convertToMultipart(imageFile, "file","image/*");
        Call<JsonObject> call = mService.sendVehicleImage(imagePart);
        call.enqueue(callback);
        return call;
    }

    public Call sendNumberPlateImage(File imageFile, final Callback<JsonObject> callback) {
        MultipartBody.Part imagePart = convertToMultipart(imageFile, "file","image/*");
        Call<JsonObject> call = mService.sendNumberPlateImage(imagePart);
        call.enqueue(callback);
        return call;
    }

    public void getAppInfo(Callback<AppInfoResponse> callback) {
        // Sends the fixed value 123 with the device brand, name, storage and id. Returns nothing,
        // so the caller cannot cancel this call.
        Call<AppInfoResponse> call = mService.getAppInfo(String.valueOf(123), AppConstants.DEVICE_BRAND, AppConstants.DEVICE_NAME, AppConstants.DEVICE_STORAGE, GlobalMethods.getImeiId());
        call.enqueue(callback);
    }

    public Call getOtp(String mobile, Callback<JsonObject> callback) {
        Call<JsonObject> call = mService.getOtp(mobile);
        call.enqueue(callback);
        return call;
    }
     /**
      * Public token request through the service; it differs from generateToken(Chain) only in
      * parameter type. Reading and saving the token are left to the callback, and the request
      * still passes through CustomInterceptor.
      */
     public Call generateToken(Callback<JsonObject> callback) {
         Call call = mService.generateToken();
         call.enqueue(callback);
         return call;
     }
     public Call verify_otp_lead(String mobile,String otp, Callback<JsonObject> callback) {
         // The mobile number and OTP are passed in that order; the reply comes back as a raw
         // JsonObject.
         Call<JsonObject> call = mService.verify_otp_lead(mobile,otp);
         call.enqueue(callback);
         return call;
     }
     public Call submitFeedback(Callback<GenericResponse> callback,String name,String email,String phone,String feedbacktype,String subject,String message,String rating,String appVersion,String devicemodel,String osversion,String deviceImeiNumber,String ipAddress) {
        // The callback comes first, then twelve strings passed to the service in the same order.
        Call<GenericResponse> call = mService.submitFeedback(name,email,phone,feedbacktype,subject,message,rating,appVersion,devicemodel,osversion,deviceImeiNumber,ipAddress);
        call.enqueue(callback);
         return call;
     }

     //////////////////////////////////// Real Estate ///////////////////////////////////////////////
    public Call loadRealEstateCategory(Callback<RealEstateCategoryResponse> callback) {
        // The real-estate lookups follow the same enqueue-and-return pattern, with the callback as
        // the first parameter.
        Call<RealEstateCategoryResponse> call = mService.loadRealEstateCategory();
        call.enqueue(callback);
        return call;
    }
    public Call loadRealEstatePropertyType(Callback<RealEstatePropertyTypeResponse> callback,String category_id) {
        // The property type list is requested for the chosen category id.
        Call<RealEstatePropertyTypeResponse> call = mService.loadRealEstatePropertyType(category_id);
        call.enqueue(callback);
        return call;
    }
    public Call loadRealEstateCity(Callback<StringArrayGenericResponse> callback) {
        Call<StringArrayGenericResponse> call = mService.loadRealEstateCity();
        call.enqueue(callback);
        return call;
    }
    public Call loadRealEstateArea(Callback<StringArrayGenericResponse> callback,String city) {
        // Areas are requested for the chosen city.
        Call<StringArrayGenericResponse> call = mService.loadRealEstateArea(city);
        call.enqueue(callback);
        return call;
    }
    public Call loadRealAgeOfProperty(Callback<StringArrayGenericResponse> callback) {
        Call<StringArrayGenericResponse> call = mService.loadRealEstateAgeOfProperty();
        call.enqueue(callback);
        return call;
    }
    public Call loadRealFurnishingType(Callback<StringArrayGenericResponse> callback) {
        Call<StringArrayGenericResponse> call = mService.loadRealEstateFurnishingType();
        call.enqueue(callback);
        return call;
    }
    public Call postRSCheckOBVData(Callback<RsCheckOBVResponse> callback,String category_name, String property_type, String property_age, String city,
                                  String location, String furnish_type, String transaction_type, String customer_type, String property_size, String condition) {
        // The ten property fields go to postCheckOBVData in exactly this order; swapping two of
        // these strings still compiles but sends the wrong values.
        Call<RsCheckOBVResponse> call = mService.postCheckOBVData(category_name,property_type,property_age,city,location,furnish_type,transaction_type,customer_type,property_size,
                condition);
        call.enqueue(callback);
        return call;
    }

    public Call getRealEstateOBVRefined(LinkedHashMap<String, String> rsParams, final Callback<RsCheckOBVResponse> callback) {
        // The refined map is sent as given, with no stored user details or fixed flags.
        Call<RsCheckOBVResponse> rsCall = mService.refineRealEstateOBVData(rsParams);
        rsCall.enqueue(callback);
        return rsCall;
    }

    /////////////////////////////////////// JOBS ///////////////////////////////////////////////////

    public Call loadJobCategory(Callback<JobsCategoryResponse> callback) {
        // The job lookups narrow step by step: profile types need a category, experience needs the
        // category and job type, and locations need both plus the experience.
        Call<JobsCategoryResponse> call = mService.loadJobCategory();
        call.enqueue(callback);
        return call;
    }
    public Call loadJobProfileType(Callback<JobProfileTypeResponse> callback,String category_id) {
        Call<JobProfileTypeResponse> call = mService.loadJobProfileType(category_id);
        call.enqueue(callback);
        return call;
    }
    public Call loadJobExperience(Callback<JobExperienceResponse> callback,String category_id,String job_type_id) {
        Call<JobExperienceResponse> call = mService.loadJobExperience(category_id,job_type_id);
        call.enqueue(callback);
        return call;
    }
    public Call loadJobLocation(Callback<StringArrayGenericResponse> callback,String category_id,String job_type_id, String prof_exp) {
        Call<StringArrayGenericResponse> call = mService.loadJobLocations(category_id, job_type_id,prof_exp);
        call.enqueue(callback);
        return call;
    }
    public Call loadJobEducationLevel(Callback<StringArrayGenericResponse> callback) {
        Call<StringArrayGenericResponse> call = mService.loadJobEducationLevel();
        call.enqueue(callback);
        return call;
    }
    public Call loadJobCollegeTier(Callback<StringArrayGenericResponse> callback) {
        Call<StringArrayGenericResponse> call = mService.loadJobCollegeTier();
        call.enqueue(callback);
        return call;
    }
    public Call<JobsOBVResponse> postCheckJobsData(Callback<JobsOBVResponse> callback, HashMap jobsParams) {
        // The raw HashMap of job fields is sent as given; a typed Call is returned.
        Call<JobsOBVResponse> call = mService.postJobsData(jobsParams);
        call.enqueue(callback);
        return call;
    }

    public Call loadSimilarSearch(Callback<SimilarSearchResponseModel> callback, HashMap jobsParams) {
        Call<SimilarSearchResponseModel> call = mService.loadSimilarSearch(jobsParams);
        call.enqueue(callback);
        return call;
    }

    public Call loadBlockBySearch(Callback<BlockResponseModel> callback) {
        String accessToken = (String) GlobalMethods.getFromPrefs("obv_token", GlobalMethods.STRING);

        // Sends the fixed values "4" and "REMOTE_ADDR" with the device's local IP address and the
        // stored token.
        Call<BlockResponseModel> call = mService.loadBlockBySearch("4",UniqueDeviceID.INSTANCE.getLocalIpAddress(),"REMOTE_ADDR",accessToken);
        call.enqueue(callback);
        return call;
    }

    public Call loadBlockByLocationSearch(Callback<BlockResponseModel> callback) {
        String accessToken = (String) GlobalMethods.getFromPrefs("obv_token", GlobalMethods.STRING);
        // The name is trimmed and compared ignoring case only for the special case: " delhi(ncr) "
        // becomes "delhi", while "Mumbai " is sent untrimmed. A null city throws
        // NullPointerException at trim before any request is made.
        String cityName = GlobalMethods.getCity();

        // Delhi(NCR) is sent as "delhi"
        String cityFinal = cityName.trim().equalsIgnoreCase("Delhi(NCR)") ? "delhi" : cityName;

        // Same fixed values as loadBlockBySearch, with the city in front.
        Call<BlockResponseModel> call = mService.loadBlockByLocationSearch(cityFinal,"4",UniqueDeviceID.INSTANCE.getLocalIpAddress(),"REMOTE_ADDR",accessToken);
        call.enqueue(callback);
        return call;
    }
    public Call saveFCMToken(Callback<GenericResponse> callback, HashMap fcmParams) {
        // The parameters in fcmParams are sent as given.
        Call<GenericResponse> call = mService.updateFCMToken(fcmParams);
        call.enqueue(callback);
        return call;
    }

    public Call saveNotificationUserAction(Callback<NotificationClickResponse> callback, HashMap fcmParams, String action) {
        // The service receives the action string ahead of the map, the reverse of this method's
        // parameter order.
        Call<NotificationClickResponse> call = mService.saveNotificationUserAction(action, fcmParams);
        call.enqueue(callback);
        return call;
    }

    /**
     * Parses with a plain Gson. If that throws JsonParseException, it returns a UserInfoResponse
     * with code "failed" and the merged errors text, so the callback sees a normal non-success
     * reply instead of onFailure.
     */
    private class UserInfoDeserializer implements JsonDeserializer<UserInfoResponse> {
        @Override
        public UserInfoResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsJsonObject runs before the try, so a reply that is not a JSON object throws
            // IllegalStateException, and Retrofit reports it through onFailure.
            JsonObject jsonObject = json.getAsJsonObject();
            try {
                // A new Gson without the registered adapters, so this fromJson does not call back
                // into this deserializer.
                Gson gson = new Gson();
                UserInfoResponse responseModel = gson.fromJson(json, UserInfoResponse.class);
                return responseModel;
            } catch (JsonParseException e) {
                e.printStackTrace();
                UserInfoResponse responseModel = new UserInfoResponse();
                // "failed" is what the callbacks compare against "success", so this model takes
                // their error branch.
                responseModel.setCode("failed");
                responseModel.setErrors(parseErrors(jsonObject));
                return responseModel;
            }

        }
    }

    /**
     * Same fallback for LoginResponse. A JsonParseException, such as data arriving as an array
     * where an object is expected, gives code "failed" and the parseErrors text, which the login
     * callbacks handle as a non-success reply.
     */
    private class LoginDeserializer implements JsonDeserializer<LoginResponse> {
        @Override
        public LoginResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            try {
                Gson gson = new Gson();
                LoginResponse responseModel = gson.fromJson(json, LoginResponse.class);
                return responseModel;
            } catch (JsonParseException e) {
                e.printStackTrace();
                LoginResponse responseModel = new LoginResponse();
                responseModel.setCode("failed");
                responseModel.setErrors(parseErrors(jsonObject));
                return responseModel;
            }

        }
    }

    /**
     * OTPResponse version of the same fallback; sendOTP then shows the merged errors in a dialog.
     */
    private class OTPDeserializer implements JsonDeserializer<OTPResponse> {
        @Override
        public OTPResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            try {
                Gson gson = new Gson();
                OTPResponse responseModel = gson.fromJson(json, OTPResponse.class);
                return responseModel;
            } catch (JsonParseException e) {
                e.printStackTrace();
                OTPResponse responseModel = new OTPResponse();
                responseModel.setCode("failed");
                responseModel.setErrors(parseErrors(jsonObject));
                return responseModel;
            }
        }
    }

    /**
     * ResetPasswordResponse version; resetPassword then shows the merged errors in its error
     * dialog.
     */
    private class ResetPasswordDeserializer implements JsonDeserializer<ResetPasswordResponse> {
        @Override
        public ResetPasswordResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            try {
                Gson gson = new Gson();
                ResetPasswordResponse responseModel = gson.fromJson(json, ResetPasswordResponse.class);
                return responseModel;
            } catch (JsonParseException e) {
                e.printStackTrace();
                ResetPasswordResponse responseModel = new ResetPasswordResponse();
                responseModel.setCode("failed");
                responseModel.setErrors(parseErrors(jsonObject));
                return responseModel;
            }
        }
    }

    /**
     * Parses an OBV reply. On any exception it tries one repair: if data is an object whose
     * factorCondition is an object, or a non-empty array starting with a non-primitive, that field
     * is removed and parsing is retried. A reply without an object in data gets a "failed" model
     * with merged errors. Every other failure returns null, which Retrofit passes to onResponse as
     * a null body.
     */
    private class OBVResponseSerializer implements JsonDeserializer<OBVResponse> {
        @Override
        public OBVResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            Gson gson = new Gson();
            try {
                OBVResponse responseModel = gson.fromJson(json, OBVResponse.class);
                return responseModel;
            } catch (Exception e) {
                // reportObj is a live view into json, so removing the field from it also changes
                // the tree that is parsed again below.
                if (jsonObject.has("data") && jsonObject.get("data").isJsonObject()) {
                    JsonObject reportObj = jsonObject.get("data").getAsJsonObject();
                    if (reportObj.has("factorCondition")) {
                        // Example: [{"k":1}] or {"k":1} is removed, but ["a","b"] and [] are kept,
                        // so those failures end in null.
                        if (reportObj.get("factorCondition").isJsonObject() || (reportObj.get("factorCondition").isJsonArray() && reportObj.get("factorCondition").getAsJsonArray().size() > 0 && !reportObj.get("factorCondition").getAsJsonArray().get(0).isJsonPrimitive())) {
                            reportObj.remove("factorCondition");
                            try {
                                return gson.fromJson(json, OBVResponse.class);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                } else {
                    OBVResponse responseModel = new OBVResponse();
                    responseModel.setCode("failed");
                    responseModel.setErrors(parseErrors(jsonObject));
                    e.printStackTrace();
                    return responseModel;
                }
                e.printStackTrace();
            }
            // Reached when the repair does not apply or the retry also fails.
            return null;
        }
    }

    /**
     * Same factorCondition repair as OBVResponseSerializer, applied at the top level of a bare
     * OBVDataModel. When no repair applies, it returns null rather than a "failed" model.
     */
    private class OBVDataSerializer implements JsonDeserializer<OBVDataModel> {
        @Override
        public OBVDataModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            Gson gson = new Gson();
            try {
                OBVDataModel responseModel = gson.fromJson(json, OBVDataModel.class);
                return responseModel;
            } catch (Exception e) {
                if (jsonObject.has("factorCondition") && (jsonObject.get("factorCondition").isJsonObject() || (jsonObject.get("factorCondition").isJsonArray() && jsonObject.get("factorCondition").getAsJsonArray().size() > 0 && !jsonObject.get("factorCondition").getAsJsonArray().get(0).isJsonPrimitive()))) {
                    jsonObject.remove("factorCondition");
                    try {
                        // jsonObject is the same tree as json, now without factorCondition.
                        return gson.fromJson(jsonObject, OBVDataModel.class);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } else {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Parses a page of basic reports. If that fails on a success reply, each report's params
     * object is run through OBVDataSerializer, replaced by its re-serialised form, and the whole
     * reply is parsed again. A non-success code gives a "failed" model with merged errors; other
     * failures return null.
     */
    private class BasicReportsDeserializer implements JsonDeserializer<BasicReportsResponse> {
        @Override
        public BasicReportsResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            Gson gson = new Gson();
            try {
                BasicReportsResponse responseModel = gson.fromJson(jsonObject, BasicReportsResponse.class);
                return responseModel;
            } catch (JsonParseException e) {
                // Only a success code tries the params repair; any other code present in the reply
                // returns a failed model with its errors.
                if (jsonObject.has("code") && jsonObject.get("code").getAsString() != null) {
                    if (jsonObject.get("code").getAsString().equalsIgnoreCase("success")) {
                        try {
                            // Expects data.reports to be an array; if either is missing, the
                            // exception is logged and null is returned.
                            JsonArray reportsData = jsonObject.getAsJsonObject("data").getAsJsonArray("reports");
                            for (JsonElement reportElem : reportsData) {
                                JsonObject reportObject = reportElem.getAsJsonObject();
                                if (reportObject.has("params") && reportObject.get("params").isJsonObject()) {
                                    JsonObject reportParams = reportObject.getAsJsonObject("params");
                                    // Each params object is repaired with the OBVDataModel rules;
                                    // a null result becomes JSON null through toJsonTree.
                                    OBVDataModel params = new OBVDataSerializer().deserialize(reportParams, typeOfT, context);
                                    reportObject.add("params", gson.toJsonTree(params));
                                }
                            }
                            // The array was changed in place, so adding it back keeps the repaired
                            // entries under the same key.
                            jsonObject.getAsJsonObject("data").add("reports", reportsData);
                            return gson.fromJson(jsonObject, BasicReportsResponse.class);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        BasicReportsResponse responseModel = new BasicReportsResponse();
                        responseModel.setCode("failed");
                        responseModel.setErrors(parseErrors(jsonObject));
                        return responseModel;
                    }
                } else {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
}
