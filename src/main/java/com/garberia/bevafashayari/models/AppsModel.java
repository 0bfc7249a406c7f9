package com.garberia.bevafashayari.models;

import java.util.ArrayList;

/**
 * The more-apps list from apps.php.
 */
public class AppsModel {

    /**
     * Null when the response has no "apps" key.
     */
    private ArrayList<AppsBean> apps;

    public ArrayList<AppsBean> getApps() {
        return apps;
    }

    /**
     * An app of the list has the same fields as a home screen app.
     */
    public static class AppsBean extends HomeAppsModel.HomeAppsBean {
    }
}
