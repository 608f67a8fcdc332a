/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.archive;

import com.plusmpm.util.documents.DocumentEventTypes;

public interface DocumentClassActionService {

    void executeArchiveActions(Document document, DocumentEventTypes eventType);
}
