/*
 * Turns a flat ChapterCategory collection into chapter models that hold their parts, and renders
 * them in a ChapterWithPartListView. initialize binds the view, shows loading and starts the
 * fetch, with results delivered on the main thread; onPartClicked forwards a tapped part to the
 * view.
 */
package com.garrino.supersecours.presenter

import com.garrino.supersecours.domain.category.ChapterCategory
import com.garrino.supersecours.domain.category.interactor.GetChapterWithPartList
import com.garrino.supersecours.model.ChapterItemModel
import com.garrino.supersecours.model.ParentCategoryItemModel
import com.garrino.supersecours.view.ChapterWithPartListView
import com.garrino.supersecours.view.LoadDataView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ChapterWithPartListPresenter(private val getPartWithChapterList: GetChapterWithPartList) : BasePresenter<Collection<ChapterCategory>>() {

    fun initialize(view: ChapterWithPartListView, userId: Int, id: Int) {
        super.setView(view as LoadDataView)
        showViewLoading()
        getPartWithChapterList(userId, id)
    }

    /**
     * With no bound view the click is ignored; otherwise the hard cast needs a
     * ChapterWithPartListView.
     */
    fun onPartClicked(partItemModel: ParentCategoryItemModel) {
        if (view != null) {
            (view as ChapterWithPartListView).renderPart(partItemModel)
        }
    }

    private fun getPartWithChapterList(userId: Int, id: Int) {
        getPartWithChapterList.buildUseCaseSingle(userId, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(defaultEntityObserver())
    }

    /**
     * Output chapters are sorted by id; an empty collection renders an empty list.
     */
    override fun showInView(content: Collection<ChapterCategory>) {
        val chapterItemModelMap = hashMapOf<Int, ChapterItemModel>()
        // Grouping needs items that share a parentId to be adjacent: parentIds 3,3,5 give chapter
        // 3 with two parts and chapter 5 with one, but a parentId that recurs after a different
        // one gets a fresh entry that replaces the first.
        var currentChapterId = -1
        content.forEach {
            /* ChapterItemModel */
            if (it.parentId != currentChapterId) {
                chapterItemModelMap[it.parentId] = ChapterItemModel(
                        it.parentId,
                        it.parentName,
                        false,
                        0
                )
                currentChapterId = it.parentId
            }

            /* PartItemModel */
            val partItemModel = ParentCategoryItemModel(
                    id = it.id,
                    name = it.name,
                    subCategoriesCount = it.subCategoriesCount,
                    progressVal = it.progress,
                    imageId = it.image
            )

            // A first item with parentId -1 opens no chapter, so this safe call drops its part.
            chapterItemModelMap[currentChapterId]?.addPartItemToChapter(partItemModel)
        }
        (view as ChapterWithPartListView).renderChapterWithPartList(chapterItemModelMap.values.toList().sortedBy { it.id })
    }

}
