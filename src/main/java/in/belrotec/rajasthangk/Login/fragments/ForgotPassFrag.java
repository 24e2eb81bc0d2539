/*
 * Shows one email field and sends a forgot-password request through the host LoginActivity's
 * loginService. onCreateView keeps the layout in v, and onActivityCreated binds the views from it,
 * so the click handler works only after both have run. The server's status message is always
 * toasted, and a successful request also returns to the login screen.
 */
package in.belrotec.rajasthangk.Login.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.belrotec.rajasthangk.BaseService.Response;
import in.belrotec.rajasthangk.Login.LoginActivity;
import in.belrotec.rajasthangk.Login.service.LoginGraphResponse;
import in.belrotec.rajasthangk.R;
import in.belrotec.rajasthangk.Utils.Utility;
import in.belrotec.rajasthangk.base.BaseFragment;

// This fragment is used for forgot password

public class ForgotPassFrag extends BaseFragment {
    private LoginActivity loginActivity;
    private EditText email;
    private Button send;
    View v;

    public ForgotPassFrag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_forgot_pass, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be LoginActivity, because the request goes through its
        // loginService.
        loginActivity = (LoginActivity) getActivity();
        email = v.findViewById(R.id.email);
        send = v.findViewById(R.id.button);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgetPass();
            }
        });
        hideSoftkeyboard(v);
    }

    private void forgetPass() {
        String em = email.getText().toString();
        // Input that is empty or lacks an @ is dropped with no message: "name.domain" sends
        // nothing, while "a@b" is sent as typed.
        if (!em.isEmpty()&&em.contains("@")){
            loginActivity.loginService.forgotPassword(getContext(), em, new Response<LoginGraphResponse>() {
                @Override
                public void onServerResponse(LoginGraphResponse response, String rawJson) {
                    // Success opens login and still shows the toast; on failure the user stays
                    // here and sees only the toast.
                    if (response.getGraph().getStatus().isSuccess()) {
                        Utility.goToLogin(getContext());
                    }
                    Toast.makeText(loginActivity,
                            response.getGraph().getStatus().getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
