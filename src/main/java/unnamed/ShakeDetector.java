/*
 * Detects shakes with the default accelerometer. start registers this listener, onSensorChanged
 * compares the acceleration above gravity with a threshold, and a detected shake notifies the
 * listener if more than one second has passed since the last one. stop unregisters the listener
 * from the SensorManager.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：加速度超过阈值时通知监听者
 */
public class ShakeDetector implements SensorEventListener {
    /** 去掉重力后的加速度阈值（m/s²） */
    private static final float SHAKE_THRESHOLD = 15f;
    /** 两次摇晃之间的最短间隔 */
    private static final long MIN_INTERVAL = 1000;

    public SensorManager sensorManager;
    public OnShakeListener onShakeListener;
    public long lastShakeTime;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.onShakeListener = listener;
    }

    /**
     * 开始监听
     */
    public void start() {
        // With no sensor service or no accelerometer, detection silently stays off.
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 停止监听
     */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Example: a reading of (0, 0, 26) has magnitude 26, and minus about 9.81 gives about
        // 16.2, which exceeds the threshold of 15.
        double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        // lastShakeTime starts at 0, so the first strong reading passes the interval check.
        if (acceleration > SHAKE_THRESHOLD && now - lastShakeTime > MIN_INTERVAL) {
            lastShakeTime = now;
            // The time is updated even when no listener is set, so a shake with no listener still
            // starts the one-second gap.
            if (onShakeListener != null) {
                onShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
