/*
 * Drives the one-to-one view: on view creation it sets up action bar, web client and dialog, loads
 * the page, then shows progress.
 */
package app.onetoone;

public class OneToOnePresenter {

    OneToOneView view;

    public OneToOnePresenter(OneToOneView view)
    {
        this.view =view;

    }
    public void OnViewCreated()
    {
        view.setUpActionBar();
        view.setUpWebClient();
        view.setUpProgressBar();
        view.loadUrlOnWebview();
        view.showProgressBar();

    }

    public void OnMenuCreated()
    {
        view.setUpMenuButtons();
    }
}
