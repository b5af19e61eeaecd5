/*
 * Opens the first screen the way a launcher would. open() sets the device's flash feature and a
 * sticky battery broadcast, resolves the launch intent from the manifest and builds that activity.
 * start prints the activity name, the battery text and whether the torch button is enabled;
 * MainActivityTest reuses open.
 */
package com.oblatec.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher would, on Robolectric's stand-in device, and prints what the
 * first screen shows: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** The host's part: a device with or without a flash and a battery at 45 of 50, then the launcher's activity. */
    static Activity open(boolean flash) throws Exception {
        Application device = RuntimeEnvironment.getApplication();
        // Set before the activity is built, because onCreate checks this feature.
        shadowOf(device.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        // The broadcast is sticky, so a receiver registered later in onCreate still gets it. Level
        // 45 of scale 50 becomes Battery: 90%.
        device.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // The class comes from the manifest's launcher entry rather than being named here.
        Intent start = device.getPackageManager().getLaunchIntentForPackage(device.getPackageName());
        // setup carries the activity through create, start and resume and makes it visible, so
        // onCreate's checks have run.
        return Robolectric.buildActivity(
                Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class), start).setup().get();
    }

    @Test
    public void start() throws Exception {
        // A flash is present, so the printed button state should be enabled.
        Activity shown = open(true);
        System.out.println(shown.getLocalClassName() + ": "
                + ((TextView) shown.findViewById(R.id.main_tv_battery)).getText()
                + ", torch button enabled: " + shown.findViewById(R.id.main_btn_Flash).isEnabled());
    }
}
