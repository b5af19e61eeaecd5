package com.oblatec.flashlight;

/**
 * Contract for screens that drive the torch through a toggle button.
 */
public interface Flashable {
 void checkIfDeviceSupportCamera();  // Check whether the Device Camera supports Flash
                                      // Make sure this method is called
 void toggleButtonImage();     // change the button Image
}
