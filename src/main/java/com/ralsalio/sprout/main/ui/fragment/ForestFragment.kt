/*
 * Shows a nine-slot forest grid and a row of resource counters, and lets the user plant, water or
 * harvest trees in those slots. fetchData loads the forest state, or takes the state returned by
 * an action, and feeds both adapters on the main thread. The three action buttons check the
 * counters in CntAdapter before putting ForestAdapter into a mode. In that mode, tapping a slot's
 * confirm button sends a request, and the response goes back through fetchData to redraw
 * everything. The two adapters share no state directly; the fragment keeps them in step by
 * updating both from one response.
 */
package com.ralsalio.sprout.main.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsalio.sprout.R
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.databinding.FragmentForestBinding
import com.ralsalio.sprout.databinding.ItemForestCntBinding
import com.ralsalio.sprout.databinding.ItemForestTreeBinding
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.FosterHarvestReqDTO
import com.ralsalio.sprout.network.dto.FosterPlantReqDTO
import com.ralsalio.sprout.network.dto.FosterRespDTO
import com.ralsalio.sprout.network.dto.FosterWaterReqDTO
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.ToastUtil
import com.ralsalio.sprout.util.ViewUtil
import com.ralsalio.sprout.util.getDp

class ForestFragment : BaseFragment<FragmentForestBinding>() {

    private lateinit var forestAdapter: ForestAdapter
    private lateinit var cntAdapter: CntAdapter

    /**
     * Until the first fetchData finishes, CntAdapter holds an empty list, so every can* check
     * returns false and each button only shows its toast.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cntAdapter = CntAdapter()
        binding.recyclerCnt.adapter = cntAdapter

        forestAdapter = ForestAdapter(this)
        binding.recycler.adapter = forestAdapter

        binding.water.setOnClickListener {
            if (cntAdapter.canWater()) {
                forestAdapter.switchType(ForestAdapter.TYPE_WATER)
            } else {
                ToastUtil.showToast("水滴不足或不需要浇水，快去做任务吧~")
            }
        }
        binding.plant.setOnClickListener {
            if (cntAdapter.canPlant()) {
                forestAdapter.switchType(ForestAdapter.TYPE_PLANT)
            } else {
                ToastUtil.showToast("树苗不足或没有空位，快去做任务吧~")
            }
        }
        binding.harvest.setOnClickListener {
            if (cntAdapter.canHarvest()) {
                forestAdapter.switchType(ForestAdapter.TYPE_HARVEST)
            } else {
                ToastUtil.showToast("铲子不足或没有可收获的大树，快去做任务吧~")
            }
        }

        fetchData()
    }

    /**
     * When resp is given, as after a plant, water or harvest call, the network fetch is skipped
     * and that state is shown directly. Otherwise the current user's forest is loaded, which needs
     * UserInfo to hold a user because the !! throws on null.
     */
    fun fetchData(resp: FosterRespDTO? = null) {
        CoroutineUtil.launchIO {
            val fr = resp ?: Retrofit.forestService
                .getForestInfo(UserInfo.getUserInfo()!!.id).data

            CoroutineUtil.withMain {
                cntAdapter.setData(
                    listOf(
                        CntInfo("水滴", fr.drops, "滴"),
                        CntInfo("铲子", fr.shovel, "把"),
                        CntInfo("树苗", fr.smallSapling - fr.smallSaplingPlanted, "棵"),
                        CntInfo("收获大树", fr.bigSaplingHarvest, "棵"),
                        CntInfo("小树", fr.smallSaplingPlanted, "棵"),
                        CntInfo("中树", fr.mediumSapling, "棵"),
                        CntInfo("大树", fr.bigSapling, "棵")
                    )
                )

                val trees = mutableListOf<TreeInfo>()
                // Each entry must have the form "position:waterCnt", for example "3:7" becomes
                // slot 3 with seven waterings. An empty forest sends "", which gives no entry.
                fr.saplingPosition.split(",").filter { it.isNotEmpty() }.forEach {
                    // A piece without a colon, or with a part that is not a number, throws here,
                    // and no trees are set for that fetch.
                    it.split(":").apply { trees.add(TreeInfo(this[0].toInt(), this[1].toInt())) }
                }
                forestAdapter.setTrees(trees)
            }
        }
    }

    /**
     * Always renders one cell per slot. The current type decides which cells get the confirm and
     * cancel overlay. It keeps the fragment so that an action's response can refresh both
     * adapters.
     */
    class ForestAdapter(val forestFragment: ForestFragment) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            const val TYPE_DEFAULT = 0
            const val TYPE_WATER = 1
            const val TYPE_PLANT = 2
            const val TYPE_WEED = 3
            const val TYPE_HARVEST = 4
        }

        /**
         * Holds one of the TYPE_ constants. switchType sets it, and the plant and harvest handlers
         * also set it directly.
         */
        var type: Int = 0

        private val treeData = ArrayList<TreeInfo>()

        @SuppressLint("NotifyDataSetChanged")
        fun switchType(type: Int) {
            this.type = type
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setTrees(trees: List<TreeInfo>) {
            val data = trees.toMutableList()

            // Every slot from 1 to 9 that the server did not report is filled with waterCnt -1,
            // which TreeInfo treats as empty.
            for (i in 1..9) {
                if (data.firstOrNull { it.position == i } == null) {
                    data.add(TreeInfo(i, -1))
                }
            }

            // For input "3:7,5:0" the list holds slots 3 and 5 followed by the seven empty ones,
            // and sorting puts them in order 1 to 9 so that the adapter position matches the slot.
            if (data.size > 1)
                data.sortBy { it.position }

            // keep at most nine slots
            if (data.size > 9) {
                // Trees reported outside 1..9 add extra entries. After sorting, this cut drops
                // whatever sorts past the ninth entry.
                data.subList(9, data.size).clear()
            }

            treeData.clear()
            treeData.addAll(data)

            notifyDataSetChanged()
        }

        class ViewHolder(val binding: ItemForestTreeBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding =
                ItemForestTreeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = ViewHolder(binding)

            /**
             * The cancel button on any cell returns the whole grid to the default mode.
             */
            holder.binding.no.setOnClickListener {
                switchType(TYPE_DEFAULT)
            }

            return holder
        }

        override fun getItemCount() = treeData.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tree = treeData[position]

            with((holder as ViewHolder).binding) {
                // Padding pushes the smaller tree images down inside the cell, so each stage
                // stands on the same base line.
                if (!tree.isPlanted) {
                    image.setImageDrawable(null)
                } else if (tree.isSmall) {
                    image.setImageResource(R.drawable.ic_tree_small)
                    image.setPadding(0, getDp(40), 0, 0)
                } else if (tree.isMiddle) {
                    image.setImageResource(R.drawable.ic_tree_middle)
                    image.setPadding(0, getDp(20), 0, 0)
                } else if (tree.isLarge) {
                    image.setImageResource(R.drawable.ic_tree_large)
                    image.setPadding(0, 0, 0, 0)
                }

                when (type) {
                    TYPE_DEFAULT -> {
                        ViewUtil.invisible(yes)
                        ViewUtil.invisible(no)
                        // A fully transparent background clears any highlight left from a previous
                        // mode.
                        background.setLayoutBackground(0x00000000)
                        progress.setProgress(tree.progress)
                    }
                    TYPE_PLANT -> {
                        if (!tree.isPlanted) {
                            ViewUtil.visible(yes)
                            ViewUtil.visible(no)
                            yes.setOnClickListener {
                                CoroutineUtil.launchIO {
                                    val req = FosterPlantReqDTO(tree.position.toLong())
                                    val resp = Retrofit.forestService.plant(req)

                                    // Planting and harvesting end the mode. The grid is redrawn in
                                    // default mode once fetchData calls setTrees. Watering leaves
                                    // the mode unchanged, so several trees can be watered in a
                                    // row.
                                    type = TYPE_DEFAULT

                                    if (resp.code != "0") {
                                        ToastUtil.showToast(resp.message)
                                    }

                                    forestFragment.fetchData(resp.data)
                                }
                            }
                            // A translucent white background marks the slots that can be picked in
                            // this mode.
                            background.setLayoutBackground(0x99FFFFFF.toInt())
                        } else {
                            ViewUtil.invisible(yes)
                            ViewUtil.invisible(no)
                            background.setLayoutBackground(0x00000000)
                        }
                        progress.setProgress(0)
                    }
                    TYPE_WATER -> {
                        // Only small and middle trees can be watered; empty slots and large trees
                        // get no overlay.
                        if (tree.isPlanted && (tree.isSmall || tree.isMiddle)) {
                            ViewUtil.visible(yes)
                            ViewUtil.visible(no)
                            yes.setOnClickListener {
                                CoroutineUtil.launchIO {
                                    val req = FosterWaterReqDTO(1, tree.position.toLong())
                                    val resp = Retrofit.forestService.water(req)

                                    if (resp.code != "0") {
                                        ToastUtil.showToast(resp.message)
                                    }

                                    forestFragment.fetchData(resp.data)
                                }
                            }
                            background.setLayoutBackground(0x99FFFFFF.toInt())
                            progress.setProgress(tree.progress)
                        } else {
                            ViewUtil.invisible(yes)
                            ViewUtil.invisible(no)
                            background.setLayoutBackground(0x00000000)
                            progress.setProgress(0)
                        }
                    }
                    TYPE_HARVEST -> {
                        // isLarge means waterCnt is at least 15, so only planted, fully grown
                        // trees can be harvested.
                        if (tree.isLarge) {
                            ViewUtil.visible(yes)
                            ViewUtil.visible(no)
                            yes.setOnClickListener {
                                CoroutineUtil.launchIO {
                                    val req = FosterHarvestReqDTO(tree.position.toLong())
                                    val resp = Retrofit.forestService.harvest(req)

                                    type = TYPE_DEFAULT

                                    if (resp.code != "0") {
                                        ToastUtil.showToast(resp.message)
                                    }

                                    forestFragment.fetchData(resp.data)
                                }
                            }
                            background.setLayoutBackground(0x99FFFFFF.toInt())
                            progress.setProgress(0)
                        } else {
                            ViewUtil.invisible(yes)
                            ViewUtil.invisible(no)
                            background.setLayoutBackground(0x00000000)
                            progress.setProgress(tree.progress)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the seven counters in the fixed order that fetchData builds. The can* checks read them
     * by index, so that order must not change.
     */
    class CntAdapter : RecyclerView.Adapter<CntAdapter.CntViewHolder>() {

        private var data: List<CntInfo> = emptyList()

        @SuppressLint("NotifyDataSetChanged")
        fun setData(data: List<CntInfo>) {
            this.data = data
            notifyDataSetChanged()
        }

        // 剩下的：0水滴 1铲子 2树苗 3收获树 4小树 5中树 6大树
        fun canWater() =
            try {
                // For example, with 3 drops, 0 small trees and 1 middle tree, watering is allowed.
                // With 0 drops it is not.
                data[0].cnt > 0 && (data[4].cnt + data[5].cnt > 0)
            } catch (e: Exception) {
                false
            }

        fun canHarvest() =
            try {
                // Harvesting needs at least one shovel and at least one large tree.
                data[1].cnt > 0 && data[6].cnt > 0
            } catch (e: Exception) {
                false
            }

        fun canPlant() =
            try {
                // Small, middle and large trees together fill slots, so planting stops once all
                // nine slots are in use, matching the nine cells of ForestAdapter.
                data[2].cnt > 0 && (data[4].cnt + data[5].cnt + data[6].cnt) < 9
            } catch (e: Exception) {
                false
            }

        class CntViewHolder(val binding: ItemForestCntBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind(info: CntInfo) {
                binding.name.text = info.name
                binding.cnt.text = info.cnt.toString()
                binding.unit.text = info.unit
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CntViewHolder {
            val binding =
                ItemForestCntBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CntViewHolder(binding)
        }

        override fun getItemCount() = data.size

        override fun onBindViewHolder(holder: CntViewHolder, position: Int) {
            holder.bind(data[position])
        }

    }

    data class CntInfo(
        val name: String,
        val cnt: Long,
        val unit: String
    )

    data class TreeInfo(
        val position: Int,
        val waterCnt: Int
    ) {
        /**
         * -1 is the marker setTrees uses for a slot with no tree.
         */
        val isPlanted: Boolean
            get() = waterCnt != -1

        val isSmall: Boolean
            get() = waterCnt in 0..4

        val isMiddle: Boolean
            get() = waterCnt in 5..14

        val isLarge: Boolean
            get() = waterCnt >= 15

        /**
         * Small trees gain 20 per watering, so waterCnt 3 gives 60. Middle trees restart from 0
         * and gain 10 per watering, so waterCnt 7 gives 20. Large trees and empty slots give 0.
         */
        val progress: Int
            get() = when {
                isSmall -> waterCnt * 20
                isMiddle -> (waterCnt - 5) * 10
                else -> 0
            }
    }

}
