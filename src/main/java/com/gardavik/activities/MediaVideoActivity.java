/*
 * Plays the file named by the extra_video_path intent extra in a VideoView with a MediaController.
 * Playback starts once the player reports prepared. Tapping the video toggles the controller,
 * which hides itself two seconds after being shown. The playback position is saved under
 * VIDEO_SEEK_TO and restored with seekTo, and the screen orientation follows the full sensor.
 */
package com.gardavik.activities;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.gardavik.sitemanager.R;

import java.io.File;

public class MediaVideoActivity extends BaseActivity implements View.OnClickListener {

    private VideoView videoView;
    private MediaController mediaController;

    private String videoPath = "";

    private void toggleControls() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            // The 2000 ms timeout hides the controls automatically after two seconds.
            mediaController.show(2000);
        }
    }

    @Override
    public void initViews() {
        videoView = findViewById(R.id.vv_chat_video);
    }

    @Override
    public void setListeners() {
        videoView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vv_chat_video:
                toggleControls();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_video);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, which seeks to the start.
        videoView.seekTo(savedInstanceState.getInt("VIDEO_SEEK_TO"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("VIDEO_SEEK_TO", videoView.getCurrentPosition());
    }

    @Override
    public void loadData() {
        videoPath = getIntent().getStringExtra("extra_video_path");
        mediaController = new MediaController(this);
        // The extra_video_path extra must be set, because new File(null) throws a
        // NullPointerException. A relative path is made absolute against the process working
        // directory.
        videoView.setVideoPath(new File(videoPath).getAbsolutePath());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
                // Right after start this shows the controls for two seconds if they are currently
                // hidden.
                toggleControls();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Stopping playback releases the player when the video ends. The controller is
                // then toggled once more.
                videoView.stopPlayback();
                toggleControls();
            }
        });
        videoView.setMediaController(mediaController);
    }

    @Override
    public void setupToolbar() {

    }
}
