/*
 * Copies an asset-manager download record into the quiz layer's QuizDownloadInfo. Each download
 * state is translated to the quiz status of the same name, and the id and progress pass through
 * unchanged.
 */
package com.garrino.supersecours.data.mapper

import com.garrino.asset.manager.internal.model.DownloadInfo
import com.garrino.asset.manager.internal.model.DownloadStatus
import com.garrino.supersecours.domain.quiz.QuizDownloadInfo

fun quizDownloadInfoMapper(downloadInfo: DownloadInfo) : QuizDownloadInfo {
    val status = when(downloadInfo.status) {
        DownloadStatus.FAILED -> QuizDownloadInfo.Status.FAILED
        DownloadStatus.START -> QuizDownloadInfo.Status.START
        DownloadStatus.RUNNING -> QuizDownloadInfo.Status.RUNNING
        DownloadStatus.SUCCESS -> QuizDownloadInfo.Status.SUCCESS
    }

    return QuizDownloadInfo(
        downloadInfo.id,
        status,
        downloadInfo.progress
    )
}
