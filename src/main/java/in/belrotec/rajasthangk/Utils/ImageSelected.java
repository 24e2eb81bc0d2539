/*
 * Single-method callback that receives the Uri of a chosen image.
 */
package in.belrotec.rajasthangk.Utils;

import android.net.Uri;

public interface ImageSelected {
    public void onImageSelected(Uri imageUri);
}
