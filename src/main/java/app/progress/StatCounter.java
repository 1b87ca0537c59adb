/*
 * Holds a numeric stat and the achievements that depend on it. getValue applies the pending value
 * according to updateMode, and setProgress writes a new value in the same mode and then refreshes
 * each linked achievement.
 */
package app.progress;

import model.StatBase;

import java.util.LinkedHashSet;

public final class StatCounter extends StatBase {
	public int unit;
	public int value;
	public final LinkedHashSet achievements = new LinkedHashSet();
	public int mode = 2;
	public int maxValue = Integer.MAX_VALUE;
	public int pendingValue = 0;
	public int pendingFlag;
	public boolean dirty;
	public boolean locked;
	public int updateMode = 0;

	public StatCounter(Integer id) {
		super(id);
	}

	/**
	 * Pending data counts only while dirty: mode 2 returns pendingValue alone, mode 1 adds it to
	 * value as a delta, and any other mode returns value.
	 */
	public final int getValue() {
		if (this.dirty) {
			int updateMode = this.updateMode;
			if (updateMode == 2) {
				return this.pendingValue;
			}
			if (updateMode == 1) {
				return this.value + this.pendingValue;
			}
		}
		return this.value;
	}

	public final boolean setProgress(float progress, boolean notifyAchievements, boolean notifyNow) {
		// Unit 1 treats progress as a fraction, so 0.42 becomes 42; the cast truncates.
		int newValue = (int) (this.unit == 1 ? progress * 100.0f : progress);
		// An unchanged value returns false and notifies no achievements.
		if (getValue() == newValue) {
			return false;
		}
		synchronized (this) {
			int updateMode = this.updateMode;
			if (updateMode != 1) {
				if (updateMode != 2) {
					this.value = newValue;
				} else {
					this.pendingValue = newValue;
					this.dirty = true;
				}
			} else {
				int pending = this.pendingValue;
				// Stores the delta newValue minus value: with value 10, pending 3 and new value
				// 20, pending becomes 10 and getValue returns 20.
				this.pendingValue = pending + ((newValue - pending) - this.value);
				this.dirty = true;
			}
		}
		if (notifyAchievements) {
			for (AchievementProgress achievement : (LinkedHashSet<AchievementProgress>) this.achievements) {
				if (achievement.completedDate == null) {
					achievement.updateProgress(notifyNow);
				}
			}
		}
		return true;
	}
}
