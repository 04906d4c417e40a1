/*
 * Registers a repeating alarm with AlarmManager. The alarm fires a broadcast that only this app
 * receives.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import pelsara.firewall.blockdomain.service.BlackHoleService;

/**
 * Schedules the housekeeping broadcast that the service's HousekeepingReceiver listens for, twice a
 * day while the service lives.
 */
public class ServiceHelper {
    public static void init(BlackHoleService service) {
        Intent intent = new Intent(service.getPackageName() + "_housekeeping");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(service.getPackageName());
        // Each call uses request code 0 and an equal intent, so it gets the same PendingIntent.
        // The alarm is then replaced rather than duplicated.
        PendingIntent pending = PendingIntent.getBroadcast(service, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device. The first alarm comes twelve hours after the
        // call, and its exact time may be shifted.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_DAY, AlarmManager.INTERVAL_HALF_DAY, pending);
    }
}
