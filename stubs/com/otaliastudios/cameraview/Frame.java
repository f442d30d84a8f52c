// Stand-in for CameraView's (1.x) preview Frame: the stand-in camera streams no preview frames.
package com.otaliastudios.cameraview;

public class Frame {
    Frame() {
    }
}
