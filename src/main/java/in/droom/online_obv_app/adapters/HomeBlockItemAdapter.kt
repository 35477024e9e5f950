/*
 * Binds one block's OBVDataModel items into cards whose look depends on the block's itemType. The
 * item type sets the card height (spacing180 for CARS_BY_TOP_BRAND, spacing200 otherwise), the
 * image field used, whether the vehicle name shows, and which time label is visible. The item type
 * also sets the label text and the name background. A click sends the item and the itemType to the
 * HomeBlockListener supplied by the parent adapter.
 */
package `in`.droom.online_obv_app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import `in`.droom.online_obv_app.R
import `in`.droom.online_obv_app.activity.HomeActivity
import `in`.droom.online_obv_app.databinding.AdapterHomeBlockItemBinding
import `in`.droom.online_obv_app.models.OBVDataModel
import `in`.droom.online_obv_app.util.BaseViewHolder
import `in`.droom.online_obv_app.util.GlobalMethods

class HomeBlockItemAdapter(
    val context: Context,
    var list: ArrayList<OBVDataModel> = ArrayList<OBVDataModel>(),
    var itemType: Int,
    var listener: HomeBlockListener
) : RecyclerView.Adapter<BaseViewHolder<AdapterHomeBlockItemBinding>>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<AdapterHomeBlockItemBinding> {
        val binding = AdapterHomeBlockItemBinding.inflate(LayoutInflater.from(context), parent, false)
        // The layout params are only non-null here because inflate was given the parent.
        // Reassigning them on the next steps is what applies the new height.
        val layoutParams = binding.root.layoutParams
        layoutParams.height = GlobalMethods.dpResToPx(
            context,
            if (itemType != HomeActivity.CARS_BY_TOP_BRAND) R.dimen.spacing200 else R.dimen.spacing180
        )
        binding.root.layoutParams = layoutParams
        return BaseViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<AdapterHomeBlockItemBinding>,
        position: Int
    ) {
        val data = list[position]
        // Brand blocks show the make's photo, while the other blocks show the vehicle photo.
        val imageUrl = if (itemType == HomeActivity.CARS_BY_TOP_BRAND) data.make_photo else data.photo
        val binding = holder.binding

        if (itemType == HomeActivity.CARS_BY_TOP_BRAND) binding.tvVehicleName.visibility =
            View.GONE else {
            binding.tvVehicleName.visibility =
                View.VISIBLE
            binding.tvVehicleName.setText(GlobalMethods.getMakeModelTrim(data))
        }
        GlobalMethods.loadImage(imageUrl, binding.ivProduct)

        // For example, a block with total 40 that is RECOMMENDATION or CARS_BY_TOP_BRAND gets "40
        // Searches" on the left and "1 Day Ago" on the right. A TRENDING block gets "1 Day Ago" on
        // the left and "40 Searches" on the right.
        binding.tvLeftTime.setText(if (itemType == HomeActivity.RECOMMENDATION || itemType == HomeActivity.CARS_BY_TOP_BRAND) "${data.total} Searches" else "1 Day Ago")
        binding.tvRightTime.setText(if (itemType == HomeActivity.TRENDING) "${data.total} Searches" else "1 Day Ago")

        // Only one label is shown: the right one for TRENDING and the left one otherwise.
        // INVISIBLE keeps the hidden label's space in the layout, so the visible one stays on its
        // own side.
        if (itemType == HomeActivity.TRENDING) {
            binding.tvLeftTime.visibility = View.INVISIBLE
            binding.tvRightTime.visibility = View.VISIBLE
            binding.tvVehicleName.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.trending_bg
                )
            )
        } else {
            binding.tvRightTime.visibility = View.INVISIBLE
            binding.tvLeftTime.visibility = View.VISIBLE
            binding.tvVehicleName.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        }
        binding.containerTime.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        // The listener captures this bind's data, and rebinding the holder replaces it.
        binding.root.setOnClickListener {
            listener.onBlockItemClicked(data, itemType)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    interface HomeBlockListener {
        fun onBlockItemClicked(data: OBVDataModel, itemType: Int)
    }

}
