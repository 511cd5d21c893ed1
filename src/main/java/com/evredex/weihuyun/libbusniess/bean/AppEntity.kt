/*
 * A BaseModel response carrying a list of apps, each with an id, name and icon address.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.gartedor.libcommon.model.BaseModel

data class AppEntity(val data: List<App>) : BaseModel() {
    data class App(val appId: Int, val appName: String, val iconAddress: String)
}
