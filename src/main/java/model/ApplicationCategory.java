package model;

import java.util.List;

import cn.brimetec.chat.kit.bean.ApplicationEntity;

/**
 * One group of the application hub: a type, its display name and the applications of that type.
 * Groups sort by sort (the hub sets it to the type number). getName / getApps are the adapter's
 * names for the category name and the applications.
 */
public class ApplicationCategory implements Comparable<ApplicationCategory> {
    private int categoryType;
    private int sort;
    private String categoryName;
    private List<ApplicationEntity> applications;

    public int getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ApplicationEntity> getApplications() {
        return applications;
    }

    public void setApplications(List<ApplicationEntity> applications) {
        this.applications = applications;
    }

    public String getName() {
        return categoryName;
    }

    public List<ApplicationEntity> getApps() {
        return applications;
    }

    @Override
    public int compareTo(ApplicationCategory o) {
        return Integer.compare(sort, o.sort);
    }
}
