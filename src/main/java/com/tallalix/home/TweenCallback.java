package com.tallalix.home;

/**
 * Receiver of value-tween events: start, each interpolated value change, and finish.
 */
interface  TweenCallback {

	/**
	 * Callback to inform that this value tween started.
	 */
	void onTweenStarted();

	/**
	 * Callback to inform the tween value changed.
	 *
	 * @param currentValue
	 *            the current interpolation value.
	 */
	void onTweenValueChanged(float currentValue, float t);

	/**
	 * Callback to inform that this value tween finished.
	 */
	void onTweenFinished();
}
