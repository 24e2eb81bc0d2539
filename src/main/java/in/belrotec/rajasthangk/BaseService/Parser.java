/*
 * Turns a JSON string into T with Gson, using whatever type getTypeToken reports. Subclasses
 * override getTypeToken with a concrete type, as ConvoParser does, so Gson knows which class to
 * build.
 */
package in.belrotec.rajasthangk.BaseService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Parser<T> {
    protected Gson gson = new Gson();

    protected T parseJSon(String s){
        return gson.fromJson(s, getTypeToken().getType());
    }

    protected TypeToken<T> getTypeToken() {
        return new TypeToken<T>() {
        };
    }
}
