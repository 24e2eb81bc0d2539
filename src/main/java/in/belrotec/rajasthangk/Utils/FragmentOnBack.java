/*
 * Single-method callback for handling a back press.
 */
package in.belrotec.rajasthangk.Utils;

public interface FragmentOnBack {
    public void onBackPress();
}
