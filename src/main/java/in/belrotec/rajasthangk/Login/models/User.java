/*
 * Account data sent when registering and read back from the server. id has no setter, so it comes
 * only from the server's answer.
 */
package in.belrotec.rajasthangk.Login.models;

public class User {
    private String id;
    private String name;
    private String email;
    private String password;
    private String phone;
    private String image;

    /**
     * Null on a User built locally, as in registeredUser, until the server's copy is used instead.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
