/*
 * Records and looks up API call times per username and host pair.
 */
package com.valdador.plugin.pluscourtsconnector.db.service;

import java.time.Instant;
import java.util.Optional;

public interface FetchDocumentsLogService {

	void insert(Long lastCallDate, String username, String host);

	Optional<Instant> getLastCallDate(String username, String host);

}
