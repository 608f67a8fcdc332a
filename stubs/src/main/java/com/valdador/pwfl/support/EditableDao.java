/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.support;

public interface EditableDao<T, PK> extends BaseDao<T, PK> {

    void save(T entity);
}
