/*
 * Hosts the login screens: it shows LoginFragment in R.id.parent, owns the LoginService and
 * progress bar that its fragments reach through public fields, and relays gallery picks. A
 * fragment registers as the ImageSelected listener, and onActivityResult stores the picked Uri in
 * imgUri and forwards it to that listener.
 */
package in.belrotec.rajasthangk.Login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;

import in.belrotec.rajasthangk.Login.fragments.LoginFragment;
import in.belrotec.rajasthangk.Login.service.LoginService;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.Utils.ImageSelected;
import in.belrotec.rajasthangk.Utils.Utility;
import in.belrotec.rajasthangk.base.BaseActivity;

public class LoginActivity extends BaseActivity {

    ImageSelected imageSelected;
    public LoginService loginService;
    public ProgressBar progressBar;
    public Uri imgUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        progressBar = findViewById(R.id.progress);
        // Fragments use loginService only from click handlers and delayed callbacks, which run
        // after onCreate has assigned it.
        loadFragment(R.id.parent, new LoginFragment(), false);
        loginService = new LoginService(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void setOnImageSelectedListener(ImageSelected imageSelected) {
        this.imageSelected = imageSelected;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the PICK_IMAGE request is handled; a null Intent leaves imgUri and the listener
        // untouched.
        if (requestCode == Utility.PICK_IMAGE) {
            if (data != null) {
                imgUri = data.getData();
                // imgUri is stored even with no listener, so SignUp can still read it at submit
                // time.
                if (imageSelected != null)
                    imageSelected.onImageSelected(imgUri);
            }
        }
    }

}
