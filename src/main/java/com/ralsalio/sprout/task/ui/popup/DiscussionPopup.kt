/*
 * Shows a task's discussion comments in a popup that slides up from the bottom, and lets the user
 * post a new comment. On creation it inflates its layout, connects the list to an adapter and
 * starts loading comments for the given task id. Posting sends a request and, on success, reloads
 * the whole list, clears the input and hides the keyboard. Network calls run in an IO coroutine,
 * and view updates switch back to the main thread through CoroutineUtil.withMain. The nested
 * adapter owns the rows and, after a like tap, replaces only that row with the server's fresh
 * copy.
 */
package com.ralsalio.sprout.task.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.ralsalio.sprout.R
import com.ralsalio.sprout.databinding.ItemDiscussionBinding
import com.ralsalio.sprout.network.Retrofit
import com.ralsalio.sprout.network.dto.DiscussionCreateReqDTO
import com.ralsalio.sprout.network.dto.DiscussionQueryRespDTO
import com.ralsalio.sprout.util.CoroutineUtil
import com.ralsalio.sprout.util.TimeUtil
import com.ralsalio.sprout.util.ToastUtil

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class DiscussionPopup(context: Context, taskId: Long) :
    BasePopupWindow(context) {

    lateinit var discussionAdapter: DiscussionAdapter
    private lateinit var recyclerView: RecyclerView
    lateinit var etComment: EditText
    lateinit var tvTitle: TextView


    init {
        setContentView(R.layout.popup_discussion)
        setKeyboardAdaptive(true)

        // A tap on the parent container that no child view handles closes the popup.
        findViewById<ConstraintLayout>(R.id.parent).setOnClickListener { dismiss() }

        tvTitle = findViewById(R.id.title)
        recyclerView = findViewById(R.id.recycler)
        etComment = findViewById(R.id.et_comment)

        discussionAdapter = DiscussionAdapter()
        recyclerView.adapter = discussionAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        // Loading starts during construction, so the lateinit views and the adapter must already
        // be assigned above, because the callback writes to both.
        getComments(taskId)

        findViewById<ImageView>(R.id.send).setOnClickListener {
            val content = etComment.text.toString()
            // Input made only of whitespace is rejected with a toast. Otherwise the untrimmed text
            // is sent, so "  hi " is posted with its spaces.
            if (content.trim().isEmpty()) {
                ToastUtil.showToast("请输入回复内容")
                return@setOnClickListener
            }

            // Only taskId and content vary per request; every other constructor argument is a
            // fixed literal.
            CoroutineUtil.launchIO {
                val resp = Retrofit.discussionService.createDiscussion(
                    DiscussionCreateReqDTO(
                        1L,
                        null,
                        -1L,
                        taskId,
                        1,
                        content
                    )
                )
                // Success means a code of exactly "0". Any other code shows the server's message
                // and leaves the typed text in place.
                if (resp.code == "0") {
                    // reload comments
                    getComments(taskId)
                    CoroutineUtil.withMain {
                        //clear input
                        etComment.setText("")
                        // Hiding goes through the comment field's window token, so it targets the
                        // popup's own window.
                        val imm =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(etComment.windowToken, 0)
                    }
                } else {
                    ToastUtil.showToast(resp.message)
                }
            }
        }
    }

    /**
     * On success this replaces the adapter's rows wholesale and sets the title from the row count,
     * so three comments read "3 评论". It also runs after each successful post, so new comments
     * appear only as the server returns them and are never appended locally.
     */
    fun getComments(taskId: Long) {
        CoroutineUtil.launchIO {
            val resp = Retrofit.discussionService.getTaskComments(taskId)
            if (resp.code == "0") {
                CoroutineUtil.withMain {
                    tvTitle.text = "${resp.data.size} 评论"
                    discussionAdapter.setData(resp.data)
                }
            } else {
                ToastUtil.showToast(resp.message)
            }
        }
    }

    /**
     * The popup slides in from the bottom edge.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    /**
     * The popup slides back out to the bottom edge, mirroring the show animation.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }

    /**
     * The setter on data is private, so only setData swaps the whole list and the like handler
     * only patches single elements of it.
     */
    class DiscussionAdapter :
        RecyclerView.Adapter<DiscussionAdapter.FirstLevelViewHolder>() {

        var data: MutableList<DiscussionQueryRespDTO> = mutableListOf()
            private set

        fun setData(data: List<DiscussionQueryRespDTO>) {
            // The rows are copied into a fresh mutable list, so replacing a row later never
            // touches the caller's list. notifyDataSetChanged rebinds every row because no diff is
            // computed.
            this.data = data.toMutableList()
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): FirstLevelViewHolder {
            val binding =
                ItemDiscussionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            val holder = FirstLevelViewHolder(binding)
            holder.binding.layoutLike.setOnClickListener {
                // The listener is attached once per holder, so the row is looked up by
                // adapterPosition at click time rather than by a bound position. It is captured
                // here, before the background work starts; none is known while a refresh waits
                // for layout.
                val oldData = data.getOrNull(holder.adapterPosition) ?: return@setOnClickListener
                CoroutineUtil.launchIO {
                    // A value of 1 means the user already likes the row, so the tap unlikes it;
                    // any other value sends a like.
                    if (oldData.isLike == 1) {
                        Retrofit.discussionService.unlikeDiscussion(oldData.id!!)
                    } else {
                        Retrofit.discussionService.likeDiscussion(oldData.id!!)
                    }
                    // Replaces the row with the server's copy, so the like state and count shown
                    // always come from the server rather than a local toggle. The list may have
                    // been refreshed meanwhile, so the row is found again by its id.
                    val newData = Retrofit.discussionService.queryDiscussion(oldData.id!!)
                        .data
                    CoroutineUtil.withMain {
                        val position = data.indexOfFirst { it.id == oldData.id }
                        // A negative index means a refresh removed the row, so the fetched copy is
                        // discarded.
                        if (position >= 0) {
                            data[position] = newData
                            notifyItemChanged(position)
                        }
                    }
                }
            }
            return holder
        }

        override fun onBindViewHolder(holder: FirstLevelViewHolder, position: Int) {
            // This local data shadows the adapter's field for the rest of the method.
            val data = this.data[position]
            holder.binding.apply {
                ivAvatar.load(data.avatar)
                tvNick.text = data.username
                tvContent.text = data.textContent
                tvTime.text =
                    TimeUtil.getDescriptionTimeFromDateString(data.createTime!!)
                tvLikeCnt.text = data.likesCount.toString()
                // The icon follows the same rule as the click handler: 1 shows the full heart and
                // any other value shows the empty one.
                ivLike.setImageResource(
                    if (data.isLike == 1) R.drawable.ic_like_full
                    else R.drawable.ic_like_empty
                )
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * The holder only keeps the binding, so onCreateViewHolder and onBindViewHolder can reach
         * the row's views.
         */
        class FirstLevelViewHolder(val binding: ItemDiscussionBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
