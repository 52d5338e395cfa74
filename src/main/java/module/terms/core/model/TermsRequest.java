package module.terms.core.model;

import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.TermService;

/**
 * Questions the terms screen asks the stored terms of one event.
 */
public class TermsRequest {

    private String eventId;
    private TermService<Term> dataSource;

    public TermsRequest(String eventId, TermService<Term> dataSource) {
        this.eventId = eventId;
        this.dataSource = dataSource;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * The callback gets Boolean.FALSE when no mandatory term waits for acceptance.
     */
    public void isAnyMandatoryPendingTerm(DefaultResponseCallback callback) {
        dataSource.isAnyMandatoryPendingTerm(callback);
    }
}
