// Stand-in for the WScratchView scratch-off view library (not served): only the callback type that IWScratchView names.
package in.droom.online_obv_app.customviews;

public class WScratchView {

    public interface OnScratchCallback {
    }
}
