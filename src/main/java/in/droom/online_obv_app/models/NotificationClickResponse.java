/*
 * Holds a single status String in a package-private field, and is not Serializable.
 */
package in.droom.online_obv_app.models;

public class NotificationClickResponse {

    String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
