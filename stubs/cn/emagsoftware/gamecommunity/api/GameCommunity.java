/*
 * STAND-IN for the game community SDK and its score server, which can't be had here; not the
 * real service. Scores are only logged and the game zone is a toast that shows it was reached.
 */
package cn.emagsoftware.gamecommunity.api;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class GameCommunity {
	public static void commitScoreWithRank(Context context, String rankId, int score) {
		Log.i("GameCommunity", "score " + score + " committed to rank " + rankId);
	}

	/** 游戏强区 */
	public static void showGameZone(Context context) {
		Toast.makeText(context, "游戏强区", Toast.LENGTH_SHORT).show();
	}
}
