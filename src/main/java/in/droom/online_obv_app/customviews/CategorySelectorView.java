/*
 * A labelled dropdown field: the inflated row shows the selected item's name and icon, and tapping
 * it opens a dialog with a two-column grid of the items. setData stores the full list, gives the
 * adapter only entries with a non-empty key, and selects index 0, which is styled as the
 * unselected placeholder. When an item is picked in the dialog, the adapter's callback closes it
 * and selects the first entry in the full list whose value is 1. Each selection change updates the
 * text and divider colours, the floating label and the icon, then notifies the listener.
 */
package in.droom.online_obv_app.customviews;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.adapters.IconTextAdapter;
import in.droom.online_obv_app.models.KeyValueModel;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;

public class CategorySelectorView extends LinearLayout {
    private Context context;
    private TextView tv_category_label, tv_category;
    private ImageView img_category;
    private ViewGroup ll_category;
    private View divider_category;
    private OnCategorySelectedListener listener;
    /**
     * Full list as given to setData; selection positions index into this list, not the filtered
     * one.
     */
    private ArrayList<KeyValueModel> data;
    /**
     * Entries of data with a non-empty key; this is what the dialog grid shows.
     */
    private ArrayList<KeyValueModel> listWithoutUnselectables = new ArrayList<KeyValueModel>();

    /**
     * Starts at 0; setData resets it so that its setSelection(0) is always applied.
     */
    private int curSelection;

    private IconTextAdapter adapter;
    /**
     * Created anew on each showCategoryDropdown call; the adapter callback dismisses it, so
     * picking through the adapter needs the dropdown to have been shown first.
     */
    private Dialog mDialog;

    public interface OnCategorySelectedListener {
        void onCategorySelected(int position);
    }

    public CategorySelectorView(Context context) {
        this(context, null);
    }

    public CategorySelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategorySelectorView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeLayout(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CategorySelectorView(Context context, AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeLayout(context, attrs);
    }

    @SuppressLint("InflateParams")
    void initializeLayout(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_view_category_selector, this, true);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // Relies on the layout's child order: the first inflated child holds the label, then the
        // icon-and-text row, then the divider.
        ViewGroup parent = ((ViewGroup) getChildAt(0));

        tv_category_label = (TextView) parent.getChildAt(0);
        ll_category = (ViewGroup) parent.getChildAt(1);
        img_category = (ImageView) ll_category.getChildAt(0);
        tv_category = (TextView) ll_category.getChildAt(1);
        divider_category = parent.getChildAt(2);

        // The floating label stays hidden until a selection above position 0 is made.
        tv_category_label.setVisibility(View.INVISIBLE);

        ll_category.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCategoryDropdown();
            }
        });

        // Built while data is still unset; notifyDataSetChanged later supplies the filtered list.
        adapter = new IconTextAdapter(context, data, 2, 0, 0, 0, 0, null, new DialogManager.DialogManagerCallback() {
            @Override
            public void onCallback(int type, String value) {
                mDialog.dismiss();

                ArrayList<KeyValueModel> categoryList = getCategoryList();
                // Clearing the flag on entry 0 makes the loop pick the first flagged entry after
                // it; if no other entry has value 1, the selection is left unchanged.
                categoryList.get(0).setValue(0);
                for (int i = 0; i < getCategoryList().size(); i++) {
                    if (getCategoryList().get(i).getValue() == 1) {
                        setSelection(i);
                        break;
                    }
                }
            }
        });

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CategorySelectorView, 0, 0);
        a.recycle();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        // Touches are routed to the clickable row rather than to this container.
        ll_category.setOnTouchListener(onTouchListener);
    }

    public void setCategorySelectedListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<KeyValueModel> data) {
        this.data = data;
        notifyDataSetChanged();
        if (data != null && !data.isEmpty()) {
            curSelection = -1;
        }
        setSelection(0);
    }

    private void notifyDataSetChanged() {
        listWithoutUnselectables.clear();

        if (data != null) {
            for (KeyValueModel keyValueModel : data) {
                // TextUtils.isEmpty also drops null keys. Dropped entries stay in data, so grid
                // positions and data positions can differ.
                if (!TextUtils.isEmpty(keyValueModel.getKey()))
                    listWithoutUnselectables.add(keyValueModel);
            }
        }
        adapter.setData(listWithoutUnselectables);
    }

    public ArrayList<KeyValueModel> getCategoryList() {
        return data;
    }

    @Nullable
    public String getSelectedCategory() {
        // Reads from the full list; returns null when no list is set or the index is past its end.
        if (getCategoryList() != null && curSelection < getCategoryList().size()) {
            return getCategoryList().get(curSelection).getKey();
        } else {
            return null;
        }
    }

    public void showCategoryDropdown() {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_list_options);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        // adjusting dialog width and height
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // The window is asked for full width and content-wrapping height.
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;

        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        ((TextView) mDialog.findViewById(R.id.tv_header)).setText("Select Category");

        RecyclerView rv = (RecyclerView) mDialog.findViewById(R.id.rv);
        // Two items per grid row.
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        rv.setAdapter(adapter);

        mDialog.show();
    }

    public void setSelection(int position) {
        // Repeating the current position does nothing, so the listener fires only on an actual
        // change.
        if (position == curSelection) {
            return;
        }
        // Position is an index into the full data list, not the filtered grid list.
        KeyValueModel keyValueModel = getCategoryList().get(position);
        String value = keyValueModel.getName();
        curSelection = position;

        // Position 0 (or below) is the placeholder: default colours and no floating label.
        if (position <= 0) {
            tv_category.setText(value);

            tv_category.setTextColor(GlobalMethods.getColor(context, R.color.widget_labelled_spinner_default));
            divider_category.setBackgroundColor(GlobalMethods.getColor(context, R.color.widget_labelled_spinner_default));

            tv_category_label.clearAnimation();
            tv_category_label.setVisibility(View.INVISIBLE);
        } else {
            tv_category.setText(value);
            tv_category.setTextColor(GlobalMethods.getColor(context, R.color.graphite));
            divider_category.setBackgroundColor(GlobalMethods.getColor(context, R.color.graphite));

            // The label animates only when it was hidden, so moving between two real selections
            // doesn't replay it.
            if (tv_category_label.getVisibility() != View.VISIBLE) {
                tv_category_label.setVisibility(View.VISIBLE);

                // Slides up from 25 px below while fading from transparent to opaque, both over
                // 1000 ms; setFillAfter keeps the end state.
                TranslateAnimation translate = new TranslateAnimation(0, 0, 25,
                        0);
                translate.setDuration(1000);

                AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
                fade.setDuration(1000);

                AnimationSet animation = new AnimationSet(true);
                animation.addAnimation(translate);
                animation.addAnimation(fade);
                animation.setFillAfter(true);

                tv_category_label.startAnimation(animation);
            }
        }
        // A local drawable id takes precedence over an image URL; with neither, the icon is
        // cleared.
        if (keyValueModel.getRes_img_active() > 0) {
            try {
                // The resource id is passed as the request's error drawable, with transforms and
                // animation turned off.
                Glide
                        .with(context)
                        .setDefaultRequestOptions(
                                new RequestOptions().error(
                                        keyValueModel
                                                .getRes_img_active())
                                        .dontTransform().dontAnimate())
                        .load("").into(img_category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (keyValueModel.getImg_active() != null) {
            try {
                Glide
                        .with(context)
                        .setDefaultRequestOptions(
                                new RequestOptions().dontTransform())
                        .load(GlobalMethods
                                .checkContentUrl(keyValueModel
                                        .getImg_active()))
                        .into(img_category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            img_category.setImageResource(0);
        }

        // Called after curSelection and the views are updated, so a listener calling
        // getSelectedCategory sees the new value.
        if (listener != null) {
            listener.onCategorySelected(position);
        }
    }
}
