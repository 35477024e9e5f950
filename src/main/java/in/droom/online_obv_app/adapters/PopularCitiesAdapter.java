/*
 * Shows popular cities as tappable rows with an image and a name, and passes the tapped city's
 * name to a DialogManager callback under BaseActivity.REQUEST_CODE_LOCATION. The row whose name
 * equals curLocation, ignoring case, is drawn in orange with the model's active image. Every other
 * row is black with its normal image. Glide loads the images from numbers parsed out of the
 * model's image strings.
 */
package in.droom.online_obv_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.models.PopularCitiesModel;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class PopularCitiesAdapter extends RecyclerView.Adapter<PopularCitiesAdapter.ViewHolder> {
    private Context context;
    private ArrayList<PopularCitiesModel> dataList = new ArrayList<>();
    private DialogManager.DialogManagerCallback callback;
    /**
     * Name of the chosen city, compared with each row's name on bind. Only the constructor sets
     * it.
     */
    private String curLocation = "";

    public PopularCitiesAdapter(Context context, ArrayList<PopularCitiesModel> dataList, String curLocation,
                                DialogManager.DialogManagerCallback callback) {
        this.context = context;
        this.callback = callback;
        this.dataList = dataList;
        this.curLocation = curLocation;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_popular_cities, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PopularCitiesModel item = dataList.get(position);
        holder.name.setText(item.getName());
        // Both branches set the colour and the image, so a recycled holder doesn't keep the
        // highlight of the row it showed before. For example, with curLocation "new delhi" the row
        // named "New Delhi" is highlighted.
        if (item.getName().equalsIgnoreCase(curLocation)) {
            holder.name.setTextColor(GlobalMethods.getColor(context, R.color.orange));
            try {
                // No transformation or fade-in is applied. The image string must parse as an int,
                // which Glide loads as a drawable resource id. A value that doesn't parse throws
                // NumberFormatException, which the catch logs, and no image is requested for this
                // row.
                Glide
                        .with(context)
                        .setDefaultRequestOptions(new RequestOptions().dontTransform().dontAnimate())
                        .load(Integer.parseInt(item.getImg_active()))
                        .into(holder.img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.name.setTextColor(GlobalMethods.getColor(context, android.R.color.black));
            try {
                // Loads the same way as the highlighted branch, but from the normal image.
                Glide
                        .with(context)
                        .setDefaultRequestOptions(new RequestOptions().dontTransform().dontAnimate())
                        .load(Integer.parseInt(item.getImg()))
                        .into(holder.img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCallback(BaseActivity.REQUEST_CODE_LOCATION, item.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View parent;
        public TextView name;
        public ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.parent_layout);
            name = itemView.findViewById(R.id.name);
            img = itemView.findViewById(R.id.img);
        }
    }
}
