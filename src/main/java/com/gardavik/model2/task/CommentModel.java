/*
 * Holds one comment on a task item: the author's id and name, the text, the creation time as a
 * string and the attached files, all fixed at construction. Equality and hashing cover all five
 * values, so two instances built from the same data compare equal and hash alike.
 */
package com.gardavik.model2.task;

import com.gardavik.model2.Attachment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CommentModel {
   private final String comment;

   private final String createdOn;

   /**
    * The getter hands back this same list, so callers can change its contents; since equals and
    * hashCode read the list's elements, changing them after the object is stored in a hash-based
    * collection changes its hash.
    */
   private final ArrayList<Attachment> fileArrayList;

   private final int userId;

   private final String userName;

   public CommentModel(int userId, String userName, String comment, String createdOn, ArrayList<Attachment> fileArrayList) {
      this.userId = userId;
      this.userName = userName;
      this.comment = comment;
      this.createdOn = createdOn;
      this.fileArrayList = fileArrayList;
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof CommentModel) {
            CommentModel other = (CommentModel)o;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so null
            // fields never throw here.
            if (this.userId == other.userId && Intrinsics.areEqual(this.userName, other.userName) && Intrinsics.areEqual(this.comment, other.comment) && Intrinsics.areEqual(this.createdOn, other.createdOn) && Intrinsics.areEqual(this.fileArrayList, other.fileArrayList)) {
               return true;
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   public final String getComment() {
      return comment;
   }

   public final String getCreatedOn() {
      return createdOn;
   }

   public final ArrayList<Attachment> getFileArrayList() {
      return fileArrayList;
   }

   public final int getUserId() {
      return userId;
   }

   public final String getUserName() {
      return userName;
   }

   @Override
   public int hashCode() {
      // Folds each field in with a factor of 31, nulls counting as 0; with userId 2 and every
      // other field null the result is 2 * 31^4 = 1847042.
      int result = this.userId * 31;
      String userName = this.userName;
      result = (result + (userName != null ? userName.hashCode() : 0)) * 31;
      String comment = this.comment;
      result = (result + (comment != null ? comment.hashCode() : 0)) * 31;
      String createdOn = this.createdOn;
      result = (result + (createdOn != null ? createdOn.hashCode() : 0)) * 31;
      ArrayList<Attachment> fileArrayList = this.fileArrayList;
      return result + (fileArrayList != null ? fileArrayList.hashCode() : 0);
   }

   @Override
   public String toString() {
      return "CommentModel(userId="
         + this.userId
         + ", userName="
         + this.userName
         + ", comment="
         + this.comment
         + ", createdOn="
         + this.createdOn
         + ", fileArrayList="
         + this.fileArrayList
         + ")";
   }
}
