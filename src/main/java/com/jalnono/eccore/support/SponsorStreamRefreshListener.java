/*
 * Serializable refresh callback overloaded for a SponsorCategory or a Stream; a bare null argument
 * would be ambiguous between the two overloads and would not compile.
 */
package com.jalnono.eccore.support;

import com.jalnono.eccore.model.SponsorCategory;
import com.jalnono.eccore.model.Stream;

import java.io.Serializable;

public interface SponsorStreamRefreshListener extends Serializable {
    public void onRefreshRequest(SponsorCategory keyword);
    public void onRefreshRequest(Stream keyword);

}
