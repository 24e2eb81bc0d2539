/*
 * Registers a new user from a form with an optional profile photo and passes the result to the
 * session. The fragment registers itself with LoginActivity as the ImageSelected listener, so a
 * gallery pick reaches onImageSelected and the activity's imgUri, which register() reads later.
 * register() checks the fields, builds a User and sends it through loginService; on success the
 * returned user starts a session and the login screen opens.
 */
package in.belrotec.rajasthangk.Login.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import in.belrotec.rajasthangk.BaseService.Response;
import in.belrotec.rajasthangk.Login.LoginActivity;
import in.belrotec.rajasthangk.Login.SessionManager;
import in.belrotec.rajasthangk.Login.models.User;
import in.belrotec.rajasthangk.Login.service.LoginGraphResponse;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.Utils.ImageSelected;
import in.belrotec.rajasthangk.Utils.Utility;
import in.belrotec.rajasthangk.base.BaseFragment;

// This is Sign-Up fragment for user registration

public class SignUp extends BaseFragment implements ImageSelected {

    private LoginActivity loginActivity;
    private EditText fname, lname, mobile, email, pass, repass;
    private Button signUpBtn;
    private TextView loginBtn;
    private CircleImageView image;
    private View v;

    public SignUp() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_sign_up, container, false);
        return v;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginActivity = (LoginActivity) getActivity();
        // Must be in place before a pick completes; otherwise onActivityResult only stores the Uri
        // and the preview is not updated.
        loginActivity.setOnImageSelectedListener(this);
        fname = v.findViewById(R.id.fname);
        lname = v.findViewById(R.id.lname);
        email = v.findViewById(R.id.email);
        mobile = v.findViewById(R.id.mobile);
        pass = v.findViewById(R.id.pass);
        repass = v.findViewById(R.id.repass);
        signUpBtn = v.findViewById(R.id.button);
        loginBtn = v.findViewById(R.id.textView);
        image = v.findViewById(R.id.image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.openGallery(getActivity());
            }
        });

        signUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });

        // Enter on the repeat-password field submits like the sign-up button; only key-down
        // counts, and returning false keeps the normal key handling.
        repass.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_ENTER) {
                    register();
                }
                return false;
            }
        });
        hideSoftkeyboard(v);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Utility.goToLogin(getContext());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        };

        // The two arrays pair by index: the span at index 0 goes with the string LOGIN at index 0.
        Utility.makeLinks(loginBtn, new String[]{"LOGIN"}, new ClickableSpan[]{clickableSpan});

    }

    private void register() {
        String fn = fname.getText().toString();
        String ln = lname.getText().toString();
        String em = email.getText().toString();
        String mob = mobile.getText().toString();
        String ps = pass.getText().toString();
        String rps = repass.getText().toString();
        // Mobile is the only optional field; if any other is empty, nothing happens and no error
        // is shown.
        if (!fn.isEmpty() && !ln.isEmpty() && !em.isEmpty() && !ps.isEmpty() && !rps.isEmpty()) {
            // Checks stop at the first failure: "a.b" gets the email error even if the passwords
            // differ, while a valid email with "abc" against "abd" marks repass.
            if (!em.contains("@"))
                email.setError("Email is not valid");
            else if (!ps.equals(rps)) {
                repass.setError("Password not match");
            } else {
                User user = new User();
                // First and last name are joined with one space, so "A" and "B" become "A B".
                user.setName(fn + " " + ln);
                user.setEmail(em);
                user.setPhone(mob);
                user.setPassword(ps);
                // The photo is read from imgUri at submit time and sent as a Base64 string of its
                // bitmap; with no pick, no image is set.
                if (loginActivity.imgUri != null) {
                    user.setImage(Utility.bitmapToBase64(Utility.getBitmap(getContext(), loginActivity.imgUri)));
                }

                loginActivity.showProgress(loginActivity.progressBar, true);
                loginActivity.loginService.registerUser(user, new Response<LoginGraphResponse>() {
                    @Override
                    public void onServerResponse(LoginGraphResponse response, String rawJson) {
                        if (response.getGraph().getStatus().isSuccess()) {
                            // startSession sets the session flag, so any LoginFragment created
                            // afterwards sees isLoggedIn true and schedules autoLogin with this
                            // user.
                            SessionManager.getManager().startSession(response.getGraph().getData().get(0));
                            Utility.goToLogin(getContext());
                        }
                        // The server message is toasted and the progress bar hidden after both
                        // success and failure.
                        Toast.makeText(loginActivity,
                                response.getGraph().getStatus().getMsg(),
                                Toast.LENGTH_SHORT).show();
                        loginActivity.showProgress(loginActivity.progressBar, false);
                    }
                });
            }
        }

    }

    @Override
    public void onImageSelected(Uri uri) {
        // Writing imgUri keeps it equal to the previewed image; a null Uri clears it but leaves
        // the previous preview on screen.
        loginActivity.imgUri = uri;
        if (uri != null) {
            image.setImageURI(uri);
        }
    }
}
