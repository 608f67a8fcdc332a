/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.archive;

import lombok.Data;

/** An index (a metadata field) of a document class. */
@Data
public class DocumentClassIndex {

    private Long id;

    private String name;
}
