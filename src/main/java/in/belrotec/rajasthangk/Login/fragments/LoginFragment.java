/*
 * Signs users in from an email and password form, with remember-me storage and automatic login.
 * onActivityCreated binds views, wires navigation to ForgotPassFrag and SignUp, restores
 * remembered input, and calls autoLogin after 1500 ms when SessionManager reports a session.
 * login() sends the credentials through the host's loginService; success starts a session and
 * opens the dashboard. Remember-me values live in LocalPrefrenceManager under the e_ed, p_ed and
 * remember keys.
 */
package in.belrotec.rajasthangk.Login.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import in.belrotec.rajasthangk.BaseService.Response;
import in.belrotec.rajasthangk.Login.LoginActivity;
import in.belrotec.rajasthangk.Login.SessionManager;
import in.belrotec.rajasthangk.Login.models.User;
import in.belrotec.rajasthangk.Login.service.LoginGraphResponse;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.Utils.LocalPrefrenceManager;
import in.belrotec.rajasthangk.Utils.Utility;
import in.belrotec.rajasthangk.base.BaseFragment;

// This is LoginFragment that is load by LoginActivity

public class LoginFragment extends BaseFragment {

    private LoginActivity loginActivity;
    private TextView forgotPass;
    private Button signInBtn, signUpBtn;
    private CheckBox rememberMe;
    private EditText email_ed, pass_ed;
    View v;

    public LoginFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_login, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be LoginActivity: its loadFragment, progressBar and loginService are all
        // used below.
        loginActivity = (LoginActivity) getActivity();
        email_ed = v.findViewById(R.id.email);
        pass_ed = v.findViewById(R.id.pass);
        signInBtn = v.findViewById(R.id.button);
        signUpBtn = v.findViewById(R.id.button2);
        rememberMe = v.findViewById(R.id.checkbox);
        forgotPass = v.findViewById(R.id.forget);

        forgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginActivity.loadFragment(R.id.parent, new ForgotPassFrag(), true);
            }
        });
        signUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginActivity.loadFragment(R.id.parent, new SignUp(), true);
            }
        });
        signInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        pass_ed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the key-down Enter triggers login, so one press does not send two requests;
                // returning false lets the EditText still handle the key.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_ENTER) {
                    login();
                }
                return false;
            }
        });

        hideSoftkeyboard(v);

        if (isRememberMe()) { // Get Last saved edit text value
            email_ed.setText(getPrefEmail());
            pass_ed.setText(getPrefPass());
        }

        // The checked state is set before the listener is attached, so restoring it does not fire
        // onCheckedChanged and rewrite the saved values.
        rememberMe.setChecked(isRememberMe()); // check remember check box

        rememberMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) { // check if remember me check box is checked then fetch edit text value
                    String em = email_ed.getText().toString();
                    String ps = pass_ed.getText().toString();
                    if (!em.isEmpty() && !ps.isEmpty()) { // Save only if edit text not empty
                        saveEditBox(em, ps);
                    }
                } else
                    saveEditBox("", ""); // if unchecked it empty all values
                setRememberMe(b);// save remember-me status
            }
        });
        if (SessionManager.getManager().isLoggedIn()) { // if user already logged in
            new Handler().postDelayed(new Runnable() { // run on the main thread after 1500 milliseconds
                @Override
                public void run() {
                    autoLogin();// call for autologin
                }
            }, 1500);
        }
    }

    //This method is for auto login if user is currently logged in

    private void autoLogin() {
        // Uses the User saved by startSession; its stored email and password refill the fields, so
        // login() sends the same request a manual sign-in would.
        User user = SessionManager.getManager().getUser();
        email_ed.setText(user.getEmail());
        pass_ed.setText(user.getPassword());
        login();
    }

    /**
     * Reads both fields and sends only when neither is empty; otherwise nothing happens and no
     * message is shown.
     */
    private void login() {
        String em = email_ed.getText().toString();
        String ps = pass_ed.getText().toString();
        // Saving happens before the emptiness check, so with remember-me checked an empty password
        // is saved as "".
        if (rememberMe.isChecked())
            saveEditBox(em, ps);
        if (!em.isEmpty() && !ps.isEmpty()) {
            // The label and progress bar mark the pending request; the failure branch restores the
            // label, and the bar is hidden after either outcome.
            signInBtn.setText("Please wait...");
            loginActivity.showProgress(loginActivity.progressBar, true);
            loginActivity.loginService.login(em, ps, new Response<LoginGraphResponse>() {
                @Override
                public void onServerResponse(LoginGraphResponse response, String rawJson) {

                    if (response.getGraph().getStatus().isSuccess()) {
                        // The first entry of the response's data list is taken as the signed-in
                        // user; startSession stores it, so a later launch finds isLoggedIn true.
                        User user = response.getGraph().getData().get(0);
                        SessionManager.getManager().startSession(user);
                        Utility.goToDashboard(getActivity());
                    } else {
                        signInBtn.setText("Sign In");
                        Toast.makeText(loginActivity,
                                response.getGraph().getStatus().getMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                    loginActivity.showProgress(loginActivity.progressBar, false);
                }
            });
        }
    }

    /**
     * Overwrites both keys; unchecking remember-me calls this with empty strings.
     */
    private void saveEditBox(String em, String ps) {
        LocalPrefrenceManager.get().putValue("e_ed", em);
        LocalPrefrenceManager.get().putValue("p_ed", ps);
    }

    private String getPrefEmail() {
        return LocalPrefrenceManager.get().getString("e_ed");
    }

    private String getPrefPass() {
        return LocalPrefrenceManager.get().getString("p_ed");
    }

    private void setRememberMe(boolean b) {
        LocalPrefrenceManager.get().putValue("remember", b);
    }

    /**
     * Decides both whether saved text is restored and the checkbox's starting state.
     */
    private boolean isRememberMe() {
        return LocalPrefrenceManager.get().getBoolean("remember");
    }

}
