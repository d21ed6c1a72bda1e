/*
 * Implements a press-and-hold voice recording screen. A touch on the record button deletes any
 * previous take, starts a VoiceRecorder writing a new .amr file, and launches a worker thread that
 * samples the amplitude and adds to the elapsed time every 200 ms. The samples reach the UI
 * through volumeHandler, which resizes the volume bar, while animationHandler staggers three ring
 * animations. Releasing the button stops the recorder and shows the result panel with the duration
 * in whole seconds. Save returns the file path to the caller as an activity result, and cancel
 * deletes the file.
 */
package cn.com.solvidex.frame.impl.module.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.module.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import unnamed.FileHelper;
import unnamed.VoiceRecorder;

public class VoiceActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    // 录音显示Dialog图标
    private ImageView ringView1,cancelView,ringView2,ringView3;
    // 录音显示Dialog音量显示条
    private ImageView volumeBar;
    // 录音显示Dialog频幕
    private RelativeLayout recordingLayout;
    // 录音完成提示
    private LinearLayout resultLayout;
    private TextView durationText;
    //录音
    private VoiceRecorder recorder;
    private String voicePath;
    //波动动画
    private int stepHeight, maxHeight;
    private Animation ringAnimation1, ringAnimation2, ringAnimation3;
    /**
     * Holds the latest amplitude; the sampling thread writes it and volumeHandler reads it on the
     * main thread.
     */
    private double volume;
    /**
     * Holds the seconds held so far; the sampling thread adds 0.2 per tick, and the label
     * truncates the total to whole seconds.
     */
    private float elapsedSeconds;
    /**
     * Volatile because the sampling thread polls it; clearing it on release or in onDestroy ends
     * that thread's loop.
     */
    private volatile boolean isRecording;
    /**
     * Message codes 0, 1 and 2 each reveal one ring and start its animation. Code 3 stops and
     * hides only the rings whose animation has been loaded at least once.
     */
    private Handler animationHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ringView1.setVisibility(View.VISIBLE);
                    ringAnimation1 = AnimationUtils.loadAnimation(VoiceActivity.this, R.anim.anim_voice_ring_12);
                    ringView1.setAnimation(ringAnimation1);
                    ringAnimation1.startNow();
                    break;
                case 1:
                    ringView2.setVisibility(View.VISIBLE);
                    ringAnimation2 = AnimationUtils.loadAnimation(VoiceActivity.this, R.anim.anim_voice_ring_12);
                    ringView2.setAnimation(ringAnimation2);
                    ringAnimation2.startNow();
                    break;
                case 2:
                    ringView3.setVisibility(View.VISIBLE);
                    ringAnimation3 = AnimationUtils.loadAnimation(VoiceActivity.this, R.anim.anim_voice_ring_12);
                    ringView3.setAnimation(ringAnimation3);
                    ringAnimation3.startNow();
                    break;
                case 3:
                    if (ringAnimation1 != null) {
                        ringView1.clearAnimation();
                        ringAnimation1.cancel();
                        ringView1.setVisibility(View.GONE);
                    }
                    if (ringAnimation2 != null) {
                        ringView2.clearAnimation();
                        ringAnimation2.cancel();
                        ringView2.setVisibility(View.GONE);
                    }
                    if (ringAnimation3 != null) {
                        ringView3.clearAnimation();
                        ringAnimation3.cancel();
                        ringView3.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
    private Handler volumeHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ViewGroup.LayoutParams lp = volumeBar.getLayoutParams();
                    // Each amplitude band adds one step of bar height. For example, a volume of
                    // 500 falls in the 400–800 band, so with a 9 px step (4.5 dp at density 2) the
                    // bar is 27 px tall. From 28000 up the bar takes maxHeight, and any value
                    // below 200, negatives included, gets a single step.
                    if (volume < 200.0) {
                        lp.height = stepHeight;
                    } else if (volume >= 200.0 && volume < 400) {
                        lp.height = stepHeight * 2;
                    } else if (volume >= 400.0 && volume < 800) {
                        lp.height = stepHeight * 3;
                    } else if (volume >= 800.0 && volume < 1600) {
                        lp.height = stepHeight * 4;
                    } else if (volume >= 1600.0 && volume < 3200) {
                        lp.height = stepHeight * 5;
                    } else if (volume >= 3200.0 && volume < 5000) {
                        lp.height = stepHeight * 6;
                    } else if (volume >= 5000.0 && volume < 7000) {
                        lp.height = stepHeight * 7;
                    } else if (volume >= 7000.0 && volume < 10000.0) {
                        lp.height = stepHeight * 8;
                    } else if (volume >= 10000.0 && volume < 14000.0) {
                        lp.height = stepHeight * 9;
                    } else if (volume >= 14000.0 && volume < 17000.0) {
                        lp.height = stepHeight * 10;
                    } else if (volume >= 17000.0 && volume < 20000.0) {
                        lp.height = stepHeight * 11;
                    } else if (volume >= 20000.0 && volume < 24000.0) {
                        lp.height = stepHeight * 12;
                    } else if (volume >= 24000.0 && volume < 28000.0) {
                        lp.height = stepHeight * 13;
                    } else if (volume >= 28000.0) {
                        lp.height = maxHeight;
                    }
                    // Setting the params again requests a layout pass, so the new height takes
                    // effect.
                    volumeBar.setLayoutParams(lp);

                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.frame_speak_ui);

        initToast();

        initDimensions();
    }

    private void initToast() {
        resultLayout = (LinearLayout) findViewById(R.id.recordingCompletedView);
        Button startRecordingButton = (Button) findViewById(R.id.startRecording);
        startRecordingButton.setOnTouchListener(this);
        Button saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this);
        Button cancelButton = (Button) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);
        cancelView = (ImageView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        durationText = (TextView) findViewById(R.id.recordingComplete_durationText);
        recordingLayout = (RelativeLayout) findViewById(R.id.recordingView);
        volumeBar = (ImageView) findViewById(R.id.volume);
        ringView1 = (ImageView) findViewById(R.id.ring1);
        ringView2 = (ImageView) findViewById(R.id.ring2);
        ringView3 = (ImageView) findViewById(R.id.ring3);
    }

    private void initDimensions() {
        // Both values are converted from dp to pixels and truncated to int, so the stepped heights
        // and the cap scale with screen density.
        stepHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5F, getResources().getDisplayMetrics());
        maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65F, getResources().getDisplayMetrics());
    }

    private File getAppDirectory() {
        // The folder is created on demand when it is absent; the return value of mkdirs is not
        // checked.
        File indexFolder = new File(Environment.getExternalStorageDirectory(), "ZjzMobile");

        if (!indexFolder.exists()) {
            indexFolder.mkdirs();
        }

        return indexFolder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent eV) {
        switch (eV.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A non-null path means an earlier take exists, so it is deleted and the result
                // panel hidden; each press keeps only one recording.
                if (voicePath != null) {
                    FileHelper.deleteFile(new File(voicePath));
                    elapsedSeconds = 0;
                    resultLayout.setVisibility(View.GONE);
                }
                recordingLayout.setVisibility(View.VISIBLE);
                startRingAnimations();
                File rootFolder = getAppDirectory();
                // A random UUID gives each take a distinct file name inside the voice subfolder.
                voicePath = rootFolder.getAbsolutePath() + "/voice/" + UUID.randomUUID().toString() + ".amr";
                recorder = new VoiceRecorder(voicePath);

                try {
                    recorder.startRecording();
                    isRecording = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    stopRingAnimations();
                    recordingLayout.setVisibility(View.GONE);
                    voicePath = null;
                    return false;
                }

                // 只在本次录音仍是当前录音时计时，避免旧线程继续累加时长
                final VoiceRecorder activeRecorder = recorder;
                // This is the sampler thread. It compares the shared recorder field on each pass,
                // so it stops once a newer press replaces the recorder or once isRecording is
                // cleared.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        elapsedSeconds = 0;
                        // The loop runs only while the field still refers to the recorder started
                        // by this press and that take is still recording.
                        while (recorder == activeRecorder && isRecording) {
                            try {

                                Thread.sleep(200);
                                // There are roughly five ticks per second, so the total
                                // approximates the hold time; float rounding can leave it just
                                // under a whole number before truncation.
                                elapsedSeconds = (float) (elapsedSeconds + 0.2);
                                volume = recorder.getAmplitude();
                                volumeHandler.sendEmptyMessage(1);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();

            }
            return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Guards against an UP or CANCEL that arrives with no active take, for example
                // after startRecording failed.
                if (!isRecording) {
                    break;
                }
                // Cleared before stopping, so the sampler loop exits instead of querying a stopped
                // recorder.
                isRecording = false;
                try {
                    recorder.stopRecording();
                    stopRingAnimations();
                    recordingLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                    durationText.setText((int) elapsedSeconds + "″");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            // UP and CANCEL fall through to here and leave the switch; every path through onTouch
            // returns false.
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return false;
        }
        return false;
    }

    private void startRingAnimations() {

        // The three rings start 0, 1 and 2 seconds after the press.
        animationHandler.sendEmptyMessageDelayed(0, 0);
        animationHandler.sendEmptyMessageDelayed(1, 1000);
        animationHandler.sendEmptyMessageDelayed(2, 2000);
    }

    private void stopRingAnimations() {
        // Pending starts are removed first, so a ring whose delay has not yet elapsed cannot
        // appear after hide message 3 runs.
        animationHandler.removeMessages(0);
        animationHandler.removeMessages(1);
        animationHandler.removeMessages(2);
        animationHandler.sendEmptyMessage(3);
    }

    @Override
    public void onDestroy() {
        // Ends the sampler thread's loop; the recorder itself is not stopped here.
        isRecording = false;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveButton:
                Intent intentR = new Intent();
                // The caller reads the recorded file path from the "mRecordPath" extra.
                intentR.putExtra("mRecordPath",voicePath);
                setResult(RESULT_OK,intentR);
                this.finish();
                break;
            case R.id.cancelButton:
                // voicePath stays set after the delete, so the next press calls delete on the same
                // path again.
                FileHelper.deleteFile(new File(voicePath));
                resultLayout.setVisibility(View.GONE);
                break;
            case R.id.cancel:
                // The cancel image is passed to the recorder's togglePlayback together with itself
                // as the view argument.
                recorder.togglePlayback(cancelView);
                break;
        }
    }

}
