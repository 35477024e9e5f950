/*
 * Status code and the returned product list, whose getter hands back the stored list itself.
 */
package in.droom.online_obv_app.models;

import java.util.ArrayList;

/**
 * Search results of products.
 */
public class ProductResponse {
    private String code;
    private ArrayList<ProductEntity> data;

    public String getCode() {
        return code;
    }

    public ArrayList<ProductEntity> getData() {
        return data;
    }
}
