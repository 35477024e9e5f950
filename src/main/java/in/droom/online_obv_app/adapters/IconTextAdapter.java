/*
 * Displays icon-and-label items whose selection state lives in each KeyValueModel's value, where 1
 * means selected. Binding picks the active or normal icon from either a drawable resource id or a
 * URL through Glide. With type 1 it also paints a green or grey background and sets a minimum
 * height. A click toggles the item, or with type 2 makes it the only selected one, redraws the
 * affected rows, and then reports the new state through an optional DialogManager callback.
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
import in.droom.online_obv_app.models.KeyValueModel;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

/**
 * Adapter for a list of selectable icon and text items
 */
public class IconTextAdapter extends RecyclerView.Adapter<IconTextAdapter.ViewHolder>{
    private ArrayList<KeyValueModel> dataList;
    private int type;
    private Context context;
    /**
     * Defaults used when a constructor gets a size of 0 or less. imgSize is in dp, and fontSize
     * uses TextView.setTextSize's default unit, sp.
     */
    private int imgSize = 30;
    private int fontSize = 14;

    public IconTextAdapter(Context context, ArrayList<KeyValueModel> dataList, int type, int fontSize, int imgSize){
        this.context = context;
        this.dataList = dataList;
        this.type = type;
        // Only positive values override the defaults, so passing 0 keeps 30 dp and 14 sp.
        if(imgSize > 0){
            this.imgSize = imgSize;
        }
        if(fontSize > 0){
            this.fontSize = fontSize;
        }
    }

    /**
     * Set only by the second constructor. With the first constructor the callback stays null, and
     * clicks change state without reporting anything.
     */
    private int callbackCodeYes, callbackCodeNo;
    private DialogManager.DialogManagerCallback callback;
    private String callbackData;
    /**
     * Same setup as the first constructor plus click reporting. callbackCodeYes is sent when the
     * item ends selected and callbackCodeNo when it ends cleared, with callbackData as the
     * payload, or the item's key when callbackData is null.
     */
    public IconTextAdapter(Context context, ArrayList<KeyValueModel> dataList, int type, int fontSize, int imgSize, int callbackCodeYes, int callbackCodeNo, String callbackData, DialogManager.DialogManagerCallback callback){
        this.context = context;
        this.dataList = dataList;
        this.type = type;
        if(imgSize > 0){
            this.imgSize = imgSize;
        }
        if(fontSize > 0){
            this.fontSize = fontSize;
        }
        this.callback = callback;
        this.callbackCodeYes = callbackCodeYes;
        this.callbackCodeNo = callbackCodeNo;
        this.callbackData = callbackData;
    }

    /**
     * Swaps the list reference and redraws every row. A null list is accepted because getItemCount
     * returns 0 for it.
     */
    public void setData(ArrayList<KeyValueModel> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public IconTextAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.adapter_icon_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final IconTextAdapter.ViewHolder holder, final int itemPos) {
        final KeyValueModel item = dataList.get(itemPos);
        holder.name.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, context));
        holder.name.setTextSize(fontSize);
        holder.name.setText(item.getName());

        // Selected items use the active image fields and others use the normal ones. In both cases
        // a positive resource id takes precedence over the URL.
        if(item.getValue() == 1){
            if(item.getRes_img_active() > 0){
                try {
                    // The request loads an empty string and sets the local resource as the error
                    // drawable, so the resource is what ends up displayed. Any exception from
                    // Glide is printed and the image is left as it was.
                    Glide.with(context).setDefaultRequestOptions(new RequestOptions().error(item.getRes_img_active()).dontTransform().dontAnimate()).load("").into(holder.img);
                }catch (Exception e){e.printStackTrace();}
            }else {
                try {
                    Glide.with(context).setDefaultRequestOptions(new RequestOptions().dontTransform().dontAnimate()).load(GlobalMethods.checkContentUrl(item.getImg_active())).into(holder.img);
                }catch (Exception e){e.printStackTrace();}
            }
            // Only type 1 sets a background, so other types keep the layout's own background.
            if(type == 1){
                GlobalMethods.setBackground(holder.parent,  GlobalMethods.getDrawable(context, R.drawable.background_green_rectangle));
            }
        }else {
            if(item.getRes_img() > 0){
                try {
                    Glide.with(context).setDefaultRequestOptions(new RequestOptions().error(item.getRes_img()).dontTransform().dontAnimate()).load("").into(holder.img);
                }catch (Exception e){e.printStackTrace();}
            }else {
                try {
                    Glide.with(context).setDefaultRequestOptions(new RequestOptions().dontTransform().dontAnimate()).load(GlobalMethods.checkContentUrl(item.getImg())).into(holder.img);
                }catch (Exception e){e.printStackTrace();}
            }
            if(type == 1){
                GlobalMethods.setBackground(holder.parent,  GlobalMethods.getDrawable(context, R.drawable.background_grey_rectangle));
            }
        }

        if(type == 1){
            holder.parent.setMinimumHeight(GlobalMethods.dpToPx(context, 50));
        }

        // The constructors accept only positive sizes, so imgSize is always above 0 and the icon's
        // width and height are both forced to imgSize dp, converted to pixels.
        if(imgSize > 0){
            ViewGroup.LayoutParams params;
            params = holder.img.getLayoutParams();
            params.height = GlobalMethods.dpToPx(context, imgSize);
            params.width = GlobalMethods.dpToPx(context, imgSize);
            holder.img.setLayoutParams(params);
        }

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Type 2 is single choice. Clicking an unselected item selects it, clears every
                // other item and redraws all rows, while clicking the selected item changes
                // nothing but is still reported. Other types flip this item between 0 and 1 and
                // redraw only its row.
                if(type == 2){
                    if(item.getValue() == 0){
                        item.setValue(1);
                        for(KeyValueModel ml: dataList){
                            // The comparison is by reference, so another entry with equal contents
                            // is still cleared.
                            if(ml != item){
                                ml.setValue(0);
                            }
                        }
                        notifyDataSetChanged();
                    }
                }else {
                    item.setValue(item.getValue() == 1? 0 : 1);
                    notifyItemChanged(itemPos);
                }

                if(callback != null){
                    // For example, with codes 5 and 6 and no callbackData, selecting an item keyed
                    // "x" sends (5, "x"), and clearing it sends (6, "x").
                    callback.onCallback(item.getValue() == 1? callbackCodeYes : callbackCodeNo, callbackData == null? item.getKey() : callbackData);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if(dataList == null) return 0;
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View parent;
        TextView name;
        ImageView img;

        public ViewHolder(View view) {
            super(view);
            parent = (View) view.findViewById(R.id.parent_layout);
            name = (TextView) view.findViewById(R.id.text);
            img = (ImageView) view.findViewById(R.id.icon);
        }
    }


}
