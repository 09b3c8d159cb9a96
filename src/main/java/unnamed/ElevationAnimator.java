package unnamed;

import android.animation.ObjectAnimator;
import android.util.StateSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs state sets with a lift and animates the view's translationZ to the lift of the first set
 * that matches the current state.
 */
public class ElevationAnimator
{
    private final View view;
    private final List<int[]> stateSets = new ArrayList<>();
    private final List<Float> lifts = new ArrayList<>();
    private ObjectAnimator running;
    /**
     * -1 matches no index, so the first matching set always starts an animation.
     */
    private int current = -1;

    public ElevationAnimator(View view)
    {
        this.view = view;
    }

    public void addState(int[] stateSet, float lift)
    {
        stateSets.add(stateSet);
        lifts.add(lift);
    }

    /**
     * The first matching set wins, so the catch-all EMPTY_STATE_SET must be added last. A state
     * that matches nothing leaves the lift where it is.
     */
    public void setState(int[] state)
    {
        for (int i = 0; i < stateSets.size(); i++)
        {
            if (StateSet.stateSetMatches(stateSets.get(i), state))
            {
                // Matching the same set again neither restarts nor jumps.
                if (i != current)
                {
                    current = i;
                    // Ends the previous animation at its target first, so two animators never
                    // drive translationZ at once.
                    jumpToCurrentState();
                    running = ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, lifts.get(i));
                    running.setInterpolator(ElevationImpl.interpolator);
                    running.start();
                }
                return;
            }
        }
    }

    /**
     * Ends a running animation at its target lift.
     */
    public void jumpToCurrentState()
    {
        if (running != null)
        {
            running.end();
            running = null;
        }
    }
}
