package com.beldavel.translator.AppUpdate;

/**
 * Answer of the update service. status picks what the dashboard shows (1, 2 or 3); url, logo and
 * title describe the app the notice points to.
 */
public class UpdateModel {
    private String message;
    private int status;
    private String url;
    /**
     * Set only through the constructor; there is no setter for it.
     */
    private int version_code;
    private String new_app_logo;
    private String new_app_title;

    /**
     * Logo and title are not taken here; they stay null until their setters are called.
     */
    public UpdateModel(String message, int status, String url, int version_code) {
        this.message = message;
        this.status = status;
        this.url = url;
        this.version_code = version_code;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getNew_app_logo() {
        return new_app_logo;
    }

    public void setNew_app_logo(String new_app_logo) {
        this.new_app_logo = new_app_logo;
    }

    public String getNew_app_title() {
        return new_app_title;
    }

    public void setNew_app_title(String new_app_title) {
        this.new_app_title = new_app_title;
    }
}
