/*
 * Gives the leads module its own name for the shared list-service contract.
 */
package com.jalnono.myleads.data;

import com.jalnono.eccore.support.ListService;

public interface LeadsDataSource extends ListService {
}
