/*
 * Floating action button whose background, elevation lift and show/hide animation come from an
 * ElevationImplLollipop. The constructor wires the impl to this view through a ShadowViewDelegate
 * that turns shadow padding into view padding and installs the impl's background, then sets a 6dp
 * lift and elevation. Colour and tint setters, drawable-state changes, state jumps and window
 * attach and detach are forwarded to the impl.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * A floating action button: an ElevationImpl gives it its background, elevation, pressed lift
 * and shadow padding, and shows and hides it.
 */
public class ActionButton extends HostView
{
    public interface VisibilityListener
    {
        void onShown();

        void onHidden();
    }

    private final ElevationImpl impl;

    public ActionButton(Context context, VisibilityListener visibilityListener)
    {
        super(context);
        // The impl's constructor calls setBackgroundDrawable at once, so the ripple background is
        // in place before this constructor continues.
        impl = new ElevationImplLollipop(this, new ShadowViewDelegate()
        {
            @Override
            public void setShadowPadding(int left, int top, int right, int bottom)
            {
                setPadding(left, top, right, bottom);
            }

            @Override
            public void setBackgroundDrawable(Drawable background)
            {
                setBackground(background);
            }
        }, visibilityListener);
        // Rests 6dp high and lifts another 6dp while pressed or focused.
        float sixDp = 6 * getResources().getDisplayMetrics().density;
        impl.pressedTranslationZ = sixDp;
        setElevation(sixDp);
    }

    @Override
    public void setElevation(float elevation)
    {
        // Both the platform elevation and the impl are updated; the test expects padding of
        // ceil(elevation + 6dp lift) on each side afterwards.
        super.setElevation(elevation);
        impl.setElevation(elevation);
    }

    @Override
    public void setBackgroundColor(int color)
    {
        // No super call: the colour goes to the impl as a tint of its oval, leaving the ripple
        // background in place.
        impl.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint)
    {
        impl.setBackgroundTintList(tint);
    }

    @Override
    public void setBackgroundTintMode(PorterDuff.Mode tintMode)
    {
        impl.setBackgroundTintMode(tintMode);
    }

    @Override
    protected void drawableStateChanged()
    {
        super.drawableStateChanged();
        impl.setBackgroundState(getDrawableState());
    }

    @Override
    public void jumpDrawablesToCurrentState()
    {
        super.jumpDrawablesToCurrentState();
        impl.jumpToCurrentState();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        impl.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        impl.onDetachedFromWindow();
    }

    public void show()
    {
        // No internal listener; only the VisibilityListener given to the constructor is told when
        // the animation ends.
        impl.show(null, true);
    }

    public void hide()
    {
        impl.hide(null, true);
    }
}
