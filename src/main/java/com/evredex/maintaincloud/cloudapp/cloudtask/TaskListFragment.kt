/*
 * Shows a paged list of tasks, either all of the current user's tasks or only those for one place,
 * and lets the user view, enable, disable, edit or delete each one. Arguments set by newInstance
 * fix the place and the object-type filter. initView wires the recycler and the refresh and
 * load-more layout, and initData shows a loading dialog and sends the first request. requestData
 * picks the endpoint by whether placeId is empty and hands the response to convertData, which uses
 * curPage to choose between replacing and appending rows and then advances it. Row actions call
 * the server and, on success, update the adapter in place rather than reloading.
 */
package com.evredex.maintaincloud.cloudapp.cloudtask

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.gartedor.libcommon.base.BaseFragment
import com.gartedor.libcommon.model.BaseModel
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.utils.DialogUtils
import com.gartedor.libcommon.utils.ToastUtils
import com.gartedor.libcommon.widgets.RoundRecyclerView
import com.gartedor.libcommon.widgets.refresh.OnRefreshListener
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider
import com.gartedor.libcommon.widgets.refresh.SwipeToLoadLayout
import com.evredex.maintaincloud.R
import com.evredex.weihuyun.libbusniess.adapter.TaskListAdapter
import com.evredex.weihuyun.libbusniess.bean.TaskEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.dialog.BottomListDialog
import com.evredex.weihuyun.libbusniess.dialog.TwoBtnCenterDialog
import com.evredex.weihuyun.libbusniess.net.ApiServices

import rx.Observable

class TaskListFragment : BaseFragment() {

    companion object {
        /**
         * Stores type and placeId in the arguments that the lazy taskType and placeId read back; a
         * fragment built without this factory gets type 0 (no objectType filter) and an empty
         * placeId (the user-wide endpoint).
         */
        fun newInstance(type: Int, placeId: String): TaskListFragment {
            val fragment: TaskListFragment = TaskListFragment()

            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putString("placeId", placeId)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * A value of 0 means requestData sends no objectType filter.
     */
    private val taskType: Int by lazy { arguments?.getInt("type") ?: 0 }

    private val placeId: String by lazy { arguments?.getString("placeId", "") ?: "" }

    /**
     * Built on first access, with one child-click listener that handles both the swipe menu's
     * delete button and a tap on the row body.
     */
    private val mAdapter: TaskListAdapter by lazy {
        val taskAdapter: TaskListAdapter = TaskListAdapter(mutableListOf())
        taskAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The task is looked up by the adapter position at click time, and that same
                // position is captured by the dialogs below.
                val task: TaskEntity.Task = taskAdapter.data[position]
                if (view.id == R.id.tv_delete) { //删除
                    (view.parent as EasySwipeMenuLayout).resetStatus()
                    if (task.isEditable()) {
                        // Only the right button deletes; the left button just dismisses.
                        TwoBtnCenterDialog(301, object : TwoBtnCenterDialog.TwoBtnClickListener {
                            override fun onRightBtnClick() {
                                val taskId = taskAdapter.data[position].taskId
                                deleteTask(taskId, position)
                            }

                            override fun onLeftBtnClick() {}
                        }).show(fragmentManager)
                    } else {
                        ToastUtils.showShortToast("您暂无删除该任务的权限")
                    }
                }

                if (view.id == R.id.csl) {
                    // The menu indexes are fixed: 0 is details, 1 is enable or disable, and 2 is
                    // edit. Non-editable tasks get only index 0, so branches 1 and 2 are reachable
                    // only for editable tasks.
                    val actionTitles: MutableList<String> = mutableListOf("详情")
                    if (task.isEditable()) {
                        actionTitles.add(if (task.isEnable()) "禁用" else "启用")
                        actionTitles.add("修改")
                    }
                    val dialog: BottomListDialog = BottomListDialog(actionTitles)
                    dialog.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                            dialog.dismiss()
                            // i is the index into actionTitles as built above.
                            when (i) {
                                0 -> TaskDetailActivity.launch(_activity, task)
                                1 -> {
                                    // Uses the same isEnable test that chose the menu label, so
                                    // the dialog shown matches the label the user tapped.
                                    if(task.isEnable() == true) showDisableDialog(task, position)
                                    else showEnableDialog(task, position)
                                }
                                2 -> {
                                    if (task.isEditable == true) {
                                        EditTaskActivity.launch(this@TaskListFragment, task)
                                    } else {
                                        ToastUtils.showLongToast("您无权限修改此任务")
                                    }
                                }
                            }
                        }
                    })
                    dialog.show(fragmentManager)
                }
            }
        })

        return@lazy taskAdapter
    }

    /**
     * Inflated lazily and attached to the adapter only once, by showEmpty.
     */
    private val emptyView: TextView by lazy { View.inflate(_activity, R.layout.view_empty_tips, null) as TextView }
    /**
     * The next page to request, starting at 1. convertData increments it after each page that is
     * accepted, so it holds 2 after the first page loads.
     */
    private var curPage = 1

    override fun getLayoutId(): Int = R.layout.fragment_task_list

    override fun initView() {
        super.initView()
        // The recycler is looked up by id each time; it gets a vertical layout, a half-dp grey
        // divider and the shared adapter.
        requireView().findViewById<RoundRecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RoundRecyclerView>(R.id.swipe_target).addItemDecoration(RecycleViewDivider(context, 0, DensityUtil.dp2px(.5f), 0xFFD0D0D0.toInt()))

        requireView().findViewById<RoundRecyclerView>(R.id.swipe_target).adapter = mAdapter

        // Pull-to-refresh resets to page 1. Load-more requests curPage as it stands, which already
        // points at the next unloaded page.
        requireView().findViewById<SwipeToLoadLayout>(R.id.stl).setOnRefreshListener( object : OnRefreshListener {
            override fun onRefresh() {
                curPage = 1
                requestData()
            }

            override fun onLoadMore() {
                requestData()
            }
        })
    }

    override fun initData() {
        super.initData()
        // The loading dialog is shown only for the initial load, not for later refreshes.
        DialogUtils.getInstance().showLoading(_activity)
        requestData()
    }

    private fun requestData() {
        var observable: Observable<String>
        // An empty placeId selects the user-wide list. Otherwise the place-scoped endpoint gets
        // the same parameters plus placeId.
        if (TextUtils.isEmpty(placeId)) {
            val params: HashMap<String, Any> = HashMap()

            params["userId"] = CurrentUser.getInstance().userId
            params["token"] = CurrentUser.getInstance().token
            params["type"] = "app"
            params["page"] = curPage
            // The page size is fixed at 10; convertData compares the loaded row count against the
            // server's total.
            params["pageSize"] = 10
            if (taskType != 0) params["objectType"] = taskType

            observable = Api.getApiServices(ApiServices::class.java).getTaskList(params)
        } else {
            val params: HashMap<String, Any> = HashMap()

            params["userId"] = CurrentUser.getInstance().userId
            params["token"] = CurrentUser.getInstance().token
            params["type"] = "app"
            params["placeId"] = placeId
            params["page"] = curPage
            params["pageSize"] = 10
            if (taskType != 0) params["objectType"] = taskType

            observable = Api.getApiServices(ApiServices::class.java).getTaskListByPlaceId(params)
        }
        // Both failure callbacks only stop the spinner that matches curPage; rows and curPage are
        // left unchanged, so a retry asks for the same page.
        Api.getData(observable, TaskEntity::class.java, object : OnResultListener<TaskEntity>() {
            override fun onSuccess(entity: TaskEntity) {
                super.onSuccess(entity)
                convertData(entity)
            }

            override fun onFailed(model: BaseModel?) {
                super.onFailed(model)
                if(curPage == 1) requireView().findViewById<SwipeToLoadLayout>(R.id.stl).setRefreshing(false)
                else requireView().findViewById<SwipeToLoadLayout>(R.id.stl).setLoadingMore(false)
            }

            override fun onError(s: String?) {
                super.onError(s)
                if(curPage == 1) requireView().findViewById<SwipeToLoadLayout>(R.id.stl).setRefreshing(false)
                else requireView().findViewById<SwipeToLoadLayout>(R.id.stl).setLoadingMore(false)
            }
        })
    }

    private fun convertData(entity: TaskEntity) {
        // The spinner that matches this request is stopped before the result is inspected,
        // whatever the outcome.
        if (curPage == 1) requireView().findViewById<SwipeToLoadLayout>(R.id.stl).setRefreshing(false)
        else requireView().findViewById<SwipeToLoadLayout>(R.id.stl).setLoadingMore(false)
        if (entity.isSuccess) {
            // An empty result only clears the list on the first page
            if(curPage != 1 || (entity.data != null && entity.data.result != null && !entity.data.result.isEmpty())) {
                // For example, with total 25: page 1 brings 10 rows, setList is called, curPage
                // becomes 2 and load-more stays on (10 < 25). Page 3 later brings 5 rows, size
                // reaches 25, and load-more turns off.
                if (curPage == 1) {
                    mAdapter.setList(entity.data.result)
                } else {
                    mAdapter.addData(entity.data.result)
                }

                curPage++
                requireView().findViewById<SwipeToLoadLayout>(R.id.stl).setLoadMoreEnabled(mAdapter.data.size < entity.data.total)
            } else {
                // A successful but empty first page clears the rows, disables load-more and shows
                // the no-data message.
                mAdapter.setList(null)
                requireView().findViewById<SwipeToLoadLayout>(R.id.stl).setLoadMoreEnabled(false)
                showEmpty("暂无数据")
            }
        } else {
            // A failed later page keeps the rows already shown and leaves curPage unchanged.
            if (curPage == 1) {
                mAdapter.setList(null)
                showEmpty("获取数据失败")
            }
        }
    }

    private fun showEmpty(s: String) {
        // The empty view is attached once; later calls only change its text.
        if(!mAdapter.hasEmptyView()) mAdapter.setEmptyView(emptyView)
        emptyView.text = s
    }

    /**
     * s is the task id. On success the row is removed at the position captured when the delete
     * button was clicked.
     */
    internal fun deleteTask(s: String, position: Int) {
        val observable = Api.getApiServices(ApiServices::class.java)
                .deleteTask(CurrentUser.getInstance().userId,
                        CurrentUser.getInstance().token, "app", s)

        Api.getData(observable, BaseModel::class.java, object : OnResultListener<BaseModel>() {
            override fun onSuccess(entity: BaseModel) {
                super.onSuccess(entity)
                if (entity.isSuccess) {
                    mAdapter.removeAt(position)
                }
            }
        })
    }

    /**
     * The right button calls enableTask. On success the task is marked with status "1" locally and
     * row i is redrawn without refetching the list.
     */
    internal fun showEnableDialog(task: TaskEntity.Task, i: Int) {
        TwoBtnCenterDialog(305, object : TwoBtnCenterDialog.TwoBtnClickListener {
            override fun onRightBtnClick() {
                val observable = Api.getApiServices(ApiServices::class.java)
                        .enableTask(CurrentUser.getInstance().userId,
                                CurrentUser.getInstance().token, "app", task.taskId)
                Api.getData(observable, BaseModel::class.java, object : OnResultListener<BaseModel>() {
                    override fun onSuccess(entity: BaseModel) {
                        super.onSuccess(entity)
                        if (entity.isSuccess) {
                            task.setStatus("1")
                            ToastUtils.showLongToast("启用成功")
                            mAdapter.notifyItemChanged(i)
                        }
                    }
                })
            }

            override fun onLeftBtnClick() {

            }
        }).show(fragmentManager)
    }

    /**
     * Works the same way as showEnableDialog but calls disableTask and sets status "0" on success.
     */
    internal fun showDisableDialog(task: TaskEntity.Task, i: Int) {
        TwoBtnCenterDialog(303, object :  TwoBtnCenterDialog.TwoBtnClickListener {
            override fun onRightBtnClick() {
                val observable = Api.getApiServices(ApiServices::class.java)
                        .disableTask(CurrentUser.getInstance().userId,
                                CurrentUser.getInstance().token, "app", task.taskId)
                Api.getData(observable, BaseModel::class.java, object : OnResultListener<BaseModel>() {
                    override fun onSuccess(entity: BaseModel) {
                        super.onSuccess(entity)
                        if (entity.isSuccess) {
                            task.setStatus("0")
                            ToastUtils.showLongToast("禁用成功")
                            mAdapter.notifyItemChanged(i)
                        }
                    }
                })
            }

            override fun onLeftBtnClick() {

            }
        }).show(fragmentManager)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The condition is an OR, so requestCode 0 reloads even when the result is not OK, and
        // RESULT_OK reloads for any request code; either way the list restarts from page 1.
        if (requestCode == 0 || resultCode == Activity.RESULT_OK) {
            curPage = 1
            requestData()
        }
    }
}
