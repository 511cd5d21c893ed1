/*
 * Models a task's detail response and turns its coded fields into display text and grouped rows
 * for an expandable list. Data holds the task settings, its TaskFile list and the flat list of
 * Taskobject targets. dealClientData groups targets by placeId and counts client results per place
 * into clientPlaces. dealServerData groups them into parent rows that each carry HardWare children
 * in placeItemList. Both set placeNumber, which getTotalObj reads, so one of them has to run first
 * or the place count shows as 0.
 */
package com.evredex.weihuyun.libbusniess.bean;

import android.text.TextUtils;

import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.widgets.recycleadapter.entity.IExpandable;
import com.gartedor.libcommon.widgets.recycleadapter.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper whose only own state is the Data payload; fields it inherits come from
 * BaseModel.
 */
public class TaskDetailEntity extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Child row of a place. It is a non-static inner class, so each instance is tied to an
     * enclosing TaskDetailEntity. Item type 1 lets a multi-type adapter tell it apart from parent
     * rows, which report 0.
     */
    public class HardWare extends Taskobject {
        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * One target of the task, such as a place or a piece of hardware with its result. It serves
     * both as a parent row with HardWare sub items and, through HardWare, as the child row type.
     */
    public static class Taskobject implements IExpandable<HardWare>, MultiItemEntity {

        private String taskObjectId;
        private String taskId;
        private String placeId;
        private String hardwareName;
        private String placeName;
        private String hardwareId;
        private String result;
        private String resultRemark;
        private String updateTime;

        /**
         * Filled by dealServerData. getSubItems and getHardWares return this same field, and it
         * stays null until one of the two setters runs.
         */
        private List<HardWare> hardWares;//子硬件

        public Taskobject() {
        }

        /**
         * True when placeId is null or empty. HardWare rows built by dealServerData never get a
         * placeId, so they report true, while targets that carry a placeId report false.
         */
        public boolean isSubItem() {
            return TextUtils.isEmpty(placeId);
        }

        /**
         * Only the exact string "1" counts as success. Null or any other value is counted as a
         * failure by dealClientData.
         */
        public boolean isSuccess() {
            return "1".equals(result); //1=成功
        }

        /**
         * Reads resultRemark as a "success,failed" pair and labels the part before the first
         * comma; for example "3,1" gives "成功  3". A null or empty remark gives "".
         */
        public String getClientSuccessNumberStr() {
            if (TextUtils.isEmpty(resultRemark)) {
                return "";
            } else {
                String[] nums = resultRemark.split(",");
                return "成功  "+nums[0];
            }
        }

        /**
         * Takes the second comma-separated part of the same pair; for example "3,1" gives "失败  1".
         */
        public String getClientFailedNumberStr() {
            if (TextUtils.isEmpty(resultRemark)) {
                return "";
            } else {
                String[] nums = resultRemark.split(",");
                return "失败  "+nums[1];
            }
        }

        private String guid;

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        /**
         * Expansion state is not stored on the item: this always reports collapsed, and
         * setExpanded ignores its argument.
         */
        @Override
        public boolean isExpanded() {
            return false;
        }

        @Override
        public void setExpanded(boolean expanded) {

        }


        @Override
        public List<HardWare> getSubItems() {
            return hardWares;
        }

        public void setSubItems(List<HardWare> hardWares) {
            this.hardWares = hardWares;
        }

        public List<HardWare> getHardWares() {
            return hardWares;
        }

        public void setHardWares(List<HardWare> hardWares) {
            this.hardWares = hardWares;
        }

        /**
         * Count held as text. getTotalObj parses it only when placeItemList is null, and treats
         * null or empty as 0.
         */
        private String clientNum;//客户机数量

        @Override
        public String toString() {
            return "taskobject{" +
                    "taskObjectId='" + taskObjectId + '\'' +
                    ", taskId='" + taskId + '\'' +
                    ", placeId='" + placeId + '\'' +
                    ", hardwareName='" + hardwareName + '\'' +
                    ", placeName='" + placeName + '\'' +
                    ", hardwareId='" + hardwareId + '\'' +
                    ", result='" + result + '\'' +
                    ", resultRemark='" + resultRemark + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", clientNum='" + clientNum + '\'' +
                    '}';
        }

        public String getTaskObjectId() {
            return taskObjectId;
        }

        public void setTaskObjectId(String taskObjectId) {
            this.taskObjectId = taskObjectId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getHardwareName() {
            return hardwareName;
        }

        public void setHardwareName(String hardwareName) {
            this.hardwareName = hardwareName;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getHardwareId() {
            return hardwareId;
        }

        public void setHardwareId(String hardwareId) {
            this.hardwareId = hardwareId;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getResultRemark() {
            // Callers get "" in place of null, but the field itself keeps null; the two
            // client-number getters check the field directly.
            if (TextUtils.isEmpty(resultRemark)) return "";
            return resultRemark;
        }

        public void setResultRemark(String resultRemark) {
            this.resultRemark = resultRemark;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getClientNum() {
            return clientNum;
        }

        public void setClientNum(String clienNum) {
            this.clientNum = clienNum;
        }


        /**
         * Written by dealClientData only on the first target seen for each placeId. Every other
         * target keeps the default 0.
         */
        int successClient;//成功客户机数量
        int failedClient;//失败客户机数量


        /**
         * 0 marks a parent row; HardWare overrides this to return 1.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * HardWare inherits this, so parent and child rows both report level 1.
         */
        @Override
        public int getLevel() {
            return 1;
        }
    }


    /**
     * Non-static inner class holding the task's settings and lists, plus the grouping state built
     * by the deal methods.
     */
    public class Data {

        private String taskId;
        private String addTime;
        private String taskName;
        private String taskType;
        private String userId;
        private String teamUserId;
        private String objectType;
        private String isDefaultPath;
        private String filePath;
        /**
         * Coded schedule type: getCycleWay maps 1 to 5 to labels, and needShowTime reads 3 and 4.
         */
        private int execType;
        private String execTime;
        /**
         * When equal to 1, getCycleWay appends the immediate-run label.
         */
        private int execImmediate;
        private String status;
        private String addUser;
        private String updateTime;
        private String fileUpdateTime;
        private String zipFilePath;
        private String crc;
        private long zipFileSize;


        private List<TaskFile> taskFiles;

        private List<Taskobject> taskObjects;
        /**
         * Null until dealServerData runs. getTotalObj uses whether it is null to choose how to
         * count clients.
         */
        private List<Taskobject> placeItemList; //全局父item

        public List<Taskobject> getPlaceItemList() {
            return placeItemList;
        }

        public void setPlaceItemList(List<Taskobject> placeItemList) {
            this.placeItemList = placeItemList;
        }

        /**
         * Leaves out placeItemList and clientPlaces, so the grouping results do not appear in the
         * output.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "taskId='" + taskId + '\'' +
                    ", addTime='" + addTime + '\'' +
                    ", taskName='" + taskName + '\'' +
                    ", taskType='" + taskType + '\'' +
                    ", userId='" + userId + '\'' +
                    ", teamUserId='" + teamUserId + '\'' +
                    ", objectType='" + objectType + '\'' +
                    ", isDefaultPath='" + isDefaultPath + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", execType='" + execType + '\'' +
                    ", execTime='" + execTime + '\'' +
                    ", execImmediate='" + execImmediate + '\'' +
                    ", status='" + status + '\'' +
                    ", addUser='" + addUser + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", fileUpdateTime='" + fileUpdateTime + '\'' +
                    ", zipFilePath='" + zipFilePath + '\'' +
                    ", crc='" + crc + '\'' +
                    ", zipFileSize=" + zipFileSize +
                    ", taskFiles=" + taskFiles +
                    ", taskObjects=" + taskObjects +
                    '}';
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        /**
         * Null, non-numeric, or comma-separated values such as "1,2" fail to parse; the stack
         * trace is printed and 0 is returned.
         */
        public int getTaskTypeInt(){
            try {
                return Integer.parseInt(taskType);
            } catch (Exception e) {
                e.printStackTrace();
            }
           return  0;
        }
        /**
         * Returns a display label, not the raw code. The object-type label comes first, then each
         * known code joined by "  |  ". For example, with objectType "1" and taskType "2,3" the
         * result is "服务器任务  |  关闭服务器  |  重启服务器".
         */
        public String getTaskType() {
            if(taskType != null && taskType.contains(",")){ //多个任务类型
                String[] tasks = taskType.split(",");
                // String.split drops trailing empty strings, so an input such as "," yields an
                // empty array and only the object-type label is returned.
                if(tasks.length==0) return getObjectTypeStr();
                StringBuilder sb = new StringBuilder();
                for(String type:tasks){
                    if("1".equals(type)){ sb.append("自定义任务"+"  |  ");}
                    else if("2".equals(type)) sb.append("关闭服务器"+"  |  ");
                    else if("3".equals(type)) sb.append("重启服务器"+"  |  ");
                }
                // Removes the final five-character "  |  " separator. The guard is needed because
                // codes other than 1, 2 and 3 append nothing and can leave the builder empty.
                if(sb.length()>0){
                    sb.delete(sb.length()-5,sb.length());
                }
                return getObjectTypeStr()+"  |  "+sb.toString();
            }else{
                // Null or empty gives only the object-type label.
                if(TextUtils.isEmpty(taskType)) return getObjectTypeStr();
                String  taskstr = "";
                // An unknown single code leaves taskstr empty, so the result ends with the "  |  "
                // separator.
                if ("1".equals(taskType)) taskstr ="自定义任务";
                else if ("2".equals(taskType)) taskstr ="关闭服务器";
                else if ("3".equals(taskType)) taskstr ="重启服务器";
                return getObjectTypeStr()+"  |  "+taskstr;
            }
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTeamUserId() {
            return teamUserId;
        }

        public void setTeamUserId(String teamUserId) {
            this.teamUserId = teamUserId;
        }

        public String getObjectType() {
            return objectType;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public String getIsDefaultPath() {
            return isDefaultPath;
        }

        public void setIsDefaultPath(String isDefaultPath) {
            this.isDefaultPath = isDefaultPath;
        }

        /**
         * When isDefaultPath is "1", the path gets the default-directory prefix and the
         * %install_path% placeholder is replaced with a fixed label. Any other value gets the
         * custom-directory prefix with the raw path.
         */
        public String getFilePath() {
            if("1".equals(isDefaultPath)){ //默认目录
                return "默认目录："+filePath.replace("%install_path%","维护云安装路径");
            }
            return "自定义目录："+  filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getExecType() {
            return execType;
        }

        public void setExecType(int execType) {
            this.execType = execType;
        }

        public String getExecTime() {
            return execTime;
        }

        public void setExecTime(String execTime) {
            this.execTime = execTime;
        }

        public int getExecImmediate() {
            return execImmediate;
        }

        public void setExecImmediate(int execImmediate) {
            this.execImmediate = execImmediate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAddUser() {
            return addUser;
        }

        public void setAddUser(String addUser) {
            this.addUser = addUser;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getFileUpdateTime() {
            return fileUpdateTime;
        }

        public void setFileUpdateTime(String fileUpdateTime) {
            this.fileUpdateTime = fileUpdateTime;
        }

        public String getZipFilePath() {
            return zipFilePath;
        }

        public void setZipFilePath(String zipFilePath) {
            this.zipFilePath = zipFilePath;
        }

        public String getCrc() {
            return crc;
        }

        public void setCrc(String crc) {
            this.crc = crc;
        }

        public long getZipFileSize() {
            return zipFileSize;
        }

        public void setZipFileSize(long zipFileSize) {
            this.zipFileSize = zipFileSize;
        }

        public List<TaskFile> getTaskFiles() {
            return taskFiles;
        }

        public void setTaskFiles(List<TaskFile> taskFiles) {
            this.taskFiles = taskFiles;
        }

        public List<Taskobject> getTaskObjects() {
            return taskObjects;
        }

        public void setTaskObjects(List<Taskobject> taskobjects) {
            this.taskObjects = taskobjects;

        }

        /**
         * Starts as an empty list and is replaced wholesale by dealClientData.
         */
        List<Taskobject> clientPlaces = new ArrayList<>();

        /**
         * For each distinct placeId, in first-seen order, the first target becomes the place's
         * representative, and an inner pass over all targets counts results for that place. For
         * example, placeIds A, B, A with results "1", "0", "1" give A 2 successes and 0 failures,
         * B 0 and 1, and placeNumber 2. Both taskObjects and the representatives' placeIds are
         * dereferenced, so both are expected to be non-null.
         */
        public void dealClientData() {
            //根据场景id,统计客户机执行结果
            List<Taskobject> places = new ArrayList<>();
            List<String> placeIds = new ArrayList<>();
            for (Taskobject taskobject : taskObjects) {
                if (!placeIds.contains(taskobject.getPlaceId())) {
                    placeIds.add(taskobject.getPlaceId());
                    places.add(taskobject);
                    int successcount = 0;
                    int failedcount = 0;
                    for(Taskobject to:taskObjects){
                        if(taskobject.getPlaceId().equals(to.getPlaceId())){
                            if(to.isSuccess()){
                                successcount +=1;
                            }else{
                                failedcount+=1;
                            }
                        }

                    }
                    taskobject.successClient = successcount;
                    taskobject.failedClient = failedcount;
                }
            }
            // Each distinct place contributes one representative, so this equals the number of
            // distinct placeIds.
            placeNumber = places.size();
            clientPlaces = places;
        }

        public List<Taskobject> getClientPlaces() {
            return clientPlaces;
        }

        /**
         * Written by both deal methods and 0 until one of them runs; getTotalObj prints it as the
         * place count.
         */
        int placeNumber;//场所数量

        /**
         * Groups targets the same way as dealClientData, but gives each place's first target a
         * child list. The list holds one HardWare per target with that placeId, the representative
         * itself included. For example, A, B, A yields two parent rows: A with 2 children and B
         * with 1. placeItemList and placeNumber are then set.
         */
        public void dealServerData() {
            List<String> places = new ArrayList<>();
            List<Taskobject> placeObjects = new ArrayList<>();
            for (Taskobject taskobject : taskObjects) {
                if (!places.contains(taskobject.getPlaceId())) {
                    places.add(taskobject.getPlaceId());
                    List<HardWare> hardWares = new ArrayList<>();
                    for (Taskobject to : taskObjects) {
                        if (taskobject.getPlaceId().equals(to.getPlaceId())) {
                            // Only the name, result and remark are copied, so the child has no
                            // placeId and isSubItem returns true for it. The child's outer
                            // instance is the TaskDetailEntity enclosing this Data.
                            HardWare hardWare = new HardWare();
                            hardWare.setHardwareName(to.hardwareName);
                            hardWare.setResult(to.result);
                            hardWare.setResultRemark(to.resultRemark);
                            hardWares.add(hardWare);
                        }
                    }
                    // The representative itself is the parent row, so its own result also appears
                    // as one of its children.
                    taskobject.setSubItems(hardWares);
                    placeObjects.add(taskobject);
                }
            }
            this.setPlaceItemList(placeObjects);
            placeNumber = places.size();
        }

        public String getFileNumberStr() {
            return getFileNumber() + "个";
        }

        /**
         * Replaces a null taskFiles with an empty list as a side effect. This is why
         * getFileInfoStr can loop over taskFiles right after calling it.
         */
        private int getFileNumber() {
            if (taskFiles == null) {
                taskFiles = new ArrayList<>();
            }
            return taskFiles.size();

        }

        /**
         * One line per file: the name, eight spaces, then the executable label if isExec is "1".
         * Lines are joined by "\n" with none after the last. For example, files a (exec) and b
         * give "a        可执行\nb        ".
         */
        public String getFileInfoStr() {
            if(getFileNumber()==0){
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < taskFiles.size(); i++) {
                TaskFile file = taskFiles.get(i);
                sb.append(file.getFileName());
                sb.append(  "        ");
                sb.append(getExecuStr(file));
                if(i!=taskFiles.size()-1){
                    sb.append("\n");
                }
            }
            return sb.toString();
        }

        private String getExecuStr(TaskFile file) {
            if ("1".equals(file.getIsExec())) {
                return "可执行";
            }
            return "";
        }

        /**
         * execType outside 1 to 5 leaves the text empty. For example, execType 3 with
         * execImmediate 1 gives "循环执行  |  立即执行", while an unknown type with immediate 1 gives "  |
         * 立即执行".
         */
        public String getCycleWay() {
            String content = "";
            switch (execType) {
                case 1:
                    content = "只执行一次";
                    break;
                case 2:
                    content = "每次开机执行";
                    break;
                case 3:
                    content = "循环执行";
                    break;
                case 4:
                    content = "定时任务";
                    break;
                case 5:
                    content = "不执行，只下发文件";
                    break;
            }
            if (1 == execImmediate) {
                content += "  |  " + "立即执行";
            }
            return content;
        }


        /**
         * A time is shown only for the loop (3) and scheduled (4) types.
         */
        public boolean needShowTime() {
            return execType==3||execType==4;
        }

        /**
         * Type 4 returns execTime as stored. For type 3, a value with ';' is read as
         * "weekdays;time". For example, "1,3;08:00" becomes "每周一  三 " followed by "08:00".
         */
        public String getTime() {
            if(!needShowTime()){
                return "";
            }
            if(execType == 4){
                return execTime;
            }else{
                if(execTime.contains(";")){
                    String[] infos = execTime.split(";");
                    return splitWeek(infos[0])+infos[1];
                }
                return execTime;
            }
        }

        /**
         * Digits 0 to 6 map to Sunday through Saturday; any other token is skipped. If nothing was
         * appended, only the two-character "每周" prefix remains and "" is returned.
         */
        String splitWeek(String timestr) {
            String[] times = timestr.split(",");
            StringBuilder sb = new StringBuilder("每周");
            for(String each:times){
                switch (each) {
                    case "0":
                        sb.append("日  ");
                        break;
                    case "1":
                        sb.append("一  ");
                        break;
                    case "2":
                        sb.append("二  ");
                        break;
                    case "3":
                        sb.append("三 ");
                        break;
                    case "4":
                        sb.append("四  ");
                        break;
                    case "5":
                        sb.append("五  ");
                        break;
                    case "6":
                        sb.append("六  ");
                        break;
                }
            }
            String times2 = sb.toString();
            if(times2.length()>2){
                return times2;
            }else{
                return "";
            }
        }

        /**
         * Uses the part after ';' when present, otherwise the whole execTime, and prefixes it with
         * the time label.
         */
        public String getTimeStr() {
           if(execTime.contains(";")){
               String[] times = execTime.split(";");
              return  "时间："+times[1];
           }
           return  "时间："+execTime;
        }

        /**
         * Server tasks count one server per target. Client tasks sum child rows when
         * dealServerData has run, and otherwise sum each target's parsed clientNum. For example, 2
         * places with clientNum "5" and "3" give "2家场所，8台客户机".
         */
        public String getTotalObj() {
            if(isServer()){
                return  placeNumber+"家场所，"+taskObjects.size()+"台服务器";
            }else{
                //客户机任务
                if(placeItemList!=null){
                    int count = 0;
                    for(Taskobject to:placeItemList){
                         count += to.getSubItems().size();
                    }
                    return  placeNumber+"家场所，"+count+"台客户机";
                }else
                {
                    int count = 0;
                    for(Taskobject to:taskObjects){
                        int cc = TextUtils.isEmpty(to.clientNum)?0:Integer.parseInt(to.clientNum);
                        count+=cc;
                    }
                    return  placeNumber+"家场所，"+count+"台客户机";
                }
            }
        }

        /**
         * objectType "1" means a server task; any other value, including null, is treated as a
         * client task.
         */
        public boolean isServer(){
            return "1".equals(objectType);
        }

        public String getObjectTypeStr(){
            if(isServer()){
                return "服务器任务";
            }else{
                return "客户机任务";
            }
        }
    }

    /**
     * File entry of a task, read by getFileInfoStr for its name and isExec flag.
     */
    public static class TaskFile implements Serializable {

        private String taskFileId;
        private String taskId;
        private String updateTime;
        private String isExec;
        private String fileName;
        private String fileAddress;
        private String sort;
        private String tempFileName;

        /**
         * Builds and returns a separate sample file with fixed values and leaves the receiver
         * unchanged; fileAddress is left unset.
         */
        public TaskFile fakeFile() {
            TaskFile file = new TaskFile();
            file.taskFileId = "";
            file.taskId = "";
            file.updateTime = "";
            file.isExec = "1";
            file.fileName = "test";
            file.sort = "0";
            file.tempFileName = "test";
            return file;
        }

        @Override
        public String toString() {
            return "taskFile{" +
                    "taskFileId='" + taskFileId + '\'' +
                    ", taskId='" + taskId + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", isExec='" + isExec + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", fileAddress='" + fileAddress + '\'' +
                    ", sort='" + sort + '\'' +
                    '}';
        }

        public String getTempFileName() {
            return tempFileName;
        }

        public void setTempFileName(String tempFileName) {
            this.tempFileName = tempFileName;
        }

        public String getTaskFileId() {
            return taskFileId;
        }

        public void setTaskFileId(String taskFileId) {
            this.taskFileId = taskFileId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getIsExec() {
            return isExec;
        }

        public void setIsExec(String isExec) {
            this.isExec = isExec;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileAddress() {
            return fileAddress;
        }

        public void setFileAddress(String fileAddress) {
            this.fileAddress = fileAddress;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }
}
