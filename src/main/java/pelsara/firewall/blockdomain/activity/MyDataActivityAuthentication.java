/*
 * Runs a four-digit PIN screen whose mode comes from the integer extra "auth_key": 0 sets a new
 * PIN, 1 removes the stored PIN and 2 checks an entry against it. onCreate attaches digit-button
 * listeners and a PinTextWatcher to the hidden EditText. onPinChanged reads that input, redraws
 * the dots and digits and, once four characters are in, compares them with the preference stored
 * under "Build". It then calls showState to colour the result and posts one delayed runnable on
 * the shared handler, first clearing anything pending. onResume and onPause call resetPin, so the
 * screen comes back empty unless it was unlocked.
 */
package pelsara.firewall.blockdomain.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import pelsara.firewall.blockdomain.Utility;
import pelsara.firewall.blockdomain.antispyapps.filtertraffic.R;


import unnamed.AppSetup;
import unnamed.AuthColorHelper;
import unnamed.BackClickListener;
import unnamed.CancelClickListener;
import unnamed.ColorCompat;
import unnamed.Digit0ClickListener;
import unnamed.Digit1ClickListener;
import unnamed.Digit2ClickListener;
import unnamed.Digit3ClickListener;
import unnamed.Digit4ClickListener;
import unnamed.Digit5ClickListener;
import unnamed.Digit6ClickListener;
import unnamed.Digit7ClickListener;
import unnamed.Digit8ClickListener;
import unnamed.Digit9ClickListener;
import unnamed.FirstPinRunnable;
import unnamed.PinCodeSuccessRunnable;
import unnamed.PinCodeWrongRunnable;
import unnamed.PinSetSuccessRunnable;
import unnamed.PinSetWrongRunnable;
import unnamed.PinStorage;
import unnamed.PinTextWatcher;
import unnamed.RemoveSuccessRunnable;
import unnamed.RemoveWrongRunnable;
import unnamed.SessionState;
import unnamed.ShowPinClickListener;

public class MyDataActivityAuthentication extends AppCompatActivity {
    /**
     * Three stacked sets of four dots (plain, green, red) follow the entry length. showState hides
     * the green and red sets unless a result shows them, and onPinChanged checks all twelve so
     * whichever set is visible shows the same progress.
     */
    public RadioButton pinDot1;
    public RadioButton pinDot2;
    public RadioButton pinDot3;
    public RadioButton pinDot4;

    public RadioButton greenDot1;
    public RadioButton greenDot2;
    public RadioButton greenDot3;
    public RadioButton greenDot4;

    public RadioButton redDot1;
    public RadioButton redDot2;
    public RadioButton redDot3;
    public RadioButton redDot4;

    /**
     * Show the typed characters one per slot. resetPin hides them, and setPinDigitsVisibility
     * toggles them together with their white backgrounds.
     */
    public TextView digitText1;
    public TextView digitText2;
    public TextView digitText3;
    public TextView digitText4;

    public TextView titleText;
    public EditText pinInput;
    public TextView showPinText;
    public Vibrator vibrator;
    public PinStorage pinStorage;
    /**
     * In setup mode, null means the next four-character entry is the first one; otherwise this
     * holds that first entry until the confirmation is compared.
     */
    public String firstPin = null;
    /**
     * Shared by every outcome in onPinChanged. Each post clears all pending callbacks first, so
     * only the latest scheduled runnable can run.
     */
    public Handler handler = new Handler();
    /**
     * Set true within this class only by the success branch of showState; while true, onPause
     * skips resetPin so the success screen survives a pause.
     */
    public boolean unlocked = false;
    /**
     * Mirrors the enabled state that showState gives to pinInput.
     */
    public boolean inputEnabled = true;

    @Override
    public void onBackPressed() {
        // Back goes through exitAuth, so in check mode it closes more than just this screen.
        exitAuth();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        // Navigation bar colouring needs API 21, and any exception from it is swallowed so a
        // theming failure does not stop onCreate.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(ColorCompat.getColor(this, R.color.colorPrimaryDark));
            }
        } catch (Exception ignored) {

        }
        SessionState.active = true;
        pinStorage = new PinStorage(this);
        AppSetup.setup(this);
        pinDot1 = findViewById(R.id.mRad1);
        pinDot2 = findViewById(R.id.mRad2);
        pinDot3 = findViewById(R.id.mRad3);
        pinDot4 = findViewById(R.id.mRad4);
        greenDot1 = findViewById(R.id.mRad1Green);
        greenDot2 = findViewById(R.id.mRad2Green);
        greenDot3 = findViewById(R.id.mRad3Green);
        greenDot4 = findViewById(R.id.mRad4Green);
        redDot1 = findViewById(R.id.mRad1Red);
        redDot2 = findViewById(R.id.mRad2Red);
        redDot3 = findViewById(R.id.mRad3Red);
        redDot4 = findViewById(R.id.mRad4Red);
        digitText1 = findViewById(R.id.mRad1Text);
        digitText2 = findViewById(R.id.mRad2Text);
        digitText3 = findViewById(R.id.mRad3Text);
        digitText4 = findViewById(R.id.mRad4Text);
        titleText = findViewById(R.id.mTitle);
        pinInput = findViewById(R.id.mEditText);
        showPinText = findViewById(R.id.mShowPinCode);
        // Used by the red branch of showState when input is disabled.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        findViewById(R.id.authBack).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.auth0).setOnClickListener(new Digit0ClickListener(this));
        findViewById(R.id.auth1).setOnClickListener(new Digit1ClickListener(this));
        findViewById(R.id.auth2).setOnClickListener(new Digit2ClickListener(this));
        findViewById(R.id.auth3).setOnClickListener(new Digit3ClickListener(this));
        findViewById(R.id.auth4).setOnClickListener(new Digit4ClickListener(this));
        findViewById(R.id.auth5).setOnClickListener(new Digit5ClickListener(this));
        findViewById(R.id.auth6).setOnClickListener(new Digit6ClickListener(this));
        findViewById(R.id.auth7).setOnClickListener(new Digit7ClickListener(this));
        findViewById(R.id.auth8).setOnClickListener(new Digit8ClickListener(this));
        findViewById(R.id.auth9).setOnClickListener(new Digit9ClickListener(this));
        pinInput.addTextChangedListener(new PinTextWatcher(this));
        findViewById(R.id.authCancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.mShowPinCode).setOnClickListener(new ShowPinClickListener(this));
        TextView version = findViewById(R.id.current_version);
        // The version label gets a fixed text rather than a value read at runtime.
        version.setText("LIFETIME");

    }

    @Override
    public void onPause() {
        // After a success the green state is kept across a pause; otherwise a half-typed PIN is
        // discarded.
        if (!unlocked) {
            resetPin();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen starts from an empty entry with input enabled and the
        // enter-PIN title, even after an unlock.
        resetPin();
    }

    /**
     * Picks one of three looks by passing codeVal through AuthColorHelper.ordinalOf and the
     * AuthColorCases table. Green and red dots are hidden first, so at most the chosen branch
     * shows one set, and a null title keeps the current text.
     */
    public void showState(boolean isInputEnabled, int codeVal, String title) {
        pinInput.setEnabled(isInputEnabled);
        inputEnabled = isInputEnabled;
        if (title != null) {
            titleText.setText(title);
        }
        redDot1.setVisibility(View.GONE);
        redDot2.setVisibility(View.GONE);
        redDot3.setVisibility(View.GONE);
        redDot4.setVisibility(View.GONE);
        greenDot1.setVisibility(View.GONE);
        greenDot2.setVisibility(View.GONE);
        greenDot3.setVisibility(View.GONE);
        greenDot4.setVisibility(View.GONE);
        // Branch 2 is success, 1 is the red failure look, and 3 clears the entry and restores
        // neutral colours with no coloured dots. An ordinal whose table entry is 0 matches no case
        // and leaves only the hiding above.
        switch (AuthColorCases.byOrdinal[AuthColorHelper.ordinalOf(codeVal)]) {
            case 2:
                unlocked = true;
                titleText.setTextColor(ColorCompat.getColor(this, R.color.accentGreen));
                digitText1.setTextColor(ColorCompat.getColor(this, R.color.accentGreen));
                digitText2.setTextColor(ColorCompat.getColor(this, R.color.accentGreen));
                digitText3.setTextColor(ColorCompat.getColor(this, R.color.accentGreen));
                digitText4.setTextColor(ColorCompat.getColor(this, R.color.accentGreen));
                greenDot1.setVisibility(View.VISIBLE);
                greenDot2.setVisibility(View.VISIBLE);
                greenDot3.setVisibility(View.VISIBLE);
                greenDot4.setVisibility(View.VISIBLE);
                return;
            case 1:
                // With input still enabled the entry is simply cleared; with input disabled the
                // error is signalled by a 200 ms vibration and a shake of the title instead.
                if (isInputEnabled) {
                    clearInput();
                } else {
                    vibrator.vibrate(200);
                    titleText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.authentication_shake));
                }
                titleText.setTextColor(ColorCompat.getColor(this, R.color.accentRed));
                digitText1.setTextColor(ColorCompat.getColor(this, R.color.accentRed));
                digitText2.setTextColor(ColorCompat.getColor(this, R.color.accentRed));
                digitText3.setTextColor(ColorCompat.getColor(this, R.color.accentRed));
                digitText4.setTextColor(ColorCompat.getColor(this, R.color.accentRed));
                redDot1.setVisibility(View.VISIBLE);
                redDot2.setVisibility(View.VISIBLE);
                redDot3.setVisibility(View.VISIBLE);
                redDot4.setVisibility(View.VISIBLE);
                return;
            case 3:
                clearInput();
                titleText.setTextColor(ColorCompat.getColor(this, R.color.colorTint));
                digitText1.setTextColor(ColorCompat.getColor(this, R.color.colorAccent));
                digitText2.setTextColor(ColorCompat.getColor(this, R.color.colorAccent));
                digitText3.setTextColor(ColorCompat.getColor(this, R.color.colorAccent));
                digitText4.setTextColor(ColorCompat.getColor(this, R.color.colorAccent));
                return;
        }
    }

    public void exitAuth() {
        // Only check mode (auth_key 2) uses finishAffinity, which also finishes the activities
        // below this one in the task that share its affinity; other modes close just this screen.
        if (getIntent().getIntExtra("auth_key", -1) == 2) {
            finishAffinity();
            return;
        }
        finish();
    }

    /**
     * Clearing firstPin as well as the text makes a half-finished PIN setup restart from the first
     * entry.
     */
    public final void resetPin() {
        clearInput();
        firstPin = null;

        int showPinLabel = 0;

        setPinDigitsVisibility(View.GONE);
        // digitText1 was hidden just above, so this check always picks the show label.
        if (digitText1.getVisibility() == View.GONE) {
            showPinLabel = R.string.auth_pin_show;
        } else {
            showPinLabel = R.string.auth_pin_hide;
        }
        showPinText.setText(showPinLabel);
        // Input stays enabled and the title asks for the PIN.
        showState(true, 1, getString(R.string.auth_pin_enter));
    }

    public final void clearInput() {
        pinInput.setText("");
    }

    /**
     * The white background views are looked up by id on each call rather than kept in fields.
     */
    public void setPinDigitsVisibility(int visibility) {
        digitText1.setVisibility(visibility);
        digitText2.setVisibility(visibility);
        digitText3.setVisibility(visibility);
        digitText4.setVisibility(visibility);
        findViewById(R.id.mRad1White).setVisibility(visibility);
        findViewById(R.id.mRad2White).setVisibility(visibility);
        findViewById(R.id.mRad3White).setVisibility(visibility);
        findViewById(R.id.mRad4White).setVisibility(visibility);
    }

    /**
     * Recomputes the whole display from the current length, so deletions and clears redraw
     * correctly. Example: with "12" typed, length is 2, dots 1 and 2 are checked, digitText1 shows
     * "1" and digitText2 "2", and the last two slots are empty; nothing is judged until the length
     * reaches 4.
     */
    public void onPinChanged() {
        int length = pinInput.length();
        pinDot1.setChecked(length >= 1);
        pinDot2.setChecked(length >= 2);
        pinDot3.setChecked(length >= 3);
        pinDot4.setChecked(length >= 4);
        redDot1.setChecked(length >= 1);
        redDot2.setChecked(length >= 2);
        redDot3.setChecked(length >= 3);
        redDot4.setChecked(length >= 4);
        greenDot1.setChecked(length >= 1);
        greenDot2.setChecked(length >= 2);
        greenDot3.setChecked(length >= 3);
        greenDot4.setChecked(length >= 4);
        digitText1.setText(length >= 1 ? String.valueOf(pinInput.getText().charAt(0)) : "");
        digitText2.setText(length >= 2 ? String.valueOf(pinInput.getText().charAt(1)) : "");
        digitText3.setText(length >= 3 ? String.valueOf(pinInput.getText().charAt(2)) : "");
        digitText4.setText(length >= 4 ? String.valueOf(pinInput.getText().charAt(3)) : "");

        // At four or more characters the entry is judged by auth_key. A missing extra reads as -1
        // and falls to default, which shows an error toast and closes the screen.
        if (pinInput.length() >= 4) {
            switch (getIntent().getIntExtra("auth_key", -1)) {
                case 0:
                    // Setup mode takes two entries: the first is saved and FirstPinRunnable runs
                    // after 100 ms, and the second must equal it.
                    if (firstPin == null) {
                        firstPin = pinInput.getText().toString();
                        FirstPinRunnable firstPinRunnable = new FirstPinRunnable(this);
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(firstPinRunnable, 100);
                        return;
                    } else if (firstPin.equals(pinInput.getText().toString())) {
                        // The confirmed PIN is stored under the key "Build", the same key the
                        // remove and check modes read.
                        pinStorage.put("Build", firstPin);
                        showState(false, 2, getString(R.string.pin_successfully_set));
                        PinSetSuccessRunnable exitWithTimeoutNext = new PinSetSuccessRunnable(this);
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(exitWithTimeoutNext, 400);
                        return;
                    } else {
                        // Dropping firstPin on a mismatch makes the user start over from the first
                        // entry; the wrong state lasts 650 ms before its runnable runs.
                        firstPin = null;
                        showState(false, 3, getString(R.string.auth_pin_wrong));
                        PinSetWrongRunnable pinSetWrongRunnable = new PinSetWrongRunnable(this);
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(pinSetWrongRunnable, 650);
                        return;
                    }
                case 1:
                    // getString returns null when no PIN is stored, and a String never equals
                    // null, so with nothing stored every entry takes the wrong branch.
                    if (pinInput.getText().toString().equals(pinStorage.preferences.getString("Build", null))) {
                        // The stored PIN is removed only after a correct entry, and apply writes
                        // the change in the background.
                        pinStorage.preferences.edit().remove("Build").apply();
                        showState(false, 2, getString(R.string.remove_successful));
                        RemoveSuccessRunnable removeSuccessRunnable = new RemoveSuccessRunnable(this);
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(removeSuccessRunnable, 400);
                        return;
                    }
                    showState(false, 3, getString(R.string.auth_pin_wrong));
                    RemoveWrongRunnable removeWrongRunnable = new RemoveWrongRunnable(this);
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(removeWrongRunnable, 400);
                    return;
                case 2:
                    // Check mode compares the same way but leaves the stored PIN in place.
                    if (pinInput.getText().toString().equals(pinStorage.preferences.getString("Build", null))) {
                        showState(false, 2, getString(R.string.pin_code_successful));
                        PinCodeSuccessRunnable codeSuccessRunnable = new PinCodeSuccessRunnable(this);
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(codeSuccessRunnable, 400);
                        return;
                    }
                    showState(false, 3, getString(R.string.auth_pin_wrong));
                    PinCodeWrongRunnable wrongPinCodeRunnable = new PinCodeWrongRunnable(this);
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(wrongPinCodeRunnable, 400);
                    return;
                default:
                    Utility.makeToast(this, getString(R.string.error_occurred)).show();
                    finish();
                    return;
            }
        }
    }

    // Maps an auth color ordinal to the branch taken in showState
    public static class AuthColorCases {
        /**
         * Indexed by the ordinal from AuthColorHelper. Entries not set below stay 0, and no case
         * in showState matches 0.
         */
        public static final int[] byOrdinal = new int[AuthColorHelper.authColorValues().length];

        static {
            // Ordinals 2, 1 and 0 map to the red, green and neutral branches of showState
            // respectively.
            byOrdinal[2] = 1;
            byOrdinal[1] = 2;
            byOrdinal[0] = 3;
        }
    }
}
