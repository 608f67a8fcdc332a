/*
 * Transactional Spring service over the log DAO. insert always adds a new row and never updates an
 * earlier one, so the table keeps a history per username and host. getLastCallDate queries that
 * history for one pair and turns the stored millisecond value into an Instant. The insert argument
 * must therefore be epoch milliseconds for the reading to mean the same moment.
 */
package com.valdador.plugin.pluscourtsconnector.db.service;

import com.valdador.plugin.pluscourtsconnector.db.dao.FetchDocumentsLogDao;
import com.valdador.plugin.pluscourtsconnector.db.entity.FetchDocumentsLogEntity;

import java.time.Instant;
import java.util.Optional;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class FetchDocumentsLogServiceImpl implements FetchDocumentsLogService {

	@Autowired
	private FetchDocumentsLogDao dao;

	@Override
	public void insert(Long lastCallDate, String username, String host) {
		dao.save(FetchDocumentsLogEntity
				.builder()
				.lastCallDate(lastCallDate)
				.username(username)
				.host(host)
				.build());
	}

	@Override
	public Optional<Instant> getLastCallDate(String username, String host) {
		// Descending order puts the largest stored value first; with rows holding 1000 and 5000
		// for the same pair, the 5000 row leads the result.
		DetachedCriteria lastCallDateCriteria = DetachedCriteria.forClass(FetchDocumentsLogEntity.class)
				.add(Restrictions.eq("username", username))
				.add(Restrictions.eq("host", host))
				.addOrder(Order.desc("lastCallDate"));
		// A null result means no row exists for this username and host, which becomes an empty
		// Optional instead of an exception.
		FetchDocumentsLogEntity found = dao.findOne(lastCallDateCriteria);
		if (found == null) {
			return Optional.empty();
		}
		// Interprets the stored Long as epoch milliseconds, so a stored value of 5000 yields the
		// Instant five seconds after the epoch.
		return Optional.of(Instant.ofEpochMilli(found.getLastCallDate()));
	}
}
