package unnamed;

import android.graphics.drawable.Drawable;

/**
 * What an ElevationImpl hands back to its button: the padding that leaves room for the shadow, and
 * the background it draws.
 */
public interface ShadowViewDelegate
{
    /**
     * ActionButton applies these as its own padding.
     */
    void setShadowPadding(int left, int top, int right, int bottom);

    void setBackgroundDrawable(Drawable background);
}
