/*
 * Records microphone audio to a file path and plays that file back. The recorder is created with
 * the instance and can be used for one recording: startRecording sets it up and starts it, and
 * stopRecording releases it. togglePlayback keeps the isPlaying flag and the button icon in step,
 * and the static helpers give its completion listener access to the fields.
 */
package unnamed;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * 声音录制器，可用于录音与放音
 */
public class VoiceRecorder  {

    public MediaRecorder recorder;
    public String path;
    public MediaPlayer player;
    public boolean isPlaying=false;

    public VoiceRecorder(String soundPath){

        recorder=new MediaRecorder();
        this.path=soundPath;
    }

    /**
     * 开始录音
     * @throws IOException
     */
    public void startRecording() throws IOException {

        // Recording is refused with IOException unless external storage is mounted, and the file's
        // parent folder is created when missing.
        String state = android.os.Environment.getExternalStorageState();

        if(!state.equals(android.os.Environment.MEDIA_MOUNTED))  {
            throw new IOException("SD Card is not mounted,It is  " + state
                    + ".");
        }

        File directory = new File(path).getParentFile();
        if(!directory.exists() && !directory.mkdirs()){
            throw new IOException("Path to file could not be created");
        }

        // MediaRecorder needs this order: source, then format, then encoder and settings, then
        // prepare and start. 8000 Hz suits AMR narrowband.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 设置输出格式
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        // 设置编码
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // 设置音频采样率
        recorder.setAudioSamplingRate(8000);
        recorder.setOutputFile(path);

        // 准备录制
        recorder.prepare();

        // 开始录制
        recorder.start();
    }

    /**
     * 停止录音
     * @throws IOException
     */
    public void stopRecording() throws IOException{

        // A released recorder cannot be reused, so a further recording needs a new VoiceRecorder.
        recorder.stop();
        recorder.release();
        recorder=null;
    }

    public double getAmplitude(){

        if (recorder != null){
            // getMaxAmplitude gives the peak since the previous call, and once recording has
            // stopped this method returns 0.
            return  recorder.getMaxAmplitude();
        }
        else
            return 0;
    }

    /**
     * 播放声音，或停止播放
     * @param toggButton
     */
    public void togglePlayback(final ImageView toggButton) {

        // The isPlaying flag, not the player's own state, decides whether this call starts or
        // stops playback.
        if(!isPlaying) {

            // A new MediaPlayer is created each time playback starts; the previous one is released.
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();

            try {

                player.setDataSource(path);
                player.prepare();
                player.start();
                isPlaying =true;
                toggButton.setImageResource(R.drawable.ic_pause_black_36dp);

                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // When the file ends, the player is stopped and the flag and icon are
                        // reset, so the next toggle starts again.
                        getPlayer(VoiceRecorder.this).stop();
                        setPlaying(VoiceRecorder.this,false);
                        toggButton.setImageResource(R.drawable.ic_play_circle_outline_black_36dp);
                    }

                });

            } catch (IOException e) {
               // After a failed load the player is released and cleared, and isPlaying stays
               // false.
               e.printStackTrace();
               player.release();
               player = null;
            }
        } else {

            if (player != null) {

                // Both branches clear the flag and show the play icon, but only a player that is
                // still playing is stopped.
                if(player.isPlaying()) {
                    isPlaying = false;
                    player.stop();

                    toggButton.setImageResource(R.drawable.ic_play_circle_outline_black_36dp);
                }
                else{
                    isPlaying = false;
                    toggButton.setImageResource(R.drawable.ic_play_circle_outline_black_36dp);
                }
            }
        }
    }

    public static boolean setPlaying(VoiceRecorder e, boolean playing) {
        e.isPlaying=playing;
        return playing;
    }

    public static MediaPlayer getPlayer(VoiceRecorder e) {
        return e.player;
    }

}
