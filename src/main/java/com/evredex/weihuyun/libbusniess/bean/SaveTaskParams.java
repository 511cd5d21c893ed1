/*
 * Builds the request parameters for saving a task and turns them into JSON with Gson. getInstance
 * is the only way to create one. Given an existing task, it fills an edit request from that task;
 * given null, it fills a create request with a default object type and one placeholder file.
 * Callers then set the public fields before calling toJson.
 */
package com.evredex.weihuyun.libbusniess.bean;

import com.google.gson.Gson;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public  class SaveTaskParams implements Serializable {
    String userId;
    public String operate;
    String taskId;
    String teamUserId;
    public String objectType;
    /**
     * Fixed at "1"; Gson also writes private final fields, so every request carries it.
     */
    private final String isDefaultPath = "1";
    private String filePath;
    public List<TaskDetailEntity.TaskFile> taskFiles = new ArrayList<>();
    public String taskName;
    public String taskType = "1";
    public String execType;
    public String execTime;
    public String execImmediate;
    public List<TaskDetailEntity.Taskobject> taskObjects;

    /**
     * Private, so getInstance is the entry point; taskId starts as "" and is replaced only in edit
     * mode.
     */
    private SaveTaskParams() {
        taskId = "";
    }

    public static SaveTaskParams getInstance(TaskEntity.Task config) {
        SaveTaskParams params = new SaveTaskParams();
        // Reads the user id from CurrentUser at creation time, so it reflects whoever is current
        // when getInstance runs.
        params.userId = CurrentUser.getInstance().getUserId();
        // A non-null task selects operate "2" and copies its ids and object type. Null selects
        // operate "1" with object type "1" and adds the file from TaskFile.fakeFile, so the list
        // is not empty.
        if (config != null) {
            params.operate = "2";
            params.taskId = config.getTaskId();
            params.teamUserId = config.getTeamUserId();
            params.objectType = config.getObjectType();
        } else {
            params.operate = "1";
            params.objectType = "1";
            params.taskFiles.add(new TaskDetailEntity.TaskFile().fakeFile());
        }
        return params;
    }

    @Override
    public String toString() {
        return "SaveTaskParams{" +
                "userId='" + userId + '\'' +
                ", operate='" + operate + '\'' +
                ", taskId='" + taskId + '\'' +
                ", teamUserId='" + teamUserId + '\'' +
                ", objectType='" + objectType + '\'' +
                ", isDefaultPath='" + isDefaultPath + '\'' +
                ", filePath='" + filePath + '\'' +
                ", taskFiles=" + taskFiles +
                ", taskName='" + taskName + '\'' +
                ", taskType='" + taskType + '\'' +
                ", execType='" + execType + '\'' +
                ", execTime='" + execTime + '\'' +
                ", execImmediate='" + execImmediate + '\'' +
                ", taskObjects=" + taskObjects +
                '}';
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
