/*
 * Renders each HomeBlockModel as a titled row holding a nested RecyclerView of that block's items.
 * Each bind builds a fresh HomeBlockItemAdapter from the block's list and itemType, and passes it
 * the shared listener so item clicks from every row reach one receiver. updateList swaps the whole
 * backing list and redraws every row.
 */
package `in`.droom.online_obv_app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.droom.online_obv_app.customviews.GridSpacingItemDecoration
import `in`.droom.online_obv_app.databinding.AdapterHomeBlockBinding
import `in`.droom.online_obv_app.models.HomeBlockModel
import `in`.droom.online_obv_app.util.BaseViewHolder

class HomeBlockAdapter(
    val context: Context,
    var list: ArrayList<HomeBlockModel>,
    var homeBlockListener: HomeBlockItemAdapter.HomeBlockListener
) : RecyclerView.Adapter<BaseViewHolder<AdapterHomeBlockBinding>>() {

    /**
     * Overwritten on every onCreateViewHolder, so it only points at the most recently inflated
     * row; binding uses the holder's own binding instead.
     */
    private lateinit var binding: AdapterHomeBlockBinding

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<AdapterHomeBlockBinding> {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        binding = AdapterHomeBlockBinding.inflate(LayoutInflater.from(context), parent, false)
        return BaseViewHolder(binding)    }

    override fun onBindViewHolder(holder: BaseViewHolder<AdapterHomeBlockBinding>, position: Int) {
        val data = list[position]
        val binding = holder.binding

        binding.tvHeaderTitle.setText(data.title)

        // A new adapter is built on each bind, so a recycled row shows the current block's items
        // rather than those of the block it held before.
        val adapter =
            HomeBlockItemAdapter(holder.itemView.context, data.list, data.itemType, homeBlockListener)

        // A recycled row already carries its spacing decoration
        if (binding.recyclerHomeBlockItem.itemDecorationCount == 0) {
            binding.recyclerHomeBlockItem.addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    15, false
                )
            )
        }
        binding.recyclerHomeBlockItem.adapter = adapter
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateList(list: ArrayList<HomeBlockModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * onCreateViewHolder inflates the same layout for every view type. Returning the block's
     * itemType only keeps rows of different block types in separate recycle pools.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].itemType
    }


}
