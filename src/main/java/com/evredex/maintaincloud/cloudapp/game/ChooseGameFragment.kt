/*
 * Shows a paged, searchable list of games for one place and lets the user toggle games in and out
 * of a selection shared through `GameSelectAdapter`'s static `selectIds` and `selectGames`.
 * Pull-to-refresh, load-more and the search bar all end in `getGames`, which asks
 * `getPlaceWithoutGamesV2` for one page of 10. `start`, `pageEntity` and `isRefresh` carry the
 * paging state between these calls and the result callbacks. Each toggle is broadcast with this
 * fragment's `sourceType`, and other instances redraw the matching row when the event arrives.
 */
package com.evredex.maintaincloud.cloudapp.game

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gartedor.libcommon.base.BaseFragment
import com.gartedor.libcommon.model.BaseModel
import com.gartedor.libcommon.model.EventMessage
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.nets.Page
import com.gartedor.libcommon.utils.ToastUtils
import com.gartedor.libcommon.widgets.refresh.OnRefreshListener
import com.gartedor.libcommon.widgets.refresh.SwipeToLoadLayout
import com.evredex.maintaincloud.R
import com.evredex.weihuyun.libbusniess.adapter.GameSelectAdapter
import com.evredex.weihuyun.libbusniess.bean.GameEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.config.EventBusCode
import com.evredex.weihuyun.libbusniess.net.ApiServices
import com.evredex.weihuyun.libbusniess.utils.SearchBarUtils
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView

class ChooseGameFragment : BaseFragment() , OnItemClickListener,OnRefreshListener {

    /**
     * Falls back to 0 when the argument is missing. It is sent as the request's type, tagged on
     * every toggle event, and compared against incoming events.
     */
    private val sourceType by lazy {
        arguments?.getInt("type") ?: 0
    }

    /**
     * Only chooses which empty-state message `getGames` shows.
     */
    private var isSearching = false

    private val placeId by lazy {
        arguments?.getString("placeId") ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_choose_game
    }

    companion object {
        /**
         * Both values travel in the arguments bundle, so they are read lazily from there rather
         * than held as constructor fields.
         */
        fun newInstance(type:Int,placeId:String) : ChooseGameFragment {
            val fragment = ChooseGameFragment()
            fragment.arguments = Bundle().apply {
                putInt("type",type)
                putString("placeId",placeId)
            }
            return fragment
        }
    }

    private val mAdapter: GameSelectAdapter by lazy {
        GameSelectAdapter(ArrayList<GameEntity.Game>())
    }

    override fun initView() {
        view!!.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).setOnRefreshListener(this)

        initRecycle()


        initSearchbar()
        // Nothing here calls `getGames` directly, so the first load depends on the layout reacting
        // to the refreshing state it is set to.
        showLoading()
    }

    private fun initRecycle(){
        val manager =
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )


        view!!.findViewById<SwipeMenuRecyclerView>(R.id.swipe_target).run {
            layoutManager = manager
            setHasFixedSize(true)
            itemAnimator = null
            // The click listener routes taps to `onItemClick`, which toggles the shared selection.
            mAdapter.setOnItemClickListener(this@ChooseGameFragment)
            adapter = mAdapter
        }
        //分割线
        view!!.findViewById<SwipeMenuRecyclerView>(R.id.swipe_target).addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
    }

    private fun initSearchbar(){
        val searchView = view!!.findViewById<View>(R.id.include_search)
            .findViewById<FrameLayout>(com.gartedor.remote.R.id.fl_search)
        val mSearchLayout = view!!.findViewById<View>(R.id.include_search)
            .findViewById<ConstraintLayout>(R.id.csl_search)
        val mTvCancel = view!!.findViewById<View>(R.id.include_search)
            .findViewById<TextView>(com.gartedor.remote.R.id.tv_cancel)
        val mEtSearch = view!!.findViewById<View>(R.id.include_search)
            .findViewById<EditText>(com.gartedor.remote.R.id.et_search)
        val mIvClear = view!!.findViewById<View>(R.id.include_search)
            .findViewById<ImageView>(com.gartedor.remote.R.id.iv_clear)
        mEtSearch.hint = "请输入游戏名称"
        SearchBarUtils.initSearchBar(
            searchView,
            mSearchLayout,
            mTvCancel,
            mEtSearch,
            mIvClear
        ) {
            // The key is stored so that later refreshes and load-mores repeat the same filter.
            // Clearing the text drops the list and resets paging to page 1 before the refresh
            // indicator is raised.
            searchKey = it
            if (TextUtils.isEmpty(it)) {
                isSearching = false
                mAdapter.setList(null)
                pageEntity.resetPage()
                start = 1
                view!!.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isRefreshing  = true
            } else {
                searchGames(it)
            }
        }
    }
    private fun showLoading() {
        view!!.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isRefreshing  = true
    }

    private fun searchGames(key: String) {
        // A new search starts from page 1 with an empty list, so rows from an earlier key are
        // never mixed in.
        isSearching = true
        mAdapter.setList(null)
        pageEntity.resetPage()
        start = 1
        getGames(start, key)
    }


    /**
     * Tells `hideLoading` which indicator to stop: true after a refresh, false after a load-more.
     */
    private var isRefresh = true
    /**
     * The 1-based page most recently requested. Callbacks compare their own page against it to
     * spot replies made stale by a later refresh.
     */
    private var start = 1
    private var searchKey = ""
    private var pageEntity = Page()
    /**
     * Each call asks for page `start` with a page size of 10. The `start` parameter is captured by
     * the callbacks and may differ from the field by the time they run.
     */
    private fun getGames(start: Int, key: String) {
        Api.getData(
            Api.getApiServices(ApiServices::class.java).getPlaceWithoutGamesV2(
                CurrentUser.getInstance().userId,
                CurrentUser.getInstance().token,
                "app",
                key,
                placeId,
                sourceType,
                start,
                10
            ), GameEntity::class.java, object : OnResultListener<GameEntity>() {
                override fun onSuccess(entity: GameEntity) {
                    super.onSuccess(entity)
                    // The reply is dropped when a refresh has since reset the field. For example,
                    // load-more asks for page 3, the user refreshes so the field becomes 1, and
                    // the late page 3 reply arrives: 3 > 1, so it is ignored.
                    if (start > this@ChooseGameFragment.start) {
                        return
                    }
                    hideLoading()
                    if (entity.isSuccess) { //数据请求成功
                        // Null data is treated as empty only on the first page.
                        if (entity.data == null && this@ChooseGameFragment.start == 1) {
                            //无数据
                            val emptyTips = if (isSearching) "没有符合条件的结果" else "暂无数据"
                            showEmptyTips(true, emptyTips)
                            return
                        }
                        // Page 1 replaces the list; later pages append to it.
                        if (this@ChooseGameFragment.start == 1) {
                            mAdapter.setList(entity.data.result)
                        } else {
                            mAdapter.addData(entity.data.result)
                        }
                        // The stored total is what `onLoadMore` later checks through `hasNextPage`
                        // before asking for another page.
                        pageEntity.totalPages = entity.data.totalPage
                        showEmptyTips(false, "")
                    } else {
                        showEmptyTips(true, "获取数据失败")
                    }
                }

                override fun onFailed(bean: BaseModel?) {
                    super.onFailed(bean)
                    requestFailed(start)
                }

                override fun onError(errStr: String?) {
                    super.onError(errStr)
                    requestFailed(start)
                }
            })
    }

    /**
     * Stops the indicator of a failed request, and steps a failed later page back so the next
     * load-more asks for it again. A reply to a request made before a refresh is ignored.
     */
    private fun requestFailed(start: Int) {
        if (start > this.start) {
            return
        }
        hideLoading()
        if (start > 1) {
            // For example, if page 3 fails, the field goes from 3 to 2, so the next `onLoadMore`
            // increments it back to 3 and asks for page 3 again.
            this.start--
            pageEntity.setPreviousPageNo()
        }
    }

    private fun hideLoading() {
        // The refresh indicator is lowered after a 1000 ms delay through the base class's
        // `_handler`. The load-more indicator is lowered at once.
        if ( isRefresh) {
            _handler.postDelayed ({ view!!.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isRefreshing = false }, 1000)
        } else {
            view!!.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isLoadingMore = false
        }
    }

    private fun showEmptyTips(isVisible: Boolean, tips: String) {
        if (!isVisible) {
            view!!.findViewById<SwipeMenuRecyclerView>(R.id.swipe_target).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.empty_tips).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.empty_tips).text = ""
        } else {
            view!!.findViewById<SwipeMenuRecyclerView>(R.id.swipe_target).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.empty_tips).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.empty_tips).text = tips
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val game = mAdapter.getItem(position)
        // Selection is keyed by `packageId` in static collections, so every instance of this
        // adapter sees the same choices. A second tap on the same game removes it.
        if (GameSelectAdapter.selectIds.contains(game.packageId)) {
            GameSelectAdapter.selectIds.remove(game.packageId)
            GameSelectAdapter.selectGames.remove(game.packageId)
        } else {
            GameSelectAdapter.selectIds.add(game.packageId)
            GameSelectAdapter.selectGames[game.packageId] = game
        }
        // `sourceType` goes as the event's data so that `onReceiveEvent` in instances of the same
        // type can skip it. The `packageId` goes as data2 to locate the row.
        EventBusCode.sendEvent(EventBusCode.CODE_GAME_ADD_OR_DELETE, sourceType, game.packageId)
        // Only this row is redrawn, so it can reflect its new selection state.
        mAdapter.notifyItemChanged(position)
    }

    override fun onRefresh() {
        isRefresh = true
        // A refresh always restarts from page 1 with the current search key. Any reply still
        // pending for a later page becomes stale under the check in `onSuccess`.
        this.start = 1
        pageEntity.resetPage()
        getGames(this.start, searchKey)
    }

    override fun isRegisteredEventBus(): Boolean {
        return true
    }

    override fun onLoadMore() {
        isRefresh = false
        // The page number is advanced before the request is sent, so the callbacks see the new
        // value as current. If the request fails, `requestFailed` moves it back by one.
        if (pageEntity.hasNextPage()) {
            view!!.findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout).isLoadingMore = true
            getGames(++this.start, searchKey)
            pageEntity.setNextPageNo()
        } else {
            hideLoading()
            // With no further page, only the load-more indicator is stopped and a toast is shown.
            ToastUtils.showShortToast("没有更多数据")
        }
    }

    override fun onReceiveEvent(message: EventMessage<*>?) {
        super.onReceiveEvent(message)
        // Any event whose data equals this fragment's `sourceType` is ignored, whatever its code.
        // This includes the fragment's own toggle events.
        if (sourceType == message!!.data) {
            return
        }
        when (message.code) {
            // The selection itself already changed in the shared static sets. Here only the first
            // row with the same `packageId` is redrawn, and the loop stops there.
            EventBusCode.CODE_GAME_ADD_OR_DELETE -> for (i in 0 until mAdapter.data.size) {
                if (message.data2 == mAdapter.getItem(i)!!.packageId) {

                    mAdapter.notifyItemChanged(i)
                    return
                }
            }
        }
    }
}
