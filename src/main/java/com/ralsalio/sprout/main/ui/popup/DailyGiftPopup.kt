/*
 * Shows a popup with a vertical RecyclerView of daily gift rows. The init block inflates the
 * layout, attaches GiftAdapter and its layout manager, and then assigns a fixed list of three
 * GiftBean entries; the data setter triggers a full rebind. Each row's text and icon come from its
 * GiftBean, and isGet chooses between a visible claim area with a bright gradient and a hidden one
 * with a pale fill. The tomorrow button only dismisses the popup.
 */
package com.ralsalio.sprout.main.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lihang.ShadowLayout
import com.ralsalio.sprout.R
import com.ralsalio.sprout.util.ViewUtil
import razerdp.basepopup.BasePopupWindow

class DailyGiftPopup(context: Context) : BasePopupWindow(context) {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: GiftAdapter

    init {
        setContentView(R.layout.pop_main_daily_gift)
        recyclerView = findViewById(R.id.recycler)
        adapter = GiftAdapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<View>(R.id.btn_tomorrow).setOnClickListener { dismiss() }
        // Assigned after the adapter is attached, so the setter's notifyDataSetChanged makes the
        // rows appear.
        adapter.data = listOf(
            GiftBean(1, "水滴1滴", R.drawable.ic_water, true),
            GiftBean(3, "铲子1把", R.drawable.ic_spade, false),
            GiftBean(7, "小树1棵", R.drawable.ic_tree_small, false)
        )
    }
    class GiftAdapter : RecyclerView.Adapter<GiftAdapter.GiftViewHolder>() {

        var data: List<GiftBean> = listOf()
            set(value) {
                // Stores a new list built from the value before notifying, so every row is rebound
                // from it.
                field = value.toMutableList()
                notifyDataSetChanged()
            }

        /**
         * Reports three rows whatever the size of data, so data must hold at least three entries
         * for onBindViewHolder to read indices 0 to 2.
         */
        override fun getItemCount() = 3

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
            return GiftViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_main_daily_gift, parent, false))
        }

        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            // For example, day 7 gives the label "第7天".
            holder.tvDay.text = "第${data[position].day}天"
            holder.tvGift.text = data[position].gift
            holder.iv.setImageDrawable(AppCompatResources.getDrawable(holder.itemView.context, data[position].img))
            // Colours are ARGB ints; the else branch passes one colour twice, giving a flat fill
            // with alpha 0xaa instead of a gradient.
            if (data[position].isGet) {
                ViewUtil.visible(holder.btn)
                (holder.itemView.rootView as ShadowLayout).setGradientColor(0xfffcca00.toInt(), 0xffe99d42.toInt())
            } else {
                ViewUtil.gone(holder.btn)
                (holder.itemView.rootView as ShadowLayout).setGradientColor(0xaafefa83.toInt(), 0xaafefa83.toInt())
            }
        }

        /**
         * Looks up the row's child views once per inflated row, so rebinding reuses them.
         */
        class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvDay = itemView.findViewById<TextView>(R.id.tv_day)
            val tvGift = itemView.findViewById<TextView>(R.id.tv_gift)
            val iv = itemView.findViewById<ImageView>(R.id.iv_gift)
            val btn = itemView.findViewById<View>(R.id.layout_get)
        }
    }

    /**
     * img is a drawable resource id, and isGet selects the claimed styling in onBindViewHolder.
     */
    data class GiftBean(val day: Int, val gift: String, val img: Int, val isGet: Boolean)
}
