// Stand-in for CameraView's (1.x) FrameProcessor: receives preview frames.
package com.otaliastudios.cameraview;

import androidx.annotation.NonNull;

public interface FrameProcessor {
    void process(@NonNull Frame frame);
}
