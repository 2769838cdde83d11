package com.gardavik.model2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file attached to a record. name is the file name and path where the file is: a local path for
 * files picked on the device, the server URL for files read from the backend. fileName, filePath,
 * url, fileUrl, file and key are the same two values under the names the callers use. extra is the
 * label shown next to the name; fileId is the id the server returns for an uploaded file.
 */
public class Attachment implements Parcelable {

    public static final Parcelable.Creator<Attachment> CREATOR = new Parcelable.Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel source) {
            return new Attachment(source);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    private String name;
    private String path;
    private String extra;
    private String fileId;
    private String source;

    public Attachment() {
    }

    public Attachment(String name, String path, String extra) {
        this.name = name;
        this.path = path;
        this.extra = extra;
    }

    /**
     * Field order here must match writeToParcel.
     */
    protected Attachment(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.extra = in.readString();
        this.fileId = in.readString();
        this.source = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return name;
    }

    public void setFileName(String fileName) {
        this.name = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilePath() {
        return path;
    }

    public String getFile() {
        return path;
    }

    public String getKey() {
        return path;
    }

    public String getUrl() {
        return path;
    }

    public void setUrl(String url) {
        this.path = url;
    }

    public String getFileUrl() {
        return path;
    }

    public String getExtra() {
        return extra;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.extra);
        dest.writeString(this.fileId);
        dest.writeString(this.source);
    }
}
