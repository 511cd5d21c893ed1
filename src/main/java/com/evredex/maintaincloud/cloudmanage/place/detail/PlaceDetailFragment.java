/*
 * Shows a place's detail as two swipeable pages, base info and memos, with a radio group acting as
 * tabs. initView wires tab checks to page changes, and initData fetches the detail for
 * PlaceMainActivity.currentPlaceId. Only a successful response builds the pager, and it passes the
 * same data object to both child fragments. onPageSelected keeps the radio group in step when the
 * user swipes, and the fragment also listens on the event bus for a place-name refresh code.
 */
package com.evredex.maintaincloud.cloudmanage.place.detail;

import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gartedor.libcommon.base.BaseFragment;
import com.gartedor.libcommon.model.EventMessage;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DialogUtils;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.weihuyun.R;
import com.evredex.weihuyun.libbusniess.adapter.PlaceDetailAdapter;
import com.evredex.weihuyun.libbusniess.bean.PlaceDetailEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.config.EventBusCode;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.ArrayList;
import java.util.List;

public class PlaceDetailFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

  @BindView(R.id.rg_tab)
  RadioGroup rgTab;
  @BindView(com.evredex.maintaincloud.R.id.vp_pager)
  ViewPager viewPager;
  List<Fragment> dataList;
  PlaceDetailAdapter adapter;

  @Override
  protected int getLayoutId() {
    return com.evredex.maintaincloud.R.layout.fragment_place_detail;
  }

  @Override
  protected boolean isRegisteredEventBus() {
    return true;
  }

  @Override
  protected void initView() {
    super.initView();

    // Any checked id other than rb_baseinfo selects page 1. Checking a tab from onPageSelected
    // fires this listener again, but ViewPager ignores a request for the page it already shows, so
    // the two listeners do not loop.
    rgTab.setOnCheckedChangeListener((group, checkedId) -> {
      if (checkedId == com.evredex.maintaincloud.R.id.rb_baseinfo) {
        viewPager.setCurrentItem(0, true);
      } else {
        viewPager.setCurrentItem(1, true);
      }
    });
  }

  @Override
  protected void initData() {
    super.initData();

    getPlaceDetail();
  }

  private void getPlaceDetail() {
    DialogUtils.getInstance().showLoading(getActivity());

    // The request carries the current user's id and token, the literal "app", and the static place
    // id held by PlaceMainActivity.
    Api.getData(Api.getApiServices(ApiServices.class)
            .getPlaceDetail(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", PlaceMainActivity.currentPlaceId), PlaceDetailEntity.class,
        new OnResultListener<PlaceDetailEntity>() {
          @Override
          public void onSuccess(PlaceDetailEntity placeDetailEntity) {
            super.onSuccess(placeDetailEntity);

            DialogUtils.getInstance().hideLoading();
            // When the response is not a success, no adapter is set and neither page is created.
            if (placeDetailEntity.isSuccess()) {
              initViewPager(placeDetailEntity.getData());
            }
          }
        });
  }

  private void initViewPager(PlaceDetailEntity.Data data) {
    viewPager.setPageMargin(0);
    // A limit of 2 with only two pages keeps both child fragments alive, so switching tabs does
    // not recreate them.
    viewPager.setOffscreenPageLimit(2);
    dataList = new ArrayList<>();
    dataList.add(PlaceBaseInfoFragment.newInstance(data));
    dataList.add(PlaceMemoryFragment.newInstance(data));
    // getChildFragmentManager ties the page fragments to this fragment's lifecycle rather than to
    // the activity's.
    adapter = new PlaceDetailAdapter(getChildFragmentManager(), dataList);
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(this);
    viewPager.setCurrentItem(0, true);
  }

  @Override
  public void onPageSelected(int position) {
    if (position == 0) {
      rgTab.check(com.evredex.maintaincloud.R.id.rb_baseinfo);
    } else {
      rgTab.check(com.evredex.maintaincloud.R.id.rb_memory);
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onReceiveEvent(EventMessage message) {
    super.onReceiveEvent(message);

    // Handling this code only re-runs initView, which reinstalls the tab listener; it sends no new
    // detail request.
    if (message.getCode() == EventBusCode.CODE_REFRESH_PLACE_NAME) {
      //更新场所名称
      initView();
    }
  }
}
