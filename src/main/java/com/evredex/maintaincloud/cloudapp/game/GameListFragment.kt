/*
 * Shows a paged list of games, either across all places (empty placeId) or for one place, and lets
 * the user delete a game from the places that have it. Pull-to-refresh and load-more call
 * getGames, whose callbacks replace the adapter list on page 1 and append on later pages, with
 * start and pageEntity tracking the page. A delete tap stores curGame, then either opens the
 * confirm dialog at once (single place) or first fetches the places holding the game into
 * gamePlaces. Confirming sends one P2pMessenger per place over the socket and counts responses
 * until every place has answered.
 */
package com.evredex.maintaincloud.cloudapp.game

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.gartedor.libcommon.base.BaseFragment
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.nets.Page
import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.utils.DialogUtils
import com.gartedor.libcommon.utils.ToastUtils
import com.gartedor.libcommon.widgets.refresh.OnRefreshListener
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider
import com.evredex.maintaincloud.R
import com.evredex.maintaincloud.home.activity.GameSearchActivity
import com.evredex.weihuyun.libbusniess.adapter.GameListAdapter
import com.evredex.weihuyun.libbusniess.bean.GameEntity
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.dialog.DelGameCenterDialog
import com.evredex.weihuyun.libbusniess.dialog.DelGameLoadingDialog
import com.evredex.weihuyun.libbusniess.net.ApiServices
import com.evredex.whynative.socket.MultiMessenger
import com.evredex.whynative.socket.OkHttpWs
import com.evredex.whynative.socket.P2pMessenger
import com.evredex.whynative.socket.constants.MachineCmdType
import com.evredex.whynative.socket.sendable.DelGameData
import kotlinx.android.synthetic.main.fragment_game_list.*

class GameListFragment : BaseFragment(), OnRefreshListener {
    // Read from the "type" argument set by newInstance, defaulting to 0 without arguments; passed
    // to the list queries and the search screen.
    private val sourceType by lazy { arguments?.getInt("type") ?: 0 }  //游戏来源

    // Empty means the all-places list; a non-empty value must parse as an Int, because onDelGame
    // calls toInt on it.
    private val placeId by lazy { arguments?.getString("placeId") ?: "" }

    private val isSinglePlace by lazy { placeId.isNotEmpty() } //查看单个场所游戏

    private val mAdapter by lazy { GameListAdapter(arrayListOf(), isSinglePlace.not()) }

    // Inflated once and reused by showEmptyTips.
    private val emptyTips by lazy { View.inflate(context, R.layout.view_empty_tips, null) as TextView }

    // Chooses which indicator hideLoading stops: true for pull-to-refresh, false for load-more.
    private var isRefresh = true
    // Page number of the latest request; list callbacks compare it with 1 to decide between
    // replacing and appending.
    private var start = 1
    private var pageEntity = Page()
    // Must be set before any delete step runs, since the dialog and request code read it with !!.
    var curGame: GameEntity.Game? = null //当前删除某个游戏
    // Assigned only by showDelProgressDialog; request callbacks use safe calls, so while it is
    // null they skip it.
    var delGameLoadingDialog: DelGameLoadingDialog? = null
        private set


    override fun getLayoutId() = R.layout.fragment_game_list

    override fun initView() {
        swipe_target.setRoundConfig(true, true, false, false)
        fl_search.setOnClickListener { GameSearchActivity.launch(_activity, placeId, sourceType) }
        swipeToLoadLayout.setOnRefreshListener(this)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        swipe_target.layoutManager = layoutManager
        swipe_target.setHasFixedSize(true)
        swipe_target.itemAnimator = DefaultItemAnimator()
        //删除应用事件监听
        mAdapter.setOnItemChildClickListener { _, view, i ->
            if (view.id == R.id.tv_delete) {
                // Stored because the confirm dialog and request callbacks run later and read the
                // game from curGame, not from the position.
                curGame = mAdapter.getItem(i)
                (view.parent as EasySwipeMenuLayout).resetStatus()
                beforeShowDelDialog()
            }
            if (view.id == R.id.csl_layout) {
                // Rows open the detail screen only in the all-places list.
                if (isSinglePlace) return@setOnItemChildClickListener
                GameDetailActivity.launch(_activity, mAdapter.getItem(i))
            }
        }

        swipe_target.adapter = mAdapter
        swipe_target.addItemDecoration(
            RecycleViewDivider(
                context,
                LinearLayoutManager.HORIZONTAL,
                DensityUtil.dp2px(1f), _activity.getColor(R.color.bg_color_e1), true
            )
        )
    }

    override fun initData() {
        // Only shows the refresh indicator; getGames is called just from onRefresh and onLoadMore.
        swipeToLoadLayout.isRefreshing = true
    }

    // A single place needs no lookup since placeId is the only target; otherwise a loading dialog
    // stays up while getGameExistPlaces fetches the places and opens the confirm dialog.
    private fun beforeShowDelDialog() {
        if (isSinglePlace) {
            showDelDialog(-1)
        } else {
            DialogUtils.getInstance().showLoading(context)
            getGameExistPlaces()
        }
    }

    // The single-place path passes -1 since no lookup is made. Confirming with delAll picks
    // DEL_GAME_FROM_DISK, otherwise DEL_GAME_FROM_LIST.
    private fun showDelDialog(gameExistSize: Int) {
        DelGameCenterDialog(gameExistSize, object : DelGameCenterDialog.TwoBtnClickListener {
            override fun onRightBtnClick(delAll: Boolean) {
                onDelGame(if (delAll) DelGameData.DEL_GAME_FROM_DISK else DelGameData.DEL_GAME_FROM_LIST)
            }
        }, curGame!!.type).show(fragmentManager)
    }

    // Single place: one target parsed from placeId with a plain loading dialog. Several places: a
    // progress dialog counting answers against gamePlaces.
    private fun onDelGame(delType: Int) {
        if (isSinglePlace) {
            DialogUtils.getInstance().showLoading(_activity)
            delGame(mutableListOf(placeId.toInt()), delType)
        } else {
            showDelProgressDialog(delType)
        }

    }

    private fun showDelProgressDialog(delType: Int) {
        // Text starts at 0 of gamePlaces.size, e.g. "已删除0/3" for three places; onSuccess rewrites
        // the count.
        delGameLoadingDialog = DelGameLoadingDialog("正在删除“${curGame!!.packageName}”\n已删除0/${gamePlaces.size}").apply {
            show(this@GameListFragment.fragmentManager)
        }
        delGame(gamePlaces, delType)
    }

    // Builds one messenger per place id with the game's package id, delete type and game type, and
    // sends them all in a single EDelGame request. packageId.toInt() throws if the id is not
    // numeric.
    private fun delGame(placeIds: List<Int>, delType: Int) {
        val msgs = arrayListOf<P2pMessenger>()
        placeIds.forEach { placeId ->
            msgs.add(
                P2pMessenger(
                    placeId,
                    curGame!!.packageId.toInt(),
                    delType,
                    curGame!!.type
                )
            )
        }

        // 702: 删除游戏请求
        OkHttpWs.getInstance().request(MachineCmdType.EDelGame, object : MultiMessenger(msgs) {
            // responseCount is how many places have answered so far; with 3 places, counts 1 and 2
            // only update the text and count 3 closes both dialogs and shows the success toast.
            // Posted to the UI thread because dialogs are touched.
            override fun onSuccess(responseCount: Int) {
                _activity.runOnUiThread {
                    delGameLoadingDialog?.run {
                        // Skips the text update while the dialog is not added.
                        if (isAdded) refreshContent(
                            """
                                    正在删除“${curGame!!.packageName}”
                                    已删除$responseCount/${gamePlaces.size}
                                    """.trimIndent()
                        )
                    }
                    // Compares with the placeIds passed in, so the single-place path finishes
                    // after one response.
                    if (responseCount == placeIds.size) {
                        delGameLoadingDialog?.dismiss()
                        DialogUtils.getInstance().hideLoading()
                        ToastUtils.showShortToast("成功")
                    }
                }
            }

            // Dismisses both the progress and the plain loading dialog, so either delete flow ends
            // without a spinner.
            override fun onFail() {
                _activity.runOnUiThread {
                    delGameLoadingDialog?.dismiss()
                    DialogUtils.getInstance().hideLoading()
                    ToastUtils.showShortToast("请求失败，请重试")
                }
            }
        }, object : OkHttpWs.HandlerListener {
            override fun handle() {
                delGameLoadingDialog?.dismiss()
            }
        })
    }

    // Ids of the places holding curGame, filled by getGameExistPlaces and read by
    // showDelProgressDialog after the user confirms.
    @JvmField
    var gamePlaces: List<Int> = arrayListOf()

    /**
     * 获取已安装当前游戏的场所
     */
    private fun getGameExistPlaces() {
        val apiService = Api.getApiServices(ApiServices::class.java)
        Api.getData(apiService.getGameExistPlaces(
            CurrentUser.getInstance().userId,
            CurrentUser.getInstance().token,
            "app",
            curGame!!.packageId,
            curGame!!.type
        ), MemberBarEntity.GamePlaceEntity::class.java,
            object : OnResultListener<MemberBarEntity.GamePlaceEntity>() {
                // A successful response with at least one entry opens the confirm dialog sized by
                // result and stores placeIds; missing data or zero entries falls through to the
                // "场所为空" toast, and a failed response shows the server message.
                override fun onSuccess(entity: MemberBarEntity.GamePlaceEntity) {
                    super.onSuccess(entity)
                    if (entity.isSuccess) {
                        if (entity.data != null) {
                            if (entity.data.result.size >= 1) {
                                showDelDialog(entity.data.result.size)
                                gamePlaces = entity.data.placeIds
                                return
                            }
                        }
                        ToastUtils.showShortToast("场所为空")
                    } else ToastUtils.showShortToast(entity.msg)
                }
            }
        )
    }

    // Back to page 1 so the callback replaces the list instead of appending.
    override fun onRefresh() {
        isRefresh = true
        start = 1
        pageEntity.resetPage()
        getGames(start)
    }

    override fun onLoadMore() {
        isRefresh = false
        if (pageEntity.hasNextPage()) {
            swipeToLoadLayout.isLoadingMore = true
            // start is incremented before the request so callbacks see the page being fetched;
            // after page 1, load-more sends start=2 and the rows are appended.
            getGames(++start)
            pageEntity.setNextPageNo()
        } else {
            hideLoading()
            ToastUtils.showShortToast("没有更多数据")
        }
    }

    // Both branches request 10 rows per page and handle the result the same way; an empty placeId
    // queries all games, otherwise that one place's games.
    private fun getGames(start: Int) {
        if (TextUtils.isEmpty(placeId)) {
            Api.getData(
                Api.getApiServices(ApiServices::class.java).queryPageAllGames(
                    CurrentUser.getInstance().userId,
                    CurrentUser.getInstance().token,
                    "app",
                    "",
                    sourceType,
                    start,
                    10
                ),
                GameEntity::class.java,
                object : OnResultListener<GameEntity>() {
                    override fun onSuccess(entity: GameEntity) {
                        super.onSuccess(entity)
                        hideLoading()
                        if (entity.isSuccess) {
                            if (entity.data?.result == null || entity.data.result.isEmpty()) {
                                // Reads the field start, which the parameter shadows. An empty
                                // later page keeps the loaded rows and load-more state; only an
                                // empty first page clears the list and shows the tip.
                                if (this@GameListFragment.start == 1) {
                                    swipeToLoadLayout.setLoadMoreEnabled(false)
                                    mAdapter.setList(null)
                                    showEmptyTips("暂无数据")
                                }
                                return
                            }

                            if (this@GameListFragment.start == 1) {
                                swipeToLoadLayout.setLoadMoreEnabled(true)
                                mAdapter.setList(entity.data.result)
                            } else mAdapter.addData(entity.data.result)
                            // Updated on each non-empty page so hasNextPage follows the latest
                            // total.
                            pageEntity.totalPages = entity.data.totalPage
                        } else {
                            // A failed response clears the list on any page, not just the first.
                            swipeToLoadLayout.setLoadMoreEnabled(false)
                            mAdapter.setList(null)
                            showEmptyTips("获取数据失败")
                        }

                    }
                })
        } else {
            Api.getData(
                Api.getApiServices(ApiServices::class.java).getPlaceGamesV2(
                    CurrentUser.getInstance().userId,
                    CurrentUser.getInstance().token,
                    "app", "",
                    placeId, sourceType, start, 10
                ),
                GameEntity::class.java,
                object : OnResultListener<GameEntity>() {
                    override fun onSuccess(entity: GameEntity) {
                        super.onSuccess(entity)
                        hideLoading()
                        if (entity.isSuccess) {
                            if (entity.data?.result == null || entity.data.result.isEmpty()) {
                                if (this@GameListFragment.start == 1) {
                                    swipeToLoadLayout.setLoadMoreEnabled(false)
                                    mAdapter.setList(null)
                                    showEmptyTips("暂无数据")
                                }
                                return
                            }

                            if (this@GameListFragment.start == 1) {
                                swipeToLoadLayout.setLoadMoreEnabled(true)
                                mAdapter.setList(entity.data.result)
                            } else mAdapter.addData(entity.data.result)
                            pageEntity.totalPages = entity.data.totalPage
                        } else {
                            swipeToLoadLayout.setLoadMoreEnabled(false)
                            mAdapter.setList(null)
                            showEmptyTips("获取数据失败")
                        }

                    }
                })
        }

    }

    private fun hideLoading() {
        if (isRefresh) swipeToLoadLayout.isRefreshing = false
        else swipeToLoadLayout.isLoadingMore = false
    }

    private fun showEmptyTips(tips: String) {
        // The empty view is attached once; later calls only swap its text, e.g. from "暂无数据" to
        // "获取数据失败".
        if (!mAdapter.hasEmptyView()) {
            emptyTips.text = tips
            mAdapter.setEmptyView(emptyTips)
        } else emptyTips.text = tips
    }

    companion object {
        /**
         * type becomes sourceType; an empty placeId gives the all-places list, a numeric id limits
         * listing and deletion to that place.
         */
        fun newInstance(type: Int, placeId: String): GameListFragment {
            return GameListFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("placeId", placeId)
                }
            }

        }
    }
}
