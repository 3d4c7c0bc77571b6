package io.draveza.service.main.view;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import io.draveza.service.main.Draveza2;
import io.draveza.service.main.capture.ErrorReporter;

// 기기를 뒤집어 엎었다가 다시 바로 놓으면 동작한다.
public class ShakeDetector implements SensorEventListener {

    // currentPhase: -1 화면 위, 1 화면 아래, 0 그 외
    private int lastState = -1, currentPhase = 0;
    /**
     * Holds the event timestamp in nanoseconds at which the current phase began. -1 means no phase
     * has started yet.
     */
    private long phaseStartTime = -1;

    private final float[] smoothedValues = new float[3];


    private ShakeDetector() {
    }

    private static class InstanceHolder {
        private static final ShakeDetector INSTANCE = new ShakeDetector();
    }

    /**
     * Exponential smoothing with alpha 0.7. Starting from 0 under a steady 9.8, the output goes
     * 6.86, 8.92, 9.54. The returned array is shared and is overwritten on each call.
     */
    private float[] lowPass(float[] signal) {
        float alpha = 0.7f;
        for (int i = 0; i < 3; i++) {
            smoothedValues[i] += alpha * (signal[i] - smoothedValues[i]);
        }
        return smoothedValues;
    }

    public static ShakeDetector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            //신호공급
            float[] signal = lowPass(event.values);
            int previousPhase = currentPhase;//이전상태
            float squareSum = (signal[0] * signal[0]) + (signal[1] * signal[1]) + (signal[2] * signal[2]);
            //피타고라스... 길이의 제곱

            currentPhase = 0;
            // A z value near gravity, between 7.8 and 11.8 m/s², means the device is lying face
            // up.
            if (signal[2] > 7.8f && signal[2] < 11.8f) {
                currentPhase = -1;
            }
            if (signal[2] < -7.8f && signal[2] > -11.8f) {
                currentPhase = 1;
            }
            // The total magnitude must also fall between 7.8² = 60.84 and 11.8² = 139.24. This
            // makes readings taken while the device is moving count as phase 0.
            if (squareSum < (7.8f * 7.8f) || squareSum > (11.8f * 11.8f)) {
                currentPhase = 0;
            }
            if (previousPhase != currentPhase) {
                phaseStartTime = event.timestamp;
            }
            long elapsedTime = event.timestamp - phaseStartTime;
            switch (currentPhase) {
                // The trigger needs face down held for over 250 ms, then face up held for over 250
                // ms. Because lastState starts at -1, the device must first spend over 1 s in
                // phase 0.
                case -1:
                    if ((elapsedTime > 250_000_000L) && (lastState == 1)) {
                        //250밀리초
                        lastState = 0;
                        if (Draveza2.isActive()) {
                            io.draveza.service.main.Draveza2.getInstance().stopTracking();
                        }
                    }
                    break;
                case 0:
                    // After over 1 s in neither position, the sequence resets so that face down
                    // can be recognized again.
                    if ((elapsedTime > 1_000_000_000L) && (lastState != 0)) {
                        //1초
                        lastState = 0;
                    }
                    break;
                case 1:
                    if ((elapsedTime > 250_000_000L) && (lastState == 0)) {
                        lastState = 1;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ErrorReporter.reportError("onSensorChanged", e);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
