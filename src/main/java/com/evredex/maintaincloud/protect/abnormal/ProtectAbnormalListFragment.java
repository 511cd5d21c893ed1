/*
 * Shows one paged list of protection warning records for state 0 (unprocessed) or state 1
 * (processed), and lets the user process an unprocessed record with a status and remark.
 * Pull-to-refresh and load-more both call getMonitorWarnList, which requests pages of 10 and
 * either replaces or appends the adapter's data. The page counter, isRefresh and totalItems carry
 * state between these calls. The first page's total is reported to the host listener for the tab
 * label. Processing goes from the adapter's button through a dialog to updateSafeWarnRemark, whose
 * success removes the row, lowers the count and asks the host to reload the processed tab.
 */
package com.evredex.maintaincloud.protect.abnormal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartedor.libcommon.base.BaseFragment;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.ListUtils;
import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.refresh.OnRefreshListener;
import com.gartedor.libcommon.widgets.refresh.SwipeToLoadLayout;
import com.evredex.maintaincloud.protect.machine.PlaceAbnormalDetailActivity;
import com.evredex.weihuyun.R;
import com.evredex.weihuyun.libbusniess.adapter.UnprocessProtectAbnormalAdapter;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorWarnEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.dialog.ProtectEditorCenterDialog;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.ArrayList;

public class ProtectAbnormalListFragment extends BaseFragment implements OnRefreshListener, UnprocessProtectAbnormalAdapter.OnProcessClickListener {

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(com.gartedor.remote.R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.message_empty)
    LinearLayout mMessageEmpty;
    @BindView(R.id.iv_no_data)
    ImageView emptyImage;
    @BindView(R.id.tv_empty_tips)
    TextView emptyTxt;

    /**
     * isRefresh decides which spinner hideLoading stops; page is the next page to request,
     * starting at 1 and advanced only after a successful response.
     */
    private boolean isRefresh = true;
    private int page = 1;
    /**
     * Server-reported total for this list; it is lowered locally after each successful processing
     * so the tab count drops without a reload.
     */
    private int totalItems = 0;
    private UnprocessProtectAbnormalAdapter unprocessAbnormalAdapter;
    /**
     * 0 or 1; sent to the server as the list filter, passed to the detail screen, and used to
     * choose which tab count to report.
     */
    private int state;
    private OnAbnormalNumberRefreshListener onAbnormalNumberRefresh;

    /**
     * Used only when the fragment manager restores a tab; the screen then replaces it.
     */
    public ProtectAbnormalListFragment() {
    }

    /**
     * The listener is required: getMonitorWarnList and updateSafeWarnRemark call it without
     * checking for null.
     */
    public ProtectAbnormalListFragment(int state, OnAbnormalNumberRefreshListener onAbnormalNumberRefresh) {
        this.state = state;
        this.onAbnormalNumberRefresh = onAbnormalNumberRefresh;
    }

    @Override
    protected int getLayoutId() {
        return com.evredex.maintaincloud.R.layout.fragment_abnormal_list_sub;
    }

    @Override
    protected void initView() {
        super.initView();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The processed tab gets its own empty-state picture and text; the unprocessed tab keeps
        // the layout's defaults.
        if (state == 1) {
            emptyImage.setBackground(ContextCompat.getDrawable(getActivity(), com.evredex.maintaincloud.R.mipmap.ic_no_processed));
            emptyTxt.setText("无数据");
        }
        initRecycle();
        showLoading();
    }

    private void initRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Only state 0 passes true for the process-button flag and uses the unprocessed row
        // layout; state 1 uses the processed row layout.
        boolean showProcessBt = state == 0;
        int layoutResId = showProcessBt ? com.evredex.maintaincloud.R.layout.unprocess_machine_item
                : com.evredex.maintaincloud.R.layout.hasprocessed_machine_item;
        unprocessAbnormalAdapter = new UnprocessProtectAbnormalAdapter(new ArrayList<>(), this, showProcessBt, layoutResId);
        mRecyclerView.setAdapter(unprocessAbnormalAdapter);
        unprocessAbnormalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SafeMonitorWarnEntity.Result item = (SafeMonitorWarnEntity.Result) unprocessAbnormalAdapter.getItem(position);
                // The tapped row's record and this list's state are handed to the detail screen.
                PlaceAbnormalDetailActivity.launch(getContext(), item, state);
            }
        });
    }

    private void showLoading() {
        mSwipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and re-enables load-more, which an earlier end of list or
        // empty result may have turned off.
        isRefresh = true;
        page = 1;
        mSwipeToLoadLayout.setLoadMoreEnabled(true);
        getMonitorWarnList();
    }

    @Override
    public void onLoadMore() {
        // page is left unchanged, since each success already advanced it to the next page to
        // fetch.
        isRefresh = false;
        mSwipeToLoadLayout.setLoadingMore(true);
        getMonitorWarnList();
    }

    public void getMonitorWarnList() {
        // Requests the current page, with page size 10, for this state; the fixed app string is
        // sent along with the user id and token.
        Api.getData(Api.getApiServices(ApiServices.class).getSafeMonitorWarnsByPlace(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", state,
                10, page), SafeMonitorWarnEntity.class, new OnResultListener<SafeMonitorWarnEntity>() {
            @Override
            public void onSuccess(SafeMonitorWarnEntity entity) {
                super.onSuccess(entity);
                hideLoading();
                SafeMonitorWarnEntity.Data data = entity.getData();
                totalItems = data.getTotal();
                // Only the first page's total goes to the tab label, so loading more pages does
                // not repeat the update; any non-zero state is reported as processed.
                if (page == 1) {
                    if (state == 0) {
                        onAbnormalNumberRefresh.onUnprocessNumberRefresh(totalItems);
                    } else {
                        onAbnormalNumberRefresh.onProcessedNumberRefresh(totalItems);
                    }
                }
                // An empty later page changes nothing on screen; an empty first page swaps the
                // list for the empty view and stops load-more.
                if (ListUtils.isEmpty(data.getResult())) {
                    if (page == 1) {
                        mRecyclerView.setVisibility(View.GONE);
                        mMessageEmpty.setVisibility(View.VISIBLE);
                        mSwipeToLoadLayout.setLoadMoreEnabled(false);
                    }
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mMessageEmpty.setVisibility(View.GONE);
                    if (page > 1) {
                        unprocessAbnormalAdapter.addList(data.getResult());
                    } else {
                        unprocessAbnormalAdapter.setNewList(data.getResult());
                    }
                    // Load-more ends once the adapter holds the total: with a total of 23, pages 1
                    // to 3 bring 10, 20 and 23 rows, and the third turns it off.
                    if (unprocessAbnormalAdapter.getData().size() >= entity.getData().getTotal()) {
                        mSwipeToLoadLayout.setLoadMoreEnabled(false);
                    }
                }
                // Advanced on every success, even for an empty page, but not on error, so a failed
                // load-more retries the same page.
                page++;
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                hideLoading();
            }
        });
    }

    private void hideLoading() {
        if (isRefresh) {
            // The pull-to-refresh spinner is cleared after one second rather than at once; a
            // load-more spinner is cleared immediately.
            _handler.postDelayed(() -> mSwipeToLoadLayout.setRefreshing(false), 1000);
        } else {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * The row being processed, kept so the success callback of updateSafeWarnRemark knows which
     * row to remove.
     */
    SafeMonitorWarnEntity.Result currentItem;

    @Override
    public void onProcessClickListener(SafeMonitorWarnEntity.Result item) {
        currentItem = item;
        // The dialog returns a status and text; the place name it shows, and the warn ids and
        // place id sent, all come from the tapped record.
        ProtectEditorCenterDialog dialog = new ProtectEditorCenterDialog((status, text) -> {
            updateSafeWarnRemark(item.getWarnIds(), item.getPlaceId(), status, text);
        }, item.getPlaceName());
        dialog.show(getActivity().getSupportFragmentManager());
    }

    public void updateSafeWarnRemark(String warnIds, int placeId, int status, String remark) {
        Api.getData(Api.getApiServices(ApiServices.class).updateSafeWarnRemarkByPlace(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app",
                warnIds, placeId, status, remark), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                super.onSuccess(model);
                // The count drops by one locally, for example 5 becomes 4, and that number rather
                // than a fresh server total is sent to the unprocessed tab label.
                totalItems--;
                unprocessAbnormalAdapter.removeItem(currentItem);
                // The host reloads the processed tab so the just-handled record shows up there.
                onAbnormalNumberRefresh.afterProcessRefreshList();
                onAbnormalNumberRefresh.onUnprocessNumberRefresh(totalItems);
                // When nothing is left, the empty view replaces the list.
                if (totalItems <= 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mMessageEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String msg) {
                // On failure nothing changes: the row stays and no count is sent.
                super.onError(msg);
            }
        });
    }

    /**
     * Implemented by the host screen: the first two methods receive list totals for the tab
     * labels, and the third asks for the processed tab to be reloaded.
     */
    public interface OnAbnormalNumberRefreshListener {
        void onUnprocessNumberRefresh(int number);

        void onProcessedNumberRefresh(int number);

        void afterProcessRefreshList();
    }
}
