package com.oblatec.flashlight;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

/**
 * Widget whose broadcasts, its own clicks included, all pass through onReceive, which toggles the
 * torch on a click.
 */
public class AppWidget extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class still dispatches the update and delete callbacks before the toggle logic
        // below runs.
        super.onReceive(context, intent);
        Log.d(" #### ", "onRecevice()");
        // Remote View Object to reference Widget Resources
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
        // Action at Click (the click intent has no action) if COUNTER is not 0
        if (MyCameraHelper.COUNTER != 0 && intent.getAction() == null) {
                if (MyCameraHelper.IS_FLASH_ON) {
                    // The flash must be off first, because destroyCamera releases the camera only
                    // while IS_FLASH_ON is false.
                    MyCameraHelper.turnOffFlash();
                    remoteViews.setImageViewResource(R.id.widget_bulbOff, R.drawable.off_switch);
                    MyCameraHelper.destroyCamera();
                }
                else{
                if (!MyCameraHelper.checkIsCameraInUse(this)){ // if Camera is not in use by another App
                    // setUpCamera does nothing while a camera is already held, so repeated
                    // turn-ons reuse it.
                    MyCameraHelper.setUpCamera();
                }
                MyCameraHelper.turnOnFlash();
                remoteViews.setImageViewResource(R.id.widget_bulbOff,
                        MyCameraHelper.IS_FLASH_ON ? R.drawable.on_switch : R.drawable.off_switch);
                }
        } else if (MyCameraHelper.IS_FLASH_ON) { // other broadcasts keep showing a lit torch
            remoteViews.setImageViewResource(R.id.widget_bulbOff, R.drawable.on_switch);
        }
        // The first broadcast after COUNTER is 0 skips the toggle and only binds the click below;
        // every later click flips the torch.
        MyCameraHelper.COUNTER++;

        // A click sends a broadcast back to this same receiver, so each tap re-enters onReceive.
        Intent i = new Intent(context, AppWidget.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        remoteViews.setOnClickPendingIntent(R.id.widget_bulbOff, pi);
        ComponentName me = new ComponentName(context, AppWidget.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Pushes the same views to every instance of this widget, not to a single widget id.
        manager.updateAppWidget(me, remoteViews);
    }

    @Override  // called whenever a user removes an instance of the App Widget
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Log.d(" ##### ", " onDeleted()  ");

        if(MyCameraHelper.IS_FLASH_ON) MyCameraHelper.turnOffFlash();   // Turn Flash off
        MyCameraHelper.destroyCamera();
        // After a reset, the next broadcast only rebinds the click without toggling.
        MyCameraHelper.COUNTER = 0;
    }
}
