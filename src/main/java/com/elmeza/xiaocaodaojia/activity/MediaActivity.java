/*
 * Plays the video at the VIDEO_URL extra in a VideoView with standard controls, starting as soon
 * as the page is created.
 */
package com.elmeza.xiaocaodaojia.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.elmeza.xiaocaodaojia.R;

/**
 * 播放商家视频（VIDEO_URL）
 */
public class MediaActivity extends Activity {
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media);
		videoView = (VideoView) findViewById(R.id.videoView);
		// The controller adds pause, seek and play buttons over the video.
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("VIDEO_URL")));
		videoView.start();
	}
}
