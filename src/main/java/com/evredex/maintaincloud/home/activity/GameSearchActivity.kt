/*
 * Searches games either across all places or inside one place, pages the results into a swipeable
 * list, and deletes a chosen game through socket commands. A new search resets paging and calls
 * reqSearchData, whose callback ignores stale replies by comparing a sequence number, then
 * replaces or appends rows and enables load-more while fewer rows are shown than the server total.
 * Tapping delete stores the game in curGame. In all-games mode the places holding that game are
 * fetched first into gamePlaces, then a confirm dialog leads to delGame, which sends one
 * P2pMessenger per place and updates a progress dialog as replies arrive. curGame must be set
 * before any delete step runs, since each later step reads it with !!.
 */
package com.evredex.maintaincloud.home.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.gartedor.libcommon.model.BaseModel
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DialogUtils
import com.gartedor.libcommon.utils.ToastUtils
import com.gartedor.libcommon.widgets.refresh.OnRefreshListener
import com.evredex.maintaincloud.R
import com.evredex.maintaincloud.cloudapp.game.GameDetailActivity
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

class GameSearchActivity : BaseSearchActivity() {

    companion object {

        /**
         * An empty or missing placeId puts the screen into all-games mode through isAllGame.
         */
        fun launch(context: Context, placeId: String, type: Int) {
            val intent = Intent(context, GameSearchActivity::class.java).apply {
                putExtra("placeId", placeId)
                putExtra("type", type)
            }
            context.startActivity(intent)
        }
    }

    private val placeId: String? by lazy { intent.getStringExtra("placeId") }

    private val sourceType by lazy { intent.getIntExtra("type",0) }//搜索类型

    /**
     * TextUtils.isEmpty is true for both null and "", so a missing extra also counts as all-games
     * mode.
     */
    private val isAllGame by lazy { TextUtils.isEmpty(placeId) }//是否是全网游戏

    /**
     * Next page to request: set to 1 by a new search or pull-to-refresh, and incremented after
     * each successful page.
     */
    var curPage = 1

    private var searchKey: String = ""//搜索关键字

    /**
     * Filled by getGameExistPlaces; it supplies both the delete targets and the denominator in the
     * progress text.
     */
    private var gamePlaces: List<Int> = ArrayList()//游戏存在的场所列表

    var curGame: GameEntity.Game? = null//当前要删除的游戏

    var delGameLoadingDialog: DelGameLoadingDialog? = null
        private set

    /**
     * Incremented for each request; only the callback whose captured seq still equals it may touch
     * the list, so a slow reply to an older query cannot overwrite newer results.
     */
    private var searchSeq = 0

    /**
     * A delete tap records the game and closes the swipe menu before the dialog flow starts; a row
     * tap opens the detail screen only in all-games mode.
     */
    override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder> {
        return GameListAdapter(ArrayList(), isAllGame).also {
            it.setOnItemChildClickListener { _, view, position ->
                //删除
                if (view.id == R.id.tv_delete) {
                    curGame = mAdapter.getItem(position) as GameEntity.Game
                    (view.parent as EasySwipeMenuLayout).resetStatus()
                    beforeShowDelDialog()
                }

                if(view.id == R.id.csl_layout && isAllGame){
                    GameDetailActivity.launch(this,(mAdapter as GameListAdapter).getItem(position))
                }
            }
        }
    }

    override fun search(searchKey: String) {
        curPage = 1
        this.searchKey = searchKey
        reqSearchData()
    }

    /**
     * With refresh true, the list is cleared and a searching placeholder is shown; pull-to-refresh
     * and load-more pass false, so the current rows stay visible while loading.
     */
    private fun reqSearchData(refresh: Boolean = true) {
        if (refresh){
            mAdapter.setList(null)
            showEmpty("搜索中...")
        }
        // All-games mode queries with no place, otherwise the query is scoped to placeId; both
        // request pages of 10.
        val observable = if (isAllGame){
            Api.getApiServices(ApiServices::class.java).queryPageAllGames(
                CurrentUser.getInstance().userId, CurrentUser.getInstance().token, "app", searchKey, sourceType,curPage, 10
            )
        }else{
            Api.getApiServices(ApiServices::class.java).getPlaceGamesV2(
                CurrentUser.getInstance().userId, CurrentUser.getInstance().token, "app", searchKey, placeId, sourceType,curPage, 10
            )
        }
        val seq = ++searchSeq

        Api.getData(observable, GameEntity::class.java,
            object : OnResultListener<GameEntity>() {
                override fun onSuccess(entity: GameEntity) {
                    super.onSuccess(entity)
                    if (seq != searchSeq) {
                        return
                    }

                    //停止刷新和加载更多
                    if (curPage > 1) loadLayout.setLoadingMore(false)
                    else loadLayout.setRefreshing(false)

                    if (entity.isSuccess) {
                        // An empty first page shows the no-results text and disables both
                        // gestures; an empty later page falls through, appends nothing and still
                        // advances curPage.
                        if (entity.data?.result.isNullOrEmpty()) {
                            if (curPage == 1) {
                                mAdapter.setList(null)
                                //无结果
                                loadLayout.setRefreshEnabled(false)
                                loadLayout.setLoadMoreEnabled(false)
                                showEmpty("没有符合条件的结果")
                                return
                            }
                        }

                        loadLayout.setRefreshEnabled(true)
                        if (curPage == 1) (mAdapter as GameListAdapter).setList(entity.data!!.result)
                        else (mAdapter as GameListAdapter).addData(entity.data!!.result)

                        // Example: with a total of 25, after the third page the adapter holds 25
                        // rows, so load-more turns off and curPage becomes 4.
                        curPage ++
                        loadLayout.setLoadMoreEnabled(mAdapter.data.size < entity.data!!.total)

                    } else requestFailed()
                }

                override fun onFailed(model: BaseModel?) {
                    super.onFailed(model)
                    requestFailed()
                }

                override fun onError(message: String?) {
                    super.onError(message)
                    requestFailed()
                }
            })
    }

    /**
     * A first-page failure empties the list and disables both gestures; a later-page failure only
     * stops the load-more spinner and keeps the rows already loaded.
     */
    private fun requestFailed() {
        if (curPage == 1) {
            loadLayout.setRefreshing(false)
            loadLayout.setRefreshEnabled(false)
            loadLayout.setLoadMoreEnabled(false)
            mAdapter.setList(null)

            showEmpty("获取数据失败")
        } else loadLayout.setLoadingMore(false)
    }

    override fun initView() {
        super.initView()
        loadLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // Paging is reset first so the refresh replaces the list with page 1 instead of
                // appending.
                curPage = 1
                reqSearchData(false)
            }

            override fun onLoadMore() {
                reqSearchData(false)
            }
        })
    }

    /**
     * All-games mode needs the game's places before the dialog can show a count; place mode passes
     * -1 and skips the fetch.
     */
    private fun beforeShowDelDialog() {
        if (isAllGame) {
            DialogUtils.getInstance().showLoading(this)
            getGameExistPlaces()
        }else showDelDialog(-1)
    }

    private fun getGameExistPlaces(){
        Api.getData(
            Api.getApiServices(ApiServices::class.java).getGameExistPlaces(
                CurrentUser.getInstance().userId,
                CurrentUser.getInstance().token,
                "app",
                curGame!!.packageId,
                curGame!!.type
            ),
            MemberBarEntity.GamePlaceEntity::class.java,
            object : OnResultListener<MemberBarEntity.GamePlaceEntity>() {
                override fun onSuccess(model: MemberBarEntity.GamePlaceEntity) {
                    super.onSuccess(model)
                    if (model.isSuccess) {
                        // The dialog opens only when at least one place holds the game; gamePlaces
                        // is assigned right after, before the user can confirm.
                        if (model.data != null && model.data.result.size >= 1) {
                            showDelDialog(model.data.result.size)
                            gamePlaces = model.data.placeIds
                        } else ToastUtils.showShortToast("场所为空")
                    } else ToastUtils.showShortToast(model.msg)
                }
            }
        )
    }

    private fun showDelDialog(placesCount: Int) {
        DelGameCenterDialog(placesCount, object : DelGameCenterDialog.TwoBtnClickListener {
            // deleteAll selects DEL_GAME_FROM_DISK; otherwise the game is removed with
            // DEL_GAME_FROM_LIST.
            override fun onRightBtnClick(deleteAll: Boolean) {
                onDelGame(if (deleteAll) DelGameData.DEL_GAME_FROM_DISK else DelGameData.DEL_GAME_FROM_LIST)
            }
        } , curGame!!.type).show(supportFragmentManager)
    }

    /**
     * All-games mode targets every place in gamePlaces with a progress dialog; place mode shows a
     * plain loading indicator and targets only this place, whose id string is parsed with toInt
     * and throws NumberFormatException if it is not numeric.
     */
    private fun onDelGame(delType: Int) {

        if (isAllGame) showDelProgressDialog(delType)
        else {
            DialogUtils.getInstance().showLoading(this)
            delGame(mutableListOf(this.placeId!!.toInt()), delType)
        }

    }

    /**
     * Hides the loading indicator shown in beforeShowDelDialog and starts the progress text at 0
     * out of the place count.
     */
    private fun showDelProgressDialog(delType: Int) {
        DialogUtils.getInstance().hideLoading()
        val content =
            """
            正在删除“${curGame!!.packageName}”
            已删除0/${gamePlaces.size}
            """.trimIndent()
        delGameLoadingDialog = DelGameLoadingDialog(content).also {
            it.show(supportFragmentManager)
        }

        delGame(gamePlaces, delType)
    }

    private fun delGame(placeIds: List<Int>, delType: Int) {
        // Builds one P2pMessenger per place id, each carrying the game's packageId parsed as an
        // Int, the delete type and the game type.
        val placesIds = mutableListOf<P2pMessenger>().also {

            placeIds.forEach { id ->
                P2pMessenger(
                    id,
                    curGame!!.packageId.toInt(),
                    delType,
                    curGame!!.type
                ).also { sdkMessenger ->
                    it.add(sdkMessenger)
                }
            }

        }

        // 删除游戏请求
        OkHttpWs.getInstance().request(
            MachineCmdType.EDelGame,
            object : MultiMessenger(placesIds) {
                // Socket callbacks are moved onto the UI thread before touching dialogs. Example:
                // with 3 target places the text goes 1/3, then 2/3, and at 3/3 both dialogs close
                // and a success toast shows.
                override fun onSuccess(responseCount: Int) {
                    runOnUiThread {
                        // refreshContent runs only while the dialog is still attached; in place
                        // mode the dialog was never created, so only the completion check applies.
                        if (delGameLoadingDialog != null && delGameLoadingDialog!!.isAdded) {
                            val content =
                                """
                                    正在删除“${curGame!!.packageName}”
                                    已删除$responseCount/${gamePlaces.size}
                                    """.trimIndent()
                            delGameLoadingDialog!!.refreshContent(content)
                        }

                        if (responseCount == placeIds.size) {
                            delGameLoadingDialog?.dismiss()
                            DialogUtils.getInstance().hideLoading()
                            ToastUtils.showShortToast("成功")
                        }
                    }
                }

                // Any failure closes both the progress dialog and the loading indicator, so no
                // dialog stays open.
                override fun onFail() {
                    runOnUiThread {
                        delGameLoadingDialog?.dismiss()
                        DialogUtils.getInstance().hideLoading()
                        ToastUtils.showShortToast("请求失败，请重试")
                    }
                }

            }, OkHttpWs.HandlerListener {
                // This handler only closes the progress dialog; the plain loading indicator is
                // left to the callbacks above.
                delGameLoadingDialog?.dismiss()
            }
        )
    }

    override fun getHint() = "请输入游戏名称"
}
