/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.archive;

import com.valdador.pwfl.archive.util.AddDocumentResultMeta;
import com.valdador.pwfl.archive.util.DocumentDefinition;

public interface DocumentService {

    AddDocumentResultMeta addDocumentWithMetaResult(DocumentDefinition definition);
}
