/*
 * Lists a place's memos and opens the memo editor for adding or editing. The place data arrives as
 * a serialized argument from newInstance and feeds the adapter when the view is set up. Tapping
 * the add icon launches the editor with no memo, and tapping a row launches it with that row's
 * memo. When the editor returns, whatever its result, the fragment fetches the place detail again
 * and replaces the adapter's list with the fresh memos.
 */
package com.evredex.maintaincloud.cloudmanage.place.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseFragment;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.weihuyun.libbusniess.adapter.MemoryAdapter;
import com.evredex.weihuyun.libbusniess.bean.PlaceDetailEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

public class PlaceMemoryFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

  @BindView(R.id.recycle_list)
  RecyclerView recyclerView;
  MemoryAdapter memoryAdapter;
  PlaceDetailEntity.Data placeDetailEntity;
  PlaceDetailEntity.Memory curMemory;

  /**
   * The data goes into the arguments bundle under "data", which initView reads back, so a fragment
   * recreated by the system still has it.
   */
  public static PlaceMemoryFragment newInstance(PlaceDetailEntity.Data data) {
    PlaceMemoryFragment fragment = new PlaceMemoryFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("data", data);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_place_memory;
  }

  @Override
  protected void initView() {
    super.initView();
    // Assumes the fragment was built through newInstance; without arguments, getArguments()
    // returns null here.
    placeDetailEntity = (PlaceDetailEntity.Data) getArguments().getSerializable("data");
    memoryAdapter = new MemoryAdapter(placeDetailEntity.getMemos());
    initRecycle();
  }

  private void initRecycle() {
    LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
        false);
    recyclerView.setLayoutManager(manager);
    memoryAdapter.setOnItemClickListener(this);
    recyclerView.setAdapter(memoryAdapter);
  }

  @OnClick(R.id.iv_add_memory)
  public void onClick(View view) {
    if (view.getId() == R.id.iv_add_memory) {
      // A null memo tells UpdateMemoryActivity to start a new entry.
      UpdateMemoryActivity.launch(getActivity(), this, null);
    }
  }

  @Override
  public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    curMemory = memoryAdapter.getItem(position);
    // Passing this fragment to launch makes the editor's result come back to this fragment's
    // onActivityResult.
    UpdateMemoryActivity.launch(getActivity(), this, curMemory);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request and result codes are not checked, so any return from the editor, including back
    // without saving, triggers a reload.
    super.onActivityResult(requestCode, resultCode, data);
    //刷新备忘录数据
    getPlaceDetail();
  }

  private void getPlaceDetail() {
    Api.getData(Api.getApiServices(ApiServices.class)
            .getPlaceDetail(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", PlaceMainActivity.currentPlaceId), PlaceDetailEntity.class,
        new OnResultListener<PlaceDetailEntity>() {
          @Override
          public void onSuccess(PlaceDetailEntity placeDetailEntity) {
            super.onSuccess(placeDetailEntity);

            if (placeDetailEntity.isSuccess()) {
              // Only the adapter's memo list is replaced; placeDetailEntity still holds the data
              // from the arguments.
              memoryAdapter.setNewList(placeDetailEntity.getData().getMemos());
            }
          }
        });
  }
}
