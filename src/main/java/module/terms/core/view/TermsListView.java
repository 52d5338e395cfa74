package module.terms.core.view;

/**
 * The two term lists of the terms screen. TermAdapter reports the event title of its terms
 * through refreshEventLabel.
 */
public interface TermsListView {

    void initListView();

    void refreshListViews();

    void refreshEventLabel(String label);
}
