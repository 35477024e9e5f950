/*
 * Backs a real-estate price-check form with six dropdown lists: category, property type, city,
 * area, property age and furnishing type. Each list is a LiveData list paired with a
 * selected-index LiveData and its own loading flag. The init block seeds every list with a single
 * placeholder, so index 0 always means "nothing chosen". Each load method fetches its list through
 * the APIRequestHandler singleton and puts that placeholder back at position 0 before publishing.
 * The no-argument checkOBVPrice() validates the chosen indices and size, maps them to strings,
 * posts them and publishes the result to rsOBVSuccess; the overload taking strings skips
 * validation and publishes to rsOBVPriceResultSuccess.
 */
package `in`.droom.online_obv_app.real_estate.view_model

import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import `in`.droom.online_obv_app.api.APIRequestHandler
import `in`.droom.online_obv_app.models.StringArrayGenericResponse
import `in`.droom.online_obv_app.real_estate.models.RealEstateCategory
import `in`.droom.online_obv_app.real_estate.models.RealEstateCategoryResponse
import `in`.droom.online_obv_app.real_estate.models.RealEstatePropertyType
import `in`.droom.online_obv_app.real_estate.models.RealEstatePropertyTypeResponse
import `in`.droom.online_obv_app.real_estate.models.RsCheckOBVModel
import `in`.droom.online_obv_app.real_estate.models.RsCheckOBVResponse
import `in`.droom.online_obv_app.util.base_view_model.BaseViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes isLoading from BaseViewModel; only the two checkOBVPrice calls drive that flag, while each
 * list load drives its own loader field instead.
 */
class RealEstateViewModel : BaseViewModel() {

    // - RealEstateCategory
    val realEstateCategory: MutableLiveData<ArrayList<RealEstateCategory>> = MutableLiveData()
    /**
     * Selected position in realEstateCategory, written by the view; every reader treats an unset
     * value as 0, which is the placeholder entry.
     */
    val realEstateCategoryIndex = MutableLiveData<Int>()
    /**
     * True only while loadRealEstateCategory has a request in flight; it goes back to false after
     * a good response, a rejected response, a caught exception or a transport failure alike.
     */
    val realEstateCategoryLoader = ObservableField<Boolean>()

    // - RealEstatePropertyType
    val realEstatePropertyType: MutableLiveData<ArrayList<RealEstatePropertyType>> = MutableLiveData()
    val realEstatePropertyTypeIndex = MutableLiveData<Int>()
    val realEstatePropertyTypeLoader = ObservableField<Boolean>()

    // - RealEstateCity
    val realEstateCity: MutableLiveData<ArrayList<String>> = MutableLiveData()
    val realEstateCityIndex = MutableLiveData<Int>()
    val realEstateCityLoader = ObservableField<Boolean>()

    // - RealEstateArea
    val realEstateArea: MutableLiveData<ArrayList<String>> = MutableLiveData()
    val realEstateAreaIndex = MutableLiveData<Int>()
    val realEstateAreaLoader = ObservableField<Boolean>()

    // - RealEstatePropertyAge
    val realEstatePropertyAge: MutableLiveData<ArrayList<String>> = MutableLiveData()
    val realEstatePropertyAgeIndex = MutableLiveData<Int>()
    val realEstatePropertyAgeLoader = ObservableField<Boolean>()

    // - RealEstateFurnishingType
    val realEstateFurnishingType: MutableLiveData<ArrayList<String>> = MutableLiveData()
    val realEstateFurnishingTypeIndex = MutableLiveData<Int>()
    val realEstateFurnishingTypeLoader = ObservableField<Boolean>()

    /**
     * Free-text size entered by the user; validate() requires it to be non-empty and, when it
     * parses as a number, no more than 20,000, and checkOBVPrice() sends it as entered, untrimmed.
     */
    val realEstateSize = ObservableField<String>()
    /**
     * Only the value 2 is tested: checkOBVPrice() sends "b" for 2 and "s" for anything else,
     * including an unset value.
     */
    var purpose = MutableLiveData<Int>()
    /**
     * Likewise 2 maps to "individual" and any other value, including unset, maps to "broker".
     */
    var customerType = MutableLiveData<Int>()

    /**
     * Receives the data from the validated checkOBVPrice(); kept apart from
     * rsOBVPriceResultSuccess so observers of each call see only their own result.
     */
    var rsOBVSuccess: MutableLiveData<RsCheckOBVModel> = MutableLiveData()

    // - Success
    var rsOBVPriceResultSuccess = MutableLiveData<RsCheckOBVModel>();

    // - Error
    var exception = MutableLiveData<Throwable>()
    /**
     * Carries the message for the last server rejection or failed validation; a rejected response
     * with no message posts an empty string, so observers still get a new value.
     */
    var error = MutableLiveData<String>()

    /**
     * Seeding here means observers never see a null list, and an index of 0 already points at a
     * real placeholder entry before any server list arrives.
     */
    init {
        // - Loading
        isLoading = MutableLiveData()

        // - RealEstateCategory
        val realEstateCategories = ArrayList<RealEstateCategory>()
        // The placeholder holds position 0; every later load re-inserts one there, so server items
        // always start at index 1.
        realEstateCategories.add(RealEstateCategory("Category"))
        realEstateCategory.value = realEstateCategories
        realEstateCategoryLoader.set(false)

        // - RealEstatePropertyType
        val realEstatePropertyTypes = ArrayList<RealEstatePropertyType>()
        realEstatePropertyTypes.add(RealEstatePropertyType("Property type"))
        realEstatePropertyType.value = realEstatePropertyTypes
        realEstatePropertyTypeLoader.set(false)

        // - RealEstateCity
        val realEstateCities = ArrayList<String>()
        val city = "City"
        realEstateCities.add(city)
        // - Default value
        realEstateCity.value = realEstateCities
        realEstateCityLoader.set(false)

        // - RealEstateArea
        val realEstateAreas = ArrayList<String>()
        val areas = "Location/Area"
        realEstateAreas.add(areas)
        // - Default value
        realEstateArea.value = realEstateAreas
        realEstateAreaLoader.set(false)

        // - RealEstatePropertyAge
        val realEstatePropertyAges = ArrayList<String>()
        val propertyAges = "Age(in yrs):"
        realEstatePropertyAges.add(propertyAges)
        // - Default value
        realEstatePropertyAge.value = realEstatePropertyAges
        realEstatePropertyAgeLoader.set(false)

        // - RealEstateFurnishingType
        val realEstateFurnishingTypes = ArrayList<String>()
        val furnishingTypes = "Furnishing Type"
        realEstateFurnishingTypes.add(furnishingTypes)
        // - Default value
        realEstateFurnishingType.value = realEstateFurnishingTypes
        realEstateFurnishingTypeLoader.set(false)
    }

    /**
     * - get real-estate category
     */

    fun loadRealEstateCategory() {

        // - show loader
        realEstateCategoryLoader.set(true)

        val mAPIRequestHandler = APIRequestHandler.getInstance()

        // Three outcomes are handled: a rejected or empty body and a good body inside onResponse,
        // and a transport failure in onFailure.
        mAPIRequestHandler.loadRealEstateCategory(object : Callback<RealEstateCategoryResponse> {

            override fun onResponse(call: Call<RealEstateCategoryResponse>, response: Response<RealEstateCategoryResponse>) {
                try {
                    // A response counts as good only when it has a body whose code equals
                    // "success"; TextUtils.equals treats a null code as unequal, and Retrofit
                    // gives a null body for non-2xx statuses, so those land in this branch too.
                    if (response.body() == null || !TextUtils.equals(response.body()?.code, "success")) {
                        // Server errors go to error, not exception, so the view can show the
                        // message text directly.
                        error.value = response.body()?.errors ?: ""
                    } else {

                        // - success method

                        response.body()?.data?.let {
                            // Mutates the server list itself to put the placeholder first; a
                            // server list [A, B] becomes ["Category", A, B], so index 1 now
                            // selects A.
                            it.add(0, RealEstateCategory("Category"))
                            // Empties the currently published list before the new one replaces it,
                            // so anything still holding the old reference sees it empty. If data
                            // is null this block is skipped and the previous list stays.
                            realEstateCategory.value?.clear()
                            realEstateCategory.value = it
                        }
                    }

                } catch (e: Exception) {
                    // - exception
                    exception.value = e
                }

                // Sits outside the try so the loader is cleared after both branches and after a
                // caught exception.
                realEstateCategoryLoader.set(false)
            }

            // Reached when no usable HTTP response was obtained; the loader is cleared first, then
            // the throwable is published to exception.
            override fun onFailure(call: Call<RealEstateCategoryResponse>, t: Throwable) {
                realEstateCategoryLoader.set(false)

                // - exception
                exception.value = t
            }
        })
    }


    /**
     * - get property type
     */

    fun loadPropertyType(category: String) {

        // - show loader
        realEstatePropertyTypeLoader.set(true)

        val mAPIRequestHandler = APIRequestHandler.getInstance()

        // Same flow as the category load; the category string is passed after the callback. The
        // stored property-type index is not reset, so after a reload it points at the same
        // position in the new list.
        mAPIRequestHandler.loadRealEstatePropertyType(object : Callback<RealEstatePropertyTypeResponse> {

            override fun onResponse(call: Call<RealEstatePropertyTypeResponse>, response: Response<RealEstatePropertyTypeResponse>) {
                try {
                    if (response.body() == null || !TextUtils.equals(response.body()?.code, "success")) {
                        error.value = response.body()?.errors ?: ""
                    } else {

                        // - success method

                        response.body()?.data?.let {
                            // Restores the placeholder at index 0 so validate()'s rule that 0
                            // means unchosen still holds after a reload.
                            it.add(0, RealEstatePropertyType("Property Type"))
                            realEstatePropertyType.value?.clear()
                            realEstatePropertyType.value = it
                        }
                    }

                } catch (e: Exception) {
                    // - exception
                    exception.value = e
                }

                realEstatePropertyTypeLoader.set(false)
            }

            override fun onFailure(call: Call<RealEstatePropertyTypeResponse>, t: Throwable) {
                realEstatePropertyTypeLoader.set(false)

                // - exception
                exception.value = t
            }
        }, category)
    }


    /**
     * - get real-estate city
     */

    fun loadRealEstateCity() {

        // - show loader
        realEstateCityLoader.set(true)

        val mAPIRequestHandler = APIRequestHandler.getInstance()

        // City list arrives as plain strings; the "City" placeholder matches the one seeded in
        // init, so a reload leaves index 0 looking unchanged.
        mAPIRequestHandler.loadRealEstateCity(object : Callback<StringArrayGenericResponse> {

            override fun onResponse(call: Call<StringArrayGenericResponse>, response: Response<StringArrayGenericResponse>) {
                try {
                    if (response.body() == null || !TextUtils.equals(response.body()?.code, "success")) {
                        error.value = response.body()?.errors ?: ""
                    } else {

                        // - success method

                        response.body()?.data?.let {
                            val value = "City"
                            it.add(0, value)
                            realEstateCity.value?.clear()
                            realEstateCity.value = it
                        }
                    }

                } catch (e: Exception) {
                    // - exception
                    exception.value = e
                }

                realEstateCityLoader.set(false)
            }

            override fun onFailure(call: Call<StringArrayGenericResponse>, t: Throwable) {
                realEstateCityLoader.set(false)

                // - exception
                exception.value = t
            }
        })
    }


    /**
     * - get real-estate area
     */

    fun loadRealEstateArea(city: String) {

        // - show loader
        realEstateAreaLoader.set(true)

        val mAPIRequestHandler = APIRequestHandler.getInstance()

        // The area list depends on the city argument, but realEstateAreaIndex is not cleared here,
        // so a reload for another city keeps the old position in the new list.
        mAPIRequestHandler.loadRealEstateArea(object : Callback<StringArrayGenericResponse> {

            override fun onResponse(call: Call<StringArrayGenericResponse>, response: Response<StringArrayGenericResponse>) {
                try {
                    if (response.body() == null || !TextUtils.equals(response.body()?.code, "success")) {
                        error.value = response.body()?.errors ?: ""
                    } else {

                        // - success method

                        response.body()?.data?.let {
                            val value = "Location/Area"
                            it.add(0, value)
                            realEstateArea.value?.clear()
                            realEstateArea.value = it
                        }
                    }

                } catch (e: Exception) {
                    // - exception
                    exception.value = e
                }

                realEstateAreaLoader.set(false)
            }

            override fun onFailure(call: Call<StringArrayGenericResponse>, t: Throwable) {
                realEstateAreaLoader.set(false)

                // - exception
                exception.value = t
            }
        }, city)
    }


    /**
     * - get real-estate property age
     */

    fun loadRealEstateAgeOfProperty() {

        // - show loader
        realEstatePropertyAgeLoader.set(true)

        val mAPIRequestHandler = APIRequestHandler.getInstance()

        // Same flow for property ages; the placeholder label is also the one seeded in init.
        mAPIRequestHandler.loadRealAgeOfProperty(object : Callback<StringArrayGenericResponse> {

            override fun onResponse(call: Call<StringArrayGenericResponse>, response: Response<StringArrayGenericResponse>) {
                try {
                    if (response.body() == null || !TextUtils.equals(response.body()?.code, "success")) {
                        error.value = response.body()?.errors ?: ""
                    } else {

                        // - success method

                        response.body()?.data?.let {
                            val value = "Age(in yrs):"
                            it.add(0, value)
                            realEstatePropertyAge.value?.clear()
                            realEstatePropertyAge.value = it
                        }
                    }

                } catch (e: Exception) {
                    // - exception
                    exception.value = e
                }

                realEstatePropertyAgeLoader.set(false)
            }

            override fun onFailure(call: Call<StringArrayGenericResponse>, t: Throwable) {
                realEstatePropertyAgeLoader.set(false)

                // - exception
                exception.value = t
            }
        })
    }


    /**
     * - get real-estate furnishing type
     */

    fun loadRealEstateFurnishingType() {

        // - show loader
        realEstateFurnishingTypeLoader.set(true)

        val mAPIRequestHandler = APIRequestHandler.getInstance()

        // Same flow for furnishing types, with the matching placeholder re-inserted.
        mAPIRequestHandler.loadRealFurnishingType(object : Callback<StringArrayGenericResponse> {

            override fun onResponse(call: Call<StringArrayGenericResponse>, response: Response<StringArrayGenericResponse>) {
                try {
                    if (response.body() == null || !TextUtils.equals(response.body()?.code, "success")) {
                        error.value = response.body()?.errors ?: ""
                    } else {

                        // - success method

                        response.body()?.data?.let {
                            val value = "Furnishing Type"
                            it.add(0, value)
                            realEstateFurnishingType.value?.clear()
                            realEstateFurnishingType.value = it
                        }
                    }

                } catch (e: Exception) {
                    // - exception
                    exception.value = e
                }

                realEstateFurnishingTypeLoader.set(false)
            }

            override fun onFailure(call: Call<StringArrayGenericResponse>, t: Throwable) {
                realEstateFurnishingTypeLoader.set(false)

                // - exception
                exception.value = t
            }
        })
    }

    /**
     * Validate-then-send path for the form: nothing is posted unless every dropdown has a
     * non-placeholder choice and the size passes its checks.
     */
    fun checkOBVPrice() {

        // validate() posts its own message to error, so on false nothing is sent and isLoading is
        // left alone.
        if (validate()) {
            // Raised before the request and lowered in both callbacks, so it covers the whole
            // round trip.
            isLoading.value = true
            // Each dropdown argument is the entry at its stored index, an unset index falling back
            // to 0. Since validate() has made every index nonzero, realEstateCityIndex 3 sends the
            // fourth entry, the third server city. Purpose 2 sends "b", customer type 2 sends
            // "individual", and the final argument is the fixed string "Good".
            APIRequestHandler.getInstance().postRSCheckOBVData(object : Callback<RsCheckOBVResponse> {


                override fun onResponse(call: Call<RsCheckOBVResponse>, response: Response<RsCheckOBVResponse>) {

                    try {
                        if (response.body() == null || !TextUtils.equals(response.body()?.code, "success")) {
                            // This response type exposes its message as error, where the list
                            // responses use errors.
                            error.value = response.body()?.error ?: ""
                        } else {

                            // - success method

                            response.body()?.data?.let {

                                // A success response with null data publishes nothing here, though
                                // isLoading is still cleared below.
                                rsOBVSuccess.value = it

                            }
                        }

                    } catch (e: Exception) {
                        // - exception
                        exception.value = e
                    }

                    // Outside the try so isLoading clears after success, a rejection or a caught
                    // exception.
                    isLoading.value = false
                }

                override fun onFailure(call: Call<RsCheckOBVResponse>, t: Throwable) {

                    // Cleared before the throwable is published, so an observer reacting to
                    // exception already sees loading off.
                    isLoading.value = false

                    // - exception
                    exception.value = t
                }
            },
                    realEstateCategory.value?.get(realEstateCategoryIndex.value ?: 0)?.rsCategoryName
                            ?: "",
                    realEstatePropertyType.value?.get(realEstatePropertyTypeIndex.value ?: 0)?.rsPropertyType
                            ?: "",
                    realEstatePropertyAge.value?.get(realEstatePropertyAgeIndex.value ?: 0)
                            ?: "",
                    realEstateCity.value?.get(realEstateCityIndex.value ?: 0)
                            ?: "",
                    realEstateArea.value?.get(realEstateAreaIndex.value ?: 0)
                            ?: "",
                    realEstateFurnishingType.value?.get(realEstateFurnishingTypeIndex.value ?: 0)
                            ?: "",
                    (if (purpose.value == 2) "b" else "s"),
                    (if (customerType.value == 2) "individual" else "broker"),
                    realEstateSize.get()
                            ?: "",
                    "Good"
            )
        }


    }

    /**
     * Checks run in a fixed order: category, property type, city, area, age, furnishing, then
     * size. The first failure posts its message and returns false, so the user sees one message at
     * a time.
     */
    private fun validate(): Boolean {

        // Every dropdown reserves index 0 for its placeholder entry, so an index of 0, or one
        // never set, means "nothing chosen".
        return if ((realEstateCategoryIndex.value ?: 0) != 0) {

            // Reached only when a category is chosen; each deeper level needs all earlier ones to
            // pass.
            if ((realEstatePropertyTypeIndex.value ?: 0) != 0) {

                if ((realEstateCityIndex.value ?: 0) != 0) {

                    if ((realEstateAreaIndex.value ?: 0) != 0) {

                        if ((realEstatePropertyAgeIndex.value ?: 0) != 0) {

                            if ((realEstateFurnishingTypeIndex.value ?: 0) != 0) {

                                // TextUtils.isEmpty is true for null and "", but a string of
                                // spaces passes this check and is handled by the numeric check
                                // below.
                                if (TextUtils.isEmpty(realEstateSize.get())) {
                                    error.value = "Please enter Property Size"

                                    false
                                } else if ((realEstateSize.get()?.trim()?.toDoubleOrNull() ?: 0.0) > 20_000) {
                                    // Traced values: "25000" parses to 25000.0 and fails here;
                                    // "20000" equals the limit and passes; " 1500 " trims to
                                    // 1500.0 and passes; a non-numeric string parses to null,
                                    // becomes 0.0 and passes.
                                    error.value = "Property size should be lesser than 20,000 sqft"

                                    false
                                } else {
                                    // Every check passed; error is not touched, so it keeps
                                    // whatever it last held.
                                    true
                                }

                            } else {
                                error.value = "Please select Furnishing Type"

                                false
                            }

                        } else {
                            error.value = "Please select Property Age"

                            false
                        }

                    } else {
                        error.value = "Please select Location/Area"

                        false
                    }

                } else {
                    error.value = "Please select City"

                    false
                }

            } else {
                error.value = "Please select Property Type"

                false
            }

        } else {
            error.value = "Please select Category"

            false
        }
    }

    /**
     * Sends caller-supplied strings as given, with no validate() call and no index lookup. The
     * last argument is the fixed lowercase "good", and the result goes to rsOBVPriceResultSuccess
     * rather than rsOBVSuccess.
     */
    fun checkOBVPrice(rsCategoryName: String,
                      rsPropertyType: String,
                      propertyAge: String,
                      rsCity: String,
                      rsLocation: String,
                      furnishType: String,
                      transactionType: String,
                      customerType: String,
                      rsPropertySize: String) {

        // Shares isLoading with the other checkOBVPrice, so overlapping calls of either kind clear
        // it when the first one finishes.
        isLoading.value = true
        APIRequestHandler.getInstance().postRSCheckOBVData(object : Callback<RsCheckOBVResponse> {


            override fun onResponse(call: Call<RsCheckOBVResponse>, response: Response<RsCheckOBVResponse>) {

                try {
                    if (response.body() == null || !TextUtils.equals(response.body()?.code, "success")) {
                        error.value = response.body()?.error ?: ""
                    } else {

                        // - success method

                        response.body()?.data?.let {

                            // Only a success response with non-null data reaches here; rejections
                            // and failures leave this LiveData unchanged.
                            rsOBVPriceResultSuccess.value = it

                        }
                    }

                } catch (e: Exception) {
                    // - exception
                    exception.value = e
                }

                // Cleared on every onResponse outcome, including caught exceptions.
                isLoading.value = false
            }

            override fun onFailure(call: Call<RsCheckOBVResponse>, t: Throwable) {

                // Transport failures clear loading and publish the throwable to exception, the
                // same LiveData every other call here uses.
                isLoading.value = false

                // - exception
                exception.value = t
            }
        },
                rsCategoryName,
                rsPropertyType,
                propertyAge,
                rsCity,
                rsLocation,
                furnishType,
                transactionType,
                customerType,
                rsPropertySize,
                "good"
        )
    }
}
