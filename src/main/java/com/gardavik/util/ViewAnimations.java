package com.gardavik.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimations {

    public static void collapse(final View mainBody) {
        // get the initial height of the view
        final int initialHeight = mainBody.getMeasuredHeight();

        // create an animation object that will gradually vanish the view
        Animation animation = new Animation() {
            // apply the animation for the given interpolated time
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // if the complete animation duration has been completed
                // hide the view
                if (interpolatedTime == 1f) {
                    mainBody.setVisibility(View.GONE);
                } else {
                    mainBody.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    mainBody.requestLayout();
                }
            }
        };
        // set the duration of the animation depending upon the initial height of the view
        // higher the initial height, higher the duration
        animation.setDuration((long) (initialHeight / mainBody.getContext().getResources().getDisplayMetrics().density));
        mainBody.startAnimation(animation);
    }

    public static void expand(final View mainBody) {
        mainBody.startAnimation(createExpandAnimation(mainBody));
    }

    private static Animation createExpandAnimation(final View mainBody) {
        mainBody.measure(View.MeasureSpec.makeMeasureSpec(((View) mainBody.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int initialHeight = mainBody.getMeasuredHeight();
        mainBody.getLayoutParams().height = 0; // start height of animation is 0
        mainBody.setVisibility(View.VISIBLE);

        // animation objects that will gradually reappear the view
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                mainBody.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT :
                        (int) (initialHeight * interpolatedTime);
                mainBody.requestLayout();
            }
        };

        animation.setDuration(100);
        mainBody.startAnimation(animation);

        return animation;
    }

    public static boolean rotateArrow(View arrowView, boolean rotated) {
        ViewPropertyAnimator viewPropertyAnimator = arrowView.animate().setDuration(100);

        // Check rotation of arrow view and rotate the view depending upon it previous state.
        if (rotated) {
            viewPropertyAnimator.rotation(90f);
            return true;
        } else {
            viewPropertyAnimator.rotation(0f);
            return false;
        }
    }
}
