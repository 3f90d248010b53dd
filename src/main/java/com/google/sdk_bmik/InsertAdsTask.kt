package com.google.sdk_bmik

/**
 * Task to perform database updates.
 */
suspend fun AdsRepository.insertAdsTask(commonFiles: List<CommonFile>) {
    // fetchAdsTask finishes before the common files are inserted.
    fetchAdsTask()
    commonFileDao.insertAll(commonFiles)
}
