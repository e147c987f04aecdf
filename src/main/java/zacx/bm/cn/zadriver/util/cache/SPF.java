/*
 * Static facade that keeps the driver app's session and location values in the ACache store under
 * fixed string keys. init hands the Context to ACache, and every other method reaches the store
 * through ACache.getInstance(), so init belongs early in app setup. Most values are saved as
 * strings, the two yes/no flags as an int marker equal to TRUE, and the login result as a stored
 * object whose mere presence decides isLogin.
 */
package zacx.bm.cn.zadriver.util.cache;

import android.content.Context;

import zacx.bm.cn.zadriver.bean.ALoginBean;

public class SPF {

    public static final String KEY_PHINE="phone";
    public static final String KEY_TOKEN="token";
    public static final String KEY_LOCATION_CITY="locationcity";
    public static final String KEY_USERID="userId";
    public static final String KEY_ALL_CITY="allcity";
    public static final String KEY_LAT="location_lat";
    public static final String KEY_LON="location_lon";
    public static final String KEY_IMEI="IMEI";
    public static final String KEY_ISNEWINSTALL="isNewInstall";
    public static final String KEY_REALNAME="realname";
    public static final String KEY_USERINFO="userinfo";
    public static final String KEY_HISTORY="historycity";
    /**
     * Marker for the flag keys; reads compare against this field's current value, so flags written
     * under another value would read as unset.
     */
    public static int TRUE=100;

    public static void init(Context context){
        ACache.init(context);
    }

    public static void setPhone(String phone){
        ACache.getInstance().putString(KEY_PHINE,phone);
    }

    public static String getPhone(){
       return ACache.getInstance().getAsString(KEY_PHINE);
    }

    public static void setKeyLocationCity(String cityname){
        ACache.getInstance().putString(KEY_LOCATION_CITY,cityname);
    }

    public static String getKeyLocationCity(){
        return ACache.getInstance().getAsString(KEY_LOCATION_CITY);
    }

    public static void setKeyToken(String token){
        ACache.getInstance().putString(KEY_TOKEN,token);
    }

    public static String getKeyToken(){
        return ACache.getInstance().getAsString(KEY_TOKEN);
    }

    public static void setUserId(String userid){
        ACache.getInstance().putString(KEY_USERID,userid);
    }

    public static String getUserId(){
        return ACache.getInstance().getAsString(KEY_USERID);
    }

    public static void setKeyAllCity(String allCity){
        ACache.getInstance().putString(KEY_ALL_CITY,allCity);
    }

    public static String getKeyAllCity(){
        return ACache.getInstance().getAsString(KEY_ALL_CITY);
    }

    public static void setKeyLat(String mLat){
        ACache.getInstance().putString(KEY_LAT,mLat);
    }

    public static String getKeyLat(){
        return ACache.getInstance().getAsString(KEY_LAT);
    }

    public static void setKeyLon(String mLon){
        ACache.getInstance().putString(KEY_LON,mLon);
    }

    public static String getKeyLon(){
        return ACache.getInstance().getAsString(KEY_LON);
    }

    public static void setIMEI(String IMEI){
        ACache.getInstance().putString(KEY_IMEI,IMEI);
    }

    public static String getIMEI(){
        return ACache.getInstance().getAsString(KEY_IMEI);
    }

    /**
     * Inverted flag: true removes the marker and false writes it, so the key holds TRUE only once
     * a non-fresh install is recorded.
     */
    public static void setNewInstall(boolean newInstall){
        if(newInstall){
            ACache.getInstance().remove(KEY_ISNEWINSTALL);
        }else{
            ACache.getInstance().putInt(KEY_ISNEWINSTALL,TRUE);
        }
    }

    public static boolean isNewInstall(){
        // Anything other than TRUE, including what getInt gives for a missing key, counts as new;
        // after setNewInstall(false) the read is 100, so this returns false.
        return ACache.getInstance().getInt(KEY_ISNEWINSTALL) != TRUE;
    }

    public static void setKeyRealname(boolean isreal){
        if(isreal){
            ACache.getInstance().putInt(KEY_REALNAME,TRUE);
        }else{
            ACache.getInstance().remove(KEY_REALNAME);
        }
    }

    public static boolean isKeyRealName(){
        return ACache.getInstance().getInt(KEY_REALNAME) == TRUE;
    }

    public static void setUserInfo(ALoginBean.Result userInfo){
        ACache.getInstance().put(KEY_USERINFO,userInfo);
    }

    public static ALoginBean.Result getUserInfo(){
       // The cast assumes only a Result is stored under this key; any other stored type throws
       // ClassCastException.
       return (ALoginBean.Result) ACache.getInstance().getAsObject(KEY_USERINFO);
    }

    public static void setHistoryCity(String city){
        ACache.getInstance().putString(KEY_HISTORY,city);
    }

    public static String getHistoryCity(){
        return ACache.getInstance().getAsString(KEY_HISTORY);
    }

    public static boolean isLogin(){
        // Login state is just whether user info is cached, so setUserInfo logs in and quitLogin
        // logs out.
        return ACache.getInstance().getAsObject(KEY_USERINFO) != null;
    }

    public static boolean quitLogin(){
        // Only the user info is removed; token, user id, phone and the other keys stay cached
        // after logout.
        return ACache.getInstance().remove(KEY_USERINFO);
    }



}
