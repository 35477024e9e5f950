/*
 * Lists condition items. Each one is rated on a four-step seek bar from 0 to 3, and every change
 * is written straight back into its RefineConditionViewModel. After a change the bar is
 * recoloured, from red through orange and yellow to green, and the callback receives callbackCode
 * with an empty string. Items can also show two spacer views or be disabled.
 */
package in.droom.online_obv_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.models.RefineConditionViewModel;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class RefineConditionsAdapter extends RecyclerView.Adapter<RefineConditionsAdapter.ViewHolder> {
    private Context context;
    private ArrayList<RefineConditionViewModel> dataList = new ArrayList<>();
    private DialogManager.DialogManagerCallback callback;
    /**
     * Code sent with every change notification. Only the constructor sets it.
     */
    private int callbackCode = 0;

    public RefineConditionsAdapter(Context context, ArrayList<RefineConditionViewModel> dataList,
                                   int callbackCode, DialogManager.DialogManagerCallback callback) {
        this.context = context;
        this.dataList = dataList;
        this.callbackCode = callbackCode;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_refine_conditions, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RefineConditionViewModel item = dataList.get(position);
        // A recycled holder still carries its previous item's listener, so the listener is removed
        // before setProgress. Without this, setting the new progress would write it into that
        // other item and fire the callback.
        holder.seekBar.setOnSeekBarChangeListener(null);
        holder.seekBar.setProgress(item.getValue());
        setProgressBarColor(holder.seekBar);
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for user drags and also for changes made in code, since fromUser is
                // not checked.
                item.setValue(progress);
                setProgressBarColor(seekBar);
                // The callback is optional. When it is null, the notification is skipped.
                if (callback != null)
                    callback.onCallback(callbackCode, "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Both states are set explicitly, so a recycled row drops the spacers of a previous item.
        if (item.isEnableDummyViews()) {
            holder.view1.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.VISIBLE);
        } else {
            holder.view1.setVisibility(View.GONE);
            holder.view2.setVisibility(View.GONE);
        }
        if (item.isEnabled()) {
            holder.seekBar.setEnabled(true);
        } else {
            holder.seekBar.setEnabled(false);
        }
        holder.name.setText(GlobalMethods.capitalizeWords(item.getName()));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        SeekBar seekBar;
        View view1, view2;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            seekBar = itemView.findViewById(R.id.rating);
            // The range 0 to 3 matches the four colour cases in setProgressBarColor.
            seekBar.setMax(3);
            view1 = itemView.findViewById(R.id.view1);
            view2 = itemView.findViewById(R.id.view2);
        }
    }

    /**
     * Maps progress to a colour: 0 red, 1 orange, 2 yellow, 3 green. Another value would leave the
     * colour unchanged, but a SeekBar clamps progress to its range of 0 to the max of 3.
     */
    private void setProgressBarColor(SeekBar seekBar) {
        int value = seekBar.getProgress();
        switch (value) {
            case 0:
                GlobalMethods.setProgressBarColor(context, seekBar, R.color.red);
                break;
            case 1:
                GlobalMethods.setProgressBarColor(context, seekBar, R.color.orange);
                break;
            case 2:
                GlobalMethods.setProgressBarColor(context, seekBar, R.color.yellow);
                break;
            case 3:
                GlobalMethods.setProgressBarColor(context, seekBar, R.color.green);
                break;
        }
    }
}
