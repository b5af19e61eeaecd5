/*
 * Holds one shared camera, its parameters and the torch flag in static fields, so callers use it
 * without creating an instance. The torch is lit by setting torch flash mode and starting the
 * preview, and it is turned off by the opposite steps. The camera is released only once the torch
 * is off. The class also reads the battery charge as a percentage.
 */
package com.oblatec.flashlight;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.util.Log;

@SuppressWarnings("deprecation")
public class MyCameraHelper {

    public static Camera CAMERA        = null;
    public static Camera.Parameters PARAMS  = null;
    public static boolean IS_FLASH_ON = false;
    /**
     * Counts widget broadcasts. AppWidget toggles the torch only while this is non-zero, and its
     * onDeleted resets it to 0.
     */
    public static int COUNTER;
    public static int LEVEL, SCALE;
    public static float RESULT;

    public static void setUpCamera() {
        if (CAMERA == null) {
            try { // Set up Camera
                // If opening fails, the error is logged and CAMERA stays null, so a following
                // turnOnFlash does nothing while the flag is off.
                CAMERA = Camera.open();
                PARAMS = CAMERA.getParameters();
            } catch (RuntimeException e) {
                Log.e("Camera Error: ", "" + e.getMessage());
            }
        }
    }

    public static void turnOnFlash() {
        Log.d(" ##### ", "turnOnFlash()");
        if (IS_FLASH_ON ||(CAMERA != null && PARAMS != null)) {
            // Parameters are read again before the flash mode changes, so the set call carries the
            // camera's current settings.
            PARAMS = CAMERA.getParameters();
            PARAMS.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            CAMERA.setParameters(PARAMS);
            CAMERA.startPreview();
            IS_FLASH_ON = true;
        }
    }

    public static void turnOffFlash() {
        Log.d(" ##### ", "turnOffFlash()");
        if (IS_FLASH_ON && (CAMERA != null && PARAMS != null)) {
            PARAMS = CAMERA.getParameters();
            PARAMS.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            CAMERA.setParameters(PARAMS);
            CAMERA.stopPreview();
            IS_FLASH_ON = false;
        }
    }

    public static void destroyCamera(){
        // Release is skipped while IS_FLASH_ON is true, so a lit torch keeps the camera open.
        if (!IS_FLASH_ON && CAMERA != null) {
            CAMERA.release();
            CAMERA = null;
        }
    }

    // Returns true if the camera could not be opened, e.g. because another app holds it
    public static boolean checkIsCameraInUse(Object obj) {
        boolean state = false;
        Camera tmpCamera = null;
        try {
            // A successful open shows that the camera is free; the finally block releases it at
            // once so the probe keeps nothing open.
            tmpCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.e("Error in Class: " + obj.getClass().getName(), "" + e.getMessage());
            state = true;
        } finally {
            if (tmpCamera != null) {
                tmpCamera.release();
                tmpCamera = null;
            }
        }
        return state;
    }

    public static void startUpBattery(Context context){
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver returns the sticky battery intent without registering anything;
        // for example, LEVEL 45 and SCALE 100 give a RESULT of 45.0.
        Intent batteryStatus = context.registerReceiver(null, intentFilter);
        try {
            LEVEL = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            SCALE = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            RESULT = ((float) LEVEL / SCALE) * 100.0f;
        } catch (Exception e) {
        }
    }
}
