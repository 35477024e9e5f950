/*
 * Describes one entry in a component-scan list: its title, its CompScanFragment, three int icon
 * values and an int status. The STATUS_* constants give the known status codes 0 through 4.
 */
package in.droom.online_obv_app.models;

import in.droom.online_obv_app.fragments.comp_scan.CameraScanFragment;
import in.droom.online_obv_app.fragments.comp_scan.CompScanFragment;

public class CompScanModel {
    /**
     * The status codes run 0 to 4; setStatus and the constructor accept any int, so staying inside
     * this range is up to the caller.
     */
    public static final int STATUS_NA = 0;
    public static final int STATUS_TESTING = 1;
    public static final int STATUS_PASSED = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_NOT_STARTED = 4;

    private String title;
    private CompScanFragment fragment;
    private int icon;
    private int icon_testing;
    private int icon_waiting;
    private int status;

    /**
     * The only constructor sets all six fields, so no field is left at a default.
     */
    public CompScanModel(CompScanFragment fragment, String title, int icon, int icon_testing, int icon_waiting, int status) {
        this.fragment = fragment;
        this.title = title;
        this.icon = icon;
        this.icon_testing = icon_testing;
        this.icon_waiting = icon_waiting;
        this.status = status;
    }

    public CompScanFragment getFragment() {
        return fragment;
    }

    /**
     * The parameter is CameraScanFragment while the field is CompScanFragment; this compiles only
     * if CameraScanFragment is a subtype, and other fragment kinds can be set only through the
     * constructor.
     */
    public void setFragment(CameraScanFragment fragment) {
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon_testing() {
        return icon_testing;
    }

    public void setIcon_testing(int icon_testing) {
        this.icon_testing = icon_testing;
    }

    public int getIcon_waiting() {
        return icon_waiting;
    }

    public void setIcon_waiting(int icon_waiting) {
        this.icon_waiting = icon_waiting;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Overwrites the status with no transition check; for example, moving from 2 back to 1 is
     * allowed.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
