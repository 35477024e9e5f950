/*
 * Holds eight device specifications as Strings. Each field is bound to a JSON key through Gson's
 * @SerializedName, so the Java names differ from the keys. It has getters and setters only, with
 * no parsing of units or numbers, and is Serializable.
 */
package in.droom.online_obv_app.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OBVDataFeatureModel implements Serializable {
    /**
     * The keys are case-sensitive and capitalised, so "Display" would not match "display" in the
     * JSON.
     */
    @SerializedName("Display")
    private String display;

    /**
     * The key contains a space and cannot be a Java identifier; renaming the field is safe only
     * while this annotation keeps the key.
     */
    @SerializedName("Screen Resolution")
    private String screen_resolution;

    @SerializedName("Pixel Density")
    private String pixel_density;

    @SerializedName("Processor")
    private String processor;

    /**
     * The key is all upper case, and a JSON key "Ram" would leave this field null.
     */
    @SerializedName("RAM")
    private String ram;

    /**
     * The camera, battery and processor values stay as free text, so any units inside them are
     * never read as numbers here.
     */
    @SerializedName("Primary Camera")
    private String primary_camera;

    @SerializedName("Battery")
    private String battery;

    /**
     * Declared last, but it binds the "Front Camera" key the same way as the other seven fields.
     */
    @SerializedName("Front Camera")
    private String front_camera;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getScreen_resolution() {
        return screen_resolution;
    }

    public void setScreen_resolution(String screen_resolution) {
        this.screen_resolution = screen_resolution;
    }

    public String getPixel_density() {
        return pixel_density;
    }

    public void setPixel_density(String pixel_density) {
        this.pixel_density = pixel_density;
    }

    public String getProcessor() {
        return processor;
    }

    public void setProcessor(String processor) {
        this.processor = processor;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getPrimary_camera() {
        return primary_camera;
    }

    public void setPrimary_camera(String primary_camera) {
        this.primary_camera = primary_camera;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getFront_camera() {
        return front_camera;
    }

    public void setFront_camera(String front_camera) {
        this.front_camera = front_camera;
    }
}
