package com.evredex.weihuyun.libbusniess.net

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

/**
 * Every call the app makes to the maintenance service. RtClient sets the base URL and parses
 * nothing: each method returns the raw JSON body, which Api.getData turns into a BaseModel bean.
 *
 * One rule for every method: `@FormUrlEncoded @POST("<methodName>")`, relative to the base URL,
 * and each parameter is sent as `@Field("<parameterName>")` under its own name. The map-based
 * methods (getLockList, getTaskList, getTaskListByPlaceId) send their map as `@FieldMap`; a List
 * parameter is sent as the same field repeated once per element; a null value is left out.
 * The one exception is getFlash, which has no parameter: Retrofit refuses a form with no field,
 * so it is a plain `@POST("getFlash")` with an empty body.
 * The overloads (addGameLog, checkMyPhone, sendEmailCode, sendPhoneCode) share their path and
 * differ in the fields they send.
 *
 * Most methods open with the session (userId, token, platform = "app"); the role and permission
 * methods put it last, and the login, code and log methods go without it or with part of it.
 */
interface ApiServices {

    @FormUrlEncoded
    @POST("addGameLog")
    fun addGameLog(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("result") result: String,
        @Field("gameName") gameName: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("addGameLog")
    fun addGameLog(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("result") result: String,
        @Field("guid") guid: String,
        @Field("gameName") gameName: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("addInsideBars")
    fun addInsideBars(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("memberUserId") memberUserId: String,
        @Field("placeIds") placeIds: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("addLoginLog")
    fun addLoginLog(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("addOuterBars")
    fun addOuterBars(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("memberUserId") memberUserId: String,
        @Field("placeIds") placeIds: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("addOuterTeam")
    fun addOuterTeam(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("phone") phone: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("addPlaceBook")
    fun addPlaceBook(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeId") placeId: String,
        @Field("title") title: String,
        @Field("content") content: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("addPlaceGroup")
    fun addPlaceGroup(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("groupName") groupName: String,
        @Field("placeIds") placeIds: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("addRemoteLog")
    fun addRemoteLog(
        @Field("userId") userId: String,
        @Field("platform") platform: String,
        @Field("sessionId") sessionId: String,
        @Field("content") content: String,
        @Field("placeId") placeId: String,
        @Field("hardwareId") hardwareId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("addRemoteLogByCode")
    fun addRemoteLogByCode(
        @Field("userId") userId: String,
        @Field("platform") platform: String,
        @Field("sessionId") sessionId: String,
        @Field("code") code: String,
        @Field("content") content: String,
        @Field("placeId") placeId: String,
        @Field("hardwareId") hardwareId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("addRolePermission")
    fun addRolePermission(
        @Field("roleName") roleName: String,
        @Field("remark") remark: String,
        @Field("permissionIds") permissionIds: String,
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("addRouter")
    fun addRouter(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeId") placeId: String,
        @Field("routerCompanyId") routerCompanyId: String,
        @Field("company") company: String,
        @Field("routerName") routerName: String,
        @Field("httpType") httpType: String,
        @Field("ip") ip: String,
        @Field("account") account: String,
        @Field("pwd") pwd: String,
        @Field("authKey") authKey: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("addTraceLog")
    fun addTraceLog(
        @Field("fromGuid") fromGuid: String,
        @Field("guid") guid: String,
        @Field("userId") userId: String,
        @Field("sessionId") sessionId: String,
        @Field("source") source: String,
        @Field("code") code: String,
        @Field("role") role: String,
        @Field("result") result: Int,
        @Field("content") content: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("allocUserRole")
    fun allocUserRole(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("memberUserId") memberUserId: Int,
        @Field("userType") userType: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("allowApply")
    fun allowApply(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("memberId") memberId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("changeCompanyName")
    fun changeCompanyName(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("teamName") teamName: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("changeEmail")
    fun changeEmail(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("email") email: String,
        @Field("code") code: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("changePhone")
    fun changePhone(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("changeUserName")
    fun changeUserName(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("userName") userName: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("checkEmail")
    fun checkEmail(
        @Field("email") email: String,
        @Field("code") code: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("checkLogoff")
    fun checkLogoff(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("checkMyEmail")
    fun checkMyEmail(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("code") code: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("checkMyPhone")
    fun checkMyPhone(
        @Field("phone") phone: String,
        @Field("smsCode") smsCode: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("checkMyPhone")
    fun checkMyPhone(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("smsCode") smsCode: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("checkPassword")
    fun checkPassword(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("passwordMd5") passwordMd5: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("checkQrCode")
    fun checkQrCode(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("qrCode") qrCode: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("delMember")
    fun delMember(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("memberId") memberId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("delPlaceGroup")
    fun delPlaceGroup(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeGroupId") placeGroupId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("delPlaceOutRelation")
    fun delPlaceOutRelation(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("outerUserId") outerUserId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("delRouter")
    fun delRouter(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeId") placeId: String,
        @Field("routerId") routerId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("deleteIndiseBars")
    fun deleteIndiseBars(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("memberUserId") memberUserId: String,
        @Field("placeId") placeId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("deleteMonitorObject")
    fun deleteMonitorObject(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("monitorPolicyId") monitorPolicyId: String,
        @Field("monitorPolicyObjectId") monitorPolicyObjectId: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("deleteMonitorPolicy")
    fun deleteMonitorPolicy(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("monitorPolicyId") monitorPolicyId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("deleteOuterBars")
    fun deleteOuterBars(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("memberUserId") memberUserId: String,
        @Field("placeId") placeId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("deletePlaceBook")
    fun deletePlaceBook(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeBookId") placeBookId: String?
    ): Observable<String>

    @FormUrlEncoded
    @POST("deleteRolePermission")
    fun deleteRolePermission(
        @Field("permissionRoleId") permissionRoleId: Int,
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("deleteTask")
    fun deleteTask(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("taskIds") taskIds: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("disableTask")
    fun disableTask(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("taskId") taskId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("dynamicSecurityValidate")
    fun dynamicSecurityValidate(
        @Field("phone") phone: String,
        @Field("ssoToken") ssoToken: String,
        @Field("smsCode") smsCode: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("editPlaceGroup")
    fun editPlaceGroup(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("groupName") groupName: String,
        @Field("placeIds") placeIds: String,
        @Field("placeGroupId") placeGroupId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("enableTask")
    fun enableTask(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("taskId") taskId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getAllPlace")
    fun getAllPlace(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("keyword") keyword: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getAllPlaceGroup")
    fun getAllPlaceGroup(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("groupName") groupName: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getAppStoreIconList")
    fun getAppStoreIconList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getClientMonitorObjects")
    fun getClientMonitorObjects(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("monitorPolicyId") monitorPolicyId: String,
        @Field("limit") limit: Int,
        @Field("page") page: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getEnableRouterCompanyList")
    fun getEnableRouterCompanyList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @POST("getFlash")
    fun getFlash(): Observable<String>

    @FormUrlEncoded
    @POST("getGameExistPlaces")
    fun getGameExistPlaces(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("packageId") packageId: String,
        @Field("type") type: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getHardwareByRemoteCode")
    fun getHardwareByRemoteCode(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("remoteCode") remoteCode: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getHardwareDetail")
    fun getHardwareDetail(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeId") placeId: String,
        @Field("hardwareId") hardwareId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getJumpUrl")
    fun getJumpUrl(
        @Field("userId") userId: String,
        @Field("platform") platform: String,
        @Field("url") url: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getLockList")
    fun getLockList(@FieldMap params: HashMap<String, Any>): Observable<String>

    @FormUrlEncoded
    @POST("getMessages")
    fun getMessages(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("page") page: Int,
        @Field("pageSize") pageSize: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getMonitorDetail")
    fun getMonitorDetail(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("monitorPolicyId") monitorPolicyId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getMonitorPolicyPageList")
    fun getMonitorPolicyPageList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("typeList") typeList: List<Int>,
        @Field("limit") limit: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getMonitorWarnList")
    fun getMonitorWarnList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("areaId") areaId: String,
        @Field("hardwareType") hardwareType: List<Int>?,
        @Field("equNames") equNames: List<String>?,
        @Field("processState") processState: Int,
        @Field("limit") limit: Int,
        @Field("page") page: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getNewPwd")
    fun getNewPwd(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("hardwareId") hardwareId: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getNewVersionName")
    fun getNewVersionName(
        @Field("type") type: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getPermissionList")
    fun getPermissionList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getPlaceClients")
    fun getPlaceClients(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeId") placeId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getPlaceDetail")
    fun getPlaceDetail(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeId") placeId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getPlaceGamesV2")
    fun getPlaceGamesV2(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("searchKey") searchKey: String,
        @Field("placeId") placeId: String?,
        @Field("sourceType") sourceType: Int,
        @Field("page") page: Int,
        @Field("limit") limit: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getPlaceRouters")
    fun getPlaceRouters(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeId") placeId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getPlaceSummaryWithMonitorObject")
    fun getPlaceSummaryWithMonitorObject(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getPlaceWithClientMonitorList")
    fun getPlaceWithClientMonitorList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("keyword") keyword: String,
        @Field("limit") limit: Int,
        @Field("page") page: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getPlaceWithServerList")
    fun getPlaceWithServerList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("keyword") keyword: String,
        @Field("areaId") areaId: String,
        @Field("serverTypeIds") serverTypeIds: List<Int>,
        @Field("limit") limit: Int,
        @Field("page") page: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getPlaceWithoutGamesV2")
    fun getPlaceWithoutGamesV2(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("searchKey") searchKey: String,
        @Field("placeId") placeId: String,
        @Field("sourceType") sourceType: Int,
        @Field("page") page: Int,
        @Field("limit") limit: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getRecentRemotePlaces")
    fun getRecentRemotePlaces(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getRemoteAssistantCodeDirect")
    fun getRemoteAssistantCodeDirect(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeId") placeId: String,
        @Field("hardwareId") hardwareId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getRoleList")
    fun getRoleList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getRolePermission")
    fun getRolePermission(
        @Field("permissionRoleId") permissionRoleId: Int,
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getRolePermissionList")
    fun getRolePermissionList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getRoleUserList")
    fun getRoleUserList(
        @Field("permissionRoleId") permissionRoleId: Int,
        @Field("search") search: String?,
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getRouterPwd")
    fun getRouterPwd(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeId") placeId: String,
        @Field("routerId") routerId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getSafeMonitorPlaceList")
    fun getSafeMonitorPlaceList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("keyword") keyword: String,
        @Field("flag") flag: Int,
        @Field("limit") limit: Int,
        @Field("page") page: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getSafeMonitorSetting")
    fun getSafeMonitorSetting(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getSafeMonitorWarnClientList")
    fun getSafeMonitorWarnClientList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("warnIds") warnIds: String?,
        @Field("placeName") placeName: String?,
        @Field("placeId") placeId: String?,
        @Field("state") state: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getSafeMonitorWarnsByAlert")
    fun getSafeMonitorWarnsByAlert(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("state") state: Int,
        @Field("warnIds") warnIds: String,
        @Field("placeId") placeId: Int,
        @Field("hardwareId") hardwareId: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getSafeMonitorWarnsByHardware")
    fun getSafeMonitorWarnsByHardware(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("state") state: Int,
        @Field("warnIds") warnIds: String,
        @Field("placeId") placeId: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getSafeMonitorWarnsByPlace")
    fun getSafeMonitorWarnsByPlace(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("handleStatus") handleStatus: Int,
        @Field("limit") limit: Int,
        @Field("page") page: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getServerListForApp")
    fun getServerListForApp(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("searchKey") searchKey: String,
        @Field("status") status: String,
        @Field("placeGroupId") placeGroupId: String,
        @Field("userType") userType: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getServerMonitorObjects")
    fun getServerMonitorObjects(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("monitorPolicyId") monitorPolicyId: String,
        @Field("limit") limit: Int,
        @Field("page") page: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("getTaskDetail")
    fun getTaskDetail(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("taskId") taskId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getTaskList")
    fun getTaskList(@FieldMap params: HashMap<String, Any>): Observable<String>

    @FormUrlEncoded
    @POST("getTaskListByPlaceId")
    fun getTaskListByPlaceId(@FieldMap params: HashMap<String, Any>): Observable<String>

    @FormUrlEncoded
    @POST("getTeamOutUser")
    fun getTeamOutUser(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("keyword") keyword: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getUnRoleUserList")
    fun getUnRoleUserList(
        @Field("permissionRoleId") permissionRoleId: Int,
        @Field("search") search: String?,
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    /**
     * The unread message count, answered as UnreadMsgCntEntity (the message badge).
     */
    @FormUrlEncoded
    @POST("getUnreadMsgCnt")
    fun getUnreadMsgCnt(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getUserAccountCheckStatus")
    fun getUserAccountCheckStatus(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getUserPlaceByGroup")
    fun getUserPlaceByGroup(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("getUserWeihuPlaceList")
    fun getUserWeihuPlaceList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("memberUserId") memberUserId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("groupBarList")
    fun groupBarList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeGroupId") placeGroupId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("groupUnusedBar")
    fun groupUnusedBar(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("keyword") keyword: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("insideUnusedBar")
    fun insideUnusedBar(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("memberUserId") memberUserId: String,
        @Field("placeGroupId") placeGroupId: String,
        @Field("keyword") keyword: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("joinTeam")
    fun joinTeam(
        @Field("userId") userId: String,
        @Field("phone") phone: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("loginByAccount")
    fun loginByAccount(
        @Field("phone") phone: String,
        @Field("passwordMd5") passwordMd5: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("loginByCode")
    fun loginByCode(
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("logoff")
    fun logoff(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("memberBarList")
    fun memberBarList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("memberUserId") memberUserId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("myTeam")
    fun myTeam(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("keyword") keyword: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("outerUnusedBar")
    fun outerUnusedBar(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("memberUserId") memberUserId: String,
        @Field("placeGroupId") placeGroupId: String,
        @Field("keyword") keyword: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("queryPageAllGames")
    fun queryPageAllGames(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("searchKey") searchKey: String,
        @Field("sourceType") sourceType: Int,
        @Field("page") page: Int,
        @Field("limit") limit: Int
    ): Observable<String>

    @FormUrlEncoded
    @POST("queryTeamInfo")
    fun queryTeamInfo(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("queryTeamInfoByPhone")
    fun queryTeamInfoByPhone(
        @Field("phone") phone: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("userId") userId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("queryTeamList")
    fun queryTeamList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("queryUserInfo")
    fun queryUserInfo(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("quitTeam")
    fun quitTeam(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("readAllMsg")
    fun readAllMsg(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("readMsg")
    fun readMsg(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("msgId") msgId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("refuseApply")
    fun refuseApply(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("memberId") memberId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("registerByCode")
    fun registerByCode(
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("removeMember")
    fun removeMember(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("memberId") memberId: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("saveInsideBars")
    fun saveInsideBars(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("memberUserId") memberUserId: String,
        @Field("placeIds") placeIds: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("saveOuterBars")
    fun saveOuterBars(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("memberUserId") memberUserId: String,
        @Field("placeIds") placeIds: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("saveSafeMonitorSetting")
    fun saveSafeMonitorSetting(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("safeMonitorId") safeMonitorId: String,
        @Field("alertType") alertType: String,
        @Field("open") open: Boolean
    ): Observable<String>

    @FormUrlEncoded
    @POST("saveTask")
    fun saveTask(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("operate") operate: String,
        @Field("taskJson") taskJson: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("sendDynamicPassword")
    fun sendDynamicPassword(
        @Field("phone") phone: String,
        @Field("ssoToken") ssoToken: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("sendEmailCode")
    fun sendEmailCode(
        @Field("email") email: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("sendEmailCode")
    fun sendEmailCode(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("email") email: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("sendPhoneCode")
    fun sendPhoneCode(
        @Field("phone") phone: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("sendPhoneCode")
    fun sendPhoneCode(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("sendVerifyCode")
    fun sendVerifyCode(
        @Field("phone") phone: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("setMultiPlaceSwitch")
    fun setMultiPlaceSwitch(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeIds") placeIds: String,
        @Field("open") open: Boolean
    ): Observable<String>

    @FormUrlEncoded
    @POST("setPermissionRole")
    fun setPermissionRole(
        @Field("memberUserId") memberUserId: Int,
        @Field("permissionRoleId") permissionRoleId: Int,
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("setPlaceSwitch")
    fun setPlaceSwitch(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeId") placeId: String,
        @Field("open") open: Boolean,
        @Field("alertOpen") alertOpen: Boolean
    ): Observable<String>

    @FormUrlEncoded
    @POST("updateHardwareName")
    fun updateHardwareName(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeId") placeId: String,
        @Field("hardwareId") hardwareId: String,
        @Field("name") name: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("updateMonitorObject")
    fun updateMonitorObject(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("strategyJson") strategyJson: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("updateMonitorSingleObject")
    fun updateMonitorSingleObject(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("policyId") policyId: String,
        @Field("placeId") placeId: String,
        @Field("hardwareId") hardwareId: String,
        @Field("guid") guid: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("updatePermissionRole")
    fun updatePermissionRole(
        @Field("userIds") userIds: String,
        @Field("permissionRoleId") permissionRoleId: Int,
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("updatePlaceBook")
    fun updatePlaceBook(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeBookId") placeBookId: String?,
        @Field("title") title: String,
        @Field("content") content: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("updateRolePermission")
    fun updateRolePermission(
        @Field("permissionRoleId") permissionRoleId: Int,
        @Field("roleName") roleName: String,
        @Field("remark") remark: String,
        @Field("permissionIds") permissionIds: String,
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("updateRouter")
    fun updateRouter(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeId") placeId: String,
        @Field("routerId") routerId: String,
        @Field("routerCompanyId") routerCompanyId: String,
        @Field("company") company: String,
        @Field("routerName") routerName: String,
        @Field("httpType") httpType: String,
        @Field("ip") ip: String,
        @Field("account") account: String,
        @Field("pwd") pwd: String,
        @Field("authKey") authKey: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("updateSafeWarnRemarkByPlace")
    fun updateSafeWarnRemarkByPlace(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("warnIds") warnIds: String,
        @Field("placeId") placeId: Int,
        @Field("status") status: Int,
        @Field("remark") remark: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("updateSecretAgreeTime")
    fun updateSecretAgreeTime(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("updateServerAgreeTime")
    fun updateServerAgreeTime(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("updateUserCert")
    fun updateUserCert(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("realName") realName: String,
        @Field("idCardNumber") idCardNumber: String
    ): Observable<String>

    @FormUrlEncoded
    @POST("updateWarnRemark")
    fun updateWarnRemark(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("warnIds") warnIds: String,
        @Field("placeId") placeId: String,
        @Field("remark") remark: String?
    ): Observable<String>

    /**
     * The servers of one place, answered as MachineEntity (ServerListFragment).
     */
    @FormUrlEncoded
    @POST("getPlaceServers")
    fun getPlaceServers(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeId") placeId: String
    ): Observable<String>

    /**
     * Saves a place's base info (PlaceBaseInfoFragment); an empty placeGroupId leaves the place
     * without a group. Answered as a plain BaseModel.
     */
    @FormUrlEncoded
    @POST("updatePlaceInfo")
    fun updatePlaceInfo(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("placeId") placeId: String,
        @Field("placeName") placeName: String,
        @Field("contact") contact: String,
        @Field("phone") phone: String,
        @Field("province") province: String,
        @Field("city") city: String,
        @Field("zone") zone: String,
        @Field("street") street: String,
        @Field("placeGroupId") placeGroupId: String
    ): Observable<String>

    /**
     * Sets a new password for the signed-in user, after the identity check (type 102).
     */
    @FormUrlEncoded
    @POST("setNewPassword")
    fun setNewPassword(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("platform") platform: String,
        @Field("passwordMd5") passwordMd5: String
    ): Observable<String>

    /**
     * Forgotten password: sets a new one for userId, proved by the validate value that
     * checkMyPhone(phone, code) or checkEmail(email, code) answered (PhoneCodeEntity).
     */
    @FormUrlEncoded
    @POST("resetPassword")
    fun resetPassword(
        @Field("userId") userId: String,
        @Field("validate") validate: String,
        @Field("passwordMd5") passwordMd5: String
    ): Observable<String>
}
