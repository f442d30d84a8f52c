// Stand-in for CameraView's (1.x) CameraOptions: handed to onCameraOpened; the stand-in camera
// reports no options.
package com.otaliastudios.cameraview;

public class CameraOptions {
    CameraOptions() {
    }
}
