/*
 * Holds one MediaPlayer at a time. Play releases the previous player before creating the next. The
 * listener stored by setAlllistener goes to the current player and to every player Play creates
 * later.
 */
package me.ff_mobile;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 音乐: 用MediaPlayer播放raw音乐, 同时只放一首
 */
public class MusicPlayer {
	private final Context context;
	private MediaPlayer player;
	private MediaPlayer.OnCompletionListener listener;

	public MusicPlayer(Context context) {
		this.context = context;
	}

	/** 播放id, 替换正在放的音乐 */
	public void Play(int id, boolean loop) {
		if (player != null) {
			player.release();
		}
		player = MediaPlayer.create(context, id);
		player.setLooping(loop);
		player.setOnCompletionListener(listener);
		player.start();
	}

	public void Pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	public void Resume() {
		if (player != null) {
			player.start();
		}
	}

	public void setAlllistener(MediaPlayer.OnCompletionListener listener) {
		this.listener = listener;
		if (player != null) {
			player.setOnCompletionListener(listener);
		}
	}
}
