/*
 * Lets the user pick places from a server-supplied list and then attaches the picked ones to
 * something identified by the incoming id, in one of four modes chosen by the launch type. The
 * intent extras are read in initView, and initData, the search bar and the filter popup all feed a
 * keyword or criteria into requestUnusedPlaces, which fills BarSelectAdapter and keeps the last
 * server list in sourceList. Confirm reads the adapter's selection and routes it through
 * savePlaces to an HTTP call, a static holder or a websocket batch. Each path ends by finishing
 * the activity once the work succeeds.
 */
package com.evredex.maintaincloud.systemmanage.team.choosebar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.ListUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libcommon.widgets.RoundRecyclerView;
import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.adapter.BarSelectAdapter;
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.evredex.weihuyun.libbusniess.popup.PlaceListPopup;
import com.evredex.weihuyun.libbusniess.utils.ChosenPlaceUtil;
import com.evredex.weihuyun.libbusniess.utils.SearchBarUtils;
import com.evredex.weihuyun.libbusniess.utils.UploadLogUtil;
import com.evredex.whynative.socket.MultiMessenger;
import com.evredex.whynative.socket.OkHttpWs;
import com.evredex.whynative.socket.P2pMessenger;
import com.evredex.whynative.socket.constants.MachineCmdType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

public class ChooseBarActivity extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener,
        BarSelectAdapter.ItemSelectListener,
        PlaceListPopup.OnSureClickListener {

    /**
     * Launch modes are kept as distinct bit values (1, 2, 4, 8), but savePlaces and
     * requestUnusedPlaces compare with switch equality, so exactly one value must be passed and
     * combined flags match no branch.
     */
    private static final int TYPE_SELECT_BAR_OUTSIDE = 1;
    private static final int TYPE_SELECT_BAR_INSIDE = 2;
    private static final int TYPE_SELECT_BAR_BACKGROUND = 4;
    private static final int TYPE_SELECT_BAR_LOCATION = 8;

    @BindView(R.id.csl_search)
    ConstraintLayout cslSearch;
    @BindView(com.gartedor.remote.R.id.et_search)
    EditText etSearch;
    @BindView(com.gartedor.remote.R.id.iv_clear)
    ImageView ivClear;
    @BindView(com.gartedor.remote.R.id.fl_search)
    FrameLayout flSearch;
    @BindView(com.gartedor.remote.R.id.empty_tips)
    TextView emptyTips;
    @BindView(R.id.recycle_list)
    RoundRecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(com.evredex.weihuyun.R.id.tv_right)
    TextView right;
    @BindView(com.gartedor.remote.R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Built once in initRecycle with an empty list; every later load replaces its data via
     * setNewData rather than creating a new adapter.
     */
    private BarSelectAdapter barSelectAdapter;
    /**
     * Target id from the caller: sent as the owner id in inside and outside mode, and parsed as an
     * integer game id in location mode, so there it must be numeric.
     */
    private String curId;
    //已添加的ID列表
    private List<String> oldSelectList;
    //传递过来的已选列表ID
    private String oldPlaceId;
    //新的placeId
    private String newPlaceId;
    /**
     * Shared socket client used only by installReq for the location-mode batch request.
     */
    OkHttpWs okHttpWs = OkHttpWs.getInstance();
    //可用列表的数据源
    List<MemberBarEntity.Data> sourceList;
    @BindView(R.id.btn_confirm)
    TextView _btnConfirm;
    @BindView(R.id.btn_select_content)
    TextView btnSelectContent;

    /**
     * One of the TYPE_SELECT_BAR_* values, defaulting to the inside mode when the extra is
     * missing.
     */
    private int curType;
    private String placeName; //场所名称
    private int sourceType; // 为1时添加顺网产品类型游戏

    PlaceListPopup placeListPopup;

    /**
     * Both launch overloads use request code 100 so the caller can match the result; this one
     * leaves sourceType unset, which initView reads back as 0.
     */
    public static void launch(Activity activity, String curId,
                              ArrayList<String> idList, int type, String placeName) {
        Intent intent = new Intent(activity, ChooseBarActivity.class);
        intent.putExtra("curId", curId);
        intent.putStringArrayListExtra("idList", idList);
        intent.putExtra("type", type);
        intent.putExtra("placeName", placeName);
        activity.startActivityForResult(intent, 100);
    }

    public static void launch(Activity activity, String curId,
                              ArrayList<String> idList, int type, String placeName, int sourceType) {
        Intent intent = new Intent(activity, ChooseBarActivity.class);
        intent.putExtra("curId", curId);
        intent.putStringArrayListExtra("idList", idList);
        intent.putExtra("type", type);
        intent.putExtra("placeName", placeName);
        intent.putExtra("sourceType", sourceType);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_bar;
    }

    @Override
    protected void initView() {
        super.initView();
        // Intent extras must be read before initRecycle, because the adapter is created with
        // curType.
        curId = getIntent().getStringExtra("curId");
        oldSelectList = getIntent().getStringArrayListExtra("idList");
        // Flattens the already-added ids into a comma string, e.g. ["12", "34"] becomes "12,34"
        // and an empty list becomes "".
        oldPlaceId = list2String(oldSelectList);
        curType = getIntent().getIntExtra("type", TYPE_SELECT_BAR_INSIDE);
        placeName = getIntent().getStringExtra("placeName");
        sourceType = getIntent().getIntExtra("sourceType", 0);
        title.setText("选择场所");
        right.setText("筛选(0)");
        right.setVisibility(View.GONE);
        initRecycle();
        initSearchbar();
        placeListPopup = new PlaceListPopup(this, this);
        placeListPopup.setSingleCheck(false);
        // The confirm label shows a count only if the adapter already reports chosen items at this
        // point; later counts arrive through onItemRefresh.
        if (barSelectAdapter.getChoosedData().size() > 0) {
            _btnConfirm.setText("确定(" + barSelectAdapter.getChoosedData().size() + ")");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load uses the passed place name as the search keyword, so the initial list is
        // already narrowed by it.
        requestUnusedPlaces(placeName);
    }

    /**
     * Works on the list's toString form: "[12, 34]" loses every space to give "[12,34]", then both
     * brackets are stripped to give "12,34". Spaces inside an id are removed too.
     */
    public String list2String(List<String> selectList) {
        String listString = selectList.toString()
                .replace(" ", "")
                .trim();
        return listString
                .replace("[", "")
                .replace("]", "");
    }

    private void initRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setCornerRadius(DensityUtil.dp2px(5));
        // Divider is half a dp thick in the bg_color_e1 color, drawn between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(0.5f), getColor(R.color.bg_color_e1)));
        barSelectAdapter = new BarSelectAdapter(new ArrayList<>(), this, curType);
        barSelectAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(barSelectAdapter);
    }

    private void initSearchbar() {
        // Each search submission re-queries the server with the typed text instead of filtering
        // locally; the lambda is a Kotlin function type, so it must return Unit.INSTANCE.
        SearchBarUtils.INSTANCE.initSearchBar(flSearch, cslSearch, tvCancel, etSearch, ivClear, s -> {
            requestUnusedPlaces(s);
            return Unit.INSTANCE;
        });
    }

    @OnClick({R.id.iv_back, com.evredex.weihuyun.R.id.tv_right, R.id.btn_confirm,R.id.btn_select_content})
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == com.evredex.weihuyun.R.id.tv_right) {
            placeListPopup.showRightPop(title);
        } else if (id == R.id.btn_select_content) { //全选
           doAllSelect();
        } else if (id == R.id.btn_confirm) {
            // Nothing is saved when no item is ticked, so the button is a no-op on an empty
            // selection.
            List<String> selectIds = barSelectAdapter.getSelectIds();
            if (selectIds.isEmpty()) {
                return;
            }
            newPlaceId = ListUtils.list2String(selectIds);
            // Joins existing and new ids, e.g. old "12,34" and new "56" give "12,34,56"; with no
            // existing ids the leading comma is avoided by using the new ids alone.
            String resultId = this.oldPlaceId + "," + newPlaceId;
            resultId = TextUtils.isEmpty(oldPlaceId) ? newPlaceId : resultId;
            // Each savePlaces branch reads the selection from the adapter again rather than using
            // this joined string.
            savePlaces(resultId);
        }
    }
    
    /**
     * Tracks whether the last toggle selected everything; it flips only through doAllSelect.
     */
    private boolean isAllSelected = false;

    /**
     * setSelectStyle must run before the flag flips, because it picks the icon from the old value:
     * when not yet all selected it shows the checked icon that matches the new state.
     */
    private void doAllSelect(){
        if(isAllSelected){
            barSelectAdapter.unSelectAll();
        }else {
            barSelectAdapter.selectAll();
        }
        setSelectStyle();
        isAllSelected = !isAllSelected;
    }

    private void savePlaces(String placeList) {
        switch (curType) {
            case TYPE_SELECT_BAR_INSIDE:
                //添加内部服务
                addInsideBars();
                break;

            case TYPE_SELECT_BAR_OUTSIDE:
                //添加外部服务
                addOutsideBars();
                break;
            case TYPE_SELECT_BAR_BACKGROUND:
                // Background mode makes no network call; the chosen entries are left in the
                // ChosenPlaceUtil holder for the caller to read after RESULT_OK.
                ChosenPlaceUtil.INSTANCE.setList(barSelectAdapter.getChoosedData());
                setResult(RESULT_OK);
                finish();
                break;
            case TYPE_SELECT_BAR_LOCATION:
                //多场所安装
                add2Place();
                break;
        }
    }

    /**
     * Every mode shows the loading dialog first and hides it in its success callback; when the
     * server reports failure the adapter keeps its previous rows and only the empty tip is shown.
     */
    private void requestUnusedPlaces(String keyWord) {
        showLoadDialog(this);
        switch (this.curType) {
            case TYPE_SELECT_BAR_OUTSIDE:
                // Outside and inside modes query by curId with an empty second filter and the
                // keyword, and show the server list unchanged.
                Api.getData(Api.getApiServices(ApiServices.class).outerUnusedBar(
                        CurrentUser.getInstance().getUserId(),
                        CurrentUser.getInstance().getToken(), "app",
                        curId, "", keyWord), MemberBarEntity.class,
                        new OnResultListener<MemberBarEntity>() {
                            @Override
                            public void onSuccess(MemberBarEntity data) {
                                super.onSuccess(data);
                                hideLoadDialog();
                                if (data.isSuccess()) {
                                    // Null and empty data are treated alike: the adapter is
                                    // cleared and sourceList keeps its earlier value.
                                    if ((data.getData() == null || data.getData().size() < 1)) {
                                        showEmptyTips(true, "暂无更多网吧");
                                        barSelectAdapter.setNewData(null);
                                        return;
                                    }
                                    showEmptyTips(false, "");
                                    barSelectAdapter.setNewData(data.getData());
                                    sourceList = data.getData();
                                } else {
                                    showEmptyTips(true, "获取网吧数据失败");
                                }
                            }
                        });
                break;

            case TYPE_SELECT_BAR_INSIDE:
                Api.getData(Api.getApiServices(ApiServices.class).insideUnusedBar(
                        CurrentUser.getInstance().getUserId(),
                        CurrentUser.getInstance().getToken(), "app",
                        curId, "", keyWord), MemberBarEntity.class,
                        new OnResultListener<MemberBarEntity>() {
                            @Override
                            public void onSuccess(MemberBarEntity data) {
                                super.onSuccess(data);
                                hideLoadDialog();
                                if (data.isSuccess()) {
                                    if ((data.getData() == null || data.getData().size() < 1)) {
                                        barSelectAdapter.setNewData(null);
                                        showEmptyTips(true, "暂无更多网吧");
                                        return;
                                    }
                                    showEmptyTips(false, "");
                                    barSelectAdapter.setNewData(data.getData());
                                    sourceList = data.getData();
                                } else {
                                    showEmptyTips(true, "获取网吧数据失败");
                                }
                            }
                        });
                break;
            case TYPE_SELECT_BAR_LOCATION:
                // Location mode fetches every place for the user and removes locally those already
                // in oldSelectList.
                Api.getData(Api.getApiServices(ApiServices.class).getAllPlace(
                        CurrentUser.getInstance().getUserId(),
                        CurrentUser.getInstance().getToken(),
                        "app",
                        keyWord), MemberBarEntity.class,
                        new OnResultListener<MemberBarEntity>() {
                            @Override
                            public void onSuccess(MemberBarEntity data) {
                                // This branch hides the dialog through DialogUtils instead of
                                // hideLoadDialog, matching the showLoading used by the install
                                // request.
                                DialogUtils.getInstance().hideLoading();
                                if (data.isSuccess()) {
                                    if ((data.getData() == null || data.getData().size() < 1)) {
                                        showEmptyTips(true, "暂无场所信息");
                                        barSelectAdapter.setNewData(null);
                                        return;
                                    }
                                    showEmptyTips(false, "");
                                    List<MemberBarEntity.Data> unusedList = new ArrayList<>();
                                    sourceList = data.getData();
                                    // The title count starts at the server total and drops once
                                    // per already-added place, e.g. 10 places with 3 already added
                                    // gives 7, which equals the size of unusedList.
                                    int count = sourceList.size();
                                    for (MemberBarEntity.Data place : sourceList) {
                                        if (oldSelectList.contains(place.getPlaceId())) {
                                            count--;
                                        } else {
                                            unusedList.add(place);
                                        }
                                    }
                                    barSelectAdapter.setNewData(unusedList);
                                    title.setText("未添加场所" + "(" + count + ")");
                                } else {
                                    showEmptyTips(true, "获取数据失败");
                                }
                            }
                        });
                break;
            case TYPE_SELECT_BAR_BACKGROUND:
                // Background mode queries by user and keyword only, then drops places already in
                // oldSelectList.
                Api.getData(Api.getApiServices(ApiServices.class).groupUnusedBar(
                        CurrentUser.getInstance().getUserId(),
                        CurrentUser.getInstance().getToken(), "app",
                        keyWord), MemberBarEntity.class,
                        new OnResultListener<MemberBarEntity>() {
                            @Override
                            public void onSuccess(MemberBarEntity data) {
                                super.onSuccess(data);
                                hideLoadDialog();
                                if (data.isSuccess()) {
                                    if ((data.getData() == null || data.getData().size() < 1)) {
                                        showEmptyTips(true, "暂无更多网吧");
                                        barSelectAdapter.setNewData(null);
                                        return;
                                    }
                                    showEmptyTips(false, "");
                                    List<MemberBarEntity.Data> unusedList = new ArrayList<>();
                                    for (MemberBarEntity.Data item : data.getData()) {
                                        if (!oldSelectList.contains(item.getPlaceId())) {
                                            unusedList.add(item);
                                        }
                                    }
                                    barSelectAdapter.setNewData(unusedList);
                                    // Unlike location mode, sourceList here is the filtered list,
                                    // so popup filters never bring back already-added places.
                                    sourceList = unusedList;
                                } else {
                                    showEmptyTips(true, "获取网吧数据失败");
                                }
                            }
                        });
                break;
        }
    }


    /**
     * Sends the selected ids as one comma string for curId; on success the caller gets RESULT_OK
     * and the screen closes, on failure it stays open for a retry.
     */
    private void addOutsideBars() {
        DialogUtils.getInstance().showLoading(this);
        Api.getData(Api.getApiServices(ApiServices.class).addOuterBars(
                CurrentUser.getInstance().getUserId(),
                CurrentUser.getInstance().getToken(),
                "app", curId,
                list2String(barSelectAdapter.getSelectIds())), BaseModel.class,
                new OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel data) {
                        super.onSuccess(data);
                        if (data.isSuccess()) {
                            ToastUtils.showLongToast("添加成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showShortToast("添加失败");
                        }
                    }
                });
    }

    /**
     * Same flow as addOutsideBars but against the inside endpoint.
     */
    private void addInsideBars() {
        DialogUtils.getInstance().showLoading(this);
        Api.getData(Api.getApiServices(ApiServices.class).addInsideBars(
                CurrentUser.getInstance().getUserId(),
                CurrentUser.getInstance().getToken(),
                "app", curId,
                list2String(barSelectAdapter.getSelectIds())), BaseModel.class,
                new OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel data) {
                        super.onSuccess(data);
                        if (data.isSuccess()) {
                            ToastUtils.showLongToast("添加成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showShortToast("添加失败");
                        }
                    }
                });
    }

    private void add2Place() {
        // The game list always holds the single id parsed from curId; a non-numeric curId throws
        // here.
        List<Integer> gameList = Arrays.asList(Integer.valueOf(curId));
        List<Integer> placeList = barSelectAdapter.getSelectIntIds();
        // A second empty check is needed because the integer id list may be empty independently of
        // the string ids checked in onClick.
        if(placeList.isEmpty()){
            return;
        }
        installReq(gameList, placeList);
    }


    /**
     * Toggles between the list and the tip text; the two views are always shown one at a time.
     */
    private void showEmptyTips(boolean show, String tips) {
        if (!show) {
            //显示列表
            recyclerView.setVisibility(View.VISIBLE);
            emptyTips.setVisibility(View.GONE);
            emptyTips.setText("");
        } else {
            //显示空提示
            recyclerView.setVisibility(View.GONE);
            emptyTips.setVisibility(View.VISIBLE);
            emptyTips.setText(tips);
        }
    }


    /**
     * Logs the install, then sends one P2pMessenger per place, all bundled in one MultiMessenger
     * request of type EAddGame.
     */
    private void installReq(List<Integer> gameList, List<Integer> placeList) {

        String detailMesg = "0";

        // sourceType 1 only changes the log wording here; the same value is also passed to every
        // P2pMessenger.
        final String gameName = sourceType == 1 ? "多场所添加顺网产品类型游戏。" : "多场所添加第三方下载类型游戏。";
        UploadLogUtil.addGameLog("", detailMesg, gameName + "场所编号：" + ListUtils.list2String2(placeList) + "。游戏编号：" + ListUtils.list2String2(gameList));

        DialogUtils.getInstance().showLoading(this);

        List list = new ArrayList<>();
        for (Integer placeId : placeList) {
            // Raw list so it can hold the P2pMessenger items that MultiMessenger takes.
            list.add(new P2pMessenger(placeId, gameList,sourceType));
        }
        okHttpWs.request(MachineCmdType.EAddGame, new MultiMessenger(list) {
            @Override
            public void onSuccess(int count) {
                // Callbacks may arrive on the socket thread, so UI work is posted to the main
                // thread.
                runOnUiThread(() -> {
                    // Success counts up toward the number of places; with 3 places, a count of 2
                    // does nothing and 3 hides the dialog and closes. The activity finishes
                    // without setResult, so the caller receives RESULT_CANCELED.
                    if (count >= placeList.size()) {
                        DialogUtils.getInstance().hideLoading();
                        ToastUtils.showShortToast("成功");
                        ChooseBarActivity.this.finish();
                    }
                });
            }

            @Override
            public void onFail() {
                // Any failure hides the dialog and keeps the screen open so the user can retry
                // with the same selection.
                runOnUiThread(() -> {
                    DialogUtils.getInstance().hideLoading();
                    ToastUtils.showShortToast("请求失败，请重试");
                });
            }
        });
    }



    /**
     * Icon is sized to 16 dp square and set as the button's left drawable; setCompoundDrawables
     * needs the bounds set first or the drawable would not be drawn.
     */
    private void setSelectStyle(){
        Drawable selectDrawable;
        if(!isAllSelected){
            selectDrawable = getResources().getDrawable(R.mipmap.ic_checked);
        }else {
            selectDrawable = getResources().getDrawable(R.mipmap.ic_uncheck);
        }
        int imgSize = DensityUtil.dp2px(16);
        selectDrawable.setBounds(0, 0, imgSize, imgSize);
        btnSelectContent.setCompoundDrawables(selectDrawable, null, null, null);
    }

    /**
     * Called by the adapter when the selection changes, so the confirm label tracks the ticked
     * count.
     */
    @Override
    public void onItemRefresh(int count) {
        _btnConfirm.setText("确定(" + count + ")");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter's current data, which may be a filtered list, so
        // selection goes by placeId as well as position.
        MemberBarEntity.Data data = (MemberBarEntity.Data) adapter.getItem(position);
        if (data != null) {
            barSelectAdapter.doItemSelect(data.getPlaceId(), position);
        }
    }

    @Override
    public void onSureClick(String selectedStatus, String selectedType, String selectedUser) {
        List<MemberBarEntity.Data> selectList = new ArrayList<>();
        // The reset path needs all three to be empty strings, since a null concatenates as the
        // text "null"; it then reloads without the search keyword and clears the filter count.
        if (TextUtils.isEmpty(selectedStatus + selectedType + selectedUser)) {
            requestUnusedPlaces("");
            right.setText("筛选(0)");
            return;
        }
        // With no loaded list there is nothing to filter, so only the count label is reset.
        if (ListUtils.isEmpty(sourceList)) {
            right.setText("筛选(0)");
            return;
        }
        for (MemberBarEntity.Data place : sourceList) {
            if (place.getPlaceGroupIdStr().equals(selectedType) ||
                    place.getStatusStr().equals(selectedStatus) ||
                    place.getUserTypeStr().equals(selectedUser)) {
                selectList.add(place);
            }
        }
        right.setText("筛选(" + selectList.size() + ")");
        // An empty result hides the list but leaves the adapter's old rows in place.
        if (ListUtils.isEmpty(selectList)) {
            showEmptyTips(true, "暂无场所信息");
        } else {
            barSelectAdapter.setNewData(selectList);
            showEmptyTips(false, "");
        }
    }

    @Override
    public void onSureClick(List<String> selectedStatus, List<String> selectedType, List<String> selectedUser) {
        List<MemberBarEntity.Data> selectList = new ArrayList<>();
        // Only when all three lists are empty does it reload from the server, dropping the search
        // keyword.
        if (ListUtils.isEmpty(selectedStatus) && ListUtils.isEmpty(selectedType) &&
                ListUtils.isEmpty(selectedUser)) {
            requestUnusedPlaces("");
            right.setText("筛选(0)");
            return;
        }
        if (ListUtils.isEmpty(sourceList)) {
            right.setText("筛选(0)");
            return;
        }
        for (MemberBarEntity.Data place : sourceList) {
            if (selectedType.contains(place.getPlaceGroupIdStr()) ||
                    selectedStatus.contains(place.getStatusStr()) ||
                    selectedUser.contains(place.getUserTypeStr())) {
                selectList.add(place);
            }
        }
        // The count label shows matches from sourceList, e.g. 4 of 10 places gives a count of 4.
        right.setText("筛选(" + selectList.size() + ")");
        if (ListUtils.isEmpty(selectList)) {
            showEmptyTips(true, "暂无场所信息");
        } else {
            barSelectAdapter.setNewData(selectList);
            showEmptyTips(false, "");
        }
    }
}
