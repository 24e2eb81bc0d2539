/*
 * One category from the server: its id, name and thumbnail. The name and id can be set, but the
 * thumbnail can only be read.
 */
package in.belrotec.rajasthangk.Dashboard.models;

public class Category {
    private String cid;
    private String category_name;
    private String category_image_thumb;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_image_thumb() {
        return category_image_thumb;
    }
}
