/*
 * Exposes a single query for whether a network connection is available.
 */
package www.project.golf.presenter.model;

public interface IConnectionStatus {
    boolean isOnline();
}
