/*
 * Lists SimilarSearchModel entries as cards with a photo and a label made of make, model, trim and
 * year joined by single spaces. Tapping a card passes the entry and the position it was bound at
 * to an optional SimilarSearchListener. With no listener supplied, taps do nothing.
 */
package `in`.droom.online_obv_app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import `in`.droom.online_obv_app.databinding.AdapterSimilarSearchesBinding
import `in`.droom.online_obv_app.models.SimilarSearchModel
import `in`.droom.online_obv_app.util.BaseViewHolder
import `in`.droom.online_obv_app.util.GlobalMethods

class SimilarSearchesAdapter(
    private val similarSearchList: ArrayList<SimilarSearchModel>,
    private val listener: SimilarSearchListener? = null
) : RecyclerView.Adapter<BaseViewHolder<AdapterSimilarSearchesBinding>>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<AdapterSimilarSearchesBinding> {
        // The inflater comes from the parent's context because the adapter is given no Context of
        // its own.
        return BaseViewHolder(
            AdapterSimilarSearchesBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<AdapterSimilarSearchesBinding>,
        position: Int
    ) {
        val data = similarSearchList[position]
        val binding = holder.binding
        GlobalMethods.loadImage(data.photo, binding.ivProduct)
        binding.tvVehicleName.setText("${data.make} ${data.model} ${data.trim} ${data.year}")
        // The position is captured when the row is bound and is not re-read at click time.
        binding.root.setOnClickListener {
            listener?.let {
                it.onSimilarSearchItemClicked(data, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return similarSearchList.size
    }

    interface SimilarSearchListener {
        fun onSimilarSearchItemClicked(data: SimilarSearchModel, position: Int)
    }
}
