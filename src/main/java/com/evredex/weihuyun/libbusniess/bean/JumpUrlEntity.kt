/*
 * A BaseModel response whose nullable, mutable data holds a single string.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.gartedor.libcommon.model.BaseModel

data class JumpUrlEntity(
    var data: String?
) : BaseModel()
