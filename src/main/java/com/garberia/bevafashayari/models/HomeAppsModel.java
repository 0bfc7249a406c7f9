package com.garberia.bevafashayari.models;

import java.util.ArrayList;

/**
 * The home screen's data from getHomeApps.php: the grid of apps, the featured new apps and the
 * three links the app shares or opens.
 */
public class HomeAppsModel {

    /**
     * Gson fills these by matching field names to JSON keys; a key missing from the response
     * leaves its field null.
     */
    private ArrayList<HomeAppsBean> homeApps;
    private ArrayList<NewAppsBean> newApps;
    private String appShareLink;
    private String appRateLink;
    private String statusShareLink;

    public ArrayList<HomeAppsBean> getHomeApps() {
        return homeApps;
    }

    public ArrayList<NewAppsBean> getNewApps() {
        return newApps;
    }

    public String getAppShareLink() {
        return appShareLink;
    }

    public String getAppRateLink() {
        return appRateLink;
    }

    public String getStatusShareLink() {
        return statusShareLink;
    }

    public static class HomeAppsBean {
        /**
         * Renaming a field breaks its mapping to the JSON key of the same name.
         */
        private String name;
        private String desc;
        private String thumb;
        private String link;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getThumb() {
            return thumb;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * A featured app has the same fields as a home app.
     */
    public static class NewAppsBean extends HomeAppsBean {
    }
}
