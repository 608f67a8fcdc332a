/*
 * Transactional Spring service that hands the ignored-lawsuit DAO's full result straight to
 * callers, with no filtering, sorting or paging.
 */
package com.valdador.plugin.pluscourtsconnector.db.service;

import com.valdador.plugin.pluscourtsconnector.db.dao.IgnoredLawsuitDao;
import com.valdador.plugin.pluscourtsconnector.db.entity.IgnoredLawsuitEntity;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class IgnoredLawsuitServiceImpl implements IgnoredLawsuitService {
	@Autowired
	private IgnoredLawsuitDao dao;

	@Override
	public List<IgnoredLawsuitEntity> getAll() {
		// Returns every row in one list, so memory use grows with the size of the table.
		return dao.getAll();
	}
}
