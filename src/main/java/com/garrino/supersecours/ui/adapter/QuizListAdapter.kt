/*
 * Binds quiz rows in a RecyclerView. Each row combines state read from the model (premium badge,
 * progress icon) with download state that arrives later, either from the GetDownloadInfo use case
 * or from live AssetManager callbacks. Two weak maps keyed by holder record which model's download
 * is bound to a holder and which request is still pending. A recycled holder therefore releases
 * the old binding and cancels the old request before it shows a new quiz. Rows appear only after
 * setDataList supplies the list and the user's premium flag. Clicks are forwarded only when a
 * listener has been set.
 */
package com.garrino.supersecours.ui.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garrino.asset.manager.AssetManager
import com.garrino.asset.manager.DownloadCallback
import com.garrino.supersecours.R
import com.garrino.supersecours.domain.quiz.Quiz
import com.garrino.supersecours.domain.quiz.QuizDownloadInfo
import com.garrino.supersecours.domain.quiz.interactor.GetDownloadInfo
import com.garrino.supersecours.model.QuizItemModel
import com.garrino.supersecours.ui.adapter.holder.QuizViewHolder
import com.garrino.supersecours.utils.log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.WeakHashMap

private const val TAG = "QuizListAdapter"

class QuizListAdapter(private val getDownloadInfo: GetDownloadInfo) : RecyclerView.Adapter<QuizViewHolder>() {

    private var dataList: List<QuizItemModel> = emptyList()
    private var onItemClickListener: OnItemClickListener? = null
    private var isUserPremium: Boolean = false

    /**
     * Holds the model whose download callbacks are bound to each holder. Weak keys let a holder
     * that RecyclerView discards be collected without explicit removal.
     */
    private val targetToBind = WeakHashMap<QuizViewHolder, QuizItemModel>()
    /**
     * Holds the download-info request still pending for each holder. The entry is removed on
     * success or error, and disposed when the holder is rebound.
     */
    private val targetToDisposable = WeakHashMap<QuizViewHolder, Disposable>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuizViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_quiz, parent, false)
        return QuizViewHolder(view)
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: QuizViewHolder, position: Int) {

        val quizItemModel = dataList[position]

        // Release the download binding and pending request of the recycled holder
        targetToBind[holder]?.let {
            AssetManager.unbindDownload(it.id)
        }
        // The new model is recorded first so that the next bind of this holder can unbind this
        // quiz's download.
        targetToBind[holder] = quizItemModel
        // Disposing the earlier request keeps its callbacks from painting another quiz's status
        // onto this reused holder.
        targetToDisposable[holder]?.dispose()

        val context = holder.itemView.context
        holder.quizTitle.setText(quizItemModel.name)
        // The listener is read at click time. Without a listener the tap does nothing at all, and
        // no download binding is made either.
        holder.quizDownload.setOnClickListener {

            this.onItemClickListener?.let {

                // A quiz is accessible when it is free, or when it is premium and the user is
                // premium. Disabling the icon blocks repeat taps until a stop callback enables it
                // again.
                if ((this.isUserPremium && quizItemModel.isPremium) || !quizItemModel.isPremium) {
                    holder.quizDownload.isEnabled = false
                    bindDownload(quizItemModel, holder)
                }
                it.onDownloadItemClicked(quizItemModel)
            }
        }

        // The premium badge and progress icon depend only on the model, so they are set at once,
        // before any asynchronous status arrives.
        updateStatusQuiz(holder, quizItemModel)

        // Only accessible quizzes look up their download state. The lookup runs on the io
        // scheduler and its results are delivered on the main thread, where views can be touched.
        if ((this.isUserPremium && quizItemModel.isPremium) || !quizItemModel.isPremium) {
            getDownloadInfo.buildUseCaseSingle(quizItemModel.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object: SingleObserver<QuizDownloadInfo> {
                        override fun onSubscribe(d: Disposable) {
                            // The disposable is stored so that a later rebind of this holder can
                            // cancel the request.
                            targetToDisposable[holder] = d
                        }

                        override fun onSuccess(downloadInfo: QuizDownloadInfo) {
                            targetToDisposable.remove(holder)
                            // SUCCESS shows a disabled icon tinted download_success. RUNNING hides
                            // the icon and attaches to live progress. FAILED and START show an
                            // enabled icon tinted download_start, so the download can be started
                            // again.
                            when(downloadInfo.status) {

                                QuizDownloadInfo.Status.SUCCESS -> {
                                    holder.quizDownload.isEnabled = false
                                    holder.quizDownload.visibility = View.VISIBLE
                                    holder.quizDownload.setColorFilter(ContextCompat.getColor(context, R.color.download_success), PorterDuff.Mode.SRC_IN)
                                }
                                QuizDownloadInfo.Status.RUNNING -> {
                                    bindDownload(quizItemModel, holder)
                                    holder.quizDownload.visibility = View.GONE
                                }
                                QuizDownloadInfo.Status.FAILED,
                                QuizDownloadInfo.Status.START -> {

                                    holder.quizDownload.isEnabled = true
                                    holder.quizDownload.setColorFilter(ContextCompat.getColor(context, R.color.download_start), PorterDuff.Mode.SRC_IN)
                                    holder.quizDownload.visibility = View.VISIBLE
                                }
                                else -> {
                                    // Any other status is only logged, and the icon stays as it
                                    // was.
                                    log(TAG, IllegalArgumentException("Status don't know"))
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            targetToDisposable.remove(holder)
                            log(TAG, e)
                        }
                    })
        }

        // getQuantityString uses nbQuestions twice: once to choose the plural form and once as the
        // number formatted into the text.
        holder.quizDescription.setText(
                context.resources.getQuantityString(R.plurals.nb_questions, quizItemModel.nbQuestions, quizItemModel.nbQuestions)
        )

        // Tapping the whole row opens the quiz. Unlike the download icon, this path makes no
        // access check.
        holder.itemView.setOnClickListener {
            this.onItemClickListener?.onQuizItemClicked(quizItemModel)
        }
    }

    private fun updateStatusQuiz(holder: QuizViewHolder, quizItemModel: QuizItemModel) {

        val status = quizItemModel.status

        // The badge shows only on a premium quiz for a user who is not premium. A free quiz always
        // hides it.
        if (quizItemModel.isPremium) {
            managePremium(holder, this.isUserPremium)
        } else {
            manageFree(holder)
        }

        when(status) {

            Quiz.Status.PROGRESS -> {
                manageProgress(holder)
            }

            Quiz.Status.END -> {
                manageEnd(holder, quizItemModel)
            }

            Quiz.Status.NOT_DEFINED,
            Quiz.Status.READY -> {
                manageDefault(holder)
            }
        }
    }

    private fun managePremium(holder: QuizViewHolder, isUserPremium: Boolean) {
        if (isUserPremium) {
            holder.quizPremium.visibility = View.GONE
        } else {
            holder.quizPremium.visibility = View.VISIBLE
        }
    }

    private fun manageFree(holder: QuizViewHolder) {
        holder.quizPremium.visibility = View.GONE
    }

    private fun manageDefault(holder: QuizViewHolder) {
        holder.quizProgress.setImageResource(R.drawable.ic_quiz)
    }

    private fun manageProgress(holder: QuizViewHolder) {
        holder.quizProgress.setImageResource(R.drawable.ic_quiz_in_progress)
    }

    private fun manageEnd(holder: QuizViewHolder, quizItemModel: QuizItemModel) {

        // The quotient of the two scores is compared with 0.80: at or above it shows the ok icon,
        // below it the ko icon. With floating-point scores, 8 of 10 gives 0.8 (ok) and 7 of 10
        // gives 0.7 (ko).
        val successRate = quizItemModel.currentScore / quizItemModel.totalScore

        if (successRate >= 0.80) {
            holder.quizProgress.setImageResource(R.drawable.ic_quiz_ok)
        } else {
            holder.quizProgress.setImageResource(R.drawable.ic_quiz_ko)
        }
    }

    /**
     * Registers callbacks with AssetManager for this quiz's id. The callbacks capture the holder,
     * which is why onBindViewHolder unbinds them when the holder moves to another model. Start and
     * progress hide the icon. Stop restores an enabled icon tinted download_start. Success shows a
     * disabled icon tinted download_success.
     */
    private fun bindDownload(quizItemModel: QuizItemModel, holder: QuizViewHolder) {

        val context = holder.itemView.context

        AssetManager.bindDownload(quizItemModel.id, object : DownloadCallback {

            override fun onStart() {
                holder.quizDownload.visibility = View.GONE
            }

            override fun onStop() {
                holder.quizDownload.isEnabled = true
                holder.quizDownload.setColorFilter(ContextCompat.getColor(context, R.color.download_start), PorterDuff.Mode.SRC_IN)
                holder.quizDownload.visibility = View.VISIBLE
            }

            override fun onSuccess() {
                holder.quizDownload.isEnabled = false
                holder.quizDownload.setColorFilter(ContextCompat.getColor(context, R.color.download_success), PorterDuff.Mode.SRC_IN)
                holder.quizDownload.visibility = View.VISIBLE
            }

            override fun onProgress(progress: Int) {
                holder.quizDownload.visibility = View.GONE
            }
        })
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * The premium flag and the list are replaced together and every row is redrawn, because both
     * badges and access depend on the flag.
     */
    fun setDataList(isUserPremium: Boolean, list: List<QuizItemModel>) {
        this.isUserPremium = isUserPremium
        this.dataList = list
        this.notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onQuizItemClicked(quizItemModel: QuizItemModel)
        fun onDownloadItemClicked(quizItemModel: QuizItemModel)
    }
}
