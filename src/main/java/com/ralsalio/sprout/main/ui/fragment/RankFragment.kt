/*
 * Shows a points leaderboard. Once the view exists, a background request asks for up to 50 entries
 * of the user-point ranking. Back on the main thread, the first three entries fill the podium
 * views and the rest go to a RecyclerView list. Each entry's userInfo string is split into a
 * UserInfo in both places, and a failure code shows the server message as a toast instead.
 */
package com.ralsalio.sprout.main.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.ralsalio.sprout.R
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.databinding.FragmentRankBinding
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.RANK_TYPE_USER_POINT
import com.ralsalio.sprout.network.dto.RankQueryReqDTO
import com.ralsalio.sprout.network.dto.RankQueryRespDTO
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.ToastUtil

class RankFragment : BaseFragment<FragmentRankBinding>() {
    /**
     * Assigned in onViewCreated before the request is launched, so the main-thread callback finds
     * it set.
     */
    lateinit var adapter: RankAdapter

    data class UserInfo(
        val userId: String,
        val name: String,
        val studentId: String,
        val img: String
    )

    /**
     * Lists the entries after the podium; the rank text comes from each DTO, not the position, so
     * row 0 shows the fourth entry's own rank.
     */
    class RankAdapter : RecyclerView.Adapter<RankAdapter.ViewHolder>() {
        /**
         * Swapped wholesale by setData and empty at first, so no rows appear until the request
         * finishes.
         */
        private var data: List<RankQueryRespDTO> = emptyList()

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivAvatar = itemView.findViewById<ImageView>(R.id.iv_avatar)
            val tvNick = itemView.findViewById<TextView>(R.id.tv_nick)
            val tvRank = itemView.findViewById<TextView>(R.id.tv_rank)
            val tvScore = itemView.findViewById<TextView>(R.id.tv_score)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_rank, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.tvRank.text = data[position].rank.toString()

            // userInfo is "userId:name:studentId:img"; the image URL may itself contain ':'
            val parts = data[position].userInfo.split(":", limit = 4)
            // With limit 4, "7:Ann:S1:a:b" splits into "7", "Ann", "S1" and "a:b", so only the
            // fourth part keeps extra colons.
            val userInfo = UserInfo(parts[0], parts[1], parts[2], parts[3])
            holder.ivAvatar.load(userInfo.img)
            holder.tvNick.text = userInfo.name
            holder.tvScore.text = data[position].score
        }

        override fun getItemCount(): Int {
            return data.size
        }

        fun setData(data: List<RankQueryRespDTO>) {
            // The whole list is replaced, so every row is redrawn.
            this.data = data
            notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recycler.let {
            adapter = RankAdapter()
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(requireContext())
        }

        // The network call runs off the main thread, and every view update waits for withMain.
        CoroutineUtil.launchIO {
            val response = Retrofit.rankService.getRankList(
                RankQueryReqDTO(RANK_TYPE_USER_POINT, 50)
            )
            CoroutineUtil.withMain {
                // Only the string "0" counts as success; any other code goes to the toast branch.
                if (response.code == "0") {
                    val top3 = mutableListOf<UserInfo>()

                    // Parses at most three entries; a missing entry or a userInfo with too few
                    // parts throws, and the loop stops with top3 shorter.
                    for (i in 0..2) {
                        try {
                            val parts = response.data[i].userInfo.split(":", limit = 4)
                            top3.add(UserInfo(parts[0], parts[1], parts[2], parts[3]))
                        } catch (e: IndexOutOfBoundsException) {
                            break
                        }
                    }
                    // The podium fills in order, and the first missing top3 index jumps to the
                    // catch, skipping setData too; with two entries, top1 and top2 are filled and
                    // the list stays empty.
                    try {
                        binding.top1.apply {
                            ivAvatar.load(top3[0].img)
                            tvNick.text = top3[0].name
                            tvScore.text = response.data[0].score
                        }
                        binding.top2.apply {
                            ivAvatar.load(top3[1].img)
                            tvNick.text = top3[1].name
                            tvScore.text = response.data[1].score
                        }
                        binding.top3.apply {
                            ivAvatar.load(top3[2].img)
                            tvNick.text = top3[2].name
                            tvScore.text = response.data[2].score
                        }
                        // drop(3) removes the podium entries, so 50 returned entries leave 47
                        // rows, and exactly three leave none.
                        adapter.setData(response.data.drop(3))
                    } catch (e: IndexOutOfBoundsException) {
                        // fewer than three ranked entries: stop filling the podium
                    }
                } else {
                    // Shows the server's message when the code is not "0".
                    ToastUtil.showToast(response.message)
                }
            }
        }
    }

}
