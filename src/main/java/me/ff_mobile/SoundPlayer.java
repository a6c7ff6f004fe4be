/*
 * Uses one SoundPool of at most 8 streams and a map from raw resource ids to pool sound ids. Play
 * makes no sound for an id that LoadRes has not loaded. Loading an id a second time does nothing.
 */
package me.ff_mobile;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * 音效: 用SoundPool载入并播放raw音效
 */
public class SoundPlayer {
	private final Context context;
	private final SoundPool pool = new SoundPool.Builder().setMaxStreams(8).build();
	/** raw资源id -> SoundPool中的音效id */
	private final HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();

	public SoundPlayer(Context context) {
		this.context = context;
	}

	public void LoadRes(int id) {
		if (!sounds.containsKey(id)) {
			sounds.put(id, pool.load(context, id, 1));
		}
	}

	public void Play(int id) {
		Play(id, 0);
	}

	/** loop: -1 一直重复, 0 播放一次; 没有载入的音效不播放 */
	public void Play(int id, int loop) {
		Integer sound = sounds.get(id);
		if (sound != null) {
			pool.play(sound, 1f, 1f, 1, loop, 1f);
		}
	}

	public void unload(int id) {
		Integer sound = sounds.remove(id);
		if (sound != null) {
			pool.unload(sound);
		}
	}

	public void removeAllSound() {
		// Unloads every sound, then clears the map so later Play calls find nothing.
		for (int sound : sounds.values()) {
			pool.unload(sound);
		}
		sounds.clear();
	}
}
