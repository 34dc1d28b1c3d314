/*
 * Builds the home screen: a banner carousel of ads, plus buttons that open in-app pages or web
 * pages. onViewCreated connects the banner to BannerAdapter and a click handler, then calls
 * getBannerAds. getBannerAds fetches ads on the IO dispatcher and passes them back to the banner
 * on the main thread. BannerAdapter only draws each banner's image, while the click handler reads
 * the url and ad id from the same BannerBean list the banner holds. Each remaining listener starts
 * either BrowserActivity with a fixed address or ToolBarActivity with a fragment class.
 */
package com.ralsalio.sprout.main.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.ralsalio.sprout.R
import com.ralsalio.sprout.base.ui.BaseFragment
import com.ralsalio.sprout.base.ui.ToolBarActivity
import com.ralsalio.sprout.common.activity.BrowserActivity
import com.ralsalio.sprout.databinding.FragmentHomeBinding
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.util.CoroutineUtil
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    private lateinit var bannerAdapter: BannerAdapter

    /**
     * Holds the image address, optional link and optional ad id for one banner page. img is
     * required, while a null url or adId turns off the link or the click report.
     */
    data class BannerBean(val img: String, val url: String?, val adId: Long?)
    class BannerAdapter : BaseBannerAdapter<BannerBean>() {
        override fun bindData(
            holder: BaseViewHolder<BannerBean>,
            data: BannerBean,
            position: Int,
            pageSize: Int
        ) {
            val image = holder.findViewById<ImageView>(R.id.image)
            val imageLoader = Coil.imageLoader(image.context)
            val request = ImageRequest.Builder(image.context)
                .data(data.img)
                .target(image)
                .build()
            // The request is queued on the shared Coil loader and bound to this view, so bindData
            // returns before the image arrives.
            imageLoader.enqueue(request)
        }

        override fun getLayoutId(viewType: Int): Int = R.layout.item_home_banner
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bannerAdapter = BannerAdapter()
        // Registering the view's lifecycle lets the banner follow it, and drops the banner with
        // the view.
        binding.banner.setAdapter(bannerAdapter).registerLifecycleObserver(viewLifecycleOwner.lifecycle)
            .setOnPageClickListener { _, position ->
                val banner = binding.banner.data[position] as BannerBean
                val url = banner.url
                // "-1" marks a banner without a link
                if (!url.isNullOrEmpty() && url != "-1") {
                    // The click report is launched on the IO dispatcher and is not awaited, so the
                    // browser opens without waiting for it. A banner without an ad id reports none.
                    banner.adId?.let { adId -> CoroutineUtil.launchIO { Retrofit.adService.reportAdClick(adId) } }
                    BrowserActivity.start(requireContext(), url)
                }
            }
            .create()
        getBannerAds()

        binding.ibHall.setOnClickListener {
            ToolBarActivity.start(requireContext(), TaskCenterFragment::class.java, "活动任务大厅")
        }
        binding.ibNoti.setOnClickListener {
            BrowserActivity.start(requireContext(), "https://jwch.fzu.edu.cn/jxtz.htm")
        }
        binding.ibSchoolCalendar.setOnClickListener {
            BrowserActivity.start(requireContext(), "https://jwcjwxt2.fzu.edu.cn:82/xl.asp")
        }
        binding.ibReportfix.setOnClickListener {
            BrowserActivity.start(requireContext(), "http://ehall.fzu.edu.cn/ssfw/sys/swmssbxapp/*default/index.do")
        }
        binding.ibMap.setOnClickListener {
            BrowserActivity.start(requireContext(), "https://map.fzu.edu.cn/")
        }
        binding.ibRank.setOnClickListener {
            ToolBarActivity.start(requireContext(), RankFragment::class.java, "排行榜")
        }
        binding.ibService.setOnClickListener {
            ToolBarActivity.start(requireContext(), AdvertiseFragment::class.java, "投放")
        }
        binding.forest.setOnClickListener {
            ToolBarActivity.start(requireContext(), ForestFragment::class.java, null, null, R.drawable.background_forest)
        }
    }

    private fun getBannerAds() {
        CoroutineUtil.launchIO {
            // Requests the ad list with argument 3. On an empty result the coroutine ends and the
            // banner keeps whatever data it already had.
            val response = Retrofit.adService.getAdList(3)
            val banners = response.data
            if (banners.isEmpty()) return@launchIO

            val bannerBeans = banners.map {
                // imgContent is forced non-null, so an ad without image content throws here,
                // before refreshData is reached.
                BannerBean(
                    it.imgContent!!, it.linkUrl,
                    adId = it.id,
                )
            }
            // Switches to the main thread because the banner view may only be updated there.
            CoroutineUtil.withMain { binding.banner.refreshData(bannerBeans) }
        }
    }

}
