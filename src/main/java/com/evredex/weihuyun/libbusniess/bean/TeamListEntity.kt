/*
 * Holds the team members under data. Each member's name, remark and personNum can change.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.gartedor.libcommon.model.BaseModel

data class TeamListEntity(
	val data: List<Member>
) : BaseModel() {
	data class Member(
		val permissionRoleId: Int,
		var name: String,
		var remark: String,
		val type: Int,
		var personNum: Int
	)
}
