/*
 * STAND-IN for the game billing SDK, which can't be had here; not the real service and nothing
 * is ever charged. Every purchase point answers unpaid (getActivateFlag false, doBilling calls
 * onBillingFail) unless a test's own call to setPaid has marked it paid.
 */
package cn.emagsoftware.gamebilling.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.util.HashSet;

import me.ff_mobile.MyActivity;

public class GameInterface {
	public interface BillingCallback {
		void onBillingSuccess();

		void onBillingFail();

		void onUserOperCancel();
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static final HashSet<String> paid = new HashSet<String>();

	/** For tests only: marks a purchase point paid or unpaid. */
	public static void setPaid(String billingIndex, boolean isPaid) {
		if (isPaid) {
			paid.add(billingIndex);
		} else {
			paid.remove(billingIndex);
		}
	}

	public static boolean getActivateFlag(String billingIndex) {
		return paid.contains(billingIndex);
	}

	public static void doBilling(boolean isShowDialog, boolean isRepeated, String billingIndex, BillingCallback callback) {
		if (paid.contains(billingIndex)) {
			callback.onBillingSuccess();
		} else {
			callback.onBillingFail();
		}
	}

	/** The exit confirmation, shown over the game's activity. */
	public static void exit(final GameExitCallback callback) {
		new AlertDialog.Builder(MyActivity.context).setMessage("确定退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	/** 更多游戏: the stand-in only shows that it was reached. */
	public static void viewMoreGames(Context context) {
		Toast.makeText(context, "更多游戏", Toast.LENGTH_SHORT).show();
	}

	/** 精品推荐: the stand-in only shows that it was reached. */
	public static void showRecommend(Context context) {
		Toast.makeText(context, "精品推荐", Toast.LENGTH_SHORT).show();
	}
}
