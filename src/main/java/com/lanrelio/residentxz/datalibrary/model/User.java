/*
 * Holds one user's profile as R08xx-coded string fields, plus a token and an R0811 string list,
 * and lets the object cross Android component boundaries as a Parcelable. The fields are filled
 * through the setters after the no-argument constructor. The Parcel path is separate and carries
 * only token, so writeToParcel and the Parcel constructor must be changed together if more fields
 * are to travel.
 */
package com.lanrelio.residentxz.datalibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrelio.residentxz.datalibrary.bean.ResponseBean;

import java.util.List;

/**
 * 用户信息
 */

public class User extends ResponseBean implements Parcelable{
    private String R0801;
    private String R0802;
    private String R0803;
    private String R0804;
    private String R0805;
    private String R0806;
    private String R0807;
    private String R0808;
    private String R0809;
    private String R0810;
    /**
     * token is the one field that survives parceling; every R08xx field and R0811 read back as
     * null from a Parcel.
     */
    private String token;

    public String getR0810() {
        return R0810;
    }

    public void setR0810(String R0810) {
        this.R0810 = R0810;
    }

    public List<String> getR0811() {
        return R0811;
    }

    public void setR0811(List<String> R0811) {
        this.R0811 = R0811;
    }

    /**
     * Declared after its accessors, which Java allows; it is not written to the Parcel.
     */
    private List<String> R0811;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Sets nothing; every field stays null until its setter is called.
     */
    public User() {
    }

    public String getR0801() {
        return R0801;
    }

    public void setR0801(String R0801) {
        this.R0801 = R0801;
    }

    public String getR0802() {
        return R0802;
    }

    public void setR0802(String R0802) {
        this.R0802 = R0802;
    }

    public String getR0803() {
        return R0803;
    }

    public void setR0803(String R0803) {
        this.R0803 = R0803;
    }

    public String getR0804() {
        return R0804;
    }

    public void setR0804(String R0804) {
        this.R0804 = R0804;
    }

    public String getR0805() {
        return R0805;
    }

    public void setR0805(String R0805) {
        this.R0805 = R0805;
    }

    public String getR0806() {
        return R0806;
    }

    public void setR0806(String R0806) {
        this.R0806 = R0806;
    }

    public String getR0807() {
        return R0807;
    }

    public void setR0807(String R0807) {
        this.R0807 = R0807;
    }

    public String getR0808() {
        return R0808;
    }

    public void setR0808(String R0808) {
        this.R0808 = R0808;
    }

    public String getR0809() {
        return R0809;
    }

    public void setR0809(String R0809) {
        this.R0809 = R0809;
    }

    @Override
    public int describeContents() {
        // 0 tells Android that no file descriptors are among the parceled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must write exactly what User(Parcel) reads, in the same order; here that is a single
        // string.
        dest.writeString(this.token);
    }

    protected User(Parcel in) {
        // Reads back the one string that writeToParcel wrote, so a null token comes back as null.
        this.token = in.readString();
    }

    /**
     * Android looks up this CREATOR field by name when unparceling a User, so it must stay public
     * static final.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
