/*
 * Shows the user's places as an expandable list grouped by group, refetched on every resume, plus
 * a second flat list that shows only matching places while the bottom filter dialog has a server
 * status or userType set. The fetch callback turns each group's places into PlaceDetailItem nodes,
 * stores them in allPlaceList and gives group nodes to the main adapter; refreshFiltered then
 * reapplies the current filter to allPlaceList for the search list. groupMap keeps the previous
 * fetch's group nodes by groupId so expansion state carries across reloads. mServerStatus and
 * mZwStatus, set in onSubmit, decide which list is visible and which places pass, with -1 meaning
 * no filter.
 */
package com.evredex.maintaincloud.cloudmanage

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.entity.node.BaseNode
import com.gartedor.libcommon.base.BaseFragment
import com.gartedor.libcommon.model.BaseModel
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.utils.StringFormatUtils
import com.gartedor.libcommon.utils.ToastUtils
import com.gartedor.libcommon.utils.setOnNoFastClickListener
import com.gartedor.libcommon.widgets.RoundRecyclerView
import com.gartedor.libcommon.widgets.recycleadapter.RecyclerViewDivider
import com.evredex.maintaincloud.R
import com.evredex.maintaincloud.cloudmanage.bargroup.BarGroupActivity
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity
import com.evredex.maintaincloud.home.activity.PlaceSearchActivity
import com.evredex.weihuyun.libbusniess.adapter.PlaceGroupAdapter
import com.evredex.weihuyun.libbusniess.adapter.diff.PlaceListDiffCallback
import com.evredex.weihuyun.libbusniess.adapter.provider.PlaceDetailItemProvider
import com.evredex.weihuyun.libbusniess.bean.PlaceDetailItem
import com.evredex.weihuyun.libbusniess.bean.PlaceGroupItem
import com.evredex.weihuyun.libbusniess.bean.PlaceListGroupEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.dialog.PlaceFilterBottomDialog
import com.evredex.weihuyun.libbusniess.net.ApiServices

/**
 * Serves as the click listener for place rows in both adapters and as the submit listener of its
 * own filter dialog.
 */
class CloudManageFragment : BaseFragment(), PlaceDetailItemProvider.OnItemClickListener,
    PlaceFilterBottomDialog.OnSubmitListener {

    /**
     * The diff callback lets setDiffNewData in convertPlaceData update only the changed rows on
     * each reload instead of resetting the whole tree.
     */
    private val mAdapter: PlaceGroupAdapter by lazy {
        PlaceGroupAdapter(this).apply {
            setDiffCallback(PlaceListDiffCallback())
        }
    }
    /**
     * headerWithEmptyEnable keeps the search header on screen together with the empty view when a
     * filter matches no place.
     */
    private val mSearchAdapter: PlaceGroupAdapter by lazy {
        PlaceGroupAdapter(this).apply {
            setHeaderView(View.inflate(_activity, R.layout.view_place_search_header, null))
            headerWithEmptyEnable = true
        }
    }
    /**
     * Built on first use and reused for every show, so its selections stay between openings;
     * submits arrive in onSubmit.
     */
    private val mFilterDialog: PlaceFilterBottomDialog by lazy {
        PlaceFilterBottomDialog().apply {
            submitListener = this@CloudManageFragment
        }
    }

    /**
     * Flat list of every PlaceDetailItem from the latest fetch, across all groups, and the only
     * input to filter(); it is cleared on empty, error and failed results so an active filter also
     * shows nothing.
     */
    private val allPlaceList = mutableListOf<BaseNode>()
    /**
     * Group nodes of the previous fetch by groupId, read before being rebuilt so each group keeps
     * its expanded or collapsed state.
     */
    private val groupMap = mutableMapOf<Int, PlaceGroupItem>()

    /**
     * Empty view for the main list; StringFormatUtils colors the given substring of each note in
     * the primary color.
     */
    private val emptyView: View by lazy {
        View.inflate(_activity, R.layout.view_place_empty, null).also {
            val stringFormatUtils =
                StringFormatUtils(
                    activity,
                    "请登录https://download.example/下载定制安装包，安装到需要管理的场所.",
                    "https://download.example/",
                    R.color.colorPrimary
                ).fillColor()
            it.findViewById<TextView>(R.id.tv_add_note).text = stringFormatUtils.result
            val str = "如已安装，请联系管理员分配权限"
            val stringFormatUtils2 =
                StringFormatUtils(
                    activity,
                    str,
                    "联系管理员分配权限",
                    R.color.colorPrimary
                ).fillColor()
            it.findViewById<TextView>(R.id.tv_add_note2).text = stringFormatUtils2.result
        }
    }

    /**
     * Empty view for the search list; showEmpty replaces its text on each call.
     */
    private val searchEmptyView: TextView by lazy {
        View.inflate(_activity, R.layout.view_empty_tips, null) as TextView
    }

    /**
     * -1 accepts any server status; any other value must equal PlaceDetailItem.status.
     */
    private var mServerStatus = -1
    /**
     * -1 accepts any userType; any other value must equal PlaceDetailItem.userType.
     */
    private var mZwStatus = -1

    override fun getLayoutId(): Int {
        return R.layout.fragment_cloud_manage
    }

    /**
     * Both lists get the same setup: rounded top corners only, as the config array gives, a
     * vertical linear layout and a 1dp divider.
     */
    override fun initView() {
        requireView().findViewById<RoundRecyclerView>(R.id.recycler_place)
            .setRoundConfig(arrayOf(true, true, false, false))
        requireView().findViewById<RoundRecyclerView>(R.id.recycler_place).layoutManager =
            LinearLayoutManager(_activity)
        requireView().findViewById<RoundRecyclerView>(R.id.recycler_place).addItemDecoration(
            RecyclerViewDivider(
                _activity, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(1f),
                _activity.getColor(R.color.bg_color_f5)
            )
        )
        // A change duration of 0 lets rows updated by the diff on each reload redraw at once
        // without the change cross-fade.
        requireView().findViewById<RoundRecyclerView>(R.id.recycler_place).itemAnimator?.let {
            it.changeDuration = 0
        }
        requireView().findViewById<RoundRecyclerView>(R.id.recycler_place).adapter = mAdapter
        requireView().findViewById<RoundRecyclerView>(R.id.recycler_search)
            .setRoundConfig(arrayOf(true, true, false, false))
        requireView().findViewById<RoundRecyclerView>(R.id.recycler_search).layoutManager =
            LinearLayoutManager(_activity)
        requireView().findViewById<RoundRecyclerView>(R.id.recycler_search).addItemDecoration(
            RecyclerViewDivider(
                _activity, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(1f),
                _activity.getColor(R.color.bg_color_f5)
            )
        )
        requireView().findViewById<RoundRecyclerView>(R.id.recycler_search).adapter = mSearchAdapter
        requireView().findViewById<TextView>(R.id.tv_left).setOnNoFastClickListener {
            //跳转到群组管理页面
            BarGroupActivity.launch(_activity)
        }
        requireView().findViewById<TextView>(R.id.tv_right).setOnNoFastClickListener {
            //显示底部筛选框
            mFilterDialog.show(fragmentManager)
        }
        requireView().findViewById<FrameLayout>(R.id.fl_search).setOnNoFastClickListener {
            //跳转到场所搜索页面
            PlaceSearchActivity.launch(_activity)
        }
    }

    /**
     * Refetching here keeps the list current after returning from another page; the filter fields
     * are not reset, so an active filter is reapplied to the new data.
     */
    override fun onResume() {
        super.onResume()
        reqPlaceData()
    }

    /**
     * 获取场所信息
     */
    private fun reqPlaceData() {
        val apiServices = Api.getApiServices(ApiServices::class.java)
        // The request is made with the current user's id and token and the literal "app".
        Api.getData(
            apiServices.getUserPlaceByGroup(
                CurrentUser.getInstance().userId,
                CurrentUser.getInstance().token,
                "app"
            ),
            PlaceListGroupEntity::class.java,
            object : OnResultListener<PlaceListGroupEntity>() {
                override fun onSuccess(result: PlaceListGroupEntity) {
                    super.onSuccess(result)
                    if (result.isSuccess) {
                        if (result.data.groups.isEmpty()) {
                            //数据为空
                            mAdapter.setList(null)
                            // Clearing allPlaceList before refreshFiltered makes an active filter
                            // show the search empty view as well.
                            allPlaceList.clear()
                            refreshFiltered()
                            showEmpty(false, "暂无场所信息")
                        } else {
                            convertPlaceData(result)
                        }
                    } else {
                        //返回错误
                        mAdapter.setList(null)
                        allPlaceList.clear()
                        refreshFiltered()
                        ToastUtils.showShortToast(result.msg)
                        showEmpty(false, "获取数据失败")
                    }
                }

                // Network errors and failed responses reset both lists the same way as an
                // unsuccessful result, but without a toast.
                override fun onError(error: String?) {
                    super.onError(error)
                    mAdapter.setList(null)
                    allPlaceList.clear()
                    refreshFiltered()
                    showEmpty(false, "获取数据失败")
                }

                override fun onFailed(success: BaseModel?) {
                    super.onFailed(success)
                    mAdapter.setList(null)
                    allPlaceList.clear()
                    refreshFiltered()
                    showEmpty(false, "获取数据失败")
                }
            })
    }

    /**
     * 将场所数据转换成树状结构数据
     */
    private fun convertPlaceData(entity: PlaceListGroupEntity) {
        // Cleared here because onSuccess calls this directly; otherwise places from the last fetch
        // would be kept.
        allPlaceList.clear()
        val retList = mutableListOf<BaseNode>()
        // An index loop is used because the index of the first group decides its default
        // expansion.
        for (i in 0 until entity.data.groups.size) {
            val group = entity.data.groups[i]
            val groupId = group.groupId
            val groupName = group.groupName
            val placeOnlineNum = group.placeOnlineNum
            val placeNum = group.placeNum
            // The same PlaceDetailItem objects go into the group's children and into allPlaceList,
            // so tree rows and search rows share instances.
            val placeList: List<BaseNode> = group.placeList.map {
                val groupName = it.groupName
                val placeName = it.placeName
                val placeId = it.placeId
                val onlineServerNum = it.onlineServerNum
                val serverNum = it.serverNum
                val onlineClientNum = it.onlineClientNum
                val clientNum = it.clientNum
                val routerNum = it.routerNum
                val status = it.status
                val userType = it.userType
                PlaceDetailItem(
                    groupName,
                    placeName,
                    placeId,
                    onlineServerNum,
                    serverNum,
                    onlineClientNum,
                    clientNum,
                    routerNum,
                    status,
                    userType
                )
            }
            placeList.forEach {
                allPlaceList.add(it)
            }
            val placeGroupItem =
                PlaceGroupItem(groupId, groupName, placeOnlineNum, placeNum, placeList.toMutableList())
            // On the first load (groupMap empty) only the first group opens; later loads reuse
            // each group's previous isExpanded by groupId, and new groups start closed. Example:
            // groups A, B load with A open; the user opens B; on the next resume both stay open.
            placeGroupItem.isExpanded = if (i == 0 && groupMap.isEmpty()) {
                true
            } else {
                groupMap[placeGroupItem.groupId]?.isExpanded ?: false
            }
            retList.add(placeGroupItem)
        }
        // Rebuilt only after the loop, because the loop still reads the old nodes' states.
        groupMap.clear()
        retList.forEach {
            groupMap[(it as PlaceGroupItem).groupId] = it
        }
        // Diffs against the previous list, so unchanged groups keep their rows.
        mAdapter.setDiffNewData(retList)
        // Keeps the search list in step with the freshly loaded places.
        refreshFiltered()
    }

    /**
     * With a filter set, applies it to allPlaceList in recycler_search. The empty view is set
     * before the empty list is applied, so the search adapter shows it at once.
     */
    private fun refreshFiltered() {
        // With no filter set nothing is done, since recycler_search is hidden then.
        if (mServerStatus != -1 || mZwStatus != -1) {
            mSearchAdapter.setList(filter(allPlaceList).also {
                if (it.isEmpty()) {
                    //没有查询到场所
                    showEmpty(true, "暂无场所信息")
                }
            })
        }
    }

    /**
     * 显示为空时的数据
     */
    private fun showEmpty(searchPage: Boolean, msg: String) {
        // The search page uses its own TextView with msg; the main page always uses emptyView with
        // its fixed text.
        if (searchPage) {
            //搜索界面
            if (!mSearchAdapter.hasEmptyView()) {
                // Set only once; later calls only change the text.
                mSearchAdapter.setEmptyView(searchEmptyView)
            }
            searchEmptyView.text = msg
        } else {
            //非搜索界面
            if (!mAdapter.hasEmptyView()) {
                mAdapter.setEmptyView(emptyView)
            }
        }
    }


    /**
     * 当点击了筛选框的确认按钮后处理
     */
    override fun onSubmit(serverStatus: Int, zwStatus: Int) {
        // Stored first because refreshFiltered and filter read these fields rather than the
        // parameters.
        mServerStatus = serverStatus
        mZwStatus = zwStatus
        // Both -1 clears the filter: the search list is emptied and hidden and the tree shown; the
        // visibility checks make a repeated submit of the same mode leave the views as they are.
        if (serverStatus == -1 && zwStatus == -1) {
            //都是默认值，即  所有服务器     和   所有管理权限
            if (requireView().findViewById<RoundRecyclerView>(R.id.recycler_search).visibility == View.VISIBLE) {
                mSearchAdapter.setList(null)
                requireView().findViewById<RoundRecyclerView>(R.id.recycler_search).visibility =
                    View.GONE
                requireView().findViewById<RoundRecyclerView>(R.id.recycler_place).visibility =
                    View.VISIBLE
            }
        } else {
            if (requireView().findViewById<RoundRecyclerView>(R.id.recycler_search).visibility == View.GONE) {
                requireView().findViewById<RoundRecyclerView>(R.id.recycler_search).visibility =
                    View.VISIBLE
                requireView().findViewById<RoundRecyclerView>(R.id.recycler_place).visibility =
                    View.GONE
            }
            // Reapplied on every non-default submit, even when the search list was already
            // showing.
            refreshFiltered()
        }
        mFilterDialog.dismiss()
    }

    /**
     * Keeps each node that matches every set criterion, where -1 matches all, in input order.
     * Example: mServerStatus 1 and mZwStatus -1 keep only items with status 1 whatever their
     * userType. The casts hold because allPlaceList holds only PlaceDetailItem nodes.
     */
    private fun filter(data: List<BaseNode>): List<BaseNode> {
        val retList = mutableListOf<BaseNode>()
        data.forEach {
            var isValue = false
            if (mServerStatus == -1) {
                //不去筛选服务器状态
                if (mZwStatus != -1) {
                    //去筛选管理员身份
                    if (mZwStatus == (it as PlaceDetailItem).userType) {
                        isValue = true
                    }
                } else {
                    isValue = true
                }
            } else {
                //去筛选服务器状态
                if (mZwStatus == -1) {
                    //不去筛选管理员身份
                    if (mServerStatus == (it as PlaceDetailItem).status) {
                        //只去筛选服务器状态
                        isValue = true
                    }
                } else {
                    //既去筛选服务器状态也去筛选管理员身份
                    val node = it as PlaceDetailItem
                    if (mZwStatus == node.userType && mServerStatus == node.status) {
                        isValue = true
                    }
                }
            }
            if (isValue) {
                retList.add(it)
            }
        }
        return retList
    }

    /**
     * 点击场所item 触发的回调
     */
    override fun onClick(data: BaseNode) {
        // Only place rows open a place page; other nodes passed here are ignored.
        if (data is PlaceDetailItem) {
            PlaceMainActivity.launch(_activity, data.placeId, data.placeName)
        }
    }
}
