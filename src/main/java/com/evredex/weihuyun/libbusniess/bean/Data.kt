/*
 * Holds a list of Result values under the field result.
 */
package com.evredex.weihuyun.libbusniess.bean

data class Data(
    val result: List<Result>
)
