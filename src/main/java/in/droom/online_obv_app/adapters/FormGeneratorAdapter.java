/*
 * Builds a form from a list of FormEntity items, choosing a row layout from each item's type
 * string. Dropdown and location picker rows show a label with a selected value. Checkbox and radio
 * button rows show their options in a two-column grid. List rows nest another
 * FormGeneratorAdapter, and any other type becomes a plain text header. The Context is taken from
 * the RecyclerView when the adapter is attached, not from the constructors. Dropdown taps open a
 * dialog whose DismissibleDialog receives the option choice, closes itself, refreshes the form and
 * forwards the result to the optional callback.
 */
package in.droom.online_obv_app.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.LocationPickerActivity;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.models.FormEntity;
import in.droom.online_obv_app.models.KeyValueModel;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class FormGeneratorAdapter extends RecyclerView.Adapter<FormGeneratorAdapter.ViewHolder> {

    /**
     * Stays null until onAttachedToRecyclerView runs, so binding and dialogs depend on the adapter
     * being attached first.
     */
    private Context context;
    private ArrayList<FormEntity> dataList;
    private DialogManager.DialogManagerCallback callback;
    /**
     * Dropdown dialogs pass these codes on to IconTextAdapter. They stay 0 when the one-argument
     * constructor is used.
     */
    private int callbackCodeYes;
    private int callbackCodeNo;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    /**
     * Used for nested list rows, which need no callback. Their option choices are not forwarded
     * anywhere.
     */
    public FormGeneratorAdapter(ArrayList<FormEntity> dataList) {
        this.dataList = dataList;
    }

    public FormGeneratorAdapter(ArrayList<FormEntity> dataList, int callbackCodeYes, int callbackCodeNo, DialogManager.DialogManagerCallback listener) {
        this.dataList = dataList;
        this.callback = listener;
        this.callbackCodeYes = callbackCodeYes;
        this.callbackCodeNo = callbackCodeNo;
    }

    @NonNull
    @Override
    public FormGeneratorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v;
        // Checkbox, radio button and list rows share the grid layout, and dropdown and picker rows
        // share the dropdown layout. Every other code, including 0, uses the header layout.
        if (viewType == 1 || viewType == 2) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview, parent, false);
        } else if (viewType == 3) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dropdown, parent, false);
        } else if (viewType == 4) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recyclerview, parent, false);
        } else if (viewType == 5) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dropdown, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_header_text, parent, false);
        }

        FormGeneratorAdapter.ViewHolder vh = new FormGeneratorAdapter.ViewHolder(v, viewType);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or unrecognised type falls back to the default view type 0, which is rendered as
        // a header.
        if (dataList.get(position).getType() == null)
            return super.getItemViewType(position);
        else {
            switch (dataList.get(position).getType()) {
                case "dropdown":
                    return 3;

                case "list":
                    return 4;

                case "checkbox":
                    return 1;

                case "radiobutton":
                    return 2;

                case "location_picker":
                    return 5;

            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FormEntity formEntity = dataList.get(position);

        // The picker row shows the entity's stored value. Tapping it starts LocationPickerActivity
        // with the text shown now, using the activity's location request code, which is why the
        // context must be a BaseActivity.
        if (holder.type == 5) {
            holder.text.setText(formEntity.getText());

            holder.selection.setText(formEntity.getValue());
            if (formEntity.getAlign() == 0) {
                holder.selection.setGravity(Gravity.LEFT);
            } else if (formEntity.getAlign() == 1) {
                holder.selection.setGravity(Gravity.CENTER);
            } else {
                holder.selection.setGravity(Gravity.RIGHT);
            }

            TextView tv_selection = holder.selection;
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The TextView reference is captured before the listener is created, so the
                    // click reads whatever text the row shows at the time of the tap.
                    LocationPickerActivity.start((BaseActivity) context, tv_selection.getText().toString(), false, Intent.FLAG_ACTIVITY_CLEAR_TOP, BaseActivity.REQUEST_CODE_LOCATION);
                }
            });

        } else if (holder.type == 4) {
            if (formEntity.getData() != null) {
                // A new child adapter is built on every bind. It gets its own Context when
                // attached to the nested RecyclerView, and the column count comes from the entity.
                FormGeneratorAdapter adapter = new FormGeneratorAdapter(formEntity.getData());
                holder.rv.setLayoutManager(new GridLayoutManager(context, formEntity.getCols()));
                holder.rv.setAdapter(adapter);
                holder.rv.setNestedScrollingEnabled(false);
                holder.rv.setVisibility(View.VISIBLE);
            } else {
                holder.rv.setVisibility(View.GONE);
            }
        } else if (holder.type == 3) {
            holder.text.setText(formEntity.getText());
            holder.text.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, context));

            // Alignment 0 gives left, 1 gives centre, and any other value gives right.
            if (formEntity.getAlign() == 0) {
                holder.selection.setGravity(Gravity.LEFT);
            } else if (formEntity.getAlign() == 1) {
                holder.selection.setGravity(Gravity.CENTER);
            } else {
                holder.selection.setGravity(Gravity.RIGHT);
            }

            // The text is cleared first so a recycled row does not keep an old selection when no
            // option is marked.
            holder.selection.setText("");
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (formEntity.getOptions() != null) {
                        onDropdownClick(formEntity, position);
                    }
                }
            });

            if (formEntity.getOptions() != null) {

                // An option counts as selected when its value is 1, and only the first such option
                // is displayed.
                for (KeyValueModel option : formEntity.getOptions()) {
                    if (option.getValue()==1) {
                        holder.selection.setText(option.getName());
                        break;
                    }
                }
                holder.selection.setVisibility(View.VISIBLE);
            } else {
                holder.selection.setVisibility(View.GONE);
            }
        } else if (holder.type == 1 || holder.type == 2) {
            // An empty or missing label is hidden instead of leaving a blank line above the option
            // grid.
            if (formEntity.getText() != null && !formEntity.getText().isEmpty()) {
                holder.text.setVisibility(View.VISIBLE);
                holder.text.setText(formEntity.getText());
            } else {
                holder.text.setVisibility(View.GONE);
            }

            if (formEntity.getOptions() != null) {
                IconTextAdapter adapter = new IconTextAdapter(context, formEntity.getOptions(), holder.type, formEntity.getTextSize(), formEntity.getImgSize());
                holder.rv.setLayoutManager(new GridLayoutManager(context, 2));
                holder.rv.setAdapter(adapter);
                holder.rv.setVisibility(View.VISIBLE);
            } else {
                holder.rv.setVisibility(View.GONE);
            }
        } else {
            holder.text.setText(formEntity.getText());
            holder.text.setTypeface(GlobalMethods.getTypeface(GlobalMethods.DroomFonts.RUBIK_REGULAR, context));

            if (formEntity.getAlign() == 0) {
                holder.text.setGravity(Gravity.LEFT);
            } else if (formEntity.getAlign() == 1) {
                holder.text.setGravity(Gravity.CENTER);
            } else {
                holder.text.setGravity(Gravity.RIGHT);
            }
        }

        // Margins are applied as padding only when exactly four dp values are given, in left, top,
        // right, bottom order. For example, {8, 4, 8, 4} pads 8dp on each side and 4dp at the top
        // and bottom. Any other length resets the padding to zero.
        if (formEntity.getMargins() != null && formEntity.getMargins().length==4) {
            holder.parent.setPadding(GlobalMethods.dpToPx(context, formEntity.getMargins()[0]),
                    GlobalMethods.dpToPx(context, formEntity.getMargins()[1]),
                    GlobalMethods.dpToPx(context, formEntity.getMargins()[2]),
                    GlobalMethods.dpToPx(context, formEntity.getMargins()[3]));
        } else {
            holder.parent.setPadding(0, 0, 0, 0);
        }

        // A text size of 0 or less falls back to 13, and the selection text is set two units below
        // the entity's size.
        if (formEntity.getTextSize() > 0) {
            holder.text.setTextSize(formEntity.getTextSize());
        } else {
            holder.text.setTextSize(13);
        }
        if (holder.selection!=null) {
            holder.selection.setTextSize(formEntity.getTextSize() - 2);
        }

        // Only strings starting with "#" are parsed. A value that Color.parseColor rejects falls
        // back to grey instead of failing the bind.
        if (formEntity.getTextColor() != null && formEntity.getTextColor().startsWith("#")) {
            try {
                holder.text.setTextColor(Color.parseColor(formEntity.getTextColor()));
            } catch (Exception e) {
                holder.text.setTextColor(GlobalMethods.getColor(context, R.color.grey));
            }
        } else {
            holder.text.setTextColor(GlobalMethods.getColor(context, R.color.grey));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The type is stored so binding knows which optional view was looked up: rv for types 1, 2 and
     * 4, selection for types 3 and 5. The other view stays null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View parent;
        public TextView text;
        public TextView selection;
        public RecyclerView rv;
        public int type;

        public ViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            this.type = type;

            parent = itemView.findViewById(R.id.parent_layout);
            text = (TextView) itemView.findViewById(R.id.text);

            if (type == 1 || type == 2 || type == 4) {
                rv = (RecyclerView) itemView.findViewById(R.id.rv);
            } else if (type == 3 || type == 5) {
                selection = (TextView) itemView.findViewById(R.id.selection);
            }
        }
    }

    /**
     * Every top-level location_picker item gets the same value, and each matching row is refreshed
     * on its own. The check ignores case, and nested list adapters are not searched.
     */
    public void updateLocationPicker(String value) {
        for (int i=0; i<dataList.size(); i++) {
            FormEntity item = dataList.get(i);

            if (item.getType() != null && item.getType().equalsIgnoreCase("location_picker")) {
                item.setValue(value);
                notifyItemChanged(i);
            }
        }
    }


    /**
     * The dialog fills the screen width and can be dismissed by back or an outside tap.
     * IconTextAdapter receives the dialog as its callback together with the row position as text.
     */
    private void onDropdownClick(FormEntity formEntity, int position) {
        DismissibleDialog dialog = new DismissibleDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_list_options);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        TextView tv_header = (TextView) dialog.findViewById(R.id.tv_header);
        tv_header.setText(formEntity.getText());

        IconTextAdapter adapter = new IconTextAdapter(context, formEntity.getOptions(), 2, 0, 0, callbackCodeYes, callbackCodeNo, String.valueOf(position), dialog);
        RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        rv.setAdapter(adapter);

        dialog.show();
    }

    /**
     * Acts as the dialog and the callback at once. A choice dismisses the dialog, rebinds all rows
     * so the dropdown text reflects the updated options, and then notifies the outer callback if
     * one was supplied.
     */
    class DismissibleDialog extends Dialog implements DialogManager.DialogManagerCallback {

        public DismissibleDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        public void onCallback(int callbackCode, String data) {
            dismiss();
            notifyDataSetChanged();

            if (callback!=null)
                callback.onCallback(callbackCode, data);
        }
    }
}
