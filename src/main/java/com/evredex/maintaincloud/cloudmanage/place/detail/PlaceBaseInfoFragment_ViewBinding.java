/*
 * Connects a place base-info fragment to its layout. The constructor looks up each required view
 * by id and stores thirteen of them in the fragment's fields. It also attaches a debounced click
 * listener to eight views, and all of them forward to the fragment's single onClick(View), so that
 * method must tell the sources apart by view id. Views that carry a listener are also kept in this
 * object's own fields so unbind() can detach them later. Construct this once with the inflated
 * layout, then call unbind at most once, because a second call throws.
 */
package com.evredex.maintaincloud.cloudmanage.place.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evredex.maintaincloud.R;

public class PlaceBaseInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value here marks the bindings as
   * already released.
   */
  private PlaceBaseInfoFragment target;

  /**
   * Held only so unbind() can remove the listener attached in the constructor; the same holds for
   * the other View fields below.
   */
  private View viewAddress;

  private View viewInnerExpand;

  private View viewOuterExpand;

  private View viewContact;

  private View viewPhone;

  private View viewGps;

  private View viewGroupRow;

  private View viewSubmit;

  public PlaceBaseInfoFragment_ViewBinding(final PlaceBaseInfoFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception carrying the quoted description when the id is
    // absent from source or the view has another type, so every id used here must exist in the
    // inflated layout.
    target.placeNumber = Utils.findRequiredViewAsType(source, R.id.tv_place_number, "field 'placeNumber'", TextView.class);
    target.placeName = Utils.findRequiredViewAsType(source, R.id.tv_place_name, "field 'placeName'", EditText.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.tv_contact_content, "field 'contact'", EditText.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_content, "field 'phoneNum'", EditText.class);
    target.streetInfo = Utils.findRequiredViewAsType(source, R.id.et_street_info, "field 'streetInfo'", EditText.class);
    // The address view is both a field and a click source: it is looked up once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_address_content, "field 'addressTxt' and method 'onClick'");
    target.addressTxt = Utils.castView(view, R.id.tv_address_content, "field 'addressTxt'", TextView.class);
    viewAddress = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so a second tap
    // on any of these views is dropped until the first has been handled and the flag is reset on
    // the next main-thread post.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.group = Utils.findRequiredViewAsType(source, R.id.tv_group_content, "field 'group'", TextView.class);
    target.inner = Utils.findRequiredViewAsType(source, R.id.tv_inner_list, "field 'inner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_inner_expand, "field 'ivInnerExpand' and method 'onClick'");
    target.ivInnerExpand = Utils.castView(view, R.id.iv_inner_expand, "field 'ivInnerExpand'", ImageView.class);
    viewInnerExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.outer = Utils.findRequiredViewAsType(source, R.id.tv_outer_list, "field 'outer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_outer_expand, "field 'ivOuterExpand' and method 'onClick'");
    target.ivOuterExpand = Utils.castView(view, R.id.iv_outer_expand, "field 'ivOuterExpand'", ImageView.class);
    viewOuterExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ownerLayout = Utils.findRequiredViewAsType(source, R.id.ll_owner_layout, "field 'ownerLayout'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // From here on the views only get listeners; the fragment holds no field for iv_contact,
    // iv_phone, iv_gps, rl_group or tv_submit.
    view = Utils.findRequiredView(source, R.id.iv_contact, "method 'onClick'");
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onClick'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gps, "method 'onClick'");
    viewGps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group, "method 'onClick'");
    viewGroupRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlaceBaseInfoFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind() fail here rather than on the
    // View fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment instance itself lives on.
    target.placeNumber = null;
    target.placeName = null;
    target.contact = null;
    target.phoneNum = null;
    target.streetInfo = null;
    target.addressTxt = null;
    target.group = null;
    target.inner = null;
    target.ivInnerExpand = null;
    target.outer = null;
    target.ivOuterExpand = null;
    target.ownerLayout = null;
    target.viewLine = null;

    // Listeners are removed before the references are dropped because each listener holds the
    // fragment as target and would otherwise keep it reachable from the views.
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewInnerExpand.setOnClickListener(null);
    viewInnerExpand = null;
    viewOuterExpand.setOnClickListener(null);
    viewOuterExpand = null;
    viewContact.setOnClickListener(null);
    viewContact = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewGps.setOnClickListener(null);
    viewGps = null;
    viewGroupRow.setOnClickListener(null);
    viewGroupRow = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
