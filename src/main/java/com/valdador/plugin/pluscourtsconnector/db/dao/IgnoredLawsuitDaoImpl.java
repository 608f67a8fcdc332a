/*
 * Spring repository bean that gives ignored-lawsuit rows the inherited Hibernate base DAO
 * operations, adding nothing of its own.
 */
package com.valdador.plugin.pluscourtsconnector.db.dao;

import com.valdador.plugin.pluscourtsconnector.db.entity.IgnoredLawsuitEntity;
import com.valdador.pwfl.support.HibernateBaseDao;

import org.springframework.stereotype.Repository;

@Repository
public class IgnoredLawsuitDaoImpl extends HibernateBaseDao<IgnoredLawsuitEntity, Long> implements IgnoredLawsuitDao {
}
