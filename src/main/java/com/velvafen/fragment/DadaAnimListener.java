/*
 * Clears the nearby fragment's animtorDada reference when the ll_dada slide animation ends or is
 * cancelled, so animShowDada and animHideDada can tell that no animation is running.
 */
package com.velvafen.fragment;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;

class DadaAnimListener implements AnimatorListener {

	final FragmentNearByStatic fragment;

	DadaAnimListener(FragmentNearByStatic fnbs) {
		this.fragment = fnbs;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		fragment.animtorDada = null;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		fragment.animtorDada = null;
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}

}
