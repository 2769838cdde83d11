/*
 * Holds one comment on a post: its author, its text, an optional attachment with a file name, and
 * kind and sequence values that the constructors fill in. The two public constructors differ only
 * in whether an attachment is given, and each sets its own fixed kind and sequence. Setters can
 * change most fields afterwards. The object moves between Android components as a Parcel with its
 * own flat layout.
 */
package com.gardavik.model2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.gardavik.util.StringUtils;

public class CommentItem extends VersionedItem {

    public static final Parcelable.Creator<CommentItem> CREATOR = new Parcelable.Creator<CommentItem>() {
        @Override
        public CommentItem createFromParcel(Parcel source) {
            return new CommentItem(source);
        }

        @Override
        public CommentItem[] newArray(int size) {
            return new CommentItem[size];
        }
    };
    /**
     * kind is the value getViewType returns; status starts at 0 in both public constructors.
     */
    private int status, postId, kind, sequence;
    private String author;
    private String comment;
    private String attachment;
    private String fileName;
    /**
     * pending has no setter here and only travels through the parcel.
     */
    private boolean pending;
    /**
     * recordId can be set, but writeToParcel leaves it out, so a copy read back from a Parcel has
     * 0.
     */
    private int recordId;

    public CommentItem() {
    }

    /**
     * Reads the nine values in exactly the order writeToParcel writes them. The base-class fields
     * are not part of this layout, so in the copy they keep their defaults.
     */
    protected CommentItem(Parcel in) {
        this.status = in.readInt();
        this.author = in.readString();
        this.postId = in.readInt();
        this.comment = in.readString();
        this.attachment = in.readString();
        this.fileName = in.readString();
        this.kind = in.readInt();
        this.sequence = in.readInt();
        this.pending = in.readByte() != 0;
    }

    public CommentItem(String author, int postId, String comment) {
        status = 0;
        this.author = author;
        this.postId = postId;
        this.comment = comment;
        attachment = null;
        fileName = null;
        // A comment without an attachment gets kind 128 and the attachment constructor gets 129,
        // so getViewType returns different values for the two.
        kind = 128;
        sequence = 1313;
    }

    public CommentItem(String author, int postId, String comment, String attachment, String fileName) {
        status = 0;
        this.author = author;
        this.postId = postId;
        this.comment = comment;
        this.attachment = attachment;
        this.fileName = fileName;
        kind = 129;
        sequence = 1329;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getComment() {
        return comment;
    }

    public int getSequence() {
        return sequence;
    }

    public int getPostId() {
        return postId;
    }

    /**
     * The author is exposed as the employee name.
     */
    public String getEmployeeName() {
        return author;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The attachment string is returned as the file URL.
     */
    public String getFileUrl() {
        return attachment;
    }

    public int getViewType() {
        return kind;
    }

    @NonNull
    @Override
    public String toString() {
        return author +
                " commented " +
                comment +
                " and added file " +
                fileName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.author);
        dest.writeInt(this.postId);
        dest.writeString(this.comment);
        dest.writeString(this.attachment);
        dest.writeString(this.fileName);
        dest.writeInt(this.kind);
        dest.writeInt(this.sequence);
        // A boolean is written as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.pending ? (byte) 1 : (byte) 0);
    }

    /**
     * Tests fileName, not attachment, so the result is false whenever StringUtils.isEmpty counts
     * fileName as empty, even if an attachment is set.
     */
    public boolean hasFile() {
        return !StringUtils.isEmpty(fileName);
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
