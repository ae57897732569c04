/*
 * A callback interface with a single method, populateView, for views to refill themselves.
 */
package app.rewards;

public interface RefreshWidgets {
    void populateView();
}
