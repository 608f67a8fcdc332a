/*
 * Read-only access to the stored ignored-lawsuit rows.
 */
package com.valdador.plugin.pluscourtsconnector.db.service;

import com.valdador.plugin.pluscourtsconnector.db.entity.IgnoredLawsuitEntity;

import java.util.List;

public interface IgnoredLawsuitService {

	List<IgnoredLawsuitEntity> getAll();
}
