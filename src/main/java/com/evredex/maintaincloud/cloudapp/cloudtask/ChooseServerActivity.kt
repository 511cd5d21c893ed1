/*
 * Shows a list of servers grouped under parent rows, where the user ticks sub rows (each
 * identified by a hardware_id), can search, and confirms the choice back to the calling screen.
 * The adapter keeps the set of chosen ids, seeded from ChooseServerAdapter.hasChosenServer, and
 * that set outlives each reload. Every reload from initData or the search bar clears the list,
 * fetches from the server, and re-derives each row's tick from the saved ids. Select-all and the
 * adapter's own changes report the count through selectNumChange, which relabels the confirm
 * button. Confirm calls saveSubmitData before returning RESULT_OK.
 */
package com.evredex.maintaincloud.cloudapp.cloudtask

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.gartedor.libcommon.base.BaseActivity
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.utils.DialogUtils
import com.gartedor.libcommon.widgets.RoundRecyclerView
import com.evredex.maintaincloud.R
import com.evredex.weihuyun.libbusniess.adapter.ChooseServerAdapter
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.net.ApiServices
import com.evredex.weihuyun.libbusniess.utils.SearchBarUtils

class ChooseServerActivity : BaseActivity(),ChooseServerAdapter.OnSelectItemChangeListener {

    companion object{
        /**
         * Uses request code 99, so the caller's onActivityResult must check for 99 together with
         * RESULT_OK to react to a confirmed choice.
         */
        fun launch(context: Activity) {
            val starter = Intent(context, ChooseServerActivity::class.java)
            context.startActivityForResult(starter,99)
        }
    }

    /**
     * Created on first access, when initView attaches it to the list; it preloads the earlier
     * chosen ids so those rows come back ticked, and it reports that count right away so the
     * confirm label starts with it.
     */
    private val mAdapter :ChooseServerAdapter by lazy {
        ChooseServerAdapter(arrayListOf()).apply {
            listener = this@ChooseServerActivity
            ids.addAll(ChooseServerAdapter.hasChosenServer)
            selectNumChange(ids.size)
        }
    }

    /**
     * A single inflated view is reused for every empty-state message, and showEmpty only swaps its
     * text.
     */
    private val emptyView :TextView by lazy {
        View.inflate(this, R.layout.view_empty_tips, null) as TextView
    }

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.include_toolbar).findViewById<TextView>(R.id.tv_title).text = "选择服务器"
        findViewById<View>(R.id.include_toolbar).findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<RoundRecyclerView>(R.id.recycler_list).setCornerRadius(DensityUtil.dp2px(5f).toFloat())
        findViewById<RoundRecyclerView>(R.id.recycler_list).layoutManager = LinearLayoutManager(this)
        // A zero change duration lets a ticked row rebind without the fade animation.
        findViewById<RoundRecyclerView>(R.id.recycler_list).itemAnimator?.changeDuration = 0
        findViewById<RoundRecyclerView>(R.id.recycler_list).adapter = mAdapter
        // Ticks or unticks every row, parents included, but only sub rows add or remove their
        // hardware_id in ids. The contains checks keep ids free of duplicates. The count is then
        // reported and the whole list redrawn.
        findViewById<CheckBox>(R.id.cb_all_select).setOnCheckedChangeListener { buttonView, isChecked ->
            for (data in mAdapter.data) {
                data.isSelected = isChecked
                if (data.isSubItem){
                    if (data.isSelected){
                        if (!mAdapter.ids.contains(data.hardware_id)){
                            mAdapter.ids.add(data.hardware_id)
                        }
                    }else{
                        if (mAdapter.ids.contains(data.hardware_id)){
                            mAdapter.ids.remove(data.hardware_id)
                        }
                    }
                }
            }
            mAdapter.listener?.selectNumChange(mAdapter.ids.size)
            mAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            mAdapter.saveSubmitData()
            setResult(Activity.RESULT_OK)
            finish()
        }
        initSearchBar()
    }

    private fun initSearchBar(){
        val flSearch = findViewById<View>(R.id.include_search).findViewById<FrameLayout>(com.gartedor.remote.R.id.fl_search)
        val cslSearch = findViewById<View>(R.id.include_search).findViewById<ConstraintLayout>(R.id.csl_search)
        val tvCancel = findViewById<View>(R.id.include_search).findViewById<TextView>(com.gartedor.remote.R.id.tv_cancel)
        val etSearch = findViewById<View>(R.id.include_search).findViewById<EditText>(com.gartedor.remote.R.id.et_search)
        val ivClear = findViewById<View>(R.id.include_search).findViewById<ImageView>(com.gartedor.remote.R.id.iv_clear)
        // Each search submitted from the bar reruns the server request with the typed key.
        SearchBarUtils.initSearchBar(flSearch,cslSearch,tvCancel,etSearch,ivClear) {
            requestPlaceList(it)
        }
    }

    override fun initData() {
        requestPlaceList("")
    }

    private fun requestPlaceList(searchKey : String){
        // Clearing first keeps rows from the previous result out of view while the request runs; a
        // search key shows a searching message, otherwise the empty view is blank.
        mAdapter.setNewData(null)
        if (!TextUtils.isEmpty(searchKey)){
            showEmpty("搜索中...")
        }else{
            showEmpty("")
        }
        DialogUtils.getInstance().showLoading(this)
        Api.getData(Api.getApiServices(ApiServices::class.java)
            .getServerListForApp(CurrentUser.getInstance().userId, CurrentUser.getInstance().token,"app",searchKey,"","","") , MemberBarEntity::class.java, object : OnResultListener<MemberBarEntity>(){
            override fun onSuccess(entity: MemberBarEntity) {
                DialogUtils.getInstance().hideLoading()
                if (entity.isSuccess){
                    if (entity.data != null && entity.data.size >= 1){
                        val ids = mAdapter.ids
                        // The server returns fresh objects, so ticks are rebuilt from ids. A
                        // parent is ticked only when each of its sub rows is in ids, so 2 of 3 in
                        // ids leaves it unticked. A parent with no sub rows stays ticked, because
                        // allSelected starts true.
                        entity.data.forEach { memberBarItemEntity ->
                            var allSelected = true
                            memberBarItemEntity.subItems.forEach { memberBarSubItemEntity ->
                                memberBarSubItemEntity.parentData = memberBarItemEntity
                                memberBarSubItemEntity.isSelected = ids.contains(memberBarSubItemEntity.hardware_id)
                                if (!memberBarSubItemEntity.isSelected)
                                    allSelected = false
                            }
                            memberBarItemEntity.isSelected = allSelected
                        }
                        mAdapter.setNewData(entity.data)
                        // Expands every group so that sub rows, which carry the selection, are
                        // visible without tapping.
                        mAdapter.expandAll()
                        // Keep the unfiltered list only when not searching
                        if (TextUtils.isEmpty(searchKey)){
                            mAdapter.allData.clear()
                            mAdapter.allData.addAll(mAdapter.data)
                        }
                    }else{
                        // A successful reply with no entries clears the list and shows the
                        // no-places message.
                        mAdapter.setNewData(null)
                        showEmpty("暂无场所信息")
                    }
                }else{
                    mAdapter.setNewData(null)
                    showEmpty("获取数据失败")
                }
            }
        })
    }

    private fun showEmpty(content : String){
        mAdapter.setEmptyView(emptyView)
        emptyView.text = content
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_place
    }

    /**
     * With nothing chosen the button reads the plain label; otherwise the count is appended, so 3
     * chosen gives 确定(3).
     */
    override fun selectNumChange(selectNum: Int) {
        if(selectNum == 0){
            findViewById<TextView>(R.id.tv_confirm).text = "确定"
        }else{
            findViewById<TextView>(R.id.tv_confirm).text = String.format("确定(%d)",selectNum)
        }
    }
}
