/*
 * Holds sixteen task fields, among them name, action message, level, priority, form URL, step
 * counts, owner, deadline, urgency, coordinates, icon and colour, on top of the state kept by
 * VersionedItem, and carries them as a Parcel. The superclass writes and reads its part first, so
 * both writeToParcel and the Parcel constructor begin with the super call and then handle the
 * sixteen fields in one shared order. CREATOR is the platform's way into the protected Parcel
 * constructor.
 */
package com.gardavik.service.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model2.VersionedItem;

public class ServiceTaskModel extends VersionedItem {
    private String taskName;
    private String taskActionMsg;
    private int taskLevel;
    private int taskPriority;
    private String taskFormUrl;
    private String taskRemark;
    private int taskStepCount;
    private int taskDoneCount;
    private String taskOwner;
    private String taskDeadline;
    private String taskDesc;
    private boolean taskUrgent;
    private double taskLat;
    private double taskLng;
    private String taskIcon;
    private String taskColor;

    public ServiceTaskModel() {
    }

    public void setTaskDeadline(String taskDeadline) {
        this.taskDeadline = taskDeadline;
    }

    public void setTaskUrgent(boolean taskUrgent) {
        this.taskUrgent = taskUrgent;
    }

    public int getTaskLevel() {
        return taskLevel;
    }

    public void setTaskLevel(int taskLevel) {
        this.taskLevel = taskLevel;
    }

    public void setTaskActionMsg(String taskActionMsg) {
        this.taskActionMsg = taskActionMsg;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskColor(String taskColor) {
        this.taskColor = taskColor;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public void setTaskRemark(String taskRemark) {
        this.taskRemark = taskRemark;
    }

    public void setTaskPriority(int taskPriority) {
        this.taskPriority = taskPriority;
    }

    public void setTaskLng(double taskLng) {
        this.taskLng = taskLng;
    }

    public void setTaskFormUrl(String taskFormUrl) {
        this.taskFormUrl = taskFormUrl;
    }

    @Override
    public String toString() {
        // Only the name and the action message appear in the text; the other fields are left out.
        return "ServiceTaskModel{" +
                "taskName='" + taskName + '\'' +
                ", taskActionMsg='" + taskActionMsg + '\'' +
                '}';
    }

    public void setTaskLat(double taskLat) {
        this.taskLat = taskLat;
    }

    public void setTaskStepCount(int taskStepCount) {
        this.taskStepCount = taskStepCount;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskDoneCount(int taskDoneCount) {
        this.taskDoneCount = taskDoneCount;
    }

    public void setTaskOwner(String taskOwner) {
        this.taskOwner = taskOwner;
    }

    protected ServiceTaskModel(Parcel in) {
        // The superclass must consume its own values first, because writeToParcel writes them
        // before this class's fields; reading them later would shift every field.
        super(in);
        taskName = in.readString();
        taskActionMsg = in.readString();
        taskLevel = in.readInt();
        this.taskPriority = in.readInt();
        taskFormUrl = in.readString();
        taskRemark = in.readString();
        taskStepCount = in.readInt();
        taskDoneCount = in.readInt();
        taskOwner = in.readString();
        taskDeadline = in.readString();
        taskDesc = in.readString();
        // Any non-zero byte means urgent; the writer emits only 0 or 1.
        taskUrgent = in.readByte() != 0;
        // Coordinates are primitive doubles, so an unset location travels as 0.0, 0.0 and cannot
        // be told apart from a real point at those values.
        taskLat = in.readDouble();
        taskLng = in.readDouble();
        taskIcon = in.readString();
        taskColor = in.readString();
    }

    /**
     * Parcelable needs this public static CREATOR; it rebuilds a ServiceTaskModel from the
     * superclass state followed by the sixteen fields.
     */
    public static final Parcelable.Creator<ServiceTaskModel> CREATOR = new Parcelable.Creator<ServiceTaskModel>() {
        @Override
        public ServiceTaskModel createFromParcel(Parcel in) {
            return new ServiceTaskModel(in);
        }

        @Override
        public ServiceTaskModel[] newArray(int size) {
            return new ServiceTaskModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first so that the Parcel constructor, which calls super(in) before
        // its own reads, finds it in place.
        super.writeToParcel(dest, flags);
        dest.writeString(taskName);
        dest.writeString(taskActionMsg);
        dest.writeInt(taskLevel);
        dest.writeInt(taskPriority);
        dest.writeString(taskFormUrl);
        dest.writeString(taskRemark);
        dest.writeInt(taskStepCount);
        dest.writeInt(taskDoneCount);
        dest.writeString(taskOwner);
        dest.writeString(taskDeadline);
        dest.writeString(taskDesc);
        dest.writeByte((byte) (taskUrgent ? 1 : 0));
        dest.writeDouble(taskLat);
        dest.writeDouble(taskLng);
        dest.writeString(taskIcon);
        dest.writeString(taskColor);
    }
}
