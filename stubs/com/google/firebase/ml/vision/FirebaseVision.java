// Stand-in for Firebase ML Vision's entry point: getInstance() gives it, getOnDeviceTextRecognizer()
// its text recognizer.
package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

public class FirebaseVision {
    public static FirebaseVision getInstance() { return new FirebaseVision(); }

    public FirebaseVisionTextRecognizer getOnDeviceTextRecognizer() { return new FirebaseVisionTextRecognizer(); }
}
