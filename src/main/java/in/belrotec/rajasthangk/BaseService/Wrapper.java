/*
 * Generic answer shape: a Status plus a list of items of type T.
 */
package in.belrotec.rajasthangk.BaseService;

import java.util.List;

public class Wrapper<T> {
    private Status status;
    private List<T> data;

    public Status getStatus() {
        return status;
    }

    public List<T> getData() {
        return data;
    }
}
