/*
 * Shows the details of one task that arrives in the launching intent. launch stores the task under
 * "task", and the lazy task property reads it back the first time it is used. initView sets up the
 * toolbar and both lists. initData requests the task detail with the current user's id and token,
 * then picks a server-style or client-style adapter for the target list. displayInfo then fills
 * the text fields and the file list. The file adapter exists before the request returns, so the
 * layout can hold it and receive data later.
 */
package com.evredex.maintaincloud.cloudapp.cloudtask

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gartedor.libcommon.base.BaseActivity
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.widgets.recycleadapter.entity.MultiItemEntity
import com.evredex.maintaincloud.R
import com.evredex.weihuyun.libbusniess.adapter.TaskDetailClientAdapter
import com.evredex.weihuyun.libbusniess.adapter.TaskDetailFileAdapter
import com.evredex.weihuyun.libbusniess.adapter.TaskDetailServerAdapter
import com.evredex.weihuyun.libbusniess.bean.TaskDetailEntity
import com.evredex.weihuyun.libbusniess.bean.TaskEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.net.ApiServices

class TaskDetailActivity : BaseActivity() {

    /**
     * The cast throws if the extra is missing or is not a TaskEntity.Task, so the activity has to
     * be started with an intent built like the one in launch.
     */
    private val task: TaskEntity.Task by lazy {
        intent.getSerializableExtra("task") as TaskEntity.Task
    }

    /**
     * The adapter starts with an empty list so initView can attach it straight away; displayInfo
     * later replaces its contents with the task's files.
     */
    private val fileAdapter: TaskDetailFileAdapter by lazy {
        TaskDetailFileAdapter(arrayListOf())
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.include_toolbar).findViewById<TextView>(R.id.tv_title)
            .text = "任务详情"
        findViewById<View>(R.id.include_toolbar).findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener {
                finish()
            }
        findViewById<RecyclerView>(R.id.recycler_file).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_file).adapter = fileAdapter
        // recycler_target gets only a layout manager here, because which adapter it needs is known
        // only after the detail response arrives.
        findViewById<RecyclerView>(R.id.recycler_target).layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        showLoadDialog(this)
        // The request sends the user id, the token, the literal "app" and the taskId of the task
        // taken from the intent.
        Api.getData(
            Api.getApiServices(ApiServices::class.java).getTaskDetail(
                CurrentUser.getInstance().userId,
                CurrentUser.getInstance().token,
                "app",
                task.taskId
            ),
            TaskDetailEntity::class.java,
            object : OnResultListener<TaskDetailEntity>() {
                override fun onSuccess(entity: TaskDetailEntity) {
                    super.onSuccess(entity)
                    // An unsuccessful result returns before any view is touched, so the target
                    // list keeps no adapter and the text fields stay as the layout left them.
                    if (!entity.isSuccess) {
                        return
                    }
                    // On the server path, dealServerData prepares placeItemList, which is copied
                    // into a MultiItemEntity list for TaskDetailServerAdapter, and expandAll opens
                    // every group.
                    if (entity.data.isServer) {
                        entity.data.dealServerData()
                        val list = ArrayList<MultiItemEntity>()
                        list.addAll(entity.data.placeItemList)
                        findViewById<RecyclerView>(R.id.recycler_target).adapter =
                            TaskDetailServerAdapter(list).apply {
                                expandAll()
                            }
                    } else {
                        // Task objects carrying a hardware id are shown with the server layout
                        val hasServer =
                            entity.data.taskObjects.isNotEmpty() && !TextUtils.isEmpty(entity.data.taskObjects[0].hardwareId)
                        // For example, an empty taskObjects list gives hasServer false, which
                        // leads to dealClientData and the client adapter built from clientPlaces.
                        if (!hasServer) {
                            entity.data.dealClientData()
                            findViewById<RecyclerView>(R.id.recycler_target).adapter =
                                TaskDetailClientAdapter(entity.data.clientPlaces)
                        } else {
                            entity.data.dealServerData()
                            val list = ArrayList<MultiItemEntity>()
                            list.addAll(entity.data.placeItemList)
                            findViewById<RecyclerView>(R.id.recycler_target).adapter =
                                TaskDetailServerAdapter(list).apply {
                                    expandAll()
                                }
                        }
                    }
                    // displayInfo runs after whichever of the three adapter branches was taken, so
                    // the header fields fill in every successful case.
                    displayInfo(entity.data)
                }
            })
    }

    private fun displayInfo(data: TaskDetailEntity.Data) {
        findViewById<TextView>(R.id.tv_task_name_content).text = data.taskName
        findViewById<TextView>(R.id.tv_task_type_content).text = data.taskType
        findViewById<TextView>(R.id.tv_file_content).text = data.fileNumberStr
        findViewById<TextView>(R.id.tv_file_directory_content).text = data.filePath
        findViewById<TextView>(R.id.tv_execute_type_content).text = data.cycleWay
        // The time group is visible only when needShowTime is true and time is non-empty; the time
        // text is still set on the next line even while the group is hidden.
        findViewById<Group>(R.id.group_execute_time).visibility =
            if (data.needShowTime() && !TextUtils.isEmpty(data.time)) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_execute_time_content).text = data.time
        findViewById<TextView>(R.id.tv_execute_target_content).text = data.totalObj
        // setList swaps in taskFiles on the adapter that initView attached, so no new adapter is
        // created.
        fileAdapter.setList(data.taskFiles)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_task_detail
    }

    companion object {
        /**
         * Puts the task into the intent under the same "task" key that the task property reads.
         */
        fun launch(context: Context, task: TaskEntity.Task) {
            val intent = Intent(context, TaskDetailActivity::class.java)
            intent.putExtra("task", task)
            context.startActivity(intent)
        }
    }
}
