/*
 * Keeps one shared, lazily created instance that wraps a private SharedPreferences file named
 * after the app_name string. Strings, booleans and ints are stored directly, while lists, objects
 * and users are first turned into JSON strings with Gson. init must run before any put or get,
 * because the preferences, editor and Gson fields stay null until then; the Application class does
 * this at startup. Every write goes through the single stored editor and is committed
 * synchronously.
 */
package in.belrotec.rajasthangk.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.belrotec.rajasthangk.Login.models.User;
import in.belrotec.rajasthangk.R;

import java.lang.reflect.Type;
import java.util.List;

public class LocalPrefrenceManager {

    private static LocalPrefrenceManager mInstance;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private boolean isInit = false;

    private Gson gson ;

    public void init(Context context) {
        String prefName = context.getResources().getString(R.string.app_name);
        // Only the first call opens the file, so later calls with another context keep the
        // original preferences and editor.
        if(!isInit) {
            sharedPreferences = context.getSharedPreferences(prefName,Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            gson = new Gson();
            isInit = true;
        }
    }

    public static LocalPrefrenceManager get() {
        if(mInstance==null) mInstance = new LocalPrefrenceManager();
        return mInstance;
    }

    public void putValue(String key, String value) {
        editor.putString(key,value);
        // commit writes to disk synchronously on the calling thread, so a read right after this
        // returns the new value.
        editor.commit();
    }

    public void putValue(String key,boolean value) {
        editor.putBoolean(key,value);
        editor.commit();
    }
    public void putValue(String key,int value) {
        editor.putInt(key,value);
        editor.commit();
    }

    public <T> void putList(String key,List<T> list){
        putValue(key,gson.toJson(list));
    }

    public void putObject(String key, Object object) {
        putValue(key,gson.toJson(object));
    }

    public Object getObject(String key) {
        String value = getString(key);
        // A TypeToken of Object makes Gson build generic maps, lists, strings and doubles, not the
        // class that was saved.
        Type type = new TypeToken<Object>() {}.getType();
        return  gson.fromJson(value,type);
    }
    
    public void saveUser(String key, User user) {
        putValue(key,gson.toJson(user));
    }
    
    public User getUser(String key) {
        String value = getString(key);
        return gson.fromJson(value,User.class);
    }
    public String getString(String key) {
        // Returns null for a missing key; getUser then passes null to Gson, which returns null
        // rather than a User.
        return sharedPreferences.getString(key,null);
    }
    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key,false);
    }
    public int getInt(String key) {
        return sharedPreferences.getInt(key,0);
    }

    /**
     * Removes every key in this file, including the "p" and "m" flags stored by AppInfoService.
     */
    public void clearPrefrence() {
        editor.clear();
        editor.commit();
    }

    /**
     * The token must describe the whole list type, for example new TypeToken<List<X>>(){}; it is
     * raw, so the returned element type is unchecked, and a missing key returns null.
     */
    public <T> List<T> getList(String key,TypeToken typeToken ) {
        String value = getString(key);
        if(value==null) return null;
        Type type = typeToken.getType();
        return gson.fromJson(value,type);
    }

}
