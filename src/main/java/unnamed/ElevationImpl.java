/*
 * Base for the code that handles a HostView's elevation, background drawables and animated show
 * and hide. Subclasses supply the drawing and animation through the abstract methods. It holds
 * state shared with subclasses: the elevation values, the shape, ripple and content drawables, the
 * animation state read by isOrWillBeShown and isOrWillBeHidden, and the delegate that receives
 * shadow padding. onAttachedToWindow and onDetachedFromWindow add and remove the pre-draw listener
 * on the view's tree observer, so they must be called in pairs.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

public abstract class ElevationImpl
{
    public interface InternalVisibilityListener
    {
        void onShown();

        void onHidden();
    }

    static final Interpolator interpolator = AnimationInterpolators.DEFAULT_INTERPOLATOR;
    static final int[] PRESSED_ENABLED_STATE_SET = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    static final int[] FOCUSED_ENABLED_STATE_SET = {android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] ENABLED_STATE_SET = {android.R.attr.state_enabled};
    static final int[] EMPTY_STATE_SET = new int[0];
    // 0: idle, 1: hiding, 2: showing
    int animationState = 0;
    /**
     * Receives the padding that updatePadding computes.
     */
    final ShadowViewDelegate shadowViewDelegate;
    final ActionButton.VisibilityListener visibilityListener;
    float elevation, pressedTranslationZ;
    Drawable shapeDrawable;
    Drawable rippleDrawable;
    Drawable contentDrawable;
    private final Rect tmpRect = new Rect();
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    ElevationAnimator animator;
    final HostView view;

    ElevationImpl(HostView view, ShadowViewDelegate shadowViewDelegate, ActionButton.VisibilityListener visibilityListener)
    {
        this.view = view;
        this.shadowViewDelegate = shadowViewDelegate;
        this.visibilityListener = visibilityListener;
    }

    public abstract void setBackgroundColor(int color);

    public abstract void setBackgroundTintList(ColorStateList tint);

    public abstract void setBackgroundTintMode(PorterDuff.Mode tintMode);

    /**
     * Skips the subclass callback when the value is unchanged. The callback gets both the new
     * elevation and the current pressedTranslationZ.
     */
    public final void setElevation(float elevation)
    {
        if (this.elevation != elevation)
        {
            this.elevation = elevation;
            onElevationsChanged(elevation, pressedTranslationZ);
        }
    }

    public abstract float getElevation();

    abstract void onElevationsChanged(float elevation, float pressedTranslationZ);

    public abstract void setBackgroundState(int[] state);

    public abstract void jumpToCurrentState();

    public final Drawable getContentDrawable()
    {
        return contentDrawable;
    }

    public abstract void show(InternalVisibilityListener listener, boolean fromUser);

    public abstract void hide(InternalVisibilityListener listener, boolean fromUser);

    public abstract void onCompatShadowChanged();

    public final void updatePadding()
    {
        // Reuses tmpRect instead of allocating. getShadowPadding fills it first, then
        // computePadding may adjust it before it goes to the delegate.
        final Rect rect = tmpRect;

        getShadowPadding(rect);
        computePadding(rect);

        shadowViewDelegate.setShadowPadding(rect.left, rect.top, rect.right, rect.bottom);
    }

    abstract void getShadowPadding(Rect rect);

    /**
     * Does nothing here. A subclass can override it to change the rectangle after getShadowPadding
     * has filled it.
     */
    void computePadding(Rect rect)
    {
    }

    public void onAttachedToWindow()
    {
        if (needsPreDrawListener())
        {
            // The listener is created once and kept, so the same instance can later be removed.
            ensurePreDrawListener();
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    public void onDetachedFromWindow()
    {
        if (preDrawListener != null)
        {
            view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            // Clearing the field lets the next attach create a fresh listener.
            preDrawListener = null;
        }
    }

    /**
     * Subclasses return true to get onPreDraw called before every frame.
     */
    boolean needsPreDrawListener()
    {
        return false;
    }

    void onPreDraw()
    {
    }

    private void ensurePreDrawListener()
    {
        if (preDrawListener == null)
        {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener()
            {
                @Override
                public boolean onPreDraw()
                {
                    ElevationImpl.this.onPreDraw();
                    // Returning true lets the frame go on to draw.
                    return true;
                }
            };
        }
    }

    boolean isOrWillBeShown()
    {
        // A view that is not visible counts as shown only while a show animation (2) runs. A
        // visible view counts as shown unless a hide animation (1) runs.
        return view.getVisibility() != View.VISIBLE ? (animationState == 2) : (animationState != 1);
    }

    boolean isOrWillBeHidden()
    {
        // The mirror of isOrWillBeShown. A visible view counts as hidden only while hiding (1),
        // and an invisible one counts as hidden unless showing (2).
        return view.getVisibility() == View.VISIBLE ? (animationState == 1) : (animationState != 2);
    }
}
