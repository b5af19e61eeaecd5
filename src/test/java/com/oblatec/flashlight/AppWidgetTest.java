/*
 * Drives AppWidget with broadcasts and with taps on the views it pushes. The tests check
 * MyCameraHelper's static torch state, the camera's flash mode and release, and the switch image.
 * KeptViews captures each RemoteViews passed to updateAppWidget for a provider, so tap() and
 * image() inflate the latest one. The helper's state is static and would carry from one test to
 * the next, so resetTorch clears it first.
 */
package com.oblatec.flashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.ImageView;
import android.widget.RemoteViews;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppWidgetTest.KeptViews.class)
public class AppWidgetTest {

    /** Keeps the views pushed for a provider, a form that Robolectric's shadow drops. */
    @Implements(AppWidgetManager.class)
    public static class KeptViews extends ShadowAppWidgetManager {
        /**
         * Holds only the latest push; each update overwrites it, and resetTorch nulls it.
         */
        static RemoteViews views;

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            KeptViews.views = views;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetTorch() {
        MyCameraHelper.CAMERA = null;
        MyCameraHelper.IS_FLASH_ON = false;
        MyCameraHelper.COUNTER = 0;
        KeptViews.views = null;
    }

    private void broadcast(Intent intent) {
        // setClass makes the broadcast explicit to AppWidget. Idling the main looper lets the
        // receiver run before the method returns.
        app.sendBroadcast(intent.setClass(app, AppWidget.class));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the pushed view, then returns the image pushed by the broadcast that the tap sent. */
    private int tap() {
        // apply inflates a fresh view, and performClick fires its click intent. Idling delivers
        // the broadcast that click sent, so the provider pushes new views before image() reads
        // them.
        KeptViews.views.apply(app, null).performClick();
        ShadowLooper.idleMainLooper();
        return image();
    }

    private int image() {
        // The cast assumes the widget's root view is an ImageView; getCreatedFromResId gives the
        // drawable's resource id.
        return shadowOf(((ImageView) KeptViews.views.apply(app, null)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tapTogglesTorch() {
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        assertFalse(MyCameraHelper.IS_FLASH_ON);

        assertEquals(R.drawable.on_switch, tap());
        // A fresh update after the tap must keep the on image, so the update draws from
        // IS_FLASH_ON rather than a fixed default.
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        assertEquals(R.drawable.on_switch, image());
        assertTrue(MyCameraHelper.IS_FLASH_ON);
        // The reference is kept because turning the torch off sets CAMERA to null.
        Camera camera = MyCameraHelper.CAMERA;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        assertEquals(R.drawable.off_switch, tap());
        assertFalse(MyCameraHelper.IS_FLASH_ON);
        assertNull(MyCameraHelper.CAMERA);
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void removingWidgetTurnsLitTorchOff() {
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        tap();
        Camera camera = MyCameraHelper.CAMERA;
        // Deleting widget id 1 while the torch is lit must set flash mode off, release the camera
        // and leave COUNTER at 1, up from the 0 set in resetTorch.
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1));
        assertFalse(MyCameraHelper.IS_FLASH_ON);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(1, MyCameraHelper.COUNTER);
    }
}
