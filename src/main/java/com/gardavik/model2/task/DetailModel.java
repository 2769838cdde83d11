package com.gardavik.model2.task;

import com.gardavik.model.task.BaseTaskModel;

import java.util.ArrayList;

/**
 * Mutable holder with no equals or hashCode, so two instances compare by identity. Unset object
 * fields stay null and ints stay 0, so getters can return null. The add-task steps write the new
 * task through the first names and TaskRepository reads the same values under the names of what
 * they hold: typeId is the project id, count the task list id, createdDate the priority,
 * remarkText the name, ownerName the description, ticketNo the repetition type, addressLine the
 * repetition day or date, code and note the start and end dates, sequence and ordering the hours
 * and minutes, photos the assignees, attachments the followers, items the documents, total the
 * state id and title the task id.
 */
public final class DetailModel {
   private String addressLine;

   private ArrayList<BaseTaskModel> attachments;

   private String code;

   private int count;

   private String createdDate;

   private ArrayList<SubItemModel> items;

   private ArrayList<String> tags;

   private int sequence;

   private int ordering;

   private String note;

   private String ownerName;

   private ArrayList<BaseTaskModel> photos;

   private String remarkText;

   private String ticketNo;

   private String title;

   private int total;

   private int typeId;

   public final String getAddressLine() {
      return this.addressLine;
   }

   public final ArrayList<BaseTaskModel> getAttachments() {
      return this.attachments;
   }

   public final String getCode() {
      return this.code;
   }

   public final int getCount() {
      return this.count;
   }

   public final String getCreatedDate() {
      return this.createdDate;
   }

   public final ArrayList<SubItemModel> getItems() {
      return this.items;
   }

   public final String getNote() {
      return this.note;
   }

   public final int getOrdering() {
      return this.ordering;
   }

   public final String getOwnerName() {
      return this.ownerName;
   }

   public final ArrayList<BaseTaskModel> getPhotos() {
      return this.photos;
   }

   public final String getRemarkText() {
      return this.remarkText;
   }

   public final int getSequence() {
      return this.sequence;
   }

   public final ArrayList<String> getTags() {
      return this.tags;
   }

   public final String getTicketNo() {
      return this.ticketNo;
   }

   public final String getTitle() {
      return this.title;
   }

   public final int getTotal() {
      return this.total;
   }

   public final int getTypeId() {
      return this.typeId;
   }

   public final ArrayList<BaseTaskModel> getAssignedTo() {
      return this.photos;
   }

   public final String getDescription() {
      return this.ownerName;
   }

   public final ArrayList<SubItemModel> getDocuments() {
      return this.items;
   }

   public final String getEndDate() {
      return this.note;
   }

   public final ArrayList<BaseTaskModel> getFollowers() {
      return this.attachments;
   }

   public final int getHours() {
      return this.sequence;
   }

   public final String getId() {
      return this.title;
   }

   public final int getMinutes() {
      return this.ordering;
   }

   public final String getName() {
      return this.remarkText;
   }

   public final String getPriority() {
      return this.createdDate;
   }

   public final int getProjectId() {
      return this.typeId;
   }

   public final String getRepeatOn() {
      return this.addressLine;
   }

   public final String getRepeatType() {
      return this.ticketNo;
   }

   public final String getStartDate() {
      return this.code;
   }

   public final int getStateId() {
      return this.total;
   }

   public final int getTaskListId() {
      return this.count;
   }

   // The value is not stored.
   public final void ignoreCount(int value) {
   }

   // The value is not stored.
   public final void ignoreFlag(Boolean value) {
   }

   public final void setAddressLine(String addressLine) {
      this.addressLine = addressLine;
   }

   public final void setAttachments(ArrayList<BaseTaskModel> attachments) {
      this.attachments = attachments;
   }

   public final void setCode(String code) {
      this.code = code;
   }

   public final void setCount(int count) {
      this.count = count;
   }

   public final void setCreatedDate(String createdDate) {
      this.createdDate = createdDate;
   }

   /**
    * Keeps the caller's list reference. Later changes to that list show through getItems, and the
    * same holds for attachments, photos and tags.
    */
   public final void setItems(ArrayList<SubItemModel> items) {
      this.items = items;
   }

   public final void setNote(String note) {
      this.note = note;
   }

   public final void setOrdering(int ordering) {
      this.ordering = ordering;
   }

   public final void setOwnerName(String ownerName) {
      this.ownerName = ownerName;
   }

   public final void setPhotos(ArrayList<BaseTaskModel> photos) {
      this.photos = photos;
   }

   public final void setRemarkText(String remarkText) {
      this.remarkText = remarkText;
   }

   public final void setSequence(int sequence) {
      this.sequence = sequence;
   }

   public final void setTags(ArrayList<String> tags) {
      this.tags = tags;
   }

   public final void setTicketNo(String ticketNo) {
      this.ticketNo = ticketNo;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final void setTotal(int total) {
      this.total = total;
   }

   public final void setTypeId(int typeId) {
      this.typeId = typeId;
   }
}
