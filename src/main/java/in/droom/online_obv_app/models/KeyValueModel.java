/*
 * Models one option row whose value can still change after creation; three constructors cover the
 * three ways it is filled, and each leaves the other fields unset.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

/**
 * An option with a key or type, a name, a value (1 = selected) and images as URLs or drawable ids.
 */
public class KeyValueModel implements Serializable {
    private String key;
    private String name;
    private String type;
    private int value;
    private String img;
    private String img_active;
    private int res_img;
    private int res_img_active;

    /**
     * Uses drawable resource ids for the images, so img, img_active and type stay null.
     */
    public KeyValueModel(String key, String name, int value, int resImg, int resImgActive) {
        this.key = key;
        this.name = name;
        this.value = value;
        this.res_img = resImg;
        this.res_img_active = resImgActive;
    }

    /**
     * Uses image URLs instead, so res_img and res_img_active stay 0; callers must know which pair
     * of images was set.
     */
    public KeyValueModel(String key, String name, int value, String img, String imgActive) {
        this.key = key;
        this.name = name;
        this.value = value;
        this.img = img;
        this.img_active = imgActive;
    }

    /**
     * A factor condition or accessory, identified by its type.
     */
    public KeyValueModel(String type, String name, int value) {
        // Here key and all image fields stay unset, so getKey returns null and both resource ids
        // are 0.
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    /**
     * The only mutable field; set 1 to mark the option selected and 0 to clear it.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public String getImg() {
        return img;
    }

    public String getImg_active() {
        return img_active;
    }

    public int getRes_img() {
        return res_img;
    }

    public int getRes_img_active() {
        return res_img_active;
    }
}
