// Stand-in for MPAndroidChart's Easing: easing functions (3.1 fields and the older EasingOption).
package com.github.mikephil.charting.animation;

/**
 * Only the quad, cubic and sine families exist here; MPAndroidChart's Easing also has quart, expo,
 * circ, elastic, back and bounce curves.
 */
public class Easing {
    public interface EasingFunction extends android.animation.TimeInterpolator {
        @Override float getInterpolation(float input);
    }
    public enum EasingOption { Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad, EaseInCubic, EaseOutCubic, EaseInOutCubic, EaseInSine, EaseOutSine, EaseInOutSine }

    public static final EasingFunction Linear = input -> input;
    public static final EasingFunction EaseInQuad = input -> input * input;
    public static final EasingFunction EaseOutQuad = input -> -input * (input - 2f);
    public static final EasingFunction EaseInOutQuad = input -> {
        input *= 2f;
        if (input < 1f) return 0.5f * input * input;
        return -0.5f * ((--input) * (input - 2f) - 1f);
    };
    public static final EasingFunction EaseInCubic = input -> input * input * input;
    public static final EasingFunction EaseOutCubic = input -> { input--; return input * input * input + 1f; };
    public static final EasingFunction EaseInOutCubic = input -> {
        input *= 2f;
        if (input < 1f) return 0.5f * input * input * input;
        input -= 2f;
        return 0.5f * (input * input * input + 2f);
    };
    public static final EasingFunction EaseInSine = input -> -(float) Math.cos(input * (Math.PI / 2f)) + 1f;
    public static final EasingFunction EaseOutSine = input -> (float) Math.sin(input * (Math.PI / 2f));
    public static final EasingFunction EaseInOutSine = input -> -0.5f * ((float) Math.cos(Math.PI * input) - 1f);

    public static EasingFunction getEasingFunctionFromOption(EasingOption option) {
        switch (option) {
            case EaseInQuad: return EaseInQuad;
            case EaseOutQuad: return EaseOutQuad;
            case EaseInOutQuad: return EaseInOutQuad;
            case EaseInCubic: return EaseInCubic;
            case EaseOutCubic: return EaseOutCubic;
            case EaseInOutCubic: return EaseInOutCubic;
            case EaseInSine: return EaseInSine;
            case EaseOutSine: return EaseOutSine;
            case EaseInOutSine: return EaseInOutSine;
            default: return Linear;
        }
    }
}
