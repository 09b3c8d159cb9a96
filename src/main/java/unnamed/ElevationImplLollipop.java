/*
 * Implements the elevation behaviour with the platform's own elevation: the background is a ripple
 * over an oval GradientDrawable, and colour and tint calls go to the oval. Each elevation change
 * replaces the ElevationAnimator, which lifts translationZ while pressed or focused and drops it
 * to zero otherwise, and refreshes the shadow padding. show and hide animate scale and alpha over
 * 200 ms; animationState is 2 while showing, 1 while hiding and goes back to 0 when an animation
 * ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

/**
 * ElevationImpl on the platform's own elevation (API 21 and up): an oval background under a
 * ripple, the view's elevation, and a translationZ lift while pressed or focused.
 */
class ElevationImplLollipop extends ElevationImpl
{
    private static final int ANIMATION_DURATION = 200;

    ElevationImplLollipop(HostView view, ShadowViewDelegate shadowViewDelegate, ActionButton.VisibilityListener visibilityListener)
    {
        super(view, shadowViewDelegate, visibilityListener);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        // Colour used until a background colour or tint is set; those tint this shape rather than
        // replace it.
        shape.setColor(0xff1565c0);
        shapeDrawable = shape;
        rippleDrawable = new RippleDrawable(ColorStateList.valueOf(0x40000000), shapeDrawable, null);
        contentDrawable = rippleDrawable;
        shadowViewDelegate.setBackgroundDrawable(rippleDrawable);
    }

    @Override
    public void setBackgroundColor(int color)
    {
        // Shares one tint slot with setBackgroundTintList, so whichever runs last wins.
        shapeDrawable.setTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint)
    {
        shapeDrawable.setTintList(tint);
    }

    @Override
    public void setBackgroundTintMode(PorterDuff.Mode tintMode)
    {
        shapeDrawable.setTintMode(tintMode);
    }

    @Override
    public float getElevation()
    {
        return view.getElevation();
    }

    @Override
    void onElevationsChanged(float elevation, float pressedTranslationZ)
    {
        view.setElevation(elevation);
        // Ends the old animator's run so translationZ is at its target before the animator is
        // replaced.
        if (animator != null)
            animator.jumpToCurrentState();
        animator = new ElevationAnimator(view);
        // ElevationAnimator takes the first set that matches, so pressed wins over focused, and
        // the empty set, which matches any state, must come last as the fallback.
        animator.addState(PRESSED_ENABLED_STATE_SET, pressedTranslationZ);
        animator.addState(FOCUSED_ENABLED_STATE_SET, pressedTranslationZ);
        animator.addState(EMPTY_STATE_SET, 0f);
        animator.setState(view.getDrawableState());
        // Jumping straight away means an elevation change does not animate the lift.
        animator.jumpToCurrentState();
        updatePadding();
    }

    @Override
    public void setBackgroundState(int[] state)
    {
        animator.setState(state);
    }

    @Override
    public void jumpToCurrentState()
    {
        animator.jumpToCurrentState();
    }

    /**
     * Room for the shadow at the highest lift on every side.
     */
    @Override
    void getShadowPadding(Rect rect)
    {
        // Example: elevation 4dp plus lift 6dp at density 1 gives 10 on each side; a fractional
        // sum such as 10.5 rounds up to 11.
        int padding = (int) Math.ceil(elevation + pressedTranslationZ);
        rect.set(padding, padding, padding, padding);
    }

    @Override
    public void onCompatShadowChanged()
    {
        updatePadding();
    }

    @Override
    public void show(final InternalVisibilityListener listener, boolean fromUser)
    {
        if (isOrWillBeShown())
            return;
        // Cancelling marks a hide in progress as cancelled, so its end step (GONE and onHidden)
        // never runs.
        view.animate().cancel();
        animationState = 2;
        // A view still visible, as during a cancelled hide, grows from its current scale and
        // alpha; a gone one starts from zero.
        if (view.getVisibility() != View.VISIBLE)
        {
            view.setAlpha(0f);
            view.setScaleX(0f);
            view.setScaleY(0f);
            view.setVisibility(View.VISIBLE);
        }
        animate(1f, new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                    listener.onShown();
                if (visibilityListener != null)
                    visibilityListener.onShown();
            }
        });
    }

    @Override
    public void hide(final InternalVisibilityListener listener, boolean fromUser)
    {
        if (isOrWillBeHidden())
            return;
        view.animate().cancel();
        animationState = 1;
        animate(0f, new Runnable()
        {
            @Override
            public void run()
            {
                // The view stays visible, shrinking, until the animation ends uncancelled.
                view.setVisibility(View.GONE);
                if (listener != null)
                    listener.onHidden();
                if (visibilityListener != null)
                    visibilityListener.onHidden();
            }
        });
    }

    /**
     * Animates scale and alpha to the given value; onEnd runs only when the animation is not
     * cancelled by the next show or hide.
     */
    private void animate(float to, final Runnable onEnd)
    {
        view.animate().scaleX(to).scaleY(to).alpha(to).setDuration(ANIMATION_DURATION).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter()
                {
                    private boolean cancelled;

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        animationState = 0;
                        if (!cancelled)
                            onEnd.run();
                    }
                });
    }
}
