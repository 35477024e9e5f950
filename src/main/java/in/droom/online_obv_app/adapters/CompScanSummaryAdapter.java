/*
 * Builds a list of device check results, one row per checked component, from a single
 * ScannedParametersModel. The adapter inflates comp_scan_row rows and hands every row the same
 * model together with its position. The view holder turns that position into a fixed component (0
 * is the primary camera, 15 the back button), reads the matching boolean from the model, and shows
 * a title, an icon, a Success or Failed label and a status icon. The row count comes from the
 * caller, not from the model, so the caller decides how many of the sixteen checks appear, always
 * starting at position 0.
 */
package in.droom.online_obv_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.customviews.RubikRegularTextView;
import in.droom.online_obv_app.models.ScannedParametersModel;

public class CompScanSummaryAdapter extends RecyclerView.Adapter<CompScanSummaryAdapter.ListViewHolder>{

    /**
     * Number of rows to show, returned unchanged by getItemCount. With 16, every check from
     * position 0 to 15 appears; with 10, only positions 0 to 9 (primary camera up to touchscreen)
     * are shown.
     */
    private int size;
    /**
     * Single result model shared by all rows. Its getters are read at bind time, so a row shows
     * the values the model holds when it is bound or rebound.
     */
    private ScannedParametersModel scannedParametersModel;
    /**
     * Stores both values without checks. A null model fails only later, when a row at positions 0
     * to 15 is bound and calls a getter on it.
     */
    public CompScanSummaryAdapter(ScannedParametersModel scannedParametersModel,int size) {
        this.size = size;
        this.scannedParametersModel = scannedParametersModel;
    }
    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The parent is passed so the row gets the RecyclerView's layout params, and attachToRoot
        // is false because the RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.comp_scan_row,parent,false);
        // The parent's context is kept in the holder so bindData can resolve colour resources.
        return new ListViewHolder(context,view);
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        // All rows receive the same model; only the position tells bindData which check to show.
        holder.bindData(scannedParametersModel,position);
    }



    @Override
    public int getItemCount() {
        return size;
    }

    /**
     * Caches the five views of one row. The same holder is reused for different positions, so each
     * case in bindData sets all four content views again.
     */
    static class ListViewHolder extends RecyclerView.ViewHolder {

        private Context ctx;
        private LinearLayout linearLayout;
        private ImageView imgViewForIcon, imgViewForStatus;
        private RubikRegularTextView txtViewForTitle, txtViewForStatus;

        ListViewHolder(Context context, View itemView) {
            super(itemView);
            ctx = context;
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            imgViewForIcon = (ImageView) itemView.findViewById(R.id.imgViewForIcon);
            imgViewForStatus = (ImageView) itemView.findViewById(R.id.imgViewForStatus);
            txtViewForTitle = (RubikRegularTextView) itemView.findViewById(R.id.txtViewForTitle);
            txtViewForStatus = (RubikRegularTextView) itemView.findViewById(R.id.txtViewForStatus);

        }

        /**
         * Sets the background by parity, then picks the check from the position. Each handled case
         * sets title, status text, icon and status icon together, so a recycled row does not keep
         * a mix of an older row's views.
         */
        void bindData(ScannedParametersModel scannedParametersModel, int position) {
            // Even positions get a white background and odd ones get scan_row_bg, giving striped
            // rows: position 0 white, 1 scan_row_bg, 2 white.
            if (position%2==0)
            linearLayout.setBackgroundColor(ContextCompat.getColor(ctx,R.color.white));
            else linearLayout.setBackgroundColor(ContextCompat.getColor(ctx,R.color.scan_row_bg));

            // Position maps to a fixed check in this order: primary camera, front camera,
            // microphone, WiFi, Bluetooth, GPS, battery, volume buttons, speaker, touchscreen,
            // torch, vibration, charger, home button, power button and back button.
            switch (position) {
                case 0:
                    txtViewForTitle.setText("Primary Camera");
                    // A true value from the model shows Success with the success icon, and false
                    // shows Failed with the failed icon. The getter is read twice, once for the
                    // text and once for the icon.
                    txtViewForStatus.setText(scannedParametersModel.isBack_camera() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.back_camera_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isBack_camera() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;

                case 1:
                    txtViewForTitle.setText("Front Camera");
                    txtViewForStatus.setText(scannedParametersModel.isFront_camera() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.front_camera_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isFront_camera() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;
                // From here on each row follows the same pattern as the camera rows: a fixed title
                // and icon, with the status taken from one boolean getter.
                case 2:
                    txtViewForTitle.setText("Microphone");
                    txtViewForStatus.setText(scannedParametersModel.isMic() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.mic_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isMic() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;
                case 3:
                    txtViewForTitle.setText("WiFi");
                    txtViewForStatus.setText(scannedParametersModel.isWifi() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.wifi_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isWifi() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;
                case 4:
                    txtViewForTitle.setText("Bluetooth");
                    txtViewForStatus.setText(scannedParametersModel.isBluetooth() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.bluetooth_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isBluetooth() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;
                case 5:
                    txtViewForTitle.setText("Location/GPS");
                    txtViewForStatus.setText(scannedParametersModel.isGps() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.gps_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isGps() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;
                case 6:
                    txtViewForTitle.setText("Battery");
                    txtViewForStatus.setText(scannedParametersModel.isBattery() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.battery_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isBattery() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;
                case 7:
                    txtViewForTitle.setText("Volume Buttons");
                    txtViewForStatus.setText(scannedParametersModel.isButtons() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.volume_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isButtons() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;
                case 8:
                    txtViewForTitle.setText("Speaker Test");
                    txtViewForStatus.setText(scannedParametersModel.isSpeakers() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.speaker_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isSpeakers() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;
                case 9:
                    txtViewForTitle.setText("Touchscreen");
                    txtViewForStatus.setText(scannedParametersModel.isTouch() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.device_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isTouch() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;
                case 10:
                    txtViewForTitle.setText("Torch");
                    txtViewForStatus.setText(scannedParametersModel.isTorch() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.torch_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isTorch() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;
                case 11:
                    txtViewForTitle.setText("Vibration");
                    txtViewForStatus.setText(scannedParametersModel.isVibration() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.vibration_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isVibration() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;
                case 12:
                    txtViewForTitle.setText("Charger");
                    txtViewForStatus.setText(scannedParametersModel.isCharger() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.charger_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isCharger() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;
                case 13:
                    txtViewForTitle.setText("Home Button");
                    txtViewForStatus.setText(scannedParametersModel.isHome_button() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.home_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isHome_button() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;
                case 14:
                    txtViewForTitle.setText("Power Button");
                    txtViewForStatus.setText(scannedParametersModel.isPower_button() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.power_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isPower_button() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;
                case 15:
                    txtViewForTitle.setText("Back Button");
                    txtViewForStatus.setText(scannedParametersModel.isBack_button() ? "Success" : "Failed");
                    imgViewForIcon.setImageResource(R.drawable.back_icon);
                    imgViewForStatus.setImageResource(scannedParametersModel.isBack_button() ? R.drawable.success_icon : R.drawable.failed_icon);
                    break;

                // Positions past 15 set only the background, so such a row keeps whatever title,
                // text and icons the layout or a previously bound row left there.
                default:
                    break;
            }
        }
    }
}
