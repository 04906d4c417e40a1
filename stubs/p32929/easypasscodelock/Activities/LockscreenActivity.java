// Stand-in for p32929 EasyPasscodeLock's LockscreenActivity: a small working replacement of the lock screen that sets, changes, disables and checks a password ("passStatus" extra: set, change, disable, check) and opens classToGoAfter after success.
package p32929.easypasscodelock.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.LockscreenConfig;

public class LockscreenActivity extends Activity {

    /**
     * The screen opened after a successful set, change, disable or check; none when null.
     */
    public static Class<?> classToGoAfter;

    public TextView title;
    public EditText input;
    public Button okButton;
    public String status;
    /**
     * "old" asks for the stored password first (change), "new" and "confirm" take a new one
     * twice (set, change), "current" asks for the stored one (disable, check).
     */
    public String step;
    public String newPassword;

    public static SharedPreferences store(Context context) {
        return context.getSharedPreferences("easy_passcode_lock", Context.MODE_PRIVATE);
    }

    public static boolean isPasswordSet(Context context) {
        return store(context).getString("password", null) != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getIntent().getStringExtra("passStatus");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(48, 96, 48, 48);
        title = new TextView(this);
        title.setTextSize(20);
        root.addView(title);
        input = new EditText(this);
        // Takes a typed text password of any non-empty length, where the library's lock screen
        // takes a numeric passcode from its own on-screen keys.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        okButton = new Button(this);
        okButton.setText(android.R.string.ok);
        okButton.setTextColor(Color.WHITE);
        okButton.setBackgroundColor(LockscreenConfig.primaryColor);
        okButton.setOnClickListener(v -> submit(input.getText().toString()));
        root.addView(okButton);
        if ("check".equals(status)) {
            TextView forgot = new TextView(this);
            forgot.setText("Forgot password?");
            forgot.setPadding(0, 48, 0, 0);
            forgot.setOnClickListener(LockscreenConfig.clickListener);
            root.addView(forgot);
        }
        setContentView(root);
        if ("set".equals(status) || ("change".equals(status) && !isPasswordSet(this))) showStep("new");
        else if ("change".equals(status)) showStep("old");
        else if (isPasswordSet(this)) showStep("current");
        else {
            Toast.makeText(this, "No password is set", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void showStep(String step) {
        this.step = step;
        input.setText("");
        switch (step) {
            case "old": title.setText("Enter your old password"); break;
            case "new": title.setText("Enter a new password"); break;
            case "confirm": title.setText("Confirm the new password"); break;
            default: title.setText("Enter your password"); break;
        }
    }

    public void submit(String password) {
        if (password.isEmpty()) return;
        String stored = store(this).getString("password", null);
        switch (step) {
            case "old":
                if (password.equals(stored)) showStep("new");
                else wrong();
                break;
            case "new":
                newPassword = password;
                showStep("confirm");
                break;
            case "confirm":
                if (password.equals(newPassword)) {
                    store(this).edit().putString("password", password).apply();
                    done("Password set");
                } else {
                    Toast.makeText(this, "The passwords do not match", Toast.LENGTH_SHORT).show();
                    showStep("new");
                }
                break;
            default:
                if (!password.equals(stored)) wrong();
                else if ("disable".equals(status)) {
                    store(this).edit().remove("password").apply();
                    done("Password disabled");
                } else done(null);
        }
    }

    public void wrong() {
        input.setText("");
        title.setText("Wrong password, try again");
    }

    public void done(String message) {
        if (message != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if (classToGoAfter != null) startActivity(new Intent(this, classToGoAfter));
        finish();
    }
}
