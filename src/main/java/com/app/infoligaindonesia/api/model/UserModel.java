/*
 * Holds a user's profile fields under the JSON keys Gson reads and writes. One of two constructors
 * builds it, either with an insert id or with a fresh registration time.
 */
package com.app.infoligaindonesia.api.model;

import com.google.gson.annotations.SerializedName;

public class UserModel {

    @SerializedName("nama")
    private String name;

    @SerializedName("insert_id")
    private int insertId;

    @SerializedName("authId")
    private String authId;

    @SerializedName("regis_date")
    private long registerDate;

    @SerializedName("email")
    private String email;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("login_app")
    private int loginApp;

    /**
     * registerDate is not set here and stays 0.
     */
    public UserModel(String authId, int id, String email, String name, String imageUrl, int loginApp) {
        this.authId = authId;
        insertId = id;
        this.email = email;
        this.name = name;
        this.imageUrl = imageUrl;
        this.loginApp = loginApp;
    }

    /**
     * insertId stays 0 until setInsertId is called. registerDate is stamped with the current time
     * in epoch milliseconds, so two instances built at different moments differ in it.
     */
    public UserModel(String authId, String email, String name, String imageUrl, int loginApp) {
        this.authId = authId;
        this.email = email;
        this.name = name;
        this.imageUrl = imageUrl;
        this.loginApp = loginApp;
        registerDate = System.currentTimeMillis();
    }

    public String getAuthId() {
        return authId;
    }

    public int getLoginApp() {
        return loginApp;
    }

    public String getEmail() {
        return email;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public int getInsertId() {
        return insertId;
    }

    public void setInsertId(int insertId) {
        this.insertId = insertId;
    }
}
