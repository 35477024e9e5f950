/*
 * Describes one element of a form layout. The type string labels the element, and five
 * constructors each fill a different subset of fields: styled text, options with an image size, a
 * key/value pair, a key with options, and a grid container. Fields a constructor does not set stay
 * null or 0. The data list holds further FormEntity elements, so a form can nest containers inside
 * containers. There is no no-argument constructor, so every instance starts through one of these
 * five shapes.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;
import java.util.ArrayList;

public class FormEntity  implements Serializable{
    private String type;
    private String text;
    private String key;
    private String value;

    private String textColor;
    /**
     * align is a raw int; no alignment constants are defined here, and the setter accepts any
     * value.
     */
    private int align;
    /**
     * The margins array reference is stored as given, and its length is never checked, so readers
     * must agree on how many entries it holds.
     */
    private int[] margins;
    private int textSize;

    private int imgSize;
    private ArrayList<KeyValueModel> options;

    private int cols;
    /**
     * Child elements for the container shape, built by the cols/data constructor; this is what
     * makes the structure recursive.
     */
    private ArrayList<FormEntity> data;


    /**
     * Styled-text shape: key, value, imgSize, options, cols and data stay null or 0.
     */
    public FormEntity(String type, int[] margins, String text, int textSize, int align, String textColor) {
        this.type = type;
        this.text = text;
        this.align = align;
        this.margins = margins;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    /**
     * Option shape with text and image sizes; align stays 0, and textColor, value, cols and data
     * stay unset.
     */
    public FormEntity(String type, String key, int[] margins, String text, int textSize, int imgSize, ArrayList<KeyValueModel> options) {
        this.type = type;
        this.key = key;
        this.margins = margins;
        this.text = text;
        this.textSize = textSize;
        this.imgSize = imgSize;
        this.options = options;
    }

    /**
     * Key/value shape; both sizes, align, options and data stay at their defaults.
     */
    public FormEntity(String type, String key, int[] margins, String text, String value) {
        this.type = type;
        this.key = key;
        this.margins = margins;
        this.text = text;
        this.value = value;
    }

    /**
     * Key-with-options shape, like the one above but without textSize or imgSize, which both stay
     * 0.
     */
    public FormEntity(String type, String key, int[] margins, String text, ArrayList<KeyValueModel> options) {
        this.type = type;
        this.key = key;
        this.margins = margins;
        this.text = text;
        this.options = options;
    }

    /**
     * Container shape: cols and the nested list are set, while text, key and value remain null.
     */
    public FormEntity(String type, int[] margins, int cols, ArrayList<FormEntity> data) {
        this.type = type;
        this.margins = margins;
        this.cols = cols;
        this.data = data;
    }

    public String getKey() {
        return key;
    }


    public void setKey(String key) {
        this.key = key;
    }


    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }


    public int getAlign() {
        return align;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getImgSize() {
        return imgSize;
    }

    public void setImgSize(int imgSize) {
        this.imgSize = imgSize;
    }

    public ArrayList<KeyValueModel> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<KeyValueModel> options) {
        this.options = options;
    }

    public int getCols() {
        return cols;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public ArrayList<FormEntity> getData() {
        return data;
    }

    public void setData(ArrayList<FormEntity> data) {
        this.data = data;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
