/*
 * Holds one shared curve that starts fast and eases into its end value.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class AnimationInterpolators
{
    /**
     * Fast out, slow in.
     */
    public static final Interpolator DEFAULT_INTERPOLATOR = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
}
