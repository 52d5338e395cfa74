package module.terms.core.model;

import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.TermService;

/**
 * Sends the acceptance of one term by one user.
 */
public class TermsLoader {

    private TermService<Term> dataSource;
    private String userId;
    private Term term;
    private String eventId;

    /**
     * eventId is handed to saveTerm as its event id, which the request puts in the path of
     * /users/{id}/terms; the term and userId make up the acceptance itself.
     */
    public TermsLoader(TermService<Term> dataSource, String userId, Term term, String eventId) {
        this.dataSource = dataSource;
        this.userId = userId;
        this.term = term;
        this.eventId = eventId;
    }

    public void acceptTerm(DefaultResponseCallback callback) {
        dataSource.saveTerm(eventId, term, userId, callback);
    }
}
