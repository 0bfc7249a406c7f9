// Stand-in for the Android-Image-Cropper library's view options (not served by any registry here).
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
