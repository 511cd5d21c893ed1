/*
 * Shows one place: a title, radio tabs that switch between list and detail fragments in one
 * container, and a right button that opens a popup of extra actions. The place id and name come
 * through static fields set by launch. They are read for the title, for its refresh on an event,
 * and for the activities started from the popup. initView builds the popup entries and the
 * fragment list from the user's permissions, and the tab listener maps each checked button to an
 * index in that list.
 */
package com.evredex.maintaincloud.cloudmanage.place;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.EventMessage;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.ListUtils;
import com.gartedor.libcommon.utils.ScreenUtil;
import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudapp.cloudtask.TaskListActivity;
import com.evredex.maintaincloud.cloudapp.game.GameListActivity;
import com.evredex.maintaincloud.cloudmanage.place.client.ClientListFragment;
import com.evredex.maintaincloud.cloudmanage.place.detail.PlaceDetailFragment;
import com.evredex.maintaincloud.cloudmanage.place.router.RouterListFragment;
import com.evredex.maintaincloud.cloudmanage.place.server.ServerListFragment;
import com.evredex.weihuyun.libbusniess.adapter.RightPopAdapter;
import com.evredex.weihuyun.libbusniess.config.EventBusCode;
import com.evredex.weihuyun.libbusniess.utils.RolePermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class PlaceMainActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView title;

    @BindView(com.evredex.weihuyun.R.id.tv_right)
    TextView right;

    @BindView(com.evredex.weihuyun.R.id.rg_tab)
    RadioGroup rgTab;

    @BindView(R.id.rb_router)
    RadioButton rbRouter;

    /**
     * Null until first shown and again after onPause, which makes the next show build a fresh
     * popup.
     */
    PopupWindow popupWindow;

    /**
     * Popup entries, filled once in initView by permission; onItemClick compares against the same
     * literal strings, so they must stay identical.
     */
    List<String> placeList = new ArrayList<>();

    /**
     * Order is server, client, router only with router permission, then detail; the tab listener's
     * indexes depend on it.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    private Fragment curFrag;

    /**
     * Static rather than an Intent extra, so every instance shares it and the most recent launch
     * call wins.
     */
    public static String currentPlaceId;

    public static String currentPlaceName;

    public static void launch(Context context, String placeId, String placeName) {
        Intent intent = new Intent(context, PlaceMainActivity.class);
        PlaceMainActivity.currentPlaceId = placeId;
        PlaceMainActivity.currentPlaceName = placeName;
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, com.evredex.weihuyun.R.id.tv_right})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == com.evredex.weihuyun.R.id.tv_right) {
            showRightPop();
        }
    }

    /**
     * A new popup is built and filled when none exists or the current one is showing; otherwise
     * the existing one is shown again with the same offsets and dimming.
     */
    private void showRightPop() {
        if (null == popupWindow || popupWindow.isShowing()) {
            View rightContent = LayoutInflater.from(this).inflate(R.layout.popup_place, null);
            popupWindow = new PopupWindow();
            popupWindow.setContentView(rightContent);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            });
            popupWindow.setOutsideTouchable(true);
            // Worked example: with a screen 1080 px wide, right starting at x=900 and dp2px(134f)
            // giving 402, offx = -402 + (1080 - 900) = -222, shifting the popup left of the
            // button's start.
            int offx = -DensityUtil.dp2px(134f) + (ScreenUtil.getScreenWidth()-right.getLeft());
            int offy = DensityUtil.dp2px(8f);
            // Dims the window to 0.7 while the popup is open; the dismiss listener restores it to
            // 1.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.7f;
            getWindow().setAttributes(params);
            PopupWindowCompat.showAsDropDown(popupWindow, right, offx, offy, Gravity.START);
            holdPopupWindowView(popupWindow);
        } else {
            int offx = -DensityUtil.dp2px(134f) + (ScreenUtil.getScreenWidth()-right.getLeft());
            int offy = DensityUtil.dp2px(8f);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.7f;
            getWindow().setAttributes(params);
            PopupWindowCompat.showAsDropDown(popupWindow, right, offx, offy, Gravity.START);
        }
    }

    private void holdPopupWindowView(PopupWindow popupWindow) {
        RecyclerView recycleView = popupWindow.getContentView().findViewById(R.id.recycle_place);
        RightPopAdapter placeAdapter = new RightPopAdapter(placeList);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(placeAdapter);
        placeAdapter.setOnItemClickListener(this);
    }

    /**
     * Dismissing here also fires the dismiss listener, restoring full brightness, and nulling
     * forces a rebuild on the next show.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != popupWindow) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_main;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * The title is re-read from the static currentPlaceName, so that field must already hold the
     * new name when this event arrives.
     */
    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        if (message.getCode() == EventBusCode.CODE_REFRESH_PLACE_NAME) {
            title.setText(currentPlaceName);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText(currentPlaceName);

        // With neither permission placeList stays empty and the right button is hidden, so the
        // popup can never open.
        if (RolePermissionUtil.INSTANCE.hasTaskPermission()) {
            placeList.add("云任务");
        }
        if (RolePermissionUtil.INSTANCE.hasGameDownloadPermission()) {
            placeList.add("游戏下载");
        }
        //如果数据为空则不显示右侧扩展按钮，否则显示
        if (ListUtils.isEmpty(placeList)) {
            right.setVisibility(View.GONE);
        } else {
            right.setText("操作");
            right.setVisibility(View.VISIBLE);
        }

        // Hiding the router tab keeps it from being checked when the router fragment was not
        // created.
        rbRouter.setVisibility(RolePermissionUtil.INSTANCE.hasRouterPermission() ? View.VISIBLE : View.GONE);
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {

            int position;
            if (checkedId == R.id.rb_server) {
                position = 0;
            } else if (checkedId == R.id.rb_client) {
                position = 1;
            } else if (checkedId == R.id.rb_router) {
                position = 2;
            } else {
                // Any other checked id is the detail tab: index 3 when the router fragment is
                // present, else 2, matching the list built in initFragment.
                position = RolePermissionUtil.INSTANCE.hasRouterPermission() ? 3 : 2;
            }
            Fragment toFragment = fragments.get(position);
            // The first visit adds the fragment to the container; later visits only show it again,
            // so each fragment keeps its state between switches.
            if (!toFragment.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                getSupportFragmentManager().beginTransaction().hide(curFrag).add(R.id.fl_content, toFragment).commitAllowingStateLoss();
            } else {
                // 隐藏当前的fragment，显示下一个
                getSupportFragmentManager().beginTransaction().hide(curFrag).show(toFragment).commitAllowingStateLoss();
            }
            curFrag = toFragment;
        });
        // Runs after the listener is set; the listener only reads fragments and curFrag when a tab
        // changes.
        initFragment();
    }

    private void initFragment() {
        fragments.add(new ServerListFragment());
        fragments.add(new ClientListFragment());
        if (RolePermissionUtil.INSTANCE.hasRouterPermission()) {
            fragments.add(new RouterListFragment());
        }
        fragments.add(new PlaceDetailFragment());
        // The first fragment is shown at start and recorded as curFrag, because the listener hides
        // curFrag on every switch. Tab fragments restored after recreation are removed so they do
        // not overlap the new ones.
        removeRestored(R.id.fl_content).add(R.id.fl_content, fragments.get(0)).commitAllowingStateLoss();
        curFrag = fragments.get(0);
    }

    /**
     * Looks up the tapped entry and starts the matching activity for the current place id.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String place = (String) adapter.getItem(position);
        if ("云任务".equals(place)) {
            TaskListActivity.Companion.launch(this, currentPlaceId);
        }
        if ("游戏下载".equals(place)) {
            GameListActivity.Companion.launch(this, currentPlaceId);
        }
    }
}
