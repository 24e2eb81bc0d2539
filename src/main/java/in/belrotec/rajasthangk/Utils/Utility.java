/*
 * Static helpers used across the screens. They check the network, hide the keyboard and start the
 * login or dashboard as a fresh task. They also pick an image and encode it as Base64, make words
 * in a TextView clickable, and write dates in one fixed format that customDate can parse back for
 * display.
 */
package in.belrotec.rajasthangk.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import in.belrotec.rajasthangk.Dashboard.MainActivity;
import in.belrotec.rajasthangk.Login.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utility {
    /**
     * Request code for openGallery; the activity's onActivityResult must match on it to find the
     * picked image.
     */
    public static final int PICK_IMAGE = 13;
    /**
     * Shared by the date writers and by customDate's parser. Changing it leaves already stored
     * dates unparseable, so customDate would return them as they are.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to hide from, so nothing happens.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void goToLogin(Context context) {
        startClean(context, LoginActivity.class);
    }

    public static void goToDashboard(Context context) {
        startClean(context, MainActivity.class);
    }

    private static void startClean(Context context, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        // CLEAR_TASK removes every screen below, so Back can't return to the old one. It must go
        // with NEW_TASK, which also lets a context that is not an Activity start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }

    /**
     * Makes each given word of the TextView's text clickable with its span.
     */
    public static void makeLinks(TextView textView, String[] links, ClickableSpan[] clickableSpans) {
        SpannableString spannable = new SpannableString(textView.getText());
        for (int i = 0; i < links.length; i++) {
            // Only the first occurrence of each word gets a span, and a word missing from the text
            // is skipped. clickableSpans is indexed by the same i, so it needs at least as many
            // entries as links.
            int start = textView.getText().toString().indexOf(links[i]);
            if (start < 0) continue;
            spannable.setSpan(clickableSpans[i], start, start + links[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod, taps would not reach the spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    public static Bitmap getBitmap(Context context, Uri uri) {
        try {
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure gives null, so callers must check the result.
            return null;
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90. NO_WRAP keeps the Base64 text on one line, with no newline every 76
        // characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String getCurrentDate() {
        return getDateFromMillisec(System.currentTimeMillis());
    }

    public static String getDateFromMillisec(long millis) {
        // Builds a new formatter for each call, since SimpleDateFormat is not thread-safe; the
        // device's default time zone applies.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(millis));
    }

    /**
     * Shows a date written by getCurrentDate or getDateFromMillisec as e.g. "05 Mar 2026, 04:30 PM".
     */
    public static String customDate(String date) {
        try {
            // For example, "2026-03-05 16:30:00" parses and is rewritten with a 12-hour clock.
            // Text that is not in DATE_FORMAT comes back unchanged.
            Date d = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date);
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(d);
        } catch (ParseException e) {
            return date;
        }
    }
}
