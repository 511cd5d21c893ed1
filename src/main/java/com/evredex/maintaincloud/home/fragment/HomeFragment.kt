/*
 * Builds the home screen: a five-column grid of cloud-app shortcuts, a monitoring summary card and
 * a list of recently remote-controlled places. initView wires the views and adapters, initData
 * fetches the app list once, and onResume refetches the monitor summary and recent places for
 * whichever permissions the user holds. Page-statistics start and end calls are paired across
 * resume, pause and hide changes. A four-step guide starts only after both the first app list
 * response and a sticky event allowing it have arrived. MyListener chains the steps through
 * dismissals, and a preference flag is set so later runs skip the guide.
 */
package com.evredex.maintaincloud.home.fragment

import android.content.Intent
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobstat.StatService
import com.binioter.guideview.GuideBuilder
import com.gartedor.libcommon.base.BaseFragment
import com.gartedor.libcommon.model.EventMessage
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.utils.PreferenceUtil
import com.gartedor.libcommon.utils.setOnNoFastClickListener
import com.gartedor.libcommon.widgets.RoundRecyclerView
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider
import com.gartedor.libcommon.widgets.zxing.app.CaptureActivity
import com.evredex.maintaincloud.R
import com.evredex.maintaincloud.cloudapp.cloudtask.TaskListActivity
import com.evredex.maintaincloud.cloudapp.game.GameListActivity
import com.evredex.maintaincloud.cloudapp.lockscreen.LockScreenActivity
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity
import com.evredex.maintaincloud.cloudmonitor.monitormain.CloudMonitorMainActivity
import com.evredex.maintaincloud.home.view.BaseComponent
import com.evredex.maintaincloud.home.view.FirstGuideView
import com.evredex.maintaincloud.home.view.ForthGuideView
import com.evredex.maintaincloud.home.view.SecondGuideView
import com.evredex.maintaincloud.home.view.ThirdGuideView
import com.evredex.maintaincloud.protect.main.CloudProtectMainActivity
import com.evredex.maintaincloud.systemmanage.team.HelpOtherActivity
import com.evredex.weihuyun.libbusniess.adapter.HomeRemoteAdapter
import com.evredex.weihuyun.libbusniess.adapter.ShortcutAdapter
import com.evredex.weihuyun.libbusniess.bean.AppEntity
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity
import com.evredex.weihuyun.libbusniess.bean.MonitorSummaryEntity
import com.evredex.weihuyun.libbusniess.bean.PlaceDetailItem
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.config.EventBusCode
import com.evredex.weihuyun.libbusniess.net.ApiServices
import com.evredex.weihuyun.libbusniess.utils.RolePermissionUtil

class HomeFragment : BaseFragment() {

    /**
     * Set only by reqMonitorInfo, and only when the response carries data, so the entry row stays
     * inert without permission or before the first response.
     */
    private var monitorOpen = false // 控制监控点击

    override fun getLayoutId() = R.layout.fragment_home
    /**
     * Whitelist of server app names that may appear in the grid; the click dispatch in appAdapter
     * matches on the same strings, so a name must match the server's appName exactly in both
     * places.
     */
    val apps = arrayOf(
        "游戏下载",
        "云任务",
        "安全监控",
        "安全防护",
        "服务器自动锁屏"
    )
    /**
     * Lazy so the adapter and its empty view are built on first use in initView, after _activity
     * is available.
     */
    val appAdapter by lazy {
        ShortcutAdapter(mutableListOf()).apply {
            // Dispatches by the item's appName rather than by position, so order in the server
            // list does not matter; a name outside the five branches does nothing.
            setOnItemClickListener { adapter, _, position ->
                when ((adapter.getItem(position) as AppEntity.App).appName) {
                    "游戏下载" -> GameListActivity.launch(_activity, "")
                    "云任务" -> TaskListActivity.launch(_activity, "")
                    "安全监控" -> CloudMonitorMainActivity.launch(_activity)
                    "安全防护" -> CloudProtectMainActivity.launch(_activity)
                    "服务器自动锁屏" -> LockScreenActivity.launch(activity!!)
                }
            }
            // Shown when the filtered list is empty; the callback adds 12dp vertical padding to
            // this one empty view only.
            setEmptyView(
                createEmptyView("您暂无任何云应用功能权限，\n如需使用请联系团队超级管理员") {
                    it.setPadding(0, DensityUtil.dp2px(12f), 0, DensityUtil.dp2px(12f))
                }
            )
        }
    }

    private val remoteAdapter by lazy {
        HomeRemoteAdapter(mutableListOf()).apply {
            // Reads from the adapter's own data list, which convertData fills with PlaceDetailItem
            // rows.
            setOnItemClickListener { _, _, position ->
                PlaceMainActivity.launch(
                    _activity,
                    data[position].placeId,
                    data[position].placeName
                )
            }
        }
    }

    override fun initView() {
        StatService.setListName(requireView().findViewById(R.id.rv_app), "快捷入口")
        setOnNoFastClickListener(requireView().findViewById(R.id.iv_remote_help)) {
            HelpOtherActivity.launch(activity, "")
        }
        // Launched through the host activity, so the result for request code 100 goes to the
        // activity's onActivityResult, not to this fragment.
        setOnNoFastClickListener(requireView().findViewById(R.id.iv_scan)) {
            activity?.startActivityForResult(
                Intent(_activity, CaptureActivity::class.java),
                100
            )
        }
        // The text set here is replaced by reqMonitorInfo only when the user has monitor
        // permission, since onResume skips that request otherwise.
        if (!RolePermissionUtil.hasMonitorPermission()) {
            requireView().findViewById<TextView>(R.id.tv_monitor_desc).text = "您暂无该功能权限"
        }
        setOnNoFastClickListener(requireView().findViewById(R.id.ll_go_in)) {
            // Taps before a successful summary response, or when it had no data, are ignored.
            if (monitorOpen)
                CloudMonitorMainActivity.launch(_activity)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_app).apply {
            // Five columns, one per possible shortcut, so all permitted entries fit in a single
            // row.
            layoutManager = GridLayoutManager(this@HomeFragment.context, 5)
            adapter = appAdapter
        }
        // The same rv_remote view is looked up twice, first as RoundRecyclerView to set its corner
        // configuration, then as a plain RecyclerView for layout and adapter.
        requireView().findViewById<RoundRecyclerView>(R.id.rv_remote).apply {
            setRoundConfig(arrayOf(false, false, true, true))
        }
        requireView().findViewById<RecyclerView>(R.id.rv_remote).apply {
            layoutManager = LinearLayoutManager(_activity)
            addItemDecoration(
                RecycleViewDivider(
                    _activity,
                    0,
                    DensityUtil.dp2px(0.5f),
                    _activity.getColor(R.color.bg_color_e1)
                )
            )
            adapter = remoteAdapter
        }
        // Without remote permission onResume never requests recent places, so this empty view
        // stays in place.
        if (!RolePermissionUtil.hasRemotePermission()) {
            remoteAdapter.setEmptyView(createEmptyView("您暂无远控权限，若需要请联系团队超级管理员"))
        }
    }

    override fun initData() {
        reqAllAppList()
    }

    override fun onResume() {
        super.onResume()
        // Refetched on every resume so counts stay current after returning from other screens.
        if (RolePermissionUtil.hasMonitorPermission()) {
            reqMonitorInfo()
        }
        if (RolePermissionUtil.hasRemotePermission()) {
            reqRecentRemotePlaces()
        }

        // A hidden fragment still gets onResume and onPause; these checks keep statistics to the
        // visible page, and onHiddenChanged covers show/hide switches.
        if (!isHidden) {
            StatService.onPageStart(_activity, "首页")
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) {
            StatService.onPageEnd(_activity, "首页")
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isHidden) {
            StatService.onPageEnd(_activity, "首页")
        } else {
            StatService.onPageStart(_activity, "首页")
        }
    }

    override fun isRegisteredEventBus() = true

    /**
     * canShowGuide comes from the sticky event, isAppListRequest from the first app list success
     * and isShow guards against starting the guide twice; whichever of the two sources arrives
     * second starts it.
     */
    var canShowGuide = false
    var isAppListRequest = false
    var isShow = false
    /**
     * Path for the event arriving after the app list has loaded. The preference check governs only
     * the isShow block beneath it, so both the stored flag and isShow must be false before the
     * first guide step is shown.
     */
    override fun onReceiveStickyEvent(event: EventMessage<*>) {
        super.onReceiveStickyEvent(event)
        if (event.code == EventBusCode.CODE_CAN_SHOW_GUIDE) {
            canShowGuide = event.data as Boolean
            if (canShowGuide && isAppListRequest) {
                if(PreferenceUtil.getInstance().getBoolean("update_guide_show",false).not())
                if (isShow.not()) {
                    isShow = true
                    showGuide(
                        requireView().findViewById(R.id.iv_remote_help),
                        0,
                        FirstGuideView(),
                        MyListener(0)
                    )
                    // Stored immediately after showing, so even an interrupted guide is not shown
                    // again.
                    PreferenceUtil.getInstance().put("update_guide_show", true)
                }
            }
        }
    }

    // 获取所有云应用列表
    private var isFirst = true
    /**
     * Keeps an entry only if its name is whitelisted and the matching permission check passes; a
     * user with only task permission, say, gets a one-item grid, and with none the empty view
     * appears.
     */
    private fun reqAllAppList() {
        Api.getData(
            Api.getApiServices(ApiServices::class.java)
                .getAppStoreIconList(
                    CurrentUser.getInstance().userId,
                    CurrentUser.getInstance().token,
                    "app"
                ),
            AppEntity::class.java,
            object : OnResultListener<AppEntity>() {
                override fun onSuccess(result: AppEntity) {
                    if (result.isSuccess) {
                        appAdapter.setList(result.data.filter {
                            apps.contains(it.appName)
                                    && when (it.appName) {
                                "服务器自动锁屏" -> RolePermissionUtil.hasLockPermission()
                                "安全监控" -> RolePermissionUtil.hasMonitorPermission()
                                "游戏下载" -> RolePermissionUtil.hasGameDownloadPermission()
                                "安全防护" -> RolePermissionUtil.hasSafePermission()
                                "云任务" -> RolePermissionUtil.hasTaskPermission()
                                else -> false
                            }
                        })
                        // Guide logic runs on the first successful response only; later refreshes
                        // just update the list.
                        if (isFirst) {
                            isFirst = false
                            isAppListRequest = true
                            if (canShowGuide && PreferenceUtil.getInstance().getBoolean("update_guide_show",false).not()) {
                                // Set before the delay so a sticky event arriving within the 500ms
                                // sees isShow and does not start a second guide.
                                isShow = true
                                // Posted on rv_app so the grid has laid out the new items before
                                // the guide measures its target views.
                                requireView().findViewById<RecyclerView>(R.id.rv_app).postDelayed({
                                    showGuide(
                                        requireView().findViewById(R.id.iv_remote_help),
                                        0,
                                        FirstGuideView(),
                                        MyListener(0)
                                    )
                                    PreferenceUtil.getInstance().put("update_guide_show", true)
                                }, 500)
                            }
                        }
                    }
                }

            })
    }

    // 获取监控信息
    private fun reqMonitorInfo() {
        Api.getData(
            Api.getApiServices(ApiServices::class.java)
                .getPlaceSummaryWithMonitorObject(
                    CurrentUser.getInstance().userId,
                    CurrentUser.getInstance().token,
                    "app"
                ),
            MonitorSummaryEntity::class.java,
            object : OnResultListener<MonitorSummaryEntity>() {
                // Null data leaves monitorOpen false and shows the no-permission text; otherwise a
                // nonzero exceptionNum takes priority over monitorNum, and both zero gives the
                // configure prompt.
                override fun onSuccess(result: MonitorSummaryEntity) {
                    super.onSuccess(result)
                    val data = result.data
                    requireView().findViewById<TextView>(R.id.tv_monitor_desc).text = let {
                        monitorOpen = false
                        data?.let {
                            monitorOpen = true
                            when {
                                it.exceptionNum != 0 -> {
                                    String.format(
                                        "监测到%d条异常信息",
                                        it.exceptionNum
                                    ).let { s ->
                                        SpannableString(s).apply {
                                            // For exceptionNum 12 the string has 10 characters, so
                                            // the span runs from index 3 to 6 and colours the
                                            // digits plus the character after them; flag 33 is
                                            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                                            setSpan(
                                                ForegroundColorSpan(
                                                    _activity.getColor(
                                                        R.color.colorPrimary
                                                    )
                                                ), 3, s.length - 4, 33
                                            )
                                        }
                                    }
                                }
                                it.monitorNum != 0 -> {
                                    String.format(
                                        "为%d个场所提供安全监控",
                                        it.monitorNum
                                    ).let { s ->
                                        SpannableString(s).apply {
                                            // For monitorNum 3 the string has 11 characters, so
                                            // the span covers indices 1 to 3, the digit plus the
                                            // following character.
                                            setSpan(
                                                ForegroundColorSpan(
                                                    _activity.getColor(
                                                        R.color.colorPrimary
                                                    )
                                                ),
                                                1,
                                                s.length - 8,
                                                33
                                            )
                                        }
                                    }
                                }
                                else -> {
                                    "暂无监控场所，请前往配置"
                                }
                            }
                        } ?: "您暂无该功能权限"
                    }
                }

            })
    }

    // 获取最近操作的远控场所
    private fun reqRecentRemotePlaces() {
        Api.getData(
            Api.getApiServices(ApiServices::class.java)
                .getRecentRemotePlaces(
                    CurrentUser.getInstance().userId,
                    CurrentUser.getInstance().token,
                    "app"
                ),
            MemberBarEntity::class.java,
            object : OnResultListener<MemberBarEntity>() {
                override fun onSuccess(result: MemberBarEntity) {
                    super.onSuccess(result)
                    if (result.isSuccess) {
                        if (result.data == null || result.data.isEmpty()) { // 首页最近操作特殊处理
                            // Clears any previous rows and replaces the empty view set in
                            // initView, since this path only runs with remote permission.
                            remoteAdapter.setList(null)
                            remoteAdapter.setEmptyView(
                                createEmptyView("近期暂无远控操作")
                            )
                        } else {
                            convertData(result.data)
                        }
                    }
                }

            })
    }

    // 转换为远控场所列表项
    private fun convertData(list: List<MemberBarEntity.Data>) {
        // Trims to the first five entries before mapping; subList is a view over the response
        // list, which map then copies into new items.
        remoteAdapter.setList(list.let {
            if (it.size > 5) {
                it.subList(0, 5)
            } else {  //最多显示5条数据
                it
            }
        }?.map {
            // The ninth argument is 0 when no server is online and 1 otherwise.
            PlaceDetailItem(
                "",
                it.placeName,
                it.placeId,
                it.onlineServerNum,
                it.serverNum,
                it.onlineClientNum,
                it.clientNum,
                it.routerNum,
                if (it.onlineServerNum == 0) 0 else 1,
                0
            )
        })

    }

    /**
     * The inflated root is cast to TextView, so view_recycler_empty must have a TextView as its
     * root; the optional callback lets a caller adjust it after the text is set.
     */
    fun createEmptyView(s: String, function: (TextView) -> Unit = {}) =
        View.inflate(_activity, R.layout.view_recycler_empty, null).apply {
            (this as TextView).apply {
                text = s
                function(this)
            }
        }

    /**
     * The position argument is passed to setHighTargetCorner, so callers use it as the highlight
     * corner value: 0 for the first step and 10dp for the rest.
     */
    fun showGuide(view: View, position: Int, component: BaseComponent, listener: MyListener) {

        val guideBuilder = GuideBuilder()
        guideBuilder.setTargetView(view)
            .setAlpha(179)
            .setAutoDismiss(false)
            .setHighTargetCorner(position)
        // Auto-dismiss is off, so the step ends only through the component, which is given the
        // guide via handleClick after it is shown.
        guideBuilder.setOnVisibilityChangedListener(listener)
            .addComponent(component)
        val guide = guideBuilder.createGuide()
        guide.show(_activity)
        component.handleClick(guide)
    }

    /**
     * Each instance knows its step index; dismissing step n shows step n+1 with a new MyListener,
     * forming the chain 0 to 3.
     */
    inner class MyListener(private val position: Int) :
        GuideBuilder.OnVisibilityChangedListener {
        override fun onShown() {

        }

        override fun onDismiss() {
            when (position) {
                0 -> {
                    showGuide(
                        requireView().findViewById(R.id.rv_app),
                        DensityUtil.dp2px(10f),
                        SecondGuideView(),
                        MyListener(1)
                    )
                }
                1 -> {
                    showGuide(
                        requireView().findViewById(R.id.csl_dashboard),
                        DensityUtil.dp2px(10f),
                        ThirdGuideView(),
                        MyListener(2)
                    )
                }
                2 -> {
                    showGuide(
                        requireView().findViewById(R.id.view_guide),
                        DensityUtil.dp2px(10f),
                        ForthGuideView(),
                        MyListener(3)
                    )
                }
                // The last step hands over to the host activity, and only if it implements
                // OnShowLastGuideListener; otherwise the chain simply ends.
                3 -> {
                    (_activity as? OnShowLastGuideListener)?.showLastGuide()
                }
            }
        }
    }

    /**
     * Implemented by the host activity to continue the guide beyond this fragment's four steps.
     */
    interface OnShowLastGuideListener {
        fun showLastGuide()
    }

    companion object
}
