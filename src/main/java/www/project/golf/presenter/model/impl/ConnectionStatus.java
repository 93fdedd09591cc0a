/*
 * Reports connectivity by returning true unconditionally, without checking any network state.
 */
package www.project.golf.presenter.model.impl;

import www.project.golf.presenter.model.IConnectionStatus;

public class ConnectionStatus implements IConnectionStatus {
    @Override
    public boolean isOnline() {
        return true;
    }
}
