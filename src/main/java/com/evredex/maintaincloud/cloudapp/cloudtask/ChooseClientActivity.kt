package com.evredex.maintaincloud.cloudapp.cloudtask

import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.gartedor.libcommon.base.BaseActivity
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.utils.DialogUtils
import com.evredex.maintaincloud.R
import com.evredex.weihuyun.libbusniess.adapter.ChooseClientAdapter
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.net.ApiServices
import com.evredex.weihuyun.libbusniess.utils.SearchBarUtils
import kotlinx.android.synthetic.main.activity_choose_place.*

/**
 * @Description: 选择场所，只显示场所
 */
class ChooseClientActivity : BaseActivity() {
    // Inflated once on first use and then reused: showEmpty attaches it to the adapter only the
    // first time and afterwards only changes its text.
    private val emptyView: TextView by lazy {
        View.inflate(this, R.layout.view_empty_tips, null) as TextView
    }

    companion object {
    }


    // Built on first access, which happens in initView when the list gets its adapter. Because the
    // builder calls selectNumChange, which writes to tv_confirm, that first access must come after
    // the layout holding tv_confirm exists.
    private val mAdapter: ChooseClientAdapter by lazy {
        val chooseClientAdapter = ChooseClientAdapter(mutableListOf())
        chooseClientAdapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Only clicks on the child view with id cb are handled, and other child ids are
                // ignored.
                when (view.id) {
                    R.id.cb -> {
                        // Flips the row's flag and keeps ids in step with it. The contains checks
                        // keep each placeId in ids at most once. For example, with ids = [3],
                        // checking the row with placeId 7 gives [3, 7], and the button then shows
                        // a count of 2.
                        val item = chooseClientAdapter.data.get(position)
                        item.isSelected = !item.isSelected
                        if (item.isSelected) {
                            if (!chooseClientAdapter.ids.contains(item.placeId)) chooseClientAdapter.ids.add(
                                item.placeId
                            )
                        } else { //取消选中
                            if (chooseClientAdapter.ids.contains(item.placeId)) chooseClientAdapter.ids.remove(
                                item.placeId
                            )
                        }

                        selectNumChange(chooseClientAdapter.ids.size)
                        // Only this row is rebound; the button count was already updated from ids.
                        chooseClientAdapter.notifyItemChanged(position)
                    }

                }
            }
        })
        // ids starts from the places chosen earlier, so those stay selected and counted even when
        // they are not in the rows currently loaded.
        chooseClientAdapter.ids.addAll(ChooseClientAdapter.Companion.hasChosenPlace)
        selectNumChange(chooseClientAdapter.ids.size)
        chooseClientAdapter
    }

    override fun initView() {
        super.initView()
        val tv_title: TextView =
            include_toolbar.findViewById(R.id.tv_title)
        tv_title.setText("选择客户机")
        val iv_back: ImageView =
            include_toolbar.findViewById(R.id.iv_back)
        iv_back.setOnClickListener { finish() }
        recycler_list.setCornerRadius(DensityUtil.dp2px(5f))
        recycler_list.setLayoutManager(LinearLayoutManager(this))
        // A zero change duration stops rows from cross-fading when they are rebound after a toggle
        // or select-all.
        recycler_list.getItemAnimator()?.setChangeDuration(0)
        recycler_list.setAdapter(mAdapter)
        // Clears the ids of every shown row and, when checked, adds them back, so ids of places
        // outside the current list survive. For example, with ids = [1, 9] and shown rows 1 and 2,
        // checking gives [9, 1, 2] (count 3) and unchecking gives [9] (count 1).
        cb_all_select.setOnCheckedChangeListener({ buttonView: CompoundButton?, isChecked: Boolean ->
            //清空当前列表中已选中的，全选
            mAdapter.ids.removeAll(mAdapter.data.map { it.placeId })
            for (solutionEntity in mAdapter.data) {
                solutionEntity.isSelected = isChecked
                if (solutionEntity.isSelected) mAdapter.ids.add(solutionEntity.placeId) else mAdapter.ids.remove(
                    solutionEntity.placeId
                )
            }
            selectNumChange(mAdapter.ids.size)
            mAdapter.notifyDataSetChanged()
        })
        // No Intent data is attached to the result, so the caller gets the selection only through
        // what saveSubmitData keeps.
        tv_confirm.setOnClickListener {
            mAdapter.saveSubmitData() //保存选中的所有场所

            setResult(RESULT_OK)
            finish()
        }
        initSearchBar()
    }

    /**
     * 初始化搜索
     */
    private fun initSearchBar() {
        val flSearch =
            include_search.findViewById(com.gartedor.remote.R.id.fl_search) as FrameLayout
        val cslSearch =
            include_search.findViewById(R.id.csl_search) as ConstraintLayout
        val tvCancel =
            include_search.findViewById(com.gartedor.remote.R.id.tv_cancel) as TextView
        val etSearch =
            include_search.findViewById(com.gartedor.remote.R.id.et_search) as EditText
        val ivClear =
            include_search.findViewById(com.gartedor.remote.R.id.iv_clear) as ImageView

        // Each search text the bar reports triggers a new server request with that text as the
        // key.
        SearchBarUtils.initSearchBar(flSearch, cslSearch, tvCancel, etSearch, ivClear) {
            requestPlaceList(it)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_choose_place
    }

    override fun initData() {
        // The first load uses an empty key, which is the only kind of load that also fills
        // allData.
        requestPlaceList("")
    }

    private fun requestPlaceList(key: String) {
        // Rows are cleared before the request so old results don't stay visible while loading; the
        // empty view reads "searching" only when a key is given.
        mAdapter.setList(null)
        if (!TextUtils.isEmpty(key)) {
            showEmpty("搜索中...")
        } else showEmpty("")
        DialogUtils.getInstance().showLoading(this)
        val apiServices: ApiServices = Api.getApiServices(ApiServices::class.java)
        // The request sends the current user's id and token, the fixed value "app", the search key
        // and three empty strings.
        Api.getData(apiServices.getServerListForApp(CurrentUser.getInstance().getUserId(),
            CurrentUser.getInstance().getToken(),
            "app",
            key,
            "",
            "",
            ""),
            MemberBarEntity::class.java,
            object : OnResultListener<MemberBarEntity>() {
                override fun onSuccess(memberBarEntity: MemberBarEntity) {
                    DialogUtils.getInstance().hideLoading()
                    // There are three outcomes: a list with rows fills the adapter, an empty or
                    // null list shows the no-places message, and an unsuccessful response shows
                    // the load-failed message.
                    if (memberBarEntity.isSuccess()) {
                        if (memberBarEntity.data != null && memberBarEntity.data.size >= 1) {
                            val ids = mAdapter.ids
                            for (clientBean in memberBarEntity.data) {
                                // Check marks are restored from ids, so a place picked in one
                                // search shows as checked when it appears again in another.
                                clientBean.isSelected = ids.contains(clientBean.placeId)
                            }
                            mAdapter.setList(memberBarEntity.data)
                            // allData is replaced only after an unfiltered load, so it keeps the
                            // full list instead of a search result.
                            if (TextUtils.isEmpty(key)) {
                                mAdapter.allData.clear()
                                mAdapter.allData.addAll(mAdapter.data)
                            }
                        } else {
                            mAdapter.setList(null)
                            showEmpty("暂无场所信息")
                        }
                    } else {
                        mAdapter.setList(null)
                        showEmpty("获取数据失败")
                    }
                }
            })
    }

    private fun showEmpty(msg: String) {
        if (!mAdapter.hasEmptyView()) {
            mAdapter.setEmptyView(emptyView)
        }
        emptyView.text = msg
    }

    // Called from the adapter's click handler, from select-all, and once when the adapter is
    // built. A count of 0 shows the plain label, and 3 shows the label followed by (3).
    fun selectNumChange(selectedNum: Int) {
        if (selectedNum == 0) {
            tv_confirm.text = "确定"
        } else {
            tv_confirm.text = String.format("确定(%d)", selectedNum)
        }
    }
}
