/*
 * Holds the values for one app-info payload: integer flags, several text fields and a list of
 * FormEntity scanning questions. It has getters and setters only, with no checks or derived
 * values. Each setter replaces one field and each getter returns it as stored. Ints read 0 and
 * Strings and the list read null until their setters run. The class is Serializable, and
 * FormEntity, the list's element type, is declared Serializable too.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

public class AppInfoDataModel implements Serializable {
    /**
     * These flags are plain ints, not booleans, and nothing here limits them to 0 or 1; any int
     * passes through unchanged.
     */
    private int is_update_required;
    private int show_scan_screen;
    private int show_number_plate_scanner;
    /**
     * The String fields have no defaults and stay null until set, so callers must null-check
     * before using them.
     */
    private String message;
    private String photo;
    /**
     * dfc_ads_enable_app and feedback_popup_enable are also plain int flags, reached through the
     * accessors further down.
     */
    private int dfc_ads_enable_app;
    private int feedback_popup_enable;
    private String make;
    private String model;
    private String obvheader;


    public String getMessage() {
        return message;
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

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIs_update_required() {
        return is_update_required;
    }

    public void setIs_update_required(int is_update_required) {
        this.is_update_required = is_update_required;
    }

    public int getShow_scan_screen() {
        return show_scan_screen;
    }

    public void setShow_scan_screen(int show_scan_screen) {
        this.show_scan_screen = show_scan_screen;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Declared after the first accessors but is an ordinary instance field; it is null until
     * setScanning_questions runs.
     */
    private ArrayList<FormEntity> scanning_questions;

    public ArrayList<FormEntity> getScanning_questions() {
        return scanning_questions;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are visible through
     * getScanning_questions.
     */
    public void setScanning_questions(ArrayList<FormEntity> scanning_questions) {
        this.scanning_questions = scanning_questions;
    }

    public int getShow_number_plate_scanner() {
        return show_number_plate_scanner;
    }

    public void setShow_number_plate_scanner(int show_number_plate_scanner) {
        this.show_number_plate_scanner = show_number_plate_scanner;
    }

    public int getDfc_ads_enable_app() {
        return dfc_ads_enable_app;
    }

    public void setDfc_ads_enable_app(int dfc_ads_enable_app) {
        this.dfc_ads_enable_app = dfc_ads_enable_app;
    }

    public int getFeedback_popup_enable() {
        return feedback_popup_enable;
    }

    public void setFeedback_popup_enable(int feedback_popup_enable) {
        this.feedback_popup_enable = feedback_popup_enable;
    }

    public String getObvheader() {
        return obvheader;
    }

    public void setObvheader(String obvheader) {
        this.obvheader = obvheader;
    }
}
