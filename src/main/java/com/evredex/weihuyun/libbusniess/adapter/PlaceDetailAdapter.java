/*
 * Pager adapter that passes a fragment manager and a list of fragments to the shared base pager
 * adapter and adds no behavior of its own.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gartedor.libcommon.adapter.BaseVPAdapter;

import java.util.List;

public class PlaceDetailAdapter extends BaseVPAdapter {
    public PlaceDetailAdapter(FragmentManager fragmentManager, List<Fragment> mFragmentList) {
        super(fragmentManager, mFragmentList);
    }
}
