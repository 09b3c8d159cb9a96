package unnamed;

import android.content.Context;
import android.widget.ImageButton;

/**
 * The image button that ElevationImpl raises, lifts, shows and hides.
 */
public class HostView extends ImageButton
{
    /**
     * Built from code only, with no XML attributes or style.
     */
    public HostView(Context context)
    {
        super(context);
    }
}
