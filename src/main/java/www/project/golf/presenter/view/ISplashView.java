/*
 * Operations a splash screen view offers: progress, connection error, moving on.
 */
package www.project.golf.presenter.view;

public interface ISplashView {
    void showProgress();

    void hideProgress();

    void showNoInetErrorMsg();

    void moveToMainView();
}
