/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.archive;

import com.valdador.pwfl.search.CountedResult;

import java.util.List;
import java.util.Map;

public interface DocumentFinder {

    /** The documents of the class whose values equal all the given ones (index id to value). */
    CountedResult<Document> findByIndexes(Long documentClassId, Map<Long, Object> indexes, List<String> sorting,
                                          Integer start, Integer limit);
}
