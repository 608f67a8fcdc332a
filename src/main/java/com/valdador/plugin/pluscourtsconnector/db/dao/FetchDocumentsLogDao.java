/*
 * Declares the data-access contract for fetch-documents log rows, keyed by a Long id.
 */
package com.valdador.plugin.pluscourtsconnector.db.dao;

import com.valdador.plugin.pluscourtsconnector.db.entity.FetchDocumentsLogEntity;
import com.valdador.pwfl.support.EditableDao;

public interface FetchDocumentsLogDao extends EditableDao<FetchDocumentsLogEntity, Long> {}
