/*
 * Models a paged task-list response: Data carries the total count, the page count and the Task
 * rows. Each Task reads "1" in objectType, status and editable as server task, enabled and
 * editable. It also parses its execType, which is display text rather than a code, to derive a
 * numeric schedule type and an immediate-run flag.
 */
package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class TaskEntity extends BaseModel {

    private Data data;

    @Override
    public String toString() {
        return "TaskEntity{" +
                "data=" + data +
                '}';
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so instances are tied to an enclosing TaskEntity; result holds the
     * rows of the current page.
     */
    public class Data {
        @Override
        public String toString() {
            return "Data{" +
                    "result=" + result +
                    '}';
        }

        private int total;
        private int totalPage;
        private List<Task> result;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<Task> getResult() {
            return result;
        }

        public void setResult(List<Task> result) {
            this.result = result;
        }
    }

    /**
     * One row of the task list. Its fields are kept as strings, and the boolean helpers compare
     * them against "1".
     */
    public class Task implements Serializable{
        private String taskId;
        private String status;
        private String statusStr;
        private String editable;
        private String addTime;
        private String taskName;
        private String files;
        private String objectType;
        private String execType;
        private String taskObject;
        private String addUser;
        private String result;
        private String teamUserId;
        private String updateTime;

        @Override
        public String toString() {
            return "Task{" +
                    "taskId='" + taskId + '\'' +
                    ", status='" + status + '\'' +
                    ", statusStr='" + statusStr + '\'' +
                    ", editable='" + editable + '\'' +
                    ", addTime='" + addTime + '\'' +
                    ", taskName='" + taskName + '\'' +
                    ", files='" + files + '\'' +
                    ", objectType='" + objectType + '\'' +
                    ", execType='" + execType + '\'' +
                    ", taskObject='" + taskObject + '\'' +
                    ", addUser='" + addUser + '\'' +
                    ", result='" + result + '\'' +
                    ", teamUserId='" + teamUserId + '\'' +
                    '}';
        }

        /**
         * Returns a display label from objectType: "1" gives the server-task label and anything
         * else, including null, the client-task label.
         */
        public String getTaskType(){
            if("1".equals(objectType)){
                return "服务器任务";
            }
            return "客户机任务";
        }

        public boolean isServerTask(){
            return "1".equals(objectType);
        }

        public boolean isEnable(){
            return "1".equals(status);
        }

        public boolean isEditable(){
            return "1".equals(editable);
        }

        public String getTeamUserId() {
            return teamUserId;
        }

        public void setTeamUserId(String teamUserId) {
            this.teamUserId = teamUserId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public String getEditable() {
            return editable;
        }

        public void setEditable(String editable) {
            this.editable = editable;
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

        public String getFiles() {
            return files;
        }

        public void setFiles(String files) {
            this.files = files;
        }

        public String getObjectType() {
            return objectType;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public String getExecType() {
            return execType;
        }

        public void setExecType(String execType) {
            this.execType = execType;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Matches substrings of the execType text. The loop label gives 3 and the scheduled label
         * gives 4, the same codes TaskDetailEntity's getCycleWay maps to those labels; any other
         * text also gives 3. execType is dereferenced, so it is expected to be non-null.
         */
        public int getExecTypeInt(){
            if(execType.contains("循环执行")){
               return 3;
            }else if(execType.contains("定时任务")){
              return 4;
            }
            return 3;
        }

        /**
         * Looks for the immediate-run label, which TaskDetailEntity's getCycleWay appends after "
         * |  " when execImmediate is 1.
         */
        public boolean isExecuteNow(){
            return execType.contains("立即执行");
        }


        public String getTaskObject() {
            return taskObject;
        }

        public void setTaskObject(String taskObject) {
            this.taskObject = taskObject;
        }

        public String getAddUser() {
            return addUser;
        }

        public void setAddUser(String addUser) {
            this.addUser = addUser;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
