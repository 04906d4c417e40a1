// Stand-in for p32929 EasyPasscodeLock's LockscreenHandler: the base class for screens of an app that uses the lock; it adds nothing here.
package p32929.easypasscodelock.Utils;

import androidx.appcompat.app.AppCompatActivity;

public class LockscreenHandler extends AppCompatActivity {
}
