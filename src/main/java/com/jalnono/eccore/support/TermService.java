/*
 * Term-specific list service that adds pending-term checks, listing by type within an event, and
 * two further ways to save terms.
 */
package com.jalnono.eccore.support;

import com.jalnono.eccore.model.Term;

public interface TermService<T> extends ListService<T> {
    void isAnyMandatoryPendingTerm(DefaultResponseCallback callback);

    void isAnyPendingTerm(String currentEvent, DefaultResponseCallback callback);

    void getListByType(String type, String currentEvent, DefaultResponseCallback callback);

    /**
     * Overloads ListService's saveList(ArrayList) with the Term.ListTerms wrapper, so implementers
     * provide both.
     */
    void saveList(Term.ListTerms listTerms, DefaultResponseCallback callback);

    void saveTerm(String eventId, Term terms, String userId, DefaultResponseCallback callback);
}
