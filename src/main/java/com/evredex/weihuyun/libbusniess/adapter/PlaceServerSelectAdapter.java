/*
 * Drives a selection list of places and, for server tasks, the servers under each place, all kept
 * as rows of one flat list. Selection is a list of id strings holding both place ids and hardware
 * ids. Toggling a place toggles all its servers, and toggling a server re-checks whether its place
 * is now fully selected, using the map built in the constructor. Every change redraws and tells
 * the listener how many task objects getChoosedData would build. selectAll depends on getAllIds
 * having already filled allIds on a pool thread.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartedor.libcommon.thread.CommonThreadFactory;
import com.gartedor.libcommon.utils.DateUtils;
import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity;
import com.evredex.weihuyun.libbusniess.bean.TaskDetailEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class PlaceServerSelectAdapter extends BaseQuickAdapter<MemberBarEntity.Data, BaseViewHolder> {
    /**
     * Place id to the hardware ids of its servers. It is filled only in the constructor, only in
     * server-task mode, and is read by checkParentView.
     */
    public Map<String, List<String>> parentSubIds = new HashMap<>();
    private List<MemberBarEntity.Data> parentData = new ArrayList<>();
    /**
     * Synchronized because getAllIds fills it on a pool thread while the UI thread reads it in
     * selectAll and getAllItemsCount.
     */
    private List<String> allIds = Collections.synchronizedList(new ArrayList<>());
    /**
     * Selected ids of both kinds; addToSelect keeps each id at most once.
     */
    private List<String> curSelectIds = new ArrayList<>();
    private final ItemSelectListener itemSelectListener;

    /**
     * 当前是否为服务器任务
     */
    private final boolean isServerTask;

    public PlaceServerSelectAdapter(List<MemberBarEntity.Data> dataList,ItemSelectListener itemSelectListener,boolean isServerTask) {
      super( R.layout.server_select_item,dataList);
      parentData = dataList;
      this.isServerTask = isServerTask;
      Timber.e("是不是服务器选择场所---->" + isServerTask);
      this.itemSelectListener = itemSelectListener;
      if(dataList != null && isServerTask) {
          for (MemberBarEntity.Data datum : dataList) {
              // setServerIdList must run before getServerIdList is read, so the map stores the
              // place's prepared server list.
              datum.setServerIdList();
              parentSubIds.put(datum.getPlaceId(),datum.getServerIdList());
          }
      }

    }

    @Override
    protected void convert(BaseViewHolder holder, MemberBarEntity.Data data) {
        RelativeLayout rlTitleLayout = holder.getView(R.id.rl_place_layout);
        RelativeLayout rlChildLayout = holder.getView(R.id.rl_server_layout);
        View divider = holder.getView(R.id.divider);
        // In server-task mode place rows show a server count, and server rows show their own
        // checkbox. Otherwise only place rows are shown, with a client count.
        if(isServerTask){
            if(data.isSubItem()){
                rlTitleLayout.setVisibility(View.GONE);
                rlChildLayout.setVisibility(View.VISIBLE);
                // Falls back to the hardware id when the server has no name.
                String name = TextUtils.isEmpty(data.getHardware_name()) ? data.getHardware_id() : data.getHardware_name();
                holder.setText(R.id.tv_server_name, name);
                if(curSelectIds.contains(data.getHardware_id())){
                    holder.getView(R.id.tv_server_select).setBackgroundResource(R.mipmap.ic_checked);
                }else{
                    holder.getView(R.id.tv_server_select).setBackgroundResource(R.mipmap.ic_uncheck);
                }
            }else{
                rlTitleLayout.setVisibility(View.VISIBLE);
                rlChildLayout.setVisibility(View.GONE);
                holder.setText(R.id.tv_title,data.getPlaceName());
                holder.setText(R.id.tv_server_number,data.getServerStr());
                if(curSelectIds.contains(data.getPlaceId())){
                    holder.getView(R.id.tv_select).setBackgroundResource(R.mipmap.ic_checked);
                }else{
                    holder.getView(R.id.tv_select).setBackgroundResource(R.mipmap.ic_uncheck);
                }
            }
        }else{
            rlTitleLayout.setVisibility(View.VISIBLE);
            rlChildLayout.setVisibility(View.GONE);
            holder.setText(R.id.tv_title,data.getPlaceName());
            holder.setText(R.id.tv_server_number,data.getClientStr());
            if(curSelectIds.contains(data.getPlaceId())){
                holder.getView(R.id.tv_select).setBackgroundResource(R.mipmap.ic_checked);
            }else{
                holder.getView(R.id.tv_select).setBackgroundResource(R.mipmap.ic_uncheck);
            }
            divider.setVisibility(View.VISIBLE);
            // Outside server-task mode, server rows hide both layouts and the divider, so they
            // show nothing.
            if(data.isSubItem()){
                rlTitleLayout.setVisibility(View.GONE);
                rlChildLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }
    }

    public List<String> getSelectIds() {
        return curSelectIds;
    }

    public void doServerItemSelect(String hardId, String placeId) {
        // Toggles the server, then re-evaluates its place when a place id is given.
        if(curSelectIds.contains(hardId)){
            removeSelect(hardId);
        }else{
            addToSelect(hardId);
        }
        if(!TextUtils.isEmpty(placeId)){
            checkParentView(placeId);
        }
    }

    public void doPlaceItemSelect(MemberBarEntity.Data parentData) {
        // A selected place is cleared together with all its servers, and an unselected one is
        // selected with all of them. Each add or remove redraws and notifies on its own, so a
        // place with three servers fires four refreshes.
        if(curSelectIds.contains(parentData.getPlaceId())){
            removeSelect(parentData.getPlaceId());
            List<MemberBarEntity.Data> children = parentData.getSubItems();
            if(children != null){
                for (MemberBarEntity.Data data : children) {
                    removeSelect(data.getHardware_id());
                }
            }
        }else{
            addToSelect(parentData.getPlaceId());
            List<MemberBarEntity.Data> children = parentData.getSubItems();
            if(children != null){
                for (MemberBarEntity.Data data : children) {
                    addToSelect(data.getHardware_id());
                }
            }

        }
    }

    /**
     * 子项目点击后的回调，用来控制父view的选择
     *
     * @param placeId
     */
    private void checkParentView(String placeId) {
        // Example: place P has servers A and B. Once A and B are both selected, P is added;
        // deselecting A then removes P. placeId must be a key here, which holds only for
        // server-task data.
        List<String> subIds = parentSubIds.get(placeId);
        if(curSelectIds.containsAll(subIds)){
            addToSelect(placeId);
        }else{
            removeSelect(placeId);
        }
    }

    private void addToSelect(String hardId) {
        if(!curSelectIds.contains(hardId)){
            curSelectIds.add(hardId);
        }
        // Redraws and notifies even when the id was already selected.
        notifyDataSetChanged();
        refreshView(curSelectIds.size());
    }

    private void removeSelect(String hardId) {
        curSelectIds.remove(hardId);
        notifyDataSetChanged();
        refreshView(curSelectIds.size());
    }


    public void selectAll() {
        curSelectIds.clear();
        // Copies allIds, so nothing is selected until getAllIds has finished at least once.
        curSelectIds.addAll(allIds);
        notifyDataSetChanged();
        refreshView(allIds.size());
    }

    private void refreshView(int size) {
        if(itemSelectListener == null){
            return;
        }
        // The size argument is not used; the count is recomputed from getChoosedData. In
        // server-task mode only servers count, so selecting a place with three servers reports 3.
        itemSelectListener.onItemRefresh(getChoosedData().size());
    }

    public ArrayList<TaskDetailEntity.Taskobject> getChoosedData(){
        ArrayList<TaskDetailEntity.Taskobject> taskobjects = new ArrayList<>();
        // An empty selection returns an empty list without scanning the rows.
        if(curSelectIds.isEmpty()){
            return taskobjects;
        }
        // Scans the adapter's rows in order. In server-task mode each selected server row becomes
        // one task carrying its parent place's id, name and client count. Otherwise each selected
        // place row becomes one task. Every task is stamped with the current time.
        for (MemberBarEntity.Data datum : mData) {
            if(isServerTask){
                if(datum.isSubItem()){
                    if(curSelectIds.contains(datum.getHardware_id())){
                        TaskDetailEntity.Taskobject taskobject = new TaskDetailEntity.Taskobject();
                        MemberBarEntity.Data data = datum.getParentData();
                        taskobject.setClientNum(data.getClientNum() + "");
                        taskobject.setHardwareId(datum.getHardware_id());
                        taskobject.setHardwareName(datum.getHardware_name());
                        taskobject.setGuid(datum.getGuid());
                        taskobject.setPlaceId(data.getPlaceId());
                        taskobject.setPlaceName(data.getPlaceName());
                        taskobject.setUpdateTime(DateUtils.formatDateFull(System.currentTimeMillis()));
                        Timber.e("task----->" + taskobject.toString());
                        taskobjects.add(taskobject);
                    }
                }
            }else{
                if(!datum.isSubItem()){
                    if(curSelectIds.contains(datum.getPlaceId())){
                        TaskDetailEntity.Taskobject taskobject = new TaskDetailEntity.Taskobject();
                        taskobject.setClientNum(datum.getClientNum() + "");
                        taskobject.setHardwareId(datum.getHardware_id());
                        taskobject.setHardwareName(datum.getHardware_name());
                        taskobject.setGuid(datum.getGuid());
                        taskobject.setPlaceId(datum.getPlaceId());
                        taskobject.setPlaceName(datum.getPlaceName());
                        taskobject.setUpdateTime(DateUtils.formatDateFull(System.currentTimeMillis()));
                        Timber.e("task----->" + taskobject.toString());
                        taskobjects.add(taskobject);
                    }
                }
            }
        }
        return taskobjects;
    }

    public void unSelectAll() {
        curSelectIds.clear();
        notifyDataSetChanged();
        // The listener still receives the recomputed count, which is 0 here because the selection
        // is empty.
        refreshView(0);
    }

    /**
     * 在后台线程收集所有条目的id（子项为硬件id，父项为场所id）
     */
    public void getAllIds() {
        // allIds is cleared and refilled together by the pool task, so getAllItemsCount
        // reports the previous ids until the task has finished.
        CommonThreadFactory.getSingletonThreadPool().execute(()->{
            // Takes whichever list allIds refers to when the task starts, so if resetView swaps in
            // a new list while the task runs, the old list is the one filled.
            List<String> ids = allIds;
            synchronized (ids) {
                ids.clear();
                for (int i = 0; i < mData.size(); i++) {
                    if(mData.get(i).isSubItem()){
                        // Server rows contribute their hardware id and place rows their place id,
                        // both trimmed, in either task mode.
                        ids.add(mData.get(i).getHardware_id().trim());
                    }else{
                        ids.add(mData.get(i).getPlaceId().trim());
                    }
                }
            }
        });
    }

    public int getAllItemsCount() {
        if(allIds != null){
            return allIds.size();
        }
        return 0;
    }

    public void resetView() {
        //数据清空
        setNewData(null);
        // Fresh lists drop both the collected ids and the selection. The listener is not notified,
        // and parentSubIds keeps its entries.
        allIds = Collections.synchronizedList(new ArrayList<>());
        curSelectIds = new ArrayList<>();

    }

    public interface ItemSelectListener{
       /**
        * Receives the number of task objects getChoosedData would build after each selection
        * change.
        */
       void onItemRefresh(int count);
    }
}
