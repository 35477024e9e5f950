/*
 * Records the outcome of a device check: a timestamp string, one boolean flag for each of sixteen
 * checked features, and an int size. It holds values only; no method combines the flags. Every
 * flag defaults to false, so a feature never set reads the same as one explicitly set to false,
 * and callers must set each flag they mean to report.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class ScannedParametersModel implements Serializable {
    /**
     * timestamp is kept as a String; nothing here parses or validates its format.
     */
    private String timestamp;
    private boolean front_camera;
    private boolean back_camera;
    private boolean wifi;
    private boolean gps;
    private boolean mic;
    private boolean speakers;
    /**
     * buttons is a flag separate from power_button, home_button and back_button, and no code here
     * derives one from the others.
     */
    private boolean buttons;
    private boolean battery;
    private boolean bluetooth;
    private boolean touch;
    private boolean charger;
    private boolean vibration;
    private boolean torch;
    private boolean power_button;
    private boolean home_button;
    private boolean back_button;
    /**
     * size is an int with a default of 0, and nothing here ties it to the flags.
     */
    private int size;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Boolean getters use the is prefix plus the field name, e.g. isFront_camera for front_camera,
     * which fits the JavaBeans naming for boolean properties.
     */
    public boolean isFront_camera() {
        return front_camera;
    }

    public void setFront_camera(boolean front_camera) {
        this.front_camera = front_camera;
    }

    public boolean isBack_camera() {
        return back_camera;
    }

    public void setBack_camera(boolean back_camera) {
        this.back_camera = back_camera;
    }

    public boolean isWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean isGps() {
        return gps;
    }

    public void setGps(boolean gps) {
        this.gps = gps;
    }

    public boolean isMic() {
        return mic;
    }

    public void setMic(boolean mic) {
        this.mic = mic;
    }

    public boolean isButtons() {
        return buttons;
    }

    public void setButtons(boolean buttons) {
        this.buttons = buttons;
    }

    public boolean isBattery() {
        return battery;
    }

    public void setBattery(boolean battery) {
        this.battery = battery;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public boolean isSpeakers() {
        return speakers;
    }

    public void setSpeakers(boolean speakers) {
        this.speakers = speakers;
    }

    public boolean isTouch() {
        return touch;
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public boolean isCharger() {
        return charger;
    }

    public void setCharger(boolean charger) {
        this.charger = charger;
    }

    public boolean isVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public boolean isTorch() {
        return torch;
    }

    public void setTorch(boolean torch) {
        this.torch = torch;
    }

    public boolean isPower_button() {
        return power_button;
    }

    public void setPower_button(boolean power_button) {
        this.power_button = power_button;
    }

    public boolean isHome_button() {
        return home_button;
    }

    public void setHome_button(boolean home_button) {
        this.home_button = home_button;
    }

    public boolean isBack_button() {
        return back_button;
    }

    public void setBack_button(boolean back_button) {
        this.back_button = back_button;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
