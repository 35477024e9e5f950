/*
 * Describes one selectable vehicle category: its id, its name, two image URLs for the normal and
 * selected states, and a kms label.
 */
package in.droom.online_obv_app.models;

/**
 * A vehicle category with its images and the label for its kms field.
 */
public class CategoryEntity {
    private String id;
    private String category_name;
    private String img;
    /**
     * Image used while this category is the chosen one.
     */
    private String img_active;
    /**
     * Text shown as the label of the distance field for this category.
     */
    private String kms_label;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getImg() {
        return img;
    }

    public String getImg_active() {
        return img_active;
    }

    public String getKms_label() {
        return kms_label;
    }
}
