/*
 * Declares the data-access contract for ignored-lawsuit rows, keyed by a Long id.
 */
package com.valdador.plugin.pluscourtsconnector.db.dao;

import com.valdador.plugin.pluscourtsconnector.db.entity.IgnoredLawsuitEntity;
import com.valdador.pwfl.support.BaseDao;

public interface IgnoredLawsuitDao extends BaseDao<IgnoredLawsuitEntity, Long> {}
