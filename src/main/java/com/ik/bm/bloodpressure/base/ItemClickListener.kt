package com.ik.bm.bloodpressure.base

/**
 * Row callbacks of the history lists: onClick opens the row's item, onClickDelete removes it.
 * position is the row's adapter position.
 */
interface ItemClickListener {
    fun onClick(item: Any?, position: Int)

    fun onClickDelete(item: Any?, position: Int)
}
