/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.archive;

import java.util.List;

public interface DocumentClassService {

    DocumentClass getDocumentClass(String name);

    List<DocumentClass> getAll();
}
