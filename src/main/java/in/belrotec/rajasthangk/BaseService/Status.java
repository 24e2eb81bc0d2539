/*
 * The success flag and message that the server sends with each answer; Wrapper carries one beside
 * its data.
 */
package in.belrotec.rajasthangk.BaseService;

public class Status {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
