package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	public final int phase;
	public final ControlsAnimator target;

	public AlphaAnimationListener(ControlsAnimator overlay, int phase) {
		this.phase = phase;
		target = overlay;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valAnim) {
		int phase = this.phase;
		ControlsAnimator target = this.target;
		switch (phase) {
			case 1:
			case 2:
				target.applyTransition(((Float) valAnim.getAnimatedValue()).floatValue());
				return;
			default:
				float value = ((Float) valAnim.getAnimatedValue()).floatValue();
				View overlay = target.controlsBackground;
				if (overlay!= null) {
					overlay.setAlpha(value);
				}

				overlay = target.topControls;
				if (overlay != null) {
					overlay.setAlpha(value);
				}

				overlay = target.centerControls;
				if (overlay != null) {
					overlay.setAlpha(value);
				}

				overlay = target.minimalControls;
				if (overlay != null) {
					overlay.setAlpha(value);
				}

		}
	}
}
