/*
 * Shows one game, passed in as a serializable extra, and lists the places that already have it.
 * The header is filled from the game in `initView`, and the place list is fetched by
 * `getGameExistPlaces` from `initData`. "Add place" opens `ChooseBarActivity` with the ids of the
 * places already listed. Any return to this screen reloads the list.
 */
package com.evredex.maintaincloud.cloudapp.game;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.ImageUtils;
import com.gartedor.libcommon.utils.ListUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.team.choosebar.ChooseBarActivity;
import com.evredex.weihuyun.libbusniess.adapter.GamePlaceAdapter;
import com.evredex.weihuyun.libbusniess.bean.GameEntity;
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GameDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_game_type)
    TextView tvGameType;
    @BindView(R.id.tv_heat_content)
    TextView tvHeat;
    @BindView(R.id.tv_size_content)
    TextView tvSize;
    @BindView(R.id.tv_source_content)
    TextView tvSource;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.tv_place_count)
    TextView tvPlaceCount;
    @BindView(R.id.view_line)
    View line;
    @BindView(com.evredex.weihuyun.R.id.recycler_place)
    RecyclerView recyclerPlace;

    /**
     * Read from the "game" extra in `initView` and used at once, so the screen must be launched
     * with a non-null game.
     */
    GameEntity.Game curGame;
    private GamePlaceAdapter mAdapter;

    /**
     * The game is stored as a `Serializable` extra and read back with `getSerializableExtra`.
     */
    public static void launch(Context context, GameEntity.Game game) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("game", game);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("游戏详情");
        curGame = (GameEntity.Game) getIntent().getSerializableExtra("game");

        ImageUtils.loadImageView(curGame.getImageUrl(), ivIcon);
        tvGameName.setText(curGame.getPackageName());
        tvGameType.setText(curGame.getPackageClass());
        // Type 2 games show "-" for heat instead of `getPackageDp()`.
        tvHeat.setText(curGame.getType() == 2 ? "-" : curGame.getPackageDp());
        tvSize.setText(curGame.getSizeStr());
        tvSource.setText(curGame.getSourceStr());
        tvUpdateTime.setText(String.format("更新时间：%s", curGame.getPackageModifyTime()));

        initRecycle();
    }

    @Override
    protected void initData() {
        super.initData();
        getGameExistPlaces();
    }

    private void initRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerPlace.setLayoutManager(manager);
        // The adapter starts empty; `getGameExistPlaces` replaces its data through
        // `setNewInstance`.
        mAdapter = new GamePlaceAdapter(new ArrayList<>());
        recyclerPlace.setAdapter(mAdapter);

        // Adds a 0.5dp divider between place rows in the `bg_color_e1` color.
        recyclerPlace.addItemDecoration(new RecycleViewDivider(this,
                0, DensityUtil.dp2px(0.5f),
                getColor(R.color.bg_color_e1)));
    }

    @OnClick({R.id.iv_back, R.id.tv_add_place})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_add_place:
                // Collects the ids of the places now shown and passes them to `ChooseBarActivity`
                // together with the game's package id, 8, an empty string and the game type. An
                // empty list sends an empty id list.
                ArrayList<String> placeIds = new ArrayList<>();
                List<MemberBarEntity.Data> placeList = mAdapter.getData();
                if (!ListUtils.isEmpty(placeList)) {
                    for (MemberBarEntity.Data data : placeList) {
                        placeIds.add(data.getPlaceId());
                    }
                }
                ChooseBarActivity.launch(this, curGame.getPackageId(), placeIds, 8,
                        "", curGame.getType());
                break;
        }
    }

    /**
     * Reloads the list for every request and result code, including a cancelled return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回后重新加载场所列表
        initData();
    }

    // 获取已存在游戏的场所
    private void getGameExistPlaces() {
        showLoadDialog(this);
        // The query passes the current user id and token, "app", the game's package id and its
        // type.
        Api.getData(Api.getApiServices(ApiServices.class)
                .getGameExistPlaces(CurrentUser.getInstance().getUserId(),
                        CurrentUser.getInstance().getToken(),
                        "app", curGame.getPackageId(), curGame.getType()),
                MemberBarEntity.GamePlaceEntity.class,
                new OnResultListener<MemberBarEntity.GamePlaceEntity>() {
                    @Override
                    public void onSuccess(MemberBarEntity.GamePlaceEntity data) {
                        super.onSuccess(data);
                        // When the response is not a success, its message is shown as a toast and
                        // the list keeps its old contents.
                        if (data.isSuccess()) {
                            // With null data or an empty result, the count is set to 0, the
                            // adapter is cleared and the divider line is hidden.
                            if (data.getData() == null || data.getData().getResult().size() < 1) {
                                line.setVisibility(View.GONE);
                                mAdapter.setNewInstance(new ArrayList<>());
                                setPlaceCount(0);
                                return;
                            }
                            // The count shown is the server's total, not the number of rows now in
                            // the adapter.
                            line.setVisibility(View.VISIBLE);
                            mAdapter.setNewInstance(data.getData().getResult());
                            setPlaceCount(data.getData().getTotal());
                        } else {
                            ToastUtils.showShortToast(data.getMsg());
                        }
                    }
                });
    }

    private void setPlaceCount(int count) {
        // The span runs from index 1 to length - 2, which colors only the digits. For example, a
        // count of 12 gives "共12个场所" of length 6, so the span covers indices 1 to 3, which is
        // "12".
        String num = String.format(Locale.getDefault(), "共%d个场所", count);
        SpannableString spannableString = new SpannableString(num);
        spannableString.setSpan(new ForegroundColorSpan(0xFFFEB018), 1, num.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPlaceCount.setText(spannableString);
    }
}
