/*
 * Lets the signed-in user edit name, email, phone, picture and password, then posts the changes to
 * the profile update endpoint. The fields start with SessionManager's user. Tapping the picture
 * opens the gallery, and onActivityResult keeps the chosen Uri and previews it. The save button
 * checks the input, decodes that Uri to a Bitmap, builds a form map and passes it to
 * updateProfile, whose successful reply replaces the session user.
 */
package in.belrotec.rajasthangk.Profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.belrotec.rajasthangk.BaseService.GraphResponse;
import in.belrotec.rajasthangk.BaseService.Parser;
import in.belrotec.rajasthangk.BaseService.Response;
import in.belrotec.rajasthangk.BaseService.Service;
import in.belrotec.rajasthangk.Login.SessionManager;
import in.belrotec.rajasthangk.Login.models.User;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.Utils.Utility;
import in.belrotec.rajasthangk.base.BaseActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ProfileActivity extends BaseActivity {
    private static final int PICK_IMAGE = 13;
    private EditText name, email, mobile, newpass, oldpass, repass;
    private CircleImageView userImg;
    /**
     * Set by onActivityResult and read on save; while it stays null, the image key is left out of
     * the request.
     */
    private Uri uri = null;
    private Bitmap bitmap;
    private boolean isImageChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setToolbar(this, "Profile", true);

        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobile);
        oldpass = findViewById(R.id.pass);
        newpass = findViewById(R.id.nepass);
        repass = findViewById(R.id.repass);
        userImg = findViewById(R.id.imageView);

        userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.openGallery(ProfileActivity.this);
            }
        });

        // The save listener captures this user and sends its id, and checks the old password
        // against it.
        User user = SessionManager.getManager().getUser();
        name.setText(user.getName());
        email.setText(user.getEmail());
        mobile.setText(user.getPhone());
        String img = user.getImage();
        // A null or empty image leaves the layout's default picture in place.
        if (img != null && !img.equals("")) {
            Picasso.get().load(img).placeholder(R.drawable.user_m).into(userImg);
        }
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = name.getText().toString();
                String useremail = email.getText().toString();
                String usermobile = mobile.getText().toString();
                String newpassword = newpass.getText().toString();

                // If any of the three required fields is empty, the tap is ignored with no
                // message.
                if (useremail.isEmpty() || usermobile.isEmpty() || username.isEmpty()) return;
                // Decoding waits until save, so only the last pick is read; if reading fails, the
                // save stops with a toast and nothing is sent.
                if (uri != null) {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        isImageChanged = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ProfileActivity.this, "Could not read the image", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Map<String, String> newData = new HashMap<>();
                newData.put("user_id", user.getId());
                newData.put("name", username);
                newData.put("email", useremail);
                newData.put("phone", usermobile);
                // The picture is sent as base64 text in the form body.
                if (uri != null) newData.put("image", Utility.bitmapToBase64(bitmap));
                // An empty new password means no password change, so the old and repeat fields are
                // not read.
                if (!newpassword.isEmpty()) {
                    String oldpassword = oldpass.getText().toString();
                    String repassword = repass.getText().toString();
                    // The old password is compared with the session copy on the device; nothing is
                    // sent if either check fails.
                    if (!oldpassword.equals(user.getPassword())) {
                        Toast.makeText(ProfileActivity.this, "Old password is wrong", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!repassword.equals(newpassword)) {
                        Toast.makeText(ProfileActivity.this, "Password not match", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    newData.put("password", newpassword);
                }

                updateProfile(newData);
            }
        });
    }

    /**
     * Posts through a plain Service with the Parse parser below.
     */
    private void updateProfile(Map<String, String> data) {
        Service<GraphResponse<User>> service = new Service<>();
        String url = "http://api.example/rajasthangk/user_profile_update_api.php";
        service.postRequest(this, url, data, new Parse(), new Response<GraphResponse<User>>() {
            @Override
            public void onServerResponse(GraphResponse<User> object, String rawJson) {
                // On success, the first user in the reply's data list becomes the new session user
                // and SessionManager.isProfileUpdated is set.
                if (object.getGraph().getStatus().isSuccess()) {
                    SessionManager.getManager().startSession(object.getGraph().getData().get(0));
                    SessionManager.isProfileUpdated = true;
                }
                // The server's message is shown for success and failure alike.
                Toast.makeText(ProfileActivity.this, object.getGraph().getStatus().getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the gallery request code is handled; a null intent leaves any earlier choice in
        // place.
        if (requestCode == Utility.PICK_IMAGE) {
            if (data == null) return;
            uri = data.getData();
            if (uri != null) userImg.setImageURI(uri);
        }
    }

    /**
     * Supplies a TypeToken so the full generic type GraphResponse<User> is available for parsing,
     * since erasure drops it from a plain Class.
     */
    public class Parse extends Parser<GraphResponse<User>> {
        @Override
        protected TypeToken<GraphResponse<User>> getTypeToken() {
            return new TypeToken<GraphResponse<User>>() {
            };
        }
    }
}
