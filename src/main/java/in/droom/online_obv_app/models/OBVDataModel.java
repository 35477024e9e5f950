/*
 * Holds the inputs and results of one valuation as a serializable bean whose fields Gson fills and
 * reads by name, with a few JSON keys remapped through annotations. Callers set the chosen vehicle
 * or device details, and the server's price blocks and availability flags are carried alongside
 * them. convertOBVDataToMap turns whichever input fields are set into an ordered map of request
 * parameters, including nested scan and condition entries. Static helpers convert condition words
 * to a numeric scale from -1 to 3 and back. isBuy and customer_type together pick the party label
 * that getParty returns from the same four strings getParty_populate lists.
 */
package in.droom.online_obv_app.models;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import in.droom.online_obv_app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Implements Serializable, so every nested entity type held in a field must also be Serializable
 * for Java serialization of an instance to succeed.
 */
public class OBVDataModel implements Serializable{

    /**
     * The basic selection fields are all Strings, so a year such as "2015" is stored and sent
     * exactly as given, with no number parsing or checking.
     */
    private String year;
    private String trim;
    private String make;
    private String model;
    /**
     * total is kept as a String. Of these three fields, only category_id is copied into the
     * parameter map.
     */
    private String category_id, category_name, total;
    /**
     * Sent under the key "storage", not under the field's own name, by convertOBVDataToMap.
     */
    private String storageTemp;
    private String condition, city;
    /**
     * age and age_name are sent as two separate parameters, and each is left out on its own if it
     * is null.
     */
    private String age, age_name, customer_type, transaction_type;
    /**
     * These values are passed through untouched. A blank string is still sent, because only null
     * is filtered out.
     */
    private String kms_driven, future_kms, future_year;
    private String sample_pdf,obv_report,obv_report_id;
    /**
     * Both flags are Strings. isMobile treats only the exact text "1" as true. is_comp_scan is not
     * read by convertOBVDataToMap, so the caller must pass the scan mode to it explicitly.
     */
    private String is_mobile, is_comp_scan;
    /**
     * Any spaces in this value are removed before it is sent as a parameter.
     */
    private String accident;
    /**
     * Sent under their own field names, so the owner count goes out with the camel-case key
     * "noOfOwners".
     */
    private String color,noOfOwners, driver_type, permit_type, permit_age, insurance;
    private String service_records;
    /**
     * An int rather than a String: the map includes is_taxi only when this equals 1, so 0 or any
     * other value omits the key.
     */
    private int is_taxi;
    /**
     * Neither this nor the lease price object is included in the parameter map. They are only
     * carried on the instance.
     */
    private FuturePriceDefaultDataEntity default_future_price;
    private ResidualPriceDataEntity default_lease_price;
    private String range_from, range_to;
    /**
     * These prices are Strings, not numbers, and none of them is sent by convertOBVDataToMap.
     */
    private String clunker_price, photo, default_exchange_price, default_salvage_price, salvage_condition;
    /**
     * Gson reads and writes this field under the JSON key "id", so renaming the Java field leaves
     * the wire format unchanged, but changing the annotation does not.
     */
    @SerializedName("id")
    private String report_id;
    /**
     * Mapped to the JSON key "created_at", as with the other annotated report fields.
     */
    @SerializedName("created_at")
    private String report_created_at;
    @SerializedName("location")
    private String report_location;
    @SerializedName("pdf_path")
    private String report_pdf_path;
    private String obv_image;
    private String recent_id;
    /**
     * Public, unlike every other field, although a getter and setter are also provided.
     */
    public String date;
    private ArrayList<String> age_dropdown;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public String getReport_created_at() {
        return report_created_at;
    }

    public void setReport_created_at(String report_created_at) {
        this.report_created_at = report_created_at;
    }

    public String getReport_pdf_path() {
        return report_pdf_path;
    }

    public void setReport_pdf_path(String report_pdf_path) {
        this.report_pdf_path = report_pdf_path;
    }

    public String getReport_location() {
        return report_location;
    }

    public void setReport_location(String report_location) {
        this.report_location = report_location;
    }

    /**
     * Option lists of value and label pairs. They are not sent in the parameter map.
     */
    private ArrayList<ValueLabelModel> accident_keys, salvage_condition_keys;
    /**
     * When this is non-null, the map gets a fixed set of scanned_parameters entries. When it is
     * null, none of those keys is sent.
     */
    private ScannedParametersModel scanned_parametersTemp;
    /**
     * When this list is non-null, it takes precedence: accessories and factorCondition are then
     * not sent at all.
     */
    private ArrayList<RefineConditionsParamTempModel> factorConditionTemp;
    /**
     * Each list is sent as numbered entries with name, type and value keys, but only when
     * factorConditionTemp is null.
     */
    private ArrayList<KeyValueModel> factorCondition, accessories;
    private String mat_count;
    private String car_condition;
    /**
     * Availability flags stored as ints. A new instance has them all at 0 until they are set.
     */
    private int is_refine_available, is_calculators_available, is_similar_available, is_premium_available;
    private InstacashPriceEntity instacash_info;
    private NewPriceDetailEntity onroad_detail_data;
    private ProductEntity exchange;
    private ExchangePriceDataEntity exchange_detail_data;
    /**
     * Both counts start at -1 rather than the int default of 0, so a count that was never set can
     * be told apart from a real zero.
     */
    private int feedback_rating_count = -1, feedback_comment_count = -1;
    /**
     * isNewCondition compares this against "exchange".
     */
    private String feature;
    /**
     * Created in the constructor, so it is non-null unless it is replaced through
     * setAll_conditions.
     */
    private OBVDataConditionContainerModel all_conditions;
    private String make_photo;
    private ArrayList<String> trim_populate;
    private OBVDataFeatureModel tech_specs;

    public String getRecent_id() {
        return recent_id;
    }

    public void setRecent_id(String recent_id) {
        this.recent_id = recent_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getMake_photo() {
        return make_photo;
    }

    public void setMake_photo(String make_photo) {
        this.make_photo = make_photo;
    }

    /**
     * The only constructor. It always creates an empty conditions container, so getAll_conditions
     * does not return null on a fresh instance.
     */
    public OBVDataModel() {
        all_conditions = new OBVDataConditionContainerModel();
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTrim() {
        return trim;
    }

    public void setTrim(String trim) {
        this.trim = trim;
    }

    public ArrayList<String> getTrim_populate() {
        return trim_populate;
    }

    public void setTrim_populate(ArrayList<String> trim_populate) {
        this.trim_populate = trim_populate;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getStorageTemp() {
        return storageTemp;
    }

    public void setStorageTemp(String storageTemp) {
        this.storageTemp = storageTemp;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge_name() {
        return age_name;
    }

    public void setAge_name(String age_name) {
        this.age_name = age_name;
    }

    public String getKms_driven() {
        return kms_driven;
    }

    public void setKms_driven(String kms_driven) {
        this.kms_driven = kms_driven;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCustomer_type() {
        return customer_type;
    }

    public void setCustomer_type(String customer_type) {
        this.customer_type = customer_type;
    }

    public String getTransaction_type() {
        return transaction_type;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getCar_condition() {
        return car_condition;
    }

    public void setCar_condition(String car_condition) {
        this.car_condition = car_condition;
    }

    public String getRange_from() {
        return range_from;
    }

    public void setRange_from(String range_from) {
        this.range_from = range_from;
    }

    public String getRange_to() {
        return range_to;
    }

    public void setRange_to(String range_to) {
        this.range_to = range_to;
    }


    public String getObv_report() {
        return obv_report;
    }

    public void setObv_report(String obv_report) {
        this.obv_report = obv_report;
    }

    public String getObv_report_id() {
        return obv_report_id;
    }

    public void setObv_report_id(String obv_report_id) {
        this.obv_report_id = obv_report_id;
    }

    public String getSample_pdf() {
        return sample_pdf;
    }

    public void setSample_pdf(String sample_pdf) {
        this.sample_pdf = sample_pdf;
    }

    public OBVDataConditionContainerModel getAll_conditions() {
        return all_conditions;
    }

    public void setAll_conditions(OBVDataConditionContainerModel all_conditions) {
        this.all_conditions = all_conditions;
    }

    public ScannedParametersModel getScanned_parametersTemp() {
        return scanned_parametersTemp;
    }

    public void setScanned_parametersTemp(ScannedParametersModel scanned_parametersTemp) {
        this.scanned_parametersTemp = scanned_parametersTemp;
    }

    public ArrayList<RefineConditionsParamTempModel> getFactorConditionTemp() {
        return factorConditionTemp;
    }

    public void setFactorConditionTemp(ArrayList<RefineConditionsParamTempModel> factorConditionTemp) {
        this.factorConditionTemp = factorConditionTemp;
    }

    public ArrayList<KeyValueModel> getFactorCondition() {
        return factorCondition;
    }

    public void setFactorCondition(ArrayList<KeyValueModel> factorCondition) {
        this.factorCondition = factorCondition;
    }

    public ArrayList<KeyValueModel> getAccessories() {
        return accessories;
    }

    public void setAccessories(ArrayList<KeyValueModel> accessories) {
        this.accessories = accessories;
    }

    public int getIs_refine_available() {
        return is_refine_available;
    }

    public void setIs_refine_available(int is_refine_available) {
        this.is_refine_available = is_refine_available;
    }

    public int getIs_calculators_available() {
        return is_calculators_available;
    }

    public void setIs_calculators_available(int is_calculators_available) {
        this.is_calculators_available = is_calculators_available;
    }

    public int getIs_similar_available() {
        return is_similar_available;
    }

    public void setIs_similar_available(int is_similar_available) {
        this.is_similar_available = is_similar_available;
    }

    public int getIs_premium_available() {
        return is_premium_available;
    }

    public void setIs_premium_available(int is_premium_available) {
        this.is_premium_available = is_premium_available;
    }

    public InstacashPriceEntity getInstacash_info() {
        return instacash_info;
    }

    public void setInstacash_info(InstacashPriceEntity instacash_info) {
        this.instacash_info = instacash_info;
    }

    public NewPriceDetailEntity getOnroad_detail_data() {
        return onroad_detail_data;
    }

    public void setOnroad_detail_data(NewPriceDetailEntity onroad_detail_data) {
        this.onroad_detail_data = onroad_detail_data;
    }

    public ProductEntity getExchange() {
        return exchange;
    }

    public void setExchange(ProductEntity exchange) {
        this.exchange = exchange;
    }

    public ExchangePriceDataEntity getExchange_detail_data() {
        return exchange_detail_data;
    }

    public void setExchange_detail_data(ExchangePriceDataEntity exchange_detail_data) {
        this.exchange_detail_data = exchange_detail_data;
    }

    public String getDefault_salvage_price() {
        return default_salvage_price;
    }

    public void setDefault_salvage_price(String default_salvage_price) {
        this.default_salvage_price = default_salvage_price;
    }

    public String getSalvage_condition() {
        return salvage_condition;
    }

    public void setSalvage_condition(String salvage_condition) {
        this.salvage_condition = salvage_condition;
    }

    public String getDefault_exchange_price() {
        return default_exchange_price;
    }

    public void setDefault_exchange_price(String default_exchange_price) {
        this.default_exchange_price = default_exchange_price;
    }

    public ResidualPriceDataEntity getDefault_lease_price() {
        return default_lease_price;
    }

    public void setDefault_lease_price(ResidualPriceDataEntity default_lease_price) {
        this.default_lease_price = default_lease_price;
    }

    public String getFuture_kms() {
        return future_kms;
    }

    public void setFuture_kms(String future_kms) {
        this.future_kms = future_kms;
    }

    public String getFuture_year() {
        return future_year;
    }

    public void setFuture_year(String future_year) {
        this.future_year = future_year;
    }

    public FuturePriceDefaultDataEntity getDefault_future_price() {
        return default_future_price;
    }

    public void setDefault_future_price(FuturePriceDefaultDataEntity default_future_price) {
        this.default_future_price = default_future_price;
    }

    public String getClunker_price() {
        return clunker_price;
    }

    public void setClunker_price(String clunker_price) {
        this.clunker_price = clunker_price;
    }

    public ArrayList<ValueLabelModel> getAccident_keys() {
        return accident_keys;
    }

    public void setAccident_keys(ArrayList<ValueLabelModel> accident_keys) {
        this.accident_keys = accident_keys;
    }

    public ArrayList<ValueLabelModel> getSalvage_condition_keys() {
        return salvage_condition_keys;
    }

    public void setSalvage_condition_keys(ArrayList<ValueLabelModel> salvage_condition_keys) {
        this.salvage_condition_keys = salvage_condition_keys;
    }

    public String getMat_count() {
        return mat_count;
    }

    public void setMat_count(String mat_count) {
        this.mat_count = mat_count;
    }

    public String getIs_mobile() {
        return is_mobile;
    }

    public void setIs_mobile(String is_mobile) {
        this.is_mobile = is_mobile;
    }

    public String getIs_comp_scan() {
        return is_comp_scan;
    }

    public void setIs_comp_scan(String is_comp_scan) {
        this.is_comp_scan = is_comp_scan;
    }

    public String getAccident() {
        return accident;
    }

    public void setAccident(String accident) {
        this.accident = accident;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getNoOfOwners() {
        return noOfOwners;
    }

    public void setNoOfOwners(String noOfOwners) {
        this.noOfOwners = noOfOwners;
    }

    public String getDriver_type() {
        return driver_type;
    }

    public void setDriver_type(String driver_type) {
        this.driver_type = driver_type;
    }

    public String getPermit_age() {
        return permit_age;
    }

    public void setPermit_age(String permit_age) {
        this.permit_age = permit_age;
    }

    public String getPermit_type() {
        return permit_type;
    }

    public void setPermit_type(String permit_type) {
        this.permit_type = permit_type;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getService_records() {
        return service_records;
    }

    public void setService_records(String service_records) {
        this.service_records = service_records;
    }

    public int getIs_taxi() {
        return is_taxi;
    }

    public void setIs_taxi(int is_taxi) {
        this.is_taxi = is_taxi;
    }

    public OBVDataFeatureModel getTech_specs() {
        return tech_specs;
    }

    public void setTech_specs(OBVDataFeatureModel tech_specs) {
        this.tech_specs = tech_specs;
    }

    public ArrayList<String> getAge_dropdown() {
        return age_dropdown;
    }

    public void setAge_dropdown(ArrayList<String> age_dropdown) {
        this.age_dropdown = age_dropdown;
    }

    /**
     * Same as convertOBVDataToMap(false): the form without the comprehensive scan, where torch,
     * charging, vibration and hardware buttons are always reported as "1".
     */
    public LinkedHashMap<String, String> convertOBVDataToMap() {
        return convertOBVDataToMap(false);
    }

    public String getObv_image() {
        return obv_image;
    }

    public void setObv_image(String obv_image) {
        this.obv_image = obv_image;
    }

    /**
     * Builds an instance with only five fields set; everything else stays null, apart from the
     * container made by the constructor. For example, createTempProduct("A", "B", "2015", "T",
     * "b") gives a map holding only make, model, year, trim and transaction_type, in that order,
     * and isBuy returns true.
     */
    public static OBVDataModel createTempProduct(String make, String model, String year, String trim, String transaction_type){
        OBVDataModel obvDataModel = new OBVDataModel();
        obvDataModel.setMake(make);
        obvDataModel.setModel(model);
        obvDataModel.setYear(year);
        obvDataModel.setTrim(trim);
        obvDataModel.setTransaction_type(transaction_type);
        return obvDataModel;
    }

    /**
     * Builds the request parameters from whichever fields are set. A LinkedHashMap keeps the keys
     * in insertion order, so parameters go out in the order they are put here. A null field is
     * left out entirely rather than sent as an empty value. When isCompScan is false, the extra
     * device checks further down are sent as "1" instead of being read from the scan.
     */
    public LinkedHashMap<String, String> convertOBVDataToMap(boolean isCompScan) {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        if (getCategory_id() != null)
            hashMap.put("category_id", getCategory_id());
        if (getMake() != null)
            hashMap.put("make", getMake());
        if (getModel() != null)
            hashMap.put("model", getModel());
        if (getYear() != null)
            hashMap.put("year", getYear());
        if (getTrim() != null)
            hashMap.put("trim", getTrim());
        if (getStorageTemp() != null)
            hashMap.put("storage", getStorageTemp());
        if (getTransaction_type() != null)
            hashMap.put("transaction_type", getTransaction_type());
        if (getCustomer_type() != null)
            hashMap.put("customer_type", getCustomer_type());
        if (getKms_driven() != null)
            hashMap.put("kms_driven", getKms_driven());
        if (getFuture_kms() != null)
            hashMap.put("future_kms", getFuture_kms());
        if (getFuture_year() != null)
            hashMap.put("future_year", getFuture_year());
        if (getAge() != null)
            hashMap.put("age", getAge());
        if (getAge_name() != null)
            hashMap.put("age_name", getAge_name());
        if (getIs_mobile() != null)
            hashMap.put("is_mobile", getIs_mobile());
        // The whole spec object is turned into a single JSON string by a new Gson instance and
        // sent as one parameter value.
        if (getTech_specs() != null)
            hashMap.put("tech_specs", new Gson().toJson(getTech_specs()));

        if (getCondition() != null)
            hashMap.put("condition", getCondition());
        if (getCity() != null)
            hashMap.put("city", getCity());
        if (getNoOfOwners() != null)
            hashMap.put("noOfOwners", getNoOfOwners());
        if (getColor() != null)
            hashMap.put("color", getColor());
        // Every space is stripped, not just the outer ones: "very minor" is sent as "veryminor".
        // Other characters and letter case are left as they are.
        if (getAccident() != null)
            hashMap.put("accident", getAccident().replace(" ", ""));
        if (getDriver_type() != null)
            hashMap.put("driver_type", getDriver_type());
        if (getPermit_age() != null)
            hashMap.put("permit_age", getPermit_age());
        if (getPermit_type() != null)
            hashMap.put("permit_type", getPermit_type());
        if (getInsurance() != null)
            hashMap.put("insurance", getInsurance());
        if (getService_records() != null)
            hashMap.put("service_records", getService_records());
        // The value written is always "1", because this branch runs only when the flag equals 1.
        if (getIs_taxi() == 1) {
            hashMap.put("is_taxi", String.valueOf(getIs_taxi()));
        }
        // In this branch each entry is keyed by its factor name, and spaces in its value become
        // underscores. For example, factor "tyres" with value "very good" becomes
        // factorCondition[tyres]=very_good. Two entries with the same factor write the same key,
        // so the later one wins. Every value must be non-null, because replace is called on it.
        if (getFactorConditionTemp() != null) {
            for (RefineConditionsParamTempModel factorCondition : getFactorConditionTemp()) {
                String replaceAll = factorCondition.getValue().replace(" ", "_");
                hashMap.put("factorCondition[" + factorCondition.getFactor() + "]", replaceAll);
            }
        } else {
            // Accessories are indexed from 0 in list order, and each one produces three keys. For
            // example, two items give accessories[0][name], accessories[0][type],
            // accessories[0][value], and then the same three keys with index 1.
            if (getAccessories() != null) {
                int i = 0;
                for (KeyValueModel accessory : getAccessories()) {
                    hashMap.put("accessories[" + i + "]" + "[name]", accessory.getName());
                    hashMap.put("accessories[" + i + "]" + "[type]", accessory.getType());
                    hashMap.put("accessories[" + i + "]" + "[value]", String.valueOf(accessory.getValue()));
                    i++;
                }
            }
            // This counter is separate from the accessories counter, so factorCondition entries
            // also start at index 0, whatever number of accessories came before.
            if (getFactorCondition() != null) {
                int i = 0;
                for (KeyValueModel factorCondition : getFactorCondition()) {
                    hashMap.put("factorCondition[" + i + "]" + "[name]", factorCondition.getName());
                    hashMap.put("factorCondition[" + i + "]" + "[type]", factorCondition.getType());
                    hashMap.put("factorCondition[" + i + "]" + "[value]", String.valueOf(factorCondition.getValue()));
                    i++;
                }
            }
        }

        // Each scan result is sent as "1" or "0", never as a boolean word.
        if (scanned_parametersTemp != null) {
            hashMap.put("scanned_parameters[front_camera]", getScanned_parametersTemp().isFront_camera() ? "1" : "0");
            hashMap.put("scanned_parameters[back_camera]", getScanned_parametersTemp().isBack_camera() ? "1" : "0");
            // Two checks share one key: "1" is sent only if both wifi and gps passed. With wifi
            // true and gps false, the value is "0".
            hashMap.put("scanned_parameters[wifi/gps]", getScanned_parametersTemp().isWifi() && getScanned_parametersTemp().isGps() ? "1" : "0");
            // Likewise, the speakers key is "1" only when both the speaker and microphone checks
            // passed.
            hashMap.put("scanned_parameters[speakers]", getScanned_parametersTemp().isSpeakers() && getScanned_parametersTemp().isMic() ? "1" : "0");
            hashMap.put("scanned_parameters[bluetooth]", getScanned_parametersTemp().isBluetooth() ? "1" : "0");
            hashMap.put("scanned_parameters[battery]", getScanned_parametersTemp().isBattery() ? "1" : "0");
            hashMap.put("scanned_parameters[buttons]", getScanned_parametersTemp().isButtons() ? "1" : "0");
            hashMap.put("scanned_parameters[touch]", getScanned_parametersTemp().isTouch() ? "1" : "0");
            // Only the comprehensive scan sends the real results of these six checks.
            if (isCompScan) {
                hashMap.put("scanned_parameters[torch]", getScanned_parametersTemp().isTorch() ? "1" : "0");
                hashMap.put("scanned_parameters[charging]", getScanned_parametersTemp().isCharger() ? "1" : "0");
                hashMap.put("scanned_parameters[vibration]", getScanned_parametersTemp().isVibration() ? "1" : "0");
                hashMap.put("scanned_parameters[back_button]", getScanned_parametersTemp().isBack_button() ? "1" : "0");
                hashMap.put("scanned_parameters[home_button]", getScanned_parametersTemp().isHome_button() ? "1" : "0");
                hashMap.put("scanned_parameters[power_button]", getScanned_parametersTemp().isPower_button() ? "1" : "0");
            } else {
                // Outside the comprehensive scan these checks are not run and are reported as working
                hashMap.put("scanned_parameters[torch]", "1");
                hashMap.put("scanned_parameters[charging]", "1");
                hashMap.put("scanned_parameters[vibration]", "1");
                hashMap.put("scanned_parameters[torch]", "1");
                hashMap.put("scanned_parameters[back_button]", "1");
                hashMap.put("scanned_parameters[home_button]", "1");
                hashMap.put("scanned_parameters[power_button]", "1");
            }
        }

        return hashMap;
    }


    /**
     * Maps a condition word to a score from -1 to 3, matching case-insensitively. "Excellent"
     * gives 3, "very good" or "very_good" gives 2, "fair" gives 0 and "bad" gives -1. Null, "good"
     * and any unrecognised word all give 1.
     */
    public static int convertConditionToInt(String condition) {
        if (condition != null) {
            switch (condition.toLowerCase()) {
                case "excellent":
                    return 3;
                case "very good":
                case "very_good":
                    return 2;
                case "fair":
                    return 0;
                case "bad":
                    return -1;
                default:
                    return 1;
            }
        }
        return 1;
    }

    /**
     * The inverse of convertConditionToInt, but not an exact round trip. "Very_Good" scores 2 and
     * comes back as "very good". An unknown word such as "poor" scores 1 and comes back as "good",
     * as does any int outside -1 to 3.
     */
    public static String convertIntToCondition(int int_condition) {
        switch (int_condition) {
            case -1:
                return "bad";
            case 0:
                return "fair";
            case 2:
                return "very good";
            case 3:
                return "excellent";
            default:
                return "good";
        }
    }

    /**
     * TextUtils.equals accepts nulls. A null feature counts as not "exchange", and a null
     * car_condition makes the result false. The match on "new" is case-sensitive.
     */
    public boolean isNewCondition() {
        return !TextUtils.equals(feature, "exchange") && TextUtils.equals(car_condition, "new");
    }

    /**
     * Matches "b" in either case. Null or any other value counts as not buying, so getParty then
     * picks one of the selling labels.
     */
    public boolean isBuy() {
        return transaction_type != null && transaction_type.equalsIgnoreCase("b");
    }

    /**
     * Only the exact text "1" counts as true. Values such as "true" or " 1" do not.
     */
    public boolean isMobile() {
        return is_mobile != null && is_mobile.equals("1");
    }

    public int getFeedback_rating_count() {
        return feedback_rating_count;
    }

    public void setFeedback_rating_count(int feedback_rating_count) {
        this.feedback_rating_count = feedback_rating_count;
    }

    public int getFeedback_comment_count() {
        return feedback_comment_count;
    }

    public void setFeedback_comment_count(int feedback_comment_count) {
        this.feedback_comment_count = feedback_comment_count;
    }

    /**
     * Returns a new list on each call, in a fixed order: buy from individual, buy from dealer,
     * sell to individual, sell to dealer. getParty returns one of these same strings, so its
     * result can be looked up in this list to find a position.
     */
    public ArrayList<String> getParty_populate(Context context) {
        ArrayList<String> party_populate = new ArrayList<>();
        party_populate.add(context.getString(R.string.buying_from_individual));
        party_populate.add(context.getString(R.string.buying_from_dealer));
        party_populate.add(context.getString(R.string.selling_to_individual));
        party_populate.add(context.getString(R.string.selling_to_dealer));
        return party_populate;
    }

    /**
     * Chooses between four labels. Buying or selling comes from isBuy, and a customer_type equal
     * to "individual" in any case picks the individual label. Null or any other customer type
     * falls back to the dealer label. For example, transaction_type "B" with customer_type
     * "Dealer" gives the buying-from-dealer string, and a null transaction_type with "INDIVIDUAL"
     * gives the selling-to-individual string.
     */
    public String getParty(Context context) {
        if (isBuy()) {
            if (getCustomer_type() != null && getCustomer_type().equalsIgnoreCase("individual"))
                return context.getString(R.string.buying_from_individual);
            else
                return context.getString(R.string.buying_from_dealer);
        } else {
            if (getCustomer_type() != null && getCustomer_type().equalsIgnoreCase("individual"))
                return context.getString(R.string.selling_to_individual);
            else
                return context.getString(R.string.selling_to_dealer);
        }
    }


}
