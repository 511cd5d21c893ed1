/*
 * Lets the user pick games from three tabs and sends them as one "add game" request for a single
 * place. The tab fragments and this activity share the static selection collections
 * `GameSelectAdapter.selectIds` and `GameSelectAdapter.selectGames`, so `initView` clears both
 * before anything is built. Each change to the selection arrives as a `CODE_GAME_ADD_OR_DELETE`
 * event, which refreshes the summary button. Deleting a game from the popup flows back through
 * `deleteGame`, which raises the same event. On confirm, the selected games are split by type into
 * one messenger per type and sent over the websocket, and the screen finishes on success.
 */
package com.evredex.maintaincloud.cloudapp.game;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.IIgnoreAutoEvent;
import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.EventMessage;
import com.gartedor.libcommon.utils.ByteUtil;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.ListUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.adapter.GameSelectAdapter;
import com.evredex.weihuyun.libbusniess.bean.GameEntity;
import com.evredex.weihuyun.libbusniess.config.EventBusCode;
import com.evredex.weihuyun.libbusniess.popup.SelectedGamesPopupWindow;
import com.evredex.weihuyun.libbusniess.utils.UploadLogUtil;
import com.evredex.whynative.socket.MultiMessenger;
import com.evredex.whynative.socket.OkHttpWs;
import com.evredex.whynative.socket.P2pMessenger;
import com.evredex.whynative.socket.constants.MachineCmdType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 添加应用 选择游戏
 */
public class ChooseGameActivity extends BaseActivity implements IIgnoreAutoEvent, SelectedGamesPopupWindow.OnDeleteGameListener {

    /**
     * Anchor view for the selected-games popup, which is shown at its bottom.
     */
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(com.evredex.weihuyun.R.id.tv_right)
    TextView right;
    @BindView(R.id.btn_select_content)
    TextView btnSelectContent;
    @BindView(com.evredex.weihuyun.R.id.rg_tab)
    RadioGroup rgTab;

    /**
     * Holds the three tab fragments, indexed by the same mode number (0, 1, 2) that
     * `onCheckedChanged` computes.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Fragment now shown in `fl_content`; a tab switch hides it before it is replaced by the new
     * one.
     */
    private Fragment curFrag;
    /**
     * Place id from the launch intent; on confirm it goes through `Integer.parseInt`, so it must
     * be a decimal integer string.
     */
    private String placeId;

    /**
     * Stores the place id under the "placeId" extra, which `initView` reads back.
     */
    public static void launch(Context context, String placeId) {
        Intent intent = new Intent(context, ChooseGameActivity.class);
        intent.putExtra("placeId", placeId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_game_list;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // The selection lives in static collections that outlive this screen, so they are emptied
        // here to start every visit with nothing selected.
        GameSelectAdapter.selectGames.clear();
        GameSelectAdapter.selectIds.clear();
        placeId = getIntent().getStringExtra("placeId");
        title.setText("添加游戏");

        initFragment();
    }

    private void initFragment() {
        // The first argument is the tab mode, so each fragment sits in `fragments` at the index
        // equal to its mode.
        ChooseGameFragment fragment1 = ChooseGameFragment.Companion.newInstance(0, placeId);
        fragments.add(fragment1);

        ChooseGameFragment fragment2 = ChooseGameFragment.Companion.newInstance(1, placeId);
        fragments.add(fragment2);

        ChooseGameFragment fragment3 = ChooseGameFragment.Companion.newInstance(2, placeId);
        fragments.add(fragment3);

        // Only the first tab's fragment is added up front. The others are added the first time
        // their tab is chosen. commitAllowingStateLoss lets the commit go through even after state
        // has been saved. Tab fragments restored after recreation are removed so they do not
        // overlap the new ones.
        removeRestored(R.id.fl_content).add(R.id.fl_content, fragment1).commitAllowingStateLoss();
        curFrag = fragment1;

        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio id to a list index: `rb_ww` gives 1, `rb_gl` gives 2, and
                // any other id gives 0.
                int mode;
                if (checkedId == R.id.rb_ww) {
                    mode = 1;
                } else if (checkedId == R.id.rb_gl) {
                    mode = 2;
                } else {
                    mode = 0;
                }
                Fragment fragment = fragments.get(mode);
                // Tapping the tab that is already showing changes nothing.
                if (curFrag == fragment) return;
                // A fragment added on an earlier switch is only shown again, which keeps its
                // state. Otherwise it is added now for the first time.
                if (fragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().hide(curFrag).show(fragment).commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().hide(curFrag).add(R.id.fl_content, fragment).commitAllowingStateLoss();
                }
                curFrag = fragment;
            }
        });
    }

    @Override
    public boolean isNeedControlFastClick() {
        return false;
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        // Emptiness is judged by `selectIds`, while the count and the size come from
        // `selectGames`; `deleteGame` removes the same key from both.
        if (message.getCode() == EventBusCode.CODE_GAME_ADD_OR_DELETE) {
            if (GameSelectAdapter.selectIds.isEmpty()) {
                btnSelectContent.setText("已选0(0M)");
            } else {
                int size = GameSelectAdapter.selectGames.size();
                long byteS = 0L;
                // Adds up the package sizes of all selected games. For example, games of 100 and
                // 250 bytes give 350, which `ByteUtil.byte2GMFloat` formats for the label.
                for (Map.Entry<String, GameEntity.Game> entry : GameSelectAdapter.selectGames.entrySet()) {
                    byteS += entry.getValue().getPackageBytes();
                }
                btnSelectContent.setText(String.format(Locale.getDefault(), "查看已选%d(%s)",
                        size, ByteUtil.byte2GMFloat(byteS)));
            }
        }
    }

    @OnClick({R.id.iv_back, com.evredex.weihuyun.R.id.tv_right, R.id.btn_select_content, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_select_content:
                // With nothing selected, the button opens no popup.
                if (GameSelectAdapter.selectIds.isEmpty()) return;
                // The activity is passed as both the context and the delete listener, so removals
                // in the popup reach `deleteGame`.
                SelectedGamesPopupWindow popupWindow = new SelectedGamesPopupWindow(this, this);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        btnSelectContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_up_orange, 0);
                    }
                });
                // The popup sits at the bottom of `llRoot`, offset 60dp upward. The arrow points
                // down while it is open and is set back to up in `onDismiss`.
                popupWindow.showAtLocation(llRoot, Gravity.BOTTOM, 0, DensityUtil.dp2px(60));
                btnSelectContent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_down_orange, 0);
                break;
            case R.id.btn_confirm:
                // Confirming with an empty selection only shows a toast and sends nothing.
                if (ListUtils.isEmpty(GameSelectAdapter.selectIds)) {
                    ToastUtils.showShortToast("未选中");
                    return;
                }
                List<Integer> idList1 = new ArrayList<>();
                List<Integer> idList2 = new ArrayList<>();
                // The keys of `selectGames` are game ids and are parsed as integers. Type 1 and
                // type 2 games go to separate lists, and games of any other type are left out of
                // the request.
                for (Map.Entry<String, GameEntity.Game> entry : GameSelectAdapter.selectGames.entrySet()) {
                    if (entry.getValue().getType() == 1) {
                        idList1.add(Integer.parseInt(entry.getKey()));
                    } else if (entry.getValue().getType() == 2){
                        idList2.add(Integer.parseInt(entry.getKey()));
                    }
                }
                // The loading dialog is hidden in both the success and the failure callbacks.
                DialogUtils.getInstance().showLoading(this);
                List<P2pMessenger> messengers = new ArrayList<>();
                // One messenger is built for each non-empty type list, carrying the place id, that
                // list and its type number. A log entry is uploaded for each one.
                if (!idList1.isEmpty()) {
                    messengers.add(new P2pMessenger(Integer.parseInt(placeId), idList1, 1));
                    UploadLogUtil.addGameLog(placeId, "0", "单场所添加顺网产品类型游戏。场所编号："+placeId+"。游戏编号："+ListUtils.list2String2(idList1));
                }
                if (!idList2.isEmpty()) {
                    messengers.add(new P2pMessenger(Integer.parseInt(placeId), idList2, 2));
                    UploadLogUtil.addGameLog(placeId, "0", "单场所添加第三方下载类型游戏。场所编号："+placeId+"。游戏编号："+ListUtils.list2String2(idList2));
                }

                // Both messengers travel in one `EAddGame` request. The callbacks do their UI work
                // through `runOnUiThread`.
                OkHttpWs.getInstance().request(MachineCmdType.EAddGame, new MultiMessenger(messengers) {
                    @Override
                    public void onSuccess(int result) {
                        runOnUiThread(() -> {
                            DialogUtils.getInstance().hideLoading();
                            ToastUtils.showShortToast("成功");
                            ChooseGameActivity.this.finish();
                        });
                    }

                    @Override
                    public void onFail() {
                        runOnUiThread(() -> {
                            DialogUtils.getInstance().hideLoading();
                            ToastUtils.showShortToast("请求失败，请重试");
                        });
                    }
                });
                break;

        }
    }

    @Override
    public void deleteGame(String id) {
        GameSelectAdapter.selectIds.remove(id);
        GameSelectAdapter.selectGames.remove(id);
        EventBusCode.sendEvent(EventBusCode.CODE_GAME_ADD_OR_DELETE, -1, id);
    }
}
