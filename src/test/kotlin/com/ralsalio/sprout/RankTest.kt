/*
 * Opens the ranking page from Home and reads RankFragment's podium of three fixed slots and the
 * list below it. podium pairs each slot's nick and score text; rows reads rank, nick and score
 * from each bound view holder, so the rows must be laid out before it is called.
 */
package com.ralsalio.sprout

import android.widget.TextView
import com.ralsalio.sprout.base.ui.ToolBarActivity
import com.ralsalio.sprout.main.ui.fragment.RankFragment
import com.ralsalio.sprout.start.Driver
import org.junit.Assert.assertEquals
import org.junit.Test

class RankTest : AppTest() {
    private fun rank(): RankFragment {
        val page = openFromHome { binding.ibRank } as ToolBarActivity
        return page.supportFragmentManager.fragments.single() as RankFragment
    }

    private fun RankFragment.podium() = binding.run {
        listOf(top1.tvNick to top1.tvScore, top2.tvNick to top2.tvScore, top3.tvNick to top3.tvScore)
    }.map { (nick, score) -> nick.text.toString() to score.text.toString() }

    private fun RankFragment.rows(): List<List<String>> = (0 until adapter.itemCount).map { i ->
        val row = binding.recycler.findViewHolderForAdapterPosition(i)!!.itemView
        listOf(R.id.tv_rank, R.id.tv_nick, R.id.tv_score).map { row.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun podiumShowsFirstThreeAndListTheRestWithRanks() {
        signIn()
        val rank = rank()
        // Waits on the third slot and exactly one list row: the fourth-ranked user goes to the
        // list, shown with rank 4.
        Driver.waitUntil { rank.binding.top3.tvNick.text.isNotEmpty() && rank.adapter.itemCount == 1 }
        assertEquals(listOf("赵敏" to "200", "林晓" to "120", "陈航" to "80"), rank.podium())
        assertEquals(listOf(listOf("4", "孙磊", "60")), rank.rows())
    }

    @Test
    fun fewerThanThreeFillWhatTheyCan() {
        signIn()
        // Only users 1 and 4 stay registered, so two users rank: the third slot stays blank and
        // the list is empty.
        server.users.values.filter { it.id != 1L && it.id != 4L }.forEach { it.registered = false }
        val rank = rank()
        Driver.waitUntil { rank.binding.top2.tvNick.text.isNotEmpty() }
        Driver.pass(200)
        assertEquals(listOf("赵敏" to "200", "林晓" to "120", "" to ""), rank.podium())
        assertEquals(0, rank.adapter.itemCount)
    }

    @Test
    fun errorCodeToastsItsMessage() {
        // No signIn here, so the server answers with an error code and its message is the toast.
        rank()
        waitForToast("未登录或登录已过期")
    }
}
