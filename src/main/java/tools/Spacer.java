package tools;

/**
 * Frame-timing helpers. isChange gives a repeating on/off pattern, and isTurn moves frame back and
 * forth between min and max.
 */
public class Spacer {

	private int index;

	public int frame;

	private boolean isTurn;

	public static Spacer getSpacer() {
		return new Spacer();
	}

	/**
	 * 隔多少帧
	 * 
	 **/
	public boolean isChange(int num) {
		index++;
		// With num=10, index cycles 1..9,0 and returns true for 1..4. num must be nonzero.
		index = index % num;
		if (index > 0 && index < num / 2) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true only when frame drops below min. With step 2 over 0..5, frame goes 2, 4, 5
	 * (turn), 3, 1, 0, and that last step returns true.
	 */
	public boolean isTurn(int addFrame, int min, int max) {
		if (!isTurn) {
			frame += addFrame;
			if (frame > max) {
				frame = max;
				isTurn = true;
				return false;
			}
		} else {
			frame -= addFrame;
			if (frame < min) {
				frame = min;
				isTurn = false;
				return true;
			}
		}
		return false;
	}
}
