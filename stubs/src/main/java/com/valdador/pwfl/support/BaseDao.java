/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.support;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;

public interface BaseDao<T, PK> {

    List<T> getAll();

    /** The first entity the criteria select, or null. */
    T findOne(DetachedCriteria criteria);
}
