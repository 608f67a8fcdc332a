/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.support;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;

/** Works on the current session of the host's SessionFactory, inside the caller's transaction. */
public abstract class HibernateBaseDao<T, PK> implements BaseDao<T, PK> {

    @SuppressWarnings("unchecked")
    private final Class<T> type = (Class<T>) GenericTypeResolver.resolveTypeArguments(getClass(), HibernateBaseDao.class)[0];

    @Autowired
    private SessionFactory sessionFactory;

    protected Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    @Override
    public List<T> getAll() {
        return getSession().createQuery("from " + type.getName(), type).list();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T findOne(DetachedCriteria criteria) {
        return (T) criteria.getExecutableCriteria(getSession()).setMaxResults(1).uniqueResult();
    }
}
