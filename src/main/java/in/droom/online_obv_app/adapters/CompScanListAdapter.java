/*
 * RecyclerView adapter that renders a list of CompScanModel rows as a scan-progress list. Each row
 * is striped by position, and its status sets the icon, title colour, status image and status
 * text. A rotating animation runs while a row is testing. The list is held by reference and read
 * directly by getItemCount, so changes appear after the usual RecyclerView notify calls.
 * ListViewHolder keeps the row's views and context so bindData can apply colours without repeated
 * lookups.
 */
package in.droom.online_obv_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.customviews.RubikRegularTextView;
import in.droom.online_obv_app.models.CompScanModel;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class CompScanListAdapter extends RecyclerView.Adapter<CompScanListAdapter.ListViewHolder> {

    private ArrayList<CompScanModel> list;

    public CompScanListAdapter(ArrayList<CompScanModel> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // Passing the parent with attachToRoot false gives the row its layout params while leaving
        // the attaching to RecyclerView, which requires it.
        View view = LayoutInflater.from(context).inflate(R.layout.comp_scan_row, viewGroup, false);
        return new ListViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder listViewHolder, int i) {
        // The adapter position is passed on so bindData can alternate row backgrounds.
        listViewHolder.bindData(list.get(i), i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ListViewHolder extends RecyclerView.ViewHolder {
        private Context ctx;
        private LinearLayout linearLayout;
        private ImageView imgViewForIcon, imgViewForStatus;
        private RubikRegularTextView txtViewForTitle, txtViewForStatus;

        ListViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.ctx = context;
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            imgViewForIcon = (ImageView) itemView.findViewById(R.id.imgViewForIcon);
            imgViewForStatus = (ImageView) itemView.findViewById(R.id.imgViewForStatus);
            txtViewForTitle = (RubikRegularTextView) itemView.findViewById(R.id.txtViewForTitle);
            txtViewForStatus = (RubikRegularTextView) itemView.findViewById(R.id.txtViewForStatus);

        }

        void bindData(final CompScanModel model, final int index) {

            // Even positions get white and odd positions get scan_row_bg. For example, rows 0, 1
            // and 2 come out white, scan_row_bg and white.
            if (index % 2 == 0) {
                linearLayout.setBackgroundColor(ContextCompat.getColor(ctx, R.color.white));
            } else {
                linearLayout.setBackgroundColor(ContextCompat.getColor(ctx, R.color.scan_row_bg));
            }

            txtViewForTitle.setText((model.getTitle()));

            // Testing uses the testing icon with a blue title, and not-started uses the waiting
            // icon with a grey title. Every other status uses the regular icon with a graphite
            // title.
            if (model.getStatus() == CompScanModel.STATUS_TESTING) {
                imgViewForIcon.setImageResource(model.getIcon_testing());
                txtViewForTitle.setTextColor(ContextCompat.getColor(ctx, R.color.scan_blue));
            } else if (model.getStatus() == CompScanModel.STATUS_NOT_STARTED) {
                imgViewForIcon.setImageResource(model.getIcon_waiting());
                txtViewForTitle.setTextColor(ContextCompat.getColor(ctx, R.color.scan_grey));
            } else {
                imgViewForIcon.setImageResource(model.getIcon());
                txtViewForTitle.setTextColor(ContextCompat.getColor(ctx, R.color.graphite));
            }

            if (model.getStatus() == CompScanModel.STATUS_TESTING) {
                imgViewForStatus.setImageResource(R.drawable.testing_icon);
                // This starts a repeating rotation on the status image. Every other branch clears
                // it, because recycled holders may be rebound to a row with a different status.
                GlobalMethods.doRotateInfiniteAnim(imgViewForStatus, 0f, 45f, 500, true);
                txtViewForStatus.setTextColor(ContextCompat.getColor(ctx, R.color.graphite));
                txtViewForStatus.setText("Scanning");

            } else if (model.getStatus() == CompScanModel.STATUS_PASSED) {
                imgViewForStatus.setImageResource(R.drawable.success_icon);
                imgViewForStatus.clearAnimation();
                txtViewForStatus.setTextColor(ContextCompat.getColor(ctx, R.color.scan_green));
                txtViewForStatus.setText("Success");

            } else if (model.getStatus() == CompScanModel.STATUS_FAILED) {
                imgViewForStatus.setImageResource(R.drawable.failed_icon);
                imgViewForStatus.clearAnimation();
                txtViewForStatus.setTextColor(ContextCompat.getColor(ctx, R.color.scan_red));
                txtViewForStatus.setText("Failed");

            } else if (model.getStatus() == CompScanModel.STATUS_NA) {
                imgViewForStatus.setImageResource(R.drawable.failed_icon);
                imgViewForStatus.clearAnimation();
                txtViewForStatus.setTextColor(ContextCompat.getColor(ctx, R.color.scan_red));
                txtViewForStatus.setText("NA");

            } else {
                imgViewForStatus.setImageResource(R.drawable.waiting_icon);
                imgViewForStatus.clearAnimation();
                txtViewForStatus.setTextColor(ContextCompat.getColor(ctx, R.color.scan_grey));
                txtViewForStatus.setText("Waiting");

            }

        }
    }
}
