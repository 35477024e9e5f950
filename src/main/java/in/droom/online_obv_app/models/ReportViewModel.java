package in.droom.online_obv_app.models;

import java.io.File;

/**
 * Models a local instance of obv report with flags showing whether it is downloading or not.
 */
public class ReportViewModel {
    /**
     * Remote record this local entry mirrors; localFile may be null while isDownloading is true.
     */
    public OBVDataModel apiFile;
    public File localFile;
    public String localDisplayName;
    public boolean isDownloading;
    public int downloadPerc;
    public String order_id;
}
