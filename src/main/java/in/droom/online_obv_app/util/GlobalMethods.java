/*
 * Static helpers shared across the app's screens: text spans and fonts, rupee and number
 * formatting, date conversions, input validation, Glide image loading, preference storage, Google
 * and Facebook sign-in and sign-out, report PDF download, share and open, device hardware
 * readings, view animations, and wrappers that branch on the SDK level. Most persistent state goes
 * through saveToPrefs and getFromPrefs on the default SharedPreferences, keyed by a string plus a
 * type code; a key must be read back with the same type code it was written with. Typefaces are
 * cached in static fields after their first load. For social login, setSocialLoginListeners wires
 * the buttons, and the hosting activity must pass every onActivityResult to onSocialLoginResult so
 * that both the Google and the Facebook results are delivered to the listener.
 */
package in.droom.online_obv_app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.HomeActivity;
import in.droom.online_obv_app.activity.ImageDialogActivity;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.jobs.models.JobsOBVModel;
import in.droom.online_obv_app.main.OBVApplication;
import in.droom.online_obv_app.models.FormEntity;
import in.droom.online_obv_app.models.OBVDataConditionModel;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.real_estate.models.RsCheckOBVModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class GlobalMethods {

    /**
     * Read once when the class loads; every version branch further down compares against this
     * value rather than calling Build again.
     */
    public static int sdk = Build.VERSION.SDK_INT;
    /**
     * Type codes for saveToPrefs and getFromPrefs. The value passed with a code must be of the
     * matching boxed type (String, Boolean, Integer), or the cast inside saveToPrefs throws
     * ClassCastException.
     */
    public static int STRING = 0, BOOLEAN = 1, INTEGER = 2;

    // Fonts
    public enum DroomFonts {RUBIK_MEDIUM, RUBIK_REGULAR, RUBIK_BOLD, RUBIK_LIGHT, ROBOTO_LIGHT, ROBOTO_REGULAR, ROBOTO_BOLD, ROBOTO_MEDIUM}
    /**
     * Cache with one typeface per enum constant, filled on first request and kept for the life of
     * the process, so each font asset is read from disk at most once.
     */
    private static Typeface rubikMedium, rubikRegular, rubikBold, rubikLight, robotoLight, robotoRegular, robotoBold, robotoMedium;

    /**
     * Returns the cached typeface for the enum constant and loads it from the assets fonts folder
     * only on the first call for that constant, so the context is needed only then. Later calls
     * return the same Typeface instance.
     */
    public static Typeface getTypeface(DroomFonts droomFont, Context context) {

        switch (droomFont) {

            case RUBIK_MEDIUM:
                // The null check makes loading a one-time step; every case below follows the same
                // pattern with its own field and asset path.
                if (rubikMedium == null) {
                    rubikMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Rubik-Medium.ttf");
                }
                return rubikMedium;

            case RUBIK_REGULAR:
                if (rubikRegular == null) {
                    rubikRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Rubik-Regular.ttf");
                }
                return rubikRegular;

            case RUBIK_BOLD:
                if (rubikBold == null) {
                    rubikBold = Typeface.createFromAsset(context.getAssets(), "fonts/Rubik-Bold.ttf");
                }
                return rubikBold;

            case RUBIK_LIGHT:
                if (rubikLight == null) {
                    rubikLight = Typeface.createFromAsset(context.getAssets(), "fonts/Rubik-Light.ttf");
                }
                return rubikLight;

            case ROBOTO_LIGHT:
                if (robotoLight == null) {
                    robotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
                }
                return robotoLight;

            case ROBOTO_MEDIUM:
                if (robotoMedium == null) {
                    robotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
                }
                return robotoMedium;

            case ROBOTO_REGULAR:
                if (robotoRegular == null) {
                    robotoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
                }
                return robotoRegular;

            case ROBOTO_BOLD:
                if (robotoBold == null) {
                    robotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
                }
                return robotoBold;


            // Every one of the eight enum constants has its own case above, so no constant reaches
            // this branch.
            default:
                return null;
        }


    }

    //underLine text
    public static void underlineText(View view, int startIndex, int endIndex) {
        // Appending the view's current text to a SpannableStringBuilder keeps any spans the text
        // already carries, so the underline is added on top of existing styling rather than
        // replacing it.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            builder.append(textView.getText());

            // An end index of -1 means "to the end of the text": for a 5-character text, start 0
            // and end -1 underline characters 0 to 5. Indexes outside the text make setSpan throw
            // IndexOutOfBoundsException.
            if (endIndex == -1) {
                endIndex = builder.length();
            }
            builder.setSpan(new UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(builder);
        } else if (view instanceof Button) {
            Button btn = (Button) view;
            builder.append(btn.getText());
            if (endIndex == -1) {
                endIndex = builder.length();
            }
            builder.setSpan(new UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            btn.setText(builder);
        }
    }
    /**
     * Tints the seek bar's progress drawable. The color argument is a color resource id, resolved
     * through getColor, not an ARGB value; SRC_IN keeps the drawable's shape and alpha and
     * replaces its colors.
     */
    public static void setProgressBarColor(Context context, SeekBar progressBar, int color) {
        progressBar.getProgressDrawable().setColorFilter(getColor(context, color), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Strips grouping commas before parsing, so "1,50,000" becomes 150000 and is reformatted with
     * the rupee sign. Text that still fails Integer parsing, such as "12.5", falls back to 0 and
     * gives the rupee sign followed by 0. Null or empty input is returned as it is.
     */
    public static String convertValueToRs(String val) {
        if (!TextUtils.isEmpty(val)) {
            return convertValueToRs(parseInt(val.replace(",", ""), 0));
        } else {
            return val;
        }
    }

    public static String convertValueToRs(int amount) {
        String output = "₹";

        // The rupee sign is prefixed to the amount formatted with this grouping pattern; negative
        // amounts keep their minus sign after the rupee sign.
        DecimalFormat formatter = new DecimalFormat("####,##,##,###");

        return output + formatter.format(amount);
    }

    public static SpannableString convertToSuperScript(String output) {
        // indexOf and lastIndexOf are either both -1 or both valid, so the check below is true
        // exactly when the text has at least one rupee sign. With a single sign both indexes point
        // at the same character, and it receives two superscript spans and two size spans.
        int startDuplicateIndex = output.indexOf("₹");
        int endDuplicateIndex = output.lastIndexOf("₹");
        SpannableString spannableString = new SpannableString(output);
        if (startDuplicateIndex >= 0 || endDuplicateIndex >= 0) {
            SuperscriptSpan superscriptSpan = new SuperscriptSpan();
            spannableString.setSpan(superscriptSpan, startDuplicateIndex, startDuplicateIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each rupee sign is shrunk to 70 percent of the surrounding text size as well as
            // raised, so it reads as a small leading symbol; the spans cover exactly one character
            // each.
            spannableString.setSpan(new RelativeSizeSpan(0.7f), startDuplicateIndex, startDuplicateIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SuperscriptSpan finalSuperscriptSpan = new SuperscriptSpan();
            spannableString.setSpan(finalSuperscriptSpan, endDuplicateIndex, endDuplicateIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.7f), endDuplicateIndex, endDuplicateIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Margins are in pixels. Views whose layout params do not support margins are left unchanged
     * with no error; requestLayout is needed so the new margins take effect on the next layout
     * pass.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Builds a relative label such as "Today", "3 days ago", "1 month ago" or "2 years ago" from
     * an epoch-millisecond time, measured against now in the Asia/Kolkata zone. The difference is
     * absolute, so a time in the future is labelled the same way as one equally far in the past.
     */
    public static String getDaysDifferenceFromCurrent(long milliSecond) {

        Date date = new Date(milliSecond);
        Calendar inputDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
        inputDate.setTime(date);
        Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"));
        int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);
        int inputDay = inputDate.get(Calendar.DAY_OF_MONTH);
        String message = "";
        // Whole 24-hour periods between the two instants; months and years are derived from this
        // count before the calendar-day correction below, using 30 and 365 days per unit.
        long Difference = Math.abs(currentDate.getTimeInMillis() - inputDate.getTimeInMillis());
        long days = TimeUnit.MILLISECONDS.toDays(Difference);
        long months = TimeUnit.MILLISECONDS.toDays(Difference) / 30;
        long years = TimeUnit.MILLISECONDS.toDays(Difference) / 365;
        // Counts a calendar-day change even when less than 24 hours have passed: an input at 23:00
        // with now at 01:00 the next day gives 0 whole days, the days of the month differ, so days
        // becomes 1 and the label is "Yesterday". An input earlier on the same day stays at 0 and
        // gives "Today".
        if (currentDay != inputDay)
            days++;
        // Days 2 to 29 produce "N days ago", for example 12 days gives "12 days ago".
        if (days < 30) {
            if (days == 0) {
                message = "Today";
            } else if (days == 1) {
                message = "Yesterday";
            } else {
                message = days + " days ago";
            }
        } else if (days >= 30 && days < 365) {
            // Up to 60 days the singular wording is used: 45 days gives months = 45 / 30 = 1 and
            // "1 month ago", while 61 days gives months = 2 and "2 months ago".
            if (days <= 60)
                message = months + " month ago";
            else
                message = months + " months ago";
        } else if (days < 730) {
            // Between 365 and 729 days years is always 1, giving "1 year ago"; from 730 days on,
            // for example 800 days gives 800 / 365 = 2 and "2 years ago".
            message = years + " year ago";
        } else {
            message = years + " years ago";

        }
        return message;
    }

    /**
     * Sums strings after deleting every non-digit character, so "₹1,200" counts as 1200 and "-5"
     * counts as 5 because the minus sign is removed too. A null array returns 0 and null entries
     * are skipped. An entry with no digits, or with more digits than an int holds, fails parsing
     * and adds nothing; the stack trace is printed and summing continues.
     */
    public static int addStringNumbers(String... nums) {
        int total = 0;

        if (nums == null) {
            return total;
        }
        for (String str : nums) {
            String val = str;
            if (val != null) {
                val = str.replaceAll("[^0-9]", "");
                try {
                    total += Integer.parseInt(val);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return total;
    }

    /**
     * Keeps only the digits and parses them, so "₹ 2,50,000" gives 250000 and "12.50" gives 1250
     * because the decimal point is dropped as well. Null input, text with no digits, or a value
     * beyond int range all return 0.
     */
    public static int convertValueToNum(String value) {
        int val;
        try {
            val = Integer.parseInt(value.replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            e.printStackTrace();
            val = 0;
        }
        return val;
    }

    /**
     * Round trip from arbitrary text to a grouped number string: the digits are extracted through
     * convertValueToNum and then formatted with the same grouping pattern as convertValueToRs, but
     * without the rupee sign.
     */
    public static String convertValueToNumString(String value) {
        return convertValueToNumString(convertValueToNum(value));
    }

    public static String convertValueToNumString(int amount) {
        DecimalFormat formatter = new DecimalFormat("####,##,##,###");
        return formatter.format(amount);
    }

    /**
     * Each child is deleted and then recursed into: for a file the delete succeeds at once, and
     * for a non-empty subdirectory the first delete fails but the recursive call empties it and
     * then deletes it. The directory itself is deleted last, once its children are gone.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                child.delete();
                deleteRecursive(child);
            }

        fileOrDirectory.delete();
    }

    /**
     * Check for a valid email address
     *
     * @param email The email address
     * @return true if the email is valid, false if otherwise
     */
    public static boolean isValidEmail(String email) {
        // Delegates to the platform's email address pattern; the whole string must match, not just
        // part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Only two rules are applied: at least 10 characters and a first character of 9, 8 or 7. No
     * other character is checked, so longer strings or strings with non-digits after the first
     * character still return true, while "6123456789" and "98765" return false. Null input throws
     * NullPointerException.
     */
    public static boolean isValidPhone(String phone) {
        if (phone.length() < 10) {
            return false;
        } else if (phone.startsWith("9") || phone.startsWith("8") || phone.startsWith("7")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Always returns a two-element array of first and second word. A single word, or null, gives
     * the input itself and "". With three or more words everything after the second is dropped, so
     * "A B C" gives "A" and "B"; consecutive spaces produce an empty second element.
     */
    public static String[] splitName(String fullname) {
        String[] splitNames = new String[]{fullname, ""};
        if (fullname != null) {
            String[] names = fullname.split(" ");
            if (names.length > 1) {
                splitNames[0] = names[0];
                splitNames[1] = names[1];
            }
        }
        return splitNames;
    }

    /**
     * Appends a "*" to each layout's hint, colored with the given ARGB value; 0 leaves the
     * asterisk in the hint's default color. Each call adds another asterisk, so it must run only
     * once per field.
     */
    public static void setAsteriskField(TextInputLayout[] inputLayouts, int color) {
        for (TextInputLayout input : inputLayouts) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (input.getHint() != null) {
                builder = new SpannableStringBuilder(input.getHint().toString());
            }
            int start = builder.length();
            builder.append("*");
            int end = builder.length();
            if (color != 0) {
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            input.setHint(builder);
        }
    }

    /**
     * An EditText with a hint gets the asterisk added to its hint and any other TextView to its
     * text. An EditText without a hint has its current text plus "*" placed into the hint, because
     * the write-back also branches on the EditText type.
     */
    public static void setAsteriskField(TextView[] views, int color) {
        for (TextView view : views) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (view instanceof EditText && view.getHint() != null) {
                builder = new SpannableStringBuilder(view.getHint().toString());
            } else {
                builder = new SpannableStringBuilder(view.getText().toString());
            }
            int start = builder.length();
            builder.append("*");
            int end = builder.length();
            if (color != 0) {
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            if (view instanceof EditText) {
                view.setHint(builder);
            } else {
                view.setText(builder);
            }
        }
    }

    /**
     * GST pattern: two digits, ten letters or digits, one letter or digit 1 to 9, then two letters
     * or digits, 15 characters in all. PAN pattern: five letters, four digits, one letter. Both
     * accept either case.
     */
    public static final Pattern GST_NUMBER_PATTERN = Pattern.compile("[0-9]{2}[0-9A-Za-z]{10}[A-Za-z1-9]{1}[A-Za-z0-9]{2}");
    public static final Pattern PAN_NUMBER_PATTERN = Pattern.compile("[A-Za-z]{5}[0-9]{4}[A-Za-z]{1}");

    /**
     * An empty string counts as valid, so an optional field can be left blank. A non-empty value
     * must be exactly 15 characters, match the GST pattern, and have characters 2 to 11 match the
     * PAN pattern: "22AAAAA0000A1Z5" passes because "AAAAA0000A" is five letters, four digits and
     * a letter. Null input throws NullPointerException.
     */
    public static boolean validateGSTNumber(String gstNumber) {
        if (!gstNumber.isEmpty()) {
            if (gstNumber.length() != 15 || !GST_NUMBER_PATTERN.matcher(gstNumber).matches() || !PAN_NUMBER_PATTERN.matcher(gstNumber.substring(2, 12)).matches()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The views start non-focusable so none of them takes focus, and with it the soft keyboard,
     * when the screen opens. Returning false lets the touch continue through normal handling, so
     * the same tap that makes a view focusable also focuses it. Any touch listener already set on
     * these views is replaced.
     */
    public static void setFocusableOnlyOnTouch(View[] views) {
        for (final View view : views) {
            view.setFocusable(false);
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    return false;
                }
            });


        }
    }

    /**
     * The options are set as the defaults of this activity's Glide request manager, so they also
     * apply to later loads started through it. Both listener callbacks resume the activity's
     * postponed shared-element transition, so a failed load does not leave the transition waiting;
     * returning false lets Glide still show the loaded image or the error drawable. With
     * showOnClick the image view opens the full image through ImageDialogActivity using the shared
     * transition name.
     */
    public static void loadImage(final BaseActivity mActivity, String url, ImageView ivImage, boolean showOnClick) {
        Glide.with(mActivity)
                .setDefaultRequestOptions(new RequestOptions()
                        .dontTransform()
                        .dontAnimate()
                        .placeholder(R.drawable.loading_bg)
                        .fitCenter()
                        .error(R.drawable.car_bg)
                )
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mActivity.supportStartPostponedEnterTransition();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mActivity.supportStartPostponedEnterTransition();
                        return false;
                    }
                })
                .into(ivImage);
        if (showOnClick) {
            ImageDialogActivity.setShowOnClick(mActivity, ivImage, "transition_product_img", url);
        }
    }

    /**
     * Same placeholder and error drawables as the activity variant, but bound to the view's
     * context, with fitCenter transformation allowed and no transition handling.
     */
    public static void loadImage(String url, ImageView ivImage) {
        Glide.with(ivImage.getContext())
                .setDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.loading_bg)
                        .dontAnimate()
                        .fitCenter()
                        .error(R.drawable.car_bg)
                )
                .load(url)
                .into(ivImage);
    }

    /**
     * Fetches the image into Glide's caches without displaying it, so a later loadImage for the
     * same URL can be served from cache.
     */
    public static void preloadImage(Context mContext, String url) {
        Glide.with(mContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .preload();
    }

    /**
     * The keyboard is hidden using the window token of the focused view; when nothing has focus
     * the call does nothing. A NullPointerException, for example from a missing system service, is
     * caught and only printed.
     */
    public static void hideKeyboard(BaseActivity mActivity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mActivity.getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    /**
     * Uses the dialog window's root view token, which works even when no view inside the dialog is
     * focused. Calling before the dialog exists or after it is gone throws inside the try, and the
     * exception is only printed.
     */
    public static void hideKeyboard(DialogFragment fragment) {

        try {
            View view = fragment.getDialog().getWindow().getDecorView().getRootView();
            InputMethodManager inputManager = (InputMethodManager) fragment.getDialog().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Saves the current base and payment urls to preferences once per run */
    public static void setupBaseUrl() {
        // The flag lives in memory only, so the two URLs are written to preferences once per
        // process start and again after each restart.
        if (!AppConstants.IS_BASE_URL_LOADED) {
            AppConstants.IS_BASE_URL_LOADED = true;
            GlobalMethods.saveToPrefs("saved_base_url", AppConstants.BASE_URL, STRING);
            GlobalMethods.saveToPrefs("saved_payment_url", AppConstants.PAYMENT_URL, STRING);
        }
    }

    public static boolean isValidUrl(String url) {
        try {
            new URL(url);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts the app's launcher activity with CLEAR_TOP and then ends the process with
     * System.exit, so all static state, including the cached flags and typefaces here, starts
     * fresh in the new process.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mStartActivity);
        System.exit(0);
    }

    /**
     * Reports true only when an active network exists and is both available and connected; any
     * exception, such as a missing system service, leaves the result false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isNetwork = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isAvailable() && ni.isConnected()) {
                isNetwork = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNetwork;
    }

    /**
     * Verbose-level log with the default APPLOG tag.
     */
    public static void writeDebugLog(String log) {
        writeDebugLog(log, "APPLOG");
    }

    public static void writeDebugLog(String log, String tag) {
        Log.v(tag, log);
    }

    /**
     * Writes synchronously with commit, so the value is on disk before the method returns. A null
     * value with STRING removes the key, which logoutUser relies on; a null with BOOLEAN or
     * INTEGER fails when unboxed. An unknown type code commits without changing anything.
     */
    public static void saveToPrefs(String key, Object value, int type) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OBVApplication.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        if (type == STRING) {
            editor.putString(key, (String) value);
        } else if (type == BOOLEAN) {
            editor.putBoolean(key, (Boolean) value);
        } else if (type == INTEGER) {
            editor.putInt(key, (Integer) value);
        }
        editor.commit();
    }

    /**
     * Stored with apply, which updates the in-memory preferences at once and writes to disk in the
     * background, so an immediate getToken already sees the new value.
     */
    public static void saveToken(String token) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OBVApplication.getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("token", token);
        editor.apply();
    }

    public static String getToken() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OBVApplication.getContext());
        // An empty string, not null, means no token has been saved.
        return prefs.getString("token", "");
    }

    /**
     * Falls back to a fixed default city when no location has been stored yet.
     */
    public static String getCity() {
        String city = (String) getFromPrefs("user_location", STRING);
        if (city != null) {
            return city;
        }
        return "New Delhi";
    }

    /**
     * Defaults when the key is absent are null for STRING, false for BOOLEAN and 0 for INTEGER; an
     * unknown type code returns null. Reading a key that was stored with a different type throws
     * ClassCastException from SharedPreferences.
     */
    public static Object getFromPrefs(String key, int type) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(OBVApplication.getContext());
        if (type == STRING) {
            return prefs.getString(key, null);
        }
        if (type == BOOLEAN) {
            return prefs.getBoolean(key, false);
        }
        if (type == INTEGER) {
            return prefs.getInt(key, 0);
        }
        return null;
    }

    public static Boolean isFromRecent = false;

    /**
     * Wires both social login buttons for an activity. When no social login is recorded in
     * preferences, both providers are signed out first so a leftover SDK session is not silently
     * reused. The Google result comes back through the activity's onActivityResult under
     * REQUEST_CODE_GMAIL_SIGNIN, and the Facebook result through the callback manager, so the
     * activity must forward results to onSocialLoginResult for either path to complete.
     */
    public static void setSocialLoginListeners(final BaseActivity activity, View btnGoogleLogin, View btnFacebookLogin, LoginButton btn_login_fb,
                                               CallbackManager callbackManager, final DialogManager.SocialLoginListener socialLoginListener) {

        if (((String) getFromPrefs("user_social_login", STRING)) == null) {
            logoutSocialAccounts(activity);
        }

        btnGoogleLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The shared client on HomeActivity must already exist; a missing client
                    // throws inside the try and the click silently does nothing beyond printing
                    // the trace.
                    if (HomeActivity.googleApiClient.isConnected()) {
                        HomeActivity.googleApiClient.disconnect();
                    }
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(HomeActivity.googleApiClient);
                    activity.startActivityForResult(signInIntent, BaseActivity.REQUEST_CODE_GMAIL_SIGNIN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The visible custom button only forwards its click to the SDK's LoginButton, so the SDK
        // button can stay hidden while the app's own styling is used.
        btnFacebookLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_login_fb.performClick();
            }
        });

        // Only the email permission is requested; the other profile fields read below come from
        // the basic public profile.
        btn_login_fb.setReadPermissions("email");
        btn_login_fb.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                final AccessToken accessToken = loginResult.getAccessToken();

                // After login a Graph "me" request fetches the profile fields asked for below; the
                // listener is called only when that request returns, not at login success itself.
                GraphRequest request = GraphRequest.newMeRequest(
                        accessToken,
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // A null profile object means the Graph request failed, so the
                                // half-finished session is signed out instead of passing partial
                                // data on.
                                if (object != null) {
                                    System.out.println("FB RESPONSE == " + object.toString());
                                    String firstname = object.optString("first_name");
                                    String lastname = object.optString("last_name");
                                    String email = object.optString("email");
                                    String id = object.optString("id");
                                    String picURL = null;

                                    // The picture URL sits at picture.data.url; if either nested
                                    // object is missing, the chained call throws
                                    // NullPointerException, which is caught and leaves picURL
                                    // null.
                                    try {
                                        picURL = object.optJSONObject("picture")
                                                .optJSONObject("data").optString("url");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The provider name "facebook" tells the listener which login
                                    // produced these credentials; the Facebook access token is
                                    // passed in place of an ID token.
                                    socialLoginListener.updateSocialCredentials(firstname, lastname, email, picURL, id, accessToken.getToken(), "facebook");
                                } else {
                                    logoutSocialAccounts(activity);
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // picture.type(large) asks for the large profile picture, whose URL is nested
                // under picture.data as read above.
                parameters.putString("fields", "id,first_name,last_name,email,picture.type(large)");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                writeDebugLog(">>>>>> FB CANCEL");
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                // On a login error the current access token is refreshed in the background; the
                // listener is not notified.
                AccessToken.refreshCurrentAccessTokenAsync();
            }
        });
    }

    /**
     * Routes an activity result: the Google sign-in request code is handled here, and every other
     * request code goes to the Facebook callback manager, so callbackManager must be non-null
     * whenever other codes can arrive.
     */
    public static void onSocialLoginResult(int requestCode, int resultCode, Intent data, DialogManager.SocialLoginListener socialLoginListener, CallbackManager callbackManager) {
        if (requestCode == BaseActivity.REQUEST_CODE_GMAIL_SIGNIN) {

            // The status message and code are logged before the success check, so failed sign-ins
            // still leave their reason in the log.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                Log.i("DEBUG", "Message: " + result.getStatus().getStatusMessage());
                Log.i("DEBUG", "Status Code: " + result.getStatus().getStatusCode());
            }
            if (result != null && result.isSuccess() && result.getSignInAccount() != null) {
                GoogleSignInAccount acct = result.getSignInAccount();
                String firstname = acct.getGivenName();
                String lastname = acct.getFamilyName();

                String fullName[] = splitName(acct.getDisplayName());

                // The given and family names can be null or the literal text "null"; either case
                // falls back to splitting the display name, so "A B" yields first name "A" and
                // last name "B".
                if (firstname == null || firstname.equalsIgnoreCase("null")) {
                    firstname = fullName[0];
                }

                if (lastname == null || lastname.equalsIgnoreCase("null")) {
                    lastname = fullName[1];
                }
                String picURL = null;
                if (acct.getPhotoUrl() != null) {
                    picURL = acct.getPhotoUrl().toString();
                }
                // Google passes its ID token as the credential token together with the provider
                // name "google", mirroring the Facebook call.
                socialLoginListener.updateSocialCredentials(firstname, lastname, acct.getEmail(), picURL, acct.getId(), acct.getIdToken(), "google");

            } else {
                // Any failed, cancelled or empty Google result, including a null result, ends
                // here.
                socialLoginListener.onSocialLoginError();
            }

        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Uses the stored user status to decide how much profile data to clear.
     */
    public static void logoutUser(BaseActivity activity) {
        logoutUser(activity, (String) getFromPrefs("user_status", STRING));
    }

    /**
     * A status of "2" clears the stored address, pincode, state, city, GST number, status and
     * obv_token, and shows the premium sign-out message; any other non-null status clears only the
     * status. A null status shows no message. In every case the social login marker and profile
     * image are cleared and both providers are signed out.
     */
    public static void logoutUser(BaseActivity activity, String userStatus) {
        if (userStatus != null) {
            if (userStatus.equalsIgnoreCase("2")) {
                GlobalMethods.saveToPrefs("user_address", null, STRING);
                GlobalMethods.saveToPrefs("user_pincode", null, STRING);
                GlobalMethods.saveToPrefs("user_state", null, STRING);
                GlobalMethods.saveToPrefs("user_city", null, STRING);
                GlobalMethods.saveToPrefs("user_gst", null, STRING);
                GlobalMethods.saveToPrefs("user_status", null, STRING);
                GlobalMethods.saveToPrefs("obv_token", null, STRING);
                showSnackbar(activity, activity.getString(R.string.signed_out_premium), Snackbar.LENGTH_LONG);
            } else {
                GlobalMethods.saveToPrefs("user_status", null, STRING);
                showSnackbar(activity, activity.getString(R.string.signed_out), Snackbar.LENGTH_LONG);
            }
        }
        GlobalMethods.saveToPrefs("user_social_login", null, STRING);
        GlobalMethods.saveToPrefs("user_profile_img", null, STRING);
        logoutSocialAccounts(activity);
    }

    public static void logoutSocialAccounts(BaseActivity activity) {

        // The local Facebook logout runs only after the Graph API confirms the app's permissions
        // were deleted; an error response or a missing "success" field leaves the local session in
        // place and sends the exception to Crashlytics.
        GraphRequest.Callback graphCallback = new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                try {
                    if (response.getError() == null && response.getJSONObject().getBoolean("success")) {
                        LoginManager.getInstance().logOut();
                    }
                } catch (Exception e) {
                    logCrashlyticsException(e);
                }
            }
        };

        /* make the API call */
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "me/permissions",
                new Bundle(),
                HttpMethod.DELETE,
                graphCallback
        ).executeAsync();

        //  Logout google
        try {
            // Google sign-out is attempted only on a connected client; its result callback is
            // empty, so a failed sign-out is not reported.
            if (HomeActivity.googleApiClient != null && HomeActivity.googleApiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(HomeActivity.googleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Normalizes an image URL: null gives "", a protocol-relative "//host/a.jpg" gets the "http:"
     * scheme, and anything not starting with "http" is treated as a path and prefixed with the
     * fixed CDN base, so "/img/a.jpg" becomes base plus "/img/a.jpg".
     */
    public static String checkContentUrl(String imgUrl) {

        String newWebUrl = imgUrl;

        if (newWebUrl == null) {
            return "";
        }

        // The "https" test is already covered by the "http" prefix check, so any text starting
        // with "http", whatever follows, is returned unchanged.
        if (imgUrl.startsWith("//")) {
            newWebUrl = "http:" + imgUrl;
        } else if ((!(imgUrl.startsWith("http") || imgUrl.startsWith("https")))) {


            newWebUrl = "https://cdn.reports.example" + imgUrl;

        }
        return newWebUrl;
    }

    /**
     * Applies the same three rules as checkContentUrl with the same base, for report links.
     */
    public static String checkReportUrl(String webUrl) {

        String webNewUrl = webUrl;

        if (webNewUrl == null) {
            return "";
        }
        if (webUrl.startsWith("//")) {
            webNewUrl = "http:" + webUrl;
        } else if ((!(webUrl.startsWith("http") || webUrl.startsWith("https")))) {

            webNewUrl = "https://cdn.reports.example" + webUrl;
        }
        return webNewUrl;
    }

    /**
     * Scans the running processes for one whose process name equals the package name; the process
     * list only holds what the system chooses to return to this caller, and a null list gives
     * false.
     */
    public static boolean isAppRunning(final Context context, final String packageName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getProductName(RsCheckOBVModel rsModel) {
        return getProductName(rsModel, false);
    }

    /**
     * Title is "property type in city" plus the location when it is non-empty, for example "Flat
     * in Pune Baner"; the showYear flag does not change the result.
     */
    public static String getProductName(RsCheckOBVModel model, boolean showYear) {
        String RsTitle = model.getRsPropertyType() + " in " + model.getRsCity();
        String RsLocation = model.getRsLocation();

        if (RsLocation != null && !RsLocation.isEmpty())
            RsTitle += " " + RsLocation;

        return RsTitle;
    }

    /**
     * Title is "profile type in location"; a null part appears as the text "null".
     */
    public static String getProductName(JobsOBVModel jbModel) {

        String jobTitle = jbModel.getJbProfileType() + " in " +
                jbModel.getJbLocation();

        return jobTitle;
    }


    public static String getProductName(OBVDataModel obvDataModel) {
        return getProductName(obvDataModel, false);
    }

    /**
     * Joins make and model, then the trim and, only when showYear is true, the year, each added
     * only when non-empty; a null make or model appears as the text "null".
     */
    public static String getProductName(OBVDataModel obvDataModel, boolean showYear) {
        String productName = obvDataModel.getMake() + " " + obvDataModel.getModel();

        String trim = obvDataModel.getTrim();
        if (trim != null && !trim.isEmpty()) {
            productName += " " + trim;
        }

        if (showYear && obvDataModel.getYear() != null && !obvDataModel.getYear().isEmpty()) {
            productName += " " + obvDataModel.getYear();
        }

        return productName;
    }

    /**
     * Reads the same parts from a map keyed "make", "model" and "trim"; missing make or model keys
     * appear as "null", while a missing or empty trim is skipped.
     */
    public static String getProductName(Map<String, String> obvDataMap) {
        String productName = obvDataMap.get("make") + " " + obvDataMap.get("model");

        if (obvDataMap.containsKey("trim") && obvDataMap.get("trim") != null &&
                !obvDataMap.get("trim").isEmpty())
            productName += " " + obvDataMap.get("trim");

        return productName;
    }

    /**
     * Used for report file names; the trim is appended only when non-empty, so make "M", model "N"
     * and an empty trim give "M N".
     */
    public static String getProductName(String make, String model, String trim) {
        String productName = make + " " + model;

        if (trim != null && !trim.isEmpty()) {
            productName += " " + trim;
        }

        return productName;
    }

    /**
     * The timestamp is in seconds; multiplying by 1000L in long arithmetic gives milliseconds
     * without int overflow. Non-numeric input returns null.
     */
    public static String convertTimestampToDateString(String timestamp, SimpleDateFormat outputFormat) {
        try {
            long inputTimestamp = Long.parseLong(timestamp);
            Date date = new Date(inputTimestamp * 1000L);
            return outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A parse failure returns the current time instead of null, so callers cannot tell failure
     * apart from a date that is now.
     */
    public static Date convertStringToDate(String dateString, SimpleDateFormat inputFormat) {
        Date date = new Date();
        try {
            date = inputFormat.parse(dateString);
            System.out.println(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Formats now to whole seconds and parses it back in the same default time zone, so the result
     * is epoch milliseconds with the sub-second part zeroed: a clock reading ending in 1234 ms
     * comes back ending in 1000.
     */
    public static String getCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String formattedDate = df.format(c);

        // convert the string to a date first
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date D1;
        try {
            D1 = dateFormat.parse(formattedDate);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        return String.valueOf(D1.getTime());

    }

    /**
     * Returns the default for null, empty, non-numeric or out-of-range text, for example
     * parseInt("12a", 0) gives 0.
     */
    public static int parseInt(String num, int defValue) {
        try {
            return Integer.parseInt(num);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" as UTC and formats it back with the same pattern in India time,
     * so 00:00:00 UTC becomes 05:30:00 on the same day. The single formatter is reused by
     * switching its zone between parse and format. Unparseable input returns null.
     */
    public static String UTCtoIST(String s) {

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date aDate = null;
            aDate = simpleDateFormat.parse(s);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
            String istDate = simpleDateFormat.format(aDate);
            return istDate;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Download the basic OBV PDF report with appropriate OBV Data model information.
     *
     * @param mActivity The current activity from which the method is called.
     * @param obvData   The model which is filled with all the info from API used for generating OBV Result
     * @return Returns true if the download process was initiated. else false.
     */
    public static boolean getDownloadBasicReport(final BaseActivity mActivity, final OBVDataModel obvData) {

        // Without storage permission the request is made with code 2 and false is returned; the
        // caller has to call again after the grant. The report URL and reference id come from
        // in-memory maps keyed by the result's condition, which must have been filled before this
        // call.
        MarshmallowPermission permission = new MarshmallowPermission(mActivity);
        if (!permission.checkPermissionForExternalStorage()) {
            permission.requestPermissionForExternalStorage(2);
        } else {

            String url = checkReportUrl(AppConstants.temp_downloaded_urls.get(obvData.getCondition()));
            String refId = AppConstants.temp_downloaded_ids.get(obvData.getCondition());
            String timestamp = getCurrentTimestamp();
            // File name is "make model trim__refId_timestamp", and spaces are replaced with
            // underscores below, so the name is unique per second for a given report.
            String fileName = getProductName(obvData.getMake(), obvData.getModel(), obvData.getTrim()) + "__" + refId + "_" + timestamp;

            Uri uri = Uri.parse(url);
            Uri fileUri = Uri.parse("file://" + AppConstants.DOWNLOAD_BASE_PATH + "files/Reports/" + fileName.replace(" ", "_") + ".pdf");
            File mediaFile = new File(AppConstants.DOWNLOAD_BASE_PATH + "files/Reports/");
            // If the Reports folder neither exists nor can be created, the code falls through to
            // the storage failure snackbar and returns false.
            if (mediaFile.exists() || mediaFile.mkdirs()) {
                DownloadManager mgr = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);

                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle(fileName.replace(" ", "_") + ".pdf")
                        .setDescription("OBV Report")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationUri(fileUri);
                request.setMimeType("application/pdf");
                long downloadId = mgr.enqueue(request);

                // The download id and condition are committed so a completion handler can match
                // the finished download to its report.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mActivity).edit();
                editor.putLong("DOWNLOAD_ID", downloadId);
                editor.putString("CONDITION", obvData.getCondition());
                editor.commit();

                return true;
            }
            showSnackbar(mActivity, mActivity.getString(R.string.permission_failure_storage), Snackbar.LENGTH_LONG);

        }
        return false;
    }

    /**
     * Download the premium OBV PDF report.
     *
     * @param mActivity The current activity from which the method is called.
     * @return Returns true if the download process was initiated. else false.
     */
    public static boolean getDownloadPremiumReport(final BaseActivity mActivity, String fileName, int FILE_ACTION) {
        // Same flow as the basic report with permission request code 4, the "premium" map key, the
        // caller's file name as prefix, and a Premium subfolder.
        MarshmallowPermission permission = new MarshmallowPermission(mActivity);
        if (!permission.checkPermissionForExternalStorage()) {
            permission.requestPermissionForExternalStorage(4);
        } else {

            String url = checkReportUrl(AppConstants.temp_downloaded_urls.get("premium"));
            String refId = AppConstants.temp_downloaded_ids.get("premium");
            String timestamp = getCurrentTimestamp();
            fileName += "__" + refId + "_" + timestamp;

            Uri uri = Uri.parse(url);
            Uri fileUri = Uri.parse("file://" + AppConstants.DOWNLOAD_BASE_PATH + "files/Reports/Premium/" + fileName.replace(" ", "_") + ".pdf");
            File mediaFile = new File(AppConstants.DOWNLOAD_BASE_PATH + "files/Reports/Premium/");
            if (mediaFile.exists() || mediaFile.mkdirs()) {
                DownloadManager mgr = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);

                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle(fileName.replace(" ", "_") + ".pdf")
                        .setDescription("OBV Premium Report")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationUri(fileUri);
                request.setMimeType("application/pdf");
                long downloadId = mgr.enqueue(request);

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mActivity).edit();
                editor.putLong("DOWNLOAD_ID", downloadId);
                // The int action is stored with putLong, so it has to be read back with getLong.
                editor.putLong("FILE_ACTION", FILE_ACTION);
                editor.commit();

                return true;
            }
            showSnackbar(mActivity, mActivity.getString(R.string.permission_failure_storage), Snackbar.LENGTH_LONG);
        }
        return false;
    }

    /**
     * Returns the app-specific external "Misc" folder, creating it when missing; files generated
     * by generateTimeStampPhotoFile go here.
     */
    public static String getImageStorageFolder() {
        File imageDiretory = OBVApplication.getAppContext().getExternalFilesDir("Misc");
        if (!imageDiretory.exists()) {
            imageDiretory.mkdirs();
        }
        return imageDiretory.getAbsolutePath();
    }

    /**
     * This method replaces the null values in a HashMap with an empty string.
     *
     * @param hashMap The input HashMap object.
     */
    public static <T> void replaceNullValues(HashMap<T, String> hashMap) {
        // A null map is ignored. Replacing values through the entry set changes the map in place
        // during iteration, which is allowed because no keys are added or removed.
        if (hashMap == null) return;

        for (Map.Entry<T, String> entry : hashMap.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
    }

    /**
     * This method converts a HashMap object of String to a URL request substring.
     *
     * @param hashMap The input HashMap object.
     * @return The constructed substring.
     */
    public static String convertHashMapToString(HashMap<String, String> hashMap) {
        // Joins entries as key=value pairs separated by "&" in HashMap iteration order, which is
        // unspecified, so {a=1, b=2} can give "a=1&b=2" or "b=2&a=1". Nothing is URL-encoded and a
        // null value appears as "null".
        String urlString = "";
        if (hashMap != null) {
            for (Map.Entry entry : hashMap.entrySet()) {
                if (urlString.isEmpty()) {
                    urlString = entry.getKey() + "=" + entry.getValue();
                } else {
                    urlString += "&" + entry.getKey() + "=" + entry.getValue();
                }
            }
        }

        return urlString;
    }

    public static void updateBOCredentials(Context context, String email, String phone, String token) {
    }

    public static void sharePdfFile(BaseActivity mActivity, String pdfLocation) {
        try {
            // Removing the "file:" prefix turns a file URI string back into a filesystem path for
            // FileProvider.
            final String filePath = pdfLocation.replace("file:", "");
            File file = new File(filePath);
            // The authority must match the provider declared for the app, and the file must lie in
            // one of its configured paths, otherwise FileProvider throws and the alert below is
            // shown.
            Uri uri = FileProvider.getUriForFile(mActivity, "in.droom.online_obv_app.provider", file);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TITLE, mActivity.getString(R.string.share_report_title));
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, mActivity.getString(R.string.share_report_title));
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the receiving app open the content URI without storage
            // permission.
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.setDataAndType(uri, "application/pdf");
            mActivity.startActivity(Intent.createChooser(sendIntent, "Share using"));

        } catch (Exception e) {
            e.printStackTrace();
            DialogManager.showAlertDialog(mActivity, mActivity.getString(R.string.share_app_unavailable));
        }
    }

    public static void shareApp(BaseActivity mActivity) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, mActivity.getString(R.string.share_app_title));
            // The store link is built from the running package name, so it follows whichever
            // package the app is installed as.
            sendIntent.putExtra(Intent.EXTRA_TEXT, mActivity.getString(R.string.share_app_body)
                    + " https://play.google.com/store/apps/details?id=" + mActivity.getPackageName());
            sendIntent.setType("text/plain");
            mActivity.startActivity(Intent.createChooser(sendIntent, "Share Using"));
        } catch (Exception e) {
            e.printStackTrace();
            DialogManager.showAlertDialog(mActivity, mActivity.getString(R.string.share_app_unavailable));
        }
    }

    /**
     * Uses the same FileProvider URI as sharePdfFile; when no installed app can view PDFs,
     * startActivity throws and the "no report app" alert is shown instead.
     */
    public static void openPdfFile(BaseActivity mActivity, String pdfLocation) {
        try {
            final String filePath = pdfLocation.replace("file:", "");
            File file = new File(filePath);
            Uri uri = FileProvider.getUriForFile(mActivity, "in.droom.online_obv_app.provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            mActivity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            DialogManager.showAlertDialog(mActivity, mActivity.getString(R.string.report_app_unavailable));
        }
    }

    /**
     * Failures, such as no browser for the URL, are only printed; the user sees nothing.
     */
    public static void openWebUrl(Context mContext, String webUrl) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        try {
            browserIntent.setData(Uri.parse(webUrl));
            mContext.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Valid only when all four condition bands have non-empty range_from and range_to. A null
     * anywhere in the chain throws NullPointerException, which is caught and returns false. The
     * category default below is applied only to results that pass the range check.
     */
    public static boolean isResultValid(OBVDataModel obvData) {
        try {
            OBVDataConditionModel[] cond = {obvData.getAll_conditions().getFair(), obvData.getAll_conditions().getGood(),
                    obvData.getAll_conditions().getVeryGood(), obvData.getAll_conditions().getExcellent()};
            for (OBVDataConditionModel c : cond) {
                if (c.getRange_from().isEmpty() || c.getRange_to().isEmpty()) {
                    return false;
                }
            }

            // Default the category when the API leaves it out
            if (obvData.getCategory_name() == null || obvData.getCategory_name().isEmpty()) {
                obvData.setCategory_name("car");
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Requires every band and both range ends to be non-null; unlike the OBVDataModel check, empty
     * strings are accepted here. A null conditions object is caught as NullPointerException and
     * gives false.
     */
    public static boolean isResultValid(RsCheckOBVModel obvData) {
        try {
            if (obvData.getAllConditions().getFair() != null
                    && obvData.getAllConditions().getFair().getRangeTo() != null
                    && obvData.getAllConditions().getFair().getRangeFrom() != null
                    &&
                    obvData.getAllConditions().getGood() != null
                    && obvData.getAllConditions().getGood().getRangeTo() != null
                    && obvData.getAllConditions().getGood().getRangeFrom() != null
                    &&
                    obvData.getAllConditions().getVeryGood() != null
                    && obvData.getAllConditions().getVeryGood().getRangeTo() != null
                    && obvData.getAllConditions().getVeryGood().getRangeFrom() != null
                    &&
                    obvData.getAllConditions().getExcellent() != null
                    && obvData.getAllConditions().getExcellent().getRangeTo() != null
                    && obvData.getAllConditions().getExcellent().getRangeFrom() != null
            ) {
                return true;

            }


        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Same non-null band and range rules as the real estate check, for job results.
     */
    public static boolean isResultValid(JobsOBVModel obvData) {
        try {
            if (obvData.getAllConditions().getFair() != null
                    && obvData.getAllConditions().getFair().getRangeTo() != null
                    && obvData.getAllConditions().getFair().getRangeFrom() != null
                    &&
                    obvData.getAllConditions().getGood() != null
                    && obvData.getAllConditions().getGood().getRangeTo() != null
                    && obvData.getAllConditions().getGood().getRangeFrom() != null
                    &&
                    obvData.getAllConditions().getVeryGood() != null
                    && obvData.getAllConditions().getVeryGood().getRangeTo() != null
                    && obvData.getAllConditions().getVeryGood().getRangeFrom() != null
                    &&
                    obvData.getAllConditions().getExcellent() != null
                    && obvData.getAllConditions().getExcellent().getRangeTo() != null
                    && obvData.getAllConditions().getExcellent().getRangeFrom() != null
            ) {
                return true;

            }


        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Reads the JSON list saved under "scan_metadata" and deserializes it with Gson. Returns null
     * when nothing is stored or the JSON does not parse, so callers must handle null as well as an
     * empty list.
     */
    public static ArrayList<FormEntity> parseScanMetadata() {
        String jsonData = (String) GlobalMethods.getFromPrefs("scan_metadata", GlobalMethods.STRING);
        if (jsonData != null) {
            try {
                Gson gson = new Gson();
                Type founderSetType = new TypeToken<List<FormEntity>>() {
                }.getType();
                // Gson builds a List type as an ArrayList, which is what allows the result to be
                // assigned to ArrayList here.
                ArrayList<FormEntity> entityList = gson.fromJson(jsonData, founderSetType);
                return entityList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getNumericImeiId() {
        return getImeiId();
    }

    public static String getImeiId() {
        // The id is cached in preferences so the same value is returned across launches.
        String imeiNo = (String) GlobalMethods.getFromPrefs("unique_id", GlobalMethods.STRING);
        if (TextUtils.isEmpty(imeiNo)) {
            imeiNo = "";
            try {
                // If generating the id throws, "" is saved; since an empty value counts as
                // missing, the next call tries again.
                imeiNo = UniqueDeviceID.INSTANCE.getUniqueId();
            } catch (Exception e) {
            }
            GlobalMethods.saveToPrefs("unique_id", imeiNo, GlobalMethods.STRING);
        }
        return imeiNo;
    }

    public static void setViewGroupEnabled(ViewGroup viewGroup, BaseActivity activity, boolean enabled) {
        // Touches are blocked for the whole window rather than per child view
        if (!enabled) {
            // The flag must be cleared by a later call with enabled true, otherwise the whole
            // window keeps ignoring touches.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Unix time in whole seconds, used as the suffix of report file names.
     */
    public static String getCurrentTimestamp() {
        return String.valueOf((System.currentTimeMillis() / 1000L));
    }

    public static String getDeviceCapacity() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long totalBytes = stat.getBlockSizeLong() * stat.getBlockCountLong();
            // Integer division by 2^30 truncates to whole gigabytes before the rounding step.
            long totalGigabytes = totalBytes / 1073741824;
            double log = Math.log(totalGigabytes)/ Math.log(2); //Change base to 2
            // Rounds to the nearest power of two to give a marketed size: 119 GB gives log2 of
            // about 6.89, rounded to 7, reported as "128 GB"; 50 GB gives about 5.64, rounded to
            // 6, reported as "64 GB".
            double ceilLog = Math.round(log);
            int capacityGigabytes = (int) Math.pow(2, ceilLog);
            String cap = String.valueOf(capacityGigabytes) + " GB";
            // A volume under 1 GB makes totalGigabytes 0, log(0) is -Infinity, and pow gives 0, so
            // it is reported as "N/A".
            if(capacityGigabytes == 0) {
                cap = "N/A";
            }
            return cap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "N/A";
    }

    public static String getTotalRAM() {
        return getTotalRAM(false);
    }

    /**
     * Reads the first line of /proc/meminfo, the MemTotal line in kilobytes. With getRaw the plain
     * kilobyte count is returned; otherwise the largest unit above 1 is chosen, so 3854000 kB
     * gives 3.675 GB, formatted with at most two decimals as "3.68 GB". An IOException gives
     * "N/A".
     */
    public static String getTotalRAM(boolean getRaw) {
        DecimalFormat dec = new DecimalFormat("#.##");
        RandomAccessFile reader = null;
        String load = "";
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();

            // Get the Number value from the string
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            // The last run of digits on the line is kept, which for the MemTotal line is its only
            // number.
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();

            long totalRam = (long) Double.parseDouble(value);
            if (getRaw) {
                return String.valueOf(totalRam);
            } else {
                double mb = totalRam / 1024.0;
                double gb = totalRam / 1048576.0;
                double tb = totalRam / 1073741824.0;

                if (tb > 1) {
                    load = dec.format(tb).concat(" TB");
                } else if (gb > 1) {
                    load = dec.format(gb).concat(" GB");
                } else if (mb > 1) {
                    load = dec.format(mb).concat(" MB");
                } else {
                    load = dec.format(totalRam).concat(" KB");
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            load = "N/A";
        }
        return load;
    }

    /**
     * Runs cat on /proc/cpuinfo as a child process and collects its standard output in 1 KB
     * chunks; an IOException returns whatever was read so far, possibly an empty string.
     */
    public static String getCPUInfo() {
        StringBuilder sb = new StringBuilder();
        try {
            String[] DATA = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder processBuilder = new ProcessBuilder(DATA);
            Process process = processBuilder.start();
            InputStream inputStream = process.getInputStream();
            byte[] byteArray = new byte[1024];

            int count;
            while ((count = inputStream.read(byteArray)) != -1) {
                sb.append(new String(byteArray, 0, count));
            }
            inputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Maps BatteryManager health codes to labels; codes without a case here, including unknown
     * ones, give "Unknown".
     */
    public static String getBatteryHealthString(int healthCode) {
        String healthString = "Unknown";
        switch (healthCode) {
            case BatteryManager.BATTERY_HEALTH_DEAD: {
                healthString = "Dead";
                break;
            }
            case BatteryManager.BATTERY_HEALTH_GOOD: {
                healthString = "Good";
                break;
            }
            case BatteryManager.BATTERY_HEALTH_OVERHEAT: {
                healthString = "Over Heat";
                break;
            }
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: {
                healthString = "Over Voltage";
                break;
            }
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: {
                healthString = "Failure";
                break;
            }
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
            default: {
                healthString = "Unknown";
                break;
            }
        }

        return healthString;
    }

    /**
     * Collects device readings under bracketed form keys into a separate map and copies them into
     * the caller's map only at the end, so if any step throws, the caller's map receives none of
     * them and the exception goes to Crashlytics.
     */
    public static void getHardwareIds(Context context, HashMap<String, String> hashMap) {
        HashMap<String, String> hwData = new HashMap<>();
        try {
            hwData.put("instacash_params[source_control]", String.valueOf(Build.VERSION.SDK_INT));
            hwData.put("instacash_params[os_build_details]", Build.TAGS);
            hwData.put("instacash_params[build_display]", Build.DISPLAY);
            hwData.put("instacash_params[device_ram]", getTotalRAM(true));
            hwData.put("instacash_params[cpu_info]", getCPUInfo());
            hwData.put("instacash_params[device_serial]", Build.SERIAL);

            TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            if (tm != null) {
                // Get Network Operator
                String networkOperator = tm.getNetworkOperator();
                if (!TextUtils.isEmpty(networkOperator)) {
                    // The operator string is split after its third digit, so "12305" gives mcc 123
                    // and mnc 5; parsing to int drops leading zeros of the second part.
                    int mcc = Integer.parseInt(networkOperator.substring(0, 3));
                    int mnc = Integer.parseInt(networkOperator.substring(3));

                    hwData.put("instacash_params[mcc]", String.valueOf(mcc));
                    hwData.put("instacash_params[mnc]", String.valueOf(mnc));
                }

            }

            // Battery values are taken from AppConstants, which must have been filled elsewhere
            // before this call.
            hwData.put("instacash_params[battery_health]", AppConstants.DEVICE_BATTERY_HEALTH);
            hwData.put("instacash_params[battery_technology]", AppConstants.DEVICE_BATTERY_TECH);

            hashMap.putAll(hwData);

        } catch (Exception e) {
            logCrashlyticsException(e);
        }
    }

    /**
     * Check if the installed YouTube app version supports the YouTube player
     *
     * @param mContext the current context of activity from which function is called
     * @return true or false depending upon the installed YouTube app version
     */
    public static boolean isYoutubePlayerAvailable(Context mContext) {

        // Parses up to three dot-separated parts of the YouTube app's version name; parts that are
        // missing count as 0. When the app is not installed the method returns false.
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            int versionCode = info.versionCode;
            String versionName = info.versionName;
            String parts[] = versionName.split("\\.");
            int major = 0, minor = 0, patch = 0;
            if (parts.length > 0) {
                major = Integer.parseInt(parts[0]);
            }
            if (parts.length > 1) {
                minor = Integer.parseInt(parts[1]);
            }
            if (parts.length > 2) {
                patch = Integer.parseInt(parts[2]);
            }

            // Accepted versions are 4.2.16 and later within 4.2, any 4.3 or later 4.x, and
            // anything from 5 up: "4.2.15" fails, "4.2.16" passes, "10.1" passes.
            boolean conditionOne = major == 4 && minor == 2 && patch >= 16;
            boolean conditionTwo = major == 4 && minor >= 3;
            boolean conditionThree = major >= 5;

            return conditionOne || conditionTwo || conditionThree;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Rotates the view around its own center at constant speed. The boolean sets fillAfter, so
     * true keeps the view at the end angle after the animation stops and false returns it to its
     * start angle.
     */
    public static void doRotateAnim(View rotateImg, float startRotation, float endRotaion, int duration, boolean repeatEnable) {
        RotateAnimation anim = new RotateAnimation(startRotation, endRotaion, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(duration);
        anim.setFillAfter(repeatEnable);
        rotateImg.startAnimation(anim);
    }

    /**
     * Spins around the center with each cycle lasting 500 ms, repeating until the view's animation
     * is cleared or replaced.
     */
    public static void doRotateInfiniteAnim(View rotateImg, float startRotation, float endRotation, int duration, boolean repeatEnable) {
        RotateAnimation anim = new RotateAnimation(startRotation, endRotation, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(500);
        anim.setRepeatCount(Animation.INFINITE);
        rotateImg.startAnimation(anim);
    }

    public static void expand(final View v) {
        GlobalMethods.expand(v, 0);
    }

    /**
     * Measures the view to learn its full height, shrinks it to 1 px, makes it visible and grows
     * it each frame to targetHeight times progress. With a duration of 0 or less the time follows
     * the view's height: 300 px at density 2 is 150 dp and takes 150 ms.
     */
    public static void expand(final View v, int duration) {

        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height returns to WRAP_CONTENT instead of staying fixed,
                // so the view can still resize when its content changes later.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration(duration <= 0 ? (int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density) : duration);
        v.clearAnimation();
        v.startAnimation(a);
    }

    public static void collapse(final View v) {
        GlobalMethods.collapse(v, 0);
    }

    /**
     * Starts from the height of the last measure pass, so the view must already have been laid
     * out. Each frame subtracts initialHeight times progress, and on the last frame the view is
     * set to GONE. With a duration of 0 or less, 200 px at density 2 is 100 dp and takes 100 ms.
     */
    public static void collapse(final View v, int duration) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration(duration <= 0 ? (int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density) : duration);
        v.clearAnimation();
        v.startAnimation(a);
    }

    /**
     * Defaults to a long snackbar with a dismissing action.
     */
    public static void showSnackbar(BaseActivity mActivity, String message) {
        showSnackbar(mActivity, message, Snackbar.LENGTH_LONG);
    }

    /**
     * Shows a long-duration snackbar on the content view with white text and no action button.
     */
    public static void showSnackbarShort(BaseActivity mActivity, String message) {
        Snackbar snackbar = Snackbar.make(mActivity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(99);
        snackbar.show();
    }

    public static void showSnackbar(Activity mActivity, String message, int length) {
        showSnackbar(mActivity, message, length, null, null);
    }

    /**
     * Anchors on the activity's content view. With no action text the "ok" string resource is
     * used, and with no listener the action only dismisses the snackbar.
     */
    public static void showSnackbar(Activity mActivity, String message, int length,
                                    String actionText, View.OnClickListener listener) {
        if (actionText == null) {
            actionText = mActivity.getString(R.string.ok);
        }

        final Snackbar snackbar = Snackbar.make(mActivity.findViewById(android.R.id.content), message, length);

        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        // Raising the line limit lets long messages wrap fully instead of being cut to the
        // snackbar's default line count.
        textView.setMaxLines(99);

        if (listener == null) {
            snackbar.setAction(actionText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                }
            });
        } else {
            snackbar.setAction(actionText, listener);
        }
        snackbar.show();
    }

    /**
     * Creates a blank bitmap of the same size, sets it on the image view and then draws the tinted
     * source into that same bitmap. The source bitmap is left unchanged.
     */
    public static void changeBitmapColor(Bitmap sourceBitmap, ImageView imageView, int color) {

        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint mPaint = new Paint();
        // LightingColorFilter multiplies each RGB channel by the matching channel of color and
        // then adds the add value, here 1 on the blue channel; white pixels therefore take on the
        // color and black pixels stay black.
        ColorFilter filter = new LightingColorFilter(color, 1);
        mPaint.setColorFilter(filter);
        imageView.setImageBitmap(resultBitmap);
        Canvas mCanvas = new Canvas(resultBitmap);
        mCanvas.drawBitmap(sourceBitmap, 0, 0, mPaint);
    }

    /**
     * Only the existence of the package matters; the activities flag just makes the lookup return
     * them, and NameNotFoundException means not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * The file name is a random UUID plus the extension, so the extension must include its dot,
     * for example ".jpg". The file is only named inside the image folder, not created.
     */
    public static File generateTimeStampPhotoFile(String Extension) {

        File imageFile = new File(getImageStorageFolder(),
                UUID.randomUUID().toString() + Extension);

        return imageFile;
    }

    /*
     * Root check: test-keys build tags, the Superuser app, or a runnable "which su" command.
     */
    public static boolean isRooted() {
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e1) {
            // ignore
        }
        // The three command forms are tried in order and the chain stops at the first one that
        // succeeds.
        return canExecuteCommand("/system/xbin/which su")
                || canExecuteCommand("/system/bin/which su") || canExecuteCommand("which su");
    }

    /**
     * Any output on standard output counts as success: "which su" prints a path only when it finds
     * the binary. A command that cannot start throws and counts as failure, and the process is
     * always destroyed afterwards.
     */
    private static boolean canExecuteCommand(String command) {
        boolean executedSuccessfully;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            executedSuccessfully = process.getInputStream().read() != -1;
        } catch (Exception e) {
            executedSuccessfully = false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return executedSuccessfully;
    }

    /**
     * When Crashlytics is enabled, writes one log line with the stored email and phone, the device
     * id and the device model and manufacturer; values never saved print as "null". Reading the
     * device id may create and store it as a side effect.
     */
    public static void updateCrashlyticsInfo(Context mContext) {
        if (AppConstants.IS_CRASHLYTICS_ENABLED) {
            String userEmail = (String) GlobalMethods.getFromPrefs("user_email", GlobalMethods.STRING);
            String userPhone = (String) GlobalMethods.getFromPrefs("user_phone", GlobalMethods.STRING);
            String modelVersion = Build.MODEL;
            String brandVersion = Build.MANUFACTURER;

            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(
                    "E/Crashlytics: User Info: email = " + userEmail +
                            ", phone = " + userPhone +
                            ", id = " + GlobalMethods.getImeiId() +
                            ", model = " + modelVersion +
                            ", brand = " + brandVersion);

        }
    }

    /**
     * Only the exception message is sent to the Crashlytics log, not the stack trace, which goes
     * to standard error through printStackTrace.
     */
    public static void logCrashlyticsException(Exception e) {
        e.printStackTrace();
        if (AppConstants.IS_CRASHLYTICS_ENABLED) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(e.getMessage());
        }
    }

    /**
     * Splits on single spaces so runs of spaces keep their empty words and are rebuilt as spaces,
     * while trailing spaces are dropped by split. Only the first letter of each word is changed:
     * "hello  wORLD" becomes "Hello  WORLD".
     */
    public static String capitalizeWords(String str) {
        if (str == null) {
            return null;
        }
        final StringBuilder result = new StringBuilder(str.length());
        String[] words = str.split("\\ ");
        for (int i = 0; i < words.length; i++) {
            if (i > 0) {
                result.append(" ");
            }
            if (words[i].isEmpty()) {
                continue;
            }
            result.append(Character.toUpperCase(words[i].charAt(0)));
            result.append(words[i].substring(1));
        }
        return result.toString();
    }

    public static Drawable changeDrawableColor(Context context,int image, int color) {

        // Loads the resource, converts it to a bitmap, draws a tinted copy and wraps that copy in
        // a new drawable; the resource itself is not modified.
        Bitmap tinted = changeImageColor(convertDrawableToBitmap(getDrawable(context,image)),color);
        return new BitmapDrawable(context.getResources(), tinted);

    }

    /**
     * Returns a new ARGB_8888 bitmap tinted with the same lighting filter as changeBitmapColor,
     * leaving the input bitmap untouched.
     */
    public static Bitmap changeImageColor(Bitmap bitmap, int color) {

        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint mPaint = new Paint();
        ColorFilter filter = new LightingColorFilter(color, 1);
        mPaint.setColorFilter(filter);
        Canvas mCanvas = new Canvas(resultBitmap);
        mCanvas.drawBitmap(bitmap, 0, 0, mPaint);
        return resultBitmap;
    }

    public static Drawable covertBitmapToDrawable(Context context,Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);

    }

    /**
     * A BitmapDrawable hands back its own bitmap, not a copy. Other drawables are drawn at their
     * intrinsic size, so a drawable without one, such as a ColorDrawable reporting -1, makes
     * createBitmap throw IllegalArgumentException.
     */
    public static Bitmap convertDrawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * The flags overload of Html.fromHtml exists from API 24; below that the single-argument form
     * is used.
     */
    public static Spanned fromHtml(String source) {
        if (sdk < 24) {
            return Html.fromHtml(source);
        } else {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
    }

    /**
     * View.setBackground exists from API 16; older devices use the deprecated setter.
     */
    public static void setBackground(View view, Drawable d) {
        if (sdk < 16) {
            view.setBackgroundDrawable(d);
        } else {
            view.setBackground(d);
        }
    }

    /**
     * From API 22 the drawable is loaded with a null theme through the two-argument overload;
     * below that the deprecated single-argument form is used.
     */
    public static void setBackground(Context context, View view, int resId) {
        if (sdk < 16) {
            view.setBackgroundDrawable(context.getResources().getDrawable(resId));
        } else if (sdk >= 16 && sdk < 22) {
            view.setBackground(context.getResources().getDrawable(resId));
        } else {
            view.setBackground(context.getResources().getDrawable(resId, null));
        }
    }

    /**
     * The id must be a color state list resource. Below API 21 it is applied as a background
     * drawable instead of a tint, so there it must also load as a drawable.
     */
    public static void setBackgroundTint(Context context, View view, int resId) {
        if (sdk >= 23) {
            ViewCompat.setBackgroundTintList(view, context.getResources().getColorStateList(resId, null));
        } else if (sdk < 21) {
            setBackground(context, view, resId);
        } else {
            ViewCompat.setBackgroundTintList(view, context.getResources().getColorStateList(resId));
        }
    }

    /**
     * Both branches below API 22 call the same deprecated lookup; from API 22 a null theme is
     * passed.
     */
    public static Drawable getDrawable(Context context, int resId) {
        if (sdk < 16) {
            return context.getResources().getDrawable(resId);
        } else if (sdk >= 16 && sdk < 22) {
            return context.getResources().getDrawable(resId);
        } else {
            return context.getResources().getDrawable(resId, null);
        }
    }

    /**
     * Rebuilds the text from its plain string, so spans already on the view are dropped before the
     * new ones are added. An end of -1 means the full length; a colorId of 0 or less skips the
     * color span, and a null typeface skips the typeface span.
     */
    public static void setTextColor(Context context, TextView view, int colorId, Typeface typeface, int start, int end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(view.getText().toString());
        end = end == -1 ? ssb.length() : end;
        if (sdk < 23) {
            if (colorId > 0)
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (typeface != null)
                ssb.setSpan(typeface, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            view.setText(ssb);
        } else {
            if (colorId > 0)
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId, null)), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (typeface != null)
                ssb.setSpan(typeface, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            view.setText(ssb);
        }
    }

    /**
     * The themed overload exists from API 23; resources are resolved with a null theme.
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        if (sdk < 23) {
            return context.getResources().getColorStateList(id);
        } else {
            return context.getResources().getColorStateList(id, null);
        }
    }

    /**
     * Returns an ARGB value for a color resource id; the themed overload is used from API 23.
     */
    public static int getColor(Context context, int id) {
        if (sdk < 23) {
            return context.getResources().getColor(id);
        } else {
            return context.getResources().getColor(id, null);
        }
    }

    /**
     * Converts with the display density and truncates: 16 dp at density 2.0 gives 32 px, and 10 dp
     * at density 1.5 gives 15 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpResToPx(Context context, int dimenId) {
        // getDimension already returns the dimension scaled to pixels for the current display.
        float px = context.getResources().getDimension(dimenId);
        // Each density factor is raised to the power 0, so the dimension stays unchanged
        switch (context.getResources().getDisplayMetrics().densityDpi) {
            case 120:
                px *= (float) Math.pow(0.75, 0);
                break;
            case 240:
                px *= (float) Math.pow(1.5, 0);
                break;
            case 320:
                px *= (float) Math.pow(2, 0);
                break;
            case 480:
                px *= (float) Math.pow(3, 0);
                break;
            case 640:
                px *= (float) Math.pow(4, 0);
                break;
        }
        return (int) px;
    }

    /**
     * Reverse-geocodes the current GPS fix into a city. The tracker is created on the UI thread,
     * the Geocoder lookup for at most one address runs in the background, and the result is
     * delivered on the UI thread.
     */
    public static class GeocoderTask extends AsyncTask<Void, Void, Void> {
        private BaseActivity activity;
        private GPSTracker gps;
        private List<Address> addresses;
        private DialogManager.DialogManagerCallback callback;
        private int callbackCode;

        public GeocoderTask(BaseActivity activity) {
            this.activity = activity;
        }

        public GeocoderTask(BaseActivity activity, DialogManager.DialogManagerCallback callback, int code) {
            this.activity = activity;
            this.callback = callback;
            this.callbackCode = code;
        }

        @Override
        protected void onPreExecute() {
            // Set before the lookup starts, so other code can tell that a GPS lookup has already
            // been started.
            AppConstants.IS_GPS_CALLED = true;
            gps = new GPSTracker(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // When the tracker has no location, addresses stays null and the result path below
            // reports a null city.
            if (gps != null && gps.canGetLocation()) {
                try {
                    Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                    addresses = geocoder.getFromLocation(gps.getLatitude(), gps.getLongitude(), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            String city = null;
            String lat = null;
            String lng = null;
            // The coordinates reported are those of the returned address, not the raw GPS fix;
            // with no address all three values stay null.
            if (addresses != null && addresses.size() > 0) {
                city = addresses.get(0).getLocality();
                lat = String.valueOf(addresses.get(0).getLatitude());
                lng = String.valueOf(addresses.get(0).getLongitude());
            }
            System.out.println("GPS LOCATION ============= " + city);
            // With no callback the city and coordinates are sent to the server through
            // APIRequestHandler; with a callback only the code and city are returned to the
            // caller.
            if (callback == null) {
                APIRequestHandler.getInstance().verifyGPSLocation(city, lat, lng);
            } else {
                callback.onCallback(callbackCode, city);
            }
        }
    }

    /**
     * Shows the intro layout as a drop-down under the anchor with the given text. The "got it"
     * button saves the jobs acknowledgement flag before calling the listener and dismissing, while
     * the close view only calls the listener and dismisses, so a later check can show the popup
     * again. The listener must be non-null or either click throws.
     */
    public static PopupWindow showWhatsNewPopup(View anchor, final Activity activity, final String text, final View close
            , final View.OnClickListener clickListener) {


        final PopupWindow popUp = new PopupWindow(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.intro_layout, null);
        popUp.setContentView(layout);
        ((TextView) popUp.getContentView().findViewById(R.id.introTV)).setText(text);
        popUp.getContentView().findViewById(R.id.gotItBTN).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalMethods.saveToPrefs("jobs_whats_new_acknowledge", true, BOOLEAN);
                clickListener.onClick(v);
                popUp.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
                popUp.dismiss();
            }
        });


        // A transparent background drawable is set so only the inflated layout's own background
        // shows around the content.
        popUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popUp.showAsDropDown(anchor);

        return popUp;
    }

    /**
     * Always joins all three parts with spaces; a null trim appears as the text "null", unlike
     * getProductName, which skips it.
     */
    public static String getMakeModelTrim(OBVDataModel model) {
        return model.getMake() + " " + model.getModel() + " " + model.getTrim();
    }

    /**
     * A non-empty path is prefixed with the fixed image CDN base, so it should begin with "/";
     * null or empty input gives "".
     */
    public static String getAbsoluteImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            return "https://cdn.images.example" + url;
        }
        return "";
    }

}
