/*
 * Read-only record of a saved basic report, pairing its id and creation time with the full
 * valuation data.
 */
package in.droom.online_obv_app.models;

/**
 * One basic report: id, creation time in epoch seconds (as text) and the valuation it was made for.
 */
public class BasicReportModel {
    private String id;
    /**
     * Kept as text, so it must be parsed to a long before it can be used as seconds.
     */
    private String created_at;
    private OBVDataModel params;

    public String getId() {
        return id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public OBVDataModel getParams() {
        return params;
    }
}
