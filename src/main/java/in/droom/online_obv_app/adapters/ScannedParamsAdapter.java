/*
 * Shows one row per recorded check of a phone scan. The constructor reads the sixteen flags from
 * ScannedParametersModel into an array whose positions line up with TITLES and ICONS. getSize()
 * then limits how many of those rows exist. Each bound row shows the title, the icon and a pass or
 * fail marker.
 */
package in.droom.online_obv_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.ScannedParametersModel;

/**
 * Grid of the hardware checks a phone scan recorded, shown on the mobile result. Rows follow the
 * scan summary order and, like it, only the first getSize() checks are shown.
 */
public class ScannedParamsAdapter extends RecyclerView.Adapter<ScannedParamsAdapter.ViewHolder> {

    /**
     * TITLES, ICONS and results must keep the same order and length; index i in each is the same
     * check.
     */
    private static final String[] TITLES = {"Primary Camera", "Front Camera", "Microphone", "WiFi", "Bluetooth",
            "Location/GPS", "Battery", "Volume Buttons", "Speaker Test", "Touchscreen", "Torch", "Vibration",
            "Charger", "Home Button", "Power Button", "Back Button"};
    private static final int[] ICONS = {R.drawable.back_camera_icon, R.drawable.front_camera_icon, R.drawable.mic_icon,
            R.drawable.wifi_icon, R.drawable.bluetooth_icon, R.drawable.gps_icon, R.drawable.battery_icon,
            R.drawable.volume_icon, R.drawable.speaker_icon, R.drawable.device_icon, R.drawable.torch_icon,
            R.drawable.vibration_icon, R.drawable.charger_icon, R.drawable.home_icon, R.drawable.power_icon,
            R.drawable.back_icon};

    private final Context context;
    /**
     * The flags are copied once in the constructor, so later changes to the model do not show
     * until a new adapter is made.
     */
    private final boolean[] results;
    private final int count;

    public ScannedParamsAdapter(Context context, ScannedParametersModel p) {
        this.context = context;
        results = new boolean[]{p.isBack_camera(), p.isFront_camera(), p.isMic(), p.isWifi(), p.isBluetooth(),
                p.isGps(), p.isBattery(), p.isButtons(), p.isSpeakers(), p.isTouch(), p.isTorch(), p.isVibration(),
                p.isCharger(), p.isHome_button(), p.isPower_button(), p.isBack_button()};
        // With size 10 only rows 0-9 appear, Primary Camera through Touchscreen; a size above 16
        // is capped so the arrays are never overrun.
        count = Math.min(p.getSize(), TITLES.length);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.comp_scan_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every field is set on every bind, because reused holders still carry the previous row's
        // icon and colour.
        boolean passed = results[position];
        holder.txtViewForTitle.setText(TITLES[position]);
        holder.imgViewForIcon.setImageResource(ICONS[position]);
        holder.imgViewForStatus.setImageResource(passed ? R.drawable.success_icon : R.drawable.failed_icon);
        holder.txtViewForStatus.setText(passed ? "Success" : "Failed");
        holder.txtViewForStatus.setTextColor(ContextCompat.getColor(context, passed ? R.color.scan_green : R.color.scan_red));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Keeps the row's views so that binding does not search the layout each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgViewForIcon, imgViewForStatus;
        private final TextView txtViewForTitle, txtViewForStatus;

        ViewHolder(View itemView) {
            super(itemView);
            imgViewForIcon = itemView.findViewById(R.id.imgViewForIcon);
            imgViewForStatus = itemView.findViewById(R.id.imgViewForStatus);
            txtViewForTitle = itemView.findViewById(R.id.txtViewForTitle);
            txtViewForStatus = itemView.findViewById(R.id.txtViewForStatus);
        }
    }
}
