/*
 * Gives fragments an empty back-press hook; a subclass overrides onBackPress and calls
 * setOnBackPress so its host BaseActivity invokes it. It also hides the keyboard on touch and
 * reads a tab flag from the arguments.
 */
package in.belrotec.rajasthangk.base;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import in.belrotec.rajasthangk.Utils.FragmentOnBack;
import in.belrotec.rajasthangk.Utils.Utility;

public class BaseFragment extends Fragment implements FragmentOnBack {

    protected void setOnBackPress(){
        ((BaseActivity) getActivity()).setFragmentOnBackPress(this);
    }

    @Override
    public void onBackPress() {
    }

    public void hideSoftkeyboard(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction()== MotionEvent.ACTION_DOWN){
                    Utility.hideSoftKeyboard(getActivity());
                }
                // Returning false lets the touch continue to the view's normal handling after the
                // keyboard is hidden.
                return false;
            }
        });
    }

    protected boolean isFromTab(){
        boolean isFromTab;
        try{
            // With no arguments set, getArguments returns null; the catch turns that into false.
            isFromTab = getArguments().getBoolean("_from_tab",false);
        }catch (Exception e){
            isFromTab = false;
        }
        return isFromTab;
    }
}
