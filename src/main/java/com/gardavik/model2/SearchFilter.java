/*
 * Holds the criteria of a search: site, department, date range, category, request, type and state
 * values, plus flags. A changed flag is raised by the setters when a value differs. The private
 * setters are reached through the nested FilterBuilder, and the package-private ones through
 * FilterEditor or other code in this package. describeFilter and formatSummary turn the current
 * values into display text, and the whole object, base fields included, travels in a Parcel.
 */
package com.gardavik.model2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.gardavik.util.DateUtils;
import com.gardavik.util.StringUtils;

public class SearchFilter extends VersionedItem {

    public static final Parcelable.Creator<SearchFilter> CREATOR = new Parcelable.Creator<SearchFilter>() {
        @Override
        public SearchFilter createFromParcel(Parcel source) {
            return new SearchFilter(source);
        }

        @Override
        public SearchFilter[] newArray(int size) {
            return new SearchFilter[size];
        }
    };
    /**
     * changed is package-private so both editors can clear it when they start. setActive raises it
     * every time, and most other setters raise it only when the value differs. setSortOrder,
     * setLimit, setApplied and setComment never touch it.
     */
    boolean changed;
    private boolean active;
    private boolean enabled3;
    private int typeId, siteId, departmentId;
    private long fromDate, toDate;
    private int sortOrder, limit, categoryId;
    private boolean applied, strict;
    private int stateCode, requestCode, typeCode, endStateCode;
    private String request, startState, type, endState;
    private String comment, site, department, category;

    /**
     * Package-private, so new filters come from the editors or from other code in this package;
     * all fields start at 0, false or null.
     */
    SearchFilter() {

    }

    /**
     * Reads the base fields, then every own field in exactly the order writeToParcel writes them.
     * Adding or moving a field needs the same change in both places.
     */
    protected SearchFilter(Parcel in) {
        super(in);
        this.enabled3 = in.readByte() != 0;
        this.sortOrder = in.readInt();
        this.limit = in.readInt();
        this.strict = in.readByte() != 0;
        this.comment = in.readString();
        this.typeId = in.readInt();
        this.siteId = in.readInt();
        this.site = in.readString();
        this.departmentId = in.readInt();
        this.department = in.readString();
        this.fromDate = in.readLong();
        this.toDate = in.readLong();
        this.applied = in.readByte() != 0;
        this.stateCode = in.readInt();
        this.request = in.readString();
        this.typeCode = in.readInt();
        this.type = in.readString();
        this.requestCode = in.readInt();
        this.startState = in.readString();
        this.endStateCode = in.readInt();
        this.endState = in.readString();
        this.categoryId = in.readInt();
        this.category = in.readString();
        this.active = in.readByte() != 0;
        this.changed = in.readByte() != 0;
    }

    /**
     * An id or code counts as set only when it is positive; 0 or a negative value means unset.
     */
    private boolean hasEndStateCode() {
        return endStateCode > 0;
    }

    /**
     * Both ends must be positive for a range.
     */
    private boolean hasDateRange() {
        return fromDate > 0 && toDate > 0;
    }

    private boolean hasDepartmentId() {
        return departmentId > 0;
    }

    private boolean hasSiteId() {
        return siteId > 0;
    }

    /**
     * Raises changed even when active keeps its value.
     */
    final void setActive(boolean active) {
        changed = true;
        this.active = active;
    }

    /**
     * The private setters are called from the nested FilterBuilder; they write and raise changed
     * only when the value differs.
     */
    private void setTypeId(int typeId) {
        if (this.typeId != typeId) {
            this.changed = true;
            this.typeId = typeId;
        }
    }

    final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    final void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * The int setters for category, state, request, type and end state always assign but raise
     * changed only on a difference, which gives the same outcome as the private ones.
     */
    final void setCategoryId(int categoryId) {
        if (this.categoryId != categoryId) {
            changed = true;
        }
        this.categoryId = categoryId;
    }

    final void setCategory(String category) {
        // A null current value always counts as a change, so setting null over null still raises
        // changed. Otherwise String.equals decides, and equals(null) on a non-null value is false,
        // so clearing a value also counts as a change.
        if (this.category == null || !this.category.equals(category)) {
            changed = true;
            this.category = category;
        }
    }

    final void setApplied(boolean applied) {
        this.applied = applied;
    }

    final void setStateCode(int stateCode) {
        if (this.stateCode != stateCode) {
            changed = true;
        }
        this.stateCode = stateCode;
    }

    final void setRequest(String request) {
        if (this.request == null || !this.request.equals(request)) {
            changed = true;
            this.request = request;
        }
    }

    final void setRequestCode(int requestCode) {
        if (this.requestCode != requestCode) {
            changed = true;
        }
        this.requestCode = requestCode;
    }

    final void setStartState(String startState) {
        if (this.startState == null || !this.startState.equals(startState)) {
            changed = true;
            this.startState = startState;
        }
    }

    final void setTypeCode(int typeCode) {
        if (this.typeCode != typeCode) {
            changed = true;
        }
        this.typeCode = typeCode;
    }

    final void setType(String type) {
        if (this.type == null || !this.type.equals(type)) {
            changed = true;
            this.type = type;
        }
    }

    final void setEndStateCode(int endStateCode) {
        if (this.endStateCode != endStateCode) {
            changed = true;
        }
        this.endStateCode = endStateCode;
    }

    final void setEndState(String endState) {
        if (this.endState == null || !this.endState.equals(endState)) {
            changed = true;
            this.endState = endState;
        }
    }

    final void setComment(String comment) {
        this.comment = comment;
    }

    private void setFromDate(long fromDate) {
        if (this.fromDate != fromDate) {
            changed = true;
            this.fromDate = fromDate;
        }
    }

    private void setToDate(long toDate) {
        if (this.toDate != toDate) {
            changed = true;
            this.toDate = toDate;
        }
    }

    private void setDepartmentId(int departmentId) {
        if (this.departmentId != departmentId) {
            changed = true;
            this.departmentId = departmentId;
        }
    }

    private void setDepartment(String department) {
        if (this.department == null || !this.department.equals(department)) {
            changed = true;
            this.department = department;
        }
    }

    private void setSiteId(int siteId) {
        if (this.siteId != siteId) {
            changed = true;
            this.siteId = siteId;
        }
    }

    private void setSite(String site) {
        if (this.site == null || !this.site.equals(site)) {
            changed = true;
            this.site = site;
        }
    }

    private boolean hasCategoryId() {
        return categoryId > 0;
    }

    /**
     * A request of "None" counts as unset, like an empty one, so describeFilter leaves it out.
     */
    private boolean hasRequest() {
        return !StringUtils.isEmpty(request) && !request.equals("None");
    }

    private boolean hasRequestCode() {
        return requestCode > 0;
    }

    private boolean hasTypeCode() {
        return typeCode > 0;
    }

    /**
     * Formats a timestamp with the dd/MM/yyyy pattern through DateUtils; describeFilter calls it
     * inside a try block.
     */
    public String formatDate(long timestamp) {
        return DateUtils.formatDateWithPattern(timestamp, "dd/MM/yyyy");
    }

    /**
     * Builds a comma-separated list of the set criteria for the given option and action. Option 1
     * lists site, department and dates. Option 2 lists the end state, then either site and
     * category for action 14, or request, type and start state for action 15. An inactive filter,
     * any other option, or no set values give "None".
     */
    public String describeFilter(int option, int action) {
        StringBuilder builder = new StringBuilder();
        if (active) {
            // Example: active, option 1, siteId 3 with site "North", departmentId 0, fromDate set
            // and toDate 0. This builds "North, From- " plus the formatted date plus ", ", and the
            // end trims it to "North, From- " and the date.
            if (option == 1) {
                if (hasSiteId()) {
                    builder.append(site).append(", ");
                }
                if (hasDepartmentId()) {
                    builder.append(department).append(", ");
                }
                // An exception from date formatting is caught and ignored, so the description
                // built so far is still returned.
                try {
                    if (hasDateRange()) {
                        builder.append(formatDate(fromDate))
                                .append(" - ")
                                .append(formatDate(toDate))
                                .append(", ");
                    } else {
                        // With only one end of the range set, that end is shown alone, with a
                        // From- or Upto- prefix.
                        if (fromDate > 0) {
                            builder.append("From- ").append(formatDate(fromDate)).append(", ");
                        }
                        if (toDate > 0) {
                            builder.append("Upto- ").append(formatDate(toDate)).append(", ");
                        }
                    }
                } catch (Exception e) {

                }
            } else if (option == 2) {
                if (hasEndStateCode()) {
                    builder.append(endState).append(", ");
                }
                if (action == 14) {
                    if (hasSiteId()) {
                        builder.append(site).append(", ");
                    }
                    if (hasCategoryId()) {
                        builder.append(category).append(", ");
                    }
                } else if (action == 15) {
                    if (hasRequest()) {
                        builder.append(request).append(", ");
                    }
                    if (hasTypeCode()) {
                        builder.append(type).append(", ");
                    }
                    // A positive requestCode decides whether startState is shown.
                    if (hasRequestCode()) {
                        builder.append(startState).append(", ");
                    }
                }
            }
        }
        // Drop the trailing ", " separator
        if (builder.length() > 0) {
            // trimToSize changes only the buffer capacity, not the text; the two deletes that
            // follow remove the last two characters.
            builder.trimToSize();
            builder.deleteCharAt(builder.length() - 1);
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }
        // Returned for an inactive filter, for an option other than 1 or 2, and when no criterion
        // is set.
        return "None";
    }

    public int getTypeId() {
        return typeId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getLimit() {
        return limit;
    }

    public int getCategoryId() {
        return categoryId;
    }

    /**
     * Option 1 gives the toString text with site, department and raw dates. Option 2 names the
     * fields used by action 14 or 15 and says whether changed is raised. Any other option, or
     * option 2 with another action, gives the fallback message.
     */
    public String formatSummary(int option, int action) {
        if (option == 1) {
            return toString();
        } else if (option == 2) {
            String status = (!changed) ? "Same Filter" : "Filter Changed";
            if (action == 14) {
                // Example: startState "Open", category "Repairs" and changed false give "State:
                // Open; Category: Repairs; Same Filter".
                return String.format("State: %s; Category: %s; %s", startState, category, status);
            } else if (action == 15) {
                return String.format("Request: %s; Type: %s; S-State: %s; E-State: %s; %s", request, type, startState, endState, status);
            }
        }
        return "Filter - Couldn't find anything...";
    }


    public String getCategory() {
        return category;
    }

    public int getStateCode() {
        return stateCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRequest() {
        return request;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getStartState() {
        return startState;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getType() {
        return type;
    }

    public int getEndStateCode() {
        return endStateCode;
    }

    public String getEndState() {
        return endState;
    }

    @NonNull
    public String getComment() {
        // Stores "" the first time a null comment is read, so this getter also writes the field,
        // and a later parcel carries "" instead of null.
        if (comment == null) {
            comment = "";
        }
        return comment;
    }

    public long getFromDate() {
        return fromDate;
    }

    public long getToDate() {
        return toDate;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartment() {
        return department;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getSite() {
        return site;
    }

    public boolean isActive() {
        return active;
    }

    @NonNull
    @Override
    public String toString() {
        // toDate and fromDate are printed as raw long values, not formatted dates, with To before
        // From.
        return String.format(
                "Site: %s; Dept: %s, To: %s, From: %s; %s",
                site,
                department,
                toDate,
                fromDate,
                changed ? "Filter Changed" : "Same Filter");
    }

    public boolean isChanged() {
        return changed;
    }


    public boolean isApplied() {
        return applied;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields first, then the own fields in the order the Parcel constructor
        // reads them; each boolean becomes a single byte, 1 or 0.
        super.writeToParcel(dest, flags);
        dest.writeByte(this.enabled3 ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sortOrder);
        dest.writeInt(this.limit);
        dest.writeByte(this.strict ? (byte) 1 : (byte) 0);
        dest.writeString(this.comment);
        dest.writeInt(this.typeId);
        dest.writeInt(this.siteId);
        dest.writeString(this.site);
        dest.writeInt(this.departmentId);
        dest.writeString(this.department);
        dest.writeLong(this.fromDate);
        dest.writeLong(this.toDate);
        dest.writeByte(this.applied ? (byte) 1 : (byte) 0);
        dest.writeInt(this.stateCode);
        dest.writeString(this.request);
        dest.writeInt(this.typeCode);
        dest.writeString(this.type);
        dest.writeInt(this.requestCode);
        dest.writeString(this.startState);
        dest.writeInt(this.endStateCode);
        dest.writeString(this.endState);
        dest.writeInt(this.categoryId);
        dest.writeString(this.category);
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeByte(this.changed ? (byte) 1 : (byte) 0);
    }

    /**
     * A fluent editor nested in SearchFilter, so it can call the private setters for dates,
     * department, site and type id. Like FilterEditor, its constructor clears changed on the given
     * filter and edits that filter in place.
     */
    public static final class FilterBuilder {

        private SearchFilter filter;

        public FilterBuilder() {
            this(null);
        }

        private FilterBuilder(SearchFilter filter) {
            if (filter == null) {
                filter = new SearchFilter();
            }
            this.filter = filter;
            this.filter.changed = false;
        }

        public static FilterBuilder forFilter(SearchFilter filter) {
            return new FilterBuilder(filter);
        }

        public SearchFilter getFilter() {
            return filter;
        }

        public FilterBuilder setActive(boolean active) {
            filter.setActive(active);
            if (!active) {
                // Turning the filter off resets site, department and both dates to the values of a
                // fresh filter, 0 and null; changed is already raised by setActive.
                copyFrom(new FilterBuilder().getFilter());
            }
            return this;
        }

        public FilterBuilder setFromDate(long date) {
            filter.setFromDate(date);
            return this;
        }

        public FilterBuilder setToDate(long date) {
            filter.setToDate(date);
            return this;
        }

        public FilterBuilder setDepartmentId(int deptId) {
            filter.setDepartmentId(deptId);
            return this;
        }

        public FilterBuilder setDepartment(String deptName) {
            filter.setDepartment(deptName);
            return this;
        }

        public FilterBuilder setTypeId(int typeId) {
            filter.setTypeId(typeId);
            return this;
        }

        public FilterBuilder setSortOrder(int sortOrder) {
            filter.setSortOrder(sortOrder);
            return this;
        }

        public FilterBuilder setComment(String comment) {
            filter.setComment(comment);
            return this;
        }

        public FilterBuilder setSiteId(int siteId) {
            filter.setSiteId(siteId);
            return this;
        }

        public FilterBuilder setSite(String siteName) {
            filter.setSite(siteName);
            return this;
        }

        /**
         * Copies only the six site, department and date values through the private setters, so
         * changed follows their rules, including the null-string case.
         */
        public FilterBuilder copyFrom(SearchFilter source) {
            setSiteId(source.getSiteId());
            setSite(source.getSite());
            setDepartmentId(source.getDepartmentId());
            setDepartment(source.getDepartment());
            setFromDate(source.getFromDate());
            setToDate(source.getToDate());
            return this;
        }
    }
}
