/*
 * Immutable wrapper around one AdHolder, which BackgroundListener follows to reach that holder's
 * state.
 */
package core;

public final class ComponentHolder
{
    public final AdHolder component;
    
    public ComponentHolder(final AdHolder component) {
        this.component = component;
    }
}
