/*
 * Gson model of one more-apps entry. It maps the JSON keys apps_id, app_name, pakage_name and
 * apps_image onto string fields with plain getters and setters. AdsActivity shows the name and the
 * image. It also uses the package name twice: as the key of the visited flag and in the Play Store
 * link.
 */
package com.beldavel.translator.AppUpdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Result {

    @SerializedName("apps_id")
    @Expose
    private String appsId;
    @SerializedName("app_name")
    @Expose
    private String appName;
    @SerializedName("pakage_name")
    @Expose
    private String pakageName;
    @SerializedName("apps_image")
    @Expose
    private String appsImage;

    public String getAppsId() {
        return appsId;
    }

    public void setAppsId(String appsId) {
        this.appsId = appsId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPakageName() {
        return pakageName;
    }

    public void setPakageName(String pakageName) {
        this.pakageName = pakageName;
    }

    public String getAppsImage() {
        return appsImage;
    }

    public void setAppsImage(String appsImage) {
        this.appsImage = appsImage;
    }

}
