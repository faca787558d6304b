package com.lanrelio.residentxz.manager

import com.lanrelio.residentxz.MainApplication
import com.lanrelio.residentxz.utils.SharedUtils

/**
 * Holds session values such as account, names, gender, photo, token and user id in memory, each
 * backed by SharedUtils storage under a key spelled the same as its field. Every getter reloads
 * from storage while its cached value is null or empty, and every setter writes both the cache and
 * storage, so values survive a process restart. All storage calls pass MainApplication.instance,
 * which must be set before any accessor runs. Each field follows one get/set pattern, so a new
 * field needs its own key, used identically in both methods.
 */
object SessionManager {


    /**
     * Starts empty so the first getWashing call reads from storage.
     */
    private var Washing: String? = ""

    fun getWashing(): String {
        // An empty cache counts as unloaded, so a stored empty string is read again from storage
        // on every call.
        if (Washing == null || Washing == "") {
            Washing = SharedUtils.getString(MainApplication.instance, "Washing", "")
        }
        // The !! throws NullPointerException if the storage lookup yields null.
        return Washing!!
    }

    fun setWashing(Washing: String) {
        // The parameter shadows the property, so this. is needed to update the cache.
        this.Washing = Washing
        // The key here must match the one in getWashing, or the value will not be reloaded after a
        // restart.
        SharedUtils.putString(MainApplication.instance, "Washing", Washing)
    }

    private var Clothing: String? = ""

    fun getClothing(): String {
        if (Clothing == null || Clothing == "") {
            Clothing = SharedUtils.getString(MainApplication.instance, "Clothing", "")
        }
        return Clothing!!
    }

    fun setClothing(Clothing: String) {
        this.Clothing = Clothing
        SharedUtils.putString(MainApplication.instance, "Clothing", Clothing)
    }

    private var AClothing: String? = ""

    fun getAClothing(): String {
        if (AClothing == null || AClothing == "") {
            AClothing = SharedUtils.getString(MainApplication.instance, "AClothing", "")
        }
        return AClothing!!
    }

    fun setAClothing(AClothing: String) {
        this.AClothing = AClothing
        SharedUtils.putString(MainApplication.instance, "AClothing", AClothing)
    }

    /**
     * Same cache-then-storage pattern as Washing, under key "Account".
     */
    private var Account: String? = "" // 账号

    fun getAccount(): String {
        if (Account == null || Account == "") {
            Account = SharedUtils.getString(MainApplication.instance, "Account", "")
        }
        return Account!!
    }

    fun setAccount(Account: String) {
        this.Account = Account
        SharedUtils.putString(MainApplication.instance, "Account", Account)
    }

    private var UserName: String? = ""

    fun getUserName(): String {
        if (UserName == null || UserName == "") {
            UserName = SharedUtils.getString(MainApplication.instance, "UserName", "")
        }
        return UserName!!
    }

    fun setUserName(UserName: String) {
        this.UserName = UserName
        SharedUtils.putString(MainApplication.instance, "UserName", UserName)
    }

    private var NickName: String? = ""

    fun getNickName(): String {
        if (NickName == null || NickName == "") {
            NickName = SharedUtils.getString(MainApplication.instance, "NickName", "")
        }
        return NickName!!
    }

    fun setNickName(NickName: String) {
        this.NickName = NickName
        SharedUtils.putString(MainApplication.instance, "NickName", NickName)
    }

    private var F_Name: String? = ""

    fun getF_Name(): String {
        if (F_Name == null || F_Name == "") {
            F_Name = SharedUtils.getString(MainApplication.instance, "F_Name", "")
        }
        return F_Name!!
    }

    fun setF_Name(F_Name: String) {
        this.F_Name = F_Name
        SharedUtils.putString(MainApplication.instance, "F_Name", F_Name)
    }

    /**
     * F_FullName has its own key, so setting F_Name leaves it unchanged.
     */
    private var F_FullName: String? = ""

    fun getF_FullName(): String {
        if (F_FullName == null || F_FullName == "") {
            F_FullName = SharedUtils.getString(MainApplication.instance, "F_FullName", "")
        }
        return F_FullName!!
    }

    fun setF_FullName(F_FullName: String) {
        this.F_FullName = F_FullName
        SharedUtils.putString(MainApplication.instance, "F_FullName", F_FullName)
    }

    private var Gender: String? = "" // 性别

    fun getGender(): String {
        if (Gender == null || Gender == "") {
            Gender = SharedUtils.getString(MainApplication.instance, "Gender", "")
        }
        return Gender!!
    }

    fun setGender(Gender: String) {
        this.Gender = Gender
        SharedUtils.putString(MainApplication.instance, "Gender", Gender)
    }

    private var Photo: String? = ""  // 头像

    fun getPhoto(): String {
        if (Photo == null || Photo == "") {
            Photo = SharedUtils.getString(MainApplication.instance, "Photo", "")
        }
        return Photo!!
    }

    fun setPhoto(Photo: String) {
        this.Photo = Photo
        SharedUtils.putString(MainApplication.instance, "Photo", Photo)
    }


    /**
     * Calling setToken("") stores an empty value. The next getToken treats it as unloaded and
     * reads it back from storage.
     */
    private var token: String? = "" // token

    fun getToken(): String {
        if (token == null || token == "") {
            token = SharedUtils.getString(MainApplication.instance, "token", "")
        }
        return token!!
    }

    fun setToken(token: String) {
        this.token = token
        SharedUtils.putString(MainApplication.instance, "token", token)
    }

    private var userId: String? = "" // 用户id

    /**
     * For example, after setUserId("42") the cache holds "42" and getUserId returns it without
     * touching storage.
     */
    fun getUserId(): String {
        if (userId == null || userId == "") {
            userId = SharedUtils.getString(MainApplication.instance, "userId", "")
        }
        return userId!!
    }

    fun setUserId(userId: String) {
        this.userId = userId
        SharedUtils.putString(MainApplication.instance, "userId", userId)
    }
}
