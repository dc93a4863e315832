/*
 * Android easing curve that accelerates over the first eighth of the input and then decelerates
 * toward the end. A static scale factor makes an input of 1 map to exactly 1.
 */
package com.zaldara.infinitus.scroller;

import android.view.animation.Interpolator;

public final class ViscousInterpolator implements Interpolator {

    static float mNormalization = 1;

    static {

        // Runs while mNormalization is still 1, so it stores the reciprocal of the unscaled curve
        // value at 1.
        mNormalization = 1 / viscousFluid(1);
    }

    private static float viscousFluid(float x) {
        float f1;

        float g = x * 8;

        if (g < 1) {
            f1 = (g - (1 - (float)Math.exp(-g)));
        } else {
            float f2 = 1 - (float)Math.exp(1 - g);

            f1 = .36787945f + (1 - .36787945f) * f2;
        }
        return f1 * mNormalization;
    }

    @Override
    public final float getInterpolation(float input) {
        return viscousFluid(input);
    }
}
