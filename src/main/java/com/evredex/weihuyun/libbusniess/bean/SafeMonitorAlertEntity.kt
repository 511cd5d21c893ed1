/*
 * Wraps a list of SafeMonitorAlert records as its data field.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.gartedor.libcommon.model.BaseModel

data class SafeMonitorAlertEntity(val data: List<SafeMonitorAlert>) : BaseModel()
