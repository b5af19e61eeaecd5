/*
 * Tests MainActivity as Launch.open builds it. With a flash, it checks the battery text, a torch
 * toggle on and off with the camera released and the image swapped, and the feedback button.
 * Without a flash, it checks that the button is disabled and the toast explains why.
 */
package com.oblatec.flashlight;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.widget.ImageButton;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void resetTorch() {
        // Clears the static torch state a previous test may have left lit.
        MyCameraHelper.CAMERA = null;
        MyCameraHelper.IS_FLASH_ON = false;
    }

    @Test
    public void launcherScreenShowsBatteryTogglesTorchAndOpensFeedback() throws Exception {
        MainActivity main = (MainActivity) Launch.open(true);
        // 45 of 50 from Launch.open gives 90 percent.
        assertEquals("Battery: 90%", ((TextView) main.findViewById(R.id.main_tv_battery)).getText().toString());

        ImageButton torch = main.findViewById(R.id.main_btn_Flash);
        assertTrue(torch.isEnabled());
        assertEquals(R.drawable.off_switch, shadowOf(torch.getDrawable()).getCreatedFromResId());
        torch.performClick();
        // The reference is kept because the second click sets CAMERA to null.
        Camera camera = MyCameraHelper.CAMERA;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertEquals(R.drawable.on_switch, shadowOf(torch.getDrawable()).getCreatedFromResId());

        torch.performClick();
        assertFalse(MyCameraHelper.IS_FLASH_ON);
        assertNull(MyCameraHelper.CAMERA);
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(R.drawable.off_switch, shadowOf(torch.getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.main_btn_FeedBack).performClick();
        assertEquals(FeedBack.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutFlashTheTorchButtonIsDisabledAndToastSaysWhy() throws Exception {
        MainActivity main = (MainActivity) Launch.open(false);
        assertFalse(main.findViewById(R.id.main_btn_Flash).isEnabled());
        // The latest toast must carry the no_flash string shown by checkIfDeviceSupportCamera.
        assertEquals(main.getString(R.string.no_flash), ShadowToast.getTextOfLatestToast());
    }
}
