/*
 * Drives the forest screen for two seed users: user 1 has trees, and user 2 has an empty forest.
 * open signs in, opens the forest through its home tile, and waits until the 9-slot grid and the 7
 * counters are bound. offered lists the highlighted slots and asserts that each one's yes button
 * is visible exactly when it is highlighted. counts reads the counters in the order noted in the
 * first test.
 */
package com.ralsalio.sprout

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.ralsalio.sprout.base.ui.ToolBarActivity
import com.ralsalio.sprout.main.ui.fragment.ForestFragment
import com.ralsalio.sprout.start.Driver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config

@Config(qualifiers = "w400dp-h1200dp")
class ForestTest : AppTest() {
    private lateinit var forest: ForestFragment

    private fun open(user: Long) {
        signIn(user)
        forest = (openFromHome { binding.forest } as ToolBarActivity).supportFragmentManager.fragments.single() as ForestFragment
        // Both lists load asynchronously, so the wait covers all nine slots and all seven
        // counters.
        Driver.waitUntil { forest.binding.recycler.childCount == 9 && forest.binding.recyclerCnt.childCount == 7 }
    }

    private fun counts() = (0 until 7).map {
        (forest.binding.recyclerCnt.findViewHolderForAdapterPosition(it) as ForestFragment.CntAdapter.CntViewHolder).binding.cnt.text.toString().toInt()
    }

    /**
     * Slots are numbered 1 to 9, while adapter positions run from 0 to 8.
     */
    private fun slot(position: Int) =
        (forest.binding.recycler.findViewHolderForAdapterPosition(position - 1) as ForestFragment.ForestAdapter.ViewHolder).binding

    /** The slots (1..9) offering the action, by their yes button and highlight. */
    private fun offered() = (1..9).filter {
        val s = slot(it)
        // A slot counts as offered when its background is a GradientDrawable filled with the
        // highlight color.
        val marked = (s.background.background as? GradientDrawable)?.color?.defaultColor == 0x99FFFFFF.toInt()
        assertEquals(marked, s.yes.visibility == View.VISIBLE)
        marked
    }

    private fun progress() = (1..9).map { slot(it).progress.progress }

    @Test
    fun countsAndGridThenWaterStaysPlantAndHarvestReturn() {
        open(1)
        // water, spades, saplings, harvested, small, medium, large
        assertEquals(listOf(10, 1, 1, 0, 1, 1, 1), counts())
        // Only slots 1 and 4 show progress, and these are the slots offered for water.
        assertEquals(listOf(40, 0, 0, 20, 0, 0, 0, 0, 0), progress())
        forest.binding.water.tap()
        assertEquals(listOf(1, 4), offered())
        slot(4).yes.tap()
        Driver.waitUntil { counts()[0] == 9 }
        // Water mode stays on after a watering, until no is tapped.
        assertEquals(listOf(1, 4), offered())
        assertEquals(30, slot(4).progress.progress)
        slot(4).no.tap()
        assertEquals(emptyList<Int>(), offered())
        forest.binding.plant.tap()
        // The offered slots are the six free ones. Slots 1, 4 and 7 hold trees.
        assertEquals(listOf(2, 3, 5, 6, 8, 9), offered())
        slot(2).yes.tap()
        Driver.waitUntil { counts()[2] == 0 }
        assertEquals(emptyList<Int>(), offered())
        assertEquals(listOf(9, 1, 0, 0, 2, 1, 1), counts())
        forest.binding.harvest.tap()
        assertEquals(listOf(7), offered())
        slot(7).yes.tap()
        Driver.waitUntil { counts()[3] == 1 }
        assertEquals(listOf(9, 0, 0, 1, 2, 1, 0), counts())
        assertEquals(emptyList<Int>(), offered())
    }

    @Test
    fun smallTreeGrowsToMediumAtItsFifthWatering() {
        open(1)
        forest.binding.water.tap()
        repeat(3) { n ->
            slot(1).yes.tap()
            // n runs through 0, 1 and 2, so the drops read 9, 8 and then 7.
            Driver.waitUntil { counts()[0] == 9 - n }
        }
        // After three waterings of slot 1, the small-tree count falls to 0, the medium count rises
        // to 2, and the slot's bar reads 0.
        assertEquals(listOf(7, 1, 1, 0, 0, 2, 1), counts())
        assertEquals(0, slot(1).progress.progress)
    }

    @Test
    fun emptyForestShowsNineFreeSlotsAndRefusesWaterAndHarvest() {
        // User 2 starts with 3 drops, 1 sapling and no trees, so water and harvest are refused on
        // the client, while plant offers all nine slots.
        open(2)
        assertEquals(listOf(3, 0, 1, 0, 0, 0, 0), counts())
        forest.binding.water.tap()
        assertEquals("水滴不足或不需要浇水，快去做任务吧~", toast())
        forest.binding.harvest.tap()
        assertEquals("铲子不足或没有可收获的大树，快去做任务吧~", toast())
        assertEquals(emptyList<Int>(), offered())
        forest.binding.plant.tap()
        assertEquals((1..9).toList(), offered())
    }

    @Test
    fun noSaplingRefusesPlantAndServerRefusalToastsItsMessage() {
        open(1)
        // Drops are set to 0 on the server while the screen still shows 10, so the client lets the
        // watering through and the server's refusal message is toasted.
        server.forests[1L]!!.drops = 0
        forest.binding.water.tap()
        slot(1).yes.tap()
        waitForToast("水滴不足")
        server.forests[1L]!!.smallSapling = 1
        slot(1).no.tap()
        // No closes water mode. The pass lets pending work settle before the screen is reopened
        // with the server's changed values.
        Driver.pass(300)
        open(1)
        forest.binding.plant.tap()
        assertEquals("树苗不足或没有空位，快去做任务吧~", toast())
    }
}
