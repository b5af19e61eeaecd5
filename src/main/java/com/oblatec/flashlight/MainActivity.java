/*
 * Launcher screen that switches the device torch through the static state in MyCameraHelper, shows
 * the battery level and opens FeedBack. onCreate binds the views, disables the torch button when
 * the device has no flash, reads the battery, then draws the switch image. Clicks run the same off
 * or on sequence as the widget and redraw. Because the torch state lives in static fields, the
 * image reflects whatever the widget or an earlier instance left behind.
 */
package com.oblatec.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Torch screen opened from the launcher: the torch button, the battery level and the way to the
 * feedback menu.
 */
public class MainActivity extends Activity implements Flashable, View.OnClickListener {

    /**
     * Set in onCreate; onClick and toggleButtonImage assume onCreate has already run.
     */
    private ImageButton btnFlash    = null;
    private TextView    tvBattery   = null;
    private Button      btnFeedBack = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        btnFlash     = findViewById(R.id.main_btn_Flash);
        tvBattery    = findViewById(R.id.main_tv_battery);
        btnFeedBack  = findViewById(R.id.main_btn_FeedBack);
        btnFlash.setOnClickListener(this);
        btnFeedBack.setOnClickListener(this);

        // Runs after the views are bound, because it may disable btnFlash.
        checkIfDeviceSupportCamera();
        // startUpBattery has to run before RESULT is read. With a battery at 45 of 50, the tests
        // expect the text Battery: 90%, the rounded value formatted into the battery string.
        MyCameraHelper.startUpBattery(this);
        tvBattery.setText(getString(R.string.battery, Math.round(MyCameraHelper.RESULT)));
        // Draws from the shared flag, so a torch already lit by the widget shows the on image at
        // start.
        toggleButtonImage();
    }

    @Override
    public void checkIfDeviceSupportCamera() {
        // Only the torch button is disabled; the activity stays open, so the battery text and
        // feedback button still work.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            Toast.makeText(this, R.string.no_flash, Toast.LENGTH_LONG).show();
            btnFlash.setEnabled(false);
        }
    }

    @Override
    public void toggleButtonImage() {
        // The image follows IS_FLASH_ON as the helper left it, not the tap itself.
        btnFlash.setImageResource(MyCameraHelper.IS_FLASH_ON ? R.drawable.on_switch : R.drawable.off_switch);
    }

    @Override
    public void onClick(View v) {
        if( v.getId() == R.id.main_btn_Flash ){
            // The same steps as the widget's toggle
            if (MyCameraHelper.IS_FLASH_ON) {
                // The flash is turned off before the camera is destroyed; afterwards the tests
                // expect CAMERA to be null and the old camera released.
                MyCameraHelper.turnOffFlash();
                MyCameraHelper.destroyCamera();
            } else {
                // setUpCamera is skipped when checkIsCameraInUse reports true; turnOnFlash runs
                // either way.
                if (!MyCameraHelper.checkIsCameraInUse(this)) MyCameraHelper.setUpCamera();
                MyCameraHelper.turnOnFlash();
            }
            toggleButtonImage();
        }

        // This is a separate if rather than an else; the ids differ, so at most one branch runs
        // per click.
        if( v.getId() == R.id.main_btn_FeedBack ){
            startActivity( new Intent( this, FeedBack.class ) );
        }
    }
}
