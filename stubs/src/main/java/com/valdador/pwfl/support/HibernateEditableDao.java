/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.support;

public abstract class HibernateEditableDao<T, PK> extends HibernateBaseDao<T, PK> implements EditableDao<T, PK> {

    @Override
    public void save(T entity) {
        getSession().saveOrUpdate(entity);
    }
}
