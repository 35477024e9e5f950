/*
 * Popular city entry built from a name and two int drawable ids.
 */
package in.droom.online_obv_app.models;

/**
 * A popular city with its drawable ids, kept as text.
 */
public class PopularCitiesModel {
    private String name;
    private String img;
    private String img_active;

    public PopularCitiesModel(String name, int img, int imgActive) {
        this.name = name;
        // Ids are stored as decimal text, for example 42 becomes "42"; parse them with
        // Integer.parseInt to use them as resources again.
        this.img = String.valueOf(img);
        this.img_active = String.valueOf(imgActive);
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getImg_active() {
        return img_active;
    }
}
