/*
 * Spring repository bean that takes all of its persistence behaviour for fetch-documents log rows
 * from the inherited Hibernate editable DAO.
 */
package com.valdador.plugin.pluscourtsconnector.db.dao;

import com.valdador.plugin.pluscourtsconnector.db.entity.FetchDocumentsLogEntity;
import com.valdador.pwfl.support.HibernateEditableDao;

import org.springframework.stereotype.Repository;

/**
 * It adds no members, so the service's save and findOne calls run inherited code.
 */
@Repository
public class FetchDocumentsLogDaoImpl extends HibernateEditableDao<FetchDocumentsLogEntity, Long>
		implements FetchDocumentsLogDao {
}
