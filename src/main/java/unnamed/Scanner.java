package unnamed;

import android.content.Context;
import android.content.Intent;

import pelsara.firewall.blockdomain.antispyapps.AntiSpyActivity;
import pelsara.firewall.blockdomain.antispyapps.AntispyScanner;

/**
 * Runs on its own thread: moves the scan screen's progress bar one step per installed app, then
 * opens AntiSpyActivity with the results and closes the scan screen.
 */
public class Scanner implements Runnable {
    /** The pause per app, so the progress can be followed. */
    public static final long STEP_MILLIS = 15;

    public final Context context;
    public final AntispyScanner scanner;

    public Scanner(Context context, AntispyScanner scanner) {
        this.context = context;
        this.scanner = scanner;
    }

    public void run() {
        for (int i = 0; i < scanner.foundApps.size(); i++) {
            scanner.scannedCount++;
            final int progress = scanner.scannedCount;
            scanner.runOnUiThread(new Runnable() {
                public void run() {
                    scanner.secondaryProgress.setProgress(progress);
                }
            });
            try {
                Thread.sleep(STEP_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
        scanner.runOnUiThread(new Runnable() {
            public void run() {
                // CLEAR_TOP returns to the AntiSpyActivity that started the scan instead of
                // stacking a second one; its onResume shows the stored counts.
                Intent intent = new Intent(context, AntiSpyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                scanner.finish();
            }
        });
    }
}
