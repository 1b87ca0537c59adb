/*
 * Tracks how far one achievement is toward completion, using a linked StatCounter. updateProgress
 * computes a fraction in 0..1 from the counter's value, stamps completedDate the first time the
 * fraction reaches 1, and can post a NotificationTask. StatCounter.setProgress calls it for each
 * linked achievement not yet completed.
 */
package app.progress;

import achievements.ActivityAnalytics;

import app.concurrent.AppExecutors;
import model.StatBase;
import app.notification2.NotificationTask;

import java.util.Date;

public final class AchievementProgress extends StatBase {
	public int baseValue;
	public int stepsLow;
	public int stepsHigh;
	public int requiredSteps;
	public StatCounter counter;
	public final ActivityAnalytics listener;
	public int targetValue;
	public int unlockedCount;
	public Date completedDate;
	public float fraction;
	public AchievementProgress linkedAchievement;
	public boolean notifyOnComplete;

	public AchievementProgress(Integer id, ActivityAnalytics listener) {
		super(id);
		this.listener = listener;
	}

	// Recomputes the completion fraction (0..1) from the counter and marks completion when reached
	public final void updateProgress(boolean notifyNow) {
		float current;
		float result = 0.0f;
		if (this.counter != null) {
			int target = this.targetValue;
			int unit = this.counter.unit;
			// The full range is 100 for unit 1, 1 for unit 2, and the counter's maxValue
			// otherwise.
			long total = unit != 1 ? unit != 2 ? this.counter.maxValue : 1 : 100;
			long targetOffset = target - 0;
			StatCounter counter = this.counter;
			int mode = counter.mode;
			// Mode 2 counts up toward targetValue; other modes measure distance down from the full
			// range. Mode 2, target 50, value 20 gives 0.4; unit 1 with target 30 gives span 70,
			// and value 65 gives current 35, so 0.5.
			long span = mode == 2 ? targetOffset : total - targetOffset;
			if (mode == 2) {
				current = (float) (counter.getValue() - 0);
			} else {
				current = (float) (total - counter.getValue());
			}
			// With a zero span the result is 1 only if current is positive, which avoids dividing
			// by zero.
			if (span == 0) {
				if (current > 0.0f) {
					result = 1.0f;
				}
			} else {
				float ratio = current / ((float) span);
				if (ratio > 1.0f) {
					ratio = 1.0f;
				}
				// A negative ratio leaves the result at 0.
				if (ratio >= 0.0f) {
					result = ratio;
				}
			}
		}
		this.fraction = result;
		// completedDate is set only once; the notification is posted only when notifyNow is true.
		if (result >= 1.0f && this.completedDate == null) {
			this.completedDate = new Date();
			if (notifyNow) {
				AppExecutors.executors.postToHandler(new NotificationTask(22, this.listener, this));
			}
		} else if (result < 1.0f && this.completedDate != null && this.notifyOnComplete) {
			this.completedDate = null;
		}
	}
}
