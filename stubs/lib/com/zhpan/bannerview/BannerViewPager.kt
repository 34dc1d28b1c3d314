// Stand-in for the banner pager (com.zhpan.bannerview), which no registry serves: it shows its
// adapter's pages for its data on the served ViewPager2 and reports page clicks.
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun interface OnPageClickListener {
        fun onPageClick(clickedView: View, position: Int)
    }

    private val viewPager = ViewPager2(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    private var bannerAdapter: BaseBannerAdapter<T>? = null

    val data: List<T>
        get() = bannerAdapter?.data ?: emptyList()

    fun setAdapter(adapter: BaseBannerAdapter<T>): BannerViewPager<T> {
        bannerAdapter = adapter
        return this
    }

    /**
     * Ignores the lifecycle and only returns this pager, whereas the library registers an observer
     * that stops and restarts its auto-play; this stub neither loops nor auto-plays, showing each
     * item of its data once.
     */
    fun registerLifecycleObserver(lifecycle: Lifecycle): BannerViewPager<T> = this

    fun setOnPageClickListener(listener: OnPageClickListener): BannerViewPager<T> {
        // Throws unless setAdapter came first, whereas the library keeps the listener on the pager
        // itself, so there the two calls may come in either order.
        checkNotNull(bannerAdapter) { "setAdapter comes first" }.clickListener = listener
        return this
    }

    fun create(): BannerViewPager<T> {
        viewPager.adapter = checkNotNull(bannerAdapter) { "setAdapter comes first" }
        return this
    }

    fun refreshData(list: List<T>) {
        checkNotNull(bannerAdapter) { "setAdapter comes first" }.replaceData(list)
    }
}

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {
    internal var data: List<T> = emptyList()
        private set
    internal var clickListener: BannerViewPager.OnPageClickListener? = null

    abstract fun bindData(holder: BaseViewHolder<T>, data: T, position: Int, pageSize: Int)

    abstract fun getLayoutId(viewType: Int): Int

    @Suppress("NotifyDataSetChanged")
    internal fun replaceData(list: List<T>) {
        data = list.toList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
        // ViewPager2 requires its pages to fill it.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val holder = BaseViewHolder<T>(view)
        view.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) clickListener?.onPageClick(view, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        bindData(holder, data[position], position, data.size)
    }

    override fun getItemCount() = data.size
}

class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <V : View> findViewById(id: Int): V =
        (views[id] ?: itemView.findViewById<View>(id).also { views.put(id, it) }) as V
}
