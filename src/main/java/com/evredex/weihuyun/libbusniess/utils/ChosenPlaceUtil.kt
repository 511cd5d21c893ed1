/*
 * Keeps one app-wide list of chosen MemberBarEntity.Data entries, and setList replaces its
 * contents in place.
 */
package com.evredex.weihuyun.libbusniess.utils

import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity

object ChosenPlaceUtil {
    val chosenPlaceData = mutableListOf<MemberBarEntity.Data>()

    fun setList(list: List<MemberBarEntity.Data>) {
        chosenPlaceData.clear()
        chosenPlaceData.addAll(list)
    }

}
