/*
 * A callback that receives a parsed server reply together with the raw JSON text it came from.
 */
package in.belrotec.rajasthangk.BaseService;

public interface Response<T> {
    void onServerResponse(T data, String rawJson);
}
