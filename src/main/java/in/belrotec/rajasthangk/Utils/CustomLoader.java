/*
 * Wraps an AlertDialog whose content is the custom_loader layout. Callers change its message with
 * setLoadingText and open or close it with show and dismisLoader. The dialog is built once in the
 * constructor and reused for every show.
 */
package in.belrotec.rajasthangk.Utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import in.belrotec.rajasthangk.R;

public class CustomLoader {
    AlertDialog.Builder builder;
    private AlertDialog dialog;
    private Context context;
    private View view;
    private TextView textView;
    public CustomLoader(@NonNull Context context) {
        builder = new AlertDialog.Builder(context);
        view = View.inflate(context, R.layout.custom_loader,null);
        builder.setView(view);
        dialog = builder.create();
        // The message view is looked up once here, so setLoadingText can update it whether or not
        // the dialog is open.
        textView = view.findViewById(R.id.textView);
    }


    public void setLoadingText(String text){
        textView.setText(text);
    }

    public void dismisLoader(){
        dialog.dismiss();
    }

    public void show(){
        dialog.show();
    }
}
